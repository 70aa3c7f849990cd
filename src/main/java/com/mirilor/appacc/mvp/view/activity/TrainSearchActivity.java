/*
 * Searches training classes: it shows saved search history as tappable tags and, once a query is
 * submitted, loads paged results into a list. A submitted query, typed or tapped, is first written
 * to a JSON history list in preferences and then sent through TrainListPresenter, which calls back
 * into TrainListData with the raw JSON reply. The fields pageIndex, search and trainList are
 * shared by the refresh listeners, the request builder and that callback. Pull-to-refresh resets
 * to page 1, load-more moves to the next page, and an empty reply on a later page steps the
 * counter back.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.TrainListNewAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowQuestionLabelData;
import com.mirilor.appacc.bean.TrainNewData;
import com.mirilor.appacc.mvp.presenter.train.TrainListPresenter;
import com.mirilor.appacc.mvp.presenter.train.contract.TrainListContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.mirilor.appacc.utils.cyflowlayoutlibrary.FlowLayoutScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view of TrainListContract, so the presenter created in getTrainListData delivers its
 * reply through TrainListData.
 */
public class TrainSearchActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener , TrainListContract.TrainListIView{

    private View back_img;
    private RecyclerView mlistView;
    /**
     * Rows of the result list; TrainListData replaces it with the reply's list on page 1 and
     * appends to it on later pages.
     */
    private List<TrainNewData.MessagemodelBean> trainList;
    /**
     * 1-based page number sent as "pageIndex"; the refresh, load-more, submit and callback code
     * all change it.
     */
    private int pageIndex = 1;
    private TrainListNewAdapter trainListNewAdapter;
    //最新 刷新加载
    private SmartRefreshLayout smartRefreshLayout;
    // 搜索部分
    private SearchView searchView;
    private View history_dele;
    private TextView no_history;
    private FlowLayoutScrollView flowLayout;
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;
    private List<KnowQuestionLabelData.MessagemodelBean> search_list;

    /**
     * Last submitted query, sent as "seachWd"; stays empty until a submit or a tag tap.
     */
    private String search = "";
    /**
     * Sent as "type" on every request and never reassigned here, so it is always -1.
     */
    private int type = -1;
    /**
     * Result panel; onQueryTextChange uses its visibility to tell whether results are currently
     * shown.
     */
    private RelativeLayout sea_result;

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        // 搜索部分
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("搜索培训班");
        searchView.setOnQueryTextListener(this);
        history_dele = findViewById(R.id.history_dele);
        no_history = (TextView) findViewById(R.id.no_history);
        flowLayout = (FlowLayoutScrollView) findViewById(R.id.flsv);

        sea_result = (RelativeLayout) findViewById(R.id.sea_result);

        //全部 最新
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_cour);
        mlistView = (RecyclerView) findViewById(R.id.listView_study);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(layoutManager);
        mlistView.setBackgroundColor(Color.parseColor("#F5F3F3"));

        // Must run after searchView is looked up, because it reaches into that view's inner
        // children.
        setSearchUI();
    }


    @Override
    protected void initData() {
        //搜索部分
        search_list = new ArrayList<KnowQuestionLabelData.MessagemodelBean>();
        //trainList
        trainList = new ArrayList<TrainNewData.MessagemodelBean>();
        // The adapter gets the same list instance, so clear() plus notifyDataSetChanged()
        // elsewhere empties the visible rows.
        trainListNewAdapter = new TrainListNewAdapter(mContext, trainList);
        mlistView.setAdapter(trainListNewAdapter);

        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(search_list) {
            @Override
            public void bindDataToView(ViewHolder viewHolder, int position, KnowQuestionLabelData.MessagemodelBean data) {
                viewHolder.setText(R.id.tv, data.getLableName());
            }

            @Override
            public void onItemClick(int position, KnowQuestionLabelData.MessagemodelBean data) {
                // A tapped tag becomes the query, and submitting it runs onQueryTextSubmit, which
                // records it and loads page 1.
                search = search_list.get(position).getLableName();
                searchView.setQuery(search, true);///true  直接提交

            }

            @Override
            public int getItemLayoutID(int position, KnowQuestionLabelData.MessagemodelBean data) {
                return R.layout.item_searchtv;
            }
        };
        flowLayout.setAdapter(flowLayoutAdapter);


        // Runs after the adapters exist, because the refresh listener clears and notifies
        // trainListNewAdapter.
        smartRefresh();

        //获取历史记录
        getHistoryLocalData();
        //点击事件
        trainListNewAdapter.setOnItemClickListener(new TrainListNewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, TrainNewDetailActivity.class);
                // The id is turned into a string by concatenation, since the detail screen reads
                // "trainId" as a string extra.
                intent.putExtra("trainId", trainList.get(position)
                        .getId() + "");
                mContext.startActivity(intent);
            }

        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 and emptying the list first lets the page-1 reply replace
                // the contents instead of appending.
                pageIndex = 1;
                trainList.clear();
                trainListNewAdapter.notifyDataSetChanged();
                getTrainListData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter goes up before the request; if that page comes back empty,
                // TrainListData lowers it again. For example, loading page 3 with no data leaves
                // pageIndex at 2, so the next load asks for 3 again.
                pageIndex++;
                getTrainListData();
            }
        });
    }

    private void getTrainListData( ) {
        // Every value is sent as a string; "usn" comes from preferences and is empty if nothing is
        // stored.
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", "" + pageIndex);
        map.put("type", "" + type);
        map.put("seachWd", search);
        // A new presenter is created for each request, and it reports back to this activity.
        TrainListPresenter trainListPresenter = new TrainListPresenter(this);
        trainListPresenter.TrainListUrl("api/trainclass/GetTrainclass",map);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        history_dele.setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.recom_search;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Hides the soft keyboard before the screen closes.
                closePeek();
                finish();
                break;
            case R.id.history_dele:
                // An empty string is what getHistoryLocalData treats as having no history, so this
                // both clears the stored list and shows the empty state.
                spUtil.putString("trainSearchList","");
                getHistoryLocalData();
                break;
        }
    }

    private void getHistoryLocalData() {
        // Both lists are cleared first so that calling this again does not add the tags twice.
        search_list.clear();
        flowLayoutAdapter.clear();
        if (spUtil.getString("trainSearchList","").equals("")) {
            Log.e("tas-----", "已经记录--暂无数据");
            // INVISIBLE keeps the tag area's space while the no-history text is shown.
            flowLayout.setVisibility(View.INVISIBLE);
            no_history.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            Log.e("tas-----", "已经记录--进行读取");
            String getString = spUtil.getString("trainSearchList","");

            Log.e("getString-----", getString);//获取json 对象
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType();
            // search_list is replaced by the parsed list; a stored "[]" gives size 0 and the toast
            // below.
            search_list = gson.fromJson(getString, listType);
            Log.e("获取到转化的obj----tas -", "" + search_list);
            if (search_list.size() == 0) {
                ToastAlone.show("暂无本地缓存");
            }
            flowLayoutAdapter.addAll(search_list);
        }
    }

    private void addSearchToLocal(String search) {
        // A typed query is stored as a tag bean with id -1 and isSelect 0, the same shape the
        // history reader parses.
        KnowQuestionLabelData.MessagemodelBean messagemodelBean = new KnowQuestionLabelData.MessagemodelBean();
        messagemodelBean.setId(-1);
        messagemodelBean.setLableName(search);
        messagemodelBean.setIsSelect(0);
        // With no stored history, a one-item JSON list is written.
        if (spUtil.getString("trainSearchList","").equals("")) {
            Log.e("tas-----", "历史--重新创建");
            List<KnowQuestionLabelData.MessagemodelBean> message = new ArrayList<>();

            message.add(messagemodelBean);

            //2、由于Gson只对实体对象进行转化，需要将返回来的数据进行转化
            Gson gson = new Gson();
            String jsonString = gson.toJson(message);
            Log.e("downloa-jsonString-----", jsonString);

            spUtil.putString("trainSearchList",jsonString);
        } else {
            int equals = 0;
            Log.e("tas-----", "历史--进行读取");
            String getString = spUtil.getString("trainSearchList","");
            Log.e("getString-----", getString);//获取json 对象
            Gson gson = new Gson();
            List<KnowQuestionLabelData.MessagemodelBean> message = new ArrayList<>();
            Type listType = new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType();
            message = gson.fromJson(getString, listType);
            Log.e("获取到转化的obj-----", "" + message);

            // Each stored entry is compared using newequals; any match leaves the history as it
            // is, and the repeated query is not moved to the front.
            for (KnowQuestionLabelData.MessagemodelBean item : message) {
                if (item.newequals(messagemodelBean)) {
                    Log.e("循环比较-----", "存在相同id数");
                    equals++;
                } else {
                    Log.e("循环比较-----", "不不不存在相同id数");
                }
            }
            if (equals == 0) {
                // New queries go in at index 0, so the newest comes first. The list is capped at
                // 10: with 10 stored, adding one makes 11, and the entry at index 10, the oldest,
                // is removed.
                message.add(0, messagemodelBean);
                if (message.size() > 10) {
                    message.remove(message.size() - 1);//保存10个记录  存多了就删除
                }

                //2、由于Gson只对实体对象进行转化，需要将返回来的数据进行转化
                String jsonString = gson.toJson(message);
                Log.e("downloa-jsonString-----", jsonString);

                spUtil.putString("trainSearchList",jsonString);
                Log.e("getstr-spUtil-----", "" + spUtil.getString("trainSearchList",""));
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {//点击搜索触发
        Log.e("onQueryTextSubmit","onQueryTextSubmit---");

        // The query is recorded before the search runs, so it lands in history even when no
        // classes are found.
        addSearchToLocal(s);
        Log.e("onQueryTextSubmit","记录完成");

        sea_result.setVisibility(View.VISIBLE);

        // Dropping focus takes the caret out of the field after submit.
        searchView.clearFocus();

        trainList.clear();
        trainListNewAdapter.notifyDataSetChanged();

        // These fields must be set before getTrainListData, which reads them to build the request.
        search = s;
        pageIndex = 1;
        getTrainListData();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {   //搜索内容变化触发  s是不断变化的内容
        // This acts only when the text is cleared while results are showing. It restores the
        // history tags, hides results and resets paging. Other text changes do nothing, because
        // searches run only on submit.
        if (TextUtils.isEmpty(s)&&(sea_result.getVisibility() == View.VISIBLE)) {//可以通过这个来处理是否刷新界面
            getHistoryLocalData();
            sea_result.setVisibility(View.GONE);
            pageIndex = 1;
            trainList.clear();
        }
        return true;
    }

    private void closePeek(){
        // The decor view may not exist yet, so the keyboard is hidden only when a window token is
        // available.
        View v = getWindow().peekDecorView();
        if(null != v){
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }

    private void setSearchUI(){
        // The framework's internal magnifier icon is found by resource name, then hidden and sized
        // 0×0 so it takes no space.
        int magId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView magImage = (ImageView) searchView.findViewById(magId);
        magImage.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
        magImage.setLayoutParams(lp);

        //搜索框处理，去除默认背景
        int collapseId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = (TextView) searchView.findViewById(collapseId);
        // The cast assumes the query text sits inside a LinearLayout.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) searchText.getLayoutParams();
        ll.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        searchText.setLayoutParams(ll);
        if (null != searchView) {
            try {
                // The private mSearchPlate field is read by reflection and its background set to 0
                // (transparent); any failure is printed and the screen keeps the default look.
                Class<?> argClass = searchView.getClass();
                // 指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                // 访问私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                // 设置背景
                mView.setBackgroundColor(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //调整文字的大小
        int collapseId1 = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText1 = (TextView) searchView.findViewById(collapseId1);
        // TextView.setTextSize(float) uses sp units, so this is 14sp.
        searchText1.setTextSize(14);


        //修改光标样式
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(id);
        if (searchPlate != null) {
            int searchTextId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchText11 = (TextView) searchPlate.findViewById(searchTextId);
            try {
                // The cursor drawable is swapped by setting TextView's private field; if that
                // fails, it is ignored and the default cursor stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchText11,R.drawable.cursor_color);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePeek();
    }

    @Override
    public void TrainListData(String message) {
        // The presenter may call back off the main thread, so all view and list updates are posted
        // to the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();

                // The reply is read first as CodeData to check its status; only a status of 1 is
                // parsed again as TrainNewData.
                CodeData codeData = gson.fromJson(message,CodeData.class);
                // Both indicators are stopped, whichever one started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (codeData.getMessage() == 1) {
                    TrainNewData bean = gson.fromJson(message,TrainNewData.class);
                    // Page 1 takes the reply's list as trainList, later pages append to it, and
                    // the adapter is handed the result either way.
                    if (pageIndex == 1) {
                        trainList = bean.getMessagemodel();
                    } else {
                        trainList.addAll(bean.getMessagemodel());
                    }
                    trainListNewAdapter.setDatas(trainList,1);
                } else {
                    // On a failed or empty reply, a later page is rolled back, for example 2 back
                    // to 1. A first page stays at 1 and shows the no-classes toast.
                    if (pageIndex > 1) {
                        pageIndex--;
                        ToastAlone.show("暂无更多培训班");

                    } else {
                        pageIndex = 1;
                        ToastAlone.show("暂无培训班");
                    }
                }
            }
        });
    }
}
