/*
 * Shows one course live session, fetched by the "liveID" extra, and displays a countdown to its
 * start, "in progress" or "ended". The flow is initData → getLiveDetailData → onSuccess →
 * setValueData, which may call CalculationTimeDiffer and startTime to run a one-second countdown
 * on mhandle. onDestroy removes the pending tick from mhandle. The start button opens the camera
 * push screen once the detail has arrived. The Tencent IM helpers depend on call order:
 * requeTXIMUsig fills SDKSig, and livePlayLogin starts the SDK, then logs in through PlayLiveLogin
 * only after the connection succeeds.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CourLiveBean;
import com.mirilor.appacc.bean.LiveSigBean;
import com.mirilor.appacc.mvp.view.cameralive.CameraPushMainActivity;
import com.mirilor.appacc.mvp.view.cameralive.LivePlayerMainActivity;
import com.mirilor.appacc.mvp.view.chatroom.GenerateTestUserSig;
import com.mirilor.appacc.mvp.view.chatroom.LiveRoomActivityInterface;
import com.mirilor.appacc.mvp.view.chatroom.MLVBLiveRoom;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.mirilor.appacc.utils.net.UrlParamsBean;
import com.mirilor.appacc.utils.roomutil.commondef.LoginInfo;
import com.mirilor.appacc.utils.roomutil.commondef.RoomInfo;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Implements LiveRoomActivityInterface by returning mUserId, mUserName and mMLVBLiveRoom, which
 * stay null until requeTXIMUsig sets the first two.
 */
public class LiveDetailNewActivity extends YxfzBaseActivity implements View.OnClickListener, LiveRoomActivityInterface {
    private View view_back;
    private TextView title_name;
    private TextView title_num;
    private TextView live_titlenew;
    private ImageView image_course_live;
    private TextView text_des;
    private TextView live_remain;
    private TextView text_start;
    private TextView text_end;
    private TextView livestart_bt;
    private String liveID;
    /**
     * Set only when the server answers with message 1, so it stays null until that response
     * arrives.
     */
    private CourLiveBean mDetailBean;
    private CodeData<CourLiveBean> mresult;
    private CodeData<LiveSigBean> sigresult;
    /**
     * Created during activity construction on the main thread, so its Runnables run on the UI
     * thread and may update views directly.
     */
    private Handler mhandle = new Handler();//本次界面计时任务
    /**
     * Milliseconds until the start. It comes from getTimeStamp differences and each tick
     * subtracts 1000.
     */
    private long remainMillis = 0l;
    /**
     * Built by startTime only when remainMillis is positive; it reposts itself each second until
     * the count reaches zero.
     */
    private Runnable timeRunable;

    //TencentTXIM
    private int SDKAppId;             // SDKAppId
    private String SDKSig;              //userSig
    private String mUserId;             // userId
    private String mUserName;
    private LiveRoomActivityInterface mLiveRoomActivityInterface;
    private MLVBLiveRoom mMLVBLiveRoom;

    @Override
    protected void initView() {
        /**设置状态栏颜色*/
        setStatusBarColor(mContext, R.color.live_newred);
        setLightStatusBar(mContext, false);

        view_back = findViewById(R.id.back_img);
        title_name = findViewById(R.id.title_name);
        title_num = findViewById(R.id.title_num);
        live_titlenew = findViewById(R.id.live_titlenew);

        image_course_live = findViewById(R.id.image_course_live);
        text_des = findViewById(R.id.text_des);

        live_remain = findViewById(R.id.live_remain);

        text_start = findViewById(R.id.text_start);
        text_end = findViewById(R.id.text_end);

        livestart_bt = findViewById(R.id.livestart_bt);
    }

    @Override
    protected void initData() {
        // The same id is sent to NI.GetCourseLiveDetail to build the request.
        liveID = getIntent().getStringExtra("liveID");
        getLiveDetailData();

    }

    private void getLiveDetailData() {
        UrlParamsBean addr = NI.GetCourseLiveDetail(liveID);

        NetRequest.getInstance().get(mContext, addr, new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                // The response is read twice: first as a raw JsonObject to check the status field
                // "message", where 1 means success, then as the typed bean. On any other status,
                // the server's "messageDetail" text is shown as a toast.
                if (1 == jsonObject.get("message").getAsInt()) {
                    Gson gson = new Gson();
                    // A TypeToken keeps the generic argument CourLiveBean. Parsing with a
                    // plain class would lose it to erasure.
                    Type FoundHouseData = new TypeToken<CodeData<CourLiveBean>>() {
                    }.getType();
                    mresult = gson.fromJson(result, FoundHouseData);
                    mDetailBean = mresult.getMessagemodel();
                    // Views are filled only after the bean has been assigned, because setValueData
                    // reads mDetailBean without a null check.
                    setValueData();

                } else {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }
        });
    }

    private void requeTXIMUsig() {
        SDKAppId = 0;//腾讯IM应用的SDKAppId
        // The signature and user id both come from the stored "uid", defaulting to an empty string
        // when none is saved. PlayLiveLogin passes SDKSig to login, so this must run first.
        SDKSig = GenerateTestUserSig.genTestUserSig(spUtil.getString("uid", ""));
        mUserId = spUtil.getString("uid", "");
        mUserName = spUtil.getString("name", "");
    }

    protected void verifyLoginTXIM() {
        Log.e("verifyLoginTXIM--------", "验证登录腾讯TXIM");

        /**登录或登出*/
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = SDKAppId;
        loginInfo.userSig = SDKSig;
        loginInfo.userID = spUtil.getString("uid", "");
        loginInfo.userName = spUtil.getString("name", "");
        loginInfo.userAvatar = spUtil.getString("img", "");
    }

    /**
     * 初始化腾讯IM SDK，连接成功后进行登录
     */
    private void livePlayLogin() {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);
        V2TIMManager.getInstance().initSDK(mContext, SDKAppId, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                Log.e("messagelivesign", "正在连接腾讯云服务器");//"正在连接腾讯云服务器"
            }

            @Override
            public void onConnectSuccess() {
                Log.e("messagelivesign", "成功连接腾讯云服务器");//"成功连接腾讯云服务器"
                // Login is attempted only after a successful connection. onConnectFailed just logs
                // and does not retry.
                PlayLiveLogin();
            }

            @Override
            public void onConnectFailed(int code, String error) {
                Log.e("messagelivesign", "连接失败" + code + error);//连接失败
            }
        });

    }

    private void PlayLiveLogin() {
        final V2TIMManager timManager = V2TIMManager.getInstance();
        timManager.login(spUtil.getString("uid", ""), SDKSig, new V2TIMCallback() {
            public void onError(int code, String desc) {
                Log.d("messagelivesign", "登录失败" + code + desc);
            }

            public void onSuccess() {
                Log.e("messagelivesign", "成功登录");
                // After login, the IM nickname is set to the stored "name"; failure of that update
                // is only logged.
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.setNickname(spUtil.getString("name", ""));

                timManager.setSelfInfo(info, new V2TIMCallback() {
                    public void onError(int code, String desc) {
                        Log.e("messagelivesign", "修改信息失败");
                    }

                    public void onSuccess() {
                        Log.e("message----", "修改成功");
                    }
                });

            }
        });
    }

    protected void setValueData() {
        title_name.setText("主讲: " + mDetailBean.getFAnchorUserName());
        title_num.setText("直播编号" + mDetailBean.getFNumber());

        // Loads the cover with 15 px rounded corners on all sides and no margin, and shows the
        // placeholder while it loads.
        Glide.with(mContext).load(mDetailBean.getFCover())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.placeholder_imgrad)
                .into(image_course_live);
        live_titlenew.setText(mDetailBean.getFTitle());

        // An empty description shows the fixed text "暂无简介" instead of a blank field.
        if (mDetailBean.getFContent().equals("")) {
            text_des.setText("暂无简介");
        } else {
            text_des.setText(mDetailBean.getFContent());
        }

        text_start.setText(mDetailBean.getFStartTime());
        text_end.setText(mDetailBean.getFEndTime());

        // Now and the start time are both formatted or parsed at minute resolution, so seconds are
        // dropped. E.g. at 10:05:40 with a 10:05 start, start is not after now, so the session
        // counts as started and the end-time branch decides.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        try {
            Date date2 = simpleDateFormat.parse(nowTime);
            Date startDate = simpleDateFormat.parse(mDetailBean.getFStartTime());

            if (startDate.getTime() > date2.getTime()) {
                Log.e("录制时间", "设置开始时间大于---当前的时间");
                CalculationTimeDiffer();//计算 时间差值
                // Shows zeros instead of starting a timer for a non-positive difference.
                if (remainMillis <= 0) {
                    live_remain.setText("00:00:00");
                } else {
                    live_remain.setText(getFormatHMS(remainMillis));
                    // startTime only builds the Runnable; the next line schedules its first tick
                    // one second later, after the initial value has already been shown.
                    startTime();
                    mhandle.postDelayed(timeRunable, 1000);
                }

            } else {
                Log.e("录制时间", "设置开始时间小于等于---当前的时间");
                Date date = simpleDateFormat.parse(mDetailBean.getFEndTime());
                // The end time is compared with the same minute-truncated now, so an end equal to
                // now counts as ended.
                if (date.getTime() > date2.getTime()) {
                    Log.e("录制时间", "设置结束时间大于---当前的时间");
                    live_remain.setText("直播进行中");
                } else {
                    Log.e("录制时间", "设置结束时间小于---当前的时间");
                    live_remain.setText("直播已结束");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("录制时间", "比较" + e);
        }
    }

    /**
     * Sets remainMillis to start minus now in milliseconds, with now truncated to the minute.
     * E.g. now 10:05:40 → 10:05 and start 11:30 give 85 min = 5,100,000 ms, shown as "01:25:00".
     */
    private void CalculationTimeDiffer() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d1 = new Date(System.currentTimeMillis());//当前时间
        Log.e("CalculationTimeDiffer", "" + d1);

        String dd = format.format(d1);
        Log.e("CalculationTimeDiffer2", "" + dd);

        long strLongTime = getTimeStamp(dd, "yyyy-MM-dd HH:mm");
        Log.e("系统时间long值-timeStamp", "" + strLongTime);

        // Both stamps are parsed with the same pattern and default time zone, so the zone cancels
        // out in the difference.
        long strLongTime1222 = getTimeStamp(mDetailBean.getFStartTime(), "yyyy-MM-dd HH:mm");
        Log.e("开始时间-timeStamp1", "" + strLongTime1222);

        // getTimeStamp returns 0 on a parse failure, so an unparsable start makes this value
        // negative.
        remainMillis = strLongTime1222 - strLongTime;
    }

    /**
     * 日期字符串转换时间戳
     *
     * @param timeStr 日期字符串
     * @param pattern 日期格式
     * @return 毫秒时间戳，解析失败返回0
     */
    public static long getTimeStamp(String timeStr, String pattern) {
        // A new formatter per call, using the default locale and time zone, the same as the
        // callers' formatters.
        SimpleDateFormat sdr = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdr.parse(timeStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Truncates to whole seconds and does not wrap hours at 24. E.g. 90,061,000 ms → 90,061 s → 25
     * h, 1 min, 1 s → "25:01:01".
     */
    public static String getFormatHMS(long millionseconds) {
        // 毫秒转秒
        long second = millionseconds / 1000;
        int sec = (int) (second % 60);// 秒
        int min = (int) (second % (3600) / 60);// 分
        int hour = (int) (second / 3600);// 时
        return String.format("%02d:%02d:%02d", hour, min, sec);// 格式化"00:00:00"
    }

    /**
     * Both inputs are minute-aligned, so remainMillis is a multiple of 60,000, and subtracting
     * 1000 per tick lands exactly on 0. There the Runnable shows "00:00:00" and stops reposting
     * itself.
     */
    private void startTime() {
        if (remainMillis > 0) {
            timeRunable = new Runnable() {
                @Override
                public void run() {
                    remainMillis = remainMillis - 1 * 1000;
                    if (remainMillis >= 0) {
                        if (remainMillis == 0) {
                            live_remain.setText("00:00:00");
                        } else {
                            // Reposting comes before the text update, and only while time remains,
                            // so the chain ends by itself at zero.
                            mhandle.postDelayed(this, 1 * 1000);
                            live_remain.setText(getFormatHMS(remainMillis));
                        }
                    }
                }
            };
        }
    }

    @Override
    public String getSelfUserID() {
        return mUserId;
    }

    @Override
    public String getSelfUserName() {
        return mUserName;
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        livestart_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();//返回
                break;
            case R.id.livestart_bt://开始直播
                // A tap before the detail response arrives does nothing, because the room title
                // comes from mDetailBean.
                if (mDetailBean != null) {
                    createRoom(mDetailBean.getFTitle());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the camera push screen with fixed "roomid" and "pusherURL" extras.
     */
    private void createRoom(String roomname) {
        Intent intent = new Intent(mContext, CameraPushMainActivity.class);
        intent.putExtra("roomid", "@TGS#aWEE3B4GA");
        intent.putExtra("pusherURL", "rtmp://22533.livepush.myqcloud.com/live/22533_6c3bb134?txSecret=YOUR_TX_SECRET&txTime=5FEC8A1C");
        startActivity(intent);
    }

    private void enterRoom(final RoomInfo roomInfo, final String userID, final boolean isScrollToTop) {

        // Runs through runOnUiThread, so it may be called from a non-UI callback thread before
        // starting the player screen.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("enterRoom-------------", roomInfo.roomID + "-------" + userID);
                Intent intent = new Intent(mContext, LivePlayerMainActivity.class);
                intent.putExtra("intent_url", "http://liteavapp.qcloud.com/live/liteavdemoplayerstreamid.flv");
                startActivity(intent);
            }
        });
    }

    @Override
    public MLVBLiveRoom getLiveRoom() {
        return mMLVBLiveRoom;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.live_newdetail_activity;
    }

    /**
     * 关闭当前计时任务
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown tick so it cannot update live_remain after the activity is
        // destroyed.
        mhandle.removeCallbacks(timeRunable);
    }

    /**
     * Title and global-log requests from LiveRoomActivityInterface are ignored on this screen.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showGlobalLog(boolean isShow) {

    }

    @Override
    public void printGlobalLog(String message, Object... args) {

    }
}
