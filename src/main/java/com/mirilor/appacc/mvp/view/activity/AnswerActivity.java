/*
 * Shows the detail of one question-and-answer post, chosen by the "fid" intent extra, as a header
 * followed by a list of replies. initView finds the header's widgets and initData reads fid,
 * starts the detail request through KnowDetailPresenter and attaches AnswerAdapter with the
 * header. The presenter returns JSON to KnowDetailData, which parses it and fills the header and
 * adapter on the UI thread through setHeadViewData. KnowReplyData clears the reply and image lists
 * and requests the detail again, so the screen reloads after a reply action. Tapping the
 * attachment opens an image or media viewer, or downloads a document to the external cache with
 * OkHttp and then opens it.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.AnswerAdapter;
import com.mirilor.appacc.adapter.ExampleDetailImageAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowDetailData;
import com.mirilor.appacc.mvp.presenter.know.know_detail.KnowDetailPresenter;
import com.mirilor.appacc.mvp.presenter.know.know_detail.contract.KnowDetailContract;
import com.mirilor.appacc.mvp.presenter.know.know_replies.contract.KnowReplyContract;
import com.mirilor.appacc.utils.StringUtil;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AnswerActivity extends YxfzBaseActivity implements View.OnClickListener, KnowDetailContract.KnowDetailIView, KnowReplyContract.KnowReplyIView {
    private View view_back;
    private RecyclerView recyclerView;
    private View headerView;
    private TextView text_title, text_time, text_name, text_star, text_content, text_group, text_score, text_answer_count, text_hui_count,
            text_product, text_fault, text_model, text_enclosure;
    private LinearLayout linearLayout_file;
    private RelativeLayout relativeLayout;
    private ImageView image_head, image_forum, image_approve_large, image_content;
    /**
     * fid is the post id from the intent; string_enclosure is the attachment URL, assigned only
     * when the loaded post has a non-empty file field.
     */
    private String fid, string_enclosure;
    private TextView view_jian_answer;
    private AnswerAdapter mAdapter;
    /**
     * The same list object is handed to AnswerAdapter in initData, so KnowReplyData clearing it
     * empties the adapter's source too.
     */
    List<KnowDetailData.MessagemodelBean.ReplytableBean> replytable;
    /**
     * Parsed post model, set in KnowDetailData; sendJie, onClick and setHeadViewData dereference
     * it, so they depend on the detail having loaded.
     */
    private KnowDetailData.MessagemodelBean knowDetailDataMessagemodel;
    /**
     * Holds the single attachment URL that is passed to ImageBrowseActivity.
     */
    private ArrayList<String> mStringList;
    private RecyclerView recyclerView_image;
    private ExampleDetailImageAdapter exampleDetailImageAdapter;
    /**
     * Image URLs split from the post's Answersrc field; setHeadViewData only appends to it, so it
     * must be cleared before a reload to avoid duplicates.
     */
    private ArrayList<String> mStrings;
    /**
     * The current popup; dispatchTouchEvent checks it to decide whether the activity takes
     * touches.
     */
    private PopupWindow window;
    /**
     * Target path of the attachment download, set in onClick and read later by fileDown's
     * callbacks to open the viewer.
     */
    private String absolutePath;

    @Override
    protected int getContentViewResId() {
        return R.layout.answer_activity;
    }

    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        recyclerView = findViewById(R.id.recycler_answer_activity);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        relativeLayout = findViewById(R.id.relative_answer_hui);
        view_jian_answer = findViewById(R.id.view_jian_answer);
        // The header is inflated with no parent, so it is not attached here; initData later hands
        // it to the adapter as its first row.
        headerView = LayoutInflater.from(this).inflate(R.layout.answer_adapter_item_one, null);
        text_product = headerView.findViewById(R.id.text_know_detail_product);
        text_fault = headerView.findViewById(R.id.text_know_detail_fault);
        text_model = headerView.findViewById(R.id.text_know_detail_model);
        image_approve_large = headerView.findViewById(R.id.image_approve_large);
        WindowManager wm = this.getWindowManager();
        // Screen width in pixels from the default display; it is final because the layout listener
        // below captures it.
        final int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        Log.e("window-width", width + "");
        Log.e("window-height", height + "");
        float scale = mContext.getResources().getDisplayMetrics().density;
        Log.e("scale---", scale + "");
        // Widths are zero until the first layout pass, so the check waits for it; the listener
        // removes itself first so it runs once instead of on every later layout.
        text_model.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                text_model.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Log.e("text_model-width--111", text_model.getWidth() + "");
                Log.e("text_model-height--111", text_model.getHeight() + "");
                // Only on screens 480 px wide or narrower is text_model fixed at 100 dp; at
                // density 1.5 that is (int)(150 + 0.5) = 150 px.
                if (width <= 480) {
                    int i = dip2px(getApplicationContext(), 100);
                    ViewGroup.LayoutParams layoutParams = text_model.getLayoutParams();
                    layoutParams.width = i;
                    text_model.setLayoutParams(layoutParams);
                    Log.e("text_model-changewidth", text_model.getWidth() + "");
                    Log.e("text_model-changeheight", text_model.getHeight() + "");
                }
            }
        });
        text_content = headerView.findViewById(R.id.detail_tv);
        image_forum = headerView.findViewById(R.id.image_forum_star);
        text_score = headerView.findViewById(R.id.text_score);
        text_answer_count = headerView.findViewById(R.id.text_answer_count);
        text_hui_count = headerView.findViewById(R.id.text_hui_Detail);
        linearLayout_file = headerView.findViewById(R.id.linerLayout_file);
        text_name = headerView.findViewById(R.id.person);
        text_star = headerView.findViewById(R.id.text_star);
        text_enclosure = headerView.findViewById(R.id.text_enclosure);
        text_time = headerView.findViewById(R.id.time_tv);
        text_group = headerView.findViewById(R.id.th_tv);
        text_title = headerView.findViewById(R.id.message_name);
        image_head = headerView.findViewById(R.id.w_head_know_details);
        image_content = headerView.findViewById(R.id.img_wenti);
        recyclerView_image = headerView.findViewById(R.id.recycler_image_wenti);
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 before the int cast so the result
     * rounds to nearest; 100 dp at density 2.75 gives 275.5, cast to 275.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void initData() {
        // fid is null if the extra is absent; it goes unchanged into the request map.
        fid = getIntent().getStringExtra("fid");
        mStringList = new ArrayList<>();
        sendCardDetailData();
        replytable = new ArrayList<>();
        mStrings = new ArrayList<>();
        mAdapter = new AnswerAdapter(mContext, replytable, AnswerActivity.this);
        recyclerView.setAdapter(mAdapter);
        // The header is set after the adapter exists and shows above the replies.
        mAdapter.setHeaderView(headerView);
        //禁止纵向滑动
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_image.setLayoutManager(gridLayoutManager);
        recyclerView_image.setFocusable(false);
    }

    /**
     * popupwindow点悬赏
     */
    public void showPopupWindow(final String replyID) {
        // The popup fills the width, wraps its height and is centred vertically on the decor view.
        View view = LayoutInflater.from(this).inflate(R.layout.answer_jie_popupwindow, null, false);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(false);
        // The popup is not focusable, so touches outside it still reach the activity;
        // dispatchTouchEvent drops them while the popup shows.
        window.setFocusable(false);
        window.setTouchable(true);
//        设置屏幕背景暗度
        backgroundAlpha(0.5f);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER_VERTICAL, 0, 0);

//        监听popupwindiw的状态
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
//				设置屏幕透明度
                backgroundAlpha(1);
            }
        });
        //初始化组件
        TextView textCancel = view.findViewById(R.id.text_second_cancel);
        TextView textConfirm = view.findViewById(R.id.text_second_confirm);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs sendJie with the reply id given to showPopupWindow, then closes the
                // popup, which restores the alpha.
                sendJie(replyID);
                window.dismiss();
            }
        });
    }

    /**
     * 点赞解答
     *
     * @param replyFid 回复id
     */
    private void sendJie(String replyFid) {
        // Builds the map from stored "usn", "uid" and "uniid" values (empty string when absent)
        // plus fields of the loaded post, so it needs knowDetailDataMessagemodel to be set.
        String usn = spUtil.getString("usn", "");
        String uid = spUtil.getString("uid", "");
        Map<String, Object> map = new HashMap<>();
        map.put("Usn", usn);
        map.put("UserID", uid);
        map.put("UserName", knowDetailDataMessagemodel.getFScore());
        map.put("Fid", knowDetailDataMessagemodel.getFID());
        map.put("ReplyFID", replyFid);
        map.put("Fname", knowDetailDataMessagemodel.getFName());
        map.put("Uniid", spUtil.getString("uniid", ""));
    }

    /**
     * 弹窗显示时拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup is up, the event is consumed by returning false without calling super,
        // so no view of the activity sees it; after dismissal events flow normally.
        if (window != null && window.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 知识问答详情请求
     */
    private void sendCardDetailData() {
        // Each call makes a new presenter bound to this view; the reply arrives in KnowDetailData.
        // It runs at start and again after a reply action.
        Map<Object, Object> map = new HashMap<>();
        map.put("fid", fid);
        KnowDetailPresenter detailPresenter = new KnowDetailPresenter(this);
        detailPresenter.KnowDetailUrl("api/OnlineAnswer/GetOnlineAnswerDetail", map);
    }


    @Override
    protected void setListener() {
        relativeLayout.setOnClickListener(this);
        view_back.setOnClickListener(this);
        text_enclosure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                //返回
                finish();
                break;
            case R.id.text_enclosure:
//                点击附件
                String strings = string_enclosure.toLowerCase();
                String extensionName = getExtensionName(strings);
                Log.e("文件urll", strings);
                // Image and media tests use endsWith on the whole URL, while document types
                // compare the extension after the last dot.
                if (strings.endsWith("jpg") || strings.endsWith("png") || strings.endsWith("jpeg")) {
                    mStringList.clear();
                    mStringList.add(string_enclosure);
                    Intent intent1 = new Intent(AnswerActivity.this, ImageBrowseActivity.class);
                    intent1.putExtra("imageList", mStringList);
                    intent1.putExtra("type", "公告附件-图片");
                    // The start index is passed as the string "0", not an int.
                    intent1.putExtra("index", "0");
                    startActivity(intent1);
                } else if (strings.endsWith("mp3") || strings.endsWith("mp4")) {
                    Intent intent = new Intent(AnswerActivity.this, EnclosureVideoActivity.class);
                    if (strings.endsWith("mp3")) {
                        intent.putExtra("type", "公告附件-音频");
                    } else if (strings.endsWith("mp4")) {
                        intent.putExtra("type", "公告附件-视频");
                    }
                    intent.putExtra("content_url", string_enclosure);
                    startActivity(intent);
                } else if (extensionName.equals("doc") || extensionName.equals("docx")
                        || extensionName.equals("ppt") || extensionName.equals("pptx")
                        || extensionName.equals("xls") || extensionName.equals("xlsx")
                        || extensionName.equals("txt") || extensionName.equals("pdf")
                        || extensionName.equals("epub")) {
                    // The cached file is named from the post title plus the extension; getName
                    // keeps only the text after the last separator, so a title "a/b" with "pdf"
                    // becomes "b.pdf".
                    String fileName = new File(knowDetailDataMessagemodel.getFName() + "." + extensionName).getName();
                    absolutePath = getExternalCacheDir().getAbsolutePath() + "/" + fileName;
                    File file = new File(absolutePath);
                    Log.e("文件保存地址", file.getPath());
                    // A second tap on the same post's document finds the cached file and opens it
                    // without downloading.
                    fileDown(file, string_enclosure);
                } else {
                    ToastAlone.show("暂不支持打开" + extensionName + "格式附件, 请在PC端查看");
                }
                break;
            case R.id.relative_answer_hui:
                //去回帖
                Intent intent = new Intent(AnswerActivity.this, SubmitAnswerActivity.class);
                // FID is turned into a string and cut at the first dot, so a value printed as
                // "123.0" is sent as "123"; with no dot the string passes unchanged.
                String s = knowDetailDataMessagemodel.getFID() + "";
                int indexOf = s.indexOf(".");
                if (indexOf == -1) {
                    intent.putExtra("fid", s);
                } else {
                    String sub_fid = s.substring(0, indexOf);
                    intent.putExtra("fid", sub_fid + "");
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the text after the last dot; if there is no dot or the dot is the last character the
     * whole input comes back, and null or "" returns itself. "a/b.pdf" gives "pdf", "file." gives
     * "file.".
     */
    public static String getExtensionName(String filename) {//获取扩展名
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    @Override
    public void KnowDetailData(String json) {
        // The JSON is parsed twice: first as CodeData to read the status, then, only when the
        // status is 1, as KnowDetailData on the UI thread; any other status leaves the screen
        // unchanged.
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(json, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    //数据填充
                    KnowDetailData knowDetailData = gson.fromJson(json, KnowDetailData.class);
                    knowDetailDataMessagemodel = knowDetailData.getMessagemodel();
                    setHeadViewData();
                }
            }
        });

    }

    /**
     * 头布局数据滴
     */
    private void setHeadViewData() {
        // Glide loads with the application context; the avatar is cropped to a circle and the
        // grade image is loaded as is.
        Glide.with(getApplication()).load(knowDetailDataMessagemodel.getUserPhoto()).bitmapTransform(new CropCircleTransformation(this)).into(image_head);
        Glide.with(getApplication()).load(knowDetailDataMessagemodel.getUserPostGradeImgage()).into(image_forum);
        // Three layouts: no product shows a fixed label and hides fault and model; product without
        // model shows product and fault; product with model shows all three.
        if (knowDetailDataMessagemodel.getProductName().equals("")) {
            //通用问题
            text_product.setText("通用问题");
            //隐藏掉故障和型号
            text_fault.setVisibility(View.GONE);
            text_model.setVisibility(View.GONE);
        } else {
            //产品问题
            if (knowDetailDataMessagemodel.getProductModelName().equals("")) {
                //有产品无型号
                text_product.setText(knowDetailDataMessagemodel.getProductName());
                text_fault.setText(knowDetailDataMessagemodel.getFaultCategoryName());
                //隐藏掉型号
                text_model.setVisibility(View.GONE);
                // After the fault label is laid out its width is known, so its text is shrunk to
                // fit one line; the listener is removed first so the size change does not trigger
                // it again.
                text_fault.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        text_fault.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        Log.e("text_fault-width-222", text_fault.getWidth() + "");
                        Log.e("text_fault-height-222", text_fault.getHeight() + "");
                        int text_fault_width = text_fault.getWidth();
                        Log.e("nowSize", "" + text_fault.getTextSize());
                        float adjustSize = adjustTvTextSize(text_fault, text_fault_width, knowDetailDataMessagemodel.getFaultCategoryName());
                        Log.e("adjustSize", "" + adjustSize);
                        // adjustTvTextSize already applied this size; setting it again in pixels
                        // keeps the same value.
                        text_fault.setTextSize(TypedValue.COMPLEX_UNIT_PX, adjustSize);
                    }
                });
            } else {
                //有产品有型号
                text_product.setText(knowDetailDataMessagemodel.getProductName());
                text_fault.setText(knowDetailDataMessagemodel.getFaultCategoryName());
                text_model.setText(knowDetailDataMessagemodel.getProductModelName());
                // Same one-line fitting as the fault label, applied to the model label after its
                // layout.
                text_model.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        text_model.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        Log.e("text_model-width-222", text_model.getWidth() + "");
                        Log.e("text_model-height-222", text_model.getHeight() + "");
                        int text_model_width = text_model.getWidth();
                        Log.e("nowSize", "" + text_model.getTextSize());
                        float adjustSize = adjustTvTextSize(text_model, text_model_width, knowDetailDataMessagemodel.getProductModelName());
                        Log.e("adjustSize", "" + adjustSize);
                        text_model.setTextSize(TypedValue.COMPLEX_UNIT_PX, adjustSize);
                    }
                });
            }
        }
        //审核可见为1时, 控制去答题显示隐藏
        if (knowDetailDataMessagemodel.getFApprovalStatus() != 1) {
            relativeLayout.setVisibility(View.GONE);
        }
        //控制去答题显示隐藏
        if (knowDetailDataMessagemodel.getFEnd() == 0) {
            relativeLayout.setVisibility(knowDetailDataMessagemodel.getFApprovalStatus() == 1 ? View.VISIBLE : View.GONE);
            view_jian_answer.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
            view_jian_answer.setVisibility(View.GONE);
        }
        //控制附件显示隐藏
        if (knowDetailDataMessagemodel.getFFile().equals("")) {
            linearLayout_file.setVisibility(View.GONE);
        } else {
            string_enclosure = knowDetailDataMessagemodel.getFFile();
            linearLayout_file.setVisibility(View.VISIBLE);
        }
        text_title.setText(knowDetailDataMessagemodel.getFName());
        text_time.setText(knowDetailDataMessagemodel.getFAddTime());
        text_name.setText(knowDetailDataMessagemodel.getFAddUserName());
        text_star.setText(knowDetailDataMessagemodel.getUserStar());
        text_content.setText(knowDetailDataMessagemodel.getFContent());
        text_group.setText(knowDetailDataMessagemodel.getUserGroupName());
        // Appending "" makes setText take a string rather than treating a number as a resource id.
        text_score.setText(knowDetailDataMessagemodel.getFScore() + "");
        text_answer_count.setText("发帖:" + knowDetailDataMessagemodel.getAnswerCount());
        text_hui_count.setText("回帖:" + knowDetailDataMessagemodel.getReplyCount());
        //控制知识问答精品显示隐藏
        if (knowDetailDataMessagemodel.getFQuintessence().equals("0")) {
            image_approve_large.setVisibility(View.GONE);
        } else {
            image_approve_large.setVisibility(View.VISIBLE);
        }
        //控制问题的图片
        if (knowDetailDataMessagemodel.getAnswersrc().equals("")) {
            recyclerView_image.setVisibility(View.GONE);
        } else {
            // Answersrc is a semicolon-separated URL list; "a.jpg;b.jpg" adds two entries, and a
            // new adapter is made per entry, so the last one holds the full list.
            for (String src : knowDetailDataMessagemodel.getAnswersrc().split(";")) {
                mStrings.add(src);
                recyclerView_image.setVisibility(View.VISIBLE);
                exampleDetailImageAdapter = new ExampleDetailImageAdapter(this, mStrings, AnswerActivity.this);
                recyclerView_image.setAdapter(exampleDetailImageAdapter);
            }
        }
//        增加回帖数据
        List<KnowDetailData.MessagemodelBean.ReplytableBean> replytable = knowDetailDataMessagemodel.getReplytable();
        if (replytable == null) return;
        mAdapter.setDatas(replytable, knowDetailDataMessagemodel.getFAddUserUsn() + "", knowDetailDataMessagemodel.getFEnd(), knowDetailDataMessagemodel.getFID() + "");
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 makes it half transparent and 1 makes it
     * opaque again; FLAG_DIM_BEHIND is added on every call and never cleared.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 知识问答回复点赞界面回调
     */
    @Override
    public void KnowReplyData(String json) {
        // Status 1 shows the server message, clears the reply and image lists and requests the
        // detail again so KnowDetailData refills both; other statuses only show the message.
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(json, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    ToastAlone.show(codeData.getMessageDetail());
                    //清空数据源
                    replytable.clear();
                    mStrings.clear();
                    //刷新
                    sendCardDetailData();
                } else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    /**
     * The file's existence acts as the cache check; a new download first creates an empty file,
     * and every failure path deletes it so the next tap retries.
     */
    public void fileDown(final File file, final String url) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
//            创建okhttp对象
            showLoading();
            ToastAlone.show("正在下载附件,请稍等");
            Request request = new Request.Builder().url(url).build();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // All three timeouts are 100000 seconds, so a slow server keeps the loading indicator
            // up for a long time.
            OkHttpClient okHttpClient = builder
                    .readTimeout(100000, TimeUnit.SECONDS)
                    .writeTimeout(100000, TimeUnit.SECONDS)
                    .connectTimeout(100000, TimeUnit.SECONDS)
                    .build();
            Call call = okHttpClient.newCall(request);
//            开启异步线程访问网络
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        ResponseBody body = response.body();
                        long total = body.contentLength();
                        is = body.byteStream();

                        try {
                            fos = new FileOutputStream(file);
                            // Copies the body in 2048-byte chunks until read returns -1 at end of
                            // stream.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                        } catch (IOException e) {
                            // On a write error both streams are closed, the partial file is
                            // deleted and the loading indicator hidden before the exception is
                            // rethrown to OkHttp.
                            if (fos != null) {
                                fos.close();
                            }
                            is.close();
                            file.delete();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                }
                            });
                            throw e;
                        }
//                        关闭流
                        fos.close();
                        is.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // The viewer gets the absolutePath field set in onClick, which is
                                // the path of the file just written.
                                Intent intent = new Intent(AnswerActivity.this, FileSeeActivity.class);
                                intent.putExtra("FilePath", absolutePath);
                                intent.putExtra("ResDelete", "0");
                                startActivity(intent);
                            }
                        });
                    } else {
                        // For a non-success status the response is closed and the empty file
                        // deleted; only the loading indicator is hidden, with no message.
                        response.close();
                        file.delete();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call call, final IOException e) {
                    // Network failure before any response: the placeholder file is removed and the
                    // exception message is shown.
                    Log.e("文件下载失败", "" + e.getMessage());
//                    下载失败, 删除空文件以便重新下载
                    file.delete();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastAlone.show(e.getMessage());
                        }
                    });
                }
            });
        } else {
//            文件存在
            Intent intent = new Intent(AnswerActivity.this, FileSeeActivity.class);
            intent.putExtra("FilePath", absolutePath);
            intent.putExtra("ResDelete", "0");
            startActivity(intent);
        }
    }

    /**
     * Descirption: 根据给定的宽度调整文字大小, 使其不换行显示.<br>
     * tv 要调整的textView.<br>
     * showWidth TextView的可用宽度.<br>
     * text 要调整大小的字符串.<br>
     * return 调整后的字号<br>
     */
    public static float adjustTvTextSize(TextView tv, int showWidth, String text) {
        // Usable width is the given width minus both paddings and a further 10 px; at 300 px wide
        // with 10 px padding each side that is 270 px.
        int realWidth = showWidth - tv.getPaddingLeft() - tv.getPaddingRight() - 10;
        if (realWidth > 0 && !StringUtil.isEmpty(text)) {
            // 得到TextView的画笔
            TextPaint tp = new TextPaint(tv.getPaint());
            float nowSize = tp.getTextSize();
            float oneSizeLess = 1;
            // Shrinks one pixel at a time until the single-line text width fits; text measuring
            // 300 px at size 40 needs about four steps to fit 270 px.
            while (tp.measureText(text) > realWidth) {
                nowSize = nowSize - oneSizeLess;
                tp.setTextSize(nowSize);
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nowSize);
            return nowSize;
        } else {
            // With no usable width or empty text the current size is returned unchanged.
            TextPaint tp = tv.getPaint();
            return tp.getTextSize();
        }

    }
}
