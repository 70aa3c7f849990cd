/*
 * Shows one training course's details and routes the learner to its materials or its exam. On each
 * resume it sends a detail request with the stored uid, the Id extra and CourType. The JSON reply
 * fills the header texts and feeds both a material adapter and an exam adapter; these share one
 * header and are swapped on a single RecyclerView by the two tabs. Tapping a material stores that
 * item's file name, file id, learning time and status in fields, then asks for an access URL; the
 * reply either opens an H5 activity for mp3/mp4 or downloads the file into the external cache and
 * opens a viewer chosen by TbsReaderView.preOpen. Because the async replies read fields set by the
 * last tap, a later tap overwrites what a pending reply will use.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CourseVerTASAdapter;
import com.mirilor.appacc.adapter.TASCourseAdapter;
import com.mirilor.appacc.adapter.TASExamAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.TASDetailData;
import com.mirilor.appacc.mvp.presenter.train_album.TASCourDetailPresenter;
import com.mirilor.appacc.mvp.presenter.train_album.TASCourURLPresenter;
import com.mirilor.appacc.mvp.presenter.train_album.contract.TASCourDetailContract;
import com.mirilor.appacc.mvp.presenter.train_album.contract.TASCourURLContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Acts as the view for two presenters: TASCourDetailData receives the raw detail response and
 * TASCourURLData the raw access-URL response, and each moves its UI work onto the main thread with
 * runOnUiThread.
 */
public class TASDetailActivity extends YxfzBaseActivity implements View.OnClickListener, TASCourDetailContract.TASCourDetailIView, TASCourURLContract.TASCourURLIView {
    private View back_img;
    private RelativeLayout arrow_rl;
    private ImageView arrow_img;
    private PopupWindow popWindow;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewVer;
    /**
     * Chapter materials shown by mAdapter; replaced with the server's list on each detail reply
     * that carries chapters, and the item click reads this field, so position lookups use that
     * latest list.
     */
    private List<TASDetailData.MessagemodelBean.ChapterDateBean> courseframeList;
    /**
     * Id is sent as "cid" in the detail request; CourID and CourType are forwarded to the exam, H5
     * and viewer activities, and CourType "0" also selects the required-course label in addData.
     */
    private String Id,CourID,CourType;
    /**
     * Null until the first successful detail reply; the exam click, addData, startTASExam and the
     * viewer launches all dereference it.
     */
    private TASDetailData.MessagemodelBean study_detail;
    /**
     * One header instance is set on both adapters, so the course summary and tabs stay on top
     * whichever adapter the RecyclerView shows.
     */
    private View headerView;
    private TextView type_num,course_title,name_eng_tv,tas_time,tas_ver,tas_end,tas_states,type_tas;
    private MagicIndicator magic_indicator;
    private ArrayList<String> tabList;
    private String objectName;
    /**
     * 1 when the tapped material's extension is exactly mp4 or mp3, else 0; read later by
     * TASCourURLData to choose between the H5 player and the file download.
     */
    private int fileType ;
    /**
     * filePKid, learntime and learnstates are copied as strings from the tapped material and
     * forwarded as extras; examlanga is set to "CH" or "EN" by the popup just before startTASExam
     * reads it.
     */
    private String filePKid,examlanga,learntime,learnstates;
    private TASCourseAdapter mAdapter;
    private TASExamAdapter mExamAdapter;
    private CourseVerTASAdapter mVerTASAdapter;
    /**
     * Set in fileSee and read again in fileDown, both in its cached branch and in its main-thread
     * callback, to get the extension passed to preOpen.
     */
    private String absolutePath;//文件存储路径

    /**
     * Created in initData and used only for preOpen, whose answer decides between FileSeeActivity
     * and FilePdfSeeActivity.
     */
    private TbsReaderView tbsReaderView;
    @Override
    protected int getContentViewResId() {
        return R.layout.tas_detail_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        arrow_rl = (RelativeLayout) findViewById(R.id.arrow_rl);
        arrow_img = (ImageView) findViewById(R.id.arrow_img);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_tascour);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        // Inflated without a parent so it can be handed to the adapters as their header; its text
        // views are looked up here so addData can fill them later.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.head_tasdetail, null);
        type_num = (TextView) headerView.findViewById(R.id.type_num);
        course_title = (TextView) headerView.findViewById(R.id.course_title);
        name_eng_tv = (TextView) headerView.findViewById(R.id.name_eng_tv);
        tas_time = (TextView) headerView.findViewById(R.id.tas_time);
        tas_ver = (TextView) headerView.findViewById(R.id.tas_ver);
        tas_end = (TextView) headerView.findViewById(R.id.tas_end);
        tas_states = (TextView) headerView.findViewById(R.id.tas_states);
        type_tas = (TextView) headerView.findViewById(R.id.type_tas);
        magic_indicator = (MagicIndicator) headerView.findViewById(R.id.magic_indicator);
    }

    @Override
    protected void initData() {
        // Uses headerView, so initView must have run before this method; the extras read here feed
        // every request and launch below.
        Id = getIntent().getStringExtra("Id");
        CourID = getIntent().getStringExtra("CourID");
        CourType = getIntent().getStringExtra("CourType");
        courseframeList = new ArrayList<>();
        mAdapter = new TASCourseAdapter(mContext, courseframeList);
        mAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(mAdapter);

        // study_detail is still null here; the adapter gets the real detail through setDatas in
        // TASCourDetailData.
        mExamAdapter = new TASExamAdapter(mContext , study_detail);
        mExamAdapter.setHeaderView(headerView);

        // Tab order matters: index 0 is the materials tab and index 1 the exam tab, matching the
        // switch in the title click handler.
        tabList = new ArrayList<>();
        tabList.add("教材/Enclosure");
        tabList.add("考试/Examination");
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList == null ? 0 : tabList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#2E3033"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E61B0C"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No ViewPager drives the indicator, so the click updates it by hand:
                        // selecting the index and reporting a scroll with zero offset moves the
                        // highlight and the line to that tab.
                        magic_indicator.onPageSelected(index);
                        magic_indicator.onPageScrolled(index,0,0);
                        // Both adapters carry the same header, so swapping adapters keeps the tabs
                        // visible while only the list below changes.
                        switch (index){
                            case 0:
                                recyclerView.setAdapter(mAdapter);
                                break;
                            case 1:
                                recyclerView.setAdapter(mExamAdapter);
                                break;
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#E61B0C"));
                // MODE_EXACTLY draws the line at the fixed 30dp width set below instead of the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context,1.5));
                indicator.setLineWidth(UIUtil.dip2px(context,30));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // readerCallback is a field initializer, so it already exists when this constructor runs.
        tbsReaderView = new TbsReaderView(this, readerCallback);

        mAdapter.setOnItemClickListener(new TASCourseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position 0 is the header view
                objectName = courseframeList.get(position-1).getOSS_FILE_NAME();
                // For example, tapping adapter position 3 reads list index 2; the four fields
                // captured here outlive the request and are read when the URL reply arrives.
                filePKid = courseframeList.get(position-1).getFILEPKID()+"";
                learntime = courseframeList.get(position-1).getLearningTime()+"";
                learnstates = courseframeList.get(position-1).getLearningStatus()+"";
                // getExtensionName keeps the text after the last dot, so "a/b.mp4" gives "mp4" and
                // fileType 1, while "b.pdf" or "B.MP4" (the match is case-sensitive) gives
                // fileType 0.
                String urlG = getExtensionName(courseframeList.get(position-1).getOSS_FILE_NAME());
                Log.e("文件urll" , urlG);
                if (urlG.equals("mp4") || urlG.equals("mp3") ){
                    Log.e("文件urll - tas" , "播放mp4");
                    fileType = 1;
                }else {
                    Log.e("文件urll - tas" , "播放pdf");
                    fileType = 0;
                }
                // Only objectName goes to the server; the other captured fields wait for
                // TASCourURLData.
                refreshTASCourURLData();
            }
        });
        mExamAdapter.setOnItemClickListener(new TASExamAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Branches on the exact status strings of the loaded detail: "未考试" or "考试未通过"
                // opens the language popup only when THEORY_EXAM is "Y" (otherwise the tap does
                // nothing), "未学习" or "学习中" asks to finish the course first, "已完成" reports
                // completion, and any other status shows an error toast.
                if (study_detail.getLearningStatus().equals("未考试") || study_detail.getLearningStatus().equals("考试未通过")){
                    if (study_detail.getTHEORY_EXAM().equals("Y")){
                        showPopupWindowDele();
                    }
                }else if (study_detail.getLearningStatus().equals("未学习") || study_detail.getLearningStatus().equals("学习中")){
                    ToastAlone.show("请完成课程后考试");
                }else if (study_detail.getLearningStatus().equals("已完成")){
                    ToastAlone.show("课程已完成");
                }else {
                    ToastAlone.show("TAS课程状态错误");
                }
            }
        });
    }

    /**
     * Shows a bottom popup with a cancel choice and two language rows; both language rows dismiss
     * it before starting the exam.
     */
    private void showPopupWindowDele() { // 显示选择是中文还是英文试卷
        //设置contentView
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.new_tas_popup, null, false);
        // The last argument makes the popup focusable, so it takes key events such as back before
        // the activity does.
        popWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        // A non-null background lets the outside-touchable setting dismiss the popup on touches
        // outside it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to half opacity while the popup is up; the dismiss listener sets it
        // back to 1, so closing by cancel, a language choice or an outside touch restores it.
        backgroundAlpha(0.5f);
        // The parent is a freshly inflated copy of the activity layout, passed only as the anchor
        // for placing the popup at the bottom.
        View parent = LayoutInflater.from(mContext).inflate(R.layout.tas_detail_activity, null);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        //popWindow消失屏幕变为不透明
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.e("PopupWindowDismiss" , "onDismiss: "  );
                backgroundAlpha(1f);
            }
        });
        LinearLayout chLayout = (LinearLayout) rootView.findViewById(R.id.ch_tv);
        LinearLayout engLayout = (LinearLayout) rootView.findViewById(R.id.eng_tv);
        TextView chosePhotoTv = (TextView) rootView.findViewById(R.id.cancel_tv);
        chosePhotoTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        chLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Dismissing first fires the dismiss listener, so the window is opaque again
                // before TASExamActivity starts; examlanga must be set before startTASExam reads
                // it.
                popWindow.dismiss();
                examlanga = "CH";
                startTASExam();
            }
        });
        engLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                examlanga = "EN";
                startTASExam();
            }
        });
    }

    private void startTASExam() {
        Intent intent = new Intent(mContext, TASExamActivity.class);
        // COURSE_CODE is concatenated with an empty string, so a null code reaches TASExamActivity
        // as the text "null" rather than a null extra.
        intent.putExtra("courCode" , ""+study_detail.getCOURSE_CODE());
        intent.putExtra("CourID" , CourID);
        intent.putExtra("CourType" , CourType);
        intent.putExtra("examlanga" , examlanga);
        startActivity(intent);
    }

    /**
     * 设置外部灰色区域的透明度 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float f){
        // Changes the alpha of the activity's own window, so 0.5 makes the whole screen half
        // transparent and 1 restores it; FLAG_DIM_BEHIND is added on every call and is not cleared
        // in this class.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = f;
        mContext.getWindow().setAttributes(lp);
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void getTASCourDetailData() {
        // Request parameters: uid from the shared preferences helper (empty string if missing),
        // cid from the Id extra and type from CourType.
        Map<Object, Object> paramMap = new HashMap<>();
        paramMap.put("uid", spUtil.getString("uid", ""));
        paramMap.put("cid", Id);
        paramMap.put("type", CourType);
        TASCourDetailPresenter eubdateTASFailPresenter = new TASCourDetailPresenter(this);
        eubdateTASFailPresenter.TASCourDetailUrl("api/TAS/GetNewTasCourseDetails", paramMap);
        // The loading indicator shown here is dismissed in TASCourDetailData on the main thread,
        // whether or not Message is 1.
        showLoading();
    }

    private void refreshTASCourURLData() {
        // Only the object name of the tapped material is sent; no loading is shown for this
        // request, and its reply goes to TASCourURLData.
        Map<Object, Object> paramMap =new HashMap<>();
        paramMap.put("objectName" , objectName);
        TASCourURLPresenter tasCourURLPresenter = new TASCourURLPresenter(this);
        tasCourURLPresenter.TASCourURLUrl("api/TAS/GetAccessUrl" , paramMap);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        arrow_rl.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ExamDetailNewActivity", "onResume");
        // The detail is re-requested on every resume, so learning status and the exam row refresh
        // after returning from a viewer or the exam.
        getTASCourDetailData();
    }

    @Override
    public void onClick(View v) {
        // Only back_img is handled here; it finishes the activity.
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }

    private void addData() {
        // Fills the header from study_detail, so it is called only after a successful detail
        // reply.
        type_num.setText(study_detail.getCOURSE_CODE());
        course_title.setText(study_detail.getCOURSE_CNAME());
        name_eng_tv.setText(study_detail.getCOURSE_ENAME());
        tas_time.setText(study_detail.getTHEORY_HOURS()+"(分钟/minutes)");
        tas_ver.setText(study_detail.getTEA_MAT_VER()+"");
        // An empty refresh end date shows the "无/None" placeholder instead of a blank field.
        if (study_detail.getREFR_END_DATE().equals("")){
            tas_end.setText("无/None");
        }else {
            tas_end.setText(study_detail.getREFR_END_DATE());
        }
        // Learning time is appended only when it is non-null and non-empty; for example, status
        // "学习中" with time "15" shows "学习中 (15分钟)", while a null or empty time shows the status
        // alone.
        if (study_detail.getLearningTime() != null){
            if (study_detail.getLearningTime().length() > 0){
                tas_states.setText(study_detail.getLearningStatus()+" ("+study_detail.getLearningTime()+"分钟)");
            }else {
                tas_states.setText(study_detail.getLearningStatus());
            }
        }else {
            tas_states.setText(study_detail.getLearningStatus());
        }
        // CourType "0" shows the required-course label in red (216,30,6); any other value shows
        // the elective label in grey.
        if (CourType.equals("0")){
            type_tas.setText("必修");
            type_tas.setTextColor(Color.rgb(216,30,6));
        }else {
            type_tas.setText("选修");
            type_tas.setTextColor(Color.rgb(107,107,125));
        }
    }

    @Override
    public void TASCourDetailData(String message) {
        Gson gson = new Gson();
        // The reply is parsed twice: first as CodeData only to read the Message flag, then, when
        // it equals 1, as TASDetailData for the full course.
        final CodeData codeData = gson.fromJson(message, CodeData.class);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading is dismissed before branching, so it clears on both success and the
                // not-found toast.
                dismissLoading();
                if (codeData.getMessage() == 1) {
                    TASDetailData data = gson.fromJson(message, TASDetailData.class);
                    study_detail = data.getMessagemodel();
                    // When the reply has no chapter list, the previous list and adapter contents
                    // are kept.
                    if (study_detail.getChapterDate() != null) {
                        courseframeList = study_detail.getChapterDate();
                    }
                    addData();
                    if (courseframeList != null) {
                        mAdapter.setDatas(courseframeList);
                    }
                    // The exam adapter gets the same detail object that the exam click reads.
                    mExamAdapter.setDatas(study_detail);
                }else {
                    Toast.makeText(mContext, "未查询到课程信息", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void TASCourURLData(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("message----" , ""+message);
                // The access URL arrives as a JSON string literal, so every double quote is
                // stripped; a body of abc wrapped in double quotes becomes bare abc.
                String newUrl = message.replaceAll("\"" , "");
                Log.e("newUrl----" , ""+newUrl);
                // Uses fileType from the last tapped material: 0 downloads and opens the file
                // locally, anything else passes the URL straight to TASH5Activity with the course
                // and material ids.
                if (fileType == 0){
                    fileSee(newUrl);
                }else {
                    Intent intent = new Intent(mContext, TASH5Activity.class);
                    intent.putExtra("fileUrl", newUrl);
                    intent.putExtra("courID", CourID);
                    intent.putExtra("courCode", study_detail.getCOURSE_CODE());
                    intent.putExtra("CourType", CourType);
                    intent.putExtra("teaMatId", ""+study_detail.getTEA_MAT_ID());
                    intent.putExtra("teaMatFileId", ""+filePKid);
                    intent.putExtra("learntime", learntime);
                    intent.putExtra("learnstates", learnstates);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Required by the TbsReaderView constructor; it ignores every action, since the view is only
     * used for preOpen.
     */
    TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }
    };

    /**
     * Builds the cache path for the tapped material and hands off to fileDown, which reuses that
     * file if present.
     */
    private void fileSee( String fileUrl) {
        // 执行下载操作
        fileUrl.toLowerCase();
        // The cache file is named by filePKid and keeps the extension of the tapped material's
        // objectName. For example filePKid 42 of "a/b.docx" gives <external cache>/42.docx, so
        // getFileType on this path yields "docx".
        absolutePath = this.getExternalCacheDir().getAbsolutePath() + "/" + filePKid + "." + getFileType(objectName);
        Log.e("fileSee", "---" + absolutePath);
        File file = new File(absolutePath);
        Log.e("文件保存地址" , file.getPath());
        fileDown(file , fileUrl);
    }

    /**
     * Uses the cache file's existence as the cache test: a missing file is created empty,
     * downloaded asynchronously and then opened, while an existing file is opened right away
     * without a network call.
     */
    private void fileDown(File file , String fileUrl){
        if (!file.exists()) {
            try {
                // The empty file is created before the download; each failure path in the
                // callbacks below deletes it, so a later tap downloads again instead of opening a
                // partial file.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            showLoading();
            ToastAlone.show("正在打开附件,请稍等");
            Request request = new Request.Builder().url(fileUrl).build();
            // A new client is built for each download; all three timeouts are 100000 seconds.
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout(100000, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(100000, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(100000, TimeUnit.SECONDS)
                    .build();
            // enqueue runs the call off the main thread, so the callbacks hop back through
            // runOnUiThread for any UI work.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("文件打开失败" , "" + e.getMessage());
                    file.delete();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastAlone.show(e.getMessage());
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        InputStream is;
                        // Copies the body to the file in 2048-byte chunks until read returns -1.
                        byte[] buf = new byte[2048];
                        int len;
                        FileOutputStream fos = null;
                        ResponseBody body = response.body();
                        body.contentLength();
                        is = body.byteStream();
                        try {
                            fos = new FileOutputStream(file);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                        } catch (IOException e) {
                            // The partial file is removed before the exception is rethrown, so the
                            // existence check will not treat it as cached.
                            file.delete();
                            throw e;
                        } finally {
                            // Closing the response releases the connection; the streams are closed
                            // even after a copy error.
                            response.close();
                            is.close();
                            if (fos != null) {
                                fos.close();
                            }
                        }
                        // Reached only after a full copy, so the viewer is launched on a complete
                        // file.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // preOpen is asked with the material's extension. Its answer
                                // picks FileSeeActivity, which gets ResDelete "0", or
                                // FilePdfSeeActivity.
                                boolean ret = tbsReaderView.preOpen(getFileType(absolutePath), false);
                                Log.e("tbs--reader" , "tab---"+ret);
                                if (ret) {//TBS 打不开时改用 FilePdfSeeActivity
                                    // Both viewer launches carry the same course and material
                                    // extras plus isTAS "1"; file.getPath() equals absolutePath
                                    // here.
                                    Intent intent = new Intent(mContext, FileSeeActivity.class);
                                    intent.putExtra("FilePath", file.getPath());
                                    intent.putExtra("ResDelete", "0");
                                    intent.putExtra("courID", CourID);
                                    intent.putExtra("courCode", study_detail.getCOURSE_CODE());
                                    intent.putExtra("CourType", CourType);
                                    intent.putExtra("teaMatId", ""+study_detail.getTEA_MAT_ID());
                                    intent.putExtra("teaMatFileId", ""+filePKid);
                                    intent.putExtra("isTAS", "1");
                                    intent.putExtra("learntime", learntime);
                                    intent.putExtra("learnstates", learnstates);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, FilePdfSeeActivity.class);
                                    intent.putExtra("FilePath", file.getPath());
                                    intent.putExtra("courID", CourID);
                                    intent.putExtra("courCode", study_detail.getCOURSE_CODE());
                                    intent.putExtra("CourType", CourType);
                                    intent.putExtra("teaMatId", ""+study_detail.getTEA_MAT_ID());
                                    intent.putExtra("teaMatFileId", ""+filePKid);
                                    intent.putExtra("isTAS", "1");
                                    intent.putExtra("learntime", learntime);
                                    intent.putExtra("learnstates", learnstates);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // A non-success status closes the response and removes the empty
                        // placeholder, so the next tap retries the download.
                        response.close();
                        file.delete();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                ToastAlone.show("文件打开失败");
                            }
                        });
                    }
                }
            });
        }else{
            // Cached branch: the same preOpen test and extras as the download path, run
            // synchronously, with the loading indicator shown and dismissed around it.
            showLoading();
            boolean ret = tbsReaderView.preOpen(getFileType(absolutePath), false);
            Log.e("tbs--reader" , "tab---"+ret);
            if (ret) {//TBS 打不开时改用 FilePdfSeeActivity
                Intent intent = new Intent(mContext, FileSeeActivity.class);
                intent.putExtra("FilePath", absolutePath);
                intent.putExtra("ResDelete", "0");
                intent.putExtra("courID", CourID);
                intent.putExtra("courCode", study_detail.getCOURSE_CODE());
                intent.putExtra("CourType", CourType);
                intent.putExtra("teaMatId", ""+study_detail.getTEA_MAT_ID());
                intent.putExtra("teaMatFileId", ""+filePKid);
                intent.putExtra("isTAS", "1");
                intent.putExtra("learntime", learntime);
                intent.putExtra("learnstates", learnstates);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, FilePdfSeeActivity.class);
                intent.putExtra("FilePath", absolutePath);
                intent.putExtra("courID", CourID);
                intent.putExtra("courCode", study_detail.getCOURSE_CODE());
                intent.putExtra("CourType", CourType);
                intent.putExtra("teaMatId", ""+study_detail.getTEA_MAT_ID());
                intent.putExtra("teaMatFileId", ""+filePKid);
                intent.putExtra("isTAS", "1");
                intent.putExtra("learntime", learntime);
                intent.putExtra("learnstates", learnstates);
                startActivity(intent);
            }
            dismissLoading();
        }
    }

    /**
     * 得到文件的扩展名
     */
    public static String getExtensionName(String filename) {
        // Returns the text after the last dot when that dot is not the last character, so
        // "a/b.mp4" gives "mp4"; otherwise the input comes back unchanged, so "abc" gives "abc",
        // "a." gives "a.", and null or "" are returned as they are.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    //获取文档类型（文件扩展名）
    private String getFileType(String paramString) {
        // Unlike getExtensionName, this returns "" when the input is null, empty or has no dot,
        // and also for a trailing dot: "42.docx" gives "docx", while "a." gives "".
        String str = "";
        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }
        str = paramString.substring(i + 1);
        return str;
    }
}
