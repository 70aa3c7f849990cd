/*
 * Shows an about screen with a red status bar, the app version name prefixed with "V:", and a back
 * button that closes the activity. The version text is read once in initView and kept in a field,
 * so the popup method can reuse it. The popup dims the activity window while it is open and
 * restores full opacity from its dismiss listener.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;

public class AboutCompanyActivity extends YxfzBaseActivity implements View.OnClickListener {


    private View back_img;
    private ImageView image_about_version;
    private TextView version_num;
    /**
     * Filled in initView; the popup reads it, so the popup shows "null" if it opens before
     * initView has run.
     */
    private String vernum;
    private ImageView view_help_study, view_help_ques, view_help_exam, view_help_fault;
    private LinearLayout linearLayout_help;

    private String faultandSalesRole;

    @Override
    protected int getContentViewResId() {
        return R.layout.y_my_about_comp;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        setStatusBarColor(mContext,R.color.select_newred);
        setLightStatusBar(mContext,false);

        back_img = findViewById(R.id.back_img);
        version_num =  findViewById(R.id.version_num);
        // A failed lookup yields "", so the label then reads just "V:".
        vernum = getAppVersionName(mContext);
        version_num.setText("V:"+vernum);

    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so every other id falls through with no effect.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }
    private void showPopupWindow() {
        final View view = LayoutInflater.from(this).inflate(R.layout.new_set_about_popup, null, false);
        final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(false);
        // This overrides the focusable=true passed to the constructor above.
        window.setFocusable(false);
        window.setTouchable(true);
        // The window is dimmed before the popup is shown; onDismiss sets it back to 1, so the dim
        // lifts however the popup closes.
        backgroundAlpha(0.5f);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        TextView textSecondConfirm,about_version,about_http;
        textSecondConfirm = view.findViewById(R.id.text_second_confirm);
        about_version = view.findViewById(R.id.about_version);
        about_http = view.findViewById(R.id.about_http);
        about_version.setText("当前版本 V:"+vernum);
        about_http.setText("http://portal.example/");
        textSecondConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // A freshly inflated copy of the screen layout acts as the parent view; with zero offsets
        // the popup sits vertically centred.
        window.showAtLocation(LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.y_my_about_comp, null),
                Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * 添加黑色半透明背景
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The activity window's attributes are changed and written back with setAttributes,
        // because the edit only takes effect once applied; 0.5 makes the window half transparent
        // and 1 makes it fully opaque.
        final WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0~1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 获取版本名称
     */
    public static String getAppVersionName(Context context) {
        // This empty default is returned when getPackageInfo throws, because the catch block
        // leaves versionName unchanged.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // A flags value of 0 asks for basic package data only, which is enough to read
            // versionName.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // Both a null and an empty version name become "", so callers never receive null.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }
}
