/*
 * Shows a paged, searchable list of online resources with a dropdown catalog that filters the list
 * by type. Every list request goes through getData, which reads the shared fields pageIndex,
 * typeid and search_string plus the stored usn and passes them to ResourceListPresenter. The reply
 * returns in updateData, which ends the refresh or load-more spinner, then either replaces (page
 * 1) or extends resource_list_data, and steps pageIndex back on failure. The catalog is requested
 * in initData and cached in catalog_data by OnResCatalogData; each popup opening copies it into
 * catalog_adapter_data, and picking an entry sets typeid and reloads from page 1. Search submit,
 * keyboard hiding and onResume also restart from page 1.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.OnResCatalogAdapter;
import com.mirilor.appacc.adapter.ResourceListAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.OnResCatalogData;
import com.mirilor.appacc.bean.ResourceListData;
import com.mirilor.appacc.mvp.presenter.resource.OnResCatalogPresenter;
import com.mirilor.appacc.mvp.presenter.resource.ResourceListPresenter;
import com.mirilor.appacc.mvp.presenter.resource.contract.OnResCatalogContract;
import com.mirilor.appacc.mvp.presenter.resource.contract.OnlineListContract;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线资源界面
 */

public class OnlineResourceActivity extends YxfzBaseActivity implements View.OnClickListener,
        OnlineListContract.UpdateMessage, SearchView.OnQueryTextListener, OnResCatalogContract.OnResCatalogIView {
    private View view_back;
    private ImageView image_catalog_img;
    private TextView text_catalog_res;
    private RecyclerView recyclerView;
    private ResourceListAdapter resourceListAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number of the most recent list request: refresh sets it to 1, load-more
     * increments it, and a failed later page steps it back.
     */
    private int pageIndex = 1;
    private SearchView searchView;
    private TextView search_text;
    /**
     * Keyword sent with every list request; it stays empty until a query is submitted or the
     * keyboard hides with text in the box.
     */
    private String search_string = "";
    /**
     * Catalog type sent with every list request; it keeps "0" until an entry is picked in the
     * catalog popup.
     */
    private String typeid = "0";
    private View view_catalog, view_click;
    private LinearLayout liner_Onres;
    private RecyclerView recycler_catalog;
    private PopupWindow popupWindow;
    /**
     * Measured height of the popup content, taken after its first layout and used to cap the
     * catalog list height.
     */
    private int view_catalogHeight;
    private OnResCatalogAdapter studyCatalogAdapter;
    /**
     * catalog_data holds the catalog from the server; catalog_adapter_data is the copy rebuilt
     * each time the popup opens and is the list that popup clicks index into.
     */
    private List<OnResCatalogData.MessagemodelBean> catalog_data, catalog_adapter_data;
    /**
     * Rows shown in the resource list; updateData may replace this reference with the parsed
     * page-1 list, so code should always read the field rather than keep an older reference.
     */
    private List<ResourceListData.MessagemodelBean> resource_list_data;

    @Override
    protected int getContentViewResId() {
        return R.layout.online_res_activity;
    }

    @Override
    protected void initView() {
        view_back = findViewById(R.id.view_back);
        liner_Onres = findViewById(R.id.linerLayout_Online_res);
        text_catalog_res = findViewById(R.id.text_catalog_res);
        image_catalog_img = findViewById(R.id.image_catalog_img);
        recyclerView = findViewById(R.id.recycler_resources);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        smartRefreshLayout = findViewById(R.id.smart_resources_activity);
        searchView = findViewById(R.id.searchView_resource);
        setSearchView();
        setSmartRefresh();
    }

    /**
     * Pull-to-refresh restarts at page 1, and load-more asks for the next page; both go through
     * getData with the current type and keyword.
     */
    private void setSmartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so getData sends the new page; updateData undoes
                // this on failure, so the next load-more asks for the same page again.
                pageIndex++;
                getData();
            }
        });
    }

    /**
     * Restyles the platform SearchView through its internal view ids and wires keyboard hiding to
     * act as a search.
     */
    private void setSearchView() {
        searchView.setOnQueryTextListener(this);
        int magid = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView magImage = searchView.findViewById(magid);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) magImage.getLayoutParams();
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(id);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Lets the inner text field size to its content instead of its default height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
        search_text = textView;
        if (searchView != null) {
            // Reads the private mSearchPlate field by reflection to make the search plate
            // background transparent; if the field is absent the exception is printed and the
            // default look stays.
            try {
                //--拿到字节码
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
                int id2 = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                search_text = searchView.findViewById(id2);
                search_text.setTextSize(14);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Hiding the soft keyboard is treated as submitting: the trimmed text becomes the keyword,
        // the list is emptied and page 1 is requested. Showing the keyboard does nothing.
        SoftKeyBoardListener.setListener(OnlineResourceActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                String s = search_text.getText().toString().trim();
                resource_list_data.clear();
                resourceListAdapter.notifyDataSetChanged();
                search_string = s;
                pageIndex = 1;
                getData();
                searchView.clearFocus();
            }
        });

    }


    @Override
    protected void initData() {
        // Lists are created before the adapter so the adapter and the click handler start from the
        // same non-null list.
        catalog_data = new ArrayList<>();
        catalog_adapter_data = new ArrayList<>();
        resource_list_data = new ArrayList<>();
        resourceListAdapter = new ResourceListAdapter(this, resource_list_data);
        recyclerView.setAdapter(resourceListAdapter);
        resourceListAdapter.setOnItemClickListener(new ResourceListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(OnlineResourceActivity.this, OnlineResDetailActivity.class);
                // Reads the field at click time, so it follows a list swapped in by updateData;
                // the rid is passed to the detail screen as a string extra named "id".
                intent.putExtra("id", "" + resource_list_data.get(position).getRid());
                startActivity(intent);
            }
        });
        // The catalog arrives asynchronously; if the popup opens first it shows the empty
        // catalog_data created above.
        getOnResCatalogData();

    }

    /**
     * 请求资源列表数据
     */
    private void getData() {
        // Builds the request from current state; these keys are the names the endpoint reads, so
        // changing one changes what the server receives.
        Map param = new HashMap<>();
        param.put("usn", spUtil.getString("usn", ""));
        param.put("typeid", typeid);
        param.put("pageIndex", "" + pageIndex);
        param.put("seachWord", search_string);
        // A new presenter is created per request; its result comes back through this activity's
        // updateData.
        new ResourceListPresenter(this).resourceListUrl("api/resource/GetResourceALL", param);
    }

    /**
     * 在线资源目录
     */
    private void getOnResCatalogData() {
        Map<Object, Object> param = new HashMap<>();
        param.put("usn", spUtil.getString("usn", ""));
        new OnResCatalogPresenter(OnlineResourceActivity.this).OnResCatalogUrl("api/resource/GetResourceCatalog", param);
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        text_catalog_res.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.text_catalog_res:
                // Highlights the title and shows the up arrow while the popup is open; the popup's
                // dismiss listener restores both.
                text_catalog_res.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(this).load(R.drawable.san_top).into(image_catalog_img);
                // Type 1 enables the height cap and the title restore; the current title text
                // preselects the matching catalog entry.
                showPopupWindow(1, text_catalog_res.getText().toString());
                break;
            default:
                break;
        }

    }

    /**
     * 弹出目录选择窗口，type为1时目录过多则限制列表高度
     */
    private void showPopupWindow(final int type, String name) {
        // The popup content is inflated again on each opening, so view_catalog, view_click and
        // recycler_catalog always refer to the newest popup.
        view_catalog = LayoutInflater.from(this).inflate(R.layout.menu_course, null);
        view_click = view_catalog.findViewById(R.id.view_product);
        recycler_catalog = view_catalog.findViewById(R.id.recycler_product);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_catalog.setLayoutManager(linearLayoutManager);
        // Waits for the first layout to measure the popup; the listener removes itself so it runs
        // only once per opening.
        view_click.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view_catalog.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                view_catalogHeight = view_catalog.getHeight();
                Log.e("popupwindow高度", "" + view_catalogHeight);
                Log.e("catalog_data", "" + catalog_data);
                if (type == 1) {
                    // With more than six entries the list is capped to three fifths of the
                    // measured height, e.g. a 1000 px popup gives 200 × 3 = 600 px.
                    if (catalog_data.size() > 6) {
                        int a = view_catalogHeight / 5;
                        ViewGroup.LayoutParams vp = recycler_catalog.getLayoutParams();
                        vp.height = a * 3;
                        recycler_catalog.setLayoutParams(vp);
                    }
                }
            }
        });

        popupWindow = new PopupWindow(view_catalog, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 0xffffff has a zero alpha byte, so this background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        popupWindow.setBackgroundDrawable(dw);
        int[] location = new int[2];
        liner_Onres.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        // Drops the popup directly below the catalog bar.
        popupWindow.showAsDropDown(liner_Onres);
        // Fills the list after showing, so the layout pass measured above already includes the
        // entries.
        setSelectData(type, name);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                searchView.clearFocus();
                // Only a type 1 popup changed the title, so only then are its colour and down
                // arrow restored.
                if (type == 1) {
                    text_catalog_res.setTextColor(Color.parseColor("#151515"));
                    Glide.with(getApplicationContext()).load(R.drawable.san_bottom).into(image_catalog_img);
                }
            }
        });
        // Tapping view_click closes the popup without changing the selection.
        view_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 填充目录列表并选中与name同名的目录
     */
    private void setSelectData(final int type, String name) {


        // The adapter is built on the emptied list and then receives the refilled copy, so each
        // opening starts from the cached catalog rather than the previous contents.
        catalog_adapter_data.clear();
        studyCatalogAdapter = new OnResCatalogAdapter(this, catalog_adapter_data);
        recycler_catalog.setAdapter(studyCatalogAdapter);
        catalog_adapter_data.addAll(catalog_data);
        studyCatalogAdapter.setCatalogData(catalog_adapter_data);
        // Marks the entry whose name equals the current title; with duplicate names the last match
        // wins, and with no match setIndex is not called.
        for (int i = 0; i < catalog_adapter_data.size(); i++) {
            if (name.equals(catalog_adapter_data.get(i).getName())) {
                studyCatalogAdapter.setIndex(i);
            }
        }
        studyCatalogAdapter.setOnItemClickListener(new OnResCatalogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popupWindow.dismiss();
                // Selecting an entry switches the type, keeps the current keyword, empties the
                // list and reloads page 1.
                typeid = "" + catalog_adapter_data.get(position).getTId();
                Log.e("typeid----", "" + typeid);
                resource_list_data.clear();
                resourceListAdapter.notifyDataSetChanged();
                pageIndex = 1;
                getData();
            }
        });
    }

    @Override
    public void updateData(final String message) {
        // The presenter may call back off the main thread, so all view and list work is moved to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Page 1 comes from the first load or a pull-to-refresh, so that spinner is ended;
                // any later page ends load-more.
                if (pageIndex == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                // A message equal to this literal marks a failed request; the reply is not parsed.
                if (message.equals("错误")) {
                    ToastAlone.show("加载失败,请检查您的网络");
                    // Page 1 stays 1; a later page steps back, e.g. a failed page 3 leaves
                    // pageIndex at 2 so the next load-more retries page 3.
                    if (pageIndex == 1) {
                        pageIndex = 1;
                    } else {
                        pageIndex--;
                    }
                    return;
                }
                Gson gson = new Gson();
                CodeData codeData = gson.fromJson(message, CodeData.class);
                // The same JSON is parsed twice: first as CodeData to read the status, and on
                // status 1 again as ResourceListData for the rows.
                if (codeData.getMessage() == 1) {
                    ResourceListData resourceListData = gson.fromJson(message, ResourceListData.class);
                    if (pageIndex == 1) {
                        // Page 1 replaces the whole list, dropping rows from earlier pages or
                        // searches; later pages append to it.
                        resource_list_data = resourceListData.getMessagemodel();
                        resourceListAdapter.setData(resource_list_data);
                    } else {
                        resource_list_data.addAll(resourceListData.getMessagemodel());
                        resourceListAdapter.setData(resource_list_data);
                    }
                } else {
                    // A server-side failure shows the server's text and rolls the page back in the
                    // same way as a network failure.
                    ToastAlone.show(codeData.getMessageDetail());
                    if (pageIndex == 1) {
                        pageIndex = 1;
                    } else {
                        pageIndex--;
                    }
                }
            }
        });
    }

    @Override
    public void OnResCatalogData(final String message) {
        // Parsing of the status happens on the calling thread; only the assignment below runs on
        // the UI thread.
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    OnResCatalogData data = gson.fromJson(message, OnResCatalogData.class);
                    Log.e("OnResCatalogData---", "" + data);
                    // Replaces the cached reference; a status other than 1 keeps the previous
                    // catalog.
                    catalog_data = data.getMessagemodel();
                }
            }
        });

    }

    /**
     * 查询按钮
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Starts a new search at page 1 with the submitted text; returning false leaves SearchView
        // free to run its default submit handling.
        resource_list_data.clear();
        resourceListAdapter.notifyDataSetChanged();
        pageIndex = 1;
        search_string = query;
        searchView.clearFocus();
        getData();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Typing alone never triggers a request.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the activity resumes, for example on returning from the detail
        // screen, using the current type and keyword.
        pageIndex = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchView.clearFocus();
    }
}
