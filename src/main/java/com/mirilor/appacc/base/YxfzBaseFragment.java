/*
 * Base for fragments. On attach it takes the host activity and SPUtil, it runs the three subclass
 * hooks once the subclass's view exists, and it dismisses its loading dialog when the view is
 * destroyed. The loading dialog works like the activity version but goes through the host
 * activity, and does nothing when there is none.
 */
package com.mirilor.appacc.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mirilor.appacc.utils.SPUtil;

/**
 * Fragment基类：子类自己实现 onCreateView，视图创建后依次调用 initView → initData → setListener
 */
public abstract class YxfzBaseFragment extends Fragment {

    protected Activity mContext;
    protected SPUtil spUtil;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Nothing here clears mContext on detach; dismissLoading relies on it being set.
        mContext = getActivity();
        spUtil = SPUtil.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run after onCreateView has returned, so findViewById below already has a view
        // to search.
        initView();
        initData();
        setListener();
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    protected <T extends View> T findViewById(int id) {
        // getView is null before onCreateView and after onDestroyView, so call this only between
        // the two.
        return getView().findViewById(id);
    }

    //加载框
    public void showLoading() {
        final Activity activity = getActivity();
        // The host is read at call time, not taken from the stored field, so a detached fragment
        // shows nothing.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(activity);
                    loadingDialog.setMessage("加载中...");
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void dismissLoading() {
        if (mContext == null) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
