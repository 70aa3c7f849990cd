/*
 * Searches study-path jobs by keyword, shows recent keywords as tappable tags, and pages the
 * results in a pull-to-refresh list. Tag history is stored as a JSON array under the
 * "pathSearchList" preference key. It is read by getHistoryLocalData and written by
 * addSearchToLocal. Submitting a query saves the keyword, resets paging and calls
 * getRecomSearchData. That method sends pageIndex and searchW to StudyPathPresenter, whose reply
 * arrives in StudyPathData and fills the adapter. The fields pageIndex, searchW and studyPathList
 * are shared by the submit, refresh, load-more and reply paths, so each of those paths sets them
 * before the request is sent.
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
import com.mirilor.appacc.adapter.StudyPathAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowQuestionLabelData;
import com.mirilor.appacc.bean.StudyPathData;
import com.mirilor.appacc.mvp.presenter.study_mine.StudyPathPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyPathContract;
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

public class StudyPathSearchActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, StudyPathContract.StudyPathIView {
    private SmartRefreshLayout smartRefreshLayout;
    private View back_img, search_mark, history_dele;
    private TextView no_history;
    private SearchView searchView;
    /**
     * History tags shown in the flow layout; getHistoryLocalData replaces this reference with a
     * freshly parsed list, and tag clicks read keywords from it by position.
     */
    private List<KnowQuestionLabelData.MessagemodelBean> search_list;
    private FlowLayoutScrollView flowLayout;
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;
    private RecyclerView mlistView;
    private RelativeLayout sea_result;
    /**
     * Results backing the list; a first-page reply replaces this reference, so setDatas is what
     * hands the current list to the adapter.
     */
    private List<StudyPathData.MessagemodelBean> studyPathList;
    private StudyPathAdapter pathAdapter;
    /**
     * One-based result page; refresh resets it to 1, load-more increments it, and a failed later
     * page steps it back.
     */
    private int pageIndex = 1;
    /**
     * Keyword sent as "keyword" on every request, set by a submitted query or a tapped history
     * tag.
     */
    private String searchW = "";

    @Override
    protected int getContentViewResId() {
        return R.layout.recom_search;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext,R.color.select_newred);
        setLightStatusBar(mContext,false);
        back_img = findViewById(R.id.back_img);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("搜索岗位");
        searchView.setOnQueryTextListener(this);
        search_mark = findViewById(R.id.search_mark);
        history_dele = findViewById(R.id.history_dele);
        no_history = (TextView) findViewById(R.id.no_history);
        flowLayout = (FlowLayoutScrollView) findViewById(R.id.flsv);
        sea_result = (RelativeLayout) findViewById(R.id.sea_result);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_cour);
        mlistView = (RecyclerView) findViewById(R.id.listView_study);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(linearLayoutManager);
        mlistView.setBackgroundColor(Color.parseColor("#F5F3F3"));
        // Runs after searchView has been looked up, since it reaches into the SearchView's
        // internal child views.
        setSearchUI();
    }

    @Override
    protected void initData() {
        search_list = new ArrayList<>();

        studyPathList = new ArrayList<>();
        pathAdapter = new StudyPathAdapter(mContext, studyPathList);
        mlistView.setAdapter(pathAdapter);
        // Registers the refresh and load-more listeners; any request they trigger uses whatever
        // searchW currently holds, which is empty until a search is made.
        smartRefresh();

        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(search_list) {

            public void bindDataToView(ViewHolder holder, int position, KnowQuestionLabelData.MessagemodelBean s) {
                holder.setText(R.id.tv, s.getLableName());
            }

            @Override
            public void onItemClick(int p, KnowQuestionLabelData.MessagemodelBean messagemodelBean) {
                //点击标签就搜索
                searchW = search_list.get(p).getLableName();
                // Passing true submits the query, so onQueryTextSubmit runs, saves the keyword to
                // history (skipped when a match already exists) and starts a first-page search.
                searchView.setQuery(searchW, true);

            }

            public int getItemLayoutID(int p, KnowQuestionLabelData.MessagemodelBean messagemodelBean) {
                return R.layout.item_searchtv;
            }
        };
        flowLayout.setAdapter(flowLayoutAdapter);
        // Must follow the creation of flowLayoutAdapter, because getHistoryLocalData clears and
        // refills that adapter.
        getHistoryLocalData();

        pathAdapter.setOnItemClickListener(new StudyPathAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, StudyPathDetailActivity.class);
                // Numeric fields are turned into strings by concatenation with "", so the detail
                // screen receives every extra as a String.
                intent.putExtra("ID",studyPathList.get(position).getId()+"");
                intent.putExtra("Name",studyPathList.get(position).getName());
                intent.putExtra("Number",studyPathList.get(position).getNumber()+"");
                intent.putExtra("Des",studyPathList.get(position).getDescription());
                intent.putExtra("Require",studyPathList.get(position).getRequirements());
                intent.putExtra("Learn",studyPathList.get(position).getIsLearning()+"");
                mContext.startActivity(intent);
            }
        });
    }


    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts from the first page with the current keyword.
                pageIndex = 1;
                getRecomSearchData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances before the request; if the server reports no data, StudyPathData steps
                // it back.
                pageIndex = pageIndex + 1;
                getRecomSearchData();
            }
        });
    }

    private void getRecomSearchData() {
        Map<Object, Object> params = new HashMap<Object, Object>();
        // The user id comes from preferences and defaults to an empty string when absent.
        params.put("usn", spUtil.getString("usn", ""));
        params.put("pageIndex", pageIndex + "");
        params.put("type", "0");
        params.put("keyword", searchW);
        // A new presenter is built for each request, with this activity as the view that receives
        // StudyPathData.
        StudyPathPresenter presenter=new StudyPathPresenter(this);
        presenter.StudyPathUrl("api/StudyMap/GetStudyMapJob", params);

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
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                closePeek();
                finish();
                break;
            case R.id.search_mark:
                // search_mark is visible only while the keyboard is up, so tapping it drops focus
                // and dismisses the keyboard.
                searchView.clearFocus();
                closePeek();
                break;
            case R.id.history_dele:
                // Storing an empty string sends the reload below into its empty branch, which
                // hides the tags and shows the no-history text.
                spUtil.putString("pathSearchList", "");
                getHistoryLocalData();
                break;
            default:
                break;
        }
    }


    private void getHistoryLocalData() {
        search_list.clear();
        flowLayoutAdapter.clear();

        // An empty stored value means no history, and the flow layout is hidden rather than
        // filled.
        if (spUtil.getString("pathSearchList", "").equals("")) {
            Log.e("推荐-----", "已经记录--暂无数据");
            flowLayout.setVisibility(View.INVISIBLE);
            no_history.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            Log.e("推荐-----", "已经记录--进行读取");
            String historyJson = spUtil.getString("pathSearchList", "");
            Log.e("getString-----", historyJson);

            Gson gson = new Gson();
            // Parses the stored array into a new list; if the stored value is an empty JSON array,
            // the size is 0, a toast is shown, and nothing is added.
            search_list = gson.fromJson(historyJson, new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType());
            Log.e("获取到转化的obj-----", "" + search_list);

            if (search_list.size() == 0) {
                ToastAlone.show("暂无本地缓存");
            }
            flowLayoutAdapter.addAll(search_list);
        }
    }

    /**
     * 将历史数据存到本地
     */
    private void addSearchToLocal(String keyword) {

        KnowQuestionLabelData.MessagemodelBean messagemodelBean = new KnowQuestionLabelData.MessagemodelBean();
        // Id -1 and select flag 0 mark the entry as a locally typed keyword rather than a server
        // label.
        messagemodelBean.setId(-1);
        messagemodelBean.setLableName(keyword);
        messagemodelBean.setIsSelect(0);

        // When nothing is stored, the history is created as a one-element array containing this
        // keyword.
        if (spUtil.getString("pathSearchList", "").equals("")) {
            Log.e("推荐-----", "历史--重新创建");
            List<KnowQuestionLabelData.MessagemodelBean> module_downloa = new ArrayList<KnowQuestionLabelData.MessagemodelBean>();
            module_downloa.add(messagemodelBean);
            Gson gson = new Gson();
            String jsonString = gson.toJson(module_downloa);
            Log.e("downloa-jsonString-----", jsonString);
            spUtil.putString("pathSearchList", jsonString);

        } else {
            Log.e("推荐-----", "历史--进行读取");
            String aaa_download = spUtil.getString("pathSearchList", "");
            Log.e("getString-----", aaa_download);

            List<KnowQuestionLabelData.MessagemodelBean> outputBeanList = new ArrayList<>();
            Gson gson = new Gson();
            outputBeanList = gson.fromJson(aaa_download, new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType());
            Log.e("获取到转化的obj-----", "" + outputBeanList);

            int a = 0;
            for (KnowQuestionLabelData.MessagemodelBean bean : outputBeanList) {
                // Counts stored entries that newequals reports as matching the new one; any match
                // leaves the stored list untouched, so a repeated keyword is neither duplicated
                // nor moved to the front.
                if (bean.newequals(messagemodelBean)) {
                    Log.e("循环比较-----", "存在相同id数");
                    a += 1;
                } else {
                    Log.e("循环比较-----", "不不不存在相同id数");
                }
            }
            if (a == 0) {
                // Newest keyword goes first; with 10 stored, adding makes 11 and the entry at
                // index 10, the oldest, is removed, keeping at most 10.
                outputBeanList.add(0, messagemodelBean);
                if (outputBeanList.size() > 10) {
                    outputBeanList.remove(outputBeanList.size() - 1);
                }
                gson = new Gson();
                String jsonString = gson.toJson(outputBeanList);
                Log.e("downloa-jsonString-----", jsonString);
                spUtil.putString("pathSearchList", jsonString);

                String aaaa = spUtil.getString("pathSearchList", "");
                Log.e("getstr-spUtil-----", "" + aaaa);
            }
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("onQueryTextSubmit", "onQueryTextSubmit---");
        // Saves to history first, so clearing the text later reloads a tag list that includes this
        // keyword.
        addSearchToLocal(query);
        sea_result.setVisibility(View.VISIBLE);
        searchView.clearFocus();
        // Clears old results and notifies the adapter so they vanish before the new reply arrives.
        studyPathList.clear();
        pathAdapter.notifyDataSetChanged();
        // searchW and pageIndex must be set before getRecomSearchData, which reads both when
        // building the request.
        searchW = query;
        pageIndex = 1;
        getRecomSearchData();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the text while results are showing swaps back to the history view; the
        // visibility check makes this happen once per search, not on every keystroke.
        if (TextUtils.isEmpty(newText) && sea_result.getVisibility() == View.VISIBLE) {
            getHistoryLocalData();
            sea_result.setVisibility(View.GONE);
            pageIndex = 1;
            studyPathList.clear();
        }
        return true;
    }

    private void closePeek() {
        // peekDecorView can return null when the window has no decor view yet, so the keyboard is
        // hidden only when a window token exists.
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    private void setSearchUI() {
        // Framework ids are resolved by name because the SearchView's inner views have no public
        // accessors; the magnifier icon is hidden and given zero size so it takes no space.
        int search_mag_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView search_mag_icon = (ImageView) searchView.findViewById(search_mag_icon_id);
        search_mag_icon.setVisibility(View.GONE);
        search_mag_icon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        int search_edit_id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(search_edit_id);
        // The cast assumes the inner text field sits in a LinearLayout; its height is set to wrap
        // content.
        LinearLayout.LayoutParams textParma= (LinearLayout.LayoutParams) textView.getLayoutParams();
        textParma.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(textParma);
        if (null != searchView) {
            try {
                // Reads the private mSearchPlate field by reflection to make the underline
                // transparent; if the field is missing, the stack trace is printed and the search
                // view keeps its default look.
                Field underlineField = searchView.getClass().getDeclaredField("mSearchPlate");
                underlineField.setAccessible(true);
                View underlineView = (View) underlineField.get(searchView);
                underlineView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView1 = (TextView) searchView.findViewById(id);
        textView1.setTextSize(14);
         id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View textView_plate = searchView.findViewById(id);
        if (textView_plate != null) {
            TextView textView2 = (TextView) textView_plate.findViewById(textView_plate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            try {
                // Sets the cursor drawable through TextView's private field; any failure is
                // swallowed silently and the default cursor remains.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(textView2, R.drawable.cursor_color);
            } catch (Exception e) {
            }
        }
        //-------监测键盘是否弹出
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
        // Hides any keyboard still open for this window as the activity is torn down.
        closePeek();
    }

    @Override
    public void StudyPathData(final String message) {
        // The reply is parsed on the calling thread, and only the view updates are posted to the
        // UI thread.
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //结束刷新相关动作
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A message value of 1 is the only case this code treats as success; anything else
                // goes to the toasts.
                if (codeData.getMessage() == 1) {
                    StudyPathData studyPathData = gson.fromJson(message, StudyPathData.class);
                    if (pageIndex == 1) {
                        // The first page replaces the list, while later pages append to it; for
                        // example, page 2 adds its items after those of page 1.
                        studyPathList = studyPathData.getMessagemodel();
                    } else {
                        studyPathList.addAll(studyPathData.getMessagemodel());
                    }
                    pathAdapter.setDatas(studyPathList,0);
                } else {
                    if (pageIndex > 1) {
                        // Rolls the page back, so after a failed page 3 the value returns to 2 and
                        // the next load-more asks for page 3 again.
                        pageIndex--;
                        ToastAlone.show("暂无更岗位");
                    } else {
                        ToastAlone.show("暂无岗位");
                    }
                }
            }
        });
    }
}
