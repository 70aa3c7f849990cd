/*
 * Shows one live session's details and decides what the single action button offers, depending on
 * whether the logged-in user's stored "usn" matches the session's anchor. initData reads the
 * intent extras and calls getLiveDetailData, whose response drives setValueData to fill the views
 * and set the button's text, colour and enabled state. When the intent's anchor matches the user,
 * the material list is fetched as well. On click, the anchor goes through an explanation dialog,
 * getPermission and getLivePushUrl to reach LivePushActivity, while a viewer gets a fresh
 * stream-status query that opens LivePlayActivity when the stream counts as live. All requests are
 * asynchronous, so mDetailBean and materialData stay null until their responses arrive.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.CourLiveBean;
import com.mirilor.appacc.bean.CourLiveStatesBean;
import com.mirilor.appacc.bean.LiveStatessingleBean;
import com.mirilor.appacc.bean.RecMaterialBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LiveDetailActivity extends YxfzBaseActivity implements View.OnClickListener {

    private View view_back;
    private ImageView live_img;
    private TextView live_title;
    private TextView live_num;
    private TextView live_teacher;
    private TextView live_teacherype;
    private TextView live_desc;
    private TextView live_desctitle;
    private TextView live_starttime;
    private Button button_start_live;
    private TextView text_end_time;


    /**
     * Request code passed to requestPermissions in getPermission and matched again in
     * onRequestPermissionsResult; both places must use this same value.
     */
    private final static int CAMERA_OK = 300; //权限

    //获取直播详情
    private String liveID; //直播ID
    /**
     * Parsed detail response; its model becomes mDetailBean, which stays null until
     * getLiveDetailData succeeds, so onClick checks it before use.
     */
    private CodeData<CourLiveBean> mresult;
    private CourLiveBean mDetailBean;

    //获取直播状态
    private CodeData<CourLiveStatesBean<LiveStatessingleBean>> mstatesResult;
    //推流地址
    private CodeData<CourLiveBean> mPushUrlresult;
    /**
     * Set only inside getLivePushUrl's success callback, just before it is handed to
     * LivePushActivity.
     */
    private String pushUrl;
    //直播素材
    private ArrayList<RecMaterialBean> materialData;
    /**
     * Materials are fetched only when the user is the anchor; the dialog's confirm button proceeds
     * only if materialData is non-null and non-empty.
     */
    private BaseListBean<RecMaterialBean> mateialesult;
    /**
     * String form of the anchor id from the intent; a missing extra yields "0".
     */
    private String FAnchorUsn;


    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        live_img = (ImageView) findViewById(R.id.live_img);
        live_title = (TextView) findViewById(R.id.live_title);
        live_num = (TextView) findViewById(R.id.live_num);
        live_teacher = (TextView) findViewById(R.id.live_teacher);

        live_teacherype = (TextView) findViewById(R.id.live_teacherype);
        live_desc = (TextView) findViewById(R.id.live_desc);
        live_desctitle = (TextView) findViewById(R.id.live_desctitle);
        live_starttime = (TextView) findViewById(R.id.live_starttime);

        button_start_live = (Button) findViewById(R.id.btn_start_live);
        text_end_time = (TextView) findViewById(R.id.live_enttime);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.live_detail_activity;
    }

    @Override
    protected void initData() {
        liveID = getIntent().getStringExtra("liveID");
        // getIntExtra defaults to 0, so a caller that omits the extra produces "0", which never
        // matches an empty stored usn.
        int intUsn = getIntent().getIntExtra("FAnchorUsn", 0);
        FAnchorUsn = intUsn + "";

        Log.e("------传值- ", FAnchorUsn + "");

        //获取详情
        getLiveDetailData();
        //主播本人获取全部素材
        String usnp = spUtil.getString("usn", "");
        // The material request is sent right after the detail request without waiting for it, so
        // either response may arrive first.
        if (FAnchorUsn.equals(usnp)) {
            Log.e("------- ", "相等获取全部素材");
            getLiveMaterialData();
        }

    }


    /**
     * 获取直播素材
     */
    private void getLiveMaterialData() {
        // Each response carries a numeric "message" field where 1 means success; any other value
        // shows the server's "messageDetail" text as a toast instead.
        NetRequest.getInstance().get(mContext, NI.GetLiveMaterialDetails(liveID), new RequestHandler() {
            @Override
            public void onSuccess(String result) {

                JsonObject Jresult = new Gson().fromJson(result, JsonObject.class);
                int code = Jresult.get("message").getAsInt();
                if (1 == code) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic arguments at runtime so
                    // Gson can build BaseListBean of RecMaterialBean rather than raw maps.
                    Type type = new TypeToken<BaseListBean<RecMaterialBean>>() {
                    }.getType();
                    mateialesult = gson.fromJson(result, type);
                    // Kept for two later uses: the non-empty check in the dialog and the extra
                    // passed to LivePushActivity.
                    materialData = mateialesult.getMessagemodel();

                } else {
                    String msg = Jresult.get("messageDetail").getAsString();
                    ToastAlone.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    private void getLiveDetailData() {
        // Same two-pass parse as the material request: first as a JsonObject to read the code,
        // then into the typed bean. Only on success are the views filled.
        NetRequest.getInstance().get(mContext, NI.GetCourseLiveDetail(liveID), new RequestHandler() {
            @Override
            public void onSuccess(String result) {
                JsonObject Jresult = new Gson().fromJson(result, JsonObject.class);
                int code = Jresult.get("message").getAsInt();
                if (1 == code) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CodeData<CourLiveBean>>() {
                    }.getType();
                    mresult = gson.fromJson(result, type);
                    mDetailBean = mresult.getMessagemodel();
                    setValueData();
                } else {
                    String msg = Jresult.get("messageDetail").getAsString();
                    ToastAlone.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Requires mDetailBean to be set; it is called only from the detail request's success path.
     * The button branch compares the stored usn with the anchor usn from the details, not with the
     * intent extra.
     */
    protected void setValueData() {
        imageLoader.displayImage(mDetailBean.getFCover(), live_img);
        live_title.setText(mDetailBean.getFTitle());
        live_num.setText(mDetailBean.getFNumber());
        live_teacher.setText(mDetailBean.getFAnchorUserName());
        // An empty anchor type or content string falls back to fixed placeholder text rather than
        // leaving the view blank.
        if (mDetailBean.getFAnchorUserType().equals("")) {
            live_teacherype.setText("未知讲师类型");
        } else {
            live_teacherype.setText(mDetailBean.getFAnchorUserType());
        }
        live_desctitle.setText(mDetailBean.getFTitle());
        if (mDetailBean.getFContent().equals("")) {
            live_desc.setText("暂无简介");
        } else {
            live_desc.setText(mDetailBean.getFContent());
        }

        live_starttime.setText(mDetailBean.getFStartTime());
        text_end_time.setText(mDetailBean.getFEndTime());

        String usnp = spUtil.getString("usn", "");
        String anUsn = mDetailBean.getFAnchorUsn() + "";
        Log.e("------- ", spUtil.getString("usn", "") + "");
        Log.e("------liveUsn- ", mDetailBean.getFAnchorUsn() + "");
        // Anchor branch: the button depends on whether the scheduled start has passed and on
        // FStates.
        if (anUsn.equals(usnp)) {
            Log.e("------- ", "相等");

            String FStartTime = mDetailBean.getFStartTime();
            // The current time is formatted and then parsed with the same minute-precision
            // pattern, so both sides lose seconds. If now and FStartTime fall in the same minute,
            // neither comparison below holds and the button keeps whatever state it already had.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String nowTime = df.format(new Date(System.currentTimeMillis()));

            try {
                Date dt1 = df.parse(FStartTime); //字符串变date
                Date dt2 = df.parse(nowTime);

                // After the start time, FStates 0 invites opening the stream and 1 invites
                // continuing it. Any other value leaves the button unchanged.
                if (dt2.getTime() > dt1.getTime()) {
                    Log.e("录制时间", "当前时间大于");
                    int Fstates = Integer.valueOf(mDetailBean.getFStates());
                    if (Fstates == 0) {
                        Log.e("Fstates", "Fstates==0");
                        button_start_live.setText("请您开启直播");
                        button_start_live.setBackgroundColor(Color.rgb(58, 140, 255));
                        button_start_live.setEnabled(true);

                    } else if (Fstates == 1) {
                        Log.e("Fstates", "Fstates==1");
                        button_start_live.setText("您可继续直播");
                        button_start_live.setBackgroundColor(Color.rgb(48, 199, 201));
                        button_start_live.setEnabled(true);
                    }

                } else if (dt2.getTime() < dt1.getTime()) {
                    Log.e("录制时间", "当前时间小于");
                    button_start_live.setText("请您做好直播准备");
                    button_start_live.setBackgroundColor(Color.rgb(245, 176, 27));
                    button_start_live.setEnabled(false);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("-------  ", "不相等");
            int Fstates = Integer.valueOf(mDetailBean.getFStates());
            if (Fstates == 0) {
                button_start_live.setText("直播尚未开启");
                button_start_live.setBackgroundColor(Color.rgb(245, 176, 27));
                button_start_live.setEnabled(false);
            } else if (Fstates == 1) {
                // The first output entry decides: status 0 or 3 is shown as waiting and anything
                // else enables watching. An empty output list also counts as waiting, and a non-1
                // response code changes nothing.
                NetRequest.getInstance().get(mContext, NI.GetCourseLiveGetStatus(mDetailBean.getFStreamID()), new RequestHandler() {
                    @Override
                    public void onSuccess(String result) {
                        JsonObject Jresult = new Gson().fromJson(result, JsonObject.class);
                        int code = Jresult.get("message").getAsInt();
                        if (1 == code) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<CodeData<CourLiveStatesBean<LiveStatessingleBean>>>() {
                            }.getType();
                            mstatesResult = gson.fromJson(result, type);
                            if (mstatesResult.getMessagemodel().getOutput().size() > 0) {
                                int code1 = Integer.valueOf(mstatesResult.getMessagemodel().getOutput().get(0).getStatus());
                                if ((code1 == 0) || (code1 == 3)) {
                                    button_start_live.setText("请等待讲师开启直播");
                                    button_start_live.setBackgroundColor(Color.rgb(245, 176, 27));
                                    button_start_live.setEnabled(false);
                                } else {
                                    button_start_live.setText("观看直播");
                                    button_start_live.setBackgroundColor(Color.rgb(58, 140, 255));
                                    button_start_live.setEnabled(true);
                                }
                            } else {
                                button_start_live.setText("请等待讲师开启直播");
                                button_start_live.setBackgroundColor(Color.rgb(245, 176, 27));
                                button_start_live.setEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        }

    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        button_start_live.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The back view closes the screen; the main button's behaviour depends on who the user is.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_start_live:
                // Details may not have arrived yet, so clicks before then are ignored.
                if (mDetailBean == null) {
                    break;
                }

                String usnp = spUtil.getString("usn", "");
                String anUsn = mDetailBean.getFAnchorUsn() + "";
                Log.e("------- ", spUtil.getString("usn", "") + "");
                Log.e("------liveUsn- ", mDetailBean.getFAnchorUsn() + "");
                Log.e("------- ", "判断usn");

                //如果相等则为自己,自己进入开启直播权限
                if (usnp.equals(anUsn)) {
                    showPermissionPopupWindow();
                } else {
                    //查询直播状态，已开播则进入观看
                    getLivePreIsOnstates();
                }
                break;
        }

    }

    /**
     * 直播说明及权限
     */
    private void showPermissionPopupWindow() {
        // Below Lollipop, a popup dims the window to half alpha until it is dismissed. Its only
        // button, the confirm text, closes the activity rather than continuing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            View view = LayoutInflater.from(this).inflate(R.layout.record_permission_popup, null, false);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(true);
            backgroundAlpha(0.5f);//调整透明度
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            TextView tv_second_confirm = (TextView) view.findViewById(R.id.text_second_confirm);
            tv_second_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            View rootview = getWindow().getDecorView();
            // Anchored to the activity's decor view and centred vertically.
            popupWindow.showAtLocation(rootview, Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            // Lollipop and later: cancel simply closes the dialog. Confirm moves on to
            // getPermission only when the material list is loaded and non-empty; otherwise nothing
            // visible happens.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("直播说明")
                    .setMessage("1.请尽量不要使用耳机进行直播\n2.直播前请勿在后台开启过多任务")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (materialData != null && materialData.size() > 0) {
                                getPermission();
                            }
                        }
                    })
                    .create()  //创建对话框
                    .show();
        }
    }

    //查询直播状态，已开播则进入观看页面
    private void getLivePreIsOnstates() {
        // Uses the same status rule as setValueData: status 0 or 3 shows a "not started" toast,
        // and any other status opens LivePlayActivity with the play URL and session id. An empty
        // output list or a non-1 code produces no feedback.
        NetRequest.getInstance().get(mContext, NI.GetCourseLiveGetStatus(mDetailBean.getFStreamID()), new RequestHandler() {
            @Override
            public void onSuccess(String result) {
                JsonObject Jresult = new Gson().fromJson(result, JsonObject.class);
                int code = Jresult.get("message").getAsInt();
                if (1 == code) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CodeData<CourLiveStatesBean<LiveStatessingleBean>>>() {
                    }.getType();
                    mstatesResult = gson.fromJson(result, type);

                    if (mstatesResult.getMessagemodel().getOutput().size() > 0) {
                        int code1 = Integer.valueOf(mstatesResult.getMessagemodel().getOutput().get(0).getStatus());

                        if ((code1 == 0) || (code1 == 3)) {
                            ToastAlone.show("直播尚未开始");
                        } else {
                            Intent intent = new Intent(LiveDetailActivity.this, LivePlayActivity.class);
                            intent.putExtra("playUrl", mDetailBean.getFPlayUrl());
                            intent.putExtra("liveID", mDetailBean.getFID());
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Branches on API level: a popup below Lollipop, a runtime permission check from API 23, and a
     * direct push-URL request on API 21 and 22, where permissions are granted at install time.
     */
    private void getPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            View view = LayoutInflater.from(this).inflate(R.layout.record_permission_popup, null, false);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(true);
            backgroundAlpha(0.5f);//调整透明度
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            TextView tv_second_confirm = (TextView) view.findViewById(R.id.text_second_confirm);
            tv_second_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The popup is anchored to a freshly inflated, unattached layout rather than to this
            // window's decor view.
            View rootview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.video_activity, null);
            popupWindow.showAtLocation(rootview, Gravity.CENTER_VERTICAL, 0, 0);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Camera, storage and audio are checked. If any is missing, all three are requested.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                //动态申请权限
                String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                // The result arrives asynchronously in onRequestPermissionsResult; getLivePushUrl
                // is not called here.
                ActivityCompat.requestPermissions(this, permission, CAMERA_OK);
            } else {
                getLivePushUrl();
            }
        } else {
            // API 21 and 22 have no runtime permissions, so the push URL is requested immediately.
            getLivePushUrl();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes pass to the superclass only.
        if (requestCode == CAMERA_OK) {
            // Camera and audio must both be granted. The storage result is ignored.
            boolean granted = grantResults.length > 0;
            // Bounding by both array lengths avoids indexing past the shorter one.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if ((Manifest.permission.CAMERA.equals(permissions[i]) || Manifest.permission.RECORD_AUDIO.equals(permissions[i]))
                        && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                getLivePushUrl();
            } else {
                // On refusal the user is only told to enable camera and microphone; no retry is
                // made.
                Toast.makeText(mContext, "请开启相机.麦克风权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 获取推流地址
     */
    private void getLivePushUrl() {
        // POST request; on a success code it reads FPushUrl from the model and immediately opens
        // LivePushActivity with that URL and the material list. Non-1 codes are ignored without
        // any message.
        NetRequest.getInstance().post(mContext, NI.GetLivePushUrl(liveID), new RequestHandler() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取推流地址", result);
                JsonObject Jresult = new Gson().fromJson(result, JsonObject.class);
                int code = Jresult.get("message").getAsInt();
                if (1 == code) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CodeData<CourLiveBean>>() {
                    }.getType();
                    mPushUrlresult = gson.fromJson(result, type);
                    pushUrl = mPushUrlresult.getMessagemodel().getFPushUrl();
                    Log.e("推流地址----url", pushUrl);

                    //跳转到推流页面
                    Intent in = new Intent(LiveDetailActivity.this, LivePushActivity.class);
                    in.putExtra("pushUrl", pushUrl);
                    in.putExtra("materialdata", materialData);
                    startActivity(in);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }


    /**
     * Sets the window's alpha: 0.5 while a popup is shown, and 1 from the dismiss listeners to
     * restore it. FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


}
