/*
 * Shows the signed-in user's profile page: each time the fragment resumes it fetches the user's
 * info from the network and fills in the avatar, greeting, study hours and score. It also switches
 * some entries on or off by user type. One click handler routes taps to other screens or runs two
 * actions. One clears the cache by emptying the download folder and Glide's image caches. The
 * other logs out after a confirm popup: it removes push tags and alias, returns to the launch
 * screen and wipes stored settings except the download list. onCreateView stores the inflated
 * layout in rootView, and initView and setListener look up and wire views from it, so inflation
 * must happen before either runs.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.UserInfoHome;
import com.mirilor.appacc.mvp.view.activity.AboutCompanyActivity;
import com.mirilor.appacc.mvp.view.activity.ChangePSWActivity;
import com.mirilor.appacc.mvp.view.activity.IntegralDetailActivity;
import com.mirilor.appacc.mvp.view.activity.LaunchActivity;
import com.mirilor.appacc.mvp.view.activity.LocalRescouceActivity;
import com.mirilor.appacc.mvp.view.activity.MyReportNewActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreARSManageActivity;
import com.mirilor.appacc.mvp.view.activity.NewUserInfoActivity;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.mirilor.appacc.utils.service.UserJsonService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Registered as the click listener for every tappable view in setListener, so the single onClick
 * below serves them all by switching on view id.
 */
public class HomeMyFragment extends YxfzBaseFragment implements View.OnClickListener {

    private View rootView;
    private ImageView user_img;
    private TextView exam_tv, resources_tv, password_tv, about_tv, study_tv,clear_tv,download_tv,aboutthree_tv;
    private TextView tuichu;
    /**
     * Filled only when a fetch returns message 1; userInfoBean is its messagemodel and is null
     * until then.
     */
    private CodeData<UserInfoHome> resutl;
    private UserInfoHome userInfoBean;
    private TextView user_name, month_tv, mystudy_tv, myrank_tv;
    private TextView quit_system;
    private RelativeLayout about, change_psw, qingli;
    private RelativeLayout my_bg;
    private PopupWindow window;
    private ImageView image_star;
    private TextView text_star;
    private TextView hidden_tv;
    private TextView hidden2_tv;
    private TextView text_product;
    private LinearLayout threenew_lin;
    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates the
     * fragment; only what == 1 is handled, posted by the cache-clearing click.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                ToastAlone.show("缓存清理完成");
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView because initView looks up every child through it.
        rootView = inflater.inflate(R.layout.wc_home_my_new, null, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here do nothing; month_tv gets this listener in setListener but has no
        // case, so its taps are ignored.
        switch (v.getId()) {
            case R.id.user_img:
                Intent intent = new Intent(mContext, NewUserInfoActivity.class);
                // Passes the bean from the latest successful fetch; before any fetch succeeds this
                // extra is null.
                intent.putExtra("userInfoBean", userInfoBean);
                mContext.startActivity(intent);
                break;
            case R.id.study_tv:
                startActivity(new Intent().setClass(mContext, MyReportNewActivity.class));
                break;
            case R.id.exam_tv:
                startActivity(new Intent().setClass(mContext, IntegralDetailActivity.class));

                break;
            case R.id.resources_tv:
                startActivity(new Intent().setClass(mContext, NewScoreARSManageActivity.class));
                break;
            case R.id.password_tv:
                    //修改密码
                    startActivity(new Intent().setClass(mContext, ChangePSWActivity.class));
                break;
            case R.id.clear_tv:
                //获取下载文件的位置
                String usn = spUtil.getString("uid", "");
                File file = new File(new UserJsonService(mContext).getDownFileCachDir(usn));
                ToastAlone.show("开始清理缓存");
                // delFile empties files through the whole tree but leaves the directories
                // themselves in place.
                delFile(file);
                clearImageAllCache();
                //发送信息
                mHandler.sendEmptyMessageDelayed(1,2000);

                break;
            case R.id.about_tv:
                startActivity(new Intent().setClass(mContext, AboutCompanyActivity.class));
                break;
            case R.id.aboutthree_tv:
                startActivity(new Intent().setClass(mContext, AboutCompanyActivity.class));
                break;
            case R.id.quit_system:
                showPopupWindowEdit();
                break;
            case R.id.download_tv:
                startActivity(new Intent().setClass(mContext, LocalRescouceActivity.class));
                break;
        }
    }
    /**
     * 清理图片的磁盘缓存和内存缓存
     */
    public  void clearImageAllCache() {
        // Disk then memory: each method picks its own thread rule, so calling this from the main
        // thread clears both.
        clearImageDiskCache();
        clearImageMemoryCache();
    }

    /**
     * 清除图片磁盘缓存
     */
    public  void clearImageDiskCache() {
        try {
            // Glide's disk cache must be cleared off the main thread, so on the main thread the
            // work moves to a new thread; on any other thread it runs directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //磁盘缓存只能在后台线程清理
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(getContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(getContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除缓存文件
     */
    private static boolean deleteDir(File dir) {
        // Depth-first delete: a plain file is removed by the final delete, and a directory is
        // emptied first. It returns false at the first child that fails, leaving the rest in
        // place. Example: dir/a/b.txt deletes b.txt, then a, then dir, and returns true.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * 清除图片内存缓存
     */
    public  void clearImageMemoryCache() {
        try {
            // Glide's memory cache may only be cleared on the main thread; from any other thread
            // this method does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(getContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */
    public static void RecursionDeleteFile(File file) {
        // Unlike delFile, this removes directories too; each delete result is ignored, so a
        // partial failure is silent.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null when the directory cannot be listed; both null and empty are
            // treated as an empty folder and deleted directly.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            // The folder itself is deleted only after its children, since a directory must be
            // empty to be removed.
            file.delete();
        }
    }






    private void showPopupWindowEdit() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.edit_login_popup, null, false);
        /**
         * 弹窗的宽度和高度
         */
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The popup spans the full width, wraps its content height and takes focus, so it gets key
        // and touch input while shown.
        window = new PopupWindow(view, width, height, true);
        window.setOutsideTouchable(false);
        window.setFocusable(true);
        window.setTouchable(true);
        //弹窗显示时背景变暗
        backgroundAlpha(0.5f);
        window.setBackgroundDrawable(new BitmapDrawable());
        //设置window消失的时候将背景色调回来
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 垂直居中显示
        View rootView1 = LayoutInflater.from(getActivity()).inflate(R.layout.wc_home_my_new, null);
        window.showAtLocation(rootView1, Gravity.CENTER_VERTICAL, 0, 0);


        //第二横排的控件
        TextView cancel = (TextView) view.findViewById(R.id.text_second_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.text_second_confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    //关闭
                window.dismiss();
            }
        });
        //确定  执行的事件
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭返回登录界面
                final Set<String> tagSet = new HashSet<String>();
                tagSet.add("DOOSANALL");
                String share = getActivity().getSharedPreferences("UGTYPE", Context.MODE_PRIVATE).getString("UGTYPE", "");
                if (share.equals("0")) {
                    tagSet.add("DOOSANCOMP");//存入这个标签
                }
                // The integers 4 and 3 are the sequence numbers JPush reports back with each
                // operation's result.
                JPushInterface.deleteAlias(getContext(), 4);            // 删除别名
                JPushInterface.deleteTags(getContext(), 3, tagSet);
                // Dismissing before finish runs the dim reset while the activity is still in use.
                window.dismiss();
                Intent intent1=new Intent(getActivity(), LaunchActivity.class);
                intent1.putExtra("quit","2000");
                startActivity(intent1);
                getActivity().finish();
                // The download list is read before clearAllItem and written back after. The
                // offline list survives logout while every other stored value, including uid, usn
                // and user_gid, is wiped.
                String downloadList = spUtil.getString("downloadList", "");
                Log.e("准备清除", downloadList);
                spUtil.clearAllItem();//清除所有数据,再存入离线数据
                spUtil.putString("downloadList", downloadList);
            }
        });
    }


    /**
     * Sets the alpha of the whole activity window, 0.0 to 1.0; 0.5f dims while the popup shows and
     * 1f restores it. FLAG_DIM_BEHIND is added on each call and not cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    protected void initView() {
        study_tv = (TextView) rootView.findViewById(R.id.study_tv);
        // setCompoundDrawables draws with the bounds as given, so each icon is set to 0..80 px and
        // shows as an 80×80 px image above its text.
        Drawable drawable_present = getResources().getDrawable(R.drawable.mreport);
        drawable_present.setBounds(0, 0, 80, 80);
        study_tv.setCompoundDrawables(null, drawable_present, null, null);

        exam_tv = (TextView) rootView.findViewById(R.id.exam_tv);
        Drawable drawable_present1 = getResources().getDrawable(R.drawable.mscore);
        drawable_present1.setBounds(0, 0, 80, 80);
        exam_tv.setCompoundDrawables(null, drawable_present1, null, null);

        resources_tv = (TextView) rootView.findViewById(R.id.resources_tv);
        Drawable drawable_present2 = getResources().getDrawable(R.drawable.maddress);
        drawable_present2.setBounds(0, 0, 80, 80);
        resources_tv.setCompoundDrawables(null, drawable_present2, null, null);

        password_tv = (TextView) rootView.findViewById(R.id.password_tv);
        Drawable drawable_present3 = getResources().getDrawable(R.drawable.mkey);
        drawable_present3.setBounds(0, 0, 80, 80);
        password_tv.setCompoundDrawables(null, drawable_present3, null, null);

        clear_tv = (TextView) rootView.findViewById(R.id.clear_tv);
        Drawable drawable_present4 = getResources().getDrawable(R.drawable.mclean);
        drawable_present4.setBounds(0, 0, 80, 80);
        clear_tv.setCompoundDrawables(null, drawable_present4, null, null);

        about_tv = (TextView) rootView.findViewById(R.id.about_tv);
        Drawable drawable_present5 = getResources().getDrawable(R.drawable.mabout);
        drawable_present5.setBounds(0, 0, 80, 80);
        about_tv.setCompoundDrawables(null, drawable_present5, null, null);

        download_tv = (TextView) rootView.findViewById(R.id.download_tv);
        Drawable drawable_present6 = getResources().getDrawable(R.drawable.mdownload);
        drawable_present6.setBounds(0, 0, 80, 80);
        download_tv.setCompoundDrawables(null, drawable_present6, null, null);

        aboutthree_tv = (TextView) rootView.findViewById(R.id.aboutthree_tv);
        Drawable drawable_present7 = getResources().getDrawable(R.drawable.mabout);
        drawable_present7.setBounds(0, 0, 80, 80);
        aboutthree_tv.setCompoundDrawables(null, drawable_present7, null, null);

        threenew_lin = (LinearLayout) findViewById(R.id.threenew_lin);



        hidden_tv=rootView.findViewById(R.id.hidden_tv);
        hidden2_tv=rootView.findViewById(R.id.hidden_tv);

        text_product = (TextView) rootView.findViewById(R.id.text_product_mine);
        user_name = (TextView) rootView.findViewById(R.id.user_name);
        user_img = (ImageView) rootView.findViewById(R.id.user_img);
        month_tv = (TextView) rootView.findViewById(R.id.month_tv);
        mystudy_tv = (TextView) rootView.findViewById(R.id.mystudy_tv);
        myrank_tv = (TextView) rootView.findViewById(R.id.myrank_tv);
        quit_system = (TextView) rootView.findViewById(R.id.quit_system);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means returning from the profile or password screens shows
        // fresh data.
        getPersonData();
    }

    private void getPersonData() {
        // The request is keyed by the stored "usn" and "user_gid" values, each defaulting to an
        // empty string.
        NetRequest.getInstance().get(mContext, NI.GetNewUserInfo(spUtil.getString("usn", ""), spUtil.getString("user_gid", "")), new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseString) {
                JsonObject jsonObject = new Gson().fromJson(responseString, JsonObject.class);
                // A "message" value of 1 means success; any other value leaves all views as they
                // were.
                int message = jsonObject.get("message").getAsInt();
                if (1 == message) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic argument, so Gson builds CodeData with a
                    // UserInfoHome model rather than a raw map.
                    Type type = new TypeToken<CodeData<UserInfoHome>>() {
                    }.getType();
                    resutl = gson.fromJson(responseString, type);
                    userInfoBean = resutl.getMessagemodel();

                    Glide.with((Context) mContext).load(userInfoBean.getUserPhoto())
                            .bitmapTransform(new CropCircleTransformation
                                    ((Context) mContext))
                            .into(user_img);
                    // The numeric fields are joined with "" to turn them into text for setText.
                    text_product.setText(userInfoBean.getUSER_ProductName() + ":");
                    month_tv.setText(userInfoBean.getUser_CurrentMonthHour() + "");
                    mystudy_tv.setText(userInfoBean.getUser_TotalHour() + "");
                    myrank_tv.setText(userInfoBean.getUSER_SUMSCORES() + "");

                    //如果是游客和测试账号修改密码功能隐藏
                    int user_type = Integer.valueOf(userInfoBean.getUser_Type());
                    //游客和测试账号 修改密码为隐藏
                    //游客和测试账号  “关于卯问”显示
                    if (user_type == 1 || user_type==2) {
                        password_tv.setVisibility(View.GONE);
                        about_tv.setVisibility(View.VISIBLE);
                        threenew_lin.setVisibility(View.GONE);

                    } else {
                        password_tv.setVisibility(View.VISIBLE);
                        about_tv.setVisibility(View.GONE);
                        threenew_lin.setVisibility(View.VISIBLE);


                    }


                    // Formatting with "HH" gives the hour 0–23 in the device's time zone. Example:
                    // at 13:40 i is 13, which fails i < 12 and passes i < 14, so the 中午好 greeting
                    // is shown.
                    int i = Integer.parseInt(new SimpleDateFormat("HH").format(new Date(
                            System.currentTimeMillis())));
                    Log.e("时间啊", i + "");
                    if (i < 6) {
                        user_name.setText(userInfoBean.getName() + "  " + "凌晨好!");
                    } else if (i < 9) {
                        user_name.setText(userInfoBean.getName() + "  " + "早上好!");
                    } else if (i < 12) {
                        user_name.setText(userInfoBean.getName() + "  " + "上午好!");
                    } else if (i < 14) {
                        user_name.setText(userInfoBean.getName() + "  " + "中午好!");
                    } else if (i < 17) {
                        user_name.setText(userInfoBean.getName() + "  " + "下午好!");
                    } else if (i < 19) {
                        user_name.setText(userInfoBean.getName() + "  " + "傍晚好!");
                    } else if (i < 24) {
                        user_name.setText(userInfoBean.getName() + "  " + "晚上好!");
                    } else {
                        user_name.setText(userInfoBean.getName() + "  ");
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected void setListener() {
        // Only the views registered here reach onClick; they must already be found by initView or
        // this throws on a null view.
        user_img.setOnClickListener(this);
        month_tv.setOnClickListener(this);
        study_tv.setOnClickListener(this);
        exam_tv.setOnClickListener(this);
        resources_tv.setOnClickListener(this);
        password_tv.setOnClickListener(this);
        clear_tv.setOnClickListener(this);
        about_tv.setOnClickListener(this);
        quit_system.setOnClickListener(this);
        download_tv.setOnClickListener(this);
        aboutthree_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }



    public static boolean isHaveSDCard() {
        // Returns true only for MEDIA_MOUNTED, storage mounted for reading and writing; a
        // read-only mount gives false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }


    /**
     * Only a directory argument does anything: files at every depth are deleted and the
     * directories stay. A plain file passed in directly is left untouched.
     */
    public static void delFile(File file) {
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    delFile(files[i]);
                } else if (files[i].isFile()) {
                    files[i].delete();
                }
            }
        }
    }
}
