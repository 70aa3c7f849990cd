/*
 * Shows one fault case in detail: it reads the case id from the launching intent, requests the
 * phone-state permission where needed, then sends the id, the stored user value and a device code
 * to a presenter to fetch the case. The raw JSON answer comes back through ExampleDetailData, is
 * checked and parsed with Gson, and setData fills the header, approval banner and three sections
 * (inspection, cause, solution). Each section shows a three-column picture grid and a video
 * thumbnail that opens EnclosureVideoActivity. The data request starts from initData only after
 * the permission check passes, and a denied request closes the screen.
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

/**
 * Acts as both the click listener for the back button and the contract view that receives the
 * case-detail response from ExampleDetailPresenter.
 */
public class ExampleDetailActivity extends YxfzBaseActivity implements View.OnClickListener,
        ExampleDetailContract.ExampleDetailIView {

    private View view_back;
    /**
     * Text views for the header, the three section bodies, the approval banner, and the three hint
     * labels shown above picture grids.
     */
    private TextView text_example_number, text_example_name, text_example_group,
            text_issue_number, text_issue_time, text_whole_detail_product,
            text_example_model, text_example_fault, text_example_fault_phenomenon,
            text_example_inspect, text_example_cause, text_example_solve,
            text_solve_null, text_state_title, text_state_content, text_tishi1, text_tishi2, text_tishi3;
    /**
     * The three section images act as video thumbnails; they get a grey tint when a video file
     * exists and a click listener once data arrives.
     */
    private ImageView image_head, imageView_inspect, image_cause, image_solve;
    private RecyclerView recyclerView_inspect, recyclerView_cause, recyclerView_solve;
    /**
     * Case id taken from the "FID" intent extra; if the extra is absent it stays null and is sent
     * as the text "null".
     */
    private String id;
    private FrameLayout frameLayout_inspect, frameLayout_cause, frameLayout_solve;
    private LinearLayout linear_state;
    /**
     * Request code used to match the permission callback to the request made in PermissionApply.
     */
    private static final int READ_PHONE_STATE = 2000;
    /**
     * Parsed response, set on the UI thread before setData runs and later read again by the
     * thumbnail click listeners.
     */
    private ExampleDetailData exampleDetailData;

    @Override
    protected int getContentViewResId() {
        return R.layout.example_detail_activity;
    }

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
        Intent intent = getIntent();
        id = intent.getStringExtra("FID");

        PermissionApply();

        // Each RecyclerView gets its own GridLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time. Vertical scrolling is disabled so the grid
        // does not scroll by itself.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_inspect.setLayoutManager(layoutManager);//在RecyclerView上设置布局管理器
        // Keeps the grid from taking focus.
        recyclerView_inspect.setFocusable(false);

        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_cause.setFocusable(false);
        recyclerView_cause.setLayoutManager(layoutManager2);//在RecyclerView上设置布局管理器

        GridLayoutManager layoutManager3 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_solve.setFocusable(false);
        recyclerView_solve.setLayoutManager(layoutManager3);//在RecyclerView上设置布局管理器
    }


    /**
     * Runtime permissions exist only from API 23 on, so older versions fetch at once. Newer
     * versions fetch at once only if READ_PHONE_STATE is already granted; otherwise the fetch
     * waits for onRequestPermissionsResult.
     */
    private void PermissionApply() {
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
            } else {
                getData();
            }
        } else {
            getData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_PHONE_STATE:
                // An empty grantResults array means the request was cancelled; that, like a
                // denial, closes the screen, since getData needs the device id.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    getData();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Builds the request parameters and hands them to a new presenter with this activity as its
     * view.
     */
    private void getData() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        Log.e("-----", "" + deviceId);
        // When the telephony id is null, the ANDROID_ID setting is used instead, so mobileCode
        // always carries some identifier after the "Android:" prefix.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        Map<Object, Object> map = new HashMap<>();
        // The empty-string prefix turns the id into text, so a null id is sent as "null".
        map.put("fid", "" + id);
        map.put("usn", (spUtil.getString("usn", "")));
        // Sent in the form "Android:" followed by the device identifier chosen above.
        map.put("mobileCode", "Android" + ":" + deviceId);
        String url = "api/FaultCase/GetFaultCaseDetails";
        new ExampleDetailPresenter(this).ExampleDetailUrl(url, map);
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void ExampleDetailData(final String message) {
        // The response is parsed twice: first into CodeData only to read the status, then, on
        // success, into the full ExampleDetailData.
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        // All view work is wrapped in runOnUiThread, so this callback may be called from any
        // thread; the first parse runs on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A status of 1 means success and fills the screen; any other value shows the
                // server's detail text as a toast and leaves the views unchanged.
                if (codeData.getMessage() == 1) {
                    exampleDetailData = gson.fromJson(message, ExampleDetailData.class);

                    setData();
                } else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });

    }

    /**
     * Copies every field of the parsed model into the views. Each of the three sections then
     * decides hint, grid and thumbnail visibility from whether its picture list and its video file
     * are empty.
     */
    private void setData() {
        text_example_number.setText(exampleDetailData.getMessagemodel().getFTitle());

        // Loads the author photo with the application context and crops it to a circle, showing
        // the placeholder drawable until it loads.
        Glide.with(getApplication()).load(exampleDetailData.getMessagemodel().getFUserPhoto())
                .placeholder(R.drawable.morecorner)
                .bitmapTransform(new CropCircleTransformation(this))//设置圆形头像
                .into(image_head);

        text_example_name.setText(exampleDetailData.getMessagemodel().getFAddUserName());
        text_example_group.setText(exampleDetailData.getMessagemodel().getFUserGroupName());
        text_issue_number.setText("发行编号:" + exampleDetailData.getMessagemodel().getFNumber());
        text_issue_time.setText("发行日期:" + exampleDetailData.getMessagemodel().getFAddTime());
        text_whole_detail_product.setText(exampleDetailData.getMessagemodel().getFProductName());
        text_example_model.setText(exampleDetailData.getMessagemodel().getFProductModelName());
        text_example_fault.setText(exampleDetailData.getMessagemodel().getFFaultCategoryName());
        text_example_fault_phenomenon.setText(exampleDetailData.getMessagemodel().getFPhenomenon());
        text_example_inspect.setText(exampleDetailData.getMessagemodel().getFCheckProcess());
        // Approval status: 1 (approved) hides the banner. 0 shows "pending review" in orange
        // (255,158,59). 2 shows "rejected" in red with the reason or a default text. Any other
        // value shows "not adopted" in the same red.
        if (exampleDetailData.getMessagemodel().getFApprovalStatus() == 1) {
            linear_state.setVisibility(View.GONE);
        } else if (exampleDetailData.getMessagemodel().getFApprovalStatus() == 0) {
            linear_state.setVisibility(View.VISIBLE);
            text_state_title.setText("待审核");
            text_state_title.setTextColor(Color.rgb(255, 158, 59));
            text_state_content.setText("正在等待管理员审核");
        } else if (exampleDetailData.getMessagemodel().getFApprovalStatus() == 2) {
            linear_state.setVisibility(View.VISIBLE);
            text_state_title.setText("已驳回");
            text_state_title.setTextColor(Color.rgb(249, 72, 77));
            // An empty rejection reason falls back to a default message telling the user the case
            // was rejected and must be edited on the PC side.
            if (exampleDetailData.getMessagemodel().getFApprovalReason().equals("")) {
                text_state_content.setText("此故障事例已驳回，请在PC端修改");
            } else {
                text_state_content.setText("" + exampleDetailData.getMessagemodel().getFApprovalReason());
            }
        } else {
            linear_state.setVisibility(View.VISIBLE);
            text_state_title.setText("未采用");
            text_state_title.setTextColor(Color.rgb(249, 72, 77));
            if (exampleDetailData.getMessagemodel().getFApprovalReason().equals("")) {
                text_state_content.setText("此故障事例未采用");
            } else {
                text_state_content.setText("" + exampleDetailData.getMessagemodel().getFApprovalReason());
            }
        }

        // No pictures and no video hides both the video frame and the hint. Video only leaves the
        // frame and greys the thumbnail. Pictures always show the hint and fill the grid; the
        // frame then shows only if a video exists.
        if (exampleDetailData.getMessagemodel().getFCheckProcessPic().equals("")) {
            if (exampleDetailData.getMessagemodel().getFCheckProcessFile().equals("")) {
                frameLayout_inspect.setVisibility(View.GONE);
                text_tishi1.setVisibility(View.GONE);
            } else {
                imageView_inspect.setBackgroundColor(Color.rgb(180, 180, 180));
                // Alpha 150 of 255 makes the grey background about 59% opaque.
                imageView_inspect.getBackground().setAlpha(150);//0~255透明度值

            }
        } else {
            text_tishi1.setVisibility(View.VISIBLE);
            if (exampleDetailData.getMessagemodel().getFCheckProcessFile().equals("")) {
                frameLayout_inspect.setVisibility(View.GONE);
            } else {
                imageView_inspect.setBackgroundColor(Color.rgb(180, 180, 180));
                imageView_inspect.getBackground().setAlpha(150);//0~255透明度值
            }
            // Picture paths are one string separated by semicolons. For example, "a.jpg;b.jpg"
            // gives two grid cells. A trailing ";" adds no empty cell, because String.split drops
            // trailing empty strings.
            String[] ps = exampleDetailData.getMessagemodel().getFCheckProcessPic().split(";");
            ArrayList<String> Picpath = new ArrayList<>();
            for (String p : ps) {
                Picpath.add(p);
            }
            // The activity is passed both as context and as a third argument to the adapter.
            ExampleDetailImageAdapter adapter = new ExampleDetailImageAdapter(this, Picpath, this);

            recyclerView_inspect.setAdapter(adapter);
        }

        text_example_cause.setText(exampleDetailData.getMessagemodel().getFAnalysisReason());
        if (exampleDetailData.getMessagemodel().getFAnalysisReasonPic().equals("")) {
            if (exampleDetailData.getMessagemodel().getFAnalysisReasonFile().equals("")) {
                frameLayout_cause.setVisibility(View.GONE);
                text_tishi2.setVisibility(View.GONE);
            } else {
                image_cause.setBackgroundColor(Color.rgb(180, 180, 180));
                image_cause.getBackground().setAlpha(150);//0~255透明度值
            }
        } else {
            text_tishi2.setVisibility(View.VISIBLE);
            if (exampleDetailData.getMessagemodel().getFAnalysisReasonFile().equals("")) {
                frameLayout_cause.setVisibility(View.GONE);
            } else {
                image_cause.setBackgroundColor(Color.rgb(180, 180, 180));
                image_cause.getBackground().setAlpha(150);//0~255透明度值
            }
            // Same splitting as the inspection pictures: one grid cell per semicolon-separated
            // path.
            String[] ps = exampleDetailData.getMessagemodel().getFAnalysisReasonPic().split(";");
            ArrayList<String> Picpath = new ArrayList<>();
            for (String p : ps) {
                Picpath.add(p);
            }
            ExampleDetailImageAdapter adapter = new ExampleDetailImageAdapter(this, Picpath, this);

            recyclerView_cause.setAdapter(adapter);
        }

        text_example_solve.setText(exampleDetailData.getMessagemodel().getFSolution());
        // The solution section follows the same rules as the other two, but also shows the "no
        // solution" text whenever the video file is empty, whether or not pictures exist.
        if (exampleDetailData.getMessagemodel().getFSolutionPic().equals("")) {
            if (exampleDetailData.getMessagemodel().getFSolutionFile().equals("")) {
                frameLayout_solve.setVisibility(View.GONE);
                text_tishi3.setVisibility(View.GONE);
                text_solve_null.setVisibility(View.VISIBLE);
            } else {
                image_solve.setBackgroundColor(Color.rgb(180, 180, 180));
                image_solve.getBackground().setAlpha(150);//0~255透明度值
            }
        } else {
            text_tishi3.setVisibility(View.VISIBLE);
            if (exampleDetailData.getMessagemodel().getFSolutionFile().equals("")) {
                frameLayout_solve.setVisibility(View.GONE);
                text_solve_null.setVisibility(View.VISIBLE);
            } else {
                image_solve.setBackgroundColor(Color.rgb(180, 180, 180));
                image_solve.getBackground().setAlpha(150);//0~255透明度值
            }
            // Splits the solution picture paths on semicolons into the grid's list.
            String[] ps = exampleDetailData.getMessagemodel().getFSolutionPic().split(";");
            ArrayList<String> Picpath = new ArrayList<>();
            for (String p : ps) {
                Picpath.add(p);
            }
            ExampleDetailImageAdapter adapter = new ExampleDetailImageAdapter(this, Picpath, this);

            recyclerView_solve.setAdapter(adapter);
        }

        // Listeners are registered only after data has loaded, since each click reads the video
        // path from exampleDetailData. A thumbnail inside a hidden frame cannot be tapped.
        imageView_inspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExampleDetailActivity.this, EnclosureVideoActivity.class);
                // The video path is passed as "content_url" and the Chinese section label
                // ("inspection method - video") as "type"; the two listeners below do the same for
                // the cause and solution sections.
                intent.putExtra("content_url", "" + exampleDetailData.getMessagemodel().getFCheckProcessFile());
                intent.putExtra("type", "检查方法-视频");
                startActivity(intent);
            }
        });
        image_cause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExampleDetailActivity.this, EnclosureVideoActivity.class);
                intent.putExtra("content_url", "" + exampleDetailData.getMessagemodel().getFAnalysisReasonFile());
                intent.putExtra("type", "原因分析-视频");
                startActivity(intent);
            }
        });
        image_solve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExampleDetailActivity.this, EnclosureVideoActivity.class);
                intent.putExtra("content_url", "" + exampleDetailData.getMessagemodel().getFSolutionFile());
                intent.putExtra("type", "解决办法-视频");
                startActivity(intent);
            }
        });

    }

}
