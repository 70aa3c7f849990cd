/*
 * Runs a search screen for recommended courses with two states: a flow layout of up to ten past
 * searches kept as a JSON string in spUtil under "recomSearchList", and a paged result list inside
 * sea_result. Submitting a query, typed or tapped from history, records it in history, resets
 * paging and asks StudyMinePresenter for page 1. The presenter calls back into StudyMineData,
 * which replaces the list for page 1 and appends for later pages. The fields pageIndex and searchW
 * are shared by the refresh listeners, the submit handler and the callback. Clearing the query box
 * while results are shown switches back to history.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecomSearchActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, StudyMineContract.StudyMineIView {
    private SearchView searchView;
    private View search_mark;
    private RelativeLayout sea_result;
    private FlowLayoutScrollView flowLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mlistView;
    private RecomCourAdapter studyAdapter;
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;

    private List<MineStudyData.MessagemodelBean> studyCourseList;
    private List<KnowQuestionLabelData.MessagemodelBean> search_list;
    private TextView no_history;
    private View back_img, history_dele;

    /**
     * One-based page number sent with each request; refresh sets it to 1, load-more raises it
     * before the request, and StudyMineData lowers it again when a later page comes back empty.
     */
    private int pageIndex = 1;
    /**
     * The keyword sent as "seachWd"; it must be set before getRecomSearchData runs, because
     * pull-to-refresh and load-more reuse whatever value it holds.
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
        searchView.setQueryHint("搜索推荐课程");
        searchView.setOnQueryTextListener(this);
        search_mark = findViewById(R.id.search_mark);
        history_dele = findViewById(R.id.history_dele);
        no_history = findViewById(R.id.no_history);
        flowLayout = findViewById(R.id.flsv);
        sea_result = findViewById(R.id.sea_result);
        smartRefreshLayout = findViewById(R.id.smart_cour);
        mlistView = findViewById(R.id.listView_study);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(layoutManager);
        // Runs after searchView and search_mark are found, since it reaches into the SearchView's
        // children and registers the keyboard listener that shows and hides search_mark.
        setSearchUI();
    }

    @Override
    protected void initData() {
        search_list = new ArrayList<>();
        studyCourseList = new ArrayList<>();
        // The adapter starts on this same list object, so clearing it and calling
        // notifyDataSetChanged empties the screen without a setDatas call.
        studyAdapter = new RecomCourAdapter(mContext, studyCourseList);
        mlistView.setAdapter(studyAdapter);
        smartRefresh();

        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(search_list) {
            @Override
            public void bindDataToView(ViewHolder holder, int position, KnowQuestionLabelData.MessagemodelBean bean) {
                holder.setText(R.id.tv, bean.getLableName());
            }

            @Override
            public void onItemClick(int position, KnowQuestionLabelData.MessagemodelBean bean) {
                // Reads from search_list, which getHistoryLocalData keeps equal to what the flow
                // adapter shows, so positions line up.
                searchW = search_list.get(position).getLableName();
                // Passing true submits the query, so a history tap goes through onQueryTextSubmit
                // like typed text and moves that entry nowhere, since duplicates are not re-added.
                searchView.setQuery(searchW, true);
            }

            @Override
            public int getItemLayoutID(int position, KnowQuestionLabelData.MessagemodelBean bean) {
                return R.layout.item_searchtv;
            }
        };
        flowLayout.setAdapter(flowLayoutAdapter);

        // Must come after the flow adapter is built, because getHistoryLocalData clears and fills
        // flowLayoutAdapter.
        getHistoryLocalData();

        studyAdapter.setOnItemClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转详情
                Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                // The detail screen receives the course id as a string under the key "ID".
                intent.putExtra("ID", "" + studyCourseList.get(position).getCourseId());
                mContext.startActivity(intent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from the first page with the current keyword.
                pageIndex = 1;
                getRecomSearchData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request; if that page turns out empty,
                // StudyMineData steps it back so the next load-more asks for the same page again.
                pageIndex++;
                getRecomSearchData();
            }
        });
    }

    private void getRecomSearchData() {
        // Request fields are the stored user name, the page as a string and the keyword; a new
        // presenter is created for each call and reports back through StudyMineData.
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", (String) spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex + "");
        map.put("seachWd", searchW);
        StudyMinePresenter presenter = new StudyMinePresenter(this);
        presenter.StudyMineUrl("api/Course/GetRecommendCourse", map);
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
            case R.id.history_dele://一键删除历史
                // Writing an empty string is what getHistoryLocalData treats as "no history", so
                // the reload below shows no_history.
                spUtil.putString("recomSearchList", "");
                getHistoryLocalData();
                break;
            case R.id.search_mark:
                // Tapping the overlay drops focus and hides the keyboard; the keyboard listener
                // then hides the overlay itself.
                searchView.clearFocus();
                closePeek();
                break;
        }
    }

    /**
     * Rebuilds the history chips from storage, replacing search_list with the parsed list so that
     * item clicks index the same data the adapter holds.
     */
    private void getHistoryLocalData() {
        search_list.clear();
        flowLayoutAdapter.clear();
        // An empty stored string means no history; the flow layout is made INVISIBLE rather than
        // GONE, so it keeps its space.
        if (spUtil.getString("recomSearchList", "").equals("")) {
            Log.e("推荐-----", "已经记录--暂无数据");
            flowLayout.setVisibility(View.INVISIBLE);
            no_history.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            Log.e("推荐-----", "已经记录--进行读取");
            String getString = (String) spUtil.getString("recomSearchList", "");
            Log.e("getString-----", getString);
            search_list = new Gson().fromJson(getString, new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType());
            Log.e("获取到转化的obj-----", "" + search_list);
            // A stored "[]" parses to an empty list, which shows a toast while still showing the
            // empty flow layout.
            if (search_list.size() == 0) {
                ToastAlone.show("暂无本地缓存");
            }
            flowLayoutAdapter.addAll(search_list);
        }
    }

    /**
     * Adds a query to the front of the stored history, with id -1 and isSelect 0, skipping it when
     * an equal entry already exists.
     */
    private void addSearchToLocal(String ques) {
        KnowQuestionLabelData.MessagemodelBean data = new KnowQuestionLabelData.MessagemodelBean();
        data.setId(-1);
        data.setLableName(ques);
        data.setIsSelect(0);

        // With nothing stored yet, a new one-element JSON array is written.
        if (spUtil.getString("recomSearchList", "").equals("")) {
            Log.e("推荐-----", "历史--重新创建");
            List<KnowQuestionLabelData.MessagemodelBean> datas = new ArrayList<>();
            datas.add(data);
            String jsonSt = new Gson().toJson(datas);
            Log.e("downloa-jsonString-----", jsonSt);
            spUtil.putString("recomSearchList", jsonSt);
        } else {
            Log.e("推荐-----", "历史--进行读取");
            String getString = (String) spUtil.getString("recomSearchList", "");
            Log.e("getString-----", getString);
            List<KnowQuestionLabelData.MessagemodelBean> objectList = new ArrayList<>();
            objectList = new Gson().fromJson(getString, new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType());
            Log.e("获取到转化的obj-----", "" + objectList);
            int k = 0;
            // k counts stored entries that newequals reports as matching the new entry; any match
            // means nothing is written.
            for (KnowQuestionLabelData.MessagemodelBean find : objectList) {//查重
                if (Boolean.valueOf(find.newequals(data))) {
                    Log.e("循环比较-----", "存在相同id数");
                    k++;
                } else {
                    Log.e("循环比较-----", "不不不存在相同id数");
                }
            }
            if (k == 0) {
                objectList.add(0, data);
                // The list holds at most 10 entries: with 10 stored, inserting at index 0 makes 11
                // and the oldest, now last, is dropped, leaving 10.
                if (objectList.size() > 10) {
                    objectList.remove(objectList.size() - 1);//移除最后一个；最多缓存10个
                }
                //创建
                String jsonSt = new Gson().toJson(objectList);
                Log.e("downloa-jsonString-----", jsonSt);
                spUtil.putString("recomSearchList", jsonSt);
                Log.e("getstr-spUtil-----", "" + (String) spUtil.getString("recomSearchList", ""));
            }
        }
    }

    /**
     * The steps run in order: save to history, show the results panel, close the keyboard, empty
     * the old results, then set keyword and page 1 before requesting, since the request reads both
     * fields.
     */
    @Override
    public boolean onQueryTextSubmit(String message) {
        Log.e("onQueryTextSubmit", "onQueryTextSubmit---");
        addSearchToLocal(message);
        sea_result.setVisibility(View.VISIBLE);
        searchView.clearFocus();
        studyCourseList.clear();
        studyAdapter.notifyDataSetChanged();
        searchW = message;
        pageIndex = 1;
        getRecomSearchData();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        //输入框清空时回到搜索历史
        if (TextUtils.isEmpty(newText) && sea_result.getVisibility() == View.VISIBLE) {
            getHistoryLocalData();
            sea_result.setVisibility(View.GONE);
            pageIndex = 1;
            studyCourseList.clear();
        }
        return true;
    }

    private void closePeek() {
        // peekDecorView returns null if the window has no decor view yet, in which case there is
        // no keyboard to hide.
        View localView = getWindow().peekDecorView();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    private void setSearchUI() {
        // Framework view ids are looked up by name through getIdentifier to reach SearchView's
        // internal views: the magnifier icon is hidden and shrunk to 0x0, and the text field is
        // set to wrap its height.
        int searchImgId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchImage = searchView.findViewById(searchImgId);
        searchImage.setVisibility(View.GONE);
        searchImage.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(searchTextId);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(params);

        if (searchView != null) {
            // Reads SearchView's private mSearchPlate field by reflection to give the plate a
            // transparent background; if the field is missing, the exception is caught and the
            // default look remains.
            try {     //--拿到字节码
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

        int textId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView1 = searchView.findViewById(textId);
        textView1.setTextSize(14);
        //设置光标
        int autoCompleteTextViewID = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(autoCompleteTextViewID);
        // The plate is found by its framework id; when present, TextView's private
        // mCursorDrawableRes is set to R.drawable.cursor_color, and any reflection failure is
        // silently ignored.
        if (searchPlate != null) {
            int searchTextId1 = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView mSearchText = searchPlate.findViewById(searchTextId1);
            try {
                //这一段意识就是利用反射，修改EditText的mCursorDrawableRes属性
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                //设置外部变量的可访问性,暴力反射,获取私有属性
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(mSearchText, R.drawable.cursor_color);
            } catch (Exception e) {

            }
        }

        // search_mark is only visible while the soft keyboard is up, so a tap outside the field
        // can dismiss it.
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
        // Hides the keyboard when the screen is destroyed, as the back button also does before
        // finish.
        closePeek();
    }

    /**
     * The presenter's callback: the JSON is parsed once as CodeData to read the status, and only
     * on success a second time as MineStudyData; UI work is moved onto the main thread.
     */
    @Override
    public void StudyMineData(String json) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(json, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both refresh and load-more indicators are stopped whatever the outcome, since
                // either may have started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A message value of 1 is taken as success; any other value means no data for the
                // requested page.
                if (codeData.getMessage() == 1) {
                    MineStudyData studyData = gson.fromJson(json, MineStudyData.class);
                    if (pageIndex == 1) {
                        // On page 1 the field points to the list returned by Gson, and later pages
                        // append to that same object, which setDatas hands to the adapter.
                        studyCourseList = studyData.getMessagemodel();
                    } else {
                        studyCourseList.addAll(studyData.getMessagemodel());
                    }
                    studyAdapter.setDatas(studyCourseList);
                } else {
                    // An empty later page undoes the load-more increment: a failed page 3 sets
                    // pageIndex back to 2. An empty first page keeps it at 1 and leaves the list
                    // as it was.
                    if (pageIndex > 1) {
                        ToastAlone.show("暂无更多推荐课程");
                        pageIndex--;
                    } else {
                        pageIndex = 1;
                        ToastAlone.show("暂无推荐课程");
                    }
                    studyAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
