/*
 * Shows a paged, searchable list of training classes and opens a detail screen when a row is
 * tapped. initData builds the list, adapter and presenter, wires refresh, load-more and item
 * clicks, then asks for page 1 with an empty keyword. Every request goes through getData to the
 * presenter, and the JSON reply comes back through TrainListData. The shared pageIndex field
 * records which page was last requested; the reply handler reads it to choose between replacing
 * and appending rows.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.TrainAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.TrainListData;
import com.mirilor.appacc.mvp.presenter.train.TrainListPresenter;
import com.mirilor.appacc.mvp.presenter.train.contract.TrainListContract;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainActivity extends YxfzBaseActivity implements View.OnClickListener, TrainListContract.TrainListIView,SearchView.OnQueryTextListener {

    private View view_back;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private TrainListPresenter presenter;
    /**
     * Page last requested. It is reset to 1 by every new search or refresh, and raised by
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * Item clicks index into this field, so it must stay the list last handed to the adapter
     * through setListData.
     */
    private List<TrainListData.MessagemodelBean> train_list_data;
    private TrainAdapter trainAdapter;
    private SearchView mSearchView;

    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_train);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_train);
        mSearchView = (SearchView) findViewById(R.id.searchView);
        setSearchView();

    }

    /**
     * Registers this activity as the query listener and restyles SearchView children found by
     * their framework ids. It also makes hiding the soft keyboard start a new page-1 search.
     */
    private void setSearchView() {
        mSearchView.setOnQueryTextListener(this);
        //获取到放大镜控件的id
        int magId = mSearchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        //根据控件id获取到这个控件的对象
        ImageView magImage = (ImageView) mSearchView.findViewById(magId);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) magImage.getLayoutParams();
        //获取文字id
        int textId = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        //设置字体高度
        TextView textView = (TextView) mSearchView.findViewById(textId);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params1.height = -2;
        textView.setLayoutParams(params1);
        //去除分割线
        if (null != mSearchView) {
            // mSearchPlate is a private SearchView field, so it is read by reflection. If the
            // lookup fails, the exception is only printed and the plate keeps its default
            // background.
            try {  //--拿到字节码
                Class<?> argClass = mSearchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                java.lang.reflect.Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mSearchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        //适配大小
        int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final TextView textView1 = (TextView) mSearchView.findViewById(id);
        // The one-argument setTextSize uses scaled pixels, so this is 14sp.
        textView1.setTextSize(14);

        //适配软键盘弹起和收起
        SoftKeyBoardListener.setListener(TrainActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            // This uses train_list_data and trainAdapter, which initData creates, so initData must
            // have run first. Clearing the rows keeps the previous keyword's results off screen
            // while the new page 1 loads.
            @Override
            public void keyBoardHide(int height) {
                //获取到输入框的内容
                String editText = textView1.getText().toString().trim();
                //收起软键盘时，先清空再搜索
                train_list_data.clear();
                trainAdapter.notifyDataSetChanged();
                pageIndex = 1;
                getData(editText, pageIndex);
                mSearchView.clearFocus();

            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.train_activity;
    }

    @Override
    protected void initData() {
        train_list_data = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        trainAdapter = new TrainAdapter(this,train_list_data);
        recyclerView.setAdapter(trainAdapter);
        presenter = new TrainListPresenter(this);
        smartRefresh();
        adapterItemOnClick();
        getData("", pageIndex);
    }

    /**
     * Both gestures reread the SearchView's current text, so paging continues the active search.
     * Load-more raises the page before sending, for example from 2 to 3.
     */
    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getData(mSearchView.getQuery().toString().trim(), pageIndex);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                getData(mSearchView.getQuery().toString().trim(), pageIndex);
            }
        });

    }

    private void adapterItemOnClick() {
        trainAdapter.setOnItemClickListener(new TrainAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TrainActivity.this,TrainDetailActivity.class);
                intent.putExtra("id",train_list_data.get(position).getTrainClassId()+"");
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter shadows the field, so callers pass the page explicitly. The page is sent as
     * decimal text, and the user name comes from the stored "usn" preference, defaulting to empty.
     */
    private void getData(String keyword, int pageIndex) {
        Map map = new HashMap<>();
        map.put("orMy", "1");
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex + "");
        map.put("seachWd", keyword);
        presenter.TrainListUrl("api/NewTrainclass/getTrainList", map);
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * Returning false leaves the SearchView to carry out its default submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        train_list_data.clear();
        trainAdapter.notifyDataSetChanged();
        pageIndex = 1;
        getData(query, pageIndex);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * The reply is parsed first as CodeData for the status and detail message, and only on success
     * as TrainListData for the rows. runOnUiThread keeps the view updates on the main thread.
     */
    @Override
    public void TrainListData(String json) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(json, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinner stops before the status check, so it ends on failure as well as on
                // success.
                if (pageIndex==1){
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
                // Status 1 means success. Page 1 replaces the list reference with the parsed rows,
                // and later pages append to it.
                if (codeData.getMessage() == 1) {
                    if (pageIndex == 1){
                        smartRefreshLayout.finishRefresh();
                        TrainListData data = gson.fromJson(json,TrainListData.class);
                        train_list_data = data.getMessagemodel();
                    }else {
                        smartRefreshLayout.finishLoadMore();
                        TrainListData data = gson.fromJson(json,TrainListData.class);
                        train_list_data.addAll(data.getMessagemodel());

                    }
                    trainAdapter.setListData(train_list_data);
                }else {
                    // On failure the page is rolled back so the next load-more retries it. A
                    // failed page 3 leaves pageIndex at 2, and the next load-more asks for 3
                    // again. The rows already shown are left as they are.
                    if (pageIndex>1){
                        pageIndex--;
                    }else {
                        pageIndex=1;
                    }
                    ToastAlone.show(codeData.getMessageDetail());
                }


            }
        });
    }
}
