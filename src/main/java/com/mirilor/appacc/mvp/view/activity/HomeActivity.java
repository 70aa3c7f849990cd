/*
 * Runs the app's main screen: a pager of five fragments that cannot be swiped, driven by a bottom
 * bar of five tabs, plus some app-wide side tasks. initView binds the views, asks for camera and
 * storage permissions (which leads to X5 web core setup) and starts an update check through
 * PgyUpdateManager. initData needs the pager from initView; it builds the pages in a fixed order
 * and opens the tab given by the "defaultItem" extra. Tab clicks and page changes both go through
 * setOnListion to repaint the bar. Fragments register static reload and search callbacks, which
 * onClick and onQueryTextSubmit call using fragment_type as the current-tab marker. onResume
 * requests daily login points, and onDestroy deletes a fixed directory on external storage.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.WriteExampleAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.EventBean;
import com.mirilor.appacc.mvp.presenter.message_no_read.MessageNoReadPresenter;
import com.mirilor.appacc.mvp.presenter.message_no_read.contract.MessageNoReadContract;
import com.mirilor.appacc.mvp.view.fragment.HomeKsFragment;
import com.mirilor.appacc.mvp.view.fragment.HomeLiveFragment;
import com.mirilor.appacc.mvp.view.fragment.HomeMyFragment;
import com.mirilor.appacc.mvp.view.fragment.HomeSyMainFragment;
import com.mirilor.appacc.mvp.view.fragment.HomeSyNewFragment;
import com.mirilor.appacc.mvp.view.fragment.HomeTASFragment;
import com.mirilor.appacc.mvp.view.fragment.HomeXxFragment;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.weight.CustomViewPager;
import com.google.gson.Gson;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

/**
 * 首页;五个页面
 */
public class HomeActivity extends YxfzBaseActivity implements SearchView.OnQueryTextListener, View.OnClickListener, MessageNoReadContract.MessageNoReadIView, HomeSyNewFragment.NoReadMessageListener {

    /**
     * Swiping is turned off in initView, so pages change only through setCurrentItem, from tab
     * clicks, initData or a registered Fragment2Fragment.
     */
    private CustomViewPager vPager;
    private HomeMyFragment mMyFragment;
    private HomeLiveFragment mLiveFragment;
    private HomeXxFragment mXxFragment;
    private HomeSyMainFragment mSyMainFragment;
    private HomeKsFragment mKsFragment;
    private HomeTASFragment mTASFragment;
    /**
     * Page order is fixed by initData: 0 mLiveFragment, 1 mXxFragment, 2 mSyMainFragment, 3
     * mKsFragment, 4 mTASFragment; setOnListion, onPageSelected and onClick all assume these
     * indices.
     */
    private ArrayList<Fragment> fragmentsList;
    //首页按钮
    private LinearLayout liner_sy, liner_xx, home_linLay, liner_ks, liner_my;

    /**
     * Tab icons; setOnListion gives the selected tab its "_s" drawable and every other tab its
     * plain drawable; home_new_btn is the centre tab for page 2.
     */
    private ImageView sy_btn, xx_btn, home_new_btn, ks_btn, my_btn;

    private ImageView title_imgView;

    /**
     * Only four tab labels exist; the centre tab (page 2) has none, so selecting it leaves all
     * four labels gray.
     */
    private TextView home_sy_tv, home_xx_tv, home_ks_tv, home_wd_tv, title_name;
    //二次返回页面
    private long firstTime = 0;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int CAMERA_OK = 200;

    /**
     * Set by a fragment through setFragment2Fragment; forSkip hands it the pager.
     */
    private Fragment2Fragment fragment2Fragment;

    /**
     * Static, so it keeps whichever listener registered last, even across activity instances; it
     * must be set before a search is submitted while fragment_type is 2.
     */
    public static StudySearchTextListener studySearchTextListener;

    /**
     * Static; must be set before a search is submitted while fragment_type is 4.
     */
    public static ExamSearchTextListener examSearchTextListener;

    /**
     * Static; called together with studySearchTextListener, so both must be set before a search on
     * the study tab.
     */
    public static StudySearchTwoTextListener studySearchTwoTextListener;

    //消息页面右上角提示
    private ImageView image_message;
    //消息提示未读数目
    private QBadgeView qBadgeView;

    private View message_img;

    private View view_message;

    /**
     * Called on every click of the study tab, so it must be registered before the first such
     * click.
     */
    public static SegXXReloadListener segXXReloadListener;
    //进入时判断是学习（2）还是考试（4）
    private int fragment_type = 1;

    /**
     * Limits the X5 retry in setUpTbswebview to a single attempt per activity instance.
     */
    private boolean x5Retried;

    /**
     * Called on every click of the tab for page 3, so it must be registered before the first such
     * click.
     */
    public static SegExamReloadListener segExamReloadListener;

    private Button btn_red;

    @Override
    protected int getContentViewResId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        // Runs before the views are found; depending on the API level and current grants, it
        // either calls setUpTbswebview at once or waits for onRequestPermissionsResult.
        ApplyJurisdiction();
        vPager =  findViewById(R.id.viewPage_home);
        // Disables swiping, so onPageSelected fires only for page changes made in code.
        vPager.setScanScroll(false);
        liner_sy = findViewById(R.id.sy_linLay);
        liner_xx = findViewById(R.id.xx_linLay);
        home_linLay = findViewById(R.id.home_linLay);
        liner_ks = findViewById(R.id.ks_linLay);
        liner_my = findViewById(R.id.my_linLay);
        sy_btn = findViewById(R.id.sy_btn);
        xx_btn = findViewById(R.id.xx_btn);
        home_new_btn = findViewById(R.id.home_new_btn);
        ks_btn = findViewById(R.id.ks_btn);
        my_btn = findViewById(R.id.my_btn);
        home_sy_tv = findViewById(R.id.home_sy_tv);
        home_xx_tv = findViewById(R.id.home_xx_tv);
        home_ks_tv = findViewById(R.id.home_ks_tv);
        home_wd_tv = findViewById(R.id.home_wd_tv);
        //蒲公英更新
        checkUpdate();
    }

    /**
     * 检查并更新 蒲公英
     */
    private void checkUpdate() {
        // The check runs asynchronously; only onUpdateAvailable affects the UI, and the other two
        // callbacks just log.
        new PgyUpdateManager.Builder()
                .setForced(false)                //设置是否强制提示更新,非自定义回调更新接口此方法有用
                .setUserCanRetry(true)          //失败后是否提示重新下载，非自定义下载 apk 回调此方法有用
                .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk， 默认为true
                        .setUpdateManagerListener(new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {
                        //没有更新是回调此方法
                        Log.e("蒲公英检测不需要更新apk", "there is no new version");
                    }

                    @Override
                    public void onUpdateAvailable(final AppBean appBean) {
                        //有更新时回调此方法
                        Log.d("蒲公英检测需要更新apk ", "there is" + appBean);
                        Log.d("蒲公英检测需要更新apk", "there is new version can update" + "new versionCode is " + appBean.getVersionCode());
                        // Because the dialog cannot be cancelled, it closes only through its
                        // single button; onAny fires for any action, but only POSITIVE opens the
                        // download page with an ACTION_VIEW intent.
                        new MaterialDialog.Builder(HomeActivity.this)
                                .title("新版本升级")
                                .titleColor(Color.parseColor("#000000"))
                                .titleGravity(GravityEnum.CENTER)
                                .content("Exampleco微学院发布更新了，" + appBean.getReleaseNote() + "。")
                                .positiveText("确定")
                                .cancelable(false)
                                .onAny(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (which == DialogAction.POSITIVE) {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse("https://www.pgyer.com/APP_SHORT_KEY");
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        }
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void checkUpdateFailed(Exception e) {
                        // A failed check is logged and nothing is retried until the activity runs
                        // initView again.
                        Log.e("蒲公英检测失败", "check update failed ", e);
                    }
                }).register();
    }

    /**
     * 申请权限
     */
    private void ApplyJurisdiction() {
        // Android 6.0 以上需要申请权限.
        if (Build.VERSION.SDK_INT > 22) {
            //判断是否有相机权限
            int Camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            // Only CAMERA is checked, but when it is missing, all three permissions are requested
            // together under CAMERA_OK.
            if (Camera != PackageManager.PERMISSION_GRANTED) {
                //如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMERA_OK);
            } else {
                // Both the granted path and the pre-Marshmallow path (SDK_INT 22 or lower, where
                // no runtime grant exists) go straight to X5 setup.
                setUpTbswebview();
            }
        } else {
            setUpTbswebview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_OK:
                // Only grantResults[0], the camera result, is inspected, and both branches call
                // setUpTbswebview, so X5 setup runs whether the user grants or denies; other
                // request codes fall through the switch untouched.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setUpTbswebview();
                } else {
                    // 权限被用户拒绝了
                    setUpTbswebview();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        Log.e("Launchnewlauch-----", "12");
        Intent intent = getIntent();
        String userName = intent.getStringExtra("username");
        intent.getStringExtra("password");

        Log.e("Launchnewlauch-----", "12" + userName);
        // The order of the add calls below sets the page indices that every tab handler relies on.
        fragmentsList = new ArrayList<>();
        mLiveFragment = new HomeLiveFragment();
        mXxFragment = new HomeXxFragment();
        mSyMainFragment = new HomeSyMainFragment();
        mKsFragment = new HomeKsFragment();
        mMyFragment = new HomeMyFragment();
        mTASFragment = new HomeTASFragment();

        fragmentsList.add(mLiveFragment);
        fragmentsList.add(mXxFragment);
        fragmentsList.add(mSyMainFragment);
        fragmentsList.add(mKsFragment);
        fragmentsList.add(mTASFragment);

        vPager.setAdapter(new WriteExampleAdapter(getSupportFragmentManager(), fragmentsList));
        // Keeps up to three pages on each side alive; from the centre page 2 all four others stay
        // within reach, but from page 0 page 4 is four away and may be destroyed and rebuilt.
        vPager.setOffscreenPageLimit(3);

        // With no extra, the default 2 opens the centre page; setOnListion ignores values outside
        // 0 to 4 and leaves the bar unpainted.
        int intExtra1 = getIntent().getIntExtra("defaultItem", 2);
        setOnListion(intExtra1);
        // Passing false jumps to the page without animation, matching the tab clicks.
        vPager.setCurrentItem(intExtra1, false);
        qBadgeView = new QBadgeView(getApplicationContext());
        // X5 setup can run here as well as from the permission path, so it may be initialized more
        // than once in one launch.
        setUpTbswebview();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so each return to this screen sends another points request.
        super.onResume();
        //获取每日登录积分
        sendUserIntegral();
    }

    private void sendUserIntegral() {
        Map<Object, Object> params = new HashMap<>();//创建Map 存放请求参数
        // usn comes from the base class's spUtil and falls back to an empty string when it is not
        // stored.
        params.put("usn", spUtil.getString("usn", ""));//主体id由登录人决定
        // A new presenter is created per request, with this activity passed in as its view.
        MessageNoReadPresenter presenter = new MessageNoReadPresenter(this);
        presenter.messageNoReadUrl("api/Personal/GetPageAddIntegral", params);
        Log.e("getuserIntelgal-----", "getuserIntelgal1");

    }

    /**
     * 开启X5混合模式
     */
    private void setUpTbswebview() {
        // PureAndroid和X5混合加载：
        Log.e("执行homex5", "setUpXwebview-home");
        // These settings are applied through initTbsSettings before initX5Environment, so they are
        // in place when the core loads.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                // Core init only logs; any decision to retry is made in onViewInitFinished.
                Log.e("-----------@@", "加载内核是否成功 Home- Core:");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("-----------@@", "加载内核是否成功 Home:" + b);
                // A failed X5 load starts a new thread that runs the whole setup again. This
                // retry happens at most once per activity instance.
                if (!b && !x5Retried) {
                    // The flag is set before the thread starts, so if the retried run fails again,
                    // its callback sees true and stops.
                    x5Retried = true;
                    new Thread() {
                        @Override
                        public void run() {
                            Log.e("app", "执行新的线程继续请求");
                            setUpTbswebview();
                        }
                    }.start();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // All five tab containers share this activity's onClick, which tells them apart by view
        // id.
        liner_sy.setOnClickListener(this);
        liner_xx.setOnClickListener(this);
        home_linLay.setOnClickListener(this);
        liner_ks.setOnClickListener(this);
        liner_my.setOnClickListener(this);
        // setOnPageChangeListener replaces any earlier listener; each selected page repaints the
        // bar and sets the status bar color, white for pages 0 to 3 and select_newred for page 4.
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        setOnListion(0);
                        setStatusBarColor(mContext, R.color.white);
                        break;
                    case 1:
                        setOnListion(1);
                        setStatusBarColor(mContext, R.color.white);
                        break;
                    case 2:
                        setOnListion(2);
                        setStatusBarColor(mContext, R.color.white);
                        break;
                    case 3:
                        setOnListion(3);
                        setStatusBarColor(mContext, R.color.white);
                        break;
                    case 4:
                        setOnListion(4);
                        setStatusBarColor(mContext, R.color.select_newred);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 显示选中那一个
     *
     * @param index
     */
    private void setOnListion(int index) {
        // Maps a page index to the highlighted tab; for example, index 3 gives ks_btn
        // y_navi_video_s and colors home_ks_tv red while the other three labels turn gray.
        switch (index) {
            case 0:
                //直播按钮
                sy_btn.setImageResource(R.drawable.y_navi_live_s);
                xx_btn.setImageResource(R.drawable.y_navi_eng);
                home_new_btn.setImageResource(R.drawable.y_navi_home);
                ks_btn.setImageResource(R.drawable.y_navi_video);
                my_btn.setImageResource(R.drawable.y_navi_tas);
                home_sy_tv.setTextColor(getResources().getColor(R.color.colorRed));
                home_xx_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_ks_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_wd_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                break;
            case 1:
                sy_btn.setImageResource(R.drawable.y_navi_live);
                xx_btn.setImageResource(R.drawable.y_navi_eng_s);
                home_new_btn.setImageResource(R.drawable.y_navi_home);
                ks_btn.setImageResource(R.drawable.y_navi_video);
                my_btn.setImageResource(R.drawable.y_navi_tas);
                home_sy_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_xx_tv.setTextColor(getResources().getColor(R.color.colorRed));
                home_ks_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_wd_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                break;
            case 2:
                //首页按钮
                sy_btn.setImageResource(R.drawable.y_navi_live);
                xx_btn.setImageResource(R.drawable.y_navi_eng);
                home_new_btn.setImageResource(R.drawable.y_navi_home_s);

                ks_btn.setImageResource(R.drawable.y_navi_video);
                my_btn.setImageResource(R.drawable.y_navi_tas);
                home_sy_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_xx_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_ks_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_wd_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                break;
            case 3:
                sy_btn.setImageResource(R.drawable.y_navi_live);
                xx_btn.setImageResource(R.drawable.y_navi_eng);
                home_new_btn.setImageResource(R.drawable.y_navi_home);
                ks_btn.setImageResource(R.drawable.y_navi_video_s);
                my_btn.setImageResource(R.drawable.y_navi_tas);
                home_sy_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_xx_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_ks_tv.setTextColor(getResources().getColor(R.color.colorRed));
                home_wd_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                break;
            case 4:
                sy_btn.setImageResource(R.drawable.y_navi_live);
                xx_btn.setImageResource(R.drawable.y_navi_eng);
                home_new_btn.setImageResource(R.drawable.y_navi_home);
                ks_btn.setImageResource(R.drawable.y_navi_video);
                my_btn.setImageResource(R.drawable.y_navi_tas_s);
                home_sy_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_xx_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_ks_tv.setTextColor(getResources().getColor(R.color.Role_gray));
                home_wd_tv.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab case sets fragment_type, repaints the bar and jumps to its page without
        // animation; the study and page-3 tabs then call their static reload listener, and the
        // centre tab posts an event.
        switch (view.getId()) {
            case R.id.home_linLay:
                //首页按钮
                fragment_type = 3;
                setOnListion(2);
                vPager.setCurrentItem(2, false);
                // Posted after the page switch, so EventBus subscribers see the centre page
                // already selected.
                EventBus.getDefault().post(new EventBean("HomeBtnClick"));
                break;
            case R.id.sy_linLay:
                //直播
                fragment_type = 1;
                setOnListion(0);
                vPager.setCurrentItem(0, false);
                break;
            case R.id.xx_linLay:
                //学习
                fragment_type = 2;
                setOnListion(1);
                vPager.setCurrentItem(1, false);
                // Called on every click of this tab, including repeat clicks on the page already
                // shown.
                segXXReloadListener.segXXReload();
                break;
            case R.id.ks_linLay:
                //实验
                fragment_type = 4;
                setOnListion(3);
                vPager.setCurrentItem(3, false);
                segExamReloadListener.segExamReloadReload();
                break;
            case R.id.my_linLay:
                //我的
                fragment_type = 5;
                setOnListion(4);
                vPager.setCurrentItem(4, false);
                break;
            case R.id.message_img:
                //跳转页面
                startActivity(new Intent().setClass(mContext, MessageActivity.class));
                break;
        }
    }

    @Override
    public void setData(String messageDatasss) {
        Log.e("getuserIntelgal-----", "getuserIntelgal");
    }

    /**
     * 设置Fragment到Fragment
     *
     * @param fragment2Fragment
     */
    public void setFragment2Fragment(Fragment2Fragment fragment2Fragment) {
        // Holds a single handler, so each call replaces the one before.
        this.fragment2Fragment = fragment2Fragment;
    }

    /**
     * 用于跳转
     */
    public void forSkip() {
        // Does nothing until a fragment has registered a handler.
        if (fragment2Fragment != null) {
            fragment2Fragment.gotoFragment(vPager);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //主页二次退出程序提示
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with firstTime 0, a press at 10000 ms is 10000 over the limit, so it shows
            // the hint, stores 10000 and consumes the key; a second press at 11500 is only 1500
            // later and falls through to super, which closes the screen; a press at 13000 would
            // show the hint again.
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastAlone.show("再按一次退出程序");
                firstTime = secondTime;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        //判断fragment根据fragment选择接口
        if (fragment_type == 2) {
            //学习搜索
            studySearchTextListener.studySearchText(s);
            studySearchTwoTextListener.StudySearchTwoText(s);
        } else if (fragment_type == 4) {
            //考试搜索
            examSearchTextListener.examSearchText(s);
        }
        // Returning false lets the SearchView carry out its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Text is acted on only when submitted, never while it is typed.
        return false;
    }

    @Override
    public void messageNoReadData(String messageDatasss) {
        Gson gson = new Gson();
        // Parsing runs on the calling thread, so a malformed string makes Gson throw before
        // anything is posted to the UI thread.
        final CodeData codeData = gson.fromJson(messageDatasss, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                codeData.getMessage();
            }
        });

    }

    /**
     * 学习页面刷新
     */
    public interface SegXXReloadListener {
        /**
         * Implemented by a study-tab fragment to reload its content when the tab is clicked.
         */
        void segXXReload();
    }

    public static void setSegXXReloadListener(SegXXReloadListener SegXXReloadListener) {
        // Static, so the listener stays set after this activity is destroyed, until another call
        // replaces it.
        segXXReloadListener = SegXXReloadListener;
    }

    /**
     * 实验页面刷新
     */
    public interface SegExamReloadListener {
        /**
         * Implemented by the page-3 fragment to reload its content when its tab is clicked.
         */
        void segExamReloadReload();
    }

    public static void setSegExamReloadListener(SegExamReloadListener SegExamReloadListener) {
        // Static and overwritten by each call; only the last registered listener is called.
        segExamReloadListener = SegExamReloadListener;
    }

    /**
     * 考试页面搜索
     */
    public interface ExamSearchTextListener {
        /**
         * Receives the submitted query when fragment_type is 4.
         */
        void examSearchText(String name);
    }

    public static void setExamSearchTextListener(ExamSearchTextListener listener) {
        // Static; only the last registered listener gets search text.
        examSearchTextListener = listener;
    }

    /**
     * 学习页面搜索
     */
    public interface StudySearchTextListener {
        /**
         * Receives the submitted query when fragment_type is 2.
         */
        void studySearchText(String name);
    }

    public static void setStudySearchTextListener(StudySearchTextListener listener) {
        // Static; only the last registered listener gets search text.
        studySearchTextListener = listener;
    }

    /**
     * 学习页面搜索二
     */
    public interface StudySearchTwoTextListener {
        /**
         * Second receiver of the same study query, called right after studySearchText.
         */
        void StudySearchTwoText(String name);
    }

    public static void setStudySearchTwoTextListener(StudySearchTwoTextListener listener) {
        // Static; only the last registered listener gets search text.
        studySearchTwoTextListener = listener;
    }

    /**
     * 实现页面跳转接口
     */
    public interface Fragment2Fragment {
        /**
         * Receives the pager itself, so the handler can change pages directly.
         */
        void gotoFragment(ViewPager viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and its boolean result is ignored; if the directory is
        // missing, deleteDirectory simply returns false.
        deleteDirectory("/sdcard/doosan/");
    }

    private void setSearchXX() {
    }

    /**
     * 根据路径删除指定的目录
     *
     * @param filePath
     *            要删除的目录路径
     * @return 删除目录是否成功
     */
    private boolean deleteDirectory(String filePath) {
        // Deletes depth-first: files are removed directly and subdirectories recursively, then the
        // directory itself. For example, a directory holding a.txt and sub/b.txt loses a.txt, then
        // b.txt, then sub, then itself; the first failure stops the walk and returns false.
        boolean flag = true;
        // 如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            // The separator is added so the path logged on success always ends in a separator.
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            // A path that is missing or is a plain file counts as a failure, not as already
            // deleted.
            return false;
        }
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be read, and that is treated as a
        // failure.
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) {
                    // Stopping here leaves the remaining entries in place, so the directory is not
                    // empty and is kept.
                    break;
                }
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            Log.e("--Method--","Copy_Delete.deleteDirectory: 删除目录"+filePath+"成功！");

            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath
     *            被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String filePath) {
        // Returns false when the path is missing, is a directory, or cannot be deleted; the caller
        // uses that to stop the walk.
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");

                return true;
            } else {
                return false;
            }
        }
        return false;
    }



}
