/*
 * Shows a course list that can be searched, narrowed through a three-level cascade of catalog
 * filters, refreshed by pull-down and paged by load-more. Every list query goes through getData,
 * which sends the shared pageIndex, typeid and searchWord to StudyListPresenter; the JSON reply
 * comes back in StudyListData. Each catalog query goes through sendOutLineCatalog, and its reply
 * in StudyCatalogData is stored in whichever level list type_data names at that moment. A catalog
 * pick therefore first sets type_data and typeid, then asks for the child catalog, then reloads
 * the list from page 1.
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
import com.mirilor.appacc.adapter.StudyActNewAdapter;
import com.mirilor.appacc.adapter.StudyCatalogAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.StudyCatalogData;
import com.mirilor.appacc.bean.StudyListData;
import com.mirilor.appacc.mvp.presenter.study.StudyCatalogPresenter;
import com.mirilor.appacc.mvp.presenter.study.StudyListPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyCatalogContract;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyListContract;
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
 * Acts as the view for both the catalog contract and the list contract, and handles its own clicks
 * and search-box submissions.
 */
public class StudyNewActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, StudyCatalogContract.StudyCatalogIView, StudyListContract.StudyListIView {

    private LinearLayout linear_item_one,linear_item_two,linear_item_three;
    private TextView text_item_one,text_item_two,text_item_three,textView;
    private ImageView image_item_one,image_item_two,image_item_three;
    private SearchView mSearchView;
    private View back_img,gray_view;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycler_catalog,recyclerView;
    private StudyActNewAdapter mAdapter;
    private StudyCatalogAdapter studyCatalogAdapter;
    /**
     * typeid starts at "0", which is also the value sent when the level-one placeholder is picked.
     * searchWord starts empty, so the first query carries no search term.
     */
    private String searchWord = "",typeid="0";
    /**
     * type_data picks the list that the next catalog reply fills: 0 for level one, 1 for level
     * two, 2 for level three. catalog_one and catalog_two keep the type ids last chosen at levels
     * one and two, so a level can fall back to its parent's filter.
     */
    private int pageIndex = 1,view_catalogHeight,type_data,index_int=1,catalog_one=0,catalog_two=0;
    private View view_catalog,view_click;
    private PopupWindow popupWindow;
    /**
     * Cached option lists for levels one to three. catalog_adapter_data is the single list the
     * popup adapter shows, rebuilt on every open as a placeholder row followed by one level's
     * cache.
     */
    private List<StudyCatalogData.MessagemodelBean> catalog_data,catalog_data_two,catalog_data_three,catalog_adapter_data;
    /**
     * Backs mAdapter. On a page-1 result it is replaced by the returned list.
     */
    private List<StudyListData.MessagemodelBean> study_list;



    @Override
    protected int getContentViewResId() {
        return R.layout.study_activity;
    }

    @Override
    protected void initView() {
        linear_item_one = (LinearLayout) findViewById(R.id.linerLayout_item_one);
        text_item_one = (TextView) findViewById(R.id.text_item_one);
        image_item_one = (ImageView)findViewById(R.id.image_item_one);
        linear_item_two = (LinearLayout) findViewById(R.id.linerLayout_item_two);
        text_item_two = (TextView) findViewById(R.id.text_item_two);
        image_item_two = (ImageView)findViewById(R.id.image_item_two);
        linear_item_three = (LinearLayout) findViewById(R.id.linerLayout_item_three);
        text_item_three = (TextView) findViewById(R.id.text_item_three);
        image_item_three = (ImageView)findViewById(R.id.image_item_three);
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smart_study_activity);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_study_activity);
        gray_view = findViewById(R.id.gray_view);
        // A vertical linear layout for the course list. The adapter is attached later in initData,
        // once study_list exists.
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        back_img = findViewById(R.id.back_img);
        setSearchView();
        smartRefresh();
    }
    /**
     * Both gestures reuse getData with the current filter and search word. Only pageIndex differs,
     * and StudyListData reads it to decide between replacing and appending.
     */
    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getData(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request. If that page fails, StudyListData
                // lowers it again, so a retry asks for the same page.
                pageIndex++;
                getData(true);
            }
        });
    }

    /**
     * Restyles the platform SearchView through framework resource ids and reflection, then hooks
     * soft-keyboard hiding so it acts as a search submit.
     */
    private void setSearchView(){
        mSearchView = (SearchView) findViewById(R.id.searchView);
        mSearchView.setOnQueryTextListener(this);
        // Looks up the framework's own ids by name, because these views have no constant in the
        // app's R class.
        int searchImgId = mSearchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        // 获取搜索图标
        ImageView mSearchViewIcon = (ImageView) mSearchView.findViewById(searchImgId);
        LinearLayout.LayoutParams mSearchViewIconParams = (LinearLayout.LayoutParams) mSearchViewIcon.getLayoutParams();

        //设置搜索文本控件
        int id_edittext = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView mSearchText = (TextView) mSearchView.findViewById(id_edittext);

        //将高度设置成自动布局
        LinearLayout.LayoutParams mSearchTextParams = (LinearLayout.LayoutParams) mSearchText.getLayoutParams();
        // Wrap-content height lets the text field size itself to the 14sp text set below instead
        // of the framework default.
        mSearchTextParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mSearchText.setLayoutParams(mSearchTextParams);

        textView = mSearchText;
        //去掉搜索框底部的下划线
        try {
            if(mSearchView!=null) {
                Class<?> argClass = mSearchView.getClass();
                // mSearchPlate is a private SearchView field holding the plate behind the text. If
                // the lookup throws, the exception is printed and the plate keeps its default
                // background.
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mSearchView);
                mView.setBackgroundColor(Color.TRANSPARENT);
                int textViewID = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                textView = (TextView) mSearchView.findViewById(textViewID);
                textView.setTextSize(14);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //注册软键盘监听器
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener(){
            @Override
            public void keyBoardShow(int height) {
            }

            // Hiding the keyboard starts a fresh search from page 1 with whatever text is in the
            // field, so leaving the field without pressing submit still filters the list.
            @Override
            public void keyBoardHide(int height) {
                // 键盘隐藏需要执行的代码
                pageIndex = 1;
                study_list.clear();
                mAdapter.notifyDataSetChanged();
                // Reads from textView, the framework text field captured above, because this path
                // gets no query argument.
                searchWord = textView.getText().toString().trim();
                getData(true);
                mSearchView.clearFocus();
            }
        });
    }

    /**
     * The lists must be created here before any callback runs. keyBoardHide, the item clicks and
     * StudyListData all use study_list and mAdapter without null checks.
     */
    @Override
    protected void initData() {
        catalog_data = new ArrayList<>();
        catalog_data_two = new ArrayList<>();
        catalog_data_three = new ArrayList<>();
        catalog_adapter_data = new ArrayList<>();
        study_list = new ArrayList<>();
        mAdapter = new StudyActNewAdapter(mContext,study_list);
        recyclerView.setAdapter(mAdapter);
        // type_data is still 0 at this point, so this reply fills the level-one options. Requests
        // are then sent for the top-level catalog and for page 1 of the unfiltered list.
        sendOutLineCatalog(typeid);
        getData(true);
        adapterItemOnClick();
    }

    private void adapterItemOnClick() {
        mAdapter.setOnItemClickListener(new StudyActNewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 跳转详情

                Intent intent = new Intent(mContext, DeskDetailActivity.class);
                // Values are read from the current study_list at the clicked position. id and
                // courseNumber are sent as strings by concatenating them with "".
                intent.putExtra("id" , ""+study_list.get(position).getCid());
                intent.putExtra("photo" , study_list.get(position).getLecturer_photo());
                intent.putExtra("courseNumber" , ""+study_list.get(position).getCoursenumnber());
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for the children of typeid. The reply is routed by type_data, so callers must set
     * type_data before calling.
     */
    private void sendOutLineCatalog(String typeid){
        Map<Object, Object> params = new HashMap<>();
        params.put("uniid",spUtil.getString("uniid",""));
        params.put("puc",spUtil.getString("uniid",""));
        params.put("usn",spUtil.getString("usn",""));
        params.put("typeid",typeid);
        // A new presenter is made for every request, with this activity as the view that receives
        // the callback.
        new StudyCatalogPresenter(this).StudyCatalogUrl("api/Course/GetCourseType",params);

    }

    /**
     * isShowProgressBar is accepted but not read here. Every caller passes true.
     */
    private void getData(boolean isShowProgressBar) {
        Map<Object, Object> params = new HashMap<>();
        // The page number is sent as a string, for example "3" after two load-mores from page 1.
        params.put("pageIndex", ""+pageIndex);
        params.put("usn",spUtil.getString("usn",""));
        params.put("typeid",typeid);
        params.put("seachWd", searchWord);
        new StudyListPresenter(this).StudyListUrl("api/Course/getAllCourse", params);

    }



    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        linear_item_one.setOnClickListener(this);
        linear_item_two.setOnClickListener(this);
        linear_item_three.setOnClickListener(this);
    }

    /**
     * The three tab cases run the same steps with different views. Each highlights its tab, shows
     * the up-arrow icon, dims the content behind and opens that level's popup with the tab's
     * current label, so the matching row can be marked as selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.linerLayout_item_one:
                text_item_one.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(this).load(R.drawable.san_top).into(image_item_one);
                gray_view.setBackgroundColor(Color.rgb(180, 180, 180));
                // Alpha 150 of 255 makes the gray overlay partly see-through.
                gray_view.getBackground().setAlpha(150);//0~255透明度值
                gray_view.setVisibility(View.VISIBLE);
                showPopupWindow(1,text_item_one.getText().toString());
                break;
            case R.id.linerLayout_item_two:
                text_item_two.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(this).load(R.drawable.san_top).into(image_item_two);
                gray_view.setBackgroundColor(Color.rgb(180, 180, 180));
                gray_view.getBackground().setAlpha(150);//0~255透明度值
                gray_view.setVisibility(View.VISIBLE);
                showPopupWindow(2,text_item_two.getText().toString());
                break;
            case R.id.linerLayout_item_three:
                text_item_three.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(this).load(R.drawable.san_top).into(image_item_three);
                gray_view.setBackgroundColor(Color.rgb(180, 180, 180));
                gray_view.getBackground().setAlpha(150);//0~255透明度值
                gray_view.setVisibility(View.VISIBLE);
                showPopupWindow(3,text_item_three.getText().toString());
                break;
        }
    }

    /**
     * Inflates a new popup on every open. All three levels share one layout, and type picks which
     * cached list fills it and which tab is restored on dismiss.
     */
    private void showPopupWindow(final int type, String txt) {
        view_catalog = LayoutInflater.from(this).inflate(R.layout.menu_course, null);
        view_click = view_catalog.findViewById(R.id.view_product);
        recycler_catalog = (RecyclerView)view_catalog.findViewById(R.id.recycler_product);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_catalog.setLayoutManager(manager);

        // The popup height is only known after layout, so capping the list waits for a global
        // layout pass. The listener removes itself and measures just once.
        view_click.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view_catalog.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The cap is applied only when that level has more than 6 options. With a height
                // of 1003, for example, 1003 / 5 = 200 in integer division, and the list is set to
                // 200 * 3 = 600.
                view_catalogHeight = view_catalog.getHeight();
                Log.e("popupwindow高度",view_catalogHeight+"");
                if (type==1){
                    if (catalog_data.size()>6) {
                        int title_height = view_catalogHeight / 5;
                        android.view.ViewGroup.LayoutParams layoutParams = recycler_catalog.getLayoutParams();
                        //列表高度限制为popupwindow高度的3/5
                        layoutParams.height = title_height*3;
                        //重新设置(代码作用就是重新设置下布局使layoutParams.height生效)
                        recycler_catalog.setLayoutParams(layoutParams);
                    }
                }else if (type==2){
                    if (catalog_data_two.size()>6) {
                        int title_height = view_catalogHeight / 5;
                        android.view.ViewGroup.LayoutParams layoutParams = recycler_catalog.getLayoutParams();
                        //列表高度限制为popupwindow高度的3/5
                        layoutParams.height = title_height*3;
                        //重新设置(代码作用就是重新设置下布局使layoutParams.height生效)
                        recycler_catalog.setLayoutParams(layoutParams);
                    }
                }else if (type==3){
                    if (catalog_data_three.size()>6) {
                        int title_height = view_catalogHeight / 5;
                        android.view.ViewGroup.LayoutParams layoutParams = recycler_catalog.getLayoutParams();
                        //列表高度限制为popupwindow高度的3/5
                        layoutParams.height = title_height*3;
                        //重新设置(代码作用就是重新设置下布局使layoutParams.height生效)
                        recycler_catalog.setLayoutParams(layoutParams);
                    }
                }


            }
        });
        // Full width, content height. The transparent background together with focusable and
        // outside-touchable settings lets a tap outside or a back press close the popup.
        popupWindow = new PopupWindow(view_catalog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        popupWindow.setBackgroundDrawable(dw);
        int[] location = new int[2];
        linear_item_one.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        // Every level drops down under the first tab's row, so the three popups appear in the same
        // place.
        popupWindow.showAsDropDown(linear_item_one);
        // The adapter is filled only after showAsDropDown. The layout listener above reads the
        // level's cached list size, not the adapter's size.
        setSelectData(type,txt);
        // Dismissal undoes what onClick set up. It hides the overlay, clears search focus and
        // resets the opened tab's text color and arrow icon, whichever way the popup was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                mSearchView.clearFocus();
                gray_view.setVisibility(View.GONE);
                if (type==1){
                    text_item_one.setTextColor(Color.parseColor("#151515"));
                    Glide.with(getApplicationContext()).load(R.drawable.san_bottom).into(image_item_one);
                }else if (type==2){
                    text_item_two.setTextColor(Color.parseColor("#151515"));
                    Glide.with(getApplicationContext()).load(R.drawable.san_bottom).into(image_item_two);
                }else if (type==3){
                    text_item_three.setTextColor(Color.parseColor("#151515"));
                    Glide.with(getApplicationContext()).load(R.drawable.san_bottom).into(image_item_three);
                }
            }
        });
        //透明区域点击事件
        view_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the transparent area below the list reloads page 1 with the current
                // filter before the popup closes.
                pageIndex = 1;
                getData(true);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Rebuilds catalog_adapter_data in place and binds a new adapter to the new popup's list. The
     * click listener then turns a picked row into a new typeid, label texts and follow-up
     * requests.
     */
    private void setSelectData(final int type, String txt) {
        catalog_adapter_data.clear();
        studyCatalogAdapter = new StudyCatalogAdapter(this,catalog_adapter_data);
        recycler_catalog.setAdapter(studyCatalogAdapter);

        // Row 0 is always a placeholder carrying the level's own default label. For level one its
        // type id is 0. For levels two and three it is the current typeid, which always holds "0"
        // or a decimal int here, so parseInt succeeds.
        if (type==1){
            StudyCatalogData.MessagemodelBean data_0 = new StudyCatalogData.MessagemodelBean();
            data_0.setCHILDNODECOUNT(2000);
            data_0.setName("一级目录");
            data_0.setPId(200);
            data_0.setType_id(0);
            catalog_adapter_data.add(data_0);
            catalog_adapter_data.addAll(catalog_data);
            studyCatalogAdapter.setCatalogData(catalog_adapter_data);
        }else if (type==2){
            StudyCatalogData.MessagemodelBean data_0 = new StudyCatalogData.MessagemodelBean();
            data_0.setCHILDNODECOUNT(2000);
            data_0.setName("二级目录");
            data_0.setPId(200);
            data_0.setType_id(Integer.parseInt(typeid));
            catalog_adapter_data.add(data_0);
            catalog_adapter_data.addAll(catalog_data_two);
            studyCatalogAdapter.setCatalogData(catalog_adapter_data);
        }else if (type==3){
            StudyCatalogData.MessagemodelBean data_0 = new StudyCatalogData.MessagemodelBean();
            data_0.setCHILDNODECOUNT(2000);
            data_0.setName("三级目录");
            data_0.setPId(200);
            data_0.setType_id(Integer.parseInt(typeid));
            catalog_adapter_data.add(data_0);
            catalog_adapter_data.addAll(catalog_data_three);
            studyCatalogAdapter.setCatalogData(catalog_adapter_data);
        }
        //记录选中状态
        for (int i=0;i<catalog_adapter_data.size();i++){
            // The row whose name matches the tab's current label is marked as selected. If several
            // names match, the last one wins, and if none match no index is set.
            if (txt.equals(catalog_adapter_data.get(i).getName())){
                studyCatalogAdapter.setIndex(i);
            }
        }

        studyCatalogAdapter.setOnItemClickListener(new StudyCatalogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every pick restarts paging at page 1. The branch then depends on the popup level
                // and on whether the placeholder row was chosen.
                pageIndex = 1;
                if (type==1){
                    // Picking the level-one placeholder removes the filter. typeid goes back to
                    // "0", the lower tabs return to their placeholder labels and their cached
                    // options are dropped, and no catalog request is sent.
                    if (catalog_adapter_data.get(position).getName().equals("一级目录")){
                        typeid = "0";
                        text_item_one.setText("一级目录");
                        text_item_two.setText("二级目录");
                        text_item_three.setText("三级目录");
                        catalog_data_two.clear();
                        catalog_data_three.clear();

                        study_list.clear();
                        mAdapter.notifyDataSetChanged();
                        getData(true);
                    }else {
                        text_item_one.setText(catalog_adapter_data.get(position).getName());
                        text_item_two.setText("二级目录");
                        text_item_three.setText("三级目录");
                        catalog_data_two.clear();
                        catalog_data_three.clear();

                        // type_data is set to 1 before sendOutLineCatalog, so the child catalog of
                        // this item is stored as the level-two options.
                        type_data = 1;
                        typeid = ""+catalog_adapter_data.get(position).getType_id();
                        catalog_data_two.clear();
                        catalog_data_three.clear();
                        sendOutLineCatalog(typeid);
                        study_list.clear();
                        mAdapter.notifyDataSetChanged();
                        getData(true);
                    }
                    popupWindow.dismiss();
                    // The chosen level-one id is remembered, so that picking the level-two
                    // placeholder later can restore it as the filter.
                    catalog_one = catalog_adapter_data.get(position).getType_id();
                }else if (type==2){
                    text_item_two.setText(catalog_adapter_data.get(position).getName());
                    type_data = 2;
                    // For the level-two placeholder, the filter falls back to catalog_one, but
                    // only when the third tab's label differs from the level-one placeholder text.
                    if (catalog_adapter_data.get(position).getName().equals("二级目录")){
                        if (!text_item_three.getText().toString().trim().equals("一级目录")) {
                            typeid = "" + catalog_one;
                            text_item_three.setText("三级目录");
                            catalog_data_three.clear();
                            study_list.clear();
                            mAdapter.notifyDataSetChanged();
                            getData(true);
                        }
                    }else {
                        text_item_three.setText("三级目录");
                        catalog_data_three.clear();
                        // A real level-two pick filters by its id, and with type_data now 2 the
                        // follow-up catalog reply fills the level-three options.
                        typeid = "" + catalog_adapter_data.get(position).getType_id();

                        // Remembered, so that picking the level-three placeholder can restore the
                        // level-two filter.
                        catalog_two = catalog_adapter_data.get(position).getType_id();

                        sendOutLineCatalog(typeid);
                        study_list.clear();
                        mAdapter.notifyDataSetChanged();
                        getData(true);
                    }

                    popupWindow.dismiss();
                }else if (type==3){
                    text_item_three.setText(catalog_adapter_data.get(position).getName());
                    // The level-three placeholder restores catalog_two only when tabs one and two
                    // both show real selections. Otherwise typeid is left as it was.
                    if (catalog_adapter_data.get(position).getName().equals("三级目录")){
                        if (!text_item_one.getText().toString().trim().equals("一级目录")&&!text_item_two.getText().toString().trim().equals("二级目录")) {
                            typeid = "" + catalog_two;
                            study_list.clear();
                            mAdapter.notifyDataSetChanged();
                            getData(true);
                        }
                    }else {
                        // Level three is the deepest, so a pick here only changes the list filter
                        // and sends no catalog request.
                        typeid = "" + catalog_adapter_data.get(position).getType_id();
                        study_list.clear();
                        mAdapter.notifyDataSetChanged();
                        getData(true);
                    }
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Submitting a search empties the visible list first, so old rows do not stay on screen while
     * page 1 of the new query loads.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        pageIndex = 1;
        study_list.clear();
        mAdapter.notifyDataSetChanged();
        searchWord = query;
        getData(true);
        mSearchView.clearFocus();
        // Returning true marks the submit as handled here.
        return true;
    }

    /**
     * Typing alone never triggers a request. Searches run only on submit or when the keyboard
     * hides.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearchView.clearFocus();
    }

    /**
     * Parses the reply twice: first as CodeData to read the status, then, only when getMessage()
     * is 1, as StudyCatalogData for the options. Any other status is ignored without a message.
     */
    @Override
    public void StudyCatalogData(final String msg) { // 目录
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(msg,CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The level lists are replaced by reference, so a popup that is already open keeps
                // showing the old list until it is opened again.
                if(codeData.getMessage() == 1){
                    final StudyCatalogData data = gson.fromJson(msg,StudyCatalogData.class);
                    // Because type_data is set just before each request, two requests sent close
                    // together both land in the level that type_data names when the replies
                    // arrive.
                    if (type_data==0){
                        catalog_data = data.getMessagemodel();
                    }else if (type_data==1){
                        catalog_data_two = data.getMessagemodel();
                    }else if (type_data==2){
                        catalog_data_three = data.getMessagemodel();
                    }
                }
            }
        });
    }

    /**
     * Ends the refresh or load-more animation, then either applies the page or shows the server's
     * error text. All view and list updates run on the UI thread.
     */
    @Override
    public void StudyListData(final String msg) { // 列表
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(msg, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Whether to end the refresh or the load-more animation is decided by pageIndex
                // when the reply arrives.
                if (pageIndex == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                if (codeData.getMessage() == 1) {
                    final StudyListData data = gson.fromJson(msg, StudyListData.class);
                    // Page 1 replaces study_list with the returned list and hands that list to the
                    // adapter, so later clears and appends act on the list the adapter holds.
                    if (pageIndex == 1) {
                        study_list = data.getMessagemodel();
                        mAdapter.setDatas(study_list);
                    } else {
                        study_list.addAll(data.getMessagemodel());
                        mAdapter.setDatas(study_list);
                    }
                } else {
                    // A failed load-more steps pageIndex back. For example, if page 3 fails it
                    // returns to 2, so the next load-more asks for 3 again. A failed page 1 stays
                    // at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    } else {
                        pageIndex = 1;
                    }
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }
}
