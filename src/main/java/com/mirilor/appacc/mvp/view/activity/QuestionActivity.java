/*
 * Screen for composing a question post with a title, body, board section, product model, fault
 * category, reward score and up to nine photos. On start it sends three requests whose callbacks
 * fill the available score and the board and fault picker lists. Picking a board may send a fourth
 * request that loads the model list. Photos come from the camera or the gallery after permission
 * checks and are kept in photoList, which always ends with an "add" tile tagged 1000. submit()
 * checks the fields against the board type, then uploads the params and the photo files, and the
 * screen closes on a success reply.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ExampleImageAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExampleImageData;
import com.mirilor.appacc.bean.KnowModelData;
import com.mirilor.appacc.bean.KnowProductData;
import com.mirilor.appacc.bean.KnowQuestionPlateData;
import com.mirilor.appacc.bean.KnowQuestionScoreData;
import com.mirilor.appacc.mvp.model.DooDataApi;
import com.mirilor.appacc.mvp.presenter.know.know_question.KnowQuestionPresenter;
import com.mirilor.appacc.mvp.presenter.know.know_question.KnowQuestionSubmitPresenter;
import com.mirilor.appacc.mvp.presenter.know.know_question.contract.KnowQuestionContract;
import com.mirilor.appacc.mvp.presenter.know.know_question.contract.KnowQuestionSubmitContract;
import com.mirilor.appacc.mvp.presenter.know.kown_down.fault.KnowDownFaultPresenter;
import com.mirilor.appacc.mvp.presenter.know.kown_down.fault.contract.KnowDownFaultContact;
import com.mirilor.appacc.mvp.presenter.know.kown_down.model.KnowModelPresenter;
import com.mirilor.appacc.mvp.presenter.know.kown_down.model.contract.KnowModelContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends YxfzBaseActivity implements View.OnClickListener, KnowQuestionContract.KnowQuestionIView, KnowModelContract.KnowModelIView, KnowDownFaultContact.KnowDownFaultIView, KnowQuestionSubmitContract.KnowQuestionSubmitIView {

    private TextView text_module;
    private TextView text_fault;
    private TextView text_model;
    private RecyclerView recyclerView_question;
    private TextView title_tv;
    private EditText edit_content;
    private EditText edit_score;
    private TextView submit;
    private View back_img;
    private ExampleImageAdapter mAdapter;
    /**
     * How many more images the gallery picker may select, recomputed by album() on each gallery
     * request.
     */
    private int photoNumber;
    /**
     * Board entries from the server; options1Items is filled from this list in the same order, so
     * a picker index addresses both lists.
     */
    private List<KnowQuestionPlateData.MessagemodelBean> question_plate_list;
    /**
     * Board names shown by the board picker. Callbacks append to it, so it must exist before
     * sendPlateData() runs.
     */
    private ArrayList<String> options1Items;
    /**
     * Model names for the currently chosen board. KnowModelData clears and refills it.
     */
    private ArrayList<String> options2Items;
    private String title;
    private List<KnowModelData.MessagemodelBean> question_model_list;
    private List<KnowProductData.MessagemodelBean> question_fault_list;
    private TextView text_offer_score;
    /**
     * Fault category names, parallel by index to question_fault_list.
     */
    private ArrayList<String> options3Items;
    private String fault_string;
    private PopupWindow window;
    //定义一个保存新照相的路径
    private File mBitFile;
    /**
     * Chosen images followed by the add tile as the last element. submit() relies on that order
     * and skips the final entry.
     */
    private ArrayList<ExampleImageData> photoList;
    /**
     * The add tile. Its number 1000 is how click handling and album() tell it apart from real
     * photos, which are tagged 2000.
     */
    private ExampleImageData startImages;
    /**
     * Request codes for startActivityForResult. ACTION_TAKE_ALBUM's value 2000 is also reused as
     * the number tag for real photos, so it never collides with the tile's 1000.
     */
    private static final int ACTION_TAKE_PHOTO = 1000;
    private static final int ACTION_TAKE_ALBUM = 2000;
    /**
     * Permission request codes, routed back through onRequestPermissionsResult.
     */
    private static final int CAMERA_OK = 200;
    private static final int ALBUM_OK = 300;
    /**
     * Camera output Uri on devices below Android N; uri_seven holds the FileProvider Uri used from
     * N upward.
     */
    private Uri uri_four;
    private Uri uri_seven;
    /**
     * m_code of the chosen fault category. It is reset to null on every board change, and submit()
     * then sends it as the text "null".
     */
    private String fault_code1;
    /**
     * Product code of the chosen board, used as the model request's "code" and sent with the post.
     */
    private String fProduct;
    /**
     * Type of the chosen board: 0 needs neither model nor fault, 2 needs only a fault, and any
     * other value needs both. It stays 0 until a board is picked.
     */
    private int fType;
    /**
     * Board FID as text with any decimal part removed, sent as postSection.
     */
    private String fid;
    private String body;
    private String fault_code;

    @Override
    protected int getContentViewResId() {
        return R.layout.tie_create_activity;
    }

    /**
     * Binds the layout's views to fields. setListener() later wires their clicks to onClick.
     */
    @Override
    protected void initView() {
        title_tv = findViewById(R.id.title_tv);
        edit_content = findViewById(R.id.body_tv);
        submit = findViewById(R.id.submit);
        back_img = findViewById(R.id.back_img);
        recyclerView_question = findViewById(R.id.recycler_question);
        text_module = findViewById(R.id.text_question_module);
        text_fault = findViewById(R.id.text_question_fault);
        text_offer_score = findViewById(R.id.text_offer_score);
        text_model = findViewById(R.id.text_question_model);
        edit_score = findViewById(R.id.edit_score);
        //输入框只能输入数字
        edit_score.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Builds the photo grid with its single add tile, installs the score watcher and tile click
     * handler, then creates the picker lists before sending the three requests whose callbacks
     * append to them.
     */
    @Override
    protected void initData() {
        //设置recyclerView 布局
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_question.setLayoutManager(layoutManager);
        // Keeps the grid from taking focus, so focus stays with the page's input fields.
        recyclerView_question.setFocusable(false);
        //设置图片
        photoList = new ArrayList<>();
        // Seeds the list with only the add tile; new photos are always inserted before it.
        startImages = new ExampleImageData();
        startImages.setNumber(1000);
        startImages.setPath(R.drawable.addasknew);
        photoList.add(startImages);
        mAdapter = new ExampleImageAdapter(mContext, photoList);
        recyclerView_question.setAdapter(mAdapter);
        //检测输入分数是否大于可给悬赏分数
        edit_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String edit_offer = charSequence.toString();
                int edit_int;
                try {
                    edit_int = edit_offer.equals("") ? 0 : Integer.parseInt(edit_offer);
                } catch (NumberFormatException e) {
                    edit_score.setText("");
                    return;
                }
                String text_offer = text_offer_score.getText().toString().trim();
                // Until the score request answers, the available value is empty and counts as 0,
                // so any positive entry is cleared.
                int text_int = text_offer.equals("") ? 0 : Integer.parseInt(text_offer);
                if (edit_int > text_int) {
                    edit_score.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only the add tile (number 1000) opens the camera or gallery chooser; taps on real photos
        // do nothing.
        mAdapter.setOnItemClickListener(new ExampleImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                int number = photoList.get(position).getNumber();
                if (number == 1000) {
                    showPopupWindow();
                }
            }
        });
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        // Requests are only sent after the lists exist, because their callbacks add to
        // options1Items and options3Items.
        sendOfferScore();
        sendPlateData();
        sendFaultData();
    }

    /**
     * Fetches the user's available reward points. It uses its own anonymous view, so this reply
     * goes to this callback rather than to the activity's board parser KnowQuestionData.
     */
    private void sendOfferScore() {
        Map<Object, Object> user_map = new HashMap<>();
        user_map.put("usn", spUtil.getString("usn", ""));
        new KnowQuestionPresenter(new KnowQuestionContract.KnowQuestionIView() {
            @Override
            public void KnowQuestionData(String data) {
                final KnowQuestionScoreData scoreData = new Gson().fromJson(data, KnowQuestionScoreData.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A message value of 1 marks success; on any other value the available
                        // score stays empty and counts as 0.
                        if (scoreData.getMessage() == 1) {
                            text_offer_score.setText(scoreData.getMessagemodel().getCurrentInteral() + "");
                        }
                    }
                });
            }
        }).KnowQuestionUrl(DooDataApi.KNOW_QUESTION_SCORE, user_map);
    }

    /**
     * Asks for the fault category list with code "Fault". The reply arrives in KnowDownFaultData,
     * which fills options3Items and question_fault_list.
     */
    private void sendFaultData() {
        Map<Object, Object> fault_map = new HashMap<>();
        fault_map.put("code", "Fault");
        fault_map.put("USN", spUtil.getString("usn", ""));
        new KnowDownFaultPresenter(this).KnowDownFaultUrl("api/OnlineAnswer/GetFalultOrSalesList", fault_map);
    }

    /**
     * Asks for the board list. Passing this as the view routes the reply to KnowQuestionData,
     * which fills options1Items.
     */
    private void sendPlateData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        new KnowQuestionPresenter(this).KnowQuestionUrl("api/OnlineAnswer/GetPostSection", map);
    }

    /**
     * Each branch hides the soft keyboard first, so it does not cover the picker or linger after
     * finishing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                closePeek();
                finish();
                break;
            case R.id.submit:
                closePeek();
                submit();
                break;
            case R.id.text_question_module:
                closePeek();
                optionModule();
                break;
            case R.id.text_question_fault:
                closePeek();
                optionFault();
                break;
            case R.id.text_question_model:
                closePeek();
                // The model picker opens only once a board has been chosen, because options2Items
                // depends on the board's product code.
                String text_module_string = text_module.getText().toString();
                if (text_module_string.equals("")) {
                    ToastAlone.show("请先选择机型");
                } else {
                    optionModel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single-column picker over options2Items; the selected index options1 reads the model name
     * straight from that list.
     */
    private void optionModel() {
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx1 = options2Items.get(options1).toString();
                text_model.setText(tx1);
            }
        }).setSubmitText("确定").setSubmitColor(Color.parseColor("#ffffff"))
                .setCancelText("取消").setCancelColor(Color.parseColor("#ffffff"))
                .setTitleText("请选择机型").setTitleColor(Color.parseColor("#ffffff"))
                .setTitleBgColor(Color.parseColor("#6e6e6e"))
                .setOutSideCancelable(true).build();
        //关联区块
        build.setPicker(options2Items);
        build.show();
    }

    /**
     * Board picker. The selected index reads both options1Items and question_plate_list, which
     * share their order, then resets the dependent model and fault fields.
     */
    private void optionModule() {
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx1 = options1Items.get(options1).toString();
                fProduct = question_plate_list.get(options1).getFProduct();
                // FID is turned into text and cut at the first dot. Example: "12.0" has its dot at
                // index 2, so fid becomes "12"; text without a dot is used as is.
                String fid_string = question_plate_list.get(options1).getFID() + "";
                int indexOf = fid_string.indexOf(".");
                if (indexOf == -1) {
                    fid = fid_string;
                } else {
                    String substring = fid_string.substring(0, indexOf);
                    fid = substring;
                }
                text_module.setText(tx1);
                fType = question_plate_list.get(options1).getFType();
                //当板块切换的时候,机型和故障类别都清空
                text_model.setText("");
                text_fault.setText("");
                fault_code1 = null;
                // For type 0 both the model and fault fields are made unclickable and hinted as
                // not needed, and no model request is sent.
                if (fType == 0) {
                    text_model.setHint("通用问题 - 不选择机型");
                    text_fault.setHint("通用问题 - 不选择故障类别/版块区分");
                    text_model.setClickable(false);
                    text_fault.setClickable(false);
                } else if (fType == 2) {
                    text_model.setHint("销售问题 - 不选择机型");
                    text_fault.setHint("请选择故障类别/版块区分");
                    text_model.setClickable(false);
                    text_fault.setClickable(true);
                } else {
                    text_model.setHint("请选择机型");
                    text_fault.setHint("请选择故障类别/版块区分");
                    text_model.setClickable(true);
                    text_fault.setClickable(true);
                    // Only product-type boards load models, using the fProduct value just set.
                    sendModelData();
                }
            }
        }).setSubmitText("确定").setSubmitColor(Color.parseColor("#ffffff"))
                .setCancelText("取消").setCancelColor(Color.parseColor("#ffffff"))
                .setTitleText("请选择板块分类").setTitleColor(Color.parseColor("#ffffff"))
                .setTitleBgColor(Color.parseColor("#6e6e6e"))
                .setOutSideCancelable(true).build();
        //关联区块
        build.setPicker(options1Items);//一级选择器
        build.show();
    }

    /**
     * Fault picker. The same index reads the name from options3Items and the code from
     * question_fault_list, which were filled in the same loop.
     */
    private void optionFault() {
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                fault_string = options3Items.get(options1).toString();
                fault_code1 = question_fault_list.get(options1).getM_code();
                text_fault.setText(fault_string);
            }
        }).setSubmitText("确定").setSubmitColor(Color.parseColor("#ffffff"))
                .setCancelText("取消").setCancelColor(Color.parseColor("#ffffff"))
                .setTitleText("请选择故障类别/版块区分").setTitleSize(15).setTitleColor(Color.parseColor("#ffffff"))
                .setTitleBgColor(Color.parseColor("#6e6e6e"))
                .setOutSideCancelable(true).build();
        //关联区块
        build.setPicker(options3Items);
        build.show();
    }

    /**
     * Loads models for the chosen board's product code. The reply replaces options2Items in
     * KnowModelData.
     */
    private void sendModelData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("code", fProduct);
        new KnowModelPresenter(this).KnowModelUrl("api/OnlineAnswer/GetList", map);
    }

    /**
     * Checks fields in a fixed order and shows a toast for the first one that fails. It then
     * collects the photo files, builds the request parameters, shows the loading indicator and
     * starts the upload.
     */
    private void submit() {
        body = edit_content.getText().toString().trim();
        title = title_tv.getText().toString().trim();
        if (title.equals("")) {
            ToastAlone.show("请填写发帖标题");
            return;
        }
        String string = text_module.getText().toString().trim();
        if (string.equals("")) {
            ToastAlone.show("请选择板块分类");
            return;
        }
        // The board type decides which choices are required: type 0 skips model and fault, type 2
        // requires only a fault, and other types require both.
        if (fType != 0) {
            String mode = text_model.getText().toString().trim();
            if (fType != 2) {
                if (mode.equals("")) {
                    ToastAlone.show("请选择机型");
                    return;
                }
            }
            String string5 = text_fault.getText().toString().trim();
            if (string5.equals("")) {
                ToastAlone.show("请选择故障类别/版块区分");
                return;
            }
        }
        String string4 = edit_score.getText().toString().trim();
        if (string4.equals("")) {
            ToastAlone.show("请填写悬赏分数");
            return;
        }
        if (body.equals("")) {
            ToastAlone.show("请填写帖子内容");
            return;
        }
        // Rechecks the reward against the available score, since that score may have arrived after
        // the field was filled. Example: 30 entered with 20 available shows a toast and stops.
        int edit_int = Integer.parseInt(edit_score.getText().toString().trim());
        String text_offer = text_offer_score.getText().toString().trim();
        int text_int = text_offer.equals("") ? 0 : Integer.parseInt(text_offer);
        if (edit_int > text_int) {
            ToastAlone.show("悬赏分数大于可用分数");
            return;
        }
        Log.e("图片集合", photoList.size() + "");
        List<File> file = new ArrayList<>();
        // Stops one short of the end to leave out the trailing add tile. Each real entry's path
        // holds a File whose text form is its file path.
        for (int i = 0; i < photoList.size() - 1; i++) {
            Object path = photoList.get(i).getPath();
            File file1 = new File(path.toString());
            //图片集合
            file.add(file1);
        }
        Map<Object, Object> params = new HashMap<>();
        params.put("postSection", fid);
        params.put("productModel", text_model.getText().toString().trim());
        // When no fault was chosen, fault_code1 is null and the concatenation sends the text
        // "null".
        params.put("faultCategory", fault_code1 + "");
        params.put("postContent", edit_content.getText().toString().trim());
        params.put("postScore", edit_score.getText().toString().trim());
        params.put("postName", title);
        params.put("porduct", fProduct);
        params.put("AddUserUsn", spUtil.getString("usn", ""));
        params.put("AddUserID", spUtil.getString("uid", ""));
        params.put("AddUserName", spUtil.getString("name", ""));
        // The loading indicator stays up until KnowQuestionSubmitData dismisses it.
        showLoading();
        new KnowQuestionSubmitPresenter(this, null).KnowQuestionSubmitUrl(DooDataApi.KNOW_QUESTION_SUBMIT, params, file);
    }

    /**
     * Shows a bottom popup with camera, gallery and cancel options and dims the screen while it is
     * open.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.submit_photo_pup, null, false);
        // The final true makes the popup focusable, so it takes touches and the back key while it
        // is shown.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopPupWindow弹窗外部可点击
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        //设置背景
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.Popupwindow);
        //透明效果
        backgroundAlpha(0.5f);
        View rootview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.submit_answer_activity, null);
        window.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        TextView paizhao = view.findViewById(R.id.paizhao);
        TextView xiangce = view.findViewById(R.id.xiangce);
        TextView bottom_tv = view.findViewById(R.id.bottom_tv);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the camera flow, or a permission request whose answer arrives in
                // onRequestPermissionsResult.
                ApplyJurisdiction();
                window.dismiss();
            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyJurisdictionTwo();
                window.dismiss();
            }
        });
        bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }

    /**
     * On API 23 and above, checks the camera permission at runtime. If it is missing, the request
     * also asks for storage permissions, and camera() runs later from onRequestPermissionsResult.
     * Older versions launch the camera directly.
     */
    private void ApplyJurisdiction() {
        if (Build.VERSION.SDK_INT > 22) {
            int perRead = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (perRead != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_OK);
            } else {
                camera();
            }
        } else {
            camera();
        }
    }

    /**
     * Same flow for the gallery: checks storage write permission on API 23 and above, otherwise
     * calls album() directly.
     */
    private void ApplyJurisdictionTwo() {
        if (Build.VERSION.SDK_INT > 22) {
            int perRead = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (perRead != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ALBUM_OK);
            } else {
                album();
            }
        } else {
            album();
        }
    }

    /**
     * 从相机中获取图片
     */
    private void camera() {
        //定义一个保存新照相的路径
        mBitFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doosan/" + System.currentTimeMillis() + ".jpg");
        //创建新的文件夹
        mBitFile.getParentFile().mkdirs();
        //启动照相的意图
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //将File文件对象转换成Uri
            uri_seven = FileProvider.getUriForFile(this, "com.doosan.agenttraining", mBitFile);
            //添加标记
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置图片的路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_seven);
        } else {
            //将File文件对象转换成Uri
            uri_four = Uri.fromFile(mBitFile);
            //设置图片的路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_four);
        }
        //启动系统的照相意图
        startActivityForResult(intent, ACTION_TAKE_PHOTO);
    }

    /**
     * 从相册中取
     */
    private void album() {
        // The value left after the loop comes from the last element, which is normally the add
        // tile. Example: 3 photos plus the tile gives size 4, so 9 − 4 + 1 = 6 more may be picked;
        // with 9 photos the result is 0 and the limit toast is shown.
        int size = photoList.size();
        for (int i = 0; i < photoList.size(); i++) {
            int number = photoList.get(i).getNumber();
            if (number == 1000) {
                photoNumber = 9 - size;
                photoNumber = photoNumber + 1;
            } else {
                photoNumber = 0;
            }
        }
        if (photoNumber < 1) {
            ToastAlone.show("最多只能上传9张图片");
            return;
        }
        // Opens the gallery picker for JPEG and PNG images, capped at photoNumber; the chosen Uris
        // return under ACTION_TAKE_ALBUM.
        Matisse.from(this)//选择器.
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//选择mime的类型
                .countable(true)//显示选择的数量
                .maxSelectable(photoNumber)//图片的最大选择数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .thumbnailScale(0.85f)//缩率比
                .imageEngine(new GlideEngine())//使用glider加载
                .forResult(ACTION_TAKE_ALBUM);


    }

    /**
     * Only the first grant result is checked. For the camera request that is CAMERA, the first
     * permission in its request array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_OK:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                } else {
                    ToastAlone.show("请手动开启摄像头权限!");
                }
                break;
            case ALBUM_OK:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    album();
                } else {
                    ToastAlone.show("请手动开启相册选取照片权限!");
                }
                break;
            default:
        }
    }

    /**
     * Adds the captured or picked images to photoList, then moves the add tile back to the end and
     * refreshes the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if ((resultCode == RESULT_OK) && (requestCode == ACTION_TAKE_PHOTO)) {
            //判断SD卡是否可用
            String path = Environment.getExternalStorageState();
            // The captured file lives on external storage, so the photo is not added when that
            // storage is not mounted.
            if (!path.equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile", "SD卡不可用");
                return;
            } else {
                ExampleImageData exampleImageData = new ExampleImageData();
                exampleImageData.setPath(mBitFile);
                // Tagged 2000 so the image is treated as a real photo, not as the add tile.
                exampleImageData.setNumber(ACTION_TAKE_ALBUM);
                photoList.add(exampleImageData);
                // The old tile is removed and a fresh one appended, which keeps the tile last
                // after the new photo.
                photoList.remove(startImages);
                startImages = new ExampleImageData();
                startImages.setNumber(1000);
                startImages.setPath(R.drawable.addasknew);
                photoList.add(startImages);
                mAdapter.notifyDataSetChanged();
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == ACTION_TAKE_ALBUM)) {
            List<Uri> uris = Matisse.obtainResult(data);
            for (int i = 0; i < uris.size(); i++) {
                //获取到本地的uri
                Uri image_uri = uris.get(i);
                // Gallery Uris are converted to files for the upload; any that cannot be resolved
                // to a path are skipped.
                File fileByUri = getFileByUri(image_uri);
                if (fileByUri == null) {
                    continue;
                }
                ExampleImageData exampleImageData = new ExampleImageData();
                exampleImageData.setPath(fileByUri);
                exampleImageData.setNumber(ACTION_TAKE_ALBUM);
                photoList.add(exampleImageData);
            }
            //移除加号
            photoList.remove(startImages);
            startImages = new ExampleImageData();
            startImages.setNumber(1000);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the whole window's alpha, from 0.0 to 1.0; the popup uses 0.5 while shown and 1 on
     * dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Routes clicks from these views to onClick, which tells them apart by view id.
     */
    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit.setOnClickListener(this);
        text_module.setOnClickListener(this);
        text_fault.setOnClickListener(this);
        text_model.setOnClickListener(this);
    }


    /**
     * 通过照片的位置获取真实的位置
     */
    public File getFileByUri(Uri uri) {
        String path = null;
        // For file: Uris, the decoded path is looked up in the media store by its DATA value. If a
        // row matches, its stored path replaces the decoded one, and the last row wins.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The row id only builds a content Uri that is printed; it does not change the
                // returned file.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // For content: Uris, only the first row's DATA column is read.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            if (path != null) {
                return new File(path);
            }
        }
        return null;
    }

    /**
     * Board list reply. A first parse as CodeData reads the status; only on success is the same
     * text parsed again as KnowQuestionPlateData, whose names are appended to options1Items.
     */
    @Override
    public void KnowQuestionData(final String data) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(data, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    KnowQuestionPlateData knowQuestionPlateData = gson.fromJson(data, KnowQuestionPlateData.class);
                    question_plate_list = knowQuestionPlateData.getMessagemodel();
                    for (int i = 0; i < question_plate_list.size(); i++) {
                        options1Items.add(question_plate_list.get(i).getFName());
                    }
                } else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });

    }

    /**
     * Model list reply. Clearing first means a board switch replaces the previous board's models
     * instead of adding to them.
     */
    @Override
    public void KnowModelData(final String data) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(data, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    KnowModelData knowModelData = gson.fromJson(data, KnowModelData.class);
                    question_model_list = knowModelData.getMessagemodel();
                    //切换板块后只保留当前板块的机型
                    options2Items.clear();
                    for (int i = 0; i < question_model_list.size(); i++) {
                        options2Items.add(question_model_list.get(i).getM_name());
                    }
                } else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });

    }

    /**
     * Fault list reply. Names are appended to options3Items in the same order as
     * question_fault_list, so a picker index matches both.
     */
    @Override
    public void KnowDownFaultData(final String data) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(data, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    KnowProductData knowProductData = gson.fromJson(data, KnowProductData.class);
                    question_fault_list = knowProductData.getMessagemodel();
                    for (int i = 0; i < question_fault_list.size(); i++) {
                        options3Items.add(question_fault_list.get(i).getM_name());
                    }
                } else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });

    }

    /**
     * Upload reply. The loading indicator is dismissed first in every case, and the literal error
     * text is treated as a network failure.
     */
    @Override
    public void KnowQuestionSubmitData(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (data.equals("错误")) {
                    ToastAlone.show("提交失败,请检查您的网络");
                } else {
                    Gson gson = new Gson();
                    CodeData codeData = gson.fromJson(data, CodeData.class);
                    if (codeData.getMessage() == 1) {
                        ToastAlone.show(codeData.getMessageDetail());
                        // On success the server's message is shown and the screen closes; on
                        // failure it stays open so the user can retry.
                        finish();
                    } else {
                        ToastAlone.show(codeData.getMessageDetail());
                    }
                }
            }
        });
    }

    /**
     * Hides any open soft keyboard when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePeek();
    }

    private void closePeek() {
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no window token and no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
