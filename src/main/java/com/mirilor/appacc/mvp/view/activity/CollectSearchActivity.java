/*
 * Searches the user's favourites. A submitted keyword is saved to a local history of at most ten
 * entries and sent as a paged request to the collection-list endpoint through StudyMinePresenter.
 * Results arrive in StudyMineData, which replaces the list on page 1 and appends on later pages.
 * Pull-to-refresh resets pageIndex and load-more increments it. pageIndex and searchW are shared
 * state read by every request, and a failed load-more steps pageIndex back. Clearing the query
 * hides the result panel and shows the history chips again, and tapping a chip resubmits its text
 * as a new query.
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
import com.mirilor.appacc.adapter.NoticeAdapter;
import com.mirilor.appacc.adapter.RecomCourAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowQuestionLabelData;
import com.mirilor.appacc.bean.MineStudyData;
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

public class CollectSearchActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, StudyMineContract.StudyMineIView {

    private RelativeLayout sea_result;
    private View back_img;
    private SearchView searchView;
    private View search_mark;
    private View history_dele;
    private FlowLayoutScrollView flowLayout;
    /**
     * Chips of past queries; each chip is a MessagemodelBean whose label name holds the query
     * text.
     */
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;
    /**
     * getHistoryLocalData replaces this reference with the list parsed from preferences. Chip taps
     * index into it by position, so it must stay in step with what the chip adapter holds.
     */
    private List<KnowQuestionLabelData.MessagemodelBean> search_list;
    private TextView no_history;

    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView mlistView;
    private RecomCourAdapter studyAdapter;
    private List<MineStudyData.MessagemodelBean> studyCourseList;
    /**
     * 1-based page of the current search. It is reset to 1 for a new query or a refresh,
     * incremented by load-more, and decremented again when a later page does not succeed.
     */
    private int pageIndex = 1;
    /**
     * Keyword sent as "seachWd". It starts empty and is set on submit or on a chip tap.
     */
    private String searchW = "";

    @Override
    protected void initView() {

        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);

        // 搜索历史相关
        back_img = findViewById(R.id.back_img);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("搜索收藏");
        searchView.setOnQueryTextListener(this);
        search_mark = findViewById(R.id.search_mark);
        history_dele = findViewById(R.id.history_dele);
        no_history = (TextView) findViewById(R.id.no_history);
        flowLayout = (FlowLayoutScrollView) findViewById(R.id.flsv);

        // 搜索历史结果相关
        sea_result = (RelativeLayout) findViewById(R.id.sea_result);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_cour);
        mlistView = (RecyclerView) findViewById(R.id.listView_study);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(layoutManager);

        // setSearchUI looks up the SearchView's internal children, so it runs only after
        // searchView is bound above.
        setSearchUI();
    }

    @Override
    protected void initData() {
        // initData needs the views from initView. It must also create flowLayoutAdapter before
        // getHistoryLocalData runs, because that method clears and fills the adapter.
        search_list = new ArrayList<>();
        studyCourseList = new ArrayList<>();
        studyAdapter = new RecomCourAdapter(mContext, studyCourseList);
        mlistView.setAdapter(studyAdapter);
        smartRefresh();

        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(search_list) {
            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, KnowQuestionLabelData.MessagemodelBean item) {
                holder.setText(R.id.tv, item.getLableName());
            }

            @Override
            public void onItemClick(int position, KnowQuestionLabelData.MessagemodelBean item) {

                // Setting the query with submit true triggers onQueryTextSubmit, so a chip search
                // follows the same path as a typed one. That includes the history add, which is
                // skipped when newequals finds a match.
                searchW = search_list.get(position).getLableName();
                searchView.setQuery(searchW, true);
            }

            @Override
            public int getItemLayoutID(int position, KnowQuestionLabelData.MessagemodelBean bean) {
                return R.layout.item_searchtv;
            }
        };
        flowLayout.setAdapter(flowLayoutAdapter);

        getHistoryLocalData();

        studyAdapter.setOnItemClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int Position) {
                Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                // The course id is passed as a string extra "ID". Position indexes
                // studyCourseList, which StudyMineData hands to the adapter through setDatas.
                intent.putExtra("ID",studyCourseList.get(Position).getCourseId()+"");
                mContext.startActivity(intent);
            }
        });


    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 so StudyMineData replaces the list rather than
                // appending to it.
                pageIndex = 1;
                getRecomSearchData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more advances the page before requesting. If the response is not a success,
                // StudyMineData undoes this increment.
                pageIndex++;
                getRecomSearchData();

            }
        });
    }

    private void getRecomSearchData() {
        // Each request builds a new presenter for this view. The map carries the stored "usn", the
        // page number as a string, and the current keyword.
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", ""+pageIndex);
        map.put("seachWd", searchW);
        StudyMinePresenter presenter = new StudyMinePresenter(this);
        presenter.StudyMineUrl("api/Favorite/GetCollectionList", map);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        history_dele.setOnClickListener(this);
        search_mark.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                closePeek();
                finish();
                break;
            case R.id.history_dele:
                // Stores an empty string, which getHistoryLocalData treats as no history, so the
                // chips hide and the empty label shows.
                spUtil.putString("collectSearchList", "");
                getHistoryLocalData();
                break;
            case R.id.search_mark:
                // search_mark is the overlay shown while the keyboard is up. Tapping it drops
                // focus and hides the keyboard.
                searchView.clearFocus();
                closePeek();
                break;

        }
    }

    //获取本地搜索历史
    private void getHistoryLocalData() {
        // Both lists are emptied first so a reload never duplicates chips.
        search_list.clear();
        flowLayoutAdapter.clear();
        // An empty stored value means no history. Otherwise the stored JSON array is parsed with a
        // TypeToken into beans. For example, after searching "a" then "b", the array holds b first
        // and then a, and the chips show in that order.
        if (!spUtil.getString("collectSearchList", "").equals("")) {
            flowLayout.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            Log.e("推荐-----", "已经记录--进行读取");
            String getString = spUtil.getString("collectSearchList", "");
            Log.e("getString-----", getString);

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {}.getType();
            search_list = gson.fromJson(getString, type);
            Log.e("获取到转化的obj-----", search_list + "");
            // If the parsed array has no elements, a toast is shown while the chip area stays
            // visible and empty.
            if (search_list.size() == 0) {
                ToastAlone.show("暂无本地缓存");
            }
            flowLayoutAdapter.addAll(search_list);
        } else {
            Log.e("推荐-----", "已经记录--暂无数据");
            flowLayout.setVisibility(View.INVISIBLE);
            no_history.setVisibility(View.VISIBLE);
        }
    }

    //本地添加搜索历史
    private void addSearchToLocal(String search) {
        // The new history entry uses id -1 and isSelect 0; only the label carries the query.
        KnowQuestionLabelData.MessagemodelBean SearchQuestLabel = new KnowQuestionLabelData.MessagemodelBean();
        SearchQuestLabel.setId(-1);
        SearchQuestLabel.setLableName(search);
        SearchQuestLabel.setIsSelect(0);
        if (!spUtil.getString("collectSearchList", "").equals("")) {
            Log.e("推荐-----", "历史--进行读取");
            String getString = spUtil.getString("collectSearchList", "");
            Log.e("getString-----", getString);

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {}.getType();
            ArrayList<KnowQuestionLabelData.MessagemodelBean> SearchList = new ArrayList<>();
            SearchList = gson.fromJson(getString, type);
            Log.e("获取到转化的obj-----", SearchList + "");
            int Sameid = 0;
            // Counts stored entries that newequals the new one. Any match leaves the history
            // unchanged, so a repeated query keeps its old position instead of moving to the
            // front.
            for (KnowQuestionLabelData.MessagemodelBean item : SearchList) {

                if (item.newequals(SearchQuestLabel)) {
                    Log.e("循环比较-----", "存在相同id数");
                    Sameid++;
                } else {
                    Log.e("循环比较-----", "不不不存在相同id数");
                }
            }
            if (Sameid == 0) {
                // New entries go to the front. When that makes eleven entries, the last (oldest)
                // is dropped, keeping at most ten: ten stored plus one new gives size 11, so index
                // 10 is removed.
                SearchList.add(0, SearchQuestLabel);
                //始终限定个数
                if (SearchList.size() > 10) {
                    SearchList.remove(SearchList.size() - 1);
                }
                String jsonString = gson.toJson(SearchList);
                Log.e("downloa-jsonString-----", jsonString);
                spUtil.putString("collectSearchList", jsonString);
                Log.e("getstr-spUtil-----", spUtil.getString("collectSearchList", "") + "");
            }
        } else {
            Log.e("推荐-----", "历史--重新创建");
            // With no stored history, a one-element array is started and saved.
            ArrayList<KnowQuestionLabelData.MessagemodelBean> SearchList = new ArrayList<>();
            SearchList.add(SearchQuestLabel);
            Gson gson = new Gson();
            String jsonString = gson.toJson(SearchList);
            Log.e("downloa-jsonString-----", jsonString);
            spUtil.putString("collectSearchList", jsonString);

        }

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("onQueryTextSubmit", "onQueryTextSubmit---");
        addSearchToLocal(query);  //本地添加历史记录
        // Submitting shows the result panel, clears old results at once, and requests page 1 for
        // the new keyword. The history add runs first, but the chips are only reloaded when the
        // query is later cleared.
        sea_result.setVisibility(View.VISIBLE);
        searchView.clearFocus(); //清除焦点
        studyCourseList.clear();
        studyAdapter.notifyDataSetChanged();

        searchW = query;
        pageIndex = 1;
        getRecomSearchData();

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The screen returns to history only when the query becomes empty while results are
        // showing. The chips are reloaded so new queries appear, and paging resets.
        if (TextUtils.isEmpty(newText)) {
            if (sea_result.getVisibility() == View.VISIBLE) {
                getHistoryLocalData();
                sea_result.setVisibility(View.GONE);
                pageIndex = 1;
                studyCourseList.clear();
            }
        }
        return true;
    }

    /**
     * 隐藏键盘
     */
    private void closePeek() {
        // peekDecorView returns null if the window has no decor yet, and in that case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void setSearchUI() {
        //  隐藏搜索图标
        int searchMagId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView mSearchMagIcon = searchView.findViewById(searchMagId);
        mSearchMagIcon.setVisibility(View.GONE);
        mSearchMagIcon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        //输入框高度自适应
        int textId_new = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(textId_new);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(params);

        //去掉搜索框底部阴影
        if (searchView != null) {
            try {  //--拿到字节码
                // mSearchPlate is a private SearchView field, read by reflection to make the plate
                // background transparent. Any exception is printed and the remaining setup
                // continues.
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //输入框字号
        int textId_cursor = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        // A second lookup of the same text field, used only to set a 14sp text size.
        TextView textView_cursor = (TextView) searchView.findViewById(textId_cursor);
        textView_cursor.setTextSize(14);

        //获取搜索框父布局
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View textView1 = searchView.findViewById(id);
        if (textView1 != null) {
            //光标颜色
            final TextView searchText = (TextView) textView1.findViewById(textView1.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            // Reflection points TextView's private cursor drawable resource at the app's own
            // drawable. Any failure is ignored silently and the default cursor stays.
            try {

                //然后通过反射找到这个类内部的一个属性
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                //注意，第一个是属性所在的对象，第二个是你要替换的资源Id
                mCursorDrawableRes.set(searchText, R.drawable.cursor_color);
            } catch (Exception e) {
            }
        }

        // Keyboard show and hide events toggle search_mark, the overlay whose tap closes the
        // keyboard.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //在显示键盘的时候会执行这个方法，参数height是代表软键盘的高度
                Log.e("keyBoardShow", "键盘弹出");
                search_mark.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                //在隐藏键盘时会执行这个方法，参数height代表的是软键盘的高度
                Log.e("keyBoardShow", "键盘收起");
                search_mark.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard once more as the screen is destroyed.
        closePeek();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.recom_search;
    }

    @Override
    public void StudyMineData(String message) {

        // The reply is first parsed as CodeData just to read its status. The full MineStudyData
        // parse happens only on success, and all UI updates are posted through runOnUiThread.
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(message, CodeData.class);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Both the refresh and the load-more indicators are stopped, whichever one started
                // the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                if (codeData.getMessage() == 1) {

                    // 获取成功
                    MineStudyData mineStudyData = gson.fromJson(message, MineStudyData.class);
                    // Page 1 replaces the list reference with the parsed one, and later pages
                    // append to it before setDatas hands the list to the adapter. For example,
                    // page 1 with 10 items plus a load-more with 5 gives 15.
                    if (pageIndex == 1) {
                        studyCourseList = mineStudyData.getMessagemodel();
                    }else {
                        studyCourseList.addAll(mineStudyData.getMessagemodel());
                    }
                    studyAdapter.setDatas(studyCourseList);
                }else {

                    // A non-success status on a later page is treated as the end of the data, and
                    // pageIndex steps back. For example, if page 3 fails, pageIndex becomes 2, so
                    // the next load-more asks for page 3 again.
                    if (pageIndex > 1) {

                        pageIndex--;
                        ToastAlone.show("暂无更多收藏内容");
                    }else {
                        // On page 1, a failure means nothing matched. The page is held at 1 and
                        // the list is left unchanged.
                        pageIndex = 1;
                        ToastAlone.show("暂无收藏内容");
                    }
                }



            }
        });

    }
}
