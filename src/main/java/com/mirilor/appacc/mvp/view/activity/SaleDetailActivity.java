/*
 * Shows the details of one sales case whose id arrives in the "FID" intent extra, and makes sure
 * READ_PHONE_STATE is granted before any request is sent. getData builds a request from that id, a
 * stored "usn" value and a device code, then hands it to ExampleDetailPresenter. The presenter
 * returns the raw JSON through ExampleDetailData, which parses it and moves to the UI thread
 * before setData fills the header fields, the approval-status banner and the two image grids.
 * Thumbnails open EnclosureVideoActivity when tapped. initData uses the views bound in initView,
 * so initView must run first.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ExampleDetailImageAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExampleDetailData;
import com.mirilor.appacc.mvp.presenter.fault_init.ExampleDetailPresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.ExampleDetailContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SaleDetailActivity extends YxfzBaseActivity implements View.OnClickListener, ExampleDetailContract.ExampleDetailIView {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so this
     * phone-state request can be told apart from any other request.
     */
    private static final int READ_PHONE_STATE = 2000;
    private View view_back;
    /**
     * Case id read from the "FID" extra and sent as "fid". A missing extra leaves it null, and id
     * + "" then sends the text "null".
     */
    private String id;

    private TextView text_example_number;
    private ImageView image_head;
    private TextView text_example_name;
    private TextView text_example_group;
    private TextView text_issue_number;
    private TextView text_issue_time;
    private TextView text_whole_detail_product;
    private TextView text_example_model;
    private TextView text_example_fault_phenomenon;
    private TextView text_example_fault;
    private TextView text_whole_info;
    private TextView text_whole_cus_info;
    private TextView text_whole_sale_point;
    private TextView text_whole_sale_value;
    private TextView text_example_inspect;
    private TextView text_example_cause;
    private TextView text_example_solve;


    private TextView text_tishi1;
    private TextView text_tishi2;
    private TextView text_tishi3;

    /**
     * Parsed reply kept in a field because the thumbnail click listeners set in setData read the
     * file URLs from it only when they are tapped.
     */
    private ExampleDetailData exampleDetailData;


    private RecyclerView recyclerView_inspect;
    private ImageView imageView_inspect;

    private RecyclerView recyclerView_cause;
    private ImageView image_cause;

    private RecyclerView recyclerView_solve;
    private ImageView image_solve;

    private FrameLayout frameLayout_inspect;
    private FrameLayout frameLayout_cause;
    private FrameLayout frameLayout_solve;
    private TextView text_solve_null;

    /**
     * Banner showing the approval status. setData hides it only for status 1.
     */
    private LinearLayout linear_state;
    private TextView text_state_title;
    private TextView text_state_content;


    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);

        recyclerView_inspect = (RecyclerView) findViewById(R.id.recycler_inspect);
        imageView_inspect = (ImageView) findViewById(R.id.image_detail_video);

        recyclerView_cause = (RecyclerView) findViewById(R.id.recycler_cause);
        image_cause = (ImageView) findViewById(R.id.image_detail_cause);

        recyclerView_solve = (RecyclerView) findViewById(R.id.recycler_solve);
        image_solve = (ImageView) findViewById(R.id.image_detail_solve);

        text_example_number = (TextView) findViewById(R.id.text_example_number);
        image_head = (ImageView) findViewById(R.id.image_whole_detail_head);
        text_example_name = (TextView) findViewById(R.id.text_example_name);
        text_example_group = (TextView) findViewById(R.id.text_example_group);
        text_issue_number = (TextView) findViewById(R.id.text_issue_number);
        text_issue_time = (TextView) findViewById(R.id.text_issue_time);
        text_whole_detail_product = (TextView) findViewById(R.id.text_whole_detail_product);
        text_example_model = (TextView) findViewById(R.id.text_example_model);
        text_example_fault = (TextView) findViewById(R.id.text_example_fault);
        text_example_fault_phenomenon = (TextView) findViewById(R.id.text_example_fault_phenomenon);
        text_whole_info = (TextView) findViewById(R.id.text_whole_info);
        text_whole_cus_info = (TextView) findViewById(R.id.text_whole_cus_info);
        text_whole_sale_point = (TextView) findViewById(R.id.text_whole_sale_point);
        text_whole_sale_value = (TextView) findViewById(R.id.text_whole_sale_value);

        text_example_inspect = (TextView) findViewById(R.id.text_example_inspect);
        text_tishi1 = (TextView) findViewById(R.id.text_tishi1);
        frameLayout_inspect = (FrameLayout) findViewById(R.id.frame_detail);

        text_example_cause = (TextView) findViewById(R.id.text_example_cause);
        frameLayout_cause = (FrameLayout) findViewById(R.id.frame_detail2);
        text_tishi2 = (TextView) findViewById(R.id.text_tishi2);

        text_example_solve = (TextView) findViewById(R.id.text_example_solve);
        frameLayout_solve = (FrameLayout) findViewById(R.id.frame_detail3);
        text_tishi3 = (TextView) findViewById(R.id.text_tishi3);

        text_solve_null = (TextView) findViewById(R.id.text_solve_null);

        linear_state = (LinearLayout) findViewById(R.id.linearLayout_example_detail);
        text_state_title = (TextView) findViewById(R.id.text_example_state);
        text_state_content = (TextView) findViewById(R.id.text_example_state_content);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("FID");
        // Either calls getData right away or defers it to onRequestPermissionsResult, so the
        // request may not have been sent yet when initData returns.
        PermissionApply();

        //三列显示，禁止垂直滚动
        GridLayoutManager inspectManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView_inspect.setLayoutManager(inspectManager);
        // Keeps the grid from taking focus when it is filled. The same setting is applied to the
        // other two grids.
        recyclerView_inspect.setFocusable(false);

        GridLayoutManager causeManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_cause.setFocusable(false);
        recyclerView_cause.setLayoutManager(causeManager);

        GridLayoutManager solveManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView_solve.setFocusable(false);
        recyclerView_solve.setLayoutManager(solveManager);

    }


    /**
     * 处理权限回调
     *
     * @param requestCode  权限请求码
     * @param permissions  权限数组
     * @param grantResults 权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_PHONE_STATE) {
            // An empty grantResults array, as happens when the request is cancelled, counts as a
            // denial, and the screen closes without loading anything.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getData();
            } else {
                //用户拒绝权限，无法获取信息，关闭页面
                finish();
            }
        }
    }

    /**
     * Runtime permissions exist only above API 22 (LOLLIPOP_MR1). On older versions the permission
     * is granted at install time, so the request goes out straight away.
     */
    private void PermissionApply() {
        //申请权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
            } else {
                getData();
            }
        } else {
            getData();
        }
    }

    private void getData() {
        // getDeviceId can return null. In that case ANDROID_ID from Settings.Secure serves as the
        // device code.
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //获取手机imei
        String mobileId = TelephonyMgr.getDeviceId();
        //如果获取手机imei失败
        if (mobileId == null) {
            //获取一个安全存放的极少变动的编号
            mobileId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // Request body. usn comes from the inherited spUtil, and an empty string is used when it
        // is missing. mobileCode is prefixed, so a device id "123" is sent as "Android:123".
        Map<Object, Object> map = new HashMap<>();
        map.put("fid", id + "");
        map.put("usn", spUtil.getString("usn", ""));
        map.put("mobileCode", "Android:"+mobileId);

        // A new presenter is created on each call. Its reply arrives through ExampleDetailData
        // below.
        ExampleDetailPresenter presenter = new ExampleDetailPresenter(this);
        presenter.ExampleDetailUrl("api/SalesCase/GetSalesCaseDetails", map);
    }


    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.sale_detail_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                Log.e("返回----","saledetail返回");
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void ExampleDetailData(final String msg) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(msg, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (codeData.getMessage() == 1) {

                    exampleDetailData = gson.fromJson(msg, ExampleDetailData.class);

                    setData();
                } else {

                    // For any other status, the server's detail text is shown as a toast and none
                    // of the fields are filled.
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });

    }

    /**
     * 请求成功数据
     */
    private void setData() {

        text_example_number.setText(exampleDetailData.getMessagemodel().getFTitle());
        // Loads the user photo through the application context and crops it to a circle. The
        // drawable morecorner stays in place until the image loads.
        Glide.with(getApplication())
                .load(exampleDetailData.getMessagemodel().getFUserPhoto())
                .placeholder(R.drawable.morecorner)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(image_head);

        text_example_name.setText(exampleDetailData.getMessagemodel().getFAddUserName());
        text_example_group.setText(exampleDetailData.getMessagemodel().getFUserGroupName());
        // The issue number and issue date are shown behind fixed Chinese label prefixes.
        text_issue_number.setText("发行编号:" + exampleDetailData.getMessagemodel().getFNumber());
        text_issue_time.setText("发行日期:" + exampleDetailData.getMessagemodel().getFAddTime());

        text_whole_detail_product.setText(exampleDetailData.getMessagemodel().getFProductName());
        text_example_model.setText(exampleDetailData.getMessagemodel().getFProductModelName());
        text_example_fault.setText(exampleDetailData.getMessagemodel().getFCaseTypeName());
        text_example_fault_phenomenon.setText(exampleDetailData.getMessagemodel().getFCustomerTypeName());
        text_whole_info.setText(exampleDetailData.getMessagemodel().getFInformationSourceName());
        text_whole_cus_info.setText(exampleDetailData.getMessagemodel().getFCustomerInformation());
        text_whole_sale_point.setText(exampleDetailData.getMessagemodel().getFProductSellingPoint());
        text_whole_sale_value.setText(exampleDetailData.getMessagemodel().getFCustomerValue());


        //状态
        if(exampleDetailData.getMessagemodel().getFApprovalStatus() == 1){
            //审核通过
            linear_state.setVisibility(View.GONE);
        }else if(exampleDetailData.getMessagemodel().getFApprovalStatus() == 0){
            // Status 0 shows the banner with a pending title and a fixed message.
            linear_state.setVisibility(View.VISIBLE);
            text_state_title.setText("待审核");
            text_state_title.setTextColor(Color.rgb(255,158,59));
            text_state_content.setText("正在等待管理员审核");
        }else if(exampleDetailData.getMessagemodel().getFApprovalStatus() == 2){
            //已驳回
            linear_state.setVisibility(View.VISIBLE);
            text_state_title.setText("已驳回");
            text_state_title.setTextColor(Color.rgb(249,72,77));
            // Status 2: an empty approval reason is replaced by a fixed message. Otherwise the
            // reason is shown as it is.
            if(exampleDetailData.getMessagemodel().getFApprovalReason().equals("")){
                text_state_content.setText("此故障事例已驳回，请在PC端修改");
            }else{
                text_state_content.setText(""+exampleDetailData.getMessagemodel().getFApprovalReason());
            }
        }else{
            // Any status other than 0, 1 or 2 (for example 3 or -1) ends up here. It uses the same
            // empty-reason fallback, with its own fixed message.
            linear_state.setVisibility(View.VISIBLE);
            text_state_title.setText("未采用");
            text_state_title.setTextColor(Color.rgb(249,72,77));
            if(exampleDetailData.getMessagemodel().getFApprovalReason().equals("")){
                text_state_content.setText("此故障事例未采用");
            }else{
                text_state_content.setText(""+exampleDetailData.getMessagemodel().getFApprovalReason());
            }
        }

        // Tracking section, four cases. No pics and no file hides the frame and the text_tishi1
        // view. No pics with a file tints the thumbnail and gives the grid no adapter. Pics
        // without a file hides the frame and fills the grid. Pics with a file does both.
        text_example_inspect.setText(exampleDetailData.getMessagemodel().getFTrackingProcess());
        //跟踪过程的图片和视频
        if (exampleDetailData.getMessagemodel().getFTrackingProcessPic().equals("")) {
            if(exampleDetailData.getMessagemodel().getFTrackingProcessFile().equals("")){
                frameLayout_inspect.setVisibility(View.GONE);
                text_tishi1.setVisibility(View.GONE);
            }else{
                // A grey background at alpha 150 out of 255 sits behind the thumbnail as a
                // semi-transparent backdrop.
                imageView_inspect.setBackgroundColor(Color.rgb(180, 180, 180));
                imageView_inspect.getBackground().setAlpha(150);
            }
        } else {
            text_tishi1.setVisibility(View.VISIBLE);
            if (exampleDetailData.getMessagemodel().getFTrackingProcessFile().equals("")) {
                frameLayout_inspect.setVisibility(View.GONE);
            }else{
                imageView_inspect.setBackgroundColor(Color.rgb(180, 180, 180));
                imageView_inspect.getBackground().setAlpha(150);
            }

            // Picture URLs are separated by ";". With String.split, "a;b;" gives ["a","b"] because
            // trailing empty entries are dropped, while "a;;b" keeps an empty middle entry.
            String[] inspect = exampleDetailData.getMessagemodel().getFTrackingProcessPic().split(";");
            ArrayList<String> list = new ArrayList<>();
            for (String st:inspect){
                list.add(st);
            }

            ExampleDetailImageAdapter exampleDetailAdapter = new ExampleDetailImageAdapter(this, list, this);
            recyclerView_inspect.setAdapter(exampleDetailAdapter);
        }

        // The analysis section follows the same four cases, using frameLayout_cause, text_tishi2
        // and recyclerView_cause.
        text_example_cause.setText(exampleDetailData.getMessagemodel().getFProcessAnalysis());
        if (exampleDetailData.getMessagemodel().getFProcessAnalysisPic().equals("")) {
            if(exampleDetailData.getMessagemodel().getFProcessAnalysisFile().equals("")){
                frameLayout_cause.setVisibility(View.GONE);
                text_tishi2.setVisibility(View.GONE);
            }else{
                image_cause.setBackgroundColor(Color.rgb(180, 180, 180));
                image_cause.getBackground().setAlpha(150);
            }

        } else {
            text_tishi2.setVisibility(View.VISIBLE);
            if(exampleDetailData.getMessagemodel().getFProcessAnalysisFile().equals("")){
                frameLayout_cause.setVisibility(View.GONE);
            }else{
                image_cause.setBackgroundColor(Color.rgb(180, 180, 180));
                image_cause.getBackground().setAlpha(150);
            }

            String[] inspect2 = exampleDetailData.getMessagemodel().getFProcessAnalysisPic().split(";");
            ArrayList<String> list2 = new ArrayList<>();
            for (String st:inspect2){
                list2.add(st);
            }

            ExampleDetailImageAdapter exampleDetailAdapter2 = new ExampleDetailImageAdapter(this, list2, this);
            recyclerView_cause.setAdapter(exampleDetailAdapter2);
        }

        // Only the text is set for the solve section.
        text_example_solve.setText(exampleDetailData.getMessagemodel().getFFeeling());
        // The frame is hidden whenever the file string is empty, so this listener can only fire
        // when a file exists. Its URL and a type label are passed to EnclosureVideoActivity, and
        // "" + turns a null URL into "null".
        imageView_inspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videoIntent = new Intent(SaleDetailActivity.this, EnclosureVideoActivity.class);
                videoIntent.putExtra("content_url", "" + exampleDetailData.getMessagemodel().getFTrackingProcessFile());
                videoIntent.putExtra("type", "跟踪过程-视频");
                startActivity(videoIntent);
            }
        });
        // Same as above for the analysis file, with its own type label.
        image_cause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videoIntent2 = new Intent(SaleDetailActivity.this, EnclosureVideoActivity.class);
                videoIntent2.putExtra("content_url", "" + exampleDetailData.getMessagemodel().getFProcessAnalysisFile());
                videoIntent2.putExtra("type", "跟踪过程分析-视频");
                startActivity(videoIntent2);
            }
        });
    }
}
