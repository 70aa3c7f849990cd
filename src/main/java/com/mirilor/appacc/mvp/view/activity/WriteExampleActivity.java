/*
 * Hosts a four-step form for adding a new case, with one fragment per step in a CustomViewPager on
 * which setScanScroll(false) is applied. The title follows the selected page. Back, from the
 * toolbar or the hardware key, moves to the previous page. On the first page it finishes the
 * activity, unless a non-empty id is stored under "fault_new_id" in shared preferences, in which
 * case it shows a tip popup. While that popup is open, touches to the activity are dropped. The
 * stored id is reset to empty when the data is set up and again on destroy.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.WriteExampleAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.mvp.view.fragment.AnalysisFragment;
import com.mirilor.appacc.mvp.view.fragment.InspectFragment;
import com.mirilor.appacc.mvp.view.fragment.NewExampleFragment;
import com.mirilor.appacc.mvp.view.fragment.TermsSetFragment;
import com.mirilor.appacc.weight.CustomViewPager;

import java.util.ArrayList;

/**
 * 新增事例页面
 */
public class WriteExampleActivity extends YxfzBaseActivity implements View.OnClickListener {
    private TextView text_title;//标题

    //控制界面点击事件
    private View view_back;

    //新增事例布局
    private CustomViewPager viewPager;
    private WriteExampleAdapter mAdapter;
    /**
     * Pages in step order; the indexes match the titles in onPageSelected and the steps taken on
     * back.
     */
    private ArrayList<Fragment> mFragment;

    private PopupWindow window_tips;

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPage_write);
        viewPager.setScanScroll(false);
        text_title = findViewById(R.id.title_name);

        view_back = findViewById(R.id.back_img);
    }

    @Override
    protected void initData() {
        // Clears any id left over, so back on the first page finishes directly until a new id is
        // stored. commit writes synchronously, before the fragments are created.
        SharedPreferences preferences = getSharedPreferences("fault_new_id", Context.MODE_PRIVATE);
        preferences.edit().putString("fault_new_id", "").commit();

        mFragment = new ArrayList<>();
        mFragment.add(new NewExampleFragment());
        mFragment.add(new InspectFragment());
        mFragment.add(new AnalysisFragment());
        mFragment.add(new TermsSetFragment());
        mAdapter = new WriteExampleAdapter(getSupportFragmentManager(), mFragment);
        viewPager.setAdapter(mAdapter);
        // A limit of 3 keeps all four pages alive at once, so moving between steps does not
        // rebuild a page's view.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //设置标题
                if (i == 0) {
                    text_title.setText("新增事例");
                } else if (i == 1) {
                    text_title.setText("填写检查过程");
                } else if (i == 2) {
                    text_title.setText("分析原因");
                } else if (i == 3) {
                    text_title.setText("解决办法");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    /**
     * Moves the pager to page i, where valid steps are 0 to 3.
     */
    public void goFragment(int i) {
        viewPager.setCurrentItem(i);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            // Each later page steps back one page, so back on page 3 shows page 2; on page 0 the
            // stored id decides between finishing and warning.
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == 0) {
                SharedPreferences preferences = getSharedPreferences("fault_new_id", Context.MODE_PRIVATE);
                String id = preferences.getString("fault_new_id", "");
                Log.e("退出创建1----ID", "out" + id);
                // An absent or empty id means nothing is held for this case, so the activity
                // closes without a prompt.
                if (id == null || id.equals("")) {
                    finish();
                } else {
                    showTips();
                }
            } else if (currentItem == 1) {
                viewPager.setCurrentItem(0);
            } else if (currentItem == 2) {
                viewPager.setCurrentItem(1);
            } else if (currentItem == 3) {
                viewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On key down, back follows the same rule as the toolbar button and is consumed by
        // returning true, so the system does not finish the activity itself; other keys get the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem == 0) {
                        SharedPreferences preferences = getSharedPreferences("fault_new_id", Context.MODE_PRIVATE);
                        String id = preferences.getString("fault_new_id", "");
                        Log.e("退出创建1----ID", "out" + id);
                        if (id == null || id.equals("")) {
                            finish();
                        } else {
                            showTips();
                        }
                    } else if (currentItem == 1) {
                        viewPager.setCurrentItem(0);
                    } else if (currentItem == 2) {
                        viewPager.setCurrentItem(1);
                    } else if (currentItem == 3) {
                        viewPager.setCurrentItem(2);
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored id when the activity is destroyed, so a later visit starts without a
        // pending id.
        SharedPreferences preferences = getSharedPreferences("fault_new_id", Context.MODE_PRIVATE);
        preferences.edit().putString("fault_new_id", "").commit();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.write_example_activity;
    }

    private void showTips() {
        // Returns early if the tip is already showing, so repeated back presses do not stack
        // popups.
        if (window_tips != null && window_tips.isShowing()) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.new_fault_out, null, false);
        window_tips = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        window_tips.setOutsideTouchable(false);
        // Because the popup is not focusable, the back key still reaches onKeyDown, and there
        // showTips returns at its early check while the tip is open.
        window_tips.setFocusable(false);
        window_tips.setTouchable(true);
        backgroundAlpha(0.5f);
        window_tips.setBackgroundDrawable(new BitmapDrawable());
        window_tips.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        window_tips.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER_VERTICAL, 0, 0);
        // Tapping the confirm text closes the tip and restores the window alpha, but does not
        // finish the activity.
        TextView textView_title = inflate.findViewById(R.id.text_second_confirm);
        textView_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window_tips.dismiss();
            }
        });
    }

    //提示框显示时屏蔽触摸
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the tip is showing, touches on the activity window are dropped by returning false;
        // the popup is its own window, so its confirm text still receives taps.
        if (window_tips != null && window_tips.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sets the alpha of the activity window, 0.5 while the tip is shown and 1 after it closes, and
     * adds FLAG_DIM_BEHIND.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
