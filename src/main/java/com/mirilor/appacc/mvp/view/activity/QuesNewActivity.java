/*
 * Lets the user compose a question from a title, a detail text, exactly one label and an optional
 * single image, then posts it through KnowQuestionSubmitPresenter. initData sends the label
 * request and binds question_label_list to a flow-layout adapter. The label response appends a
 * synthetic " + " entry with id -1, and tapping it opens the new-label panel. The chosen label is
 * tracked both by selectLabeleIndex and by each bean's isSelect flag, and onItemClick and the
 * cancel button keep the two in step. Presenter callbacks may arrive off the UI thread, so each
 * one posts its view work through runOnUiThread.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowQuestionLabelData;
import com.mirilor.appacc.mvp.presenter.know.know_question.KnowQuestionPresenter;
import com.mirilor.appacc.mvp.presenter.know.know_question.KnowQuestionSubmitPresenter;
import com.mirilor.appacc.mvp.presenter.know.know_question.contract.KnowQuestionContract;
import com.mirilor.appacc.mvp.presenter.know.know_question.contract.KnowQuestionSubmitContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.mirilor.appacc.utils.cyflowlayoutlibrary.FlowLayoutScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述 : 新建提问题
 */

public class QuesNewActivity extends YxfzBaseActivity implements View.OnClickListener, KnowQuestionSubmitContract.KnowQuestionSubmitIView, KnowQuestionContract.KnowQuestionIView, KnowQuestionSubmitContract.KnowQuesLabelIView {
    private TextView submit;
    private ImageView image_photo, image_dele;
    private EditText title_tv, detail_tv;
    private View back_img;
    /**
     * Request code given to Matisse.forResult in album and matched in onActivityResult to
     * recognise the picker's result.
     */
    private static final int ACTION_TAKE_ALBUM = 2000;
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;
    private List<KnowQuestionLabelData.MessagemodelBean> question_label_list;//提问标签的集合
    /**
     * Holds -1 when no label is chosen, which makes submit refuse; otherwise it is the position in
     * question_label_list of the single bean whose isSelect is 1.
     */
    private int selectLabeleIndex = -1;//默认没有选中
    /**
     * Holds at most one file, because onActivityResult clears the list before adding and
     * image_dele empties it.
     */
    private ArrayList<File> fileArrayList;
    private KnowQuestionSubmitPresenter presenter;
    /**
     * Set to 0 when no image is chosen and 1 when a picked image is shown; the image_photo click
     * uses it to choose between opening the picker and opening the browser.
     */
    private int hasSelectImg = 0;
    /**
     * Request code passed to requestPermissions when storage access is missing.
     */
    private static final int ALBUM_OK = 300;
    /**
     * Overlay for creating a label; it is shown when the " + " entry is tapped and hidden by
     * cancel or by a successful label post.
     */
    private RelativeLayout labeladd_view;//新建标签
    private EditText labeltitle_edit, labeldes_edit;//标签主题和描述
    private TextView cancel_tv, sure_tv;//取消新建标签

    @Override
    protected int getContentViewResId() {
        return R.layout.ques_create_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        submit = (TextView) findViewById(R.id.submit);
        image_photo = (ImageView) findViewById(R.id.image_photo);
        image_dele = (ImageView) findViewById(R.id.image_dele);
        title_tv = (EditText) findViewById(R.id.title_tv);
        detail_tv = (EditText) findViewById(R.id.detail_tv);
        labeladd_view = (RelativeLayout) findViewById(R.id.labeladd_view);
        labeltitle_edit = (EditText) findViewById(R.id.labeltitle_edit);
        labeldes_edit = (EditText) findViewById(R.id.labeldes_edit);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        sure_tv = (TextView) findViewById(R.id.sure_tv);
    }

    @Override
    protected void initData() {
        fileArrayList = new ArrayList<>();
        question_label_list = new ArrayList<>();
        // The activity is passed as both the submit view and the label view, so one presenter
        // serves both submit and postNewLabelData.
        presenter = new KnowQuestionSubmitPresenter(this, this);
        getAllLabelData();
        // The adapter starts from the still-empty list; KnowQuestionData later clears it and adds
        // the parsed labels.
        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(question_label_list) {
            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, KnowQuestionLabelData.MessagemodelBean content) {
                holder.setText(R.id.tv, content.getLableName());
                // bindDataToView reads the field by position, so it depends on KnowQuestionData
                // keeping the field and the adapter filled from the same list; isSelect 1 gives
                // the highlight colour and any other value gives the grey one.
                if (question_label_list.get(position).getIsSelect() == 1) {
                    Log.e("刷新了label", "状态: " + question_label_list.get(position).getIsSelect());
                    holder.setTextColor(R.id.tv, Color.parseColor("#D82114"));
                } else {
                    Log.e("刷新了label", "状态: " + question_label_list.get(position).getIsSelect() + ">>>");
                    holder.setTextColor(R.id.tv, Color.parseColor("#9EA3AB"));
                }
            }

            @Override
            public void onItemClick(int position, KnowQuestionLabelData.MessagemodelBean content) {
                // Only one label can be selected at a time: the previous bean is reset before the
                // new one is set. Example: with index 2 selected, tapping position 4 sets bean 2
                // to 0, bean 4 to 1 and the index to 4. Tapping the already selected label leaves
                // it selected.
                if (selectLabeleIndex == -1) {
                    question_label_list.get(position).setIsSelect(1);
                    selectLabeleIndex = position;
                } else {
                    question_label_list.get(selectLabeleIndex).setIsSelect(0);
                    question_label_list.get(position).setIsSelect(1);
                    selectLabeleIndex = position;
                }
                Log.e("点击了label", "状态??: " + question_label_list.get(position).getIsSelect());
                // The refresh runs before the panel check, so the " + " entry is drawn highlighted
                // while the panel is open.
                flowLayoutAdapter.notifyDataSetChanged();
                //添加新标签
                if (question_label_list.get(position).getId() == -1) {
                    Log.e("点击了label", "新建label");
                    title_tv.clearFocus();
                    detail_tv.clearFocus();
                    labeltitle_edit.clearFocus();
                    labeldes_edit.clearFocus();
                    labeladd_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getItemLayoutID(int position, KnowQuestionLabelData.MessagemodelBean content) {
                return R.layout.item_tv;
            }
        };
        FlowLayoutScrollView flsv = (FlowLayoutScrollView) findViewById(R.id.flsv);
        flsv.setAdapter(flowLayoutAdapter);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit.setOnClickListener(this);
        image_photo.setOnClickListener(this);
        image_dele.setOnClickListener(this);
        labeladd_view.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        sure_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Hides the keyboard before finishing so it does not stay up over the previous
                // screen.
                closePeek();
                finish();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.image_photo:
                // With no image yet, the permission check may lead to the picker; otherwise the
                // stored file paths are sent to ImageBrowseActivity for viewing.
                if (hasSelectImg == 0) {
                    ApplyJurisdiction();
                } else {
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < fileArrayList.size(); i++) {
                        strings.add(fileArrayList.get(i).getPath().toString());
                    }
                    Log.e("quesnew----", "" + strings);
                    Intent intent4 = new Intent(mContext, ImageBrowseActivity.class);
                    intent4.putExtra("imageList", strings);
                    intent4.putExtra("index", "0");
                    intent4.putExtra("type", "3000");
                    startActivity(intent4);
                }
                break;
            case R.id.image_dele:
                // Restores the placeholder drawable and clears the flag and the file list, so a
                // later submit sends no image.
                Glide.with(this).load(R.drawable.knowaddimg).into(image_photo);
                hasSelectImg = 0;
                fileArrayList.clear();
                image_dele.setVisibility(View.GONE);
                break;
            // A tap on the overlay background only drops focus and hides the keyboard; the panel
            // itself stays open.
            case R.id.labeladd_view:
                ToastAlone.show("点击灰色");
                title_tv.clearFocus();
                detail_tv.clearFocus();
                labeltitle_edit.clearFocus();
                labeldes_edit.clearFocus();
                closePeek();
                break;
            case R.id.cancel_tv://取消创建标签
                labeladd_view.setVisibility(View.GONE);
                // Tapping " + " always moves the selection onto it, so cancelling leaves no label
                // selected (-1) rather than restoring an earlier real label.
                if (selectLabeleIndex != -1 && question_label_list.get(selectLabeleIndex).getId() == -1) {
                    question_label_list.get(selectLabeleIndex).setIsSelect(0);
                    selectLabeleIndex = -1;
                    flowLayoutAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.sure_tv://确认创建标签
                postNewLabelData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("QuesNewActivity", "onDestroy");
        closePeek();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("QuesNewActivity", "onPause----");
        closePeek();
    }

    //提交数据
    private void submit() {
        // Both fields are trimmed, so text made only of whitespace fails the empty checks below.
        String title = title_tv.getText().toString().trim();
        String detail = detail_tv.getText().toString().trim();
        if (title.equals("")) {
            ToastAlone.show("请填写提问标题");
            return;
        }
        if (detail.equals("")) {
            ToastAlone.show("请填写详细描述");
            return;
        }
        // The checks run in the order title, detail, label; the first one that fails shows its
        // toast and stops the submit.
        if (selectLabeleIndex == -1) {
            ToastAlone.show("请选择提问标签");
            return;
        }
        Log.e("图片集合", "" + fileArrayList.size());
        // The list is rebuilt from the stored paths and holds zero or one file.
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < fileArrayList.size(); i++) {
            String filePath = fileArrayList.get(i).getPath();
            fileList.add(new File(filePath.toString()));
        }
        // This is the server id of the selected bean, or -1 if the " + " entry is still selected.
        int labelId = question_label_list.get(selectLabeleIndex).getId();
        Map<Object, Object> map = new HashMap<>();
        map.put("KnowTitle", title);
        map.put("KnowDetailed", detail);
        // The user id comes from shared preferences and falls back to an empty string when it is
        // absent.
        map.put("QuestionUsn", spUtil.getString("usn", ""));
        map.put("LabelId", labelId);
        presenter.KnowQuestionSubmitUrl("http://api.example:8081/api/Know/ImgUpload", map, fileList);
        // The loading indicator is dismissed in KnowQuestionSubmitData on both success and
        // failure.
        showLoading();
    }

    //获取所有的标签数据
    private void getAllLabelData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        // A fresh KnowQuestionPresenter is created on each call, with this activity as its view;
        // the response comes back in KnowQuestionData.
        KnowQuestionPresenter questionPresenter = new KnowQuestionPresenter(this);
        questionPresenter.KnowQuestionUrl("api/Know/GetKnoeLable", map);
    }

    //提交创建新标签
    private void postNewLabelData() {
        // Uses the same trimmed, empty-check validation as submit; the response comes back in
        // KnowQuesLabelData.
        String lablename = labeltitle_edit.getText().toString().trim();
        String description = labeldes_edit.getText().toString().trim();
        if (lablename.equals("")) {
            ToastAlone.show("请填写标签");
            return;
        }
        if (description.equals("")) {
            ToastAlone.show("请填写详细标签描述");
            return;
        }
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("lablename", lablename);
        map.put("description", description);
        presenter.KnowQuesLabelUrl("http://api.example:8081/api/Know/PostCustomLable", map);
    }

    //权限申请
    private void ApplyJurisdiction() {
        // Runtime permissions apply from API 23, which is what "> 22" selects; older devices open
        // the picker directly. When permission is missing, this path only requests it and does not
        // open the picker.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ALBUM_OK);
            } else {
                album();
            }
        } else {
            album();
        }
    }

    //打开相册
    private void album() {
        // Limits the picker to JPEG and PNG with at most one image, which is why onActivityResult
        // reads only the first Uri.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .theme(R.style.Matisse_Dracula)
                .forResult(ACTION_TAKE_ALBUM);
    }

    //回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and leaves the current image and file list
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ACTION_TAKE_ALBUM) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            File file = getFileByUri(mSelected.get(0));
            // If the Uri cannot be resolved to a filesystem path, the pick is ignored and the
            // earlier image remains.
            if (file == null) {
                return;
            }
            // The preview is loaded from the Uri string, while the File is what gets uploaded.
            Glide.with(this).load(mSelected.get(0).toString()).into(image_photo);
            hasSelectImg = 1;
            image_dele.setVisibility(View.VISIBLE);
            fileArrayList.clear();
            fileArrayList.add(file);
        }
    }

    //uri转化FIle
    public File getFileByUri(Uri uri) {
        String path = null;
        // For a file Uri, the decoded path is looked up in MediaStore by its DATA column, and the
        // DATA of the last matching row replaces it. With no matching row the loop is skipped and
        // the decoded path is kept. The row id only feeds the log below.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(DATA=?)" and binds the path as an argument rather than
                // putting it into the SQL text.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                if (index != 0) {
                    // The content Uri built from the row id is only printed and never returned.
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // For a content Uri, the DATA column of the first row supplies the path. With no row
            // or a null value the method returns null, and it also returns null for every other
            // scheme.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null,
                    null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            if (path != null) {
                return new File(path);
            }
        }
        return null;
    }

    //收起键盘
    private void closePeek() {
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void KnowQuestionSubmitData(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // The string "错误" from the presenter marks a failed request. Anything else is
                // parsed as CodeData, its message is shown, and the screen closes only when its
                // message is 1.
                if (data.equals("错误")) {
                    ToastAlone.show("提交失败,请检查您的网络");
                } else {
                    CodeData codeData = new Gson().fromJson(data, CodeData.class);
                    ToastAlone.show(codeData.getMessageDetail());
                    if (codeData.getMessage() == 1) {
                        QuesNewActivity.this.finish();
                    }
                }
            }
        });
    }

    @Override
    public void KnowQuestionData(final String data) {
        // The JSON is parsed on the calling thread before posting, so the Runnable only touches
        // views and the list.
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(data, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    KnowQuestionLabelData quesDelData = gson.fromJson(data, KnowQuestionLabelData.class);
                    // The field now points at the parsed list, and " + " is appended so it always
                    // sits last.
                    question_label_list = quesDelData.getMessagemodel();
                    //添加一个新标签数据
                    KnowQuestionLabelData.MessagemodelBean addbean = new KnowQuestionLabelData.MessagemodelBean();
                    addbean.setId(-1);
                    addbean.setLableName(" + ");
                    addbean.setIsSelect(0);
                    question_label_list.add(addbean);
                    // Clearing and refilling the adapter makes it match the new list by position,
                    // which bindDataToView relies on.
                    flowLayoutAdapter.clear();
                    flowLayoutAdapter.addAll(question_label_list);
                } else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    //提交标签
    @Override
    public void KnowQuesLabelData(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (data.equals("错误")) {
                    ToastAlone.show("提交失败");
                } else {
                    CodeData quesDelData = new Gson().fromJson(data, CodeData.class);
                    if (quesDelData.getMessage() == 1) {
                        ToastAlone.show(quesDelData.getMessageDetail());
                        labeladd_view.setVisibility(View.GONE);
                        // Reloads the labels: the new one comes last, where " + " was, so the
                        // kept selection index now picks it.
                        getAllLabelData();
                    } else {
                        // On a server-side failure the panel stays open so the user can edit and
                        // retry.
                        ToastAlone.show(quesDelData.getMessageDetail());
                    }
                }
            }
        });
    }
}
