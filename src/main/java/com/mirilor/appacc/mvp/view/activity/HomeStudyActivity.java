/*
 * Lists the user's courses in two tabs, unfinished (isFinish 0) and finished (isFinish 1), each
 * with its own page counter, and supports pull-to-refresh, load-more and tapping a row to open the
 * course detail screen. Every request goes through getStudyHistoryData using the page counter of
 * the selected tab. Each reply passes a tab check there and then lands in StudyMineData, which
 * replaces or extends the shared studyCourseList. isFinish is the one piece of state that records
 * the selected tab, so the listeners, the check and the reply handler all branch on it. Switching
 * tabs resets that tab's counter to 1 and clears the list before fetching.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.MineStudyAdapter;
import com.mirilor.appacc.adapter.NoticeAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.MineStudyData;
import com.mirilor.appacc.mvp.presenter.study_mine.StudyMinePresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyMineContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.weight.FastScrollLinearLayoutManager;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeStudyActivity extends YxfzBaseActivity implements View.OnClickListener, StudyMineContract.StudyMineIView {

    private View back_img, submit_img;
    private RecyclerView mlistView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Each tab keeps its own page counter, so paging one tab never moves the other's. A counter is
     * reset to 1 whenever its tab is selected or refreshed.
     */
    private int nopageIndex = 1;//未完成
    private int yespageIndex = 1;//完成
    private MineStudyAdapter studyAdapter;
    /**
     * Both tabs share one list. It holds only rows of the selected tab, because every tab switch
     * clears it before fetching.
     */
    private List<MineStudyData.MessagemodelBean> studyCourseList;
    private String search = "";
    /**
     * 0 selects the unfinished tab and 1 the finished tab. It starts at 0, which matches the first
     * request made in initData.
     */
    private int isFinish = 0;
    private TextView noFinish_btn,finish_btn;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        submit_img = findViewById(R.id.submit_img);
        noFinish_btn = findViewById(R.id.noFinish_btn);
        finish_btn = findViewById(R.id.finish_btn);
        smartRefreshLayout = findViewById(R.id.smart_cour);
        mlistView = findViewById(R.id.listView_study);
        FastScrollLinearLayoutManager fasLm = new FastScrollLinearLayoutManager(mContext);
        mlistView.setLayoutManager(fasLm);
    }

    @Override
    protected void initData() {
        studyCourseList = new ArrayList<>();
        studyAdapter = new MineStudyAdapter(mContext, studyCourseList);
        mlistView.setAdapter(studyAdapter);
        smartRefresh();
        getStudyHistoryData(nopageIndex + "",isFinish+"",search);
        studyAdapter.setOnItemClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                // Here the detail screen gets the row's getID value as the "ID" extra. The list is
                // read through the field at click time, so replacements made by page-1 replies are
                // seen.
                intent.putExtra("ID", studyCourseList.get(position).getID()+ "");
                mContext.startActivity(intent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                studyCourseList.clear();
                studyAdapter.notifyDataSetChanged();
                // Refresh and load-more act only on the counter of the selected tab, and the other
                // tab's counter is left as it was.
                if (isFinish == 0){
                    nopageIndex = 1;
                    getStudyHistoryData(nopageIndex+"",isFinish+"",search);
                }else {
                    yespageIndex = 1;
                    getStudyHistoryData(yespageIndex+"",isFinish+"",search);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isFinish == 0){
                    // For example, on the finished tab at yespageIndex 2, load-more asks for page
                    // 3. If that page is empty, StudyMineData steps the counter back to 2.
                    nopageIndex++;
                    getStudyHistoryData(nopageIndex+"",isFinish+"",search);
                }else {
                    yespageIndex++;
                    getStudyHistoryData(yespageIndex+"",isFinish+"",search);
                }
            }
        });
    }

    /**
     * All four values are sent as strings. The isFinish parameter records the tab this request was
     * made for, and the check below compares it with the field.
     */
    private void getStudyHistoryData(String pageIndex, final String isFinish, String seachWd) {
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex);
        map.put("isFinish", isFinish);
        map.put("seachWd", seachWd);
        // The reply is handed on only if its tab is still the selected one when it is taken up.
        new StudyMinePresenter(new StudyMineContract.StudyMineIView() {
            @Override
            public void StudyMineData(final String message) {
                // The check runs on the main thread, where onClick changes isFinish, so it
                // compares against the current selection. StudyMineData is then called from the
                // main thread, where its own runOnUiThread runs the update at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a reply for tab "0" that arrives after the user has
                        // switched to the finished tab (field value 1) is dropped, so the finished
                        // tab cannot fill with unfinished courses.
                        if (isFinish.equals(HomeStudyActivity.this.isFinish + "")) {
                            HomeStudyActivity.this.StudyMineData(message);
                        }
                    }
                });
            }
        }).StudyMineUrl("api/Course/getIsFinishCourse", map);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.home_study_mine;
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit_img.setOnClickListener(this);
        noFinish_btn.setOnClickListener(this);
        finish_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.noFinish_btn:
                noFinish_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                noFinish_btn.setTextColor(getResources().getColor(R.color.white));
                finish_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                finish_btn.setTextColor(Color.parseColor("#2E301F"));
                // Switching tabs selects the tab, restarts its paging at 1 and empties the shared
                // list before fetching, so no rows from the other tab stay on screen.
                isFinish = 0;
                nopageIndex = 1;
                studyCourseList.clear();
                studyAdapter.setDatas(studyCourseList);
                getStudyHistoryData(nopageIndex+"",isFinish+"",search);
                break;
            case R.id.finish_btn:
                noFinish_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                noFinish_btn.setTextColor(Color.parseColor("#2E301F"));
                finish_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                finish_btn.setTextColor(getResources().getColor(R.color.white));
                // This mirrors the unfinished case, with the button styles swapped and
                // yespageIndex reset.
                isFinish = 1;
                yespageIndex = 1;
                studyCourseList.clear();
                studyAdapter.setDatas(studyCourseList);
                getStudyHistoryData(yespageIndex+"",isFinish+"",search);
                break;
            case R.id.submit_img:
                startActivity(new Intent().setClass(mContext, StudySearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void StudyMineData(final String message) {       //历史
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    // This one handler serves refresh, load-more and tab switches, so both loaders
                    // are stopped on every reply.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (codeData.getMessage() == 1) {
                        // Only a reply for the selected tab gets here (see getStudyHistoryData).
                        // The reply itself carries no tab marker.
                        if (isFinish == 0){
                            MineStudyData mineStudyData = gson.fromJson(message, MineStudyData.class);
                            // On page 1 the reply's list becomes the shared list, and later pages
                            // are appended to it. The unfinished and finished branches differ only
                            // in which counter they test.
                            if (nopageIndex == 1){
                                studyCourseList = mineStudyData.getMessagemodel();
                            }else {
                                studyCourseList.addAll(mineStudyData.getMessagemodel());
                            }
                            studyAdapter.setDatas(studyCourseList);
                        }else {
                            MineStudyData mineStudyData = gson.fromJson(message, MineStudyData.class);
                            if (yespageIndex == 1){
                                studyCourseList = mineStudyData.getMessagemodel();
                            }else {
                                studyCourseList.addAll(mineStudyData.getMessagemodel());
                            }
                            studyAdapter.setDatas(studyCourseList);
                        }
                    }else {
                        // A code other than 1 counts as no data for the selected tab. Past page 1
                        // that tab's counter steps back, so the next load-more asks for the same
                        // page again; on page 1 the counter stays at 1 and an empty-list toast
                        // appears.
                        if (isFinish == 0){
                            if (nopageIndex > 1){
                                nopageIndex --;
                                ToastAlone.show("暂无更多学习课程");
                            }else {
                                ToastAlone.show("暂无学习课程");
                            }
                        }else {
                            if (yespageIndex > 1){
                                yespageIndex --;
                                ToastAlone.show("暂无更多学习课程");
                            }else {
                                ToastAlone.show("暂无学习课程");
                            }
                        }
                    }
            }
        });
    }
}
