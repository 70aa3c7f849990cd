/*
 * Shows a paged, searchable list of questionnaires fetched from "api/Questionnaire/GetAllQues".
 * Pull-to-refresh, load-more, search submit, keyboard hide and onResume each set the shared
 * pageIndex and search_content fields, then call sendAskData, which turns them into request
 * parameters for a new AskPresenter. The reply arrives in askData, which replaces the list on page
 * 1 or appends to it on later pages, and steps pageIndex back when a load fails. The list and
 * adapter are created in initData, and the search and keyboard callbacks clear and refresh them,
 * so those callbacks depend on initData having run.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.AskAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.AskData;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.mvp.presenter.ask.ask_list.AskPresenter;
import com.mirilor.appacc.mvp.presenter.ask.ask_list.contract.AskContract;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
import com.mirilor.appacc.utils.ToastAlone;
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
 * 问卷调用系统查询页面
 */
public class AskActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, AskContract.AskIView {
    private RecyclerView recyclerView;
    private View img_back;
    private AskAdapter mAdapter;
    private List<AskData.MessagemodelBean> askDataMessagemodel;
    //分页数据
    private int pageIndex = 1;
    //智能刷新控件
    private SmartRefreshLayout smartRefreshLayout;
    //搜索框控件
    private SearchView mSearchView;
    /**
     * Keyword sent as "seachWord" on every request, so refreshes and later pages keep the last
     * search until it changes.
     */
    private String search_content = "";
    private TextView text_search;

    @Override
    protected int getContentViewResId() {
        return R.layout.ask_activity;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.smart_ask_activity);
        mSearchView = findViewById(R.id.searchView);
        img_back = findViewById(R.id.back_img);
        recyclerView = findViewById(R.id.recycler_ask_activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        setSearchView();
        //智能刷新控件
        smartRefresh();
    }

    /**
     * 智能刷新控件
     */
    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //进行下拉刷新
                pageIndex = 1;
                sendAskData();
            }
        });
        // Each load-more asks for the next page, e.g. after pages 1 and 2 have loaded it requests
        // 3.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //进行加载跟多操作
                pageIndex = pageIndex+1;
                sendAskData();
            }
        });
    }

    /**
     * 设置SearchView样式
     */
    private void setSearchView() {
        mSearchView.setOnQueryTextListener(this);
        // The search icon and text field are internal SearchView children, so their framework ids
        // are looked up by name at runtime.
        int magId = mSearchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView search_mag_icon = mSearchView.findViewById(magId);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) search_mag_icon.getLayoutParams();

        int textId = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView search_src_text = mSearchView.findViewById(textId);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) search_src_text.getLayoutParams();
        lp1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        search_src_text.setLayoutParams(lp1);

        //去掉底部的线
        if (mSearchView != null) {
            // Reflection on the private "mSearchPlate" field removes the underline; any failure is
            // printed and ignored, so only this styling is lost.
            try {
                Class<?> argClass = mSearchView.getClass();
                // mSearchPlate是SearchView父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mSearchView);
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int id2 = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        text_search = mSearchView.findViewById(id2);
        text_search.setTextSize(14);
        //键盘收起时按输入内容重新搜索
        SoftKeyBoardListener.setListener(AskActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //键盘弹起
            }

            @Override
            public void keyBoardHide(int height) {
                // Each time the keyboard closes, the trimmed field text becomes the new keyword
                // and the list reloads from page 1.
                String trim = text_search.getText().toString().trim();
                search_content = trim + "";
                askDataMessagemodel.clear();
                mAdapter.notifyDataSetChanged();
                pageIndex = 1;
                sendAskData();
                mSearchView.clearFocus();
            }
        });
    }

    @Override
    protected void initData() {
        askDataMessagemodel = new ArrayList<>();
        mAdapter = new AskAdapter(mContext, askDataMessagemodel);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1 with the current keyword, so the first
        // screen appears without an explicit refresh.
        pageIndex = 1;
        sendAskData();
    }

    private void sendAskData() {
        Map<Object, Object> map = new HashMap<>();
        //接口参数
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex + "");
        map.put("seachWord", search_content);
        // A new presenter is created for each request and receives this activity as the view that
        // askData is called on.
        new AskPresenter(this).askUrl("api/Questionnaire/GetAllQues", map);
    }


    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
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
     * Runs with the raw JSON of a list request, or "错误" when the request failed; the body goes
     * through runOnUiThread because the views must only be touched on the main thread.
     */
    @Override
    public void askData(String askUrl) {
        Gson gson = new Gson();
        // The presenter's failure marker is not JSON, so it is not parsed.
        CodeData codeData = askUrl.equals("错误") ? null : gson.fromJson(askUrl, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The refresh or load-more indicator is closed before the result is checked, so it
                // also stops when the request or server fails.
                if (pageIndex == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                // Only a message code of 1 counts as success; any other code shows the server's
                // detail text.
                if (codeData != null && codeData.getMessage() == 1) {
                    if (pageIndex == 1) {
                        smartRefreshLayout.finishRefresh();
                        AskData askData = gson.fromJson(askUrl, AskData.class);
                        // Page 1 swaps in the freshly parsed list, and later pages append to the
                        // list held at that time.
                        askDataMessagemodel = askData.getMessagemodel();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                        AskData askData = gson.fromJson(askUrl, AskData.class);
                        askDataMessagemodel.addAll(askData.getMessagemodel());
                    }
                    mAdapter.setDatas(askDataMessagemodel);
                } else {
                    ToastAlone.show(codeData == null ? "加载失败,请检查您的网络" : codeData.getMessageDetail());
                    // A failed load-more steps the page back, e.g. if page 3 fails pageIndex
                    // returns to 2 so the next load-more asks for 3 again; page 1 stays 1.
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
    public boolean onQueryTextSubmit(String query) {
        askDataMessagemodel.clear();
        mAdapter.notifyDataSetChanged();
        search_content = query;
        pageIndex = 1;
        sendAskData();
        // Returning false lets SearchView perform its default submit handling after the list has
        // been cleared and reloaded from page 1.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone triggers no request; searching happens only on submit or when the keyboard
        // closes.
        return false;
    }
}
