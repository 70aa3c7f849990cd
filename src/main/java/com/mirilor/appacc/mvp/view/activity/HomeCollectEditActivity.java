/*
 * Lets the user create a new favorites folder or edit an existing one, chosen by the "isCreat"
 * intent extra: the value "2" means edit, other values mean create. initData fills the form in
 * edit mode. The submit button checks the two text fields and sends them through
 * CollectCreatPresenter to the update or the add endpoint, and the presenter's reply comes back in
 * CollectCreatData. isCreatOrChange is read once in initData and then used both to pick the
 * endpoint and to pick the success message, so initData must run before any submit or reply.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.mvp.presenter.study_mine.CollectCreatPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.CollectCreatContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HomeCollectEditActivity extends YxfzBaseActivity implements View.OnClickListener, CollectCreatContract.CollectCreatIView {

    private TextView submit,title_name;
    private View back_img;
    private EditText title_tv, detail_tv;
    /**
     * ID, title and deatil hold the intent extras of the folder being edited and are only set in
     * edit mode. Inside postChangeCollectData a local title holds the trimmed input and hides this
     * field.
     */
    private String ID, title, deatil,isCreatOrChange;

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext,false);
        back_img = findViewById(R.id.back_img);
        title_name = findViewById(R.id.title_name);
        submit = findViewById(R.id.submit);
        title_tv = findViewById(R.id.title_tv);
        detail_tv = findViewById(R.id.detail_tv);
    }

    @Override
    protected void initData() {
        isCreatOrChange = getIntent().getStringExtra("isCreat");
        // Only in edit mode are the current name and description copied into the fields, so the
        // user changes them instead of typing them again.
        if (isCreatOrChange.equals("2")) {
            title_name.setText("编辑收藏夹");
            ID = getIntent().getStringExtra("ID");
            title = getIntent().getStringExtra("title");
            deatil = getIntent().getStringExtra("deatil");
            Log.e("edit",title + ID);
            title_tv.setText(title);
            detail_tv.setText(deatil);
        } else {
            title_name.setText("新建收藏夹");
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.home_collect_edit;
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The soft keyboard is hidden before the activity closes.
                closePeek();
                finish();
                break;
            case R.id.submit:
                postChangeCollectData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePeek();
    }

    /**
     * Checks the trimmed name first, then the description, and stops at the first empty one with a
     * toast; a request is sent only when both are filled. Input of only spaces counts as empty
     * because of trim(). Edit mode sends the user's usn, the folder ID, Title and the description
     * under the key Range to the update endpoint. Create mode sends the same without ID to the add
     * endpoint.
     */
    private void postChangeCollectData() {
        String title = title_tv.getText().toString().trim();
        String detail = detail_tv.getText().toString().trim();
        if (title.equals("")) {
            ToastAlone.show("请填写收藏夹名称");
            return;
        }

        if (detail.equals("")) {
            ToastAlone.show("请填写收藏夹描述");
            return;
        }

        if (isCreatOrChange.equals("2")) {
            Map<Object, Object> map = new HashMap<>();
            map.put("Usn", spUtil.getString("usn", ""));
            map.put("ID", ID+"");
            map.put("Title", title);
            map.put("Range", detail);
            new CollectCreatPresenter(this).CollectCreatUrl("http://portal.example:8081/api/Favorite/PostFavoriteUpdate", map);
        } else {
            Map<Object, Object> map = new HashMap<>();
            map.put("Usn", spUtil.getString("usn", ""));
            map.put("Title", title);
            map.put("Range", detail);
            new CollectCreatPresenter(this).CollectCreatUrl("http://portal.example:8081/api/Favorite/PostFavoriteAdd", map);
        }

    }

    private void closePeek() {
        // peekDecorView returns null before the window's decor view exists, so the keyboard is
        // hidden only when there is a view whose window token can be passed.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The JSON reply is parsed on the calling thread, and only the UI work is posted to the main
     * thread. A message code of 1 counts as success: the success toast for the current mode is
     * shown, the keyboard is hidden and the screen closes. Any other code shows the server's
     * messageDetail and leaves the form open for another try.
     */
    @Override
    public void CollectCreatData(final String message) {
        final CodeData codeData = new Gson().fromJson(message, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    if (codeData.getMessage() == 1) {
                        if (isCreatOrChange.equals("2")){
                            ToastAlone.show("修改收藏夹成功");
                        }else {
                            ToastAlone.show("新建收藏夹成功");
                        }
                        closePeek();
                        finish();
                    } else {
                        ToastAlone.show(codeData.getMessageDetail());
                    }
                }
        });
    }

}
