/*
 * Exam search screen: a SearchView, a saved history of up to ten terms shown as tags, and a paged
 * result list that reuses ExamListAdapter. Submitting a query, whether typed or produced by a tag
 * tap that calls setQuery with submit, does four things: it records the term in spUtil under
 * "examSearchList" as a JSON array, shows the results panel, and requests page 1 through
 * StudyMinePresenter. StudyMineData then replaces or appends to examPaperList according to
 * pageIndex. Clearing the text while results are shown reloads the history and hides the results
 * panel. setSearchUI restyles the SearchView's inner framework views by resource-name lookup and
 * reflection, and ties search_mark's visibility to the soft keyboard.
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
import com.mirilor.appacc.adapter.ExamListAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExamListData;
import com.mirilor.appacc.bean.MessageBean;
import com.mirilor.appacc.bean.KnowQuestionLabelData;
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

/**
 * 考试搜索
 */
public class ExamSearchActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, StudyMineContract.StudyMineIView {
    private SearchView searchView;
    private FlowLayoutScrollView flowLayout;
    private TextView no_history;
    /**
     * History entries decoded from spUtil. getHistoryLocalData replaces this reference with the
     * parsed list, and tag clicks read from it by position, so it must stay in step with what
     * flowLayoutAdapter shows.
     */
    private List<KnowQuestionLabelData.MessagemodelBean> search_list;
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;
    private View back_img, history_dele, search_mark;
    private RelativeLayout sea_result;
    private RecyclerView mlistView;
    private SmartRefreshLayout smartRefreshLayout;
    private List<MessageBean> examPaperList;
    private ExamListAdapter examListAdapter;
    /**
     * 1-based result page. It is reset to 1 on submit, refresh and cleared text, bumped on
     * load-more, and stepped back when a later page comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Term sent as seachWord, taken from the tapped tag or the submitted query.
     */
    private String searchW = "";


    @Override
    protected int getContentViewResId() {
        return R.layout.recom_search;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);


        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("搜索考试");
        searchView.setOnQueryTextListener(this);
        search_mark = findViewById(R.id.search_mark);


        history_dele = findViewById(R.id.history_dele);
        no_history = findViewById(R.id.no_history);
        flowLayout = findViewById(R.id.flsv);


        sea_result = findViewById(R.id.sea_result);
        smartRefreshLayout = findViewById(R.id.smart_cour);
        mlistView = findViewById(R.id.listView_study);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(linearLayoutManager);
        mlistView.setBackgroundColor(Color.parseColor("#F5F3F3"));

        setSearchUI();
    }

    @Override
    protected void initData() {
        search_list = new ArrayList<>();
        examPaperList = new ArrayList<>();

        examListAdapter = new ExamListAdapter(mContext, examPaperList);
        mlistView.setAdapter(examListAdapter);
        smartRefresh();


        // Each tag shows an entry's label. Tapping one puts the label in the box with submit set
        // to true, which runs onQueryTextSubmit, so the tag is recorded and searched exactly like
        // a typed query.
        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(search_list) {
            @Override
            public void bindDataToView(ViewHolder holder, int position, KnowQuestionLabelData.MessagemodelBean item) {
                holder.setText(R.id.tv, item.getLableName());
            }

            @Override
            public void onItemClick(int position, KnowQuestionLabelData.MessagemodelBean item) {
                searchW = search_list.get(position).getLableName();
                searchView.setQuery(searchW, true);
            }

            @Override
            public int getItemLayoutID(int position, KnowQuestionLabelData.MessagemodelBean item) {
                return R.layout.item_searchtv;
            }
        };
        flowLayout.setAdapter(flowLayoutAdapter);

        // Must run after flowLayoutAdapter is created, since it clears and refills that adapter.
        getHistoryLocalData();

        examListAdapter.setOnItemClickListener(new ExamListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(mContext, ExamDetailNewActivity.class);
                intent.putExtra("examID", "" + examPaperList.get(postion).getId());
                // Unlike ExamListActivity, examtype comes from each result's own type, because the
                // search is not tied to one tab.
                intent.putExtra("examtype", "" + examPaperList.get(postion).getType());
                startActivity(intent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is not cleared first here; the page-1 reply replaces it in
                // StudyMineData.
                pageIndex = 1;
                getRecomSearchData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Optimistic increment; StudyMineData steps pageIndex back if this page comes back
                // empty.
                pageIndex++;
                getRecomSearchData();
            }
        });
    }

    /**
     * 搜索操作
     */
    private void getRecomSearchData() {
        // Same endpoint and fields as ExamListActivity, but type is an empty string. This activity
        // is handed to the presenter as its view, and its StudyMineData method handles the reply.
        Map<Object, Object> map = new HashMap<>();
        map.put("uid", spUtil.getString("uid", ""));
        map.put("pageIndex", "" + pageIndex);
        map.put("seachWord", searchW);
        map.put("type", "");
        //获取考试搜索
        StudyMinePresenter examSearchPresenter = new StudyMinePresenter(this);
        examSearchPresenter.StudyMineUrl("api/Exams/Get", map);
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
                // Hides the keyboard before leaving the screen.
                closePeek();
                finish();
                break;
            case R.id.history_dele:
                // The empty string is how "no history" is stored; the reload that follows shows
                // no_history and hides the tags.
                spUtil.putString("examSearchList", "");
                getHistoryLocalData();
                break;
            case R.id.search_mark:
                // search_mark is only visible while the keyboard is up, so tapping it dismisses
                // input: focus leaves the box and the keyboard is hidden.
                searchView.clearFocus();
                closePeek();
                break;
        }
    }

    /**
     * Rebuilds the tag cloud from storage. Both the list and the adapter are cleared first, so a
     * reload does not stack tags on top of old ones.
     */
    private void getHistoryLocalData() {
        search_list.clear();
        flowLayoutAdapter.clear();
        String getString = spUtil.getString("examSearchList", "");
        // The empty string means no history was saved or it was deleted. An empty JSON array
        // instead takes the else branch and triggers the toast below.
        if (getString.equals("")) {
            Log.e("推荐-----", "已经记录--暂无数据");
            flowLayout.setVisibility(View.INVISIBLE);
            no_history.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            Log.e("推荐-----", "已经记录--进行读取");
            // Reads the same key again; the value matches getString above.
            String jsonString = spUtil.getString("examSearchList", "");
            Log.e("getString-----", jsonString);
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType();
            // The TypeToken carries the element type; without it Gson would not build
            // MessagemodelBean elements.
            search_list = gson.fromJson(jsonString, type);
            Log.e("获取到转化的obj-----", "" + search_list);
            if (search_list.size() == 0) {
                ToastAlone.show("暂无本地缓存");
            }
            flowLayoutAdapter.addAll(search_list);
        }
    }

    /**
     * 历史记录保存最新搜索
     */
    private void addSearchToLocal(String scname) {
        // Each saved term gets id -1 and isSelect 0, so stored entries differ only in their label.
        final KnowQuestionLabelData.MessagemodelBean messagemodelBeans = new KnowQuestionLabelData.MessagemodelBean();
        messagemodelBeans.setId(-1);
        messagemodelBeans.setLableName(scname);
        messagemodelBeans.setIsSelect(0);

        String getString = spUtil.getString("examSearchList", "");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
        }.getType();

        // The first save stores a one-element JSON array holding just this entry.
        if (getString.equals("")) {
            Log.e("推荐-----", "历史--重新创建");
            ArrayList<KnowQuestionLabelData.MessagemodelBean> recomMassList = new ArrayList<>();
            recomMassList.add(messagemodelBeans);
            String jsonString = gson.toJson(recomMassList);
            Log.e("downloa-jsonString-----", jsonString);
            spUtil.putString("examSearchList", jsonString);
        } else {
            Log.e("推荐-----", "历史--进行读取");
            String jsonString = spUtil.getString("examSearchList", "");
            Log.e("getString-----", jsonString);
            ArrayList<KnowQuestionLabelData.MessagemodelBean> recomMassList = new ArrayList<>();
            recomMassList = gson.fromJson(jsonString, type);
            Log.e("获取到转化的obj-----", "" + recomMassList);
            int isExist = 0;
            // Counts the stored entries for which newequals reports a match. Any count above zero
            // leaves the stored history untouched, so repeating a search does not move it to the
            // front.
            for (KnowQuestionLabelData.MessagemodelBean lb : recomMassList) {
                Boolean testisExist = lb.newequals(messagemodelBeans);
                if (testisExist) {
                    Log.e("循环比较-----", "存在相同id数");
                    isExist++;
                } else {
                    Log.e("循环比较-----", "不不不存在相同id数");
                }
            }
            if (isExist == 0) {
                // Newest first, capped at ten. For example, with ten entries stored, inserting at
                // 0 makes eleven, and removing index 10 drops the oldest, leaving ten.
                recomMassList.add(0, messagemodelBeans);
                if (recomMassList.size() > 10) {
                    recomMassList.remove(recomMassList.size() - 1);// 删除最后
                }
                jsonString = gson.toJson(recomMassList);
                Log.e("downloa-jsonString-----", jsonString);
                spUtil.putString("examSearchList", jsonString);
                Log.e("getstr-spUtil-----", "" + spUtil.getString("examSearchList", ""));
            }
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("onQueryTextSubmit", "onQueryTextSubmit---");
        addSearchToLocal(query);
        // The results panel is shown over the history; onQueryTextChange hides it again when the
        // text is cleared.
        sea_result.setVisibility(View.VISIBLE);

        searchView.clearFocus();//隐藏键盘
        // Old results disappear from the screen at once, before page 1 is requested.
        examPaperList.clear();
        examListAdapter.notifyDataSetChanged();

        // searchW and pageIndex must be set before getRecomSearchData, which reads both.
        searchW = query;
        pageIndex = 1;
        getRecomSearchData();

        // Returning true tells SearchView the submit was handled, so it performs no default
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Acts only when the box becomes empty while results are showing. Typing, or clearing the
        // box while the history is already visible, does nothing.
        if (TextUtils.isEmpty(newText)) {
            if (sea_result.getVisibility() == View.VISIBLE) {
                getHistoryLocalData();
                sea_result.setVisibility(View.GONE);
                pageIndex = 1;
                examPaperList.clear();
            }
        }
        return true;
    }

    /**
     * 关闭键盘事件
     */
    private void closePeek() {
        // peekDecorView returns null if the window has no decor view yet; in that case there is no
        // window token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Flag 0 sets no restriction such as HIDE_IMPLICIT_ONLY, so the keyboard is hidden
            // however it was opened.
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 更改搜索布局
     */
    private void setSearchUI() {
        // 隐藏SearchView的图标
        int search_mag_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        // These ids belong to SearchView's internal layout, so they are looked up by name at
        // runtime with getIdentifier.
        ImageView search_mag_icon = searchView.findViewById(search_mag_icon_id);
        search_mag_icon.setVisibility(View.GONE);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
        search_mag_icon.setLayoutParams(param);

        // 修改SearchView输入框的高度
        int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(searchTextId);
        // The text field's parent must be a LinearLayout for this cast to succeed.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);

        // 去掉搜索框背景
        SearchView searchView_edit_frame = searchView;
        if (searchView_edit_frame != null) {
            try {
                // mSearchPlate is a private SearchView field read by reflection. Any failure, such
                // as the field being absent, is caught and printed, and the plate keeps its
                // background.
                Field mSearchPlate = searchView_edit_frame.getClass().getDeclaredField("mSearchPlate");
                mSearchPlate.setAccessible(true);
                View mSearchPlateView = (View) mSearchPlate.get(searchView_edit_frame);
                // Color 0 has alpha 0, so the plate becomes fully transparent.
                mSearchPlateView.setBackgroundColor(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int search_src_text_id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        // Same text field as the one found through searchTextId above; setTextSize with a bare
        // number uses sp units.
        TextView search_src_text = searchView.findViewById(search_src_text_id);
        // 设置该SearchView默认文本大小
        search_src_text.setTextSize(14);
        //android:id/search_plate 改变光标颜色
        int arc_id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View v = searchView.findViewById(arc_id);
        if (v != null) {
            TextView t = (TextView) v.findViewById(v.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            try {
                // mCursorDrawableRes is a private TextView field; setting it swaps in the
                // cursor_color drawable. Any failure is silently ignored and the default cursor
                // remains.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(t, R.drawable.cursor_color);
            } catch (Exception ignored) {
            }
        }

        // The keyboard's visibility drives search_mark: it is shown while the keyboard is up, so a
        // tap on it can dismiss the keyboard through onClick.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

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
    protected void onDestroy() {
        super.onDestroy();

        // The keyboard is hidden after the base class has run its own teardown.
        closePeek();
    }

    /**
     * Same handling as ExamListActivity's ExamListData: the reply is parsed as CodeData for the
     * status, and again as ExamListData only when the status is 1. Spinners are stopped on every
     * outcome.
     */
    @Override
    public void StudyMineData(String data) {

        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(data, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (codeData.getMessage() == 1) {
                    ExamListData examListData = gson.fromJson(data, ExamListData.class);
                    if (pageIndex == 1) {
                        // Replacing the backing list on page 1 is what removes stale rows after a
                        // pull-to-refresh here, since onRefresh does not clear them.
                        examPaperList = examListData.getMessagemodel();
                    } else {
                        examPaperList.addAll(examListData.getMessagemodel());
                    }
                    examListAdapter.setListData(examPaperList);
                } else {
                    // A failed later page steps pageIndex back, so the next load-more retries it;
                    // e.g. an empty page 3 leaves pageIndex at 2.
                    if (pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                        ToastAlone.show("暂无更多考试");
                    } else {
                        pageIndex = 1;
                        ToastAlone.show("暂无考试");
                    }
                }

            }
        });
    }
}
