/*
 * Runs a search screen for question-and-answer entries: it shows recent search terms as tappable
 * tags and, on submit, loads paged results from "api/Know/getKnowList" into a list. Search history
 * is a JSON array stored under "knowSearchList" in spUtil. getHistoryLocalData reads it into the
 * tag strip, and addSearchToLocal puts new terms at the front. Submitting, tapping a tag,
 * pull-to-refresh and load-more all go through getRecomSearchData, which sends pageIndex and
 * searchW. StudyMineData takes the response and either replaces or extends knowList. initData
 * relies on the views that initView looks up.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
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
import com.mirilor.appacc.adapter.InterPlatUnsolvedAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowListData;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowSearchActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, StudyMineContract.StudyMineIView {
    private View back_img;
    private FlowLayoutScrollView flowLayout;
    private SearchView searchView;
    /**
     * History entries shown as tags; onItemClick indexes into this list, so it must stay in the
     * same order as the entries given to flowLayoutAdapter.
     */
    private List<KnowQuestionLabelData.MessagemodelBean> search_list;
    private TextView no_history;
    private View search_mark;
    private View history_dele;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mlistView;
    private RelativeLayout sea_result;
    private InterPlatUnsolvedAdapter mAdapter;
    /**
     * Result rows for the list; StudyMineData may swap in a new list object on page 1, so the
     * adapter is handed the current reference through setDatas.
     */
    private List<KnowListData.MessagemodelBean> knowList;
    /**
     * One-based page sent with each request; reset to 1 for a new search or refresh, raised on
     * load-more and lowered again when that page comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Search term sent as "seachWd"; set when a query is submitted or a tag is tapped.
     */
    private String searchW = "";
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.recom_search;
    }

    @Override
    protected void initView() {

        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext,false);

        back_img=findViewById(R.id.back_img);

        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("搜索问答");
        searchView.setOnQueryTextListener(this);
        search_mark=findViewById(R.id.search_mark);//searchView焦点清楚
        history_dele=findViewById(R.id.history_dele);
        no_history=findViewById(R.id.no_history);
        flowLayout = findViewById(R.id.flsv);

        sea_result = findViewById(R.id.sea_result);
        smartRefreshLayout = findViewById(R.id.smart_cour);
        mlistView = findViewById(R.id.listView_study);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(manager);

        setSearchUI();

    }

    @Override
    protected void initData() {
        search_list=new ArrayList<>();
        knowList=new ArrayList<>();
        mAdapter = new InterPlatUnsolvedAdapter(mContext, knowList, "0");
        mlistView.setAdapter(mAdapter);
        // Registers the refresh and load-more listeners, so it needs smartRefreshLayout from
        // initView.
        smartRefresh();

        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(search_list) {
            @Override
            public void bindDataToView(ViewHolder holder, int position, KnowQuestionLabelData.MessagemodelBean element) {
                //绑定数据到View上
                holder.setText(R.id.tv, element.getLableName());
            }

            @Override
            public void onItemClick(int position, KnowQuestionLabelData.MessagemodelBean element) {
                // Submitting the tag text with setQuery(..., true) fires onQueryTextSubmit, which
                // records the term (an existing match keeps its place) and loads page 1.
                searchW = search_list.get(position).getLableName();
                searchView.setQuery(searchW, true);
            }

            @Override
            public int getItemLayoutID(int position, KnowQuestionLabelData.MessagemodelBean element) {
                return R.layout.item_searchtv;
            }
        };
        flowLayout.setAdapter(flowLayoutAdapter);

        // Must run after flowLayoutAdapter is created, because getHistoryLocalData clears and
        // fills it.
        getHistoryLocalData();

        mAdapter.setOnItemClickListener(new InterPlatUnsolvedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(mContext, KnowDetailActivity.class);
                intent.putExtra("knowId",""+knowList.get(position).getKnowId());
                startActivity(intent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                 pageIndex = 1;
                 getRecomSearchData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                getRecomSearchData();
            }
        });
    }

    private void getRecomSearchData() {
        // Request parameters: user from spUtil (empty if unset), page number as a string and the
        // current term.
        Map<Object, Object> map = new HashMap<>();
        map.put("orMy","2");
        map.put("usn",spUtil.getString("usn",""));
        map.put("pageIndex", pageIndex+"");
        map.put("seachWd", searchW);
        // A new presenter is built per request; it reports back through StudyMineData on this
        // view.
        StudyMinePresenter presenter=new StudyMinePresenter(KnowSearchActivity.this);
        presenter.StudyMineUrl("api/Know/getKnowList", map);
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
                // Hides the keyboard before the screen closes.
                closePeek();
                finish();
                break;
            // search_mark is visible only while the keyboard is up (see setSearchUI), so tapping
            // it drops focus and hides the keyboard.
            case R.id.search_mark:
                searchView.clearFocus();
                closePeek();
                break;
            case R.id.history_dele:
                // Storing an empty string makes getHistoryLocalData take its empty branch and show
                // no_history.
                spUtil.putString("knowSearchList", "");
                getHistoryLocalData();
                break;
        }
    }

    private void getHistoryLocalData() {
        // Both the list and the adapter are emptied before reloading, so entries are never shown
        // twice.
        search_list.clear();
        flowLayoutAdapter.clear();
        // An empty stored string means no history. A stored empty array instead reaches the else
        // branch and shows the toast.
        if (spUtil.getString("knowSearchList", "").equals("")) {
            Log.e("推荐-----", "已经记录--暂无数据");
            flowLayout.setVisibility(View.INVISIBLE);
            no_history.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            Log.e("推荐-----", "已经记录--进行读取");
            String getString = spUtil.getString("knowSearchList", "");
            Log.e("getString-----", getString);
            //把json字符串转成obj
            Gson gson2 = new Gson();
            // Gson returns a new list, and search_list now refers to it, so tag positions in
            // onItemClick match what addAll gives the adapter.
            search_list = gson2.fromJson(getString, new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType());

            Log.e("获取到转化的obj-----", "" + search_list);
            if (search_list.size() == 0) {
                ToastAlone.show("暂无本地缓存");
            }
            flowLayoutAdapter.addAll(search_list);
        }
    }

    private void addSearchToLocal(String labelName) {
        // Entries built from typed text get id -1 and isSelect 0.
        KnowQuestionLabelData.MessagemodelBean messagemodel = new KnowQuestionLabelData.MessagemodelBean();
        messagemodel.setId(-1);
        messagemodel.setLableName(labelName);
        messagemodel.setIsSelect(0);
        // The first search ever creates a one-element array.
        if (spUtil.getString("knowSearchList", "").equals("")) {
            Log.e("推荐-----", "历史--重新创建");
            List<KnowQuestionLabelData.MessagemodelBean> messagemodelList = new ArrayList<>();
            messagemodelList.add(messagemodel);
            // 使用Gson
            Gson gson = new Gson();
            // 得到是一个json字符串
            String jsonString = gson.toJson(messagemodelList);
            Log.e("downloa-jsonString-----", jsonString);
            spUtil.putString("knowSearchList", jsonString);
        } else {//替换已经存在的本地记录
            Log.e("推荐-----", "历史--进行读取");
            String getString = spUtil.getString("knowSearchList", "");
            Log.e("getString-----", getString);
            // This local list shadows the field, so the visible tags are not updated here; they
            // refresh the next time getHistoryLocalData runs.
            List<KnowQuestionLabelData.MessagemodelBean> search_list = new ArrayList<>();
            //把json字符串转成obj
            Gson gson2 = new Gson();
            search_list = gson2.fromJson(getString, new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType());
            Log.e("获取到转化的obj-----", "" + search_list);
            // Counts stored entries that newequals reports as equal to the new one; any match
            // skips saving, so a repeated term keeps its old position.
            int b = 0;
            for (KnowQuestionLabelData.MessagemodelBean bean : search_list) {
                Boolean ifexis = bean.newequals(messagemodel);
                if (ifexis) {
                    Log.e("循环比较-----", "存在相同id数");
                    b++;
                } else {
                    Log.e("循环比较-----", "不不不存在相同id数");
                }
            }
            if (b == 0) {
                // Newest first. With ten entries stored, adding one makes eleven, and the last
                // (oldest) is dropped to get back to ten.
                search_list.add(0, messagemodel);
                if (search_list.size()>10){
                    search_list.remove(search_list.size()-1);
                }
                //保存
                Gson gson = new Gson();// 使用Gson
                String jsonString = gson.toJson(search_list);
                Log.e("downloa-jsonString-----", jsonString);
                spUtil.putString("knowSearchList", jsonString);
                Log.e("getstr-spUtil-----", "" + spUtil.getString("knowSearchList", ""));
            }
        }
    }

    /**
     * searchView的提交监听
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("onQueryTextSubmit","onQueryTextSubmit---");
        // History is saved before the request; the hidden tag strip is only reloaded when the text
        // is cleared.
        addSearchToLocal(query);
        sea_result.setVisibility(View.VISIBLE);
        searchView.clearFocus();
        // Old rows are cleared and the adapter notified, so a previous search's results don't show
        // while page 1 loads.
        knowList.clear();
        mAdapter.notifyDataSetChanged();
        searchW = query;
        pageIndex = 1;
        getRecomSearchData();
        return true;
    }

    /**
     * searchView的文字改变监听
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Acts only when the text is cleared while results are showing: it reloads the tags
        // (picking up newly saved terms), hides results and resets paging.
        if (TextUtils.isEmpty(newText)) {
            if (sea_result.getVisibility() == View.VISIBLE) {
                getHistoryLocalData();
                sea_result.setVisibility(View.GONE);
                //文字清除
                pageIndex = 1;
                knowList.clear();
            }
        }
        return true;
    }

    /**
     * close peek
     */
    private void closePeek() {
        // peekDecorView can return null before the window's decor exists, hence the guard.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    private void setSearchUI() {
        // Framework SearchView parts are found by resource name. The magnifier icon is both hidden
        // and given a 0x0 size, so it takes no room.
        int searchIcId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView img = searchView.findViewById(searchIcId);
        img.setVisibility(View.GONE);
        img.setLayoutParams(new LinearLayout.LayoutParams(0,0));

        int editId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView edit = searchView.findViewById(editId);
        // The cast assumes the query text field sits in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)edit.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        edit.setLayoutParams(layoutParams);

        //从该controller的mSearchPlate入手
        if (searchView != null) {
            Class<?> argClass = searchView.getClass();
            //指定某个私有属性,mSearchPlate是搜索框父布局的名字
            Field ownField = null;
            try {
                // Reads the private "mSearchPlate" field by reflection to make the plate
                // background transparent (color 0). Any failure is printed and the default
                // background stays.
                ownField = argClass.getDeclaredField("mSearchPlate");
                //修改搜索框，
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                mView.setBackgroundColor(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int autoId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text",null,null);
        TextView autoCompleteTextView= (TextView) searchView.findViewById(autoId);
        autoCompleteTextView.setTextSize(14);

        int id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate =searchView.findViewById(id);
        if (searchPlate!=null){
            int searchPlateId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text",null,null);
            TextView searchPlateTextView= (TextView) searchPlate.findViewById(searchPlateId);
            try {
                // Sets the cursor drawable through the private "mCursorDrawableRes" field;
                // failures are ignored and the default cursor remains.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchPlateTextView,R.drawable.cursor_color);
            }catch (Exception ignored){}

        }

        // Shows the search_mark overlay while the keyboard is open and hides it when the keyboard
        // closes.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {//键盘弹出
                Log.e("keyBoardShow","键盘弹出");
                search_mark.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {//键盘收起
                Log.e("keyBoardShow","键盘收起");
                search_mark.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes sure the keyboard is dismissed when the screen is destroyed.
        closePeek();
    }
    @Override
    public void StudyMineData(String result) {
        // The response is parsed first as CodeData to read its status, and parsed again as
        // KnowListData only on success; the UI changes run on the main thread.
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(result, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both are called whichever gesture started the request, so neither indicator is
                // left spinning.
                smartRefreshLayout.finishRefresh();//  结束刷新
                smartRefreshLayout.finishLoadMore();
                // A message value of 1 is the only case treated as data returned.
                if (codeData.getMessage()==1) {
                    KnowListData knowListData = gson.fromJson(result, KnowListData.class);
                    // Page 1 replaces the list reference with the response list. Later pages
                    // append, so page 2's rows follow page 1's.
                    if (pageIndex==1){
                        knowList=knowListData.getMessagemodel();
                    }else {
                        knowList.addAll(knowListData.getMessagemodel());
                    }
                    mAdapter.setDatas(knowList, "0", 0);
                } else {
                    // A failed load-more rolls the page back, so a later load-more asks for the
                    // same page again. For example, page 3 empty → pageIndex 2 → the next
                    // load-more requests 3. A failed page 1 shows a different message.
                    if (pageIndex>1){
                        pageIndex--;
                        ToastAlone.show("暂无更多收藏内容");
                    }else {
                        pageIndex=1;
                        ToastAlone.show("暂无收藏内容");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
