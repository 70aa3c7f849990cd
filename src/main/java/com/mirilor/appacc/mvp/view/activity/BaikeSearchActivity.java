/*
 * Search screen for knowledge entries: it shows past searches as tags, runs paged keyword searches
 * and lists the results, opening BaikeDetailActivity for a tapped result. History is a JSON array
 * of KnowQuestionLabelData.MessagemodelBean stored under the "baikeSearchList" preference key.
 * addSearchToLocal writes that history on each submit, and getHistoryLocalData reads it back into
 * the flow layout. Submitting a query, or tapping a tag, which submits through setQuery, resets
 * pageIndex to 1 and requests through StudyMinePresenter. Refresh and load-more change pageIndex
 * and request again, and StudyMineData replaces or appends results depending on pageIndex.
 * Clearing the query text switches back to the history view.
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
import com.mirilor.appacc.adapter.TrainAlbumAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowQuestionLabelData;
import com.mirilor.appacc.bean.TrainAlbumListData;
import com.mirilor.appacc.bean.BaikeDetailData;
import com.mirilor.appacc.mvp.presenter.study_mine.StudyMinePresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyMineContract;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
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

public class BaikeSearchActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener
,StudyMineContract.StudyMineIView{

    /**
     * search_mark is an overlay shown only while the soft keyboard is up; tapping it clears focus
     * and hides the keyboard.
     */
    private View back_img,history_dele,search_mark;
    private FlowLayoutScrollView flowLayout;
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;
    private RecyclerView mlistView;
    private List<KnowQuestionLabelData.MessagemodelBean> search_list;
    private TextView no_history;
    private SearchView searchView;
    private RelativeLayout sea_result;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page number sent to the server. Page 1 replaces the result list in StudyMineData,
     * and any higher page appends to it.
     */
    private int pageIndex = 1;
    /**
     * The current keyword, sent as "seachWd". Refresh and load-more reuse it, so paging continues
     * the last submitted search.
     */
    private String searchW = "";
    private List<BaikeDetailData.MessagemodelBean> baikeList;
    private TrainAlbumAdapter baikeAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.recom_search;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext,false);
        back_img = findViewById(R.id.back_img);

        searchView = (SearchView)findViewById(R.id.searchView);
        searchView.setQueryHint("搜索百科");
        searchView.setOnQueryTextListener(this);
        search_mark = findViewById(R.id.search_mark);
        history_dele = findViewById(R.id.history_dele);
        no_history = (TextView)findViewById(R.id.no_history);

        flowLayout = (FlowLayoutScrollView)findViewById(R.id.flsv);
        sea_result = (RelativeLayout)findViewById(R.id.sea_result);
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smart_cour);

        mlistView = (RecyclerView) findViewById(R.id.listView_study);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(linearLayoutManager);
        mlistView.setBackgroundColor(Color.parseColor("#F5F3F3"));

        // Must run after searchView and search_mark are looked up above, because it reaches into
        // the SearchView's child views and toggles search_mark.
        setSearchUI();
    }

    @Override
    protected void initData() {
        search_list = new ArrayList<>();
        baikeList = new ArrayList<>();
        baikeAdapter = new TrainAlbumAdapter(mContext,baikeList);
        mlistView.setAdapter(baikeAdapter);

        smartRefresh();
        // Tag clicks read search_list by position. This matches the adapter's order because
        // getHistoryLocalData fills both from the same parsed list.
        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(search_list) {
            @Override
            public void bindDataToView(ViewHolder holder, int pos, KnowQuestionLabelData.MessagemodelBean type_list) {
                holder.setText(R.id.tv,type_list.getLableName());
            }

            @Override
            public void onItemClick(int position, KnowQuestionLabelData.MessagemodelBean type_list) {
                searchW = search_list.get(position).getLableName();
                // Passing true submits the query, which goes through onQueryTextSubmit: it saves
                // the tag to history again and starts a fresh search from page 1.
                searchView.setQuery(searchW,true);
            }

            @Override
            public int getItemLayoutID(int pos, KnowQuestionLabelData.MessagemodelBean s) {
                return R.layout.item_searchtv;
            }
        };
        flowLayout.setAdapter(flowLayoutAdapter);
        // Must come after flowLayoutAdapter is assigned, since getHistoryLocalData calls clear and
        // addAll on it.
        getHistoryLocalData();

        baikeAdapter.setOnItemClickListener(new TrainAlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(mContext, BaikeDetailActivity.class);
                // The id is sent as a string extra under "baikeID", the key BaikeDetailActivity
                // reads.
                mIntent.putExtra("baikeID",""+baikeList.get(position).getId());
                startActivity(mIntent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes back to page 1, so the response replaces the list rather than
                // appending to it.
                pageIndex =1;
                getRecomSearchData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is incremented before the request. If the server reports failure,
                // StudyMineData steps it back.
                pageIndex++;
                getRecomSearchData();
            }
        });
    }

    //搜索结果rec
    private void getRecomSearchData() {
        // Request body: the saved user name, the page number as a string, and the current keyword.
        Map<Object,Object> map = new HashMap<>();
        map.put("usn",spUtil.getString("usn",""));
        map.put("pageIndex",""+pageIndex);
        map.put("seachWd",searchW);
        new StudyMinePresenter(this).StudyMineUrl("api/KnowledgePoint/GetAllKnowledgePoint",map);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        history_dele.setOnClickListener(this);
        search_mark.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                // Hides the soft keyboard before leaving, so it does not stay open over the
                // previous screen.
                closePeek();
                finish();
                break;

            case R.id.history_dele:
                // An empty string is what getHistoryLocalData treats as "no history", so this both
                // clears the saved list and makes the reload show the empty state.
                spUtil.putString("baikeSearchList","");
                getHistoryLocalData();
                break;

            case R.id.search_mark:
                searchView.clearFocus();
                closePeek();

                break;

            default:
                break;
        }
    }

    //获取本地缓存
    private void getHistoryLocalData() {
        // Both the backing list and the adapter are emptied first, so reloading does not duplicate
        // tags.
        search_list.clear();
        flowLayoutAdapter.clear();
        if (spUtil.getString("baikeSearchList", "").equals("")) {
            Log.e("推荐-----", "已经记录--暂无数据");
            flowLayout.setVisibility(View.INVISIBLE);
            no_history.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            Log.e("推荐-----", "已经记录--进行读取");

            String getString = spUtil.getString("baikeSearchList", "");
            Log.e("getString-----", getString);

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {}.getType();
            // search_list is replaced by a freshly parsed list object, and the adapter is then
            // filled from that same object.
            search_list = gson.fromJson(getString, type);

            Log.e("获取到转化的obj-----", "" + search_list);
            // A stored empty JSON array ("[]") reaches this branch: the tag area stays visible but
            // empty, and a toast reports that nothing is cached.
            if(search_list.size() == 0){
                ToastAlone.show("暂无本地缓存");
            }
            flowLayoutAdapter.addAll(search_list);
        }
    }
    //搜索记录写入本地
    private void addSearchToLocal(String searchW) {
        // Each history entry uses a fixed id of -1 and isSelect 0, so entries differ only by their
        // label text.
        KnowQuestionLabelData.MessagemodelBean searchBean = new KnowQuestionLabelData.MessagemodelBean();
        searchBean.setId(-1);
        searchBean.setLableName(searchW);
        searchBean.setIsSelect(0);

        if (spUtil.getString("baikeSearchList", "").equals("")) {
            Log.e("推荐-----", "历史--重新创建");

            ArrayList<KnowQuestionLabelData.MessagemodelBean> strList = new ArrayList<>();
            strList.add(searchBean);

            Gson gson = new Gson();
            String jsonString = gson.toJson(strList);
            Log.e("downloa-jsonString-----", jsonString);
            spUtil.putString("baikeSearchList",jsonString);

        } else {
            Log.e("推荐-----", "历史--进行读取");

            String getString = spUtil.getString("baikeSearchList", "");
            Log.e("getString-----", getString);

            ArrayList<KnowQuestionLabelData.MessagemodelBean> strList = new ArrayList<>();

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {}.getType();
            strList = gson.fromJson(getString, type);

            Log.e("获取到转化的obj-----", "" + strList);
            int same_num = 0;
            // Counts stored entries that newequals reports as matching the new one; any match
            // means nothing is written.
            for (KnowQuestionLabelData.MessagemodelBean minstr : strList) {
                if (minstr.newequals(searchBean)) {
                    Log.e("循环比较-----", "存在相同id数");
                    same_num++;
                } else {
                    Log.e("循环比较-----", "不不不存在相同id数");
                }
            }
            //读取原先的缓存 判断有没有搜索重复的词的缓存
            if (same_num == 0) {
                //没有重复缓存 直接写入 并添加到集合0的位置
                strList.add(0, searchBean);
                // New entries go to the front and the list is capped at 10 by dropping the last
                // (oldest) one. For example, 10 saved entries plus a new one makes 11, and the
                // tail is removed to leave 10. A duplicate search leaves the stored order
                // unchanged.
                if (strList.size() > 10) {
                    strList.remove(strList.size() - 1);
                }
                //写入
                Gson gsonw = new Gson();
                // The whole list is re-serialized and overwrites the previous preference value.
                String jsonString = gsonw.toJson(strList);
                Log.e("downloa-jsonString-----", jsonString);
                spUtil.putString("baikeSearchList",jsonString);

                //再次读取一遍
                String getstrw = spUtil.getString("baikeSearchList", "");
                Log.e("getstr-spUtil-----", ""+getstrw);
            }
        }
    }

    /**
     * query完成时回调
     * */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("onQueryTextSubmit","onQueryTextSubmit---");
        // History is saved here, but the tags on screen are only reloaded when the query is later
        // cleared in onQueryTextChange.
        addSearchToLocal(query);

        sea_result.setVisibility(View.VISIBLE);
        searchView.clearFocus();
        //首先要清空课程列表 再进行网络请求
        baikeList.clear();
        baikeAdapter.notifyDataSetChanged();

        // searchW and pageIndex are set before the request reads them, so later load-more calls
        // continue this keyword from page 2.
        searchW = query;
        pageIndex = 1;
        getRecomSearchData();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs only when the text becomes empty while results are showing. It reloads history,
        // which picks up searches saved since the last load, hides the results and resets paging.
        if(TextUtils.isEmpty(newText) && (sea_result.getVisibility() == View.VISIBLE)){
            getHistoryLocalData();
            sea_result.setVisibility(View.GONE);
            pageIndex = 1;
            baikeList.clear();
        }
        return true;
    }

    //关闭键盘-公共调用
    private void closePeek() {
        // peekDecorView returns null when the window has no decor view yet, so the keyboard is
        // only hidden when there is a window token to use.
        View view = getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    //搜索框UI
    private void setSearchUI() {
        // Framework view ids are looked up by name at runtime. The magnifier icon is hidden and
        // given a 0x0 size so it takes no space in the row.
        int magId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView magImage = (ImageView) searchView.findViewById(magId);
        magImage.setVisibility(View.GONE);
        magImage.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        int search_text_id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView search_text = (TextView) searchView.findViewById(search_text_id);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) search_text.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        search_text.setLayoutParams(layoutParams);

        try {
            // Reads the SearchView's private mSearchPlate field by reflection to clear its
            // background. If the field is not found, the exception is printed and the default
            // background stays.
            Field field = searchView.getClass().getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View mSearchPlate = (View) field.get(searchView);
            mSearchPlate.setBackgroundColor(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int search_text_id2 = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView search_text2 = (TextView) searchView.findViewById(search_text_id2);
        search_text2.setTextSize(14);

        //设置光标颜色
        int search_plate_id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View search_plate = searchView.findViewById(search_plate_id);
        if (search_plate != null) {
            int editTextId = search_plate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView editqwe = (TextView)search_plate.findViewById(editTextId);
            try {
                // Sets the text field's cursor drawable through TextView's private
                // mCursorDrawableRes field. Any reflection failure is swallowed and leaves the
                // default cursor.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editqwe,R.drawable.cursor_color);//这里设置的是光标资源ID
            } catch(Exception ignored){
            }
        }
        //键盘监听
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            public void keyBoardShow(int height) {
                Log.e("keyBoardShow","键盘弹出");
                search_mark.setVisibility(View.VISIBLE);
            }
            public void keyBoardHide(int height) {
                Log.e("keyBoardShow","键盘收起");
                search_mark.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePeek();
    }

    @Override
    public void StudyMineData(String data) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(data,CodeData.class);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // Both indicators are stopped before the status is checked, so neither keeps spinning
            // after success or failure.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();

                if(codeData.getMessage() == 1){
                    TrainAlbumListData trainAlbumListData = gson.fromJson(data, TrainAlbumListData.class);
                    // Page 1 replaces baikeList with the parsed list object, and later pages
                    // append to it. The adapter then receives the resulting list through
                    // setListData.
                    if(pageIndex == 1){
                        baikeList = trainAlbumListData.getMessagemodel();
                    }else {
                        baikeList.addAll(trainAlbumListData.getMessagemodel());
                    }
                    baikeAdapter.setListData(baikeList);

                }else {
                    // A failed later page steps pageIndex back, so the next load-more asks for the
                    // same page again; for example, page 3 fails, pageIndex returns to 2, and the
                    // next load-more requests 3. A failure on page 1 leaves it at 1.
                    if(pageIndex > 1){
                        pageIndex--;
                        ToastAlone.show("暂无更多百科");
                    }else {
                        pageIndex = 1;
                        ToastAlone.show("暂无百科");
                    }
                }
            }
        });
    }
}
