/*
 * Shows the detail page of one knowledge entry along with the courses linked to it. initData reads
 * the "baikeID" extra, attaches an empty course list to the adapter and asks
 * TrainAlbumDetailPresenter for the detail. The presenter answers through TrainAlbumDetailData,
 * which parses the JSON and, on a success code of 1, swaps in the course list and fills the header
 * text views from the shared baike_detail field. The course header row toggles the top scroll area
 * between shown and hidden. Tapping a course opens DeskDetailNewActivity only when its isSee flag
 * is 1.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CourseBaikeAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.BaikeDetailData;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.mvp.presenter.train_album.TrainAlbumDetailPresenter;
import com.mirilor.appacc.mvp.presenter.train_album.contract.TrainAlbumDetailContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaikeDetailActivity extends YxfzBaseActivity implements View.OnClickListener, TrainAlbumDetailContract.TrainAlbumDetailIView {

    private View back_img;
    private RelativeLayout course_arr_rl,top_info;
    private ImageView course_arr_img;
    /**
     * Toggle state for the course header row: 0 means the top scroll area is visible with the
     * baikes arrow, and 1 means it is hidden with the baiken arrow. It starts at 0, so the first
     * click hides the area.
     */
    private int isCourTop=0;
    private RecyclerView mlistView;
    /**
     * Handed to the adapter when it is built, then replaced by the server's list on a successful
     * response and pushed to the adapter with setData.
     */
    private List<BaikeDetailData.MessagemodelBean.CourseListBean> courseList;
    private CourseBaikeAdapter baikeCourAdapter;
    private String baikeID;
    /**
     * Assigned only in TrainAlbumDetailData; setDetailData reads it, so it must not run before a
     * successful response has set it.
     */
    private BaikeDetailData.MessagemodelBean baike_detail;
    private TextView baike_title,baike_define,baike_people,baike_company,baike_post,
            baike_time,baike_des;
    private ScrollView top_scroll;

    @Override
    protected int getContentViewResId() {
        return R.layout.baike_detail_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext,false);
        back_img = findViewById(R.id.back_img);
        course_arr_img =   (ImageView) findViewById(R.id.course_arr_img);
        top_info = (RelativeLayout) findViewById(R.id.top_info);
        top_scroll = (ScrollView)findViewById(R.id.top_scroll);
        //动态设置top_scroll区域高度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int mScreenWidth = outMetrics.widthPixels;
        int mScreenHeight = outMetrics.heightPixels;
        double dd = mScreenHeight;
        dd = (dd*1.8/3);
        ViewGroup.LayoutParams totalParams = top_scroll.getLayoutParams();
        totalParams.height = (int)dd;
        top_scroll.setLayoutParams(totalParams);

        baike_title = (TextView)findViewById(R.id.baike_title);
        baike_define = (TextView)findViewById(R.id.baike_define);
        baike_people = (TextView)findViewById(R.id.baike_people);
        baike_company = (TextView)findViewById(R.id.baike_company);
        baike_post = (TextView)findViewById(R.id.baike_post);
        baike_time = (TextView)findViewById(R.id.baike_time);
        baike_des = (TextView)findViewById(R.id.baike_des);

        course_arr_rl = (RelativeLayout) findViewById(R.id.course_arr_rl);
        mlistView = (RecyclerView) findViewById(R.id.listView_biake);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        Intent gintent = getIntent();
        baikeID = gintent.getStringExtra("baikeID");
        courseList = new ArrayList<>();
        // The adapter is attached to the empty list before the request goes out, so the
        // RecyclerView already has an adapter when the reply arrives.
        baikeCourAdapter = new CourseBaikeAdapter(mContext,courseList);
        mlistView.setAdapter(baikeCourAdapter);

        getBaikeDetailData();
        // The listener reads courseList at click time, so it indexes whatever list the latest
        // successful response stored.
        baikeCourAdapter.setOnItemClickListener(new CourseBaikeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only isSee == 1 opens the course, and its numeric id travels as a string extra
                // "ID"; any other value shows a no-permission toast.
                if(courseList.get(position).getIsSee() == 1){//有权限可以查看
                    Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                    intent.putExtra("ID", ""+courseList.get(position).getCourseId());
                    mContext.startActivity(intent);
                }else {
                    ToastAlone.show("暂无权限查看此课程");
                }
            }
        });
    }

    //获取百科详情数据
    private void getBaikeDetailData() {
        // Request body: "id" is the entry id taken from the intent, and "usn" is the saved user
        // name, which defaults to "" when none is stored.
        Map<Object,Object> map = new HashMap<>();
        map.put("id",baikeID);
        map.put("usn",spUtil.getString("usn",""));
        new TrainAlbumDetailPresenter(this).TrainAlbumDetailUrl("api/KnowledgePoint/GetKnowledgePointDetail",map);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        course_arr_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.course_arr_rl:
                // Flips between hiding and showing the top scroll area and swaps the arrow image
                // so it matches the new state stored in isCourTop.
                if(isCourTop == 0){
                    Glide.with(mContext).load(R.drawable.baiken).into(course_arr_img);
                    top_scroll.setVisibility(View.GONE);
                    isCourTop = 1;
                }else {
                    Glide.with(mContext).load(R.drawable.baikes).into(course_arr_img);
                    top_scroll.setVisibility(View.VISIBLE);
                    isCourTop = 0;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void TrainAlbumDetailData(String data) {
        // The response is parsed twice: first as CodeData to read the status, then as
        // BaikeDetailData only when that status is 1.
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(data,CodeData.class);

        // All view and adapter updates are posted to the UI thread, because widgets may only be
        // touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() == 1){
                    BaikeDetailData trainDTail = gson.fromJson(data, BaikeDetailData.class);
                    baike_detail = trainDTail.getMessagemodel();

                    // When the server omits the course list, the previous list is kept (empty at
                    // first), so the adapter is never given null.
                    if(baike_detail.getCourseList() != null){
                        courseList = baike_detail.getCourseList();
                    }
                    baikeCourAdapter.setData(courseList);

                    setDetailData();

                }else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    //赋值详情
    private void setDetailData() {
       baike_title.setText(baike_detail.getTitle());

       baike_define.setText(baike_detail.getDefinition());
       baike_people.setText(baike_detail.getAddUserName());
       baike_company.setText(baike_detail.getCompanyName());
       baike_post.setText(baike_detail.getGroupName());

       baike_time.setText(baike_detail.getAddDateTime());
       baike_des.setText(baike_detail.getContents());
    }

    //dp转px
    public static int dp2px(int dp, Context context) {
        // Converts dp to pixels using the display density and truncates the result; for example,
        // 10 dp at density 3.0 gives 30 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return (int) px;
    }
}
