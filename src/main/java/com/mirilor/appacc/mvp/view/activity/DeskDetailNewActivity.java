/*
 * Shows one course's detail screen. It reads a course ID from the launching intent and asks
 * StudyDetailPresenter for the course; the JSON reply comes back through StudyDetailData, which
 * fills the header, the like and favourite icons, the progress ring and three adapters that one
 * RecyclerView swaps between from a tab bar. Tapping a course node routes it by node type to a
 * video screen, an H5 screen, or a document flow that downloads the file into the external cache
 * and opens it in one of two viewer screens. Like and favourite replies trigger a fresh detail
 * fetch, so the icons are redrawn from server state. The fields study_detail, courseframeList,
 * couCollectID, collect_list and isSelectCollect are shared between these callbacks and the
 * favourites popup.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.AllCourseAdapter;
import com.mirilor.appacc.adapter.CourseDesAdapter;
import com.mirilor.appacc.adapter.CourseExamAdapter;
import com.mirilor.appacc.adapter.NewCollectModelAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.CollectModelData;
import com.mirilor.appacc.bean.MineCollectData;
import com.mirilor.appacc.bean.StudyDetailData;
import com.mirilor.appacc.mvp.presenter.study.StudyDetailPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyDetailContract;
import com.mirilor.appacc.mvp.presenter.study_mine.CollectCreatPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.CollectPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.CollectCreatContract;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.CollectMineContract;
import com.mirilor.appacc.utils.CircleBarView;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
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

import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as the view for five presenter contracts. Each callback parses a raw body as CodeData
 * first and then moves to the UI thread before touching any view.
 */
public class DeskDetailNewActivity extends YxfzBaseActivity implements View.OnClickListener ,
        StudyDetailContract.StudyDetailIView, StudyDetailContract.StudyLikeIView,
        CollectMineContract.CollectMineIView, CollectCreatContract.CollectCreatIView, StudyDetailContract.CourCollectIView {

    private View back_img;
    private RecyclerView recyclerView;
    private AllCourseAdapter mAdapter;

    /**
     * Set from the launching intent's "ID" extra and replaced by the "courId" a child screen
     * returns. It is sent as id or TypeID in the detail, like and collection requests.
     */
    private String ID;

    /**
     * Holds the latest parsed course. It stays null until the first successful detail reply.
     */
    private StudyDetailData.MessagemodelBean study_detail;
    /**
     * Starts as an empty list given to mAdapter and is replaced by the server's list on each
     * successful reply. Click handlers index this field, so it must be the same list mAdapter last
     * received through setDatas.
     */
    private List<StudyDetailData.MessagemodelBean.CourseframeListBean> courseframeList;

    private StudyDetailPresenter presenter;

    private ImageView course_img,img_playcour;
    private TextView course_title,text_time,text_score,text_see,teacher_tv,time_tv;
    private RelativeLayout course_tv,study_tv,exam_tv,collect_tv;
    private ImageView recom_img,study_img,exam_img,collect_img;

    private int refresh_type = 1;

    private int adapterType = 0;

    private TextView like_count;

    /**
     * 0 means not liked. This value decides whether a tap on course_tv sends the add request or
     * the delete request.
     */
    private int isLike = 0;                // 课程是否被点赞

    private int isCollect = 0;             // 课程是否被收藏

    private QBadgeView qBadgeView;

    /**
     * Rebuilt from each folder-list reply. CollectMineData only appends, so every caller clears
     * this list before refetching.
     */
    private ArrayList<CollectModelData> collect_list = new ArrayList<>();  //收藏夹列表

    /**
     * Index into collect_list of the one chosen folder. The finish button adds the course to that
     * folder, or removes it from its folder when this is -1.
     */
    private int isSelectCollect = -1;            //-1 : 未选中

    private Boolean creatCollectShow = false;    //false ; 隐藏 , true : 显示

    /**
     * Stops showPopupWindow from opening a second popup. The popup's dismiss listener resets it.
     */
    public Boolean popWindowShow = false;

    private TextView text_confirm;

    private NewCollectModelAdapter collectModelAdapter; //选择收藏夹的Adapter

    private LinearLayout choose_ly,creat_ly;

    private EditText title_edit,detail_edit;

    /**
     * onActivityResult checks for the literal 100, so this value and that check must change
     * together or the refresh after returning stops.
     */
    private int requestCode = 100;                               //请求码 , 用于更新数据

    /**
     * ID of the folder holding this course: 0 when the detail says it is not collected, otherwise
     * the course's FavoriteID. CollectMineData pre-selects the folder whose ID equals this value.
     */
    private int couCollectID;                                    //接口返回的 课程收藏id

    private TextView text_progress;

    private CircleBarView circleBarView;

    private PopupWindow window;    //弹框

    private View headerView;

    private MagicIndicator magic_indicator;

    private ArrayList<String> tabList;

    private CourseExamAdapter mExamAdapter;

    private CourseDesAdapter mDesAdapter;
    private TbsReaderView tbsReaderView;
    /**
     * Cache path that fileSee computes and fileDown's already-downloaded branch reuses, so fileSee
     * must run first.
     */
    private  String absolutePath;

    /**
     * Binds every view by ID. The one computed value is the cover image height, which follows the
     * screen width.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        setStatusBarColor(mContext, R.color.transparent);
        back_img = findViewById(R.id.back_img);
        course_img = (ImageView)findViewById(R.id.course_img);

        img_playcour = (ImageView)findViewById(R.id.img_playcour);
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // The cover is two thirds as tall as the screen is wide; for example, a 1080 px wide
        // screen gives a 720 px tall image.
        int width1 = (int)(width*2/3);
        ViewGroup.LayoutParams params = course_img.getLayoutParams();
        params.height = width1;
        course_img.setLayoutParams(params);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_sy_fragment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        course_title = (TextView)findViewById(R.id.course_title);
        text_time = (TextView)findViewById(R.id.text_time);
        text_score = (TextView)findViewById(R.id.text_score);
        text_see = (TextView)findViewById(R.id.text_seecount);
        teacher_tv = (TextView)findViewById(R.id.teacher_tv);
        time_tv = (TextView)findViewById(R.id.time_tv);

        course_tv = (RelativeLayout)findViewById(R.id.course_tv);
        study_tv = (RelativeLayout)findViewById(R.id.study_tv);
        exam_tv = (RelativeLayout)findViewById(R.id.exam_tv);
        collect_tv = (RelativeLayout)findViewById(R.id.collect_tv);

        recom_img = (ImageView)findViewById(R.id.recom_img);
        study_img = (ImageView)findViewById(R.id.study_img);
        exam_img = (ImageView)findViewById(R.id.exam_img);
        collect_img = (ImageView)findViewById(R.id.collect_img);
        like_count = (TextView)findViewById(R.id.like_count);
        text_progress = (TextView)findViewById(R.id.text_progressnew);
        circleBarView = (CircleBarView)findViewById(R.id.circle_view);

        magic_indicator = (MagicIndicator)findViewById(R.id.magic_indicator);

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.detail_desknew_activity;
    }

    /**
     * Makes the status bar see-through. Below API 19 nothing changes; API 19 and 20 set the
     * translucent flag; API 21 and above lay content out under a fully transparent bar.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Builds the three adapters, the tab bar and the presenter, sends the first detail request,
     * then wires node and exam clicks. study_detail is still null here, so the exam and intro
     * adapters are built with null and receive the course through setDatas later.
     */
    @Override
    protected void initData() {
        ID = getIntent().getStringExtra("ID");
        courseframeList = new ArrayList<>();
        mAdapter = new AllCourseAdapter(mContext,courseframeList);
        recyclerView.setAdapter(mAdapter);

        mExamAdapter = new CourseExamAdapter(mContext,study_detail);
        mDesAdapter = new CourseDesAdapter(mContext,study_detail);

        tabList = new ArrayList<>();
        tabList.add("目录");
        tabList.add("考试");
        tabList.add("简介");

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the three titles evenly across the bar's width.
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
                        // No ViewPager drives the indicator, so a tap moves the underline by hand
                        // and then swaps the RecyclerView's adapter: 0 shows the catalog, 1 the
                        // exam and 2 the introduction.
                        magic_indicator.onPageSelected(index);
                        magic_indicator.onPageScrolled(index, 0f, 0);
                        if (index == 0){
                            recyclerView.setAdapter(mAdapter);
                        }else if (index == 1){
                            recyclerView.setAdapter(mExamAdapter);
                        }else if (index == 2){
                            recyclerView.setAdapter(mDesAdapter);
                        }
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30 dp width set below rather than
                // the title's width.
                indicator.setColors(Color.parseColor("#E61B0C"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));

                return indicator;
            }
        });

        magic_indicator.setNavigator(commonNavigator);

        presenter = new StudyDetailPresenter(this,this,this);

        qBadgeView = new QBadgeView(getApplicationContext());

        getCourDetailData();

        // Used only to ask preOpen whether the reader handles a file extension.
        tbsReaderView = new TbsReaderView(this, readerCallback);

        mAdapter.setOnItemClickListener(new AllCourseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routes the tapped node by node_type. Types 1 and 9 open the video screen for a
                // result, 2, 3, 5 and 8 go through the document download, and 4, 6 and 7 open the
                // H5 screen for a result. Any other type only shows a toast.
                int node_type = courseframeList.get(position).getNode_type();
                switch (node_type) {
                    case 1:
                    case 9:
                        Intent intent = new Intent(mContext, DeskVideoNewActivity.class);
                        intent.putExtra("courID", ""+study_detail.getCourse_id());    //课程id
                        intent.putExtra("nodePid", ""+courseframeList.get(position).getPid());     //节点pid
                        intent.putExtra("title", study_detail.getCourse_name() );
                        intent.putExtra("cover", study_detail.getImage() );
                        intent.putExtra("courUrl", courseframeList.get(position).getContent_url() ); //获取视频地址
                        // IDs and the end time are turned into strings by concatenating with an
                        // empty string, because the receiving screen reads them as string extras.
                        intent.putExtra("playendTime", "" +courseframeList.get(position).getEndtime());    //节点已经播放的时间
                        // Opening for a result lets onActivityResult refetch the course when the
                        // child hands back a courId.
                        startActivityForResult(intent,requestCode);
                        break;
                    case 2:
                    case 3:
                    case 5:
                    case 8:
                        Log.e("setOnItemClickListener", "onItemClick: "+courseframeList.get(position).getContent_url() );
                        fileSee(courseframeList.get(position).getContent_url(),position);
                        break;
                    case 7:
                    case 6:
                    case 4:
                        Intent intentVideo = new Intent(mContext, DeskH5Activity.class);
                        intentVideo.putExtra("courID", ""+study_detail.getCourse_id());    //课程id
                        intentVideo.putExtra("nodePid", ""+courseframeList.get(position).getPid());     //节点pid
                        intentVideo.putExtra("courUrl", courseframeList.get(position).getContent_url() );
                        startActivityForResult(intentVideo,requestCode);
                        break;
                    default:
                        ToastAlone.show("未知课程类型,无法打开");
                        break;
                }
            }
        });

        mExamAdapter.setOnItemClickListener(new CourseExamAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The exam opens only when the course has a nonzero exam ID and its state equals
                // "已完成". Any other state shows a toast asking the user to finish the course, and
                // an exam ID of 0 does nothing.
                if (study_detail.getExamid() != 0) {
                    if (study_detail.getState().equals("已完成")){
                        Intent intentExam = new Intent(mContext, ExamDetailNewActivity.class);
                        intentExam.putExtra("examID",""+study_detail.getExamid());
                        intentExam.putExtra("examtype","0");
                        startActivity(intentExam);
                    }else {
                        ToastAlone.show("请完成课程后进入考试");
                    }
                }
            }
        });
    }

    /**
     * The TbsReaderView constructor requires this callback. Every action it reports is ignored,
     * because the reader is only asked preOpen questions.
     */
    TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }
    };

    /**
     * Refetches the detail using the "courId" a video or H5 screen hands back. When a child
     * finishes without result data, data is null; the NullPointerException is caught and the
     * screen keeps its current state. resultCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {     //更新数据
        if (requestCode==100){
            try {
                String id = data.getStringExtra("courId");
                Log.e("回传-------",""+id);
                ID = id;
                getCourDetailData();
            }catch (NullPointerException e){

            }
        }
    }

    /**
     * Accepts only doc, docx, ppt, pptx, xls, xlsx, txt, pdf and epub, judged on the lowercased
     * URL. Any other extension, including one followed by a query string, returns without a
     * message.
     */
    private void fileSee(String url, int position) {
        String lowerCase = url.toLowerCase();
        String extensionName = getExtensionName(lowerCase);
        if (extensionName.equals("doc")||extensionName.equals("docx")||extensionName.equals("ppt")||extensionName.equals("pptx")||extensionName.equals("xls")||extensionName.equals("xlsx")||extensionName.equals("txt")||extensionName.equals("pdf")||extensionName.equals("epub")){
            Log.e("fileSee", "---" + lowerCase+"----"+extensionName);
            // The local copy is named <course id>_<node pid>.<ext> in the external cache; for
            // example, course 12, pid 34 and a PDF give 12_34.pdf, so each node maps to one cached
            // file.
            absolutePath = getExternalCacheDir().getAbsolutePath() + "/" +
                    study_detail.getCourse_id() + "_" + courseframeList.get(position).getPid() + "."+extensionName;
            Log.e("fileSee", "---" + absolutePath);
            File file = new File(absolutePath);
            Log.e("文件保存地址", file.getPath());
            fileDown(file,url,courseframeList.get(position).getPid()+"");
        }
    }

    /**
     * Treats the cache file's existence as "already downloaded". A missing file is created, filled
     * from the URL on OkHttp's background thread and then opened; an existing file is opened
     * straight away.
     */
    private void fileDown(File file, String url, String pid) {
        // The empty file is created before the request is sent. onDownloadFailed deletes it, so a
        // later tap retries the download instead of opening an empty file.
        if (!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            showLoading();
            ToastAlone.show("正在打开附件,请稍等");
            Request  request = new Request.Builder()
                    .url(url)
                    .build();
            // Each call builds its own client with very long read, write and connect timeouts, so
            // a stalled server keeps the loading indicator up.
            OkHttpClient build = new OkHttpClient.Builder()
                    .readTimeout(100000, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(100000, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(100000, TimeUnit.SECONDS)//设置连接超时时间
                    .build();
            Call newCall = build.newCall(request);
            // enqueue runs the request asynchronously and its callbacks run off the UI thread, so
            // every view change below is posted with runOnUiThread.
            newCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("文件下载失败", "" + e.getMessage());
                    onDownloadFailed(file, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                    if (response.isSuccessful()) {
                        Log.e("文件下载成功", "download");
                        ResponseBody body = response.body();
                        body.contentLength();
                        InputStream inputStream = body.byteStream();
                        // Copies the body in 2048-byte chunks. The finally block closes both
                        // streams even when a read or write throws, and that IOException then
                        // reaches the outer catch.
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            int len = 0;
                            byte[] buffer = new byte[2048];
                            while ((len = inputStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                            fos.flush();
                        } finally {
                            fos.close();
                            inputStream.close();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // preOpen reports whether the reader supports this extension.
                                // Supported files go to FileSeeActivity and the rest to
                                // FilePdfSeeActivity, both with the same course and node IDs.
                                boolean tab = tbsReaderView.preOpen(getFileType(file.getPath()), false);
                                Log.e("tbs--reader", "tab---" + tab);
                                if (tab) {
                                    Intent intent = new Intent(mContext, FileSeeActivity.class);
                                    intent.putExtra("FilePath", file.getPath());
                                    intent.putExtra("ResDelete", "0");
                                    intent.putExtra("courID", "" + study_detail.getCourse_id());
                                    intent.putExtra("nodePid", pid);
                                    intent.putExtra("isTAS", "0");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, FilePdfSeeActivity.class);
                                    intent.putExtra("FilePath", file.getPath());
                                    intent.putExtra("courID", "" + study_detail.getCourse_id());
                                    intent.putExtra("nodePid", pid);
                                    intent.putExtra("isTAS", "0");
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // A non-2xx status, such as 404, deletes the placeholder file and shows
                        // the status code in a toast.
                        onDownloadFailed(file, "文件下载失败: " + response.code());
                    }
                    } catch (IOException e) {
                        Log.e("文件下载失败", String.valueOf(e.getMessage()));
                        onDownloadFailed(file, String.valueOf(e.getMessage()));
                    } finally {
                        // Closing the response releases its connection on every path, success or
                        // failure.
                        response.close();
                    }
                }
            });
        }else{
            showLoading();
            // This branch reads absolutePath, which fileSee set just before calling here, so it
            // names the same file as the file argument.
            boolean tab = tbsReaderView.preOpen(getFileType(absolutePath), false);
            Log.e("tbs--reader","tab---"+tab);
            if (tab){
                Intent intent = new Intent(mContext, FileSeeActivity.class);
                intent.putExtra("FilePath",absolutePath);
                intent.putExtra("ResDelete","0");
                intent.putExtra("courID",""+study_detail.getCourse_id());
                intent.putExtra("nodePid",pid);
                intent.putExtra("isTAS","0");
                startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, FilePdfSeeActivity.class);
                intent.putExtra("FilePath", absolutePath);
                intent.putExtra("courID", ""+study_detail.getCourse_id());
                intent.putExtra("nodePid", pid);
                intent.putExtra("isTAS", "0");
                startActivity(intent);
            }
            dismissLoading();
        }
    }

    /**
     * Shared by network failures, bad status codes and stream errors. It deletes the empty or
     * partial file and switches to the UI thread, because OkHttp callbacks call it.
     */
    private void onDownloadFailed(File file, String message) {
        file.delete();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastAlone.show(message);
            }
        });
    }

    /**
     * 获取文件后缀名
     */
    public static String getExtensionName(String fileName) {
        // Returns the text after the last dot; for example, "notes.v2.pdf" gives "pdf". With no
        // dot or a trailing dot it returns the input unchanged, so "report" gives "report", and
        // null or empty input comes back as it was.
        if ((fileName != null) && (fileName.length() > 0)) {
            int dot = fileName.lastIndexOf('.');
            if ((dot > -1) && (dot < (fileName.length() - 1))) {
                return fileName.substring(dot + 1);
            }
        }
        return fileName;
    }

    /**
     * Every refresh goes through here, sending the user's usn from shared preferences plus the
     * current ID. The matching view callback in this class is StudyDetailData.
     */
    private void getCourDetailData(){
        Log.e("获取详情数据--------","详情+;;;;;");
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("usn", spUtil.getString("usn",""));
        paramsMap.put("id",ID);
        presenter.StudyDetailUrl("api/Course/getCourse",paramsMap);
    }

    /**
     * The add and delete like requests send identical parameters and differ only in endpoint.
     * StudyLikeData handles the outcome by refetching the detail rather than flipping isLike
     * locally.
     */
    private void postCourLikeData(){
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("usn", spUtil.getString("usn",""));
        paramsMap.put("TypeID",ID);
        paramsMap.put("TYPE","0");
        presenter.StudyLikeUrl("http://portal.example:8081/api/Likes/PostLikesAdd", paramsMap);
    }

    private void postCourLikeDataDel(){
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("usn", spUtil.getString("usn",""));
        paramsMap.put("TypeID",ID);
        paramsMap.put("TYPE","0");
        presenter.StudyLikeUrl("http://portal.example:8081/api/Likes/PostLikesDel",paramsMap);
    }

    /**
     * Builds a new CollectPresenter for each call with this activity as its view, so the folder
     * list is handled in CollectMineData.
     */
    private void getMineCollectData(){
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("usn", spUtil.getString("usn",""));
        CollectPresenter collectPresenter = new CollectPresenter(this);
        collectPresenter.CollectMineUrl("api/Favorite/GetFavoriteList",paramsMap);
    }

    /**
     * Range carries the folder description typed into the popup's form.
     */
    private void creatCollectData(String title,String range){
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("Usn",spUtil.getString("usn",""));
        paramsMap.put("Title",title);
        paramsMap.put("Range",range);
        CollectCreatPresenter presenter = new CollectCreatPresenter(this);
        presenter.CollectCreatUrl("http://portal.example:8081/api/Favorite/PostFavoriteAdd",paramsMap);
    }

    /**
     * Adds the course to the folder with the given ID. It shares CourCollectData with
     * delCourToCollect, and that callback refetches the detail.
     */
    private void addCourToCollect(String collect_id){
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("Usn",spUtil.getString("usn",""));
        paramsMap.put("TypeID",ID);
        paramsMap.put("FavoriteID",collect_id);
        paramsMap.put("Type","0");
        presenter.CourCollectUrl("http://portal.example:8081/api/Favorite/PostCollectionAdd",paramsMap);
    }

    /**
     * Removal sends only the course, with no folder ID.
     */
    private void delCourToCollect(){
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("Usn",spUtil.getString("usn",""));
        paramsMap.put("TypeID",ID);
        paramsMap.put("Type","0");
        presenter.CourCollectUrl("http://portal.example:8081/api/Favorite/PostCollectionDel",paramsMap);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        img_playcour.setOnClickListener(this);
        course_tv.setOnClickListener(this);
        study_tv.setOnClickListener(this);
        exam_tv.setOnClickListener(this);
        collect_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.img_playcour:
                // The play button opens the first node with the same node_type routing as the
                // catalog list. The empty check covers both a detail that has not loaded yet and a
                // course with no nodes.
                if (courseframeList.isEmpty()) break;       //详情未加载或课程无节点
                StudyDetailData.MessagemodelBean.CourseframeListBean courseframeListBean = courseframeList.get(0);
                int node_type = courseframeListBean.getNode_type();
                switch (node_type) {
                    case 1:
                    case 9:
                        Intent intent = new Intent(mContext, DeskVideoNewActivity.class);
                        intent.putExtra("courID", ""+study_detail.getCourse_id());    //课程id
                        intent.putExtra("nodePid", ""+courseframeListBean.getPid());     //节点pid
                        intent.putExtra("title", study_detail.getCourse_name() );
                        intent.putExtra("cover", study_detail.getImage() );
                        intent.putExtra("courUrl", courseframeListBean.getContent_url() ); //获取视频地址
                        intent.putExtra("playendTime", "" +courseframeListBean.getEndtime());    //节点已经播放的时间
                        startActivityForResult(intent,requestCode);
                        break;
                    case 2:
                    case 3:
                    case 5:
                    case 8:
                        Log.e("setOnItemClickListener", "onItemClick: "+ courseframeListBean.getContent_url() );
                        fileSee(courseframeListBean.getContent_url(),0);
                        break;
                    case 7:
                    case 6:
                    case 4:
                        Intent intentVideo = new Intent(mContext, DeskH5Activity.class);
                        intentVideo.putExtra("courID", ""+study_detail.getCourse_id());    //课程id
                        intentVideo.putExtra("nodePid", ""+courseframeListBean.getPid());     //节点pid
                        intentVideo.putExtra("courUrl", courseframeListBean.getContent_url() );
                        startActivityForResult(intentVideo,requestCode);
                        break;
                    default:
                        ToastAlone.show("未知课程类型,无法打开");
                        break;
                }
                break;
            case R.id.course_tv:         //点赞 / 取消点赞
                // Chooses the add or delete like request from isLike as set by the last detail
                // reply.
                if (isLike == 0){
                    postCourLikeData();
                }else {
                    postCourLikeDataDel();
                }
                break;
            case R.id.study_tv:          //收藏夹弹框
                // Opens the folder picker only when no picker is already showing.
                if (!popWindowShow) {
                    showPopupWindow();
                }
                break;
            case R.id.exam_tv:
                Intent intent12 = new Intent(mContext, DeskRecommedActivity.class);
                intent12.putExtra("ID", ID);
                mContext.startActivity(intent12);
                break;
            case R.id.collect_tv:        //课程反馈
                // The feedback screen needs the cover and title, so it stays closed until a detail
                // reply has arrived.
                if (study_detail == null) break;
                Intent intent13 = new Intent(mContext, DeskFedbackActivity.class);
                intent13.putExtra("ID", ID);
                intent13.putExtra("cover", study_detail.getImage());
                intent13.putExtra("title", study_detail.getCourse_name());
                mContext.startActivity(intent13);
                break;
            default:
                break;
        }
    }

    // 更新ui
    private void addData(){
        // Pushes study_detail into the header and resets isLike, isCollect and couCollectID from
        // it. It then starts a folder-list fetch so the popup can pre-select the folder that holds
        // the course.
        Glide.with(mContext).load(study_detail.getImage()).placeholder(R.drawable.placeholder_img).into(course_img);
        course_title.setText(study_detail.getCourse_name());
        text_time.setText("课时:"+study_detail.getClasshour());
        text_score.setText("学分:"+study_detail.getScore());
        text_see.setText("观看:"+study_detail.getStudyCount());
        teacher_tv.setText("讲师:"+study_detail.getTeachername());
        time_tv.setText("期限:"+study_detail.getEndtime());    //截止时间
        isLike = study_detail.getIsLikes();
        if (isLike == 0){
            Glide.with(mContext).load(R.drawable.cour_liken).into(recom_img);
        }else {
            Glide.with(mContext).load(R.drawable.cour_likes).into(recom_img);
        }
        // Like count display: above 99 shows "99+" (150 shows "99+"), zero shows nothing, and any
        // other value shows the number.
        if(study_detail.getLikesCount() > 99){
            like_count.setText("99+");
        }else if (study_detail.getLikesCount() == 0){
            like_count.setText("");
        }else {
            like_count.setText(""+study_detail.getLikesCount());
        }
        isCollect = study_detail.getIsCollection();
        if (isCollect == 0){
            Glide.with(mContext).load(R.drawable.cour_collectn).into(study_img);
            // couCollectID must be set before getMineCollectData below, because CollectMineData
            // compares folder IDs against it.
            couCollectID = 0;
        }else {
            Glide.with(mContext).load(R.drawable.cour_collects).into(study_img);
            couCollectID = study_detail.getFavoriteID();
        }
        Log.e("获取详----couCollectID",""+couCollectID);

        // Cleared first because CollectMineData appends rather than replaces.
        collect_list.clear();
        getMineCollectData();          //获取当前收藏夹列表 选中数据

        String Progress = study_detail.getProgress();
        String[] progressnew = null;
        if (Progress!=null&&!Progress.equals("")){
            // A progress value such as "45%" splits into ["45"], which later animates the ring to
            // 45. Null or empty progress shows "0" and animates to 0.
            progressnew =  Progress.split("%");
            Log.e("获取详----Progress",""+Progress+"---"+progressnew[0]);
        }else{
            Progress = "0";
        }
        text_progress.setText(Progress);
        circleBarView.setOnAnimationListener(new CircleBarView.OnAnimationListener() {
            @Override
            public String howToChangeText(float interpolatedTime, float updateProgressNum, float maxNum) {
                // Label is interpolatedTime × updateProgressNum / maxNum × 100 with no decimals;
                // for example, with maxNum 100 and a target of 50, the label reads "25%" halfway
                // through the animation.
                DecimalFormat decimalFormat=new DecimalFormat("0");
                float v = interpolatedTime * updateProgressNum / maxNum * 100;
                String p=decimalFormat.format(v);
                return p+"%";
            }

            @Override
            public void howTiChangeProgressColor(Paint progressPaint, float interpolatedTime, float updateProgressNum, float maxNum) {

            }
        });
        if (progressnew==null){
            circleBarView.setProgressNum(0f,2000);
        }else if (progressnew[0]==null){
            Log.e("获取详----Progress","设置动画0");
            circleBarView.setProgressNum(0f,2000);
        }else{
            Log.e("获取详----Progress","设置动画 待数值");
            // Integer.valueOf requires the part before "%" to be a whole number.
            circleBarView.setProgressNum(Integer.valueOf(progressnew[0]),2000);
        }

    }

    /**
     * Parses the body twice: first as CodeData to read the status, where 1 means success, then as
     * StudyDetailData for the payload. On success the courseframeList field is replaced before
     * mAdapter receives it, keeping click positions aligned. Any other status only shows the
     * server message in a toast.
     */
    @Override
    public void StudyDetailData(String body) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(body, CodeData.class);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage()==1){
                    StudyDetailData studyDetailData = gson.fromJson(body, StudyDetailData.class);
                    study_detail = studyDetailData.getMessagemodel();
                    courseframeList = study_detail.getCourseframeList();
                    addData();
                    mAdapter.setDatas(courseframeList);
                    mExamAdapter.setDatas(study_detail);
                    mDesAdapter.setDatas(study_detail);
                }else{
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    /**
     * Refetches the detail whatever the status, so the like icon and count come from the server. A
     * failure also shows its message in a toast.
     */
    @Override
    public void StudyLikeData(String body) {
        Log.e("StudyLikeData--back",""+body);
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(body, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage()!=1){
                    ToastAlone.show(codeData.getMessageDetail());
                }
                getCourDetailData();
            }
        });
    }

    /**
     * Builds the folder picker each time it opens. It is focusable, closes on an outside touch,
     * slides in at the bottom, and dims the activity to half opacity until dismissal restores it.
     * One view holds two panes, the folder list (choose_ly) and the new-folder form (creat_ly with
     * text_confirm), and creatCollectShow records which pane is showing.
     */
    private void showPopupWindow() {

        popWindowShow = true;
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.new_collect_popup, null, false);

        // 创建PopupWindow对象
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);

        // 设置背景颜色
        window.setBackgroundDrawable(new BitmapDrawable());
        //设置动画
        window.setAnimationStyle(R.style.Popupwindow);

        // 设置背景颜色，使背景变暗
        backgroundAlpha(0.5f);

        // 设置弹出窗体的位置
        View bottomView = LayoutInflater.from(mContext).inflate(
                R.layout.detail_desknew_activity, null, false);
        window.showAtLocation(bottomView, Gravity.BOTTOM, 0, 0);
        //弹框消失监听器
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindowShow = false;
                backgroundAlpha(1f);
            }
        });

        TextView pop_title = (TextView)contentView.findViewById(R.id.pop_title);
        TextView text_cancel = (TextView)contentView.findViewById(R.id.text_cancel);
        text_confirm = (TextView)contentView.findViewById(R.id.text_confirm);
        TextView finish_tv = (TextView)contentView.findViewById(R.id.finish_tv);
        TextView new_tv = (TextView)contentView.findViewById(R.id.new_tv); //新建收藏夹
        ListView listView = (ListView)contentView.findViewById(R.id.list_new_model); //收藏夹
        choose_ly = (LinearLayout)contentView.findViewById(R.id.choose_ly); //收藏夹列表
        creat_ly = (LinearLayout)contentView.findViewById(R.id.creat_ly);   //新建收藏夹内容
        title_edit = (EditText)contentView.findViewById(R.id.title_edit);   //新建收藏夹标题
        detail_edit = (EditText)contentView.findViewById(R.id.detail_edit); //新建收藏夹描述

        // collect_list may still be filling from the fetch that addData started. Once this adapter
        // exists, CollectMineData calls notifyDataSetChanged on it.
        collectModelAdapter = new NewCollectModelAdapter(mContext,collect_list);
        listView.setAdapter(collectModelAdapter);

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //取消
                // Cancel in the form pane goes back to the list pane. Cancel in the list pane
                // closes the popup.
                if (creatCollectShow){     //显示的话
                    choose_ly.setVisibility(View.VISIBLE);
                    creat_ly.setVisibility(View.GONE);
                    text_confirm.setVisibility(View.GONE);
                    creatCollectShow = false;
                }else {
                    window.dismiss();
                }

            }
        });

        new_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //新建收藏夹
                // Switches to the form pane with both fields emptied.
                choose_ly.setVisibility(View.GONE);
                title_edit.setText("");
                detail_edit.setText("");
                creat_ly.setVisibility(View.VISIBLE);
                text_confirm.setVisibility(View.VISIBLE);
                creatCollectShow = true;
            }
        });

        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //确定
                String title = title_edit.getText().toString().trim();
                String detail = detail_edit.getText().toString().trim();
                // Both fields are required after trimming. The title is checked first, so only one
                // toast shows at a time.
                if (title.equals("")){
                    ToastAlone.show("请填写收藏夹名称");
                }else if(detail.equals("")){
                    ToastAlone.show("请填写收藏夹描述");
                }else{
                    title_edit.clearFocus();
                    detail_edit.clearFocus();
                    // 模拟返回键
                    new Thread() {
                        @Override
                        public void run() {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        }
                    }.start();
                    // The create request goes out without waiting for that key event to finish.
                    creatCollectData(title,detail);
                }
            }
        });

        finish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //完成

                // With no folder chosen, the course is removed from its folder only if the detail
                // says it is in one. Otherwise it is added to the chosen folder's ID. The popup
                // closes either way.
                if (isSelectCollect==-1){
                    if (study_detail != null && study_detail.getFavoriteID() > 0){
                        delCourToCollect();
                    }
                }else{
                    // isSelectCollect indexes collect_list, so it must be reset whenever the list
                    // is rebuilt, as CollectMineData does.
                    int id = collect_list.get(isSelectCollect).getID();
                    addCourToCollect(""+id);
                }
                window.dismiss();
            }
        });
        //收藏夹选择 监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice toggle. Tapping the chosen folder clears it and sets -1; tapping
                // another clears the old choice and item 0, then marks the tapped one. For
                // example, with 2 chosen, tapping 4 leaves only 4 marked and isSelectCollect at 4,
                // and tapping 4 again returns it to -1.
                if (isSelectCollect != position){
                    if (isSelectCollect != -1) {
                        CollectModelData collectModelData = collect_list.get(isSelectCollect);
                        collectModelData.setRecord_boo(false);

                        CollectModelData clickedModelData = collect_list.get(position);
                        if (clickedModelData.getRecord_boo()){
                            clickedModelData.setRecord_boo(false);
                            isSelectCollect = -1;
                        }else{
                            collect_list.get(0).setRecord_boo(false);
                            clickedModelData.setRecord_boo(true);
                            isSelectCollect = position;
                        }
                    }else {
                        CollectModelData collectModelData = collect_list.get(position);
                        if (collectModelData.getRecord_boo()){
                            collectModelData.setRecord_boo(false);
                            isSelectCollect = -1;
                        }else{
                            collect_list.get(0).setRecord_boo(false);
                            collectModelData.setRecord_boo(true);
                            isSelectCollect = position;
                        }
                    }
                }else {
                    CollectModelData collectModelData = collect_list.get(position);
                    if (collectModelData.getRecord_boo()){
                        collectModelData.setRecord_boo(false);
                        isSelectCollect = -1;
                    }else{
                        collect_list.get(0).setRecord_boo(false);
                        collectModelData.setRecord_boo(true);
                        isSelectCollect = position;
                    }
                }
                // Redraws the rows so the changed flags show.
                collectModelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 while the popup shows and 1 after
        // dismissal. FLAG_DIM_BEHIND is added on every call and is not cleared here.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * On success, appends one CollectModelData per folder with its index, title and ID, and marks
     * the folder whose ID equals couCollectID as chosen. For example, couCollectID 7 with folders
     * [3, 7, 9] marks index 1 and sets isSelectCollect to 1. isSelectCollect is reset to -1 first,
     * so a course in no folder starts unselected. Failure statuses are ignored with no message.
     */
    @Override
    public void CollectMineData(String body) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(body, CodeData.class);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage()==1){
                    MineCollectData mineCollectData = gson.fromJson(body, MineCollectData.class);
                    isSelectCollect = -1;
                    for (int i = 0; i < mineCollectData.getMessagemodel().size(); i++) {
                        CollectModelData collectModelData = new CollectModelData();
                        Log.e("couCollectID","当前: "+couCollectID+"----"+mineCollectData.getMessagemodel().get(i).getID());
                        collectModelData.setRecord_int(i);
                        collectModelData.setTitle(mineCollectData.getMessagemodel().get(i).getTitle());
                        collectModelData.setID(mineCollectData.getMessagemodel().get(i).getID());
                        if (collectModelData.getID() == couCollectID){
                            collectModelData.setRecord_boo(true);
                            isSelectCollect = i;
                        }else{
                            collectModelData.setRecord_boo(false);
                        }
                        collect_list.add(collectModelData);
                    }

                    // The popup's adapter exists only after the popup has opened once.
                    if (collectModelAdapter != null) {
                        collectModelAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * The lifecycle hooks here only log. The refresh after child screens happens in
     * onActivityResult.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("deskdetail", "onResume: " );
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("deskdetail", "onRestart: " );
    }

    /**
     * On success, hides the keyboard, returns the popup to its list pane and refetches folders so
     * the new one appears. collect_list is cleared and redrawn first, so no stale rows stay while
     * the fetch runs. Failure keeps the form open and shows the server message.
     */
    @Override
    public void CollectCreatData(String body) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(body, CodeData.class);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage()==1){
                    closePeek();
                    choose_ly.setVisibility(View.VISIBLE);
                    creat_ly.setVisibility(View.GONE);
                    text_confirm.setVisibility(View.GONE);
                    creatCollectShow = false;
                    collect_list.clear();
                    collectModelAdapter.notifyDataSetChanged();
                    getMineCollectData();
                }else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });

    }

    //隐藏软键盘
    private void closePeek() {
        // peekDecorView returns null when the window has no decor yet, and in that case there is
        // no keyboard to hide.
        View localView = getWindow().peekDecorView();
        if (null != localView){
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(),0);
        }
    }

    /**
     * Uses the focused view's window token, so some view must hold focus when this runs.
     * HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED in place.
     */
    private void hideKeyboard() {  //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Replies to both adding and removing a favourite land here. Like StudyLikeData, it refetches
     * the detail whatever the status, which resets isCollect, couCollectID and the folder list.
     */
    @Override
    public void CourCollectData(String body) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(body, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage()!=1){
                    ToastAlone.show(codeData.getMessageDetail());
                }
                getCourDetailData();
            }
        });
    }

    /**
     * Returns the text after the last dot, or "" when the path is empty or has no dot; for
     * example, "/cache/12_34.pdf" gives "pdf". Unlike getExtensionName, it never returns the whole
     * input.
     */
    private String getFileType(String paramString) {
        if (TextUtils.isEmpty(paramString))
            return "";
        int i = paramString.lastIndexOf('.');
        if (i <= -1)
            return "";
        return paramString.substring(i + 1);
    }
}
