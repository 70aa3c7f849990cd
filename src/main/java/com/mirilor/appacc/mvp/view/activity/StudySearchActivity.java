/*
 * Provides a course search screen. Submitting a query saves it to a search history stored as JSON
 * under "studySearchList" in spUtil, then asks StudyMinePresenter for paged results, which come
 * back through StudyMineData. The history is shown as tappable tags in a flow layout; it keeps the
 * newest entry first, holds at most ten entries and skips duplicates. Pull-to-refresh and
 * load-more change pageIndex before each request, and StudyMineData either replaces or appends
 * results depending on that page. Clearing the query text hides the results pane and reloads the
 * history tags.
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
import com.mirilor.appacc.adapter.MineStudyAdapter;
import com.mirilor.appacc.adapter.NoticeAdapter;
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

/**
 * Acts as its own click handler, SearchView query listener and presenter view, so every callback
 * works on the same fields below.
 */
public class StudySearchActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, StudyMineContract.StudyMineIView {
    private SearchView searchView;
    private View back_img;
    private View search_mark;
    private View history_dele;
    private TextView no_history;
    private FlowLayoutScrollView flowLayout;
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;
    /**
     * History entries shown as tags; getHistoryLocalData replaces this reference with a freshly
     * parsed list and passes the contents to flowLayoutAdapter through addAll.
     */
    private List<KnowQuestionLabelData.MessagemodelBean> search_list;
    private RelativeLayout sea_result;
    private RecyclerView mlistView;
    private MineStudyAdapter studyAdapter;
    /**
     * Result rows; given to studyAdapter at construction, and replaced on page 1 by StudyMineData,
     * which then hands the new list over through setDatas.
     */
    private List<MineStudyData.MessagemodelBean> studyCourseList;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number sent with each request; reset to 1 on submit or refresh, raised on
     * load-more and lowered again when a later page returns nothing.
     */
    private int pageIndex = 1;
    /**
     * Keyword sent as "seachWd"; empty until a query is submitted or a history tag is tapped.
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
        searchView.setQueryHint("搜索学习课程");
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

        // Relies on searchView and search_mark being bound above, since it reaches into the
        // SearchView and toggles search_mark.
        setSearchUI();
    }

    @Override
    protected void initData() {
        search_list = new ArrayList<>();
        studyCourseList = new ArrayList<>();
        studyAdapter = new MineStudyAdapter(mContext, studyCourseList);
        mlistView.setAdapter(studyAdapter);

        // Registers refresh and load-more listeners; both use pageIndex and searchW, so a swipe
        // before any search requests with an empty keyword.
        smartRefresh();

        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(search_list) {
            @Override
            public int getItemLayoutID(int position, KnowQuestionLabelData.MessagemodelBean knowQuestionLabelData) {
                return R.layout.item_searchtv;
            }

            @Override
            public void bindDataToView(ViewHolder holder, int position, KnowQuestionLabelData.MessagemodelBean knowQuestionLabelData) {
                holder.setText(R.id.tv, knowQuestionLabelData.getLableName());
            }

            @Override
            public void onItemClick(int position, KnowQuestionLabelData.MessagemodelBean knowQuestionLabelData) {
                ToastAlone.show("点击" + position);
                // Uses setQuery with submit set to true, which calls onQueryTextSubmit: the tag is
                // offered to the history again (skipped as a duplicate) and page 1 is fetched.
                searchW = search_list.get(position).getLableName();
                searchView.setQuery(searchW, true);
            }

        };
        flowLayout.setAdapter(flowLayoutAdapter);
        // Has to come after flowLayoutAdapter is created, because getHistoryLocalData calls clear
        // and addAll on it.
        getHistoryLocalData();

        studyAdapter.setOnItemClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                intent = new Intent(mContext, DeskDetailNewActivity.class);
                // The course ID is passed as a String extra by concatenating it with an empty
                // string.
                intent.putExtra("ID", "" + studyCourseList.get(position).getID());
                mContext.startActivity(intent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so StudyMineData replaces the list instead of appending to it.
                pageIndex = 1;
                getRecomSearchData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; StudyMineData decrements it when that page
                // reports no data, so the next load-more asks for the same page again.
                pageIndex++;
                getRecomSearchData();
            }
        });
    }

    /**
     * Builds the request: user name from preferences, current page, fixed isFinish "2" and the
     * current keyword. Each call creates a new presenter, and the reply arrives through
     * StudyMineData.
     */
    private void getRecomSearchData() {
        Map<Object, Object> params = new HashMap<>();
        params.put("usn", spUtil.getString("usn", ""));
        params.put("pageIndex", pageIndex + "");
        params.put("isFinish", "2");
        params.put("seachWd", searchW);
        StudyMinePresenter studyMinePresenter = new StudyMinePresenter(this);
        studyMinePresenter.StudyMineUrl("api/Course/getIsFinishCourse", params);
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
                // Hides the keyboard before finishing so it does not stay up over the previous
                // screen.
                closePeek();
                finish();
                break;
            // search_mark is only visible while the keyboard is up (see setSearchUI); tapping it
            // drops focus and hides the keyboard.
            case R.id.search_mark:
                searchView.clearFocus();
                closePeek();
                break;
            case R.id.history_dele:
                // Clears the history by storing an empty string, which getHistoryLocalData treats
                // as "no history".
                spUtil.putString("studySearchList", "");
                getHistoryLocalData();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the tags from preferences. An empty stored string hides the flow layout (INVISIBLE
     * keeps its space) and shows the no_history text; otherwise the JSON array is parsed into
     * search_list and loaded into the adapter.
     */
    private void getHistoryLocalData() {
        search_list.clear();
        flowLayoutAdapter.clear();
        if (spUtil.getString("studySearchList", "").equals("")) {
            Log.e("推荐-----", "已经记录--暂无数据");
            flowLayout.setVisibility(View.INVISIBLE);
            no_history.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            Log.e("推荐-----", "已经记录--进行读取");
            //读取JSON数据并解析
            String getString = spUtil.getString("studySearchList", "");
            Log.e("getString-----", getString);
            Gson _gson = new Gson();
            Type _type = new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType();
            search_list = _gson.fromJson(getString, _type);

            Log.e("获取到转化的obj-----", search_list + "");

            // A stored "[]" parses to an empty list, so the flow layout is shown but empty and a
            // toast is raised.
            if (search_list.size() == 0) {
                ToastAlone.show("暂无本地缓存");
            }
            flowLayoutAdapter.addAll(search_list);
        }
    }

    /**
     * Records a query as a history entry with id -1. With no stored history, it writes a
     * one-element list. Otherwise it parses the list, compares entries with newequals, and when
     * nothing matches inserts the entry at the front and trims the list to ten. This does not
     * refresh the tags; they are reloaded when the query text is cleared.
     */
    private void addSearchToLocal(String s) {
        KnowQuestionLabelData.MessagemodelBean messageBean = new KnowQuestionLabelData.MessagemodelBean();
        messageBean.setId(-1);
        messageBean.setLableName(s);
        messageBean.setIsSelect(0);

        if (spUtil.getString("studySearchList", "").equals("")) {
            Log.e("推荐-----", "历史--重新创建");
            ArrayList<KnowQuestionLabelData.MessagemodelBean> addList = new ArrayList<>();
            addList.add(messageBean);
            Gson _gson = new Gson();
            //使用gson直接直接转换
            String jsonString = _gson.toJson(addList);
            Log.e("downloa-jsonString-----", "" + jsonString);
            // 找一个地方缓存数据
            spUtil.putString("studySearchList", jsonString);
        } else {
            Log.e("推荐-----", "历史--进行读取");
            //读取JSON数据并解析
            String getString = spUtil.getString("studySearchList", "");
            Log.e("getString-----", getString);

            Gson _gson = new Gson();
            ArrayList<KnowQuestionLabelData.MessagemodelBean> addList = new ArrayList<>();
            Type _type = new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType();
            addList = _gson.fromJson(getString, _type);
            Log.e("获取到转化的obj-----", addList + "");

            // Counts entries equal to the new one; any match skips saving, so a repeated query
            // keeps its old position.
            int foundEeqNum = 0;
            for (KnowQuestionLabelData.MessagemodelBean mesgBean : addList) {
                if (mesgBean.newequals(messageBean)) {
                    Log.e("循环比较-----", "存在相同id数");
                    foundEeqNum = foundEeqNum + 1;
                } else {
                    Log.e("循环比较-----", "不不不存在相同id数");
                }
            }
            if (foundEeqNum == 0) {
                // 超过10条时删除最后一条
                addList.add(0, messageBean);
                // Example: with ten stored entries, inserting one gives eleven, and removing the
                // last index drops the oldest, leaving ten.
                if (addList.size() > 10) {
                    addList.remove(addList.size() - 1);
                }

                //使用gson直接直接转换
                String jsonString = _gson.toJson(addList);
                Log.e("downloa-jsonString-----", "" + jsonString);
                // 找一个地方缓存数据
                spUtil.putString("studySearchList", jsonString);
                Log.e("getstr-spUtil-----", "" + spUtil.getString("studySearchList", ""));
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("onQueryTextSubmit", "onQueryTextSubmit" + "---");
        // The history is written before the request, so even a search that returns nothing is
        // remembered.
        addSearchToLocal(query);
        sea_result.setVisibility(View.VISIBLE);
        //close keyboard
        searchView.clearFocus();
        // Empties the old keyword's results at once, before the new response arrives.
        studyCourseList.clear();
        studyAdapter.notifyDataSetChanged();

        searchW = query;
        // Page 1 makes StudyMineData replace the list with the new keyword's results.
        pageIndex = 1;
        getRecomSearchData();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Acts only when the text becomes empty while results are showing, switching back to the
        // history view and picking up entries added by earlier submits.
        if (TextUtils.isEmpty(newText)) {
            if (sea_result.getVisibility() == View.VISIBLE) {
                getHistoryLocalData();
                sea_result.setVisibility(View.GONE);
                pageIndex = 1;
                // Drops the old results and resets paging so the next submit starts from an empty
                // list.
                studyCourseList.clear();
            }
        }
        return true;
    }

    /**
     * Hides the soft keyboard using the decor view's window token; does nothing if the window has
     * no decor view yet.
     */
    private void closePeek() {
        // Hide the soft keyboard
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Looks up the SearchView's child views by their platform resource names; it hides the
     * magnifier icon, lets the text field wrap its height, and uses reflection to clear the
     * plate's underline and set the cursor drawable.
     */
    private void setSearchUI() {//通过反射来改变searchView的样式
//        修改左放大镜ICon
        //mag_icon：searchView左边的放大镜图标
        int searchImgId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchIcon = (ImageView) searchView.findViewById(searchImgId);
        searchIcon.setVisibility(View.GONE);  //隐藏搜索icon控件
        // Zero-size params mean the hidden icon also takes up no room in its LinearLayout parent.
        searchIcon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

//        改变输入框的样式和搜索图标
        //src_text：searchView中输入的文字
        int autoCompleteTextViewID = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = (TextView) searchView.findViewById(autoCompleteTextViewID);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) searchText.getLayoutParams();
        //设置输入框高度是自适应
        textParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        searchText.setLayoutParams(textParams);

        /*修改搜索框下划线,通过反射去获取searchView的成员变量mSearchPlate，并设置它的背景*/
        if (searchView != null) {
            //mSearchPlate：searchView的搜索框
            Field mSearchPlate = null;
            // Reads the private mSearchPlate field of SearchView; any failure is printed and the
            // default underline stays.
            try {
                mSearchPlate = searchView.getClass().getDeclaredField("mSearchPlate");
                mSearchPlate.setAccessible(true);
                View mSearchPlateView = (View) mSearchPlate.get(searchView);
                mSearchPlateView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int searchTvID = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView tv = (TextView) searchView.findViewById(searchTvID);
        tv.setTextSize(14.0f);/*设置输入框内容字体大小为14sp*/

        //修改输入框指针颜色
        {

            int plateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
            View pview = searchView.findViewById(plateId);
            if (pview != null) {
                int textViewId = pview.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                TextView textView = pview.findViewById(textViewId);
                // Sets TextView's private mCursorDrawableRes field; any exception is ignored, so
                // the cursor keeps its default look.
                try {
                    Class<?> textViewClass = TextView.class;
                    Field mCursorDrawableRes = textViewClass.getDeclaredField("mCursorDrawableRes");
                    mCursorDrawableRes.setAccessible(true);
                    mCursorDrawableRes.set(textView, R.drawable.cursor_color);
                } catch (Exception igone) {
                }
            }
        }
        // 监测软键盘的弹出关闭
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
//                            软键盘弹起，在里面执行操作；
                Log.e("keyBoardShow", "键盘弹出");
                search_mark.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
//                            软键盘关闭，在里面执行操作；
                Log.e("keyBoardShow", "键盘收起");
                search_mark.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard on destroy as well, covering exits that do not go through back_img.
        closePeek();
    }

    /**
     * Parses the status wrapper on the calling thread, then updates the UI on the main thread. A
     * message of 1 means success. On failure, for example pageIndex 3, the page goes back to 2
     * with a "no more" toast; on page 1 it stays 1 with a "no courses" toast.
     */
    @Override
    public void StudyMineData(String data) {
        Gson _gsonCode = new Gson();
        final CodeData _codeData = _gsonCode.fromJson(data, CodeData.class);
        Gson _gsonData = new Gson();
        final String finalData = data;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends both indicators, because this callback does not know whether a refresh or a
                // load-more started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (_codeData.getMessage() == 1) {
                    MineStudyData _data = _gsonData.fromJson(finalData, MineStudyData.class);
                    if (pageIndex == 1) {
                        // On page 1 the list reference is replaced by the parsed list, and
                        // setDatas below gives it to the adapter.
                        studyCourseList = _data.getMessagemodel();
                    } else {
                        studyCourseList.addAll(_data.getMessagemodel());
                    }

                    studyAdapter.setDatas(studyCourseList);

                } else {
                    if (pageIndex > 1) {
                        pageIndex--;
                        ToastAlone.show("暂无更多学习课程");
                    } else {
                        pageIndex = 1;
                        ToastAlone.show("暂无学习课程");
                    }
                    studyAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
