/*
 * Shows a paged grid of users who can be recommended a course, lets the user pick some or all of
 * them, and submits the choice. initData reads the course ID from the intent, builds the grid and
 * asks the presenter for page 1, whose reply arrives in StudyRecomData. Selection is kept in two
 * places that must agree: each bean's recSelected flag drives the adapter, and chooseList holds
 * the picked USNs as strings. isSelectAll decides whether submit sends -1 or the comma-joined
 * list, and SubmitRecomData closes the screen a second after success.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CourseRecomAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.CourRecomData;
import com.mirilor.appacc.mvp.presenter.study.StudyRecomPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyRecomContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DeskRecommedActivity extends YxfzBaseActivity implements View.OnClickListener, StudyRecomContract.StudyRecomIView, StudyRecomContract.SubmitRecomIView {

    private View back_img;
    private TextView all_tv;
    private TextView clean_tv;
    private TextView submit_tv;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mlistView;
    private List<CourRecomData.MessagemodelBean> recomList;
    private CourseRecomAdapter recomAdapter;
    private StudyRecomPresenter presenter;

    /**
     * One-based page number sent with each fetch; load-more raises it and StudyRecomData lowers it
     * again when a page comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Sent as seachWd; nothing in this class changes it from empty.
     */
    private String search = "";
    /**
     * Course ID from the launching intent, sent as COURSEID on submit.
     */
    private String ID;
    //选择的人
    private int isSelectAll = 0;//0不全选 1全选
    /**
     * USNs of picked users as strings, so remove(Object) matches them by equals; kept in step with
     * the beans' recSelected flags.
     */
    private ArrayList<String> chooseList;
    /**
     * Value sent as RecommendUsn; onClick sets it just before submitting.
     */
    private String recomUserAllID = "";


    @Override
    protected int getContentViewResId() {
        return R.layout.deskdetail_recom_cour;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);

        back_img = findViewById(R.id.back_img);
        all_tv = findViewById(R.id.all_tv);
        clean_tv = findViewById(R.id.clean_tv);
        submit_tv = findViewById(R.id.submit_tv);
        smartRefreshLayout = findViewById(R.id.smart_cour);

        mlistView = findViewById(R.id.listView_recom);
        // Three columns per row; the pool below keeps up to 15 spare holders of view type 0, and
        // the manager returns children to it when they are detached.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mlistView.setLayoutManager(manager);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 15);
        manager.setRecycleChildrenOnDetach(true);
        mlistView.setRecycledViewPool(pool);

    }

    @Override
    protected void initData() {
        ID = getIntent().getStringExtra("ID");

        recomList = new ArrayList<>();
        chooseList = new ArrayList<>();
        recomAdapter = new CourseRecomAdapter(getApplicationContext(), recomList,this);
        // Stable IDs are set so holders can be matched to items across the notifyDataSetChanged
        // calls made on every tap.
        recomAdapter.setHasStableIds(true);
        mlistView.setAdapter(recomAdapter);

        presenter = new StudyRecomPresenter(this, this);
        smartRefresh();
        // The first fetch uses page 1 and the empty search text.
        getRecommoedUserData();//默认数据

        recomAdapter.setOnItemClickListener(new CourseRecomAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A tap flips the bean's flag and adds or removes its USN, so chooseList mirrors
                // the flags; tapping USN 12 twice adds and then removes "12".
                if (!recomList.get(pos).isRecSelected()) {
                    recomList.get(pos).setRecSelected(true);
                    recomAdapter.notifyDataSetChanged();
                    chooseList.add(recomList.get(pos).getUSN() + "");
                } else {
                    recomList.get(pos).setRecSelected(false);
                    recomAdapter.notifyDataSetChanged();
                    chooseList.remove(recomList.get(pos).getUSN() + "");
                }
                Log.e("更新选择list", "chooseList=" + chooseList);

                // When every loaded row is picked the screen switches to select-all mode, which
                // makes submit send -1; with 9 rows, picking the ninth sets isSelectAll to 1 and
                // unpicking any one sets it back to 0.
                if (chooseList.size() == recomList.size()) {
                    isSelectAll = 1;
                    all_tv.setBackground(getResources().getDrawable(R.drawable.recombt_shapered));
                    all_tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isSelectAll = 0;
                    all_tv.setBackground(getResources().getDrawable(R.drawable.recombt_shapew));
                    all_tv.setTextColor(Color.parseColor("#687078"));
                }

            }
        });

    }

    /**
     * Refresh restarts at page 1 and drops the selection before fetching; load-more asks for the
     * next page, which StudyRecomData appends.
     */
    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                chooseList.clear();
                getRecommoedUserData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex = pageIndex + 1;
                getRecommoedUserData();
            }
        });
    }

    /**
     * Builds the fetch from the saved usn, the current page and the search text; the reply comes
     * back through StudyRecomData.
     */
    private void getRecommoedUserData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex + "");
        map.put("seachWd", search);
        presenter.StudyRecomUrl("api/UserRecommend/GetUserRecommend", map);
    }

    /**
     * onClick must set recomUserAllID before this runs; the reply arrives in SubmitRecomData.
     */
    private void submitRecommoedUserData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("COURSEID", ID);
        map.put("RecommendUsn", recomUserAllID);
        presenter.SubmitRecomUrl("http://acc.app.example:8081/api/UserRecommend/PostCourseRecommend", map);
    }


    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        all_tv.setOnClickListener(this);
        clean_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.all_tv:
                // Select-all marks every loaded bean and rebuilds chooseList from empty, so each
                // USN appears once.
                all_tv.setBackground(getResources().getDrawable(R.drawable.recombt_shapered));
                all_tv.setTextColor(getResources().getColor(R.color.white));
                isSelectAll = 1;
                chooseList.clear();
                for (CourRecomData.MessagemodelBean personItemBean : recomList) {
                    personItemBean.setRecSelected(true);
                    chooseList.add(personItemBean.getUSN()+"");
                }
                recomAdapter.notifyDataSetChanged();
                break;
            case R.id.clean_tv:
                // Clear unmarks every bean and empties chooseList, leaving select-all mode.
                all_tv.setBackground(getResources().getDrawable(R.drawable.recombt_shapew));
                all_tv.setTextColor(Color.parseColor("#687078"));
                isSelectAll = 0;
                chooseList.clear();
                for (CourRecomData.MessagemodelBean personItemBean : recomList) {
                    personItemBean.setRecSelected(false);
                }
                recomAdapter.notifyDataSetChanged();
                break;
            case R.id.submit_tv:
                Log.e("submit-list", chooseList.size()+"----chooseList=" + chooseList);

                // In select-all mode the list itself is not sent; -1 goes instead.
                if (isSelectAll == 1) {
                    recomUserAllID = "-1";
                } else {
                    // With nothing picked the user is warned and no request is made.
                    if (chooseList.size() == 0) {
                        ToastAlone.show("请选择推荐人员");
                        return;
                    } else {
                        // Joins the USNs with commas and cuts the trailing one: ["12","34"] gives
                        // "12,34," and then "12,34". The list is non-empty here, so the cut always
                        // has a comma to remove.
                        recomUserAllID = "";
                        StringBuilder str = new StringBuilder();
                        for (String item : chooseList) {
                            str.append(item + ",");
                        }
                        Log.e("submit-finall", str.toString());
                        recomUserAllID = str.toString();
                        recomUserAllID = recomUserAllID.substring(0, recomUserAllID.length() - 1);
                    }
                }
                submitRecommoedUserData();
                break;

        }
    }

    @Override
    public void StudyRecomData(String all) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(all, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both indicators are stopped on every reply, whether it came from a refresh or a
                // load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                //0： 没数据 1：有数据
                if (codeData.getMessage() == 1) {
                    CourRecomData courRecomData = gson.fromJson(all, CourRecomData.class);
                    List<CourRecomData.MessagemodelBean> messagemodel = courRecomData.getMessagemodel();
                    for (CourRecomData.MessagemodelBean personItemBean : messagemodel) {
                        // In select-all mode new rows arrive already picked and their USNs are
                        // added, so the chooseList size keeps matching the list size that the tap
                        // handler compares.
                        if (isSelectAll == 1) {
                            personItemBean.setRecSelected(true);
                            chooseList.add(personItemBean.getUSN()+"");
                        }  else {
                            personItemBean.setRecSelected(false);
                        }
                    }
                    // Page 1 replaces the list and later pages append to it; either way the
                    // adapter is handed the current list.
                    if (pageIndex == 1) {
                        recomList = messagemodel;
                    } else {
                        recomList.addAll(messagemodel);
                    }
                    recomAdapter.setData(recomList);
                } else {
                    // An empty page undoes the load-more step: if page 3 is empty pageIndex
                    // returns to 2, so the next load-more asks for 3 again; an empty first page
                    // stays at 1.
                    if (pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                        ToastAlone.show("暂无更多推荐人员");
                    } else {
                        pageIndex = 1;
                        ToastAlone.show("暂无推荐人员");
                    }
                }
            }
        });
    }

    @Override
    public void SubmitRecomData(String all) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(all, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //0： 没数据 1：有数据
                if (codeData.getMessage() == 1) {
                    ToastAlone.show("课程推荐成功");
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            finish();
                        }
                    }, 1000);

                } else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, a synthetic ACTION_CANCEL stamped with the current uptime is
        // passed through dispatchTouchEvent, so views still tracking a gesture receive a cancel.
        MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
        dispatchTouchEvent(ev);
    }
}
