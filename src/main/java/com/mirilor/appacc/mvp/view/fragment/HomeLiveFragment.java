/*
 * Shows a course home screen with two tabs, live courses and paged replay courses, under a shared
 * header that also holds a horizontal preview strip. The field states picks the active tab, and
 * tab clicks, pull-to-refresh, load-more, search submit and the search close button all reset or
 * advance pageIndex before calling getLiveNowListData or getLiveCourseData. Each response is
 * parsed with Gson and counts as data only when its message field is 1. The data replaces mData on
 * page 1 or is appended to it on later pages, and both list adapters read mData; the empty-state
 * layout is then toggled and the refresh and load animations are ended. initView must run before
 * initData and setListener because the header views they use are created there.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.LiveAdapter;
import com.mirilor.appacc.adapter.LiveCourAdapter;
import com.mirilor.appacc.adapter.LivePreviewAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.CourLiveBean;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.LiveDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.MineActivity;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.mirilor.appacc.utils.net.UrlParamsBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The fragment itself handles the tab, overlay and course button clicks and the search submission,
 * so all of these share the states, pageIndex and search fields.
 */
public class HomeLiveFragment extends YxfzBaseFragment implements View.OnClickListener, SearchView.OnQueryTextListener {

    private RecyclerView recyclerView;  //主直播页面
    private RecyclerView recycler_head; //头部滑动View
    private ArrayList<CourLiveBean> mData; //直播课程
    private ArrayList<CourLiveBean> mpreData; //直播预告
    /**
     * Last parsed response for the main list, written by both the live and the replay requests.
     */
    private BaseListBean<CourLiveBean> mresult;
    private BaseListBean<CourLiveBean> mpreresult;
    private LiveAdapter mAdapter;
    private LiveCourAdapter mCourAdapter;
    private LivePreviewAdapter livePreviewAdapter;
    private SearchView searchView_home;
    private View search_bg, search_mark;
    private RelativeLayout liner_home_search;
    private SmartRefreshLayout smartRefreshLayout;
    private int states = 1; //1直播 2录播
    /**
     * Replay page number, starting at 1; load-more raises it before the request, and it is lowered
     * again when that page fails or returns no data.
     */
    private int pageIndex = 1;

    private View headView, rootView;
    private TextView text_class_mine;   //我的课程
    private TextView text_now_live;   //正在直播
    private TextView text_lately_live;   //最近回放
    private LinearLayout linearLayout_preview, linearLayout_live;
    private TextView text_live;
    /**
     * Query sent only with replay requests; it stays empty until a search is submitted and the
     * close button empties it again.
     */
    private String search = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in rootView.
        rootView = inflater.inflate(R.layout.new_live_list, null, false);
        return rootView;
    }

    @Override
    protected void initView() {
        liner_home_search = (RelativeLayout) findViewById(R.id.linerLayout_home_search);
        searchView_home = (SearchView) findViewById(R.id.searchView);
        searchView_home.setOnQueryTextListener(this);
        search_bg = findViewById(R.id.search_bg);
        search_mark = findViewById(R.id.search_mark);
        text_class_mine = (TextView) findViewById(R.id.text_class_mine);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_cour);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_live);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);  //设置线性布局
        recyclerView.setLayoutManager(linearLayoutManager);
        setSearchHome();

        //View控件初始化
        headView = LayoutInflater.from(mContext).inflate(R.layout.live_adapter_item_one, null);
        // These views live in headView, which is inflated once and used as the header of both
        // main-list adapters.
        text_now_live = (TextView) headView.findViewById(R.id.text_now_live);
        text_lately_live = (TextView) headView.findViewById(R.id.text_lately_live);
        recycler_head = (RecyclerView) headView.findViewById(R.id.recycler_live_preview);
        linearLayout_preview = (LinearLayout) headView.findViewById(R.id.linearLayout_preview);
        linearLayout_live = (LinearLayout) headView.findViewById(R.id.LinearLayout_live);
        text_live = (TextView) headView.findViewById(R.id.text_no_live);
        LinearLayoutManager linearLayoutman = new LinearLayoutManager(mContext);
        // The preview strip scrolls horizontally, separate from the vertical main list.
        linearLayoutman.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_head.setLayoutManager(linearLayoutman);
    }

    @Override
    protected void initData() {
        //课程和查询结果数据初始化
        mpreData = new ArrayList<>();
        mData = new ArrayList<>();
        // Both adapters are built over the same mData list and share headView; only one is
        // attached at a time, chosen by the active tab.
        mAdapter = new LiveAdapter(mContext, mData);
        mAdapter.setHeaderView(headView);
        mCourAdapter = new LiveCourAdapter(mContext, mData);
        mCourAdapter.setHeaderView(headView);
        livePreviewAdapter = new LivePreviewAdapter(mContext, mpreData);
        recycler_head.setAdapter(livePreviewAdapter);
        // The live adapter is attached first, matching the initial states value of 1.
        recyclerView.setAdapter(mAdapter);
        smartRefresh();
        //直播预告点击
        livePreviewAdapter.setOnItemClickListener(new LivePreviewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, LiveDetailNewActivity.class);
                // The preview list has no header, so position indexes mpreData directly.
                intent.putExtra("liveID", mpreData.get(position).getFID());
                startActivity(intent);
            }
        });
        //直播点击
        mAdapter.setOnItemClickListener(new LiveAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int Position) {
            }
        });
        //点击回放
        mCourAdapter.setOnItemClickListener(new LiveCourAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int Position) {
                // Replay rows open only in replay mode; adapter positions include the header row,
                // so tapping the first course (position 1) reads mData.get(0).
                if (states == 2) {
                    Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                    intent.putExtra("ID", mData.get(Position - 1).getCOURSE_ID() + "");
                    mContext.startActivity(intent);
                }
            }
        });
        // The first load fetches the preview strip and the live list; the replay list is fetched
        // only after its tab is chosen.
        getLivePreListData();
        getLiveNowListData();
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Rows are cleared and redrawn at once so stale entries are not shown while the
                // new request is in flight.
                mData.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                if (states == 1) {
                    getLiveNowListData();
                } else {
                    // Replay restarts from page 1; the live list is not paged.
                    pageIndex = 1;
                    getLiveCourseData();
                }
                // The preview strip is refetched on every refresh, whichever tab is active.
                getLivePreListData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (states == 1) {
                    // The live list has no further pages, so load-more ends at once without a
                    // request.
                    smartRefreshLayout.finishLoadMore();
                } else {
                    // Advanced before the request; getLiveCourseData lowers it again if this page
                    // fails or is empty.
                    pageIndex += 1;
                    getLiveCourseData();
                }
            }
        });
    }

    /**
     * 直播预告数据
     */
    private void getLivePreListData() {
        // The same request builder is used with "1" in getLiveNowListData; the user value comes
        // from the "usn" preference, empty when unset.
        UrlParamsBean url = NI.GetCourseLivePreList("0", spUtil.getString("usn", ""));
        NetRequest.getInstance().get(mContext, url, new RequestHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // Any message value other than 1 hides the strip and shows the empty-preview
                // layout instead.
                if (1 == jsonObject.get("message").getAsInt()) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<CourLiveBean>>() {
                    }.getType();
                    mpreresult = gson.fromJson(response, type);
                    // mpreData is replaced by the parsed list, so the preview click handler reads
                    // the same list the adapter was given.
                    mpreData = mpreresult.getMessagemodel();
                    //添加数据，重新加载
                    livePreviewAdapter.setData(mpreData);
                    recycler_head.setVisibility(View.VISIBLE);
                    linearLayout_preview.setVisibility(View.GONE);
                } else {
                    linearLayout_preview.setVisibility(View.VISIBLE);
                    recycler_head.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * 直播-数据
     */
    private void getLiveNowListData() {
        UrlParamsBean url = NI.GetCourseLivePreList("1", spUtil.getString("usn", ""));//直播课程
        NetRequest.getInstance().get(mContext, url, new RequestHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                // A live response that arrives after switching to the replay tab is dropped so it
                // cannot overwrite the replay rows.
                if (states != 1) return;
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                Log.e("getLiveNowListData", jsonObject + "");
                if (1 == jsonObject.get("message").getAsInt()) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<CourLiveBean>>() {
                    }.getType();
                    mresult = gson.fromJson(response, type);
                    // Page 1 replaces the list and later pages append; in live mode pageIndex
                    // stays at 1, so the list is replaced.
                    if (pageIndex == 1)
                        mData = mresult.getMessagemodel();
                    else {
                        mData.addAll(mresult.getMessagemodel());
                    }
                    //添加数据，重新加载
                    mAdapter.setData(mData);
                } else {
                    // Rolls back a page that returned no data so the next load-more asks for it
                    // again; page 1 stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    } else {
                        pageIndex = 1;
                    }
                }
                // The empty-state layout is shown exactly when the list ends up empty.
                if (mData.size() > 0) {
                    linearLayout_live.setVisibility(View.GONE);
                } else {
                    linearLayout_live.setVisibility(View.VISIBLE);
                }
                // Both are finished because the request may have started from either a refresh or
                // a load-more gesture.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String content, Throwable error) {
                super.onFailure(content, error);
                // On failure the empty-state layout is shown; a toast reports whether more rows or
                // any rows were expected.
                linearLayout_live.setVisibility(View.VISIBLE);
                if (pageIndex > 1) {
                    pageIndex--;
                    ToastAlone.show("暂无更多直播");
                } else {
                    pageIndex = 1;
                    ToastAlone.show("暂无直播");
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }


        });
    }

    /**
     * 回放-数据
     */
    private void getLiveCourseData() {
        // Sends the current search text and page number as strings, so a search or a load-more
        // changes the request.
        UrlParamsBean url = NI.GetCourseLive(spUtil.getString("usn", ""), "3", "", search, pageIndex + "");
        NetRequest.getInstance().get(mContext, url, new RequestHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                // A replay response that arrives after switching back to the live tab is dropped.
                if (states != 2) return;
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                Log.e("getLiveCourseData", jsonObject + "");
                if (1 == jsonObject.get("message").getAsInt()) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<CourLiveBean>>() {
                    }.getType();
                    mresult = gson.fromJson(response, type);
                    // Example: page 1 with 10 rows sets mData to those 10, and a following page 2
                    // with 10 rows grows it to 20.
                    if (pageIndex == 1)
                        mData = mresult.getMessagemodel();
                    else {
                        mData.addAll(mresult.getMessagemodel());
                    }
                    Log.e("getLiveCourseData", mData.size() + "-----");
                    mCourAdapter.setData(mData);
                    if (!mData.isEmpty()) {
                        Log.e("getLiveCourseData", mData.get(0).getCourseName());
                    }
                } else {
                    // With no data the list is kept and redrawn; if load-more asked for page 3,
                    // pageIndex returns to 2 and the no-more toast appears.
                    mCourAdapter.notifyDataSetChanged();
                    if (pageIndex > 1) {
                        pageIndex--;
                        ToastAlone.show("暂无更多课程");
                    } else {
                        pageIndex = 1;
                        ToastAlone.show("暂无课程");
                    }
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (mData.size() > 0) {
                    linearLayout_live.setVisibility(View.GONE);
                } else {
                    linearLayout_live.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                super.onFailure(content, error);
                // Network failure uses the same rollback as an empty page, so a failed load-more
                // can be retried.
                if (pageIndex > 1) {
                    pageIndex--;
                    ToastAlone.show("暂无更多课程");
                } else {
                    pageIndex = 1;
                    ToastAlone.show("暂无课程");
                }
                linearLayout_live.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

        });
    }

    @Override
    protected void setListener() {
        text_class_mine.setOnClickListener(this);
        text_now_live.setOnClickListener(this);
        text_lately_live.setOnClickListener(this);
        text_now_live.setClickable(true);
        search_mark.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The two tab cases restyle the tabs, reset the list and page, switch the adapter and
        // fetch the new tab's first data.
        switch (v.getId()) {
            case R.id.text_class_mine:
                startActivity(new Intent().setClass(mContext, MineActivity.class));
                break;
            case R.id.search_mark:
                // The overlay is only visible while the keyboard is up, so tapping it drops focus
                // and hides the keyboard.
                searchView_home.clearFocus();
                closePeek();
                break;
            case R.id.text_now_live: //直播
                searchView_home.setQueryHint("搜索直播课程");
                // The active tab is drawn red at 19sp and the other at 16sp in dark grey.
                text_now_live.setTextColor(getResources().getColor(R.color.select_newred));
                text_now_live.setTextSize(19);
                text_lately_live.setTextSize(16);
                text_lately_live.setTextColor(Color.parseColor("#2E3033"));
                // states is set before the fetch so the matching onSuccess guard accepts the
                // response, and the list is cleared so the new adapter shows no rows from the
                // other tab.
                mData.clear();
                states = 1;
                pageIndex = 1;
                recyclerView.setAdapter(mAdapter);
                getLiveNowListData();
                break;
            case R.id.text_lately_live://录播
                searchView_home.setQueryHint("搜索回放课程");
                text_lately_live.setTextColor(getResources().getColor(R.color.select_newred));
                text_lately_live.setTextSize(19);
                text_now_live.setTextSize(16);
                text_now_live.setTextColor(Color.parseColor("#2E3033"));
                mData.clear();
                states = 2;
                pageIndex = 1;
                // The replay adapter replaces the live one and reads the same mData.
                recyclerView.setAdapter(mCourAdapter);
                getLiveCourseData();
                break;
        }
    }

    private void setSearchHome() {
        // Inner views of the platform SearchView are found by resource name at runtime.
        int magId = searchView_home.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView magImage = searchView_home.findViewById(magId);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) magImage.getLayoutParams();
        int textId = searchView_home.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final TextView textView = searchView_home.findViewById(textId);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Lets the text field size to its content inside the search plate.
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams2);
        //设置背景
        if (searchView_home != null) {
            try {     //--拿到字节码
                // Reads the private mSearchPlate field by reflection to clear its background; if
                // that fails, the error is printed and the default background stays.
                Class<?> argClass = searchView_home.getClass();
                //--指定某个私有属性
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView_home);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //设置文字大小
        int textId1 = searchView_home.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final TextView textView1 = searchView_home.findViewById(textId1);
        // Sets the query text to 14sp.
        textView1.setTextSize(14);
        int closeBtnId = searchView_home.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeBtn = (ImageView) searchView_home.findViewById(closeBtnId);
        // The close listener is set only if the button is clickable at this point.
        if (closeBtn.isClickable()) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the search empties the query and reloads the active tab from page 1
                    // without a filter.
                    textView.setText(null);
                    search = "";
                    mData.clear();
                    pageIndex = 1;
                    if (states == 1) {
                        getLiveNowListData();
                    } else {
                        pageIndex = 1;
                        getLiveCourseData();
                    }
                }
            });
        }
        int plateId = searchView_home.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView_home.findViewById(plateId);
        // If the plate is missing the cursor is left as is; reflection errors are caught and
        // ignored, keeping the default cursor.
        if (null != searchPlateView) {
            int searchTextId = searchPlateView.getContext().getResources().
                    getIdentifier("android:id/search_src_text", null, null);
            TextView searchText = (TextView) searchPlateView.findViewById(searchTextId);
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchText, R.drawable.cursor_color);//修改光标样式
            } catch (Exception e) {
            }
        }

        // Shows the tap-to-dismiss overlay while the soft keyboard is open and hides it when the
        // keyboard closes.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("keyBoardShow", "键盘弹出");
                search_mark.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("keyBoardShow", "键盘收起");
                search_mark.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("onQueryTextSubmit", "onQueryTextSubmit-----");
        // The query is stored for replay requests; the live request does not send it, so in live
        // mode this reloads the same list.
        search = query;
        searchView_home.clearFocus();
        closePeek();
        mData.clear();
        if (states == 1) {
            getLiveNowListData();
        } else {
            // A new replay search starts again from page 1.
            pageIndex = 1;
            getLiveCourseData();
        }
        // Returning true marks the submit as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.e("onQueryTextChange", "onQueryTextChange-----");
        // Typing alone sends no request; only submit or the close button reloads the list.
        return true;
    }

    /**
     * 关闭软键盘
     */
    private void closePeek() {
        // peekDecorView gives null if the window decor is not yet created, and then the keyboard
        // is left alone.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
