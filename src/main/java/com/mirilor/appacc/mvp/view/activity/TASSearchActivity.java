/*
 * Lets the user search TAS courses by keyword and keeps up to ten recent keywords as a JSON list
 * in shared preferences under "tasSearchList", shown as tappable tags while no results are on
 * screen. A submitted query, typed or from a tag, is first recorded in that history, then the
 * result panel is shown and page 1 is requested from the presenter. Pull-to-refresh restarts at
 * page 1 and load-more asks for the next page. StudyMineData gets each reply, stops the refresh
 * animations, and replaces or extends the course list depending on pageIndex. Clearing the search
 * box switches back from results to the history tags.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.MineTASAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowQuestionLabelData;
import com.mirilor.appacc.bean.TASListData;
import com.mirilor.appacc.mvp.presenter.study_mine.StudyMinePresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyMineContract;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *搜索页面
 */

public class TASSearchActivity extends YxfzBaseActivity implements View.OnClickListener , SearchView.OnQueryTextListener , StudyMineContract.StudyMineIView {

    private SearchView searchView ;
    private View back_img ;
    private FlowLayoutScrollView flowLayout ;
    /**
     * Tag adapter for the search history; getHistoryLocalData empties and refills it after every
     * history change.
     */
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;
    private View history_dele;
    /**
     * Parsed history entries, newest first; tag clicks index into this field, so it must stay in
     * step with what the tag adapter holds.
     */
    private List<KnowQuestionLabelData.MessagemodelBean> search_list;
    private TextView no_history ;

    private RelativeLayout sea_result ;
    private RecyclerView mlistView;
    private SmartRefreshLayout smartRefreshLayout;
    private MineTASAdapter studyAdapter;
    private List<TASListData.MessagemodelBean> studyCourseList;
    /**
     * Page to request; load-more raises it before the request and StudyMineData lowers it again
     * when a later page comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Keyword sent with every page request; it is set on submit, so refresh and load-more repeat
     * the same search.
     */
    private String search = "" ; //搜索内容
    /**
     * Sent as the "type" parameter; nothing in this class reassigns it, so every request carries
     * -1.
     */
    private int type = -1 ;

    @Override
    protected int getContentViewResId() {
        return R.layout.recom_search;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("搜索TAS课程");
        searchView.setOnQueryTextListener(this);
        history_dele = findViewById(R.id.history_dele);
        no_history = (TextView)findViewById(R.id.no_history);
        flowLayout = (FlowLayoutScrollView) findViewById(R.id.flsv);

        sea_result = (RelativeLayout)findViewById(R.id.sea_result);
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smart_cour);
        mlistView = (RecyclerView)findViewById(R.id.listView_study);

        //获取RecyclerView，设置LinearLayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(manager);
        mlistView.setBackgroundColor(Color.parseColor("#F5F3F3"));
        // setSearchUI looks up children of searchView, so it must run after searchView is bound
        // above.
        setSearchUI();
    }

    @Override
    protected void initData() {
        search_list = new ArrayList<>();
        studyCourseList = new ArrayList<>();

        studyAdapter = new MineTASAdapter(mContext, studyCourseList);
        mlistView.setAdapter(studyAdapter);

        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(search_list){
            @Override
            public void bindDataToView(ViewHolder holder, int position, KnowQuestionLabelData.MessagemodelBean data) {
                holder.setText(R.id.tv,data.getLableName());
            }

            @Override
            public void onItemClick(int position, KnowQuestionLabelData.MessagemodelBean data) {
                // Reuses the tapped keyword; setQuery with submit true fires onQueryTextSubmit,
                // which records it, shows results and loads page 1.
                search  = search_list.get(position).getLableName();
                searchView.setQuery(search , true);
            }

            @Override
            public int getItemLayoutID(int position, KnowQuestionLabelData.MessagemodelBean data) {
                return R.layout.item_searchtv;
            }
        }  ;

        flowLayout.setAdapter(flowLayoutAdapter);
        smartRefresh();

       //初始化搜索记录
        getHistoryLocalData();

        //TAS条目点击监听
        studyAdapter.setOnItemClickListener(new MineTASAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each value is made a string with "" + so the detail screen reads all three
                // extras as strings.
                Log.e("tasdetail" , studyCourseList.get(position).getCOURSE_ID() + "----" + studyCourseList.get(position).getCOURSE_TYPE());
                Intent intent=new Intent(mContext , TASDetailActivity.class);
                intent.putExtra("Id" , ""+studyCourseList.get(position).getId());//课程 id
                intent.putExtra("CourID" , ""+studyCourseList.get(position).getCOURSE_ID());//课程 id
                intent.putExtra("CourType" , ""+studyCourseList.get(position).getCOURSE_TYPE());//课程类型
                mContext.startActivity(intent);

            }
        });
    }

    /**
     *设置刷新
     */
    private void smartRefresh(){

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts the current keyword at page 1; the list is emptied and the adapter
                // notified first, so old rows vanish while the request runs.
                pageIndex = 1 ;
                studyCourseList.clear();
                studyAdapter.notifyDataSetChanged();
                getStudyTASData();

            }
        });
        //加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request; if this page is empty, StudyMineData lowers it so the
                // next load-more asks for the same page again.
                pageIndex ++ ;
                getStudyTASData();

            }
        });

    }

    /**
     * 请求我的tas课程接口
     */
    private void getStudyTASData() {

        // All values go out as text, e.g. page 2 with type -1 is sent as "2" and "-1".
        Map<Object, Object> map_params = new HashMap();
        map_params.put("uid", spUtil.getString("uid", ""));
        //第几页
        map_params.put("pageIndex", ""+pageIndex);
        //类型
        map_params.put("type", "" + type);
        //输入内容
        map_params.put("keyword", search);
        new StudyMinePresenter(this).StudyMineUrl("api/TAS/GetNewTasCourse", map_params);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        history_dele.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                //收起键盘
                closePeek();
                //结束页面
                finish();
                break;

            case R.id.history_dele:
                //点击清除历史记录
                spUtil.putString("tasSearchList", "");
                getHistoryLocalData();
                break;
        }
    }

    /**
     * 读取或者首次获取--> 读取搜索记录
     */
    private void getHistoryLocalData() {

        // Both the list and the adapter are emptied first, so a reload never shows stale or
        // duplicated tags.
        search_list.clear();
        flowLayoutAdapter.clear();

        // No stored history: the tag area turns INVISIBLE, keeping its space, and the no-history
        // text is shown.
        if(spUtil.getString("tasSearchList", "").equals("")){ //没有缓存
            Log.e("tas-----", "已经记录--暂无数据");
            flowLayout.setVisibility(View.INVISIBLE);
            no_history.setVisibility(View.VISIBLE);
        }else{



            flowLayout.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            Log.e("tas-----", "已经记录--进行读取");

            String string = spUtil.getString("tasSearchList", "");

            Log.e("getString-----" , string);
            Gson gson = new Gson();
            // The parsed list replaces search_list, so tag clicks index into the same entries
            // given to the adapter below.
            search_list = gson.fromJson(string, new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>(){}.getType());

            Log.e("获取到转化的obj----tas -" , search_list + "");

            // A stored empty JSON array such as "[]" ends up here: the tag area stays visible but
            // empty and a toast says there is no cache.
            if(search_list.size() == 0) ToastAlone.show("暂无本地缓存");

            flowLayoutAdapter.addAll(search_list);

        }

    }

    /*保存搜索记录到本地*/
    private void addSearchToLocal(String keyword){
        // The keyword is wrapped in the bean type the tag adapter displays, with id -1 and not
        // selected.
        KnowQuestionLabelData.MessagemodelBean coursedown = new KnowQuestionLabelData.MessagemodelBean() ;
        coursedown.setId(-1);
        coursedown.setLableName(keyword);
        coursedown.setIsSelect(0);

        if(spUtil.getString("tasSearchList", "").equals("")){
            Log.e("tas-----", "历史--重新创建");
            //不存在创建
            List<KnowQuestionLabelData.MessagemodelBean> courselist = new ArrayList<>();
            courselist.add(coursedown);
            Gson gson = new Gson();
            String jsonString = gson.toJson(courselist);
            Log.e("downloa-jsonString-----" , jsonString );
            spUtil.putString("tasSearchList", jsonString);

        }else{
            Log.e("tas-----", "历史--进行读取");

            //存在读取
            String string = spUtil.getString("tasSearchList", "");

            Log.e("getString-----" , string);
            Gson gson = new Gson();
            List<KnowQuestionLabelData.MessagemodelBean> courselist = new ArrayList<>();

            ArrayList<KnowQuestionLabelData.MessagemodelBean> objectlist = gson.fromJson(string, new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>(){}.getType());
            Log.e("获取到转化的obj-----" , objectlist + "");
            // Counts stored entries that newequals says match the new keyword; any match means it
            // is already recorded.
            int isequalid = 0; //用来判断是相同的课件
            for (KnowQuestionLabelData.MessagemodelBean data_cour : objectlist) {

                if(data_cour.newequals(coursedown)){
                    Log.e("循环比较-----" , "存在相同id数");
                    isequalid ++; //id相同，已经存在内存中
                }else{
                    Log.e("循环比较-----" , "不不不存在相同id数");
                }

            }
            // Only a new keyword is written. It goes to the front, and if that makes eleven
            // entries the last (oldest) one is dropped, so at most ten are kept. A repeated
            // keyword leaves the stored order as it was.
            if(isequalid == 0){ //不存在相同id 的文件
                objectlist.add( 0, coursedown );
                if(objectlist.size() > 10) objectlist.remove(objectlist.size() -1);

                String jsonString = gson.toJson(objectlist);
                Log.e("downloa-jsonString-----" , jsonString );
                spUtil.putString("tasSearchList", jsonString);
                Log.e("getstr-spUtil-----" , spUtil.getString("tasSearchList", ""));
            }
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("onQueryTextSubmit" , "onQueryTextSubmit---");
        //搜索历史记录
        addSearchToLocal(query);
        Log.e("onQueryTextSubmit" , "记录完成");
        //下滑, 加载课程
        sea_result.setVisibility(View.VISIBLE);
        searchView.clearFocus(); //避免键盘多次弹出

        // Every submission restarts at page 1 with an empty list; search must be set before
        // getStudyTASData reads it.
        studyCourseList.clear();
        studyAdapter.notifyDataSetChanged();
        search = query;
        pageIndex = 1 ;
        getStudyTASData();

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // 当搜索内容改变时触发该方法
        if (!TextUtils.isEmpty(newText)) {
        } else {
            // Only the change to an empty box while results are showing switches back: the history
            // is reloaded, since it may have gained the last query, the panel is hidden and paging
            // is reset. Non-empty edits do nothing until submit.
            if(sea_result.getVisibility() == View.VISIBLE){ //原来显示searchresult
                getHistoryLocalData();
                sea_result.setVisibility(View.GONE);
                pageIndex = 1 ;
                studyCourseList.clear();
            }
        }
        return true;
    }

    /**
     * 收起软键盘
     */
    private void closePeek() {
        // The keyboard is hidden only when peekDecorView returns a view whose window token can be
        // passed.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置 textview 样式
     */
    private void setSearchUI() {
        /*  以下——设置 searchview 的搜索图标样式 */
        int searchImgId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        // 使用ImageView获取放大镜图标，用来设置内容
        ImageView search_mag_icon = (ImageView) searchView.findViewById(searchImgId);
        // The magnifier icon is hidden and also given a 0x0 size, so it takes no room in the bar.
        search_mag_icon.setVisibility(View.GONE);
        //  隐藏searchhview的放大镜
        search_mag_icon.setLayoutParams(new LinearLayout.LayoutParams(0,0));
        /*  以上——设置searchview的搜索图标样式 */
        /*  以下——设置searchview内容字体 */
        int textViewId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        //是通过id找到searchview搜索框内容的文本
        TextView textView = ((TextView)searchView.findViewById(textViewId));
        // Casts to LinearLayout params, which assumes the text field sits in a LinearLayout, then
        // sets its height to wrap its content.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) textView.getLayoutParams();
        ll.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //  设置字体控件的高度
        textView.setLayoutParams(ll);
        //  内容样式
        if (searchView != null) {
            try {
                // mSearchPlate is a private SearchView field read by reflection; any failure is
                // only printed and the plate keeps its default background.
                Field underlineField = searchView.getClass().getDeclaredField("mSearchPlate");
                underlineField.setAccessible(true);
                View underlineView = (View) underlineField.get(searchView);
                //获得seachview 中的mSearchPlate对象
                underlineView.setBackgroundColor(Color.TRANSPARENT);
                //通过设置该横线底图为透明色，实现透明下划线效果
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /*  以上——设置searchview内容字体 */
        /*  以下——设置文本内容 */
        int id2 = searchView.getContext().getResources().getIdentifier("android:id/search_src_text",null,null);
        TextView textView2 = (TextView)searchView.findViewById(id2);
        // With one argument setTextSize uses sp, so the query text is 14sp.
        textView2.setTextSize(14);
        /*  以上——设置文本内容 */
        // 设置光标颜色
        int id3 = searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        // 获取searchview
        View search_plate = searchView.findViewById(id3);
        if(search_plate != null){
            // The cursor drawable goes into the private TextView field mCursorDrawableRes; if that
            // fails the exception is swallowed and the default cursor stays.
            int content_id = (int) search_plate.getContext().getResources()
                    .getIdentifier("android:id/search_src_text", null, null);
            //获取搜索框
            TextView text = (TextView) search_plate.findViewById(content_id);
            try {
                //通过反射获得mCursorDrawableRes字段
                Field cursorField = TextView.class.getDeclaredField("mCursorDrawableRes");
                cursorField.setAccessible(true);
                //设置mCursorDrawableRes字段(在属性资源文件中进行修改了)
                cursorField.set(text , R.drawable.cursor_color);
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
    public void StudyMineData(final String response) {

        // The reply may arrive off the main thread, so parsing and all view updates are posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Gson gson = new Gson();
                // A first parse as CodeData reads only the status; the full TASListData parse
                // happens only when getMessage() is 1.
                CodeData codeData = gson.fromJson(response, CodeData.class);

                //动画效果停止
                smartRefreshLayout.finishRefresh();
                // Both animations are stopped whatever the outcome, so no spinner is left running
                // after a failed reply.
                smartRefreshLayout.finishLoadMore();

                if(codeData.getMessage() == 1){
                    TASListData tasListData = gson.fromJson(response, TASListData.class);

                    // Page 1 replaces the list with the reply's list and later pages append to it;
                    // e.g. a refresh after three pages shows only the new first page.
                    if (pageIndex == 1)
                        studyCourseList = tasListData.getMessagemodel();
                    else
                        studyCourseList.addAll(tasListData.getMessagemodel());

                    // The adapter gets the current list passed in, since on page 1 it is a new
                    // object.
                    studyAdapter.setDatas(studyCourseList, 1);

                }else{
                    // A failed later page undoes load-more's increment (page 3 empty goes back to
                    // 2) so the next load-more retries it; on page 1 it reports that there are no
                    // courses.
                    if(pageIndex > 1){
                        pageIndex --;
                        ToastAlone.show("暂无更多TAS课程");
                    }else{
                        pageIndex = 1 ;
                        ToastAlone.show("暂无TAS课程");
                    }
                }
            }
        });
    }

}
