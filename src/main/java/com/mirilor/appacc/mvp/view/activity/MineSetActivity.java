/*
 * Settings screen with four actions: toggle video autoplay, clear caches, change password and log
 * out. The autoplay flag is kept in spUtil under "autoPlayVideo" as "1" or "0", and it is mirrored
 * in userAutoPlay and in the default_img icon. Cache clearing deletes the downloaded files for the
 * current uid, then clears Glide's disk and memory caches. A message posted to mHandler shows the
 * finish toast two seconds later. Logging out goes through a confirmation popup that dims the
 * window while it is open.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.service.UserJsonService;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * * 类名         MineSetActivity
 * * 功能         设置界面
 * * 作用         用于作为设置相关操作界面
 * * 操作流程    1. 自动播放设置； 2. 清理缓存； 3. 修改密码；4. 退出登录
 * * 依赖            父类YxfzBaseActivity
 **/

public class MineSetActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View      back_img;
    private PopupWindow window;
    private ImageView   default_img;
    private RelativeLayout pw_reline, clean_reline, about_reline;
    private TextView  set_module_text;
    private int       userAutoPlay;

    /**
     * This handler is created with the activity on the main thread, so handleMessage runs there;
     * it acts only on what == 1, the cache-done signal.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                ToastAlone.show("缓存清理完成");
            }
        }
    };

    @Override
    protected void initView() {
        /** 状态栏颜色 */
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext,false);
        back_img = findViewById(R.id.back_img);
        pw_reline = findViewById(R.id.pw_reline);
        clean_reline = findViewById(R.id.clean_reline);
        about_reline = findViewById(R.id.about_reline);
        set_module_text = findViewById(R.id.set_module_text);
        default_img = findViewById(R.id.default_img);
    }

    @Override
    protected void initData() {
        // The stored string must parse as an integer. A value of 1 shows the y_ars_nodef icon, and
        // any other number shows y_ars_defnew.
        userAutoPlay = Integer.parseInt(spUtil.getString("autoPlayVideo", ""));
        Log.e("Test---data","---"+spUtil.getString("autoPlayVideo","")+"-------$"+userAutoPlay);
        if (userAutoPlay == 1) {
            Glide.with(getApplicationContext()).load(R.drawable.y_ars_nodef).into(default_img);
        } else {
            Glide.with(getApplicationContext()).load(R.drawable.y_ars_defnew).into(default_img);
        }
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        pw_reline.setOnClickListener(this);
        clean_reline.setOnClickListener(this);
        about_reline.setOnClickListener(this);
        set_module_text.setOnClickListener(this);
        default_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.pw_reline:
                Intent intent = new Intent(mContext, ChangePSWActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);

                break;
            case R.id.clean_reline: //清理缓存
                String uid = spUtil.getString("uid", "");
                // The download cache folder is located per user, using the stored uid.
                File cacheDir = new File(new UserJsonService(mContext).getDownFileCachDir(uid));
                ToastAlone.show("开始清理缓存");
                delFile(cacheDir);
                clearImageAllCache();
                // The done toast is timed. It appears 2000 ms after clearing starts, not when the
                // background disk clear ends.
                mHandler.sendEmptyMessageDelayed(1, 2000);
                break;
            case R.id.set_module_text:
                showPopupWindowEdit();
                break;
            case  R.id.default_img://默认播放设置
                // Flips the flag and saves it. A value of 0 becomes 1 with the y_ars_nodef icon,
                // and any other value, including 1, becomes 0 with y_ars_defnew.
                if (userAutoPlay==0){
                    userAutoPlay = 1;
                    Glide.with(getApplicationContext()).load(R.drawable.y_ars_nodef).into(default_img);
                    spUtil.putString("autoPlayVideo", "1");
                }else {
                    userAutoPlay = 0;
                    Glide.with(getApplicationContext()).load(R.drawable.y_ars_defnew).into(default_img);
                    spUtil.putString("autoPlayVideo", "0");
                }
                break;
        }
    }


    /**
     * 清除图片全部缓存，调用Glide自带方法
     */
    public void clearImageAllCache() {
        clearImageDiskCache();
        clearImageMemoryCache();
    }

    /**
     * 清除图片磁盘缓存，调用Glide自带方法
     */
    public void clearImageDiskCache() {
        try {
            // A background caller clears in place. The spawned thread is not joined, so the method
            // returns before the disk cache is empty.
            if (Looper.myLooper() == Looper.getMainLooper()) { //不能在主线程执行，另开线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(mContext).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(mContext).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片内存缓存，调用Glide自带方法
     */
    public void clearImageMemoryCache() {
        try {
            // When called off the main thread, this does nothing, because the memory clear is
            // skipped.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(mContext).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除方法 这里只会删除某个文件夹下的文件，如果传入的directory是个文件，将不做处理
     *
     * @param directory 要清理的文件夹
     */
    public static void delFile(File directory) {
        // Only regular files are removed, recursively, and the folder tree stays; for example, in
        // a/b/x.mp4 the file x.mp4 goes, but a and a/b remain.
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // 遍历循环删除
            for (int i = 0; i < files.length; i++) {
                // 如果是文件夹
                if (files[i].isDirectory()) {
                    // 递归删除该文件夹下的文件
                    delFile(files[i]);
                } else if (files[i].isFile()) {
                    files[i].delete();
                }
            }
        }
    }

    private void showPopupWindowEdit() {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.edit_login_popup, null, false);
        // 设置好参数之后再show
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);

        window.setOutsideTouchable(false);
        window.setFocusable(true);
        window.setTouchable(true);
        // Dims the activity to half opacity; the dismiss listener below restores full opacity
        // however the popup closes.
        backgroundAlpha(0.5f);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        View root = mContext.getWindow().getDecorView();
        window.showAtLocation(root, Gravity.CENTER_VERTICAL, 0, 0);

        //弹窗的操作
        TextView text_title = contentView.findViewById(R.id.text_title);
        TextView text_second_cancel = contentView.findViewById(R.id.text_second_cancel);
        TextView text_second_confirm = contentView.findViewById(R.id.text_second_confirm);

        text_title.setText("是否退出登录");
        text_second_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        text_second_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out returns to LaunchActivity with the extra quit set to "2000", closes
                // this screen, and then clears spUtil.
                window.dismiss();
                Intent intent = new Intent(mContext, LaunchActivity.class);
                intent.putExtra("quit", "2000");
                startActivity(intent);
                mContext.finish();
                spUtil.clearAllItem();
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while the popup is open and 1 to restore
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.wc_home_mineset;
    }

}
