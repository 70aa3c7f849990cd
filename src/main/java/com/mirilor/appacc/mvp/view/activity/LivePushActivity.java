/*
 * Broadcaster screen that pushes a live stream with TXLivePusher while the presenter pages through
 * lecture images. initData reads pushUrl and the materialdata list from the Intent, configures the
 * pusher and attaches the list adapter. The start button switches live_type between 1 and 2,
 * starting or stopping the pusher, screen capture and the elapsed-time runnable posted on mhandle.
 * List taps and the previous/next buttons all move count_number, the index into photoList, and
 * load that image into customImageView with Glide. A double tap on the image hides or shows the
 * bottom controls. Closing, pressing back and onDestroy each stop capture, detach the listener and
 * stop the pusher.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.RecordPhotoListAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.RecMaterialBean;
import com.mirilor.appacc.course.UtilsR.CustomImageView;
import com.mirilor.appacc.course.UtilsR.VideoManage;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import java.util.ArrayList;

/**
 * 直播推流页面
 *
 */
public class LivePushActivity extends YxfzBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * 直播画面
     **/
    private SurfaceView mySurfaceMainView;


    /**
     * Watermark logo, raised above its siblings in initView so other views do not cover it.
     */
    private ImageView image_logo;

    private RecyclerView recyclerView;

    //底部视图
    private ImageView image_close;
    private ImageView image_start;
    private ImageView image_camera;
    private TextView text_index_list;
    private ImageView image_list;
    private ImageView image_pre;
    private ImageView image_next;
    private TextView text_live_time; //直播计时


    /**
     * onClick uses this value to decide whether the start button begins or ends pushing.
     */
    private int live_type = 1;//1：未直播，2：直播中
    /**
     * 讲义
     */
    private CustomImageView customImageView;
    /**
     * 讲义列表
     **/
    private ArrayList<RecMaterialBean> photoList;
    private RecordPhotoListAdapter recordPhotoListAdapter;

    /**
     * Zero-based index into photoList; text_index_list always shows count_number + 1.
     */
    private int count_number = 0;//当前是第几张
    private int sign_number = 2;

    /**
     * 视频录制管理类
     */
    private VideoManage mVideoManage;

    protected TXLivePusher mTXLivePusher;
    protected TXLivePushConfig mLivePushConfig;

    private String pushUrl; // 推流地址

    private ITXLivePushListener mPushListener;


    /**
     * Created while the activity is constructed, so it posts to the UI thread; the timer and the
     * double-tap reset both run on it and can touch views directly.
     */
    private Handler mhandle = new Handler();
    //是否暂停计数
    private boolean isPause = false;
    //当前计数
    private long currentMillis = 1*1000*60l;

    /**
     * Each run adds 1000 ms, reposts itself one second later and shows the total as HH:MM:SS.
     * Starting from 0, the first tick shows 00:00:01. The chain continues until removeCallbacks is
     * called when pushing stops or in onDestroy.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            long time = currentMillis + 1000;
            currentMillis = time;
            mhandle.postDelayed(this, 1000);
            text_live_time.setText(getFormatHMS(currentMillis));
        }
    };

    @Override
    protected void initView() {
        //隐藏 标题和系统提示条
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //获取当前screen key保持唤醒状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        customImageView = (CustomImageView) findViewById(R.id.ppt_image);

        // The lecture image's touch events drive the double-tap toggle in onTouch.
        customImageView.setOnTouchListener(this);

        image_logo = (ImageView) findViewById(R.id.water_logo);
        image_logo.bringToFront();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_video_live_photo_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        /**
         * 底部视图
         */
        image_close = (ImageView) findViewById(R.id.close_rec); //关闭直播
        image_start = (ImageView) findViewById(R.id.start_rec); //开始直播
        image_camera = (ImageView) findViewById(R.id.camera_rec); //切换摄像头
        text_index_list = (TextView) findViewById(R.id.index_rectv); //显示当前讲义第几张
        image_list = (ImageView) findViewById(R.id.list_rec); //显示讲义列表
        image_pre = (ImageView) findViewById(R.id.pre_rec); //讲义上一张
        image_next = (ImageView) findViewById(R.id.next_rec); //讲义下一张
        text_live_time = (TextView) findViewById(R.id.text_live_time);


        WindowManager wm = this.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        // Only the height is used to size the controls below.
        int height = wm.getDefaultDisplay().getHeight();
        Log.e("scale---",""+mContext.getResources().getDisplayMetrics().density);

        // 底部7个按钮按屏幕高度等分，间距10dp
        int btW = (height - dip2px(getApplicationContext(),10)*8)/7;
        Log.e("btW---",""+btW);
        Log.e("cambtW---",""+image_pre.getWidth());
        Log.e("cambtw---",""+image_pre.getMeasuredWidth());
        // Example: a height of 1080 px at density 3 gives a 10 dp gap of 30 px, so (1080 - 8 * 30)
        // / 7 = 120 px per side. The same LayoutParams object is passed to all seven views, so
        // they share one size.
        ViewGroup.LayoutParams parm = image_pre.getLayoutParams();
        parm.height = btW;
        parm.width = btW;
        image_pre.setLayoutParams(parm);
        image_next.setLayoutParams(parm);
        image_list.setLayoutParams(parm);
        image_camera.setLayoutParams(parm);
        image_start.setLayoutParams(parm);
        image_close.setLayoutParams(parm);
        text_index_list.setLayoutParams(parm);
    }
    /**
     * 据设置的分辨率，从dp的单位 转成为px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 so the cast rounds to the nearest pixel;
        // for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    protected void initData() {
        pushUrl = getIntent().getStringExtra("pushUrl");
        photoList = new ArrayList<>();
        // The list from the Intent replaces the new empty list and is what the adapter and paging
        // use.
        photoList = (ArrayList<RecMaterialBean>) getIntent().getSerializableExtra("materialdata");

        // The shared VideoManage instance is given this surface's holder; camera switching in
        // onClick goes through it.
        mVideoManage = VideoManage.getInstance();
        mySurfaceMainView = (SurfaceView) findViewById(R.id.mySurfaceMainView);
        mVideoManage.setSurfaceHolder(mySurfaceMainView.getHolder());

        // The pusher is set up here with 30 fps, a GOP of 5 and a fixed bitrate of 3000, with
        // automatic bitrate adjustment turned off; setConfig applies the settings before any push
        // starts.
        mTXLivePusher = new TXLivePusher(this);
        mLivePushConfig = new TXLivePushConfig();
        //分辨率
        mLivePushConfig.setVideoResolution(5);
        //帧率
        mLivePushConfig.setVideoFPS(30);
        //码率
        mLivePushConfig.setAutoAdjustBitrate(false);
        mLivePushConfig.setVideoBitrate(3000);
        mLivePushConfig.setVideoEncodeGop(5);
        mTXLivePusher.setConfig(mLivePushConfig);
        // The listener only logs push events, naming a few specific codes, and ignores network
        // status updates.
        mPushListener = new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                Log.e("状态码---------------", event + "");
                if (event == 1002) {
                    Log.e("直播------------", "[BaseRoom] 推流成功");
                } else if (event == -1301) {
                    Log.e("直播------------", "[BaseRoom] 推流失败：打开摄像头失败");
                } else if (event == -1302) {
                    Log.e("直播------------", "[BaseRoom] 推流失败：打开麦克风失败");
                } else if (event == -1307) {
                    Log.e("直播------------", "[BaseRoom] 推流失败：网络断开");
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        };
        // Every stop path sets the listener to null, so the start branch in onClick attaches it
        // again before each push.
        mTXLivePusher.setPushListener(mPushListener);
        recordPhotoListAdapter = new RecordPhotoListAdapter(this,photoList);
        recyclerView.setAdapter(recordPhotoListAdapter);
        // Picking an item closes the list, loads that image, makes its position the current index
        // and shows the one-based number.
        recordPhotoListAdapter.setOnItemClickListener(new RecordPhotoListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (recyclerView.getVisibility() == View.VISIBLE){
                    recyclerView.setVisibility(View.GONE);
                }

                Glide.with(LivePushActivity.this).load(photoList.get(position).getFMaterialURL()).skipMemoryCache(false).dontAnimate().into(customImageView);
                count_number =  position;
                text_index_list.setVisibility(View.VISIBLE);
                text_index_list.setText(""+(count_number+1));

            }
        });
    }

    @Override
    protected void setListener() {
        image_close.setOnClickListener(this);
        image_start.setOnClickListener(this);
        image_camera.setOnClickListener(this);
        image_list.setOnClickListener(this);
        image_pre.setOnClickListener(this);
        image_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_rec: //切换摄像头
                // Switching the camera is handled by VideoManage, not by the pusher.
                mVideoManage.switchover();
                break;
            case R.id.close_rec:// 关闭直播
                live_type = 1;
                // The timer runnable is not removed here; onDestroy removes it after finish.
                mTXLivePusher.stopScreenCapture();
                mTXLivePusher.setPushListener(null);
                mTXLivePusher.stopPusher();
                finish();
                break;
            case R.id.start_rec:// 开始直播
                Log.e("test", "开始直播~");
                // First tap: live_type goes from 1 to 2, the pusher starts on pushUrl with screen
                // capture, the icon changes to "end" and the timer restarts from 0. Second tap:
                // live_type returns to 1, everything stops and the label resets to 00:00:00.
                if (live_type == 1) {
                    Toast.makeText(this, "开始直播",  Toast.LENGTH_SHORT).show();
                    // 发起连接
                    Log.e("pushUrl 推流开始", "startPusher");
                    mTXLivePusher.setPushListener(mPushListener);
                    mTXLivePusher.startPusher(pushUrl);
                    mTXLivePusher.startScreenCapture();
                    live_type = 2;
                    image_start.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.rec_end));
                    currentMillis = 0;
                    // Starts the one-second tick chain of timeRunable.
                    mhandle.postDelayed(timeRunable,1000);
                } else if (live_type == 2) {
                    live_type = 1;
                    image_start.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.rec_start));
                    mTXLivePusher.stopScreenCapture();
                    mTXLivePusher.setPushListener(null);
                    mTXLivePusher.stopPusher();
                    currentMillis = 0;
                    // Removing the callback ends the self-reposting chain, so the label stays at
                    // the reset value.
                    mhandle.removeCallbacks(timeRunable);
                    text_live_time.setText("00:00:00");
                }
                break;
            case R.id.list_rec: //显示 隐藏讲义列表
                if (recyclerView.getVisibility() == View.VISIBLE){
                    recyclerView.setVisibility(View.GONE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pre_rec: //上一页
                // At index 0 the image stays the same and the label shows 1; otherwise the index
                // steps back and that image is loaded.
                if (recyclerView.getVisibility() == View.VISIBLE){
                    recyclerView.setVisibility(View.GONE);
                }
                text_index_list.setVisibility(View.VISIBLE);
                if (count_number>0){
                    count_number--;
                    text_index_list.setText(""+(count_number+1));
                    Glide.with(LivePushActivity.this).load(photoList.get(count_number).getFMaterialURL()).skipMemoryCache(false).dontAnimate().into(customImageView);
                }else if (count_number < 0){

                }else {
                    text_index_list.setText(""+(count_number+1));
                    count_number = 0;
                }
                break;
            case R.id.next_rec: //下一页
                if (recyclerView.getVisibility() == View.VISIBLE){
                    recyclerView.setVisibility(View.GONE);
                }
                text_index_list.setVisibility(View.VISIBLE);
                // Example with 5 images: at index 4, 4 < 4 is false, so the label stays at 5 and a
                // "last page" toast appears. With an empty list, 0 < -1 is also false and the
                // toast appears.
                if (count_number<photoList.size()-1){
                    count_number++;
                    text_index_list.setText(""+(count_number+1));
                    Glide.with(LivePushActivity.this).load(photoList.get(count_number).getFMaterialURL()).skipMemoryCache(false).dontAnimate().into(customImageView);
                }else {
                    text_index_list.setText(""+(count_number+1));
                    ToastAlone.show("已经是最后一页");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the same stop sequence as the close button and calls finish directly instead of the
        // default back handling.
        mTXLivePusher.stopScreenCapture();
        mTXLivePusher.setPushListener(null);
        mTXLivePusher.stopPusher();
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the pusher again here, which covers the activity being destroyed without close or
        // back, and removes the timer so it cannot post after destruction.
        super.onDestroy();
        mTXLivePusher.stopScreenCapture();
        mTXLivePusher.setPushListener(null);
        mTXLivePusher.stopPusher();
        mhandle.removeCallbacks(timeRunable);
    }

    /*
    双击隐藏头和底
     */
    long firstClickTime = 0;
    /**
     * A firstClickTime of 0 means no tap is waiting for a second one.
     */
    long secondClickTime = 0;
    /**
     * true while the bottom controls are visible.
     */
    boolean type_gone = true;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap that follows a recorded one within 500 ms toggles the controls. For example, taps
        // at 1000 ms and 1300 ms differ by 300 ms, so the controls toggle. The second tap is then
        // recorded as a new first tap, so a third quick tap toggles them again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("点击了--","---------------");

            //进行点击时间判断逻辑
            if (firstClickTime > 0) {
                secondClickTime = SystemClock.uptimeMillis();

                //计算两次点击时间差
                if (secondClickTime - firstClickTime < 500) {

                    // INVISIBLE keeps the controls' layout space, so the image area does not move
                    // when they hide.
                    if (type_gone){
                        type_gone = false;
                        image_close.setVisibility(View.INVISIBLE);
                        image_start.setVisibility(View.INVISIBLE);
                        image_camera.setVisibility(View.INVISIBLE);
                        image_list.setVisibility(View.INVISIBLE);
                        image_pre.setVisibility(View.INVISIBLE);
                        image_next.setVisibility(View.INVISIBLE);
                        text_index_list.setVisibility(View.INVISIBLE);
                        text_live_time.setVisibility(View.INVISIBLE);
                    }else{
                        type_gone = true;
                        image_close.setVisibility(View.VISIBLE);
                        image_start.setVisibility(View.VISIBLE);
                        image_camera.setVisibility(View.VISIBLE);
                        image_list.setVisibility(View.VISIBLE);
                        image_pre.setVisibility(View.VISIBLE);
                        image_next.setVisibility(View.VISIBLE);
                        text_index_list.setVisibility(View.VISIBLE);
                        text_live_time.setVisibility(View.VISIBLE);
                    }
                }
                firstClickTime = 0;
            }
            //记录第一次点击时间
            firstClickTime = SystemClock.uptimeMillis();
            // This callback clears firstClickTime 500 ms after a press unless a newer tap has
            // replaced it, so a later tap starts a new pair.
            final long clickTime = firstClickTime;
            mhandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (firstClickTime == clickTime) {
                        firstClickTime = 0;
                    }
                }
            }, 500);
        }
        // Returning false leaves the touch unconsumed by this listener.
        return false;
    }
    /**
     * Converts milliseconds to zero-padded hours, minutes and seconds. Example: 3,725,000 ms
     * becomes 3725 s, giving 1 h, 2 min and 5 s, shown as 01:02:05. Hours are not wrapped at 24.
     */
    public static String getFormatHMS(long time){
        time=time / 1000;//总秒数
        int s=(int) (time % 60);//秒
        int m=(int) (time % 3600 / 60);//分
        int h=(int) (time / 3600);//时
        return String.format("%02d:%02d:%02d",h,m,s);
    }


    @Override
    protected int getContentViewResId() {
        // Layout inflated by the base activity for the push screen.
        return R.layout.live_activity;
    }
}
