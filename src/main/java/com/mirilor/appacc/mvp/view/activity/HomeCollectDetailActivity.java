/*
 * Shows one favorite folder: a header with its title and range above the list of saved courses,
 * with options to edit the folder, delete it, or select and remove courses. A single
 * CollectDetailPresenter built in initData serves three requests: load detail, delete folder and
 * delete contents. It replies through CollectDetailData, CollectDeleData and
 * CollectDeleContenData, and each of those parses the JSON, checks for status 1 and updates the UI
 * on the UI thread. tabEditStates switches item taps between opening a course and toggling its
 * selection, and chooseList collects the selected beans, which are turned into a comma-separated
 * id list for deletion. The detail reloads on every onResume and after a successful content
 * deletion.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CollectCourAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.CollectDetailData;
import com.mirilor.appacc.mvp.presenter.study_mine.CollectDetailPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.CollectDetailContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏夹
 */
public class HomeCollectDetailActivity extends YxfzBaseActivity implements View.OnClickListener, CollectDetailContract.CollectDetailIView, CollectDetailContract.CollectDeleIView, CollectDetailContract.CollectDeleContenIView {

    private View back_img, submit_img;
    private TextView ctitle_tv, cdetail_tv, allcollect_tv, deletecollect_tv, cancelcollect_tv;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout title;
    private LinearLayout bot_rl;
    private RecyclerView recyclerView;
    private View headerView;
    /**
     * Folder id read from the "ID" extra and sent as "fid" on every detail load.
     */
    private String collectId;
    /**
     * Stays null until the first successful load; sendCollectDele and the edit menu item return
     * early while it is null.
     */
    private CollectDetailData.MessagemodelBean collect_detail;
    /**
     * Replaced by the list from each successful response, so the selection logic always works
     * against the most recent load.
     */
    private List<CollectDetailData.MessagemodelBean.CollectListBean> courseList;
    private CollectCourAdapter mAdapter;
    private CollectDetailPresenter presenter;
    /**
     * Holds the same bean objects taken from courseList, so comparing its size with courseList's
     * tells whether every course is selected.
     */
    private ArrayList<CollectDetailData.MessagemodelBean.CollectListBean> chooseList;
    private int tabEditStates = 0;  //0为非编辑状态，1为编辑状态
    private PopupWindow window, delewindow;
    /**
     * Comma-joined course ids built by deleCollectContent and read by sendCollectContentDele as
     * "TypeID".
     */
    private String deleCollectId;


    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        submit_img = findViewById(R.id.submit_img);
        title = (RelativeLayout) findViewById(R.id.title);
        bot_rl = (LinearLayout) findViewById(R.id.bot_rl);    //底部操作栏
        allcollect_tv = (TextView) findViewById(R.id.allcollect_tv);        //底部全选
        cancelcollect_tv = (TextView) findViewById(R.id.cancelcollect_tv);        //底部取消
        deletecollect_tv = (TextView) findViewById(R.id.deletecollect_tv);        //底部删除
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_cour);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_answer_activity);
        LinearLayoutManager mlinearManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mlinearManager);
        // Inflated without a parent and handed to the adapter as its header in initData, which is
        // why item positions are offset by one.
        headerView = LayoutInflater.from(this).inflate(R.layout.collect_adapter_item_one, null);
        ctitle_tv = (TextView) headerView.findViewById(R.id.ctitle_tv);
        cdetail_tv = (TextView) headerView.findViewById(R.id.cdetail_tv);
    }

    @Override
    protected void initData() {
        // Read before onResume runs, so the first detail request already has the folder id.
        collectId = getIntent().getStringExtra("ID");
        courseList = new ArrayList<>();
        chooseList = new ArrayList<>();
        mAdapter = new CollectCourAdapter(mContext, courseList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setHeaderView(headerView);
        // The activity serves as all three view interfaces, so each request's reply comes back to
        // the matching callback below.
        presenter = new CollectDetailPresenter(this, this, this);
        mAdapter.setOnItemClickListener(new CollectCourAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (tabEditStates == 0) {
                    //0为非编辑状态，1为编辑状态
                    Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                    // Adapter position 0 is the header, so tapping position 3 opens courseList
                    // index 2.
                    intent.putExtra("ID", "" + courseList.get(position - 1).getCourseId());
                    startActivity(intent);
                } else {
                    // Toggles the tapped course: a selected bean is unflagged and removed from
                    // chooseList, an unselected one is flagged and added.
                    if (courseList.get(position - 1).getSelected()) {
                        courseList.get(position - 1).setSelected(false);
                        chooseList.remove(courseList.get(position - 1));
                    } else {
                        courseList.get(position - 1).setSelected(true);
                        chooseList.add(courseList.get(position - 1));
                    }
                    // The select-all button turns red only when every course is chosen, for
                    // example 4 of 4; at 3 of 4 it stays gray.
                    if (chooseList.size() == courseList.size()) {
                        allcollect_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                    } else {
                        allcollect_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        });


    }

    @Override
    protected int getContentViewResId() {
        return R.layout.home_collect_detail;
    }

    private void getCollectDetailData() {
        Map<Object, Object> params = new HashMap<>();
        params.put("usn", spUtil.getString("usn", ""));
        params.put("fid", collectId);
        presenter.CollectDetailUrl("api/Favorite/GetFavoriteDetail", params);
    }

    private void sendCollectDele() {
        // Nothing to delete until a detail response has supplied the folder.
        if (collect_detail == null) {
            return;
        }
        Map params = new HashMap();
        // Uses the ID from the loaded detail rather than collectId, and sends it as a string.
        params.put("Fid", "" + collect_detail.getID());
        presenter.CollectDeleUrl("http://api.host.example:8081/api/Favorite/PostFavoriteDel", params);
    }

    private void sendCollectContentDele() {
        Map<Object, Object> params = new HashMap<>();
        params.put("Usn", spUtil.getString("usn", ""));
        params.put("TypeID", deleCollectId);
        // Type "0" accompanies the comma-joined course ids in TypeID, so one request removes every
        // selected course.
        params.put("Type", "0");
        presenter.CollectDeleContenUrl("http://api.host.example:8081/api/Favorite/PostCollectionDel", params);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit_img.setOnClickListener(this);
        allcollect_tv.setOnClickListener(this);
        cancelcollect_tv.setOnClickListener(this);
        deletecollect_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_img:
                showPopupWindowMore();
                break;
            case R.id.allcollect_tv:    //点击全选
                // Cleared first so repeated taps on select-all do not add the same bean twice.
                chooseList.clear();
                for (CollectDetailData.MessagemodelBean.CollectListBean bean : courseList) {
                    bean.setSelected(true);
                    chooseList.add(bean);
                }
                allcollect_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.deletecollect_tv:    //点击删除
                deleCollectContent();
                break;
            case R.id.cancelcollect_tv:    //点击取消
                // Cancel leaves edit mode: it hides the bottom bar, resets the flag, clears the
                // selection and turns off each bean's delete and selected flags, so the adapter
                // draws plain rows again.
                bot_rl.setVisibility(View.GONE);
                tabEditStates = 0;                          //0为非编辑状态，1为编辑状态
                allcollect_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                chooseList.clear();
                for (CollectDetailData.MessagemodelBean.CollectListBean bean : courseList) {
                    bean.setCollectDele(false);
                    bean.setSelected(false);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void CollectDetailData(String response) {
        Gson gson = new Gson();
        // Same two-step parse as the other callbacks: the status code decides whether the full
        // CollectDetailData parse happens at all.
        CodeData codeData = gson.fromJson(response, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    CollectDetailData detail = gson.fromJson(response, CollectDetailData.class);
                    collect_detail = detail.getMessagemodel();
                    // From here on, item clicks, select-all and the size comparison all use this
                    // new list.
                    courseList = collect_detail.getCourseList();
                    ctitle_tv.setText(collect_detail.getTitle());
                    cdetail_tv.setText(collect_detail.getRange());
                    mAdapter.setData(courseList);
                }
            }
        });
    }


    private void showPopupWindowMore() {
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.collect_more_menu, null, false);
        // The menu is focusable and dismisses on an outside touch.
        window = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);//点击外部消失
        window.setFocusable(true);
        window.setTouchable(true); //设置PopupWindow可触摸
        // Alpha 1 keeps the screen undimmed for this small menu, and the dismiss listener restores
        // the same value.
        backgroundAlpha(1f);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            //在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Drops below submit_img, shifted 10 px right and 20 px up.
        window.showAsDropDown(submit_img, 10, -20);        //弹出位置偏移量
        TextView edit_tv = popupWindow_view.findViewById(R.id.edit_tv);
        TextView manage_tv = popupWindow_view.findViewById(R.id.manage_tv);
        TextView delete_tv = popupWindow_view.findViewById(R.id.delete_tv);

        edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit is ignored until the detail has loaded, because the edit screen needs its
                // ID, title and range.
                if (collect_detail == null) {
                    return;
                }
                Log.e("detail", "" + collect_detail.getTitle() + collect_detail.getID());
                window.dismiss();
                Intent intent = new Intent(mContext, HomeCollectEditActivity.class);
                // "2" opens the edit screen in edit mode; the range goes under the key "deatil"
                // exactly as spelled.
                intent.putExtra("isCreat", "2");
                intent.putExtra("ID", "" + collect_detail.getID());
                intent.putExtra("title", collect_detail.getTitle());
                intent.putExtra("deatil", collect_detail.getRange());
                startActivity(intent);
            }
        });
        manage_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                bot_rl.setVisibility(View.VISIBLE);
                // Manage enters edit mode: it shows the bottom bar, switches item taps to
                // selection and flags every bean for delete display.
                tabEditStates = 1;
                for (CollectDetailData.MessagemodelBean.CollectListBean bean : courseList) {
                    bean.setCollectDele(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Deleting the folder goes through a confirmation dialog first.
                showPopupWindowDele();
            }
        });


    }


    private void showPopupWindowDele() {
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.edit_login_popup, null, false);
        delewindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches do not close this dialog, so the user must cancel or confirm.
        delewindow.setOutsideTouchable(false);//点击外部是否可消失
        delewindow.setFocusable(true);
        delewindow.setTouchable(true); //设置PopupWindow可触摸
        // Dims the screen to half while the confirmation shows; the dismiss listener restores full
        // opacity.
        backgroundAlpha(0.5f);
        delewindow.setBackgroundDrawable(new BitmapDrawable());
        delewindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            //在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        View rootView = mContext.getWindow().getDecorView();
        delewindow.showAtLocation(rootView, Gravity.CENTER_VERTICAL, 0, 0);
        TextView text_title = popupWindow_view.findViewById(R.id.text_title);
        TextView text_second_cancel = popupWindow_view.findViewById(R.id.text_second_cancel);
        TextView text_second_confirm = popupWindow_view.findViewById(R.id.text_second_confirm);
        text_title.setText("是否删除收藏夹?");
        text_second_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delewindow.dismiss();
            }
        });
        text_second_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only sends the request; CollectDeleData closes the dialog and the screen
                // on success, and on failure the dialog stays open.
                sendCollectDele();
            }
        });

    }

    //设置屏幕透明度  为1不透明，为0全透明
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window attributes, where 1 is opaque and 0 fully
        // transparent, and adds FLAG_DIM_BEHIND on every call.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    //点击删除的方法
    private void deleCollectContent() {
        // An empty selection only shows a toast and sends nothing.
        if (chooseList.size() > 0) {
            deleCollectId = "";
            StringBuffer buffer = new StringBuffer();
            for (CollectDetailData.MessagemodelBean.CollectListBean bean : chooseList) {
                buffer.append(bean.getCourseId() + ",");
            }
            deleCollectId = buffer.toString();
            // Drops the trailing comma: selected ids 12 and 15 build "12,15," and become "12,15".
            deleCollectId = deleCollectId.substring(0, deleCollectId.length() - 1);
            Log.e("collectDetail", deleCollectId + "");
            sendCollectContentDele();
        } else {
            ToastAlone.show("请选择删除的内容");
        }
    }

    @Override
    public void CollectDeleData(String response) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(response, CodeData.class);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success it shows the server message, closes the confirmation dialog and
                // finishes; otherwise it only shows the message.
                if (codeData.getMessage() == 1) {
                    ToastAlone.show(codeData.getMessageDetail());
                    delewindow.dismiss();
                    finish();
                } else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    @Override
    public void CollectDeleContenData(String response) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(response, CodeData.class);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    ToastAlone.show(codeData.getMessageDetail());
                    // A successful content deletion leaves edit mode, clears the selection and the
                    // list, then reloads the detail so the list shows what remains.
                    bot_rl.setVisibility(View.GONE);
                    tabEditStates = 0;
                    allcollect_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                    chooseList.clear();
                    courseList.clear();
                    getCollectDetailData();
                } else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up title or range changes made on the edit screen.
        getCollectDetailData();
    }
}
