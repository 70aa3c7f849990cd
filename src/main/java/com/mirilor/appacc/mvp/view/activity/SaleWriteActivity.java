/*
 * Runs a four-step flow for creating a sales case, with each step shown as a page in a
 * CustomViewPager. The title changes as the page changes. The toolbar back button and the hardware
 * back key both step back one page. On the first page they leave only when the "sale_new_id"
 * preference is empty; otherwise they show a popup instead. That preference is cleared both in
 * initData and in onDestroy, so a value left from an earlier run cannot trigger the prompt. While
 * the popup is showing, the window is dimmed and touch events are not dispatched.
 */
package com.mirilor.appacc.mvp.view.activity;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.WriteExampleAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.mvp.view.fragment.SaleAnalysisFragment;
import com.mirilor.appacc.mvp.view.fragment.SaleNewCreatFragment;
import com.mirilor.appacc.mvp.view.fragment.SaleProcessFragment;
import com.mirilor.appacc.mvp.view.fragment.SaleSummaryFragment;
import com.mirilor.appacc.weight.CustomViewPager;

import java.util.ArrayList;

public class SaleWriteActivity extends YxfzBaseActivity implements View.OnClickListener{
    private CustomViewPager viewPager;
    /**
     * The order of the four fragments fixes the page indices 0–3 that onPageSelected and the back
     * handling rely on.
     */
    private ArrayList<Fragment> mFragment;
    private WriteExampleAdapter mAdapter;
    private TextView text_title;

    private View view_back;

    /**
     * Exit prompt. dispatchTouchEvent also checks whether it is showing to decide whether to block
     * touches.
     */
    private PopupWindow window_tips;

    @Override
    protected void initView() {
        viewPager = (CustomViewPager) findViewById(R.id.viewPage_write);
        viewPager.setScanScroll(false);
        text_title= (TextView) findViewById(R.id.title_name);
        view_back = findViewById(R.id.back_img);
    }

    @Override
    protected void initData() {
        Log.e("进入销售案例创建界面1----ID","initData");
        // Clears any id left from an earlier run so that the back handling starts from the
        // "nothing created yet" state.
        SharedPreferences sp = getSharedPreferences("sale_new_id", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("sale_new_id","");
        edit.commit();

        mFragment = new ArrayList<>();
        mFragment.add(new SaleNewCreatFragment());
        mFragment.add(new SaleProcessFragment());
        mFragment.add(new SaleAnalysisFragment());
        mFragment.add(new SaleSummaryFragment());

        mAdapter = new WriteExampleAdapter(getSupportFragmentManager(),mFragment);
        viewPager.setAdapter(mAdapter);
        // A limit of 3 keeps the current page plus three others alive, so all four steps keep
        // their state while the user moves between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Titles follow the page index. Indices outside 0–3 leave the title unchanged.
                if(position == 0){
                    text_title.setText("新增销售案例");
                }else if(position == 1){
                    text_title.setText("填写跟踪过程");
                }else if(position == 2){
                    text_title.setText("填写跟踪过程分析");
                }else if(position == 3){
                    text_title.setText("填写总结及感悟");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.sale_write_activity;
    }

    /**
     * Public entry for switching steps. ViewPager clamps an index outside 0–3 to the nearest valid
     * page.
     */
    public void goFragment(int index){
        viewPager.setCurrentItem(index);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.back_img:
                // From page n, back goes to page n-1. On page 0 it exits at once when no id is
                // stored, and otherwise asks first through showTips.
                int currentItem = viewPager.getCurrentItem();
                if(currentItem == 0){
                    SharedPreferences pre = getSharedPreferences("sale_new_id", 0);
                    String id = pre.getString("sale_new_id", "");

                    Log.e("退出创建1----ID","out"+id);

                    if(id == null || id.equals("")){
                        finish();
                    }else{
                        showTips();
                    }
                }else if(currentItem == 1){
                    viewPager.setCurrentItem(0);
                }else if(currentItem == 2){
                    viewPager.setCurrentItem(1);
                }else if(currentItem == 3){
                    viewPager.setCurrentItem(2);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the down event of the back key is handled. Returning true stops the default
        // behaviour, which would finish the activity. Other keys and actions go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode){
                case KeyEvent.KEYCODE_BACK:

                    int currentItem = viewPager.getCurrentItem();
                    if(currentItem == 0){
                        SharedPreferences pre = getSharedPreferences("sale_new_id", 0);
                        String id = pre.getString("sale_new_id", "");

                        Log.e("退出创建1----ID","out"+id);

                        if(id == null || id.equals("")){
                            finish();
                        }else{
                            showTips();
                        }
                    }else if(currentItem == 1){
                        viewPager.setCurrentItem(0);
                    }else if(currentItem == 2){
                        viewPager.setCurrentItem(1);
                    }else if(currentItem == 3){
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
        // Clears the shared id again so the next launch starts empty, then hides the soft
        // keyboard.
        SharedPreferences sp = getSharedPreferences("sale_new_id", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("sale_new_id","");
        edit.commit();
        closePeek();
    }

    /**
     * 退出提示
     */
    private void showTips(){
        // Returns early if the popup is already showing, so prompts are not stacked on top of each
        // other.
        if (window_tips != null && window_tips.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.new_sale_out, null, false);
        window_tips = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        window_tips.setOutsideTouchable(false);
        window_tips.setFocusable(false);
        window_tips.setTouchable(true);
        // Dims the window while the popup is open. The dismiss listener restores full opacity.
        backgroundAlpha(0.5f);
        window_tips.setBackgroundDrawable(new BitmapDrawable());
        window_tips.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The anchor is a newly inflated layout, and the popup is placed vertically centred.
        window_tips.showAtLocation(LayoutInflater.from(this).inflate(R.layout.exam_detail_activity, null), Gravity.CENTER_VERTICAL,0,0);

        // The confirm text only dismisses the popup; it does not close the activity.
        TextView textView = (TextView) view.findViewById(R.id.text_second_confirm);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window_tips.dismiss();
            }
        });
    }

    /**
     * 弹框显示时屏蔽页面触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup is showing, every touch on the activity window is dropped, so the page
        // underneath cannot be used.
        if (window_tips != null && window_tips.isShowing()) {
            return false;

        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 弹框背景变暗
     * @param bgAlpha 窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window. FLAG_DIM_BEHIND is added on every call
        // and never cleared here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    private void closePeek() {
        // peekDecorView returns null if the window has not been created yet, and in that case
        // there is no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (null != view)
        {
            //获取输入法的的管理对象
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }
}
