/*
 * Shows a paged list of course videos that auto-play as the user scrolls, filtered by a catalog id
 * and a search word, and counts how long each video is watched so the time can be uploaded. The
 * catalog can be chosen in two linked ways. One is a top tab row plus sub-rows added one per
 * deeper level. The other is a toggled tree panel whose confirm button replays the chosen path
 * through those rows. Presenter objects send the requests and call back the view methods with raw
 * JSON, which is parsed with Gson on the UI thread. A tapped course can also be added to, or
 * removed from, a favorite folder through a popup. Every course request reads the shared
 * catalogID, search and pageIndex, and initView must run before initData.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CataTreeAllListAdapter;
import com.mirilor.appacc.adapter.CourseVideoAdapter;
import com.mirilor.appacc.adapter.ExamAdapter;
import com.mirilor.appacc.adapter.NewCollectModelAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.CollectModelData;
import com.mirilor.appacc.bean.CourCataData;
import com.mirilor.appacc.bean.MineCollectData;
import com.mirilor.appacc.bean.StudyData;
import com.mirilor.appacc.bean.StudyDetailData;
import com.mirilor.appacc.mvp.presenter.exam.ExamPresenter;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamContract;
import com.mirilor.appacc.mvp.presenter.study.StudyDetailPresenter;
import com.mirilor.appacc.mvp.presenter.study.StudyVideoRecordPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyDetailContract;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyVideoRecordContract;
import com.mirilor.appacc.mvp.presenter.study_mine.CollectCreatPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.CollectPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.EnglishPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.CollectCreatContract;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.CollectMineContract;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.EnglishContract;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.mirilor.appacc.mvp.view.activity.MineActivity;
import com.mirilor.appacc.utils.AutoPlayUtils;
import com.mirilor.appacc.utils.MyMagicIndicator;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * Each presenter created here calls back the matching interface method, such as ExamData,
 * AllCatalogData, CollectMineData, CourCollectData, StudyDetailData or StudyVideoRecordData, with
 * the response as a string.
 */
public class HomeKsFragment extends YxfzBaseFragment implements HomeActivity.ExamSearchTextListener, ExamAdapter.ItemClickListener, ExamContract.ExamIView, View.OnClickListener, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, EnglishContract.AllCatalogIView, HomeActivity.SegExamReloadListener ,CollectMineContract.CollectMineIView,
        CollectCreatContract.CollectCreatIView ,StudyDetailContract.CourCollectIView, StudyDetailContract.StudyDetailIView,StudyVideoRecordContract.StudyVideoRecordIView{
//视频
    private TextView text_class_mine;
    private ImageView title_imgView;
    private RelativeLayout liner_home_search;
    private SearchView searchView_home;
    private View search_mark;
    private boolean boo_type = true;
    /**
     * Page number sent with each course request, starting at 1. Load-more increments it, and an
     * empty later page steps it back so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Search word sent as the seachWd parameter. It is set when a query is submitted and reset to
     * the empty string by the search box close button.
     */
    private String search = "";
    /**
     * Rows shown by mAdapter. ExamData replaces this field with the parsed list on page 1 and
     * appends to it on later pages, then hands it to the adapter with setData.
     */
    private List<StudyData.MessagemodelBean> videoList;
    private View rootView;

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private CourseVideoAdapter mAdapter;
    /**
     * menu_all wraps the dynamic catalog sub-rows and menu_tree is the tree panel. A tap on
     * menu_mark hides menu_all and reloads the first page.
     */
    private RelativeLayout menu_all, menu_tree, menu_mark;
    private PopupWindow window;
//考试目录视频课目录
    private MagicIndicator magic_indicator;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabList;
    /**
     * Top-level catalog entries that feed the tab row. AllCatalogData fills this from its own Gson
     * parse, separate from cataList, so the flags set on tree-panel entries never touch these
     * beans.
     */
    private List<CourCataData.MessagemodelBean> catalogList;
    /**
     * Container for the sub-level rows. Row n is the view with id n*1000 that creatNextMenu adds.
     */
    private LinearLayout catalog_rl;
    /**
     * Id of the chosen catalog node as a string, sent as typeid and empty when none is chosen.
     * Several branches test its length to decide between reopening the tree and refetching it.
     */
    private String catalogID = "";
    /**
     * Visible rows of the tree panel in display order: the top-level entries plus the children of
     * every open entry. Rows are inserted and removed here as branches open and close.
     */
    private ArrayList<CourCataData.MessagemodelBean> cataList;
    private CataTreeAllListAdapter cataTreeListAdapter;
    private ImageView image_item_menu;
    private ListView listView_tree;
    private TextView clean_btn, sure_btn;
    /**
     * Parent id sent as pid when the catalog tree is fetched; nothing here changes it from 0.
     */
    private int cataPID = 0;
    private CommonNavigatorAdapter comNaviAdapter;
    /**
     * Set to 1 just before another activity is started from this page. onPause then releases the
     * players and submits the watch time instead of keeping playback, and onResume sets it back to
     * 0.
     */
    public int backStates = 0;
    /**
     * Number of sub-level rows currently in catalog_rl, where 0 means none. Rows are numbered from
     * 1 and removed from the deepest one upward, so the deepest row's view id is homeMenuRow*1000.
     */
    private int homeMenuRow = 0;
    /**
     * Index in catalogList of the chosen top tab, or -1 for none. Pull-to-refresh refetches the
     * catalog only while this is -1.
     */
    private int selectOneIndex = -1;
    /**
     * Position in cataList of the selected tree row, or -1. It is looked up again after each
     * reshaping of the list, because inserts shift the positions.
     */
    private int selectTreeIndex = -1;
    /**
     * 1 while the tree panel is open and 0 otherwise. AllCatalogData refreshes the tab row only
     * while this is 0.
     */
    private int isShowTreeMenu = 0;
    /**
     * Set to 1 when the tree panel is confirmed. A click on the already chosen top tab then
     * rebuilds its rows instead of only reshowing them. It is cleared when the panel opens and
     * when row 1 is first created.
     */
    private int backFormTree = 0;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set to 1 by the reloads that should restart autoplay. ExamData consumes the flag: when set,
     * it schedules autoplay; when clear, it stops the watch counter.
     */
    private int isReloadData = 0;
    private RelativeLayout relativeLayout_no_exam;
//收藏
    private ArrayList<CollectModelData> collect_list = new ArrayList<>();
    private LinearLayout choose_ly, creat_ly;
    private TextView text_confirm;
    /**
     * True while the popup shows the create-folder form instead of the folder list. Cancel then
     * returns to the list rather than closing the popup.
     */
    private Boolean creatCollectShow = false;
    private NewCollectModelAdapter collectModelAdapter;
    /**
     * Index in collect_list of the checked folder, or -1. On finish, -1 removes the course from
     * favorites and any other value adds the course to that folder.
     */
    private int isSelectCollect = -1;
//收藏视频参数
    private int clickPosition=-1;
    /**
     * 1 after an add and 2 after a removal, so that CourCollectData knows which flag and icon to
     * apply.
     */
    private int collectActionType = -1;
    /**
     * Favorite folder id read from the course detail. The folder with this id is checked in
     * advance in the popup.
     */
    private int couCollectID;
    private StudyDetailData.MessagemodelBean study_detail;
    private String couID;
    private StudyDetailPresenter presenter;
    /**
     * pId of the first top-level catalog entry. Together with 0, it marks where the parent walks
     * through the tree stop.
     */
    private int roottMenuID;
    /**
     * Every node of the catalog tree in pre-order, rebuilt from cataList after each catalog reply.
     * Parent lookups by id search this list, because cataList holds only the visible rows.
     */
    private ArrayList<CourCataData.MessagemodelBean> ordinaryList;
    private EditText title_edit, detail_edit;

    /**
     * True from showPopupWindow until the popup is dismissed. CollectMineData uses it to refresh
     * an open popup instead of opening a second one.
     */
    public Boolean popWindowShow = false;

    /**
     * Runs timeRunable once a second to count watch time.
     */
    private Handler mhandle = new Handler();
    /**
     * Watch time of the current video in milliseconds. Each tick adds 1000, and the count goes
     * back to zero whenever a new video starts or a reload finishes.
     */
    private long currentMillis = 0;
    private Runnable timeRunable;
    /**
     * True while counting is stopped. timeRunable stops reposting itself while it is set, and the
     * resume paths restart the ticks only when it is set.
     */
    private boolean isPause = false;
    /**
     * Adapter position that the running watch time belongs to, or -1 when no video has started.
     */
    private int nowPlayindex = -1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and kept in rootView, which initView uses for
        // some of its lookups.
        rootView = inflater.inflate(R.layout.wc_home_ks, null, false);
        return rootView;
    }


    /**
     * Binds the views and wires the search box, the refresh handlers and the activity's reload
     * callback. initData attaches adapters to recyclerView and listView_tree, so this has to run
     * first. Registering with HomeActivity lets the activity call segExamReloadReload.
     */
    @Override
    protected void initView() {
        title_imgView = findViewById(R.id.title_imgView);
        liner_home_search = findViewById(R.id.linerLayout_home_search);
        searchView_home = findViewById(R.id.searchView);
        searchView_home.setOnQueryTextListener(this);
        search_mark = findViewById(R.id.search_mark);
        // setSearchHome reads searchView_home and search_mark, so both are looked up before it is
        // called.
        setSearchHome();
        text_class_mine = findViewById(R.id.text_class_mine);
        smartRefreshLayout = rootView.findViewById(R.id.smart_exam);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_ks_fragment);
        // Every autoplay call asks this same manager for the first and last visible positions.
        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        listView_tree = rootView.findViewById(R.id.listView_tree);
        clean_btn = findViewById(R.id.clean_btn);
        sure_btn = findViewById(R.id.sure_btn);
        listView_tree.setOnItemClickListener(this);
        menu_all = findViewById(R.id.menu_all);
        menu_tree = findViewById(R.id.menu_tree);
        menu_mark = findViewById(R.id.menu_mark);
        catalog_rl = findViewById(R.id.catalog_rl);
        magic_indicator = findViewById(R.id.magic_indicator);
        image_item_menu = findViewById(R.id.image_item_menu);
        smartRefresh();
        HomeActivity.setSegExamReloadListener(this);
    }

    /**
     * Pull-to-refresh restarts from page 1 with an empty list and nowPlayindex cleared, and
     * load-more asks for the next page. Both set isReloadData so that ExamData restarts autoplay
     * once the data arrives.
     */
    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                // The list is emptied and the adapter notified before the request goes out, so the
                // old rows disappear while the refresh runs.
                videoList.clear();
                mAdapter.notifyDataSetChanged();
                isReloadData = 1;
                nowPlayindex=-1;
                getMenuCourseData();
                // The catalog is refetched only while no top tab is chosen; otherwise the existing
                // sub-rows are left untouched.
                if(selectOneIndex == -1){
                    getCourseCatalogData();
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageIndex++;
                isReloadData = 1;
                getMenuCourseData();
            }
        });


    }

    /**
     * Creates the lists, attaches the adapters and the player listeners, builds the top tab row
     * and sends the first course and catalog requests. upArrList and backArrList are created here,
     * not where they are declared.
     */
    @Override
    protected void initData() {
        videoList = new ArrayList<>();
        catalogList = new ArrayList<>();
        cataList = new ArrayList<>();
        upArrList = new ArrayList<>();
        ordinaryList = new ArrayList<CourCataData.MessagemodelBean>();
        backArrList = new ArrayList<>();
        mAdapter = new CourseVideoAdapter(mContext, videoList);
        recyclerView.setAdapter(mAdapter);
        boo_type = true;
        mAdapter.setPlayNextItemListener(new CourseVideoAdapter.PlayNextItemListener() {
            @Override
            public void playNextItem(View view,int position) {
                //播放下一集
                Log.e("JZVD---2", "playNextItem: ----"+position+"-----" + AutoPlayUtils.positionInList);
                // When a video finishes, the list scrolls toward the next row if there is one. For
                // example, at position 4 of 5 rows, 5 is not below 5, so nothing scrolls. The next
                // video is then started by the idle-scroll autoplay listener.
                int jziPosition = position + 1;
                if (jziPosition < videoList.size())
                    recyclerView.smoothScrollToPosition(jziPosition);
            }
        });
        mAdapter.setStartItemListener(new CourseVideoAdapter.StartItemListener() {
            @Override
            public void startItem(View view, int position) {
                Log.e("JZVD---3", "playNowItem: ----"+position+"-----" + AutoPlayUtils.positionInList);
                // Tracks watch time per row. The first start begins the count. A start at a
                // different position first submits the previous row's time and then restarts from
                // zero. A start at the same position keeps the running count.
                if(nowPlayindex == -1){
                    nowPlayindex = position;
                    currentMillis = 0;
                    // Removing before posting keeps a single tick chain; two queued runnables
                    // would add 2000 ms each second.
                    mhandle.removeCallbacks(timeRunable);
                    mhandle.postDelayed(timeRunable, 1000);
                }else if(nowPlayindex!=position){
                    postRecordTime(nowPlayindex,currentMillis);
                    Log.e("JZVD---3", "playNowItem: "+nowPlayindex+"提交计时:"+currentMillis+"----"+position);
                    nowPlayindex = position;
                    currentMillis = 0;
                    mhandle.removeCallbacks(timeRunable);
                    mhandle.postDelayed(timeRunable, 1000);
                }
            }
        });
        mAdapter.setPlayingItemListener(new CourseVideoAdapter.PlayingItemListener() {
            @Override
            public void playNowItem(View view, int position) {
                // Resumes counting after a pause. When isPause is not set it does nothing, so a
                // chain that is already running is not doubled.
                if (isPause){
                    Log.e("JZVD---5", "重启计时-----");
                    isPause = false;
                    mhandle.postDelayed(timeRunable, 1000);
                }
            }
        });
        mAdapter.setPauseItemListener(new CourseVideoAdapter.PauseItemListener() {
            @Override
            public void pauseNowItem(View view,int position) {
                Log.e("JZVD---4", "pauseNowItem: ----"+position+"-----" + AutoPlayUtils.positionInList);
                // Stops the tick chain but keeps currentMillis, so the same total continues when
                // playback resumes.
                mhandle.removeCallbacks(timeRunable);
                isPause = true;
            }
        });
        mAdapter.setCollectClickListener(new CourseVideoAdapter.CollectClickListener() {
            @Override
            public void onCollectClick(View view, int position) {
                Log.e("点击adapter---- ", "点击收藏: ----"+position);
                // Starts the favorite flow. The course detail reply gives the folder id, then the
                // folder list is fetched, then the popup opens. couID keeps the course id as a
                // string for the add and remove requests.
                clickPosition = position;
                getCourDetailData(videoList.get(position).getCourseId());
                couID= ""+videoList.get(position).getCourseId();
            }
        });
        cataTreeListAdapter = new CataTreeAllListAdapter(mContext, cataList);
        listView_tree.setAdapter(cataTreeListAdapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                Log.e("KSFRAGMENT", "addOnChildAttachStateChangeListener");
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //每个对象离开底部view销毁后都走这个
                Log.e("KSFRAGMENT", "onChildViewDetachedFromWindow--------");
                // When a row scrolls off and its player holds the URL of the video now playing,
                // all players are released, unless that video is fullscreen.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        //自定义滑动监听器来触发视频自动播放逻辑
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("video页面","onScrollStateChanged");
                // Autoplay picks a row only when scrolling settles, using the range of visible
                // positions.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoPlayUtils.onScrollPlayInitPlayVideo(recyclerView, R.id.videoplayer, mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("video页面","onScrolled");
                if (dy != 0) {
                    AutoPlayUtils.onScrollReleaseAllVideos(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition(), 0.20F);//自定义列表中view区域隐藏超过0.2 全部释放 有些不需要 释放小屏模式
                }
            }
        });
        mAdapter.setOnItemClickListener(new CourseVideoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // backStates is set before the detail screen opens, so onPause releases playback
                // and submits the watch time.
                backStates = 1;
                Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                intent.putExtra("ID",""+videoList.get(position).getCourseId());
                mContext.startActivity(intent);
            }
        });
        presenter = new StudyDetailPresenter(this,this);
        //粗目录
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setSmoothScroll(true);
        comNaviAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null catalogList gives no tabs.
                return catalogList == null ? 0 : catalogList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(catalogList.get(index).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#707078"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E61B0C"));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tab passes its own index, which segmentOneClickAction uses to pick
                        // the entry in catalogList.
                        segmentOneClickAction(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#E61B0C"));
                indicator.setMode(1);
                return indicator;
            }
        };
        commonNavigator.setAdapter(comNaviAdapter);
        magic_indicator.setNavigator(commonNavigator);
        // Selecting page -1 leaves no tab highlighted until the user picks one.
        magic_indicator.onPageSelected(-1);
        getMenuCourseData();
        getCourseCatalogData();
        // StartTime only builds timeRunable. Nothing posts it until a video starts or a reload
        // completes.
        StartTime();
    }

    /**
     * Requests the whole catalog tree under cataPID, and the reply arrives in AllCatalogData. A
     * new EnglishPresenter is made for each call.
     */
    private void getCourseCatalogData() {
        Log.e("------video", "video课程目录----- getCourseCatalogData: ");
        Map<Object,Object> map = new HashMap<>();
        map.put("pid",""+cataPID);
        EnglishPresenter presenter = new EnglishPresenter(this);
        presenter.AllCatalogUrl("api/Course/GetAllCourseCatalogue", map);
    }

    /**
     * Builds the course-list request from the shared filter state: catalogID as typeid, search as
     * seachWd, and pageIndex. Each reload path sets those fields first and then calls this, and
     * the reply comes back through ExamData.
     */
    private void getMenuCourseData() {
        Map<Object,Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("type", "1");
        map.put("typeid",catalogID);
        map.put("seachWd",search);
        map.put("pageIndex",""+pageIndex);
        ExamPresenter presenter = new ExamPresenter(this);
        presenter.ExamUrl("api/Course/GetCourse", map);
    }
    /**
     * Fetches one course's detail through the shared StudyDetailPresenter, and StudyDetailData
     * continues the favorite flow.
     */
    private void getCourDetailData(int courseId) {
        Log.e("获取详情数据--------", "详情+;;;;;");
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("id",""+courseId);
        presenter.StudyDetailUrl("api/Course/getCourse", map);
    }

    /**
     * Handles a top tab click. It hides the tree panel, highlights the tab and rebuilds the
     * sub-rows. For a tab with children, row 1 is created when no rows exist, rebuilt for a
     * different tab or after a tree confirmation, and only reshown on a plain repeat click. For a
     * tab without children, all rows are removed. Every path ends with a fresh page-1 course
     * request for the new catalogID.
     */
    private void segmentOneClickAction(int index) {
        Log.e("当前目录不显示------", homeMenuRow+"----"+catalogList.size()+"----)))"+cataList.size()+"dianji="+index);
        //选中tabMenu的时候  隐藏树目录
        menu_tree.setVisibility(View.GONE);
        isShowTreeMenu = 0;
        image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
        image_item_menu.setImageBitmap(null);

        // onPageSelected followed by onPageScrolled with offset 0 moves the highlight and the
        // indicator line straight to the clicked tab.
        magic_indicator.onPageSelected(index);
        magic_indicator.onPageScrolled(index, 0, 0);
        Log.e("当前目录不显示------",""+catalogList.get(index).getChildren().size());
        if(catalogList.get(index).getChildren().size() >0){
            // A hidden menu_all means the rows are either absent or only hidden.
            if(menu_all.getVisibility() == View.GONE){
                Log.e("当前目录不显示------",homeMenuRow+"----"+catalogList.size()+"----)))"+cataList.size());
                // No rows exist yet, so this tab becomes the parent of row 1.
                if (homeMenuRow == 0){
                    catalogID = ""+catalogList.get(index).getId();
                    menu_all.setVisibility(View.VISIBLE);
                    backFormTree=0;
                    homeMenuRow = 1;
                    for(CourCataData.MessagemodelBean bean:catalogList.get(index).getChildren()){
                        Log.e("seg-one------",bean.getName()+"---"+bean.getId());
                    }
                    creatNextMenu((ArrayList<CourCataData.MessagemodelBean>)catalogList.get(index).getChildren());
                    selectOneIndex = index;
                }else{
                    Log.e("当前目录不显示 已经创建------",selectOneIndex+"---"+index);
                    // A different tab was clicked, so every existing row is dropped before row 1
                    // is built for it.
                    if(selectOneIndex != index){
                        catalogID = ""+catalogList.get(index).getId();
                        int num = homeMenuRow;
                        // Removes rows from the deepest one up. With homeMenuRow at 3, it removes
                        // views 3000, 2000 and 1000 and leaves homeMenuRow at 0.
                        for(int i=0;i<num;i++){
                            View exView = catalog_rl.findViewById(homeMenuRow*1000);
                            homeMenuRow = homeMenuRow-1;
                            catalog_rl.removeView(exView);
                        }
                        menu_all.setVisibility(View.VISIBLE);
                        homeMenuRow = 1;
                        for(CourCataData.MessagemodelBean bean:catalogList.get(index).getChildren()){
                            Log.e("seg-one------",bean.getName()+"---"+bean.getId());
                        }
                        creatNextMenu((ArrayList<CourCataData.MessagemodelBean>)catalogList.get(index).getChildren());
                        selectOneIndex = index;
                    }else{
                        Log.e("当前目录不显示 backFormTree ",""+backFormTree);
                        // The same tab was clicked after a tree confirmation, so the rows are
                        // rebuilt to match the confirmed path. Otherwise the rows already there
                        // are only shown again.
                        if (backFormTree == 1){
                            catalogID = ""+catalogList.get(index).getId();
                            int num = homeMenuRow;
                            for(int i=0;i<num;i++){
                                View exView = catalog_rl.findViewById(homeMenuRow*1000);
                                homeMenuRow = homeMenuRow-1;
                                catalog_rl.removeView(exView);
                            }
                            menu_all.setVisibility(View.VISIBLE);
                            homeMenuRow = 1;
                            for(CourCataData.MessagemodelBean bean:catalogList.get(index).getChildren()){
                                Log.e("seg-one------",bean.getName()+"---"+bean.getId());
                            }
                            creatNextMenu((ArrayList<CourCataData.MessagemodelBean>)catalogList.get(index).getChildren());
                            selectOneIndex = index;
                        }else{
                            menu_all.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }else{
                // The rows are visible, so row 1 is rebuilt for the clicked tab, whether or not it
                // is the same tab.
                catalogID = ""+catalogList.get(index).getId();
                selectOneIndex = index;
                Log.e("当前目录已经显示------",""+homeMenuRow);
                int num = homeMenuRow;
                for(int i=0;i<num;i++){
                    View exView = catalog_rl.findViewById(homeMenuRow*1000);
                    homeMenuRow = homeMenuRow-1;
                    catalog_rl.removeView(exView);
                }
                homeMenuRow = 1;
                creatNextMenu((ArrayList<CourCataData.MessagemodelBean>)catalogList.get(index).getChildren());
                //创建一个子目录
            }

        }else{
            for(CourCataData.MessagemodelBean bena:catalogList){
                Log.e("无数据--bena ------",""+bena.getName());
            }
            Log.e("segment下无更多数据------",index+")))"+homeMenuRow+"---"+catalogList.size()+"+++"+catalogList.get(index).getId()+"------"+catalogList.get(index).getName());
            catalogID = ""+catalogList.get(index).getId();
            selectOneIndex = index;
            // A tab without children leaves no sub-rows, so the counter goes back to 0 before the
            // container is emptied.
            homeMenuRow = 0;
            //移除所有的子目录
            removeNextMenu();
        }
        //查询数据
        Log.e("点击一级目录查询数据------", catalogID);
        // The list is cleared without notifying the adapter here; the view updates when ExamData
        // hands over the new data.
        pageIndex = 1;
        videoList.clear();
        getMenuCourseData();
    }

    /**
     * Adds row homeMenuRow to catalog_rl for the given children. Each child is stamped with
     * creatDeep equal to that row number, which segmentSubClickAction later compares with
     * homeMenuRow. The caller must set homeMenuRow first and pass a non-empty list, because the
     * first element is read for logging.
     */
    private void creatNextMenu(ArrayList<CourCataData.MessagemodelBean> message) {
        ArrayList<CourCataData.MessagemodelBean> next = message;
        Log.e("creatNextMenu---","getTurn-----"+next.get(0).getName());
        Log.e("creatNextMenu---","next-----"+""+next.size()+next);
        for(int i=0;i<next.size();i++){
            CourCataData.MessagemodelBean bean = next.get(i);
            Log.e("creatNextMenu->>>>>>>--",""+bean.getName()+"-----");
            bean.setCreatDeep(homeMenuRow);
        }
        View view= View.inflate(mContext, R.layout.catalog_item, null);
        Log.e("creatNextMenu-******--",""+homeMenuRow*1000);
        // The id encodes the row number; for example, row 2 gets 2000. Rows are found again by
        // this id, both for removal and by the tree confirmation.
        view.setId(homeMenuRow*1000);
        catalog_rl.addView(view);
        TextView textNum=(TextView)view.findViewById(R.id.num_tv);
        // Row n is labelled as level n+1, because the top tab row is level one. For example, row 1
        // shows formatInteger(2), the single numeral for two.
        textNum.setText(formatInteger(homeMenuRow+1)+"级目录");
        MyMagicIndicator subMagic_indicator = (MyMagicIndicator) view.findViewById(R.id.submagic_indicator);
        // The row's entries are stored on the indicator, so the tree confirmation can later find
        // an entry in it by id.
        subMagic_indicator.setDataArr(next);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setSmoothScroll(true);
        CommonNavigatorAdapter subNaviAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return next == null ? 0 : next.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(next.get(index).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#707078"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E61B0C"));
                simplePagerTitleView.setTextSize(17);
                int padding =  (int) UIUtil.dip2px(mContext,15);
                simplePagerTitleView.setPadding(padding,10,padding,10);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        segmentSubClickAction(subMagic_indicator,next,index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // Entries whose havenext is 1 get a dot badge, placed near the horizontal center
                // and just below the title's content.
                if(next.get(index).getHavenext() == 1){
                    ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
                    badgePagerTitleView.setBadgeView(badgeImageView);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CENTER_X, -UIUtil.dip2px(context, 3)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_BOTTOM, UIUtil.dip2px(context, 2)));
                }
                // setAutoCancelBadge(false) keeps the badge after the title is selected.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(Color.parseColor("#FBF4F4"));
                return wrapPagerIndicator;
            }
        };
        commonNavigator.setAdapter(subNaviAdapter);
        subMagic_indicator.setNavigator(commonNavigator);
        subMagic_indicator.onPageSelected(-1);
    }

    /**
     * Handles a click on an entry in a sub-row. It reloads page 1 for that entry and highlights
     * it, then adjusts the rows using the entry's creatDeep (turn): rows deeper than turn are
     * removed, and if the entry has children a new row turn+1 is built for them. Example: with
     * rows 1 to 3 shown, a click in row 1 on an entry with children gives num 2, removes 3000 and
     * 2000, then sets homeMenuRow to 2 and rebuilds row 2.
     */
    private void segmentSubClickAction(MyMagicIndicator indicator, ArrayList<CourCataData.MessagemodelBean> next, int index) {

        pageIndex = 1;
        catalogID = ""+next.get(index).getId();
        videoList.clear();
        getMenuCourseData();
        indicator.onPageSelected(index);
        indicator.onPageScrolled(index, 0, 0);
        Log.e("creatNextMenu---点击层级",next.get(index).getCreatDeep()+"-----");
        Log.e("当前homerow-----",homeMenuRow+"-----");
        int turn = next.get(index).getCreatDeep();
        if(next.get(index).getChildren().size()>0){
            // 有子目录
            if(turn == homeMenuRow){//同级
                // The click came from the deepest row, so nothing needs removing; the next row is
                // simply added.
                homeMenuRow = homeMenuRow+1;
                creatNextMenu((ArrayList<CourCataData.MessagemodelBean>)next.get(index).getChildren());
            }else{
                int num = homeMenuRow-turn;
                for(int i=0;i<num;i++){
                    View exView = catalog_rl.findViewById(homeMenuRow*1000);
                    homeMenuRow = homeMenuRow-1;
                    catalog_rl.removeView(exView);
                }
                homeMenuRow=homeMenuRow+1;
                creatNextMenu((ArrayList<CourCataData.MessagemodelBean>)next.get(index).getChildren());
            }
        }else{
            //没有子目录
            int num = homeMenuRow-turn;
            // For a leaf entry, the rows below the clicked one are removed and no new row is
            // added. A leaf in the deepest row gives num 0, so nothing is removed.
            for(int i=0;i<num;i++){
                View exView = catalog_rl.findViewById(homeMenuRow*1000);
                homeMenuRow = homeMenuRow-1;
                catalog_rl.removeView(exView);
            }
        }
    }


    /**
     * Clears every sub-row at once. Its caller sets homeMenuRow to 0 beforehand.
     */
    private void removeNextMenu() {
        Log.e("removeNextMenu-----",""+homeMenuRow);
        catalog_rl.removeAllViews();
    }


    private void setSearchHome() {
        // Adjusts the SearchView's internal children, which are found by their framework ids
        // through getIdentifier, and links keyboard visibility to the search_mark overlay.
        // Reflection reads private fields of SearchView and TextView. A failure there is caught,
        // and the view keeps its default look.
        int searchImgId = searchView_home.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchText = (ImageView) searchView_home.findViewById(searchImgId);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchText.getLayoutParams();

        int searchHintId = searchView_home.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchHintTx = (TextView) searchView_home.findViewById(searchHintId);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) searchHintTx.getLayoutParams();
        // The query text height is set to wrap its content.
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        searchHintTx.setLayoutParams(layoutParams1);
        // 去掉波浪线,
        if (searchView_home != null) {
            try {    //--拿到字节码
                Class<?> argClass = searchView_home.getClass();
                //--指定某个私有属性
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--设置修改
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView_home);
                //--设置控件背景
                mView.setBackgroundColor(Color.TRANSPARENT   );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //设置searchview的文字大小
        int id = searchView_home.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final TextView textView = (TextView) searchView_home.findViewById(id);
        textView.setTextSize(14);
        //闭合图标的点击事件
        @SuppressLint("ResourceType")
        int closeBtn = searchView_home.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        final ImageView destoryBtn = (ImageView) searchView_home.findViewById(closeBtn);
        // The close button clears the query and reloads the unfiltered first page with an autoplay
        // restart. The listener is attached only when the button reports itself clickable.
        if(destoryBtn.isClickable()){
            destoryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textView.setText(null);

                    search = "";
                    videoList.clear();
                    pageIndex = 1;
                    isReloadData = 1;
                    getMenuCourseData();

                }
            });
        }
        int plateId = searchView_home.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View plateBtn = searchView_home.findViewById(plateId);
        if (plateBtn != null) {
            int editId = plateBtn.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            final TextView editTx = plateBtn.findViewById(editId);

            try {
                // Sets the private cursor drawable resource on the query field. Any failure is
                // ignored, which leaves the default cursor.
                @SuppressLint({"DiscouragedPrivateApi", "SoonBlockedPrivateApi"}) Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(editTx, R.drawable.cursor_color);
            } catch (Exception ignored) {
            }
        }
        //判断软键盘是否弹出
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("keyBoardShow","键盘弹出");
                // search_mark covers the page while the keyboard is up. Tapping it goes through
                // onClick, which removes focus and hides the keyboard.
                search_mark.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("keyBoardShow","键盘收起");
                search_mark.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void setListener() {
        // Routes all the static buttons to onClick. Rows of the tree panel go to the AdapterView
        // onItemClick instead.
        text_class_mine.setOnClickListener(this);
        menu_all.setOnClickListener(this);
        menu_mark.setOnClickListener(this);
        image_item_menu.setOnClickListener(this);
        clean_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
        search_mark.setOnClickListener(this);
        title_imgView.setOnClickListener(this);
    }

    @Override
    public void examSearchText(String search) {
        // Resets the list and paging for a search sent from the activity, but sends no request and
        // does not store the passed text in search. The list fills again on the next request.
        videoList.clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 1;
        boo_type = true;
    }


    /**
     * Clicks from the ExamAdapter item listener need no action here.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick chain so that no tick runs after the fragment is destroyed. The pending
        // watch time is not submitted here.
        mhandle.removeCallbacks(timeRunable);
        Log.e("video页面","video页面销毁");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("video页面","video页面pause");
        // There are two cases. If backStates is 1, meaning another activity was opened from here,
        // the players are released and the count is submitted. Otherwise playback state is kept
        // for resuming, and counting stops only if a video had started.
        if(backStates==1){
            Log.e("video页面","backStates=="+backStates);
            Jzvd.releaseAllVideos();
            mhandle.removeCallbacks(timeRunable);
            isPause = true;
            // postRecordTime drops counts under 30 seconds, so short views are not submitted.
            postRecordTime(nowPlayindex,currentMillis);
        }else{
            //点击HOMR按钮 保存播放不能释放
            Jzvd.goOnPlayOnPause();
            if(nowPlayindex!=-1){
                mhandle.removeCallbacks(timeRunable);
                isPause = true;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("video页面","video页面onStop");
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("video页面","video页面onResume");
        // After returning from an activity opened here, counting restarts from zero and autoplay
        // picks a visible row. Otherwise, a video that was playing resumes, and the tick chain
        // restarts if onPause had stopped it.
        if(backStates==1){
            backStates = 0;
            Log.e("video页面","video页面onResume-backStates=1");
            currentMillis = 0;
            AutoPlayUtils.onScrollPlayInitPlayVideo(recyclerView, R.id.videoplayer, mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
        }else{
            Log.e("video页面","video页面onResume-nowPlayindex"+nowPlayindex);
            if(nowPlayindex!=-1){
                Jzvd.goOnPlayOnResume();
                if(isPause){
                    Log.e("video页面","video页面onResume-重启计时");
                    isPause = false;
                    mhandle.postDelayed(timeRunable, 1000);
                }
            }
        }
    }

    public void startPlayVideo(){
        Log.e("video页面","startPlayVideo start"+mLayoutManager.findFirstVisibleItemPosition());
        Log.e("video页面","startPlayVideo start"+mLayoutManager.findLastVisibleItemPosition());
        // Public hook that starts autoplay on the rows currently visible.
        AutoPlayUtils.onScrollPlayInitPlayVideo(recyclerView, R.id.videoplayer, mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
    }
    @Override  //viewpager左右滑动之后选中界面的监听。
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible and rows are loaded, counting restarts from zero and
        // autoplay starts. When the page is hidden, the players are released, the current count is
        // submitted and nowPlayindex is cleared, so the next start counts afresh.
        if (isVisibleToUser) {
            Log.e("video页面","video页面---显示了");
            Log.e("video页面","startPlayVideo"+mLayoutManager.findFirstVisibleItemPosition());
            Log.e("video页面","startPlayVideo"+mLayoutManager.findLastVisibleItemPosition());
            if(videoList.size() > 0){
                isPause = false;
                currentMillis = 0;
                mhandle.removeCallbacks(timeRunable);
                mhandle.postDelayed(timeRunable, 1000);
                AutoPlayUtils.onScrollPlayInitPlayVideo(recyclerView, R.id.videoplayer, mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
            }
        }else{
            Log.e("video页面","video页面---hidden");
            Jzvd.releaseAllVideos();
            postRecordTime(nowPlayindex,currentMillis);
            mhandle.removeCallbacks(timeRunable);
            nowPlayindex=-1;
        }
    }
    @Override // 生命周期方法监听
    public void onHiddenChanged(boolean hidden ){
        super.onHiddenChanged(hidden);
        // Only logs the change; playback and counting are handled in setUserVisibleHint.
        if (hidden) {
            Log.e("video页面","video页面---hidden");
        }else{
            Log.e("video页面","video页面---显示了");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item is handled here; handling is left to the superclass.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        //提交一个搜索查询。 输入法可以关闭， 但查询在此停止。
        search = query;
        searchView_home.clearFocus();    //搜索框失去焦点
        closePeek();
        videoList.clear();
        pageIndex = 1;
        isReloadData = 1;
        getMenuCourseData();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        //如果文本框的文本发生变化，则响应
        //当键盘关闭的时候也会调换
        return true;
    }
    //关闭键盘的方法
    private void closePeek() {
        // peekDecorView returns null before the window has a decor view. In that case there is no
        // token, and nothing is hidden.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the static buttons. image_item_menu opens and closes the tree panel,
        // clean_btn resets it and sure_btn confirms it. text_class_mine opens another activity, so
        // it sets backStates first.
        switch (view.getId()){
            case R.id.text_class_mine:
                backStates = 1;
                Intent intent = new Intent().setClass(mContext, MineActivity.class);
                startActivity(intent);
                break;
            case R.id.image_item_menu:
                menu_all.setVisibility(View.GONE);
                // Opening the tree with a catalog chosen expands the tree to that node. With no
                // catalog chosen, all tree state is dropped and the catalog is refetched for
                // AllCatalogData to fill. Opening also clears backFormTree.
                if(isShowTreeMenu == 0){
                    isShowTreeMenu = 1;
                    Glide.with(mContext).load(R.drawable.homt_bts).into(image_item_menu);
                    image_item_menu.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    backFormTree = 0;
                    Log.e("image_item_menu","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());
                    if(catalogID.length()>0){
                        locationTreeMenu(catalogID);
                    }else{
                        catalogList.clear();
                        cataList.clear();
                        ordinaryList.clear();
                        upArrList.clear();
                        backArrList.clear();
                        selectTreeIndex = -1;
                        getCourseCatalogData();
                    }
                    menu_tree.setVisibility(View.VISIBLE);
                }else{
                    isShowTreeMenu = 0;
                    image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
                    image_item_menu.setImageBitmap(null);
                    menu_tree.setVisibility(View.GONE);
                }
                break;
            case R.id.menu_mark:
                if(menu_all.getVisibility() == View.VISIBLE){
                    menu_all.setVisibility(View.GONE);
                }
                // Hides the rows and reloads page 1 of the current filter.
                pageIndex=1;
                videoList.clear();
                isReloadData = 1;
                getMenuCourseData();
                break;
            case R.id.search_mark:
                searchView_home.clearFocus();
                closePeek();
                break;
            case R.id.title_imgView:
                segExamReloadReload();
                break;

            case R.id.clean_btn:
                // Resets the tree by clearing every list and the selection, then refetching the
                // catalog. catalogID and the tab selection stay as they are.
                catalogList.clear();
                cataList.clear();
                ordinaryList.clear();
                upArrList.clear();
                backArrList.clear();
                selectTreeIndex = -1;
                getCourseCatalogData();
                break;
            case R.id.sure_btn:
                // Confirms the tree and closes the panel. With nothing selected, it clears the
                // catalog filter and the tab highlight without reloading. With a selection,
                // backArrList gets the path from the top-level ancestor down to the selection, and
                // that path is replayed through the tab row and the sub-rows.
                backFormTree = 1;
                menu_tree.setVisibility(View.GONE);
                isShowTreeMenu = 0;
                image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
                image_item_menu.setImageBitmap(null);
                if(selectTreeIndex == -1){
                    catalogID = "";
                    selectOneIndex = -1;
                    magic_indicator.onPageSelected(-1);
                }else{
                    backArrList.clear();
                    // backSuperModelWithSubModel fills the list from the front, so index 0 is the
                    // top-level node and the last index is the selection. For example, a
                    // third-level pick gives three entries.
                    backSuperModelWithSubModel(cataList.get(selectTreeIndex));
                    Log.e("sureAction---",""+backArrList);
                    for(CourCataData.MessagemodelBean bean:backArrList){
                        Log.e("sureAction- bean--",""+backArrList.size() + "---"+bean.getName()+"--"+bean.getId());
                    }
                    //执行跳转一级目录选择粗目录
                    CourCataData.MessagemodelBean selectModel = new CourCataData.MessagemodelBean();
                    // The tree and the tab row hold separate bean objects, so the top tab is
                    // matched by id, not by reference.
                    for(CourCataData.MessagemodelBean bean:catalogList){
                        if(bean.getId() == backArrList.get(0).getId()){
                            selectModel = bean;
                        }
                    }
                    int selectOneindex = catalogList.indexOf(selectModel);
                    Log.e("selectOneIndex is? ---","包含? = "+selectOneindex);
                    Log.e("select is? ---","测试"+catalogList.size()+")))"+cataList.size());
                    if(selectOneindex < catalogList.size()){
                        segmentOneClickAction(selectOneindex);
                    }
                    //打开细目录
                    //子目录显示范围
                    int subNum = backArrList.size()-1;
                    for(int i=0; i < subNum;i++){
                        int end = backArrList.size()-1;
                        int homerow = homeMenuRow;
                        Log.e("myMagic_is start ---",end+"----"+homerow+"-"+(i+1)+"--");
                        View exView = catalog_rl.findViewById((i+1)*1000);
                        Log.e("myMagic_isexView? ---",""+exView.getId());
                        MyMagicIndicator myMagic_is = exView.findViewById(R.id.submagic_indicator);
                        Log.e("myMagic_is? ---",""+myMagic_is.getDataArr().size());
                        CourCataData.MessagemodelBean selectSModel = new CourCataData.MessagemodelBean();
                        for(CourCataData.MessagemodelBean bean:myMagic_is.getDataArr()) {
                            if (bean.getId() == backArrList.get(i + 1).getId()) {
                                selectSModel = bean;
                            }
                        }
                        int selectSindex = myMagic_is.getDataArr().indexOf(selectSModel);
                        segmentSubClickAction(myMagic_is,myMagic_is.getDataArr(),selectSindex);
                    }
                    Log.e("end----select is? ---","测试"+catalogList.size()+")))"+cataList.size());
                }
                break;
            default:
                break;
        }
    }
    //树目录创建
    //上一级调转查询数据
    private ArrayList<CourCataData.MessagemodelBean> backArrList;
    /**
     * upArrList holds the ancestor path used to reopen tree branches. backArrList, declared just
     * above, holds the confirmed path from the top-level node down to the selection.
     */
    private ArrayList<CourCataData.MessagemodelBean> upArrList;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the clicked tree row and reshapes the visible list around it. Any other selected
        // row is cleared, and the clicked row flips, so a second click deselects it. The whole
        // tree is then collapsed and reopened along the path to the row. A selected row has its
        // ancestors and itself reopened, so its children show; a deselected row keeps only its
        // ancestors open.
        CourCataData.MessagemodelBean smodel = cataList.get(position);

        if(selectTreeIndex != position){
            if(selectTreeIndex != -1){
                cataList.get(selectTreeIndex).setSelected(false);
                if(smodel.getSelected()){
                    smodel.setSelected(false);
                    selectTreeIndex = -1;
                }else{
                    smodel.setSelected(true);
                    selectTreeIndex = position;
                }

            }else{
                if(smodel.getSelected()){
                    smodel.setSelected(false);
                    selectTreeIndex = -1;
                }else{
                    smodel.setSelected(true);
                    selectTreeIndex = position;
                }
            }
        }else{
            if(smodel.getSelected()){
                smodel.setSelected(false);
                selectTreeIndex = -1;
            }else{
                smodel.setSelected(true);
                selectTreeIndex = position;
            }
        }



        //重置目录 所有的conver----
        for(int i=0;i<cataList.size();i++){
            CourCataData.MessagemodelBean con_bean = cataList.get(i);
            Log.e("addSubw---bean---",con_bean.getName());
            removeDeleSubModelFromShowByModel(con_bean);
        }
        Log.e("重置cataList---",""+cataList.size()+"--");
        if(selectTreeIndex != -1){
            //添加上级目录//添加自己//添加下级目录
            upArrList.clear();
            addSuperModelWithSubModel(smodel);
        }else{
            // 移除上级目录 n移除自己（如果有下级 移除所有下级目录） //添加下级目录无
            upArrList.clear();
            addSuperModeNoMyselflWithSubModel(smodel);
        }
        Log.e(" addSupe---upArrList---",""+upArrList+"-----");

        // upArrList runs from the top-level ancestor downward, so each parent is reopened before
        // its child is looked up. Matching by id finds the bean that is now in cataList.
        for(CourCataData.MessagemodelBean bean:upArrList){

            Log.e(" 循环中 一层--now",""+bean.getName());
            CourCataData.MessagemodelBean smodel_index = new CourCataData.MessagemodelBean();
            for(CourCataData.MessagemodelBean model :cataList) {
                if (bean.getId() == model.getId()){
                    Log.e(" 循环中--now",""+model.getName());
                    smodel_index = model;
                }
            }
            Log.e(" 循环中--smodel",smodel_index.getName()+"//");
            addSubModelToShowByModel(smodel_index);
        }

        // Positions shifted during the rebuild, so the selection index is looked up again and the
        // selected flag is set by id.
        if(selectTreeIndex != -1){
            //跳转确定使用
            selectTreeIndex = cataList.indexOf(smodel);
            //同样的对象属性，简单的重置展示使用
            for(CourCataData.MessagemodelBean bean:cataList){
                if(bean.getId() == smodel.getId()){
                    bean.setSelected(true);
                }else{
                    bean.setSelected(false);
                }
            }
        }
        cataTreeListAdapter.notifyDataSetChanged();
    }


    /**
     * Flattens cataList's trees into ordinaryList in pre-order, with each parent before its
     * children. For example, A with children B and C gives A, B, C. The caller clears ordinaryList
     * first, because this only appends.
     */
    @SuppressLint("UseSparseArrays")
    private void getOrdinaryListData(){
        for(CourCataData.MessagemodelBean bean:cataList){
            if(bean.getChildren().size()>0){
                //加入总目录
                ordinaryList.add(bean);
                recursiveAllChildrens(bean.getChildren());
            }else{
                ordinaryList.add(bean);
            }
        }
    }
    /**
     * Recursive helper for one level of children, keeping the same pre-order.
     */
    private void recursiveAllChildrens(List<CourCataData.MessagemodelBean> smodel){
        for(CourCataData.MessagemodelBean bean:smodel){
            if(bean.getChildren().size()>0){
                //加入总目录
                ordinaryList.add(bean);
                recursiveAllChildrens(bean.getChildren());
            }else{
                ordinaryList.add(bean);
            }
        }
    }
    /**
     * Opens a row by inserting its children right after it in cataList, and reopens any child
     * whose open flag is still set. Children go in reverse at supIndex+1, so A, B, C are inserted
     * as C, then B, then A, and end up in the order A, B, C. Children already listed are not added
     * twice. If bean is not in cataList, indexOf gives -1, so the children go to the front.
     */
    private void addSubModelToShowByModel(CourCataData.MessagemodelBean bean) {
        //添加下面子目录到展示列表
        if(bean.getChildren().size() == 0){
            return;
        }

        for(CourCataData.MessagemodelBean b:bean.getChildren()){
            Log.e("addSubw---bean---",b.getName()+"-----");
        }
        int supIndex = cataList.indexOf(bean);
        Log.e("addSubw---supIndex---",""+supIndex);
        List<CourCataData.MessagemodelBean> reverse = bean.getChildren();
        for (int i = reverse.size()-1; i >= 0 ; i--) {
            CourCataData.MessagemodelBean b = reverse.get(i);
            Log.e("bean--- reverse ",""+b.getName());
            if(!cataList.contains(b)){
                Log.e("addSubModelToShow------","未包含---"+b.getName());
                cataList.add(supIndex+1,b);
                Log.e("addSubModelToShow------","未包含---"+cataList.size()+"(((***"+catalogList.size());
            }else{
                Log.e("当前目录已经显示------","已包含");
            }
            if(b.getOpen() && b.getChildren().size()>0){
                addSubModelToShowByModel(b);
            }
        }
        bean.setOpen(true);
        Log.e("addSubModelToShow------",""+cataList.size());
        for(CourCataData.MessagemodelBean b:cataList){
            Log.e("结束------",b.getName());
        }
    }
    /**
     * Closes a row by removing all its descendants from cataList depth-first and clearing the open
     * flag on it and on every descendant that has children. A leaf returns early and its flags are
     * left unchanged.
     */
    private void removeDeleSubModelFromShowByModel(CourCataData.MessagemodelBean bean) {
        //隐藏下面所有子目录从展示列表
        if(bean.getChildren().size() == 0){
            return;
        }
        for(CourCataData.MessagemodelBean sub:bean.getChildren()){
            removeDeleSubModelFromShowByModel(sub);
            cataList.remove(sub);
        }
        bean.setOpen(false);
    }
    /**
     * Puts bean, then each of its ancestors, at the front of upArrList, which gives the path from
     * the top-level node down to bean. Parents are found in ordinaryList by pId, and the walk
     * stops at pId 0 or at roottMenuID. The recursive call finds the parent already listed, so it
     * is not added twice.
     */
    private void addSuperModelWithSubModel(CourCataData.MessagemodelBean bean) {

        Log.e("addSuperModel------",""+bean.getName()+roottMenuID);
        if(!upArrList.contains(bean)){
            upArrList.add(0,bean);
        }
        if(bean.getpId() == 0 || bean.getpId() == roottMenuID){

        }else{
            for (CourCataData.MessagemodelBean b:ordinaryList) {
                if(b.getId() == bean.getpId()){
                    Log.e("addSuperModel------",""+b.getName());
                    upArrList.add(0,b);
                    addSuperModelWithSubModel(b);
                }
            }
        }
    }
    /**
     * Same ancestor walk, but without adding bean itself; it is used when the clicked row was just
     * deselected. Each level adds the entries whose id equals the current pId.
     */
    private void addSuperModeNoMyselflWithSubModel(CourCataData.MessagemodelBean bean) {

        Log.e("addSuperNoMyself------",""+bean.getName()+"---"+roottMenuID+"----"+bean.getpId());
        if(bean.getpId() == 0 || bean.getpId() == roottMenuID){

        }else{
            Log.e("addSuperNoMyself------","执行");
            for (CourCataData.MessagemodelBean b:ordinaryList) {
                Log.e("NoMyself--bean----",""+b.getName()+"--"+b.getId());
                if(b.getId() == bean.getpId()){
                    Log.e("addSuperNoMyself------",""+b.getName());
                    upArrList.add(0,b);
                    addSuperModeNoMyselflWithSubModel(b);
                }
            }
        }
    }
    /**
     * Same walk as addSuperModelWithSubModel, but it fills backArrList for the tree confirmation.
     */
    private void backSuperModelWithSubModel(CourCataData.MessagemodelBean bean) {

        if(!backArrList.contains(bean)){
            Log.e("没有包含??",""+bean.getName()+"---"+bean.getId());
            backArrList.add(0,bean);
        }
        if(bean.getpId() == 0 || bean.getpId() == roottMenuID){

        }else{
            for (CourCataData.MessagemodelBean b:ordinaryList) {
                if(b.getId() == bean.getpId()){
                    Log.e("backSuperModel------",""+b.getName());
                    backArrList.add(0,b);
                    backSuperModelWithSubModel(b);
                }
            }
        }
    }
    /**
     * Numeral characters for the digits 0 to 9, indexed by digit value.
     */
    static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * Place units indexed by how many digits follow a digit: index 0 for the last digit, 1 for
     * tens, 2 for hundreds, and so on.
     */
    static String[] units = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿",
            "十亿", "百亿", "千亿", "万亿"};
    /**
     * Turns a non-negative int into numeral characters with place units, one digit at a time from
     * the left. A zero digit is dropped when it is last or followed by another zero, and otherwise
     * written without a unit. Example: 105 gives the one numeral with the hundreds unit, then the
     * zero numeral, then five. 10 gives one with the tens unit and drops the 0. A minus sign would
     * fail in Integer.valueOf.
     */
    public static String formatInteger(int num) {
        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            int num1 =  Integer.valueOf(""+val[i]);
            boolean isZero = num1 == 0;
            // Digit i of len digits has len-1-i digits after it. For the first digit of 105 that
            // gives index 2, the hundreds unit.
            String unit = units[(len - 1) - i];
            if (isZero) {
                if (i == len - 1 || '0' == val[i + 1]) {
                    //not need process if this is the last digit or the next digit is 0
                    continue;
                } else {
                    //no unit
                    sb.append(numArray[num1]);
                }
            } else {
                sb.append(numArray[num1]);
                sb.append(unit);
            }
        }
        return sb.toString();
    }
    /**
     * Reopens the tree at the node whose id is the given string. It collapses everything, finds
     * the node in ordinaryList, reopens its path from the top-level ancestor, then marks it
     * selected. id must parse as an int, which holds for a catalogID built from getId.
     */
    private void locationTreeMenu(String id) {
        Log.e("locationTreeMenu1","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());
        for(int i=0;i<cataList.size();i++){
            CourCataData.MessagemodelBean con_bean = cataList.get(i);
            Log.e("location---bean---",con_bean.getName());
            removeDeleSubModelFromShowByModel(con_bean);
        }
        Log.e("重置location cataList---",""+cataList.size()+"--");
        Log.e("locationTreeMenu2","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());
        if(ordinaryList.size() <0){
            return;
        }
        CourCataData.MessagemodelBean smodel = new CourCataData.MessagemodelBean();
        for(CourCataData.MessagemodelBean bean:ordinaryList){
            if(bean.getId() == Integer.parseInt(id)){
                Log.e("locationModel------",""+bean.getName());
                smodel = bean;
            }
        }
        upArrList.clear();
        addSuperModelWithSubModel(smodel);
        Log.e("locationTreeMenu3","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());
        for(CourCataData.MessagemodelBean bean:upArrList){

            Log.e(" 循环中 一层--now",""+bean.getName());
            CourCataData.MessagemodelBean smodel_index = new CourCataData.MessagemodelBean();
            for(CourCataData.MessagemodelBean model :cataList) {
                if (bean.getId() == model.getId()){
                    Log.e(" 循环中--now",""+model.getName());
                    smodel_index = model;
                }
            }
            Log.e(" 循环中--smodel",smodel_index.getName()+"//");
            addSubModelToShowByModel(smodel_index);

        }
        Log.e("locationTreeMenu4","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());
        // indexOf is taken after the insertions, so the index matches the reshaped list.
        selectTreeIndex = cataList.indexOf(smodel);

        for(CourCataData.MessagemodelBean bean:cataList){
            if(bean.getId() == smodel.getId()){
                bean.setSelected(true);
            }else{
                bean.setSelected(false);
            }
        }

        cataTreeListAdapter.notifyDataSetChanged();
        Log.e("locationTreeMenu5","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());
    }


    //返回获取ExamData数据

    @Override
    public void ExamData(final String message) {
        //直接主线程刷新
            if (getActivity() != null) {
            // Handles the course-list reply, which may arrive off the main thread, by posting the
            // work to the UI thread. Nothing happens once the fragment has no activity, or when
            // the reply equals the fixed error string. Page 1 replaces videoList, and later pages
            // append to it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!message.equals("错误")) {
                        Gson gson = new Gson();
                        CodeData codeData = gson.fromJson(message, CodeData.class);
                        // Both the refresh and the load-more spinners stop for any parsed reply,
                        // whichever of them started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // getMessage is the reply's status code; only 1 is treated as success with
                        // data.
                        if(codeData.getMessage() == 1){
                            StudyData studyData = gson.fromJson(message, StudyData.class);
                            if(pageIndex == 1){
                                videoList=studyData.getMessagemodel();
                            }else{
                                videoList.addAll(studyData.getMessagemodel());
                            }
                            mAdapter.setData(videoList);
                            Log.e("请求完videoList----", "" + videoList.size());
                        }else{
                            mAdapter.notifyDataSetChanged();
                            // An empty later page steps pageIndex back and shows one toast, and an
                            // empty first page shows another.
                            if(pageIndex>1){
                                pageIndex--;
                                ToastAlone.show("暂无更多视频");
                            }else{
                                pageIndex=1;
                                ToastAlone.show("暂无视频");
                            }
                        }
                        Log.e("请求完videoList----", "" + isReloadData);
                        // For reloads that asked for it, autoplay and counting restart 550 ms
                        // later. The Timer thread only sends a message and then cancels itself;
                        // handler does the restart on the thread it is bound to.
                        if(isReloadData == 1){
                            isReloadData = 0;
                            if(videoList.size()>0){
                                Timer timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        Message message = new Message();
                                        message.what = COMPLETED; //标志消息
                                        handler.sendMessage(message);
                                        timer.cancel();
                                    }
                                };
                                timer.schedule(task, 550 ); //延时550ms
                            }
                        }else{
                            // Other replies reset the count and stop the ticks without submitting
                            // anything.
                            currentMillis = 0;
                            mhandle.removeCallbacks(timeRunable);
                        }
                    }
                }
            });
        }

    }
    /**
     * what code of the delayed autoplay message.
     */
    private static final int COMPLETED = 0;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. handleMessage restarts counting from zero and runs autoplay on the
     * visible rows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COMPLETED) {
                Log.e("执行通知----", "handleMessage");
                currentMillis = 0;
                mhandle.removeCallbacks(timeRunable);
                mhandle.postDelayed(timeRunable, 1000);
                AutoPlayUtils.onScrollPlayInitPlayVideo(recyclerView, R.id.videoplayer, mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
            }
        }
    };
    //返回获取AllCatalogData

    @Override
    public void AllCatalogData(final String message) {

        if (getActivity() != null) {
            // Handles the catalog tree reply on the UI thread. The JSON is parsed twice, so the
            // tab row (catalogList) and the tree panel (cataList) get separate bean objects;
            // ordinaryList is then rebuilt from cataList. roottMenuID comes from the first
            // top-level entry's pId.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!message.equals("错误")) {
                        Gson gson = new Gson();
                        CodeData codeData = gson.fromJson(message, CodeData.class);
                        Log.e("英语codeData------", "视频课程目录-----" +"  "+ message);
                        if(codeData.getMessage() == 1){
                            CourCataData courCataData = gson.fromJson(message, CourCataData.class);

                            //默认目录
                            catalogList = courCataData.getMessagemodel();
                            if(catalogList.size()>0){
                                roottMenuID = catalogList.get(0).getpId();
                            }
                            CourCataData cDataSource = gson.fromJson(message, CourCataData.class);
                            cataList = (ArrayList<CourCataData.MessagemodelBean>) cDataSource.getMessagemodel();
                            ordinaryList.clear();
                            getOrdinaryListData();
                            Log.e("全部所有的-cataList-----","全部所有cataList-----  "+ordinaryList);
                            for(CourCataData.MessagemodelBean bean:ordinaryList){
                                Log.e("全部所有的-bean-----","bean-----  "+bean.getName());
                            }
                            //先处理不显示状态
                            if(isShowTreeMenu == 0){
                                // The tab row is refreshed only while the tree panel is hidden,
                                // but the tree adapter is given the new list in either case.
                                comNaviAdapter.notifyDataSetChanged();
                            }
                            Log.e("英语-cataList-----","英语cataList-----  "+cataList);
                            cataTreeListAdapter.setDatas(cataList);
                        }

                    }
                }
            });
        }
    }



    /**
     * Called by HomeActivity and by the title image. When a catalog filter is set, it drops the
     * filter, hides both menus, clears the tab highlight, refetches the catalog and reloads page 1
     * with an autoplay restart. With no filter set, it does nothing.
     */
    @Override
    public void segExamReloadReload() {
        Log.e("segExamReload-----","考试cataList-----  ");
        if(catalogID.length()>0){
            if(menu_all.getVisibility() == View.VISIBLE){
                menu_all.setVisibility(View.GONE);
            }
            menu_tree.setVisibility(View.GONE);
            selectOneIndex = -1;
            magic_indicator.onPageSelected(-1);
            getCourseCatalogData();
            selectTreeIndex = -1;
            pageIndex=1;
            catalogID="";
            videoList.clear();
            isReloadData = 1;
            getMenuCourseData();
        }


    }

//弹窗
    private void showPopupWindow() {
        // Builds and shows the favorites popup over collect_list. It has two faces: the folder
        // list with a finish button, and a create form with a confirm button; creatCollectShow
        // tracks which face is showing. CollectMineData calls it only while popWindowShow is
        // false.
        popWindowShow = true;
        // 一个自定义的布局，作为显示的内容
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.new_collect_popup, null, false);
        // The last constructor argument makes the popup focusable, so the form's text fields can
        // take input.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //添加弹窗事件
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.Popupwindow);
        // The page is dimmed while the popup shows, and onDismiss restores alpha 1.
        backgroundAlpha(0.5f);
        window.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.wc_home_ks, null), Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindowShow = false;
                backgroundAlpha(1f);//弹框消失后，背景alpha变回1f
            }
        });
        TextView pop_title = contentView.findViewById(R.id.pop_title);
        TextView text_cancel = contentView.findViewById(R.id.text_cancel);
        text_confirm = contentView.findViewById(R.id.text_confirm);
        TextView finish_tv = contentView.findViewById(R.id.finish_tv);
        TextView new_tv = contentView.findViewById(R.id.new_tv);
        ListView mListView = contentView.findViewById(R.id.list_new_model);
        choose_ly = contentView.findViewById(R.id.choose_ly);
        creat_ly = contentView.findViewById(R.id.creat_ly);
        title_edit = contentView.findViewById(R.id.title_edit);
        detail_edit = contentView.findViewById(R.id.detail_edit);
        collectModelAdapter = new NewCollectModelAdapter(mContext, collect_list);
        mListView.setAdapter(collectModelAdapter);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the create form, cancel returns to the folder list; otherwise it closes the
                // popup.
                if(creatCollectShow){
                    choose_ly.setVisibility(View.VISIBLE);
                    creat_ly.setVisibility(View.GONE);
                    text_confirm.setVisibility(View.GONE);
                    creatCollectShow = false;
                }else{
                    window.dismiss();
                }
            }
        });

        new_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // Both fields must be non-blank after trimming. Then the fields lose focus, a back
                // key event is sent from a separate thread, and the create request goes out.
                // CollectCreatData returns the popup to the list and reloads it.
                String title = title_edit.getText().toString().trim();
                String detail = detail_edit.getText().toString().trim();
                if(title.equals("")){
                    ToastAlone.show("请填写收藏夹名称");
                }else if(detail.equals("")){
                    ToastAlone.show("请填写收藏夹描述");
                }else{
                    title_edit.clearFocus();
                    detail_edit.clearFocus();
                    new Thread() {
                        @Override
                        public void run() {
                            //模拟按下返回键
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        }
                    }.start();
                    creatCollectData(title, detail);
                }
            }
        });

        finish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Applies the choice and closes the popup. With no folder checked, the course is
                // removed from favorites (action 2); otherwise it is added to the checked folder
                // (action 1).
                if(isSelectCollect == -1){
                    collectActionType = 2;
                    delCourToCollect();
                }else{
                    collectActionType = 1;
                    int id = collect_list.get(isSelectCollect).getID();
                    addCourToCollect(""+id);
                }
                window.dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                //选中模板收藏
                //设置（已经选中其他需要排出选中自己） 未选中）
                if(isSelectCollect != position){
                    if(isSelectCollect != -1){ //已经选中其他
                        collect_list.get(isSelectCollect).setRecord_boo(false);
                        if( collect_list.get(position).getRecord_boo()){
                            collect_list.get(position).setRecord_boo(false);
                            isSelectCollect = -1;
                        }else{
                            collect_list.get(0).setRecord_boo(false);
                            collect_list.get(position).setRecord_boo(true);
                            isSelectCollect = position;
                        }

                    }else{
                        if( collect_list.get(position).getRecord_boo()){
                            collect_list.get(position).setRecord_boo(false);
                            isSelectCollect = -1;
                        }else{
                            collect_list.get(0).setRecord_boo(false);
                            collect_list.get(position).setRecord_boo(true);
                            isSelectCollect = position;
                        }
                    }
                }else{
                    if( collect_list.get(position).getRecord_boo()){
                        collect_list.get(position).setRecord_boo(false);
                        isSelectCollect = -1;
                    }else{
                        collect_list.get(0).setRecord_boo(false);
                        collect_list.get(position).setRecord_boo(true);
                        isSelectCollect = position;
                    }
                }
                collectModelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha is written to the activity's window attributes, so it applies to the whole
        // screen behind the popup.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void getMineCollectData(){
        // Requests the user's favorite folders, and the reply is handled in CollectMineData.
        Map<Object,Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        CollectPresenter presenter1 = new CollectPresenter(this);
        presenter1.CollectMineUrl("api/Favorite/GetFavoriteList", map);
    }

    private void creatCollectData(String title, String detail){

        // Creates a folder with the given name and description for the current user, and
        // CollectCreatData handles the reply.
        Map<Object,Object> map = new HashMap<>();
        map.put("Usn", spUtil.getString("usn", ""));
        map.put("Title",title);
        map.put("Range",detail);
        CollectCreatPresenter presenter1 = new CollectCreatPresenter(this);
        presenter1.CollectCreatUrl("http://learning.example:8081/api/Favorite/PostFavoriteAdd", map);
    }

    private void addCourToCollect(String id){
        // Adds the course in couID to the folder with the given id, with Type 0. CourCollectData
        // applies the result to the tapped row.
        Map<Object,Object> map = new HashMap<>();
        map.put("Usn", spUtil.getString("usn", ""));
        map.put("TypeID",couID);
        map.put("FavoriteID",id);
        map.put("Type","0");
        presenter.CourCollectUrl("http://learning.example:8081/api/Favorite/PostCollectionAdd", map);
    }

    private void delCourToCollect(){
        // Removes the course in couID from favorites with Type 0; no folder id is sent.
        Map<Object,Object> map = new HashMap<>();
        map.put("Usn", spUtil.getString("usn", ""));
        map.put("TypeID",couID);
        map.put("Type","0");
        presenter.CourCollectUrl("http://learning.example:8081/api/Favorite/PostCollectionDel", map);
    }


    @Override
    public void CollectCreatData(String message) {
        // Parses the status before switching to the UI thread. On success it returns the popup to
        // the folder list, empties the list and refetches the folders, which CollectMineData
        // refreshes in place because the popup is open. On failure the server's detail text is
        // shown.
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(message, CodeData.class);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() == 1){
                    closePeek();
                    choose_ly.setVisibility(View.VISIBLE);
                    creat_ly.setVisibility(View.GONE);
                    text_confirm.setVisibility(View.GONE);
                    creatCollectShow = false;
                    collect_list.clear();
                    collectModelAdapter.notifyDataSetChanged();
                    getMineCollectData();
                }else{
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });


    }

    @Override
    public void CollectMineData(String message) {

        // Builds collect_list from the folder reply and checks in advance the folder whose ID
        // equals couCollectID, storing its index in isSelectCollect. Entries are appended, so
        // callers clear collect_list before the request. The first reply opens the popup and later
        // ones refresh it; a reply without success does nothing.
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(message, CodeData.class);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() == 1){
                    MineCollectData mineCollectData = gson.fromJson(message, MineCollectData.class);
                    isSelectCollect = -1;
                    for (int i= 0;i<mineCollectData.getMessagemodel().size();i++){
                        CollectModelData dataSource = new CollectModelData();
                        Log.e("couCollectID","当前: "+couCollectID+"----"+mineCollectData.getMessagemodel().get(i).getID());
                        dataSource.setRecord_int(i);
                        dataSource.setTitle( mineCollectData.getMessagemodel().get( i ).getTitle());
                        dataSource.setID(mineCollectData.getMessagemodel().get( i ).getID());
                        if(dataSource.getID() == couCollectID){
                            dataSource.setRecord_boo(true);
                            isSelectCollect = i;
                        }else{
                            dataSource.setRecord_boo(false);
                        }
                        collect_list.add(dataSource);
                    }
                    if(!popWindowShow){
                        showPopupWindow();
                    }else{
                        collectModelAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    public void CourCollectData(String message) {

        // On success, marks the tapped row as collected (add) or not (remove) and swaps its icon
        // through the row view at clickPosition. On failure, shows the server's detail text.
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(message, CodeData.class);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() == 1){
                    if(collectActionType == 1){
                        videoList.get(clickPosition).setIsCollection(1);
                        View view_item = mLayoutManager.findViewByPosition(clickPosition);
                        ImageView imageafter =  view_item.findViewById(R.id.collect_img);
                        Glide.with((Context) mContext).load(R.drawable.cour_collects).into(imageafter);
                    }else{
                        videoList.get(clickPosition).setIsCollection(0);
                        View view_item = mLayoutManager.findViewByPosition(clickPosition);
                        ImageView imageafter =  view_item.findViewById(R.id.collect_img);
                        Glide.with((Context) mContext).load(R.drawable.video_collect_n).into(imageafter);
                    }

                }else{
                    ToastAlone.show(codeData.getMessageDetail());
                }
                Log.e("CourCollectData","刷新课程信息-------"+
                        videoList.get(clickPosition).getCourseName()+"--"
                );
            }
        });

    }

    @Override
    public void StudyDetailData(String message) {
        // Continues the favorite flow. It stores the course detail and its favorite folder id,
        // then clears and refetches the folder list.
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(message, CodeData.class);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() == 1){
                    StudyDetailData studyDetailData = gson.fromJson(message, StudyDetailData.class);
                    study_detail = studyDetailData.getMessagemodel();
                    couCollectID = study_detail.getFavoriteID();
                    Log.e("点击adapter---- ", "弹出视图: ----"+couCollectID+"----"+couID);
                    collect_list.clear();
                    getMineCollectData();
                }else{
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    private void StartTime() {
        // Builds the tick runnable: each run adds 1000 ms and reposts itself one second later
        // unless isPause is set. The start, reload and visibility paths remove any pending copy
        // before posting; the resume paths post only when isPause was set.
        timeRunable = new Runnable() {
            @Override
            public void run() {
                currentMillis+=1000;
                Log.e("JZVD-curreSecond--",""+ currentMillis+"--");
                if(!isPause){
                    mhandle.postDelayed(this, 1000);
                }
            }
        };
    }

    private void postRecordTime(int position,long currsecond){
        Log.e("video--","提交计时--"+currsecond);
        // Submits the watch time for the row at position. Nothing is sent for a negative position,
        // an empty list or a count under 30000 ms. For example, 29000 is dropped, and 45000 sends
        // sumTime 45, in whole seconds by integer division. course_item and endTime are sent as
        // fixed values.
        if( position<0 ||videoList.size()<1 || currsecond < 30*1000){
            //过滤错误/存在错误的提交
            return;
        }else{
            //封装提交参数
            Map<Object,Object> params = new HashMap<>();
            params.put("usn",""+spUtil.getString("usn",""));
            params.put("course_id",""+videoList.get(position).getCourseId());
            params.put("course_item","1");
            params.put("endTime","0");
            params.put("sumTime",""+(currsecond/1000));
            StudyVideoRecordPresenter studyVideoRecordPresenter = new StudyVideoRecordPresenter(this);
            studyVideoRecordPresenter.StudyVideoRecordUrl("http://learning.example:8081/api/Course/postUploadCourseTime", params);
        }
    }

    @Override
    public void StudyVideoRecordData(String message) {
        // The upload reply is only logged.
        Log.e("POST time","----"+message);
    }
}
