/*
 * Shows a course's name, teacher and description from the fragment arguments, falling back to an
 * empty-content panel when the "length" argument is zero. It has no study button, and setListener
 * registers nothing.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseFragment;

public class DeskBriefTwoFragment extends YxfzBaseFragment {
    private View brief_two_view;
    private TextView textView,text_desk_name,text_desk_teach,text_title;
    private RelativeLayout relativeLayout;
    private String description;
    private String courseName;
    private String courseTeach;
    /**
     * Zero, including when the argument is absent, shows the empty-content panel instead of the
     * description.
     */
    private int length;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        brief_two_view = inflater.inflate(R.layout.brief_fragment_two, null, false);


        return brief_two_view;
    }

    @Override
    protected void initView() {
        textView = (TextView) brief_two_view.findViewById(R.id.brief_intro_content);

        text_desk_name = (TextView) brief_two_view.findViewById(R.id.text_desk_detail_name);

        text_desk_teach = (TextView) brief_two_view.findViewById(R.id.text_desk_detail_teach);

        text_title = (TextView) brief_two_view.findViewById(R.id.brief_intro_title);

        relativeLayout = (RelativeLayout) brief_two_view.findViewById(R.id.w_nocontent_relative);
        Bundle bundle = getArguments();
        // Missing arguments leave the strings null, so the name shows empty and the teacher line
        // ends after 讲师:.
        if (bundle != null) {
            description = bundle.getString("description");
            length = bundle.getInt("length");
            courseName = bundle.getString("courseName");
            courseTeach = bundle.getString("courseTeach");

        }
    }

    @Override
    protected void initData() {
        text_desk_name.setText(courseName);
        text_desk_teach.setText("讲师:"+courseTeach);
        if (length == 0) {
            relativeLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            text_title.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the empty panel's space in the layout while the description is
            // visible.
            relativeLayout.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            text_title.setVisibility(View.VISIBLE);
            textView.setText(description);
        }
    }

    @Override
    protected void setListener() {

    }
}
