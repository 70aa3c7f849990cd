/*
 * Shows one apply button on a course detail screen. A tap posts the user's usn, the course id
 * taken from DeskDetailActivity and the group id through a new StudyApplyPresenter. The reply
 * comes back in StudyApplyData, which shows the server's message and, on message 1, sends state 1
 * to a static listener shared by all instances and set through setUpdateDetailStateListener.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.mvp.presenter.study.StudyApplyPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyApplyContract;
import com.mirilor.appacc.mvp.view.activity.DeskDetailActivity;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DeskApplyFragment extends YxfzBaseFragment implements
        View.OnClickListener, StudyApplyContract.StudyApplyIView {
    private View apply_view;
    private TextView text_apply;

    private String id;

    /**
     * Static, so one listener serves every instance; it has to be set before a successful reply
     * comes in, because StudyApplyData calls it directly.
     */
    private static UpdateDetailStateListener updateDetailStateListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        apply_view = inflater.inflate(R.layout.apply_fragment, null, false);
        return apply_view;
    }

    @Override
    protected void initView() {
        text_apply = apply_view.findViewById(R.id.text_apply_sign);
    }

    @Override
    protected void initData() {
        // Casts the host, so this fragment has to be placed in DeskDetailActivity; the id is read
        // once here and sent on every tap.
        id = ((DeskDetailActivity) getActivity()).getID();
    }

    @Override
    protected void setListener() {
        text_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_apply_sign:
                Map<Object, Object> map = new HashMap<Object, Object>();
                map.put("usn", spUtil.getString("usn", ""));
                map.put("cid", id);
                map.put("ugid", spUtil.getString("user_gid", ""));
                // A new presenter is made on every tap; its result comes back through
                // StudyApplyData.
                new StudyApplyPresenter(this).StudyApplyUrl("http://service.example:8081/api/Course/postallowEntry", map);

                break;
            default:
                break;
        }
    }

    @Override
    public void StudyApplyData(String data) {
        // Parsed before the activity check; if the fragment has lost its activity the reply is
        // dropped without any message.
        final CodeData codeData = new Gson().fromJson(data, CodeData.class);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastAlone.show(codeData.getMessageDetail());
                // Only message 1 changes the detail state; any other code just shows its detail
                // text.
                if (codeData.getMessage() == 1) {
                    updateDetailStateListener.updateDetailState(1);
                }
            }
        });
    }

    public interface UpdateDetailStateListener {
        void updateDetailState(int state);
    }

    /**
     * Replaces the one shared listener, so the last caller receives the update from every
     * instance.
     */
    public static void setUpdateDetailStateListener(UpdateDetailStateListener listener) {
        updateDetailStateListener = listener;
    }
}
