/*
 * Plays one video full screen, with the URL and title taken from the launching Intent's
 * "content_url" and "type" extras. The header back button closes the screen. It returns result
 * code 200 only when the "ResDelete" extra equals "1". The player's shared playback is released
 * when the activity is destroyed.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.utils.JZVideoPlayerStandardCompletion;

public class EnclosureVideoActivity extends YxfzBaseActivity implements View.OnClickListener{
    private JZVideoPlayerStandardCompletion jzVideoPlayerStandard;
    private String video_url;
    private String type;
    private TextView title_name;
    private RelativeLayout relativeLayout;
    private View view_back;

    /**
     * Starts as "0" but is overwritten in initData by the "ResDelete" extra, which is null when
     * the caller did not supply one.
     */
    private String ResDelete ="0";

    private int onClick = 1;

    @Override
    protected int getContentViewResId() {
        return R.layout.enclosure_video_activity;
    }

    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        jzVideoPlayerStandard = (JZVideoPlayerStandardCompletion) findViewById(R.id.enclosure_video);
        title_name = (TextView) findViewById(R.id.title_name);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_title);
    }

    @Override
    protected void initData() {
        // Hides the status bar before playback starts. onConfigurationChanged sets the flag again
        // when returning to portrait.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        video_url = getIntent().getStringExtra("content_url");
        type = getIntent().getStringExtra("type");
        ResDelete = (String) getIntent().getStringExtra("ResDelete");
        title_name.setText(type);
        // The "type" extra serves as both the on-screen title and the player's title.
        jzVideoPlayerStandard.setUp(video_url, type);
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy() so no player keeps playing after the screen is gone.
        JZVideoPlayerStandardCompletion.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the activity's current resources configuration rather than newConfig. The flag is
        // only re-added for portrait.
        if (getResources().getConfiguration().orientation ==Configuration.ORIENTATION_PORTRAIT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                // A null "ResDelete" just closes. "1" closes with result code 200 and an empty
                // Intent. Any other value, e.g. "0", closes with no result set.
                if (ResDelete == null){
                    finish();
                }else{
                    if(ResDelete.equals("1")){
                        setResult(200,new Intent());
                        finish();
                    }else{
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
