/*
 * Shows a paged list of courses filtered by a catalog id and a search word, with two ways to pick
 * the catalog. Top-level catalog nodes appear as tabs; choosing one that has children adds rows to
 * catalog_rl, one row per depth with view id 1000 × depth, and taps on a row narrow catalogID and
 * add or trim the deeper rows. A second panel shows the same catalog as a flat, expandable tree
 * list in cataList; confirming it walks the chosen node's ancestors and replays the matching tab
 * taps to rebuild the rows. Course and catalog requests go through EnglishPresenter, and their
 * JSON replies come back to EnglishCourData and CourCatalogData, which apply them on the UI
 * thread. The handlers share pageIndex, catalogID, search, homeMenuRow and the selection indices,
 * and initData relies on the views that initView looks up.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CataTreeAllListAdapter;
import com.mirilor.appacc.adapter.CourseEngAdapter;
import com.mirilor.appacc.adapter.DeskViewPageAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.CourCataData;
import com.mirilor.appacc.bean.StudyData;
import com.mirilor.appacc.mvp.presenter.study_mine.EnglishPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.EnglishContract;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.mirilor.appacc.mvp.view.activity.MineActivity;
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
 * The fragment is its own click, tree-item, presenter-view, reload and search listener, so each
 * callback below reads and writes the same fields.
 */
public class HomeXxFragment extends YxfzBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, EnglishContract.EnglishCourIView, EnglishContract.CourCatalogIView, HomeActivity.SegXXReloadListener, SearchView.OnQueryTextListener {

    /**
     * Holds the course rows; it is a RecyclerView laid out by a vertical LinearLayoutManager.
     */
    private RecyclerView mlistView;
    private View footView;
    private CourseEngAdapter courseEngAdapter;
    /**
     * Backing list for courseEngAdapter; on page 1 EnglishCourData replaces it with the reply's
     * list, so later clear and addAll calls act on that list.
     */
    private List<StudyData.MessagemodelBean> engCourseList;
    /**
     * Top-level catalog nodes that feed the tab strip; CourCatalogData replaces the whole list on
     * each catalog reply.
     */
    private List<CourCataData.MessagemodelBean> catalogList;
    private View rootView;
    /**
     * Panel that holds the sub-catalog rows; its visibility decides which branch
     * segmentOneClickAction takes.
     */
    private RelativeLayout menu_all;
    /**
     * menu_tree is the tree panel toggled by image_item_menu; menu_mark is the area that closes
     * menu_all and reloads courses when tapped.
     */
    private RelativeLayout menu_tree, menu_mark;
    private TextView sure_btn, clean_btn;
    private ListView listView_tree;
    private SmartRefreshLayout smartRefreshLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MagicIndicator magic_indicator;
    private CommonNavigatorAdapter comNaviAdapter;
    private ArrayList<Fragment> fragments;
    private DeskViewPageAdapter mAdapter;
    /**
     * One-based page number sent with each course request; load-more raises it and an empty or
     * failed page lowers it again.
     */
    private int pageIndex = 1;                     //页码
    /**
     * pId of the first top-level node; the ancestor walks stop when they reach a node whose parent
     * id equals it.
     */
    private int roottMenuID;
    private CataTreeAllListAdapter cataTreeListAdapter;
    /**
     * Rows currently shown in the tree list; nodes are inserted after their parent when expanded
     * and removed when collapsed, so indices shift.
     */
    private ArrayList<CourCataData.MessagemodelBean> cataList;
    //上面搜索
    private RelativeLayout liner_home_search;    //搜索
    private SearchView searchView_home;
    private View search_bg, search_mark;
    private TextView text_class_mine;
    private ImageView title_imgView, image_item_menu;
    /**
     * Search word sent as seachWd; it is set on query submit and reset to empty by the close
     * button.
     */
    private String search = "";
    /**
     * Unit suffix by digit position counted from the right; index 0 is empty because the ones
     * digit takes no unit.
     */
    static String units[] = {
            "", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"
    };

    /**
     * Chinese digit characters indexed by digit value 0–9.
     */
    static char numArray[] = {
            '零', '一', '二', '三', '四', '五', '六', '七', '八', '九'
    };
    /**
     * Id of the catalog used as the course filter, kept as a string; empty means no catalog
     * chosen, and many branches test its length.
     */
    private String catalogID = "";
    /**
     * Sent as pid in every catalog request; no code in this class assigns it after it is set to
     * empty.
     */
    private String cataPID = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so the root's layout params are not taken from the container.
        rootView = inflater.inflate(R.layout.wc_home_xx, null, false);
        return rootView;
    }

    @Override
    protected void initView() {
        title_imgView = findViewById(R.id.title_imgView);
        liner_home_search = findViewById(R.id.linerLayout_home_search);
        searchView_home = findViewById(R.id.searchView);
        searchView_home.setOnQueryTextListener(this);
        search_bg = findViewById(R.id.search_bg);
        search_mark = findViewById(R.id.search_mark);
        text_class_mine = findViewById(R.id.text_class_mine);
        smartRefreshLayout = rootView.findViewById(R.id.smart_eng);
        mlistView = rootView.findViewById(R.id.listView_eng_fragment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(linearLayoutManager);
        listView_tree = rootView.findViewById(R.id.listView_tree);
        clean_btn = findViewById(R.id.clean_btn);
        sure_btn = findViewById(R.id.sure_btn);
        listView_tree.setOnItemClickListener(this);
        menu_all = findViewById(R.id.menu_all);
        menu_tree = findViewById(R.id.menu_tree);
        menu_mark = findViewById(R.id.menu_mark);
        catalog_rl = findViewById(R.id.catalog_rl);
        // Must run after searchView_home is found above, because setSearchHome reaches into its
        // child views.
        setSearchHome();
        magic_indicator = findViewById(R.id.magic_indicator);
        image_item_menu = findViewById(R.id.image_item_menu);
        // Registers through a static setter on HomeActivity so the activity can call segXXReload.
        HomeActivity.setSegXXReloadListener(this);
    }

    @Override
    protected void initData() {
        engCourseList = new ArrayList<>();        //课程列表
        catalogList = new ArrayList<>();            //目录列表

        cataList = new ArrayList<>();        //树状目录列表

        // upArrList gathers an ancestor chain when the tree is expanded, ordinaryList holds every
        // node flattened, and backArrList holds the chain used on confirm.
        upArrList = new ArrayList<>();       //树状目录记录上级用
        ordinaryList = new ArrayList<>();    //普通的列表
        backArrList = new ArrayList<>();
        // Attaches the pull and load-more listeners before any data arrives.
        smartRefresh();
        courseEngAdapter = new CourseEngAdapter(mContext, engCourseList);
        mlistView.setAdapter(courseEngAdapter);

        cataTreeListAdapter = new CataTreeAllListAdapter(mContext, cataList);
        listView_tree.setAdapter(cataTreeListAdapter);

        courseEngAdapter.setOnItemClickListener(new CourseEngAdapter.ItemClickListener() {
            //学习课程详情

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                // Passes the course id as a string extra under "ID".
                intent.putExtra("ID", "" + engCourseList.get(position).getCourseId());
                mContext.startActivity(intent);
            }
        });

        //第一目录数据
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setSmoothScroll(true);
        comNaviAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // catalogList is replaced by each catalog reply, so the count is read live and
                // notifyDataSetChanged in CourCatalogData rebuilds the tabs.
                return catalogList == null ? 0 : catalogList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The title is read from catalogList when the view is built, so the tabs show the
                // list held at the last notify.
                simplePagerTitleView.setText(catalogList.get(index).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#707078"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E61B0C"));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab position at build time and is used as an index into
                        // catalogList.
                        segmentOneClickAction(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#E61B0C"));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        };
        commonNavigator.setAdapter(comNaviAdapter);
        magic_indicator.setNavigator(commonNavigator);
        // Starts with no tab highlighted, matching selectOneIndex -1.
        magic_indicator.onPageSelected(-1);

        // Loads page 1 with an empty catalogID and the catalog tree at the same time; the two
        // replies are handled on their own.
        getMenuCourseData();
        getCourseCatalogData();
    }

    /**
     * Pull-down restarts at page 1 and reloads the catalog only when no top tab is selected, so
     * the list that selectOneIndex points into is not replaced under a selected tab.
     */
    private void smartRefresh() {// 上下拉监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                getMenuCourseData();
                if (selectOneIndex == -1) {
                    getCourseCatalogData();
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page; EnglishCourData appends it or steps pageIndex back when
                // nothing comes.
                pageIndex = pageIndex + 1;
                getMenuCourseData();
            }
        });
    }

    /**
     * Handles a tap on a first-level tab. It closes the tree panel, highlights the tab, rebuilds
     * or reuses the sub-catalog rows, and reloads page 1 of courses for catalogID, except while
     * the tree confirm replays clicks.
     */
    private void segmentOneClickAction(int index) {
        //点击一级目录
        menu_tree.setVisibility(View.GONE);
        // Closes the tree panel and puts the toggle icon back in its closed state, the same steps
        // the other close paths use.
        isShowTreeMenu = 0;
        image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
        image_item_menu.setImageBitmap((null));

        // onPageScrolled with offset 0 snaps the line indicator onto the tab, since no pager
        // scroll moves it.
        magic_indicator.onPageSelected(index);
        magic_indicator.onPageScrolled(index, 0, 0);
        // Whether the tapped node has children decides if a second-level row is needed.
        if (catalogList.get(index).getChildren().size() > 0) {
            if (menu_all.getVisibility() == View.GONE) {
                Log.e("当前目录不显示------", "" + homeMenuRow);
                // homeMenuRow 0 means no rows exist yet; setting it to 1 before creatNextMenu
                // gives the new row id 1000 and the label 二级目录.
                if (homeMenuRow == 0) {
                    catalogID = "" + catalogList.get(index).getId();
                    menu_all.setVisibility(View.VISIBLE);
                    backFormTree = 0;
                    homeMenuRow = 1;
                    for (CourCataData.MessagemodelBean message : catalogList.get(index).getChildren()) {
                        Log.e("seg-one------", message.getName() + "---" + message.getId());
                    }
                    creatNextMenu((ArrayList<CourCataData.MessagemodelBean>) catalogList.get(index).getChildren());
                    selectOneIndex = index;
                } else {
                    Log.e("当前目录不显示 已经创建------", selectOneIndex + "---" + index);
                    // Rows exist from another tab, so they are torn down and rebuilt from this
                    // tab's children.
                    if (selectOneIndex != index) {
                        catalogID = "" + catalogList.get(index).getId();
                        // The count is copied first because homeMenuRow drops inside the loop;
                        // with homeMenuRow 3 it removes the rows with ids 3000, 2000 and 1000, in
                        // that order.
                        int homerow = homeMenuRow;
                        for (int i = 0; i < homerow; i++) {
                            View exView = catalog_rl.findViewById(1000 * (homeMenuRow));
                            homeMenuRow = homeMenuRow - 1;
                            catalog_rl.removeView(exView);
                        }
                        menu_all.setVisibility(View.VISIBLE);
                        homeMenuRow = 1;
                        for (CourCataData.MessagemodelBean message : catalogList.get(index).getChildren()) {
                            Log.e("seg-one------", message.getName() + "---" + message.getId());
                        }
                        creatNextMenu((ArrayList<CourCataData.MessagemodelBean>) catalogList.get(index).getChildren());
                        selectOneIndex = index;
                    } else {
                        Log.e("当前目录不显示 backFormTree ", "" + backFormTree);
                        // After a tree confirm (backFormTree 1) the same tab still rebuilds,
                        // because the confirm replays the row taps from row 1.
                        if (backFormTree == 1) {
                            catalogID = "" + catalogList.get(index).getId();
                            int homerow = homeMenuRow;
                            for (int i = 0; i < homerow; i++) {
                                View exView = catalog_rl.findViewById(1000 * (homeMenuRow));
                                homeMenuRow = homeMenuRow - 1;
                                catalog_rl.removeView(exView);
                            }
                            menu_all.setVisibility(View.VISIBLE);
                            homeMenuRow = 1;
                            for (CourCataData.MessagemodelBean message : catalogList.get(index).getChildren()) {
                                Log.e("seg-one------", message.getName() + "---" + message.getId());
                            }
                            creatNextMenu((ArrayList<CourCataData.MessagemodelBean>) catalogList.get(index).getChildren());
                            selectOneIndex = index;
                        } else {
                            // Same tab reopened with its rows kept; catalogID is not changed, so
                            // the reload below keeps the deeper catalog picked earlier.
                            menu_all.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else {
                // The panel is already open, so every tap rebuilds row 1 from the tapped tab, even
                // for the tab already selected.
                catalogID = "" + catalogList.get(index).getId();
                selectOneIndex = index;
                Log.e("当前目录已经显示------", "" + homeMenuRow);
                int homerow = homeMenuRow;
                for (int i = 0; i < homerow; i++) {
                    View exView = catalog_rl.findViewById(1000 * (homeMenuRow));
                    homeMenuRow = homeMenuRow - 1;
                    catalog_rl.removeView(exView);
                }

                homeMenuRow = 1;
                creatNextMenu((ArrayList<CourCataData.MessagemodelBean>) catalogList.get(index).getChildren());
            }

        } else {
            // A tab without children needs no rows: removeNextMenu clears them all and homeMenuRow
            // 0 makes the next tab with children start from scratch.
            catalogID = "" + catalogList.get(index).getId();
            selectOneIndex = index;
            homeMenuRow = 0;
            removeNextMenu();
        }
        Log.e("点击一级目录查询数据------", catalogID);
        // Each path restarts the list at page 1; the request is skipped while replayingTree is
        // set.
        pageIndex = 1;
        engCourseList.clear();
        courseEngAdapter.notifyDataSetChanged();
        getMenuCourseData();
    }

    /**
     * Number of sub rows now in catalog_rl, which equals the depth of the deepest one; the row at
     * depth d has view id 1000 × d.
     */
    private int homeMenuRow = 0;

    private void getMenuCourseData() {
        // Skipped while the tree confirm replays taps, so the replay sends one request at its end
        // instead of one per replayed tap.
        if (replayingTree) return;
        // Sends the stored usn, type 2, the catalog filter, the search word and the page; a new
        // presenter is made per call and the reply lands in EnglishCourData.
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("type", "2");
        map.put("typeid", "" + catalogID);
        map.put("seachWd", "" + search);
        map.put("pageIndex", "" + pageIndex);
        EnglishPresenter presenter = new EnglishPresenter((EnglishContract.EnglishCourIView) this);
        presenter.EnglishCourUrl("api/Course/GetCourse", map);
    }

    /*加载目录数据*/
    private void getCourseCatalogData() {
        Log.e("英语------", "英语课程目录----- getCourseCatalogData: ");
        Map<Object, Object> map = new HashMap<>();
        map.put("pid", cataPID);
        // The reply arrives in CourCatalogData, which refills both catalogList and cataList.
        EnglishPresenter presenter = new EnglishPresenter((EnglishContract.CourCatalogIView) this);
        presenter.CourCatalogUrl("api/Course/GetEnglishCourseCatalogue", map);
    }

    @Override
    protected void setListener() {
        title_imgView.setOnClickListener(this);
        text_class_mine.setOnClickListener(this);
        menu_all.setOnClickListener(this);
        menu_mark.setOnClickListener(this);
        image_item_menu.setOnClickListener(this);
        clean_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
        search_mark.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title image does the same reset the activity triggers through segXXReload.
            case R.id.title_imgView:
                segXXReload();
                break;
            case R.id.menu_mark:
                // Tapping outside hides the row panel and reloads page 1 with whatever catalogID
                // the rows last set.
                if (menu_all.getVisibility() == View.VISIBLE) {
                    menu_all.setVisibility(View.GONE);
                }
                pageIndex = 1;
                engCourseList.clear();
                getMenuCourseData();
                break;
            case R.id.text_class_mine:
                startActivity(new Intent().setClass(mContext, MineActivity.class));
                break;
            case R.id.search_mark:
                // search_mark is shown only while the keyboard is up; tapping it drops focus and
                // hides the keyboard.
                searchView_home.clearFocus();
                closePeek();
                break;
            case R.id.image_item_menu:
                menu_all.setVisibility(View.GONE);
                // isShowTreeMenu 0 means the tree panel is closed, so this branch opens it.
                if (isShowTreeMenu == 0) {
                    isShowTreeMenu = 1;
                    Glide.with(mContext)
                            .load(R.drawable.homt_bts)
                            .into(image_item_menu);
                    image_item_menu.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    menu_tree.setVisibility(View.VISIBLE);
                    backFormTree = 0;
                    // With a catalog chosen, the tree is expanded down to it; otherwise all lists
                    // and the selection are reset and the tree is fetched again.
                    if (catalogID.length() > 0) {
                        locationTreeMenu(catalogID);
                    } else {
                        catalogList.clear();
                        cataList.clear();
                        upArrList.clear();
                        ordinaryList.clear();
                        backArrList.clear();
                        selectTreeIndex = -1;
                        getCourseCatalogData();
                    }

                } else {
                    isShowTreeMenu = 0;
                    image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
                    image_item_menu.setImageBitmap((null));
                    menu_tree.setVisibility(View.GONE);
                }
                break;
            case R.id.clean_btn:
                // Clears the tree's expansion and selection by refetching; catalogID and the
                // course list are left alone.
                catalogList.clear();
                cataList.clear();
                upArrList.clear();
                ordinaryList.clear();
                backArrList.clear();
                selectTreeIndex = -1;
                getCourseCatalogData();
                break;
            case R.id.sure_btn:  //点击树状目录确定后事件
            {
                // Tells segmentOneClickAction to rebuild rows even when the replayed tab is the
                // one already selected.
                backFormTree = 1;
                menu_tree.setVisibility(View.GONE);
                isShowTreeMenu = 0;
                image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
                image_item_menu.setImageBitmap((null));
                if (selectTreeIndex == -1) {

                    // Nothing selected in the tree clears the catalog filter and tab highlight;
                    // this path sends no course request and leaves the rows in place.
                    catalogID = "";
                    selectOneIndex = -1;
                    magic_indicator.onPageSelected(-1);

                } else {
                    // Builds the chain from the top-level ancestor down to the selected node; a
                    // node C under B under A gives [A, B, C].
                    backArrList.clear();
                    CourCataData.MessagemodelBean temBean = cataList.get(selectTreeIndex);
                    backSuperModelWithSubModel(temBean);
                    Log.e("sureAction---", "" + backArrList);
                    for (CourCataData.MessagemodelBean bean : backArrList) {
                        Log.e("sureAction- bean--", backArrList.size() + "---" + bean.getName() + "--" + bean.getId());
                    }
                    // The tab list and the tree list hold separate objects, so the top-level match
                    // is by id; indexOf gives -1 when no id matches.
                    CourCataData.MessagemodelBean lastBean = new CourCataData.MessagemodelBean();
                    for (CourCataData.MessagemodelBean bean : catalogList) {
                        if (bean.getId() == backArrList.get(0).getId()) {
                            lastBean = bean;
                        }
                    }
                    // This local shadows the field; the field itself is set inside
                    // segmentOneClickAction.
                    int selectOneIndex = catalogList.indexOf(lastBean);
                    Log.e("selectOneIndex is? ---", "包含? = " + selectOneIndex);
                    Log.e("select is? ---", "测试" + catalogList.size() + ")))" + cataList.size());
                    // Suppresses the course requests in segmentOneClickAction and
                    // segmentSubClickAction during the replay.
                    replayingTree = true;
                    if (selectOneIndex < catalogList.size()) {
                        segmentOneClickAction(selectOneIndex);
                    }

                    // Replays one row per deeper chain level: for [A, B, C], row 1000 gets the tap
                    // on B, which adds row 2000 when B has children, and row 2000 gets the tap on
                    // C.
                    for (int i = 0; i < backArrList.size() - 1; i++) {
                        Log.e("myMagic_is start ---", backArrList.size() - 1 + "----" + homeMenuRow + "-" + (i + 1) + "--");
                        View exView = catalog_rl.findViewById(1000 * (i + 1));
                        Log.e("myMagic_isexView? ---", "" + exView.getId());
                        MyMagicIndicator myMagicIndicator = (MyMagicIndicator) exView.findViewById(R.id.submagic_indicator);
                        Log.e("myMagic_is? ---", "" + myMagicIndicator.getDataArr().size());
                        CourCataData.MessagemodelBean lastModel = new CourCataData.MessagemodelBean();
                        // Row nodes come from the tab-side objects, so the chain node is matched
                        // by id among the row's stored data.
                        for (CourCataData.MessagemodelBean bean : myMagicIndicator.getDataArr()) {
                            if (bean.getId() == backArrList.get(i + 1).getId()) {
                                lastModel = bean;
                            }
                        }

                        int selectIndex = myMagicIndicator.getDataArr().indexOf(lastModel);
                        segmentSubClickAction(myMagicIndicator, myMagicIndicator.getDataArr(), selectIndex);
                    }
                    // After the replay catalogID holds the deepest chain node, and this single
                    // request loads its courses.
                    replayingTree = false;
                    getMenuCourseData();
                    Log.e("end----select is? ---", "测试" + catalogList.size() + ")))" + cataList.size());
                }

            }
            break;
            default:
                break;
        }
    }

    // ----------处理层级显示情况----------
    private ArrayList<CourCataData.MessagemodelBean> backArrList;
    /**
     * Index of the highlighted top tab in catalogList, or -1 for none.
     */
    private int selectOneIndex = -1;
    /**
     * Index of the selected row in cataList, or -1; since rows shift when the tree expands, it is
     * recomputed with indexOf after each change.
     */
    private int selectTreeIndex = -1;
    /**
     * 1 while the tree panel is open; catalog replies refresh the tab strip only while it is 0.
     */
    private int isShowTreeMenu = 0;
    /**
     * Set to 1 by a tree confirm and back to 0 when the tree opens or rows are built fresh.
     */
    private int backFormTree = 0;
    private boolean replayingTree = false;
    /**
     * Container for the sub-catalog rows, looked up by their 1000 × depth ids.
     */
    private LinearLayout catalog_rl;

    /**
     * Callers must set homeMenuRow to the new row's depth first, and data must not be empty
     * because the log reads element 0; both callers check the child count before calling.
     */
    private void creatNextMenu(final ArrayList<CourCataData.MessagemodelBean> data) {
        final MyMagicIndicator subMagic_indicator;//下级目录
        Log.e("creatNextMenu---", "getTurn-----" + data.get(0).getName());
        Log.e("creatNextMenu---", "next-----" + data.size() + (ArrayList) data);
        for (int i = 0; i < data.size(); i++) {
            CourCataData.MessagemodelBean bean = data.get(i);
            Log.e("creatNextMenu->>>>>>>--", bean.getName() + "-----");
            // Stamps each node with its row depth so segmentSubClickAction knows how many rows lie
            // below a tapped node.
            bean.setCreatDeep(homeMenuRow);
        }
        View inflateView = ((View.inflate(mContext, R.layout.catalog_item, null)));
        Log.e("creatNextMenu-******--", "" + homeMenuRow * 1000);
        // The id lets later code find and remove this row with catalog_rl.findViewById.
        inflateView.setId(1000 * homeMenuRow);

        catalog_rl.addView(inflateView);
        //目录序列显示（一级目录 二级目录 三级目录 以此类推）
        TextView num_tv = (TextView) inflateView.findViewById(R.id.num_tv);
        // Top tabs count as level one, so row depth d is labelled level d + 1; row 1 reads 二级目录.
        num_tv.setText(formatInteger(homeMenuRow + 1) + "级目录");

        subMagic_indicator = (MyMagicIndicator) inflateView.findViewById(R.id.submagic_indicator);
        // The row keeps its nodes so the tree confirm can match chain nodes against them.
        subMagic_indicator.setDataArr((ArrayList<CourCataData.MessagemodelBean>) data);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setSmoothScroll(true);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data == null ? 0 : data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(data.get(index).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#707078"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E61B0C"));
                simplePagerTitleView.setTextSize(17);
                int padding = UIUtil.dip2px(mContext, 15);
                // Horizontal padding is 15 dp and vertical padding is a raw 10 px.
                simplePagerTitleView.setPadding(padding, 10, padding, 10);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        segmentSubClickAction(subMagic_indicator, data, index);

                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // A havenext of 1 puts a red dot 3 dp left of the title's centre and 2 dp below
                // its content; other values show no badge.
                int badgeCount = data.get(index).getHavenext();
                if (badgeCount == 1) {
                    ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
                    badgePagerTitleView.setBadgeView(badgeImageView);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CENTER_X, -UIUtil.dip2px(context, 3)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_BOTTOM, UIUtil.dip2px(context, 2)));
                }
                // Keeps the dot when the tab is selected.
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
        commonNavigator.setAdapter(navigatorAdapter);
        subMagic_indicator.setNavigator(commonNavigator);
        // The new row starts with no tab highlighted.
        subMagic_indicator.onPageSelected(-1);

    }

    private void segmentSubClickAction(MyMagicIndicator myMagicIndicator, ArrayList<CourCataData.MessagemodelBean> data2, int index) {
        pageIndex = 1;
        // Narrows the filter to the tapped node and reloads page 1 at once, before the rows are
        // adjusted.
        catalogID = "" + data2.get(index).getId();
        engCourseList.clear();
        courseEngAdapter.notifyDataSetChanged();
        getMenuCourseData();
        myMagicIndicator.onPageSelected(index);
        myMagicIndicator.onPageScrolled(index, 0, 0);
        Log.e("creatNextMenu---点击层级", "" + data2.get(index).getCreatDeep() + "-----");
        Log.e("当前homerow-----", "" + homeMenuRow + "-----");

        // Depth of the row that holds the tapped node, stamped in creatNextMenu.
        int sameDeep = data2.get(index).getCreatDeep();

        if (data2.get(index).getChildren().size() > 0) {
            // A tap in the deepest row just appends a row for the node's children.
            if (sameDeep == homeMenuRow) {
                homeMenuRow = homeMenuRow + 1;
                creatNextMenu((ArrayList<CourCataData.MessagemodelBean>) data2.get(index).getChildren());
            } else {
                // A tap in a shallower row first drops the rows below it: with homeMenuRow 3 and a
                // tap in row 1, differ 2 removes rows 3000 and 2000, then row 2000 is built again
                // for the new children.
                int differ = homeMenuRow - sameDeep;
                for (int i = 0; i < differ; i++) {
                    View exView = catalog_rl.findViewById(1000 * (homeMenuRow));
                    homeMenuRow = homeMenuRow - 1;
                    catalog_rl.removeView(exView);
                }
                homeMenuRow = homeMenuRow + 1;
                creatNextMenu((ArrayList<CourCataData.MessagemodelBean>) data2.get(index).getChildren());
            }

        } else {
            // A leaf trims the rows below its own row; in the deepest row differ is 0 and nothing
            // is removed.
            int differ = homeMenuRow - sameDeep;
            for (int i = 0; i < differ; i++) {
                View exView = catalog_rl.findViewById(1000 * (homeMenuRow));
                homeMenuRow = homeMenuRow - 1;
                catalog_rl.removeView(exView);
            }
        }

    }

    private void removeNextMenu() {
        Log.e("removeNextMenu-----", "" + homeMenuRow);
        // Removes every row whatever homeMenuRow says; the caller resets homeMenuRow.
        catalog_rl.removeAllViews();
    }

    //获取数据后返回结果
    @Override
    public void EnglishCourData(String corData) {
        // A detached fragment drops the reply, and the work moves to the UI thread because it
        // touches views and adapters.
        if (null == getActivity()) return;
        final String message = corData;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply of 错误 only rolls back a load-more page and ends the spinners.
                if (!message.equals("错误")) {
                    Gson gson = new Gson();
                    // Parses once to read the status; only a status of 1 goes on to the full
                    // StudyData parse.
                    CodeData codeData = gson.fromJson(message, CodeData.class);
                    if (codeData.getMessage() == 1) {
                        StudyData studyData = gson.fromJson(message, StudyData.class);

                        if (pageIndex == 1) {
                            // Page 1 replaces the list, which also drops any rows left from an
                            // earlier filter.
                            engCourseList = studyData.getMessagemodel();
                        } else {
                            engCourseList.addAll(studyData.getMessagemodel());
                        }

                        courseEngAdapter.setData(engCourseList);
                    } else {
                        // An empty later page steps pageIndex back so the next load-more asks for
                        // the same page again; an empty first page just reports no English
                        // courses.
                        if (pageIndex > 1) {
                            pageIndex--;
                            ToastAlone.show("暂无更多课程");
                        } else {
                            pageIndex = 1;
                            ToastAlone.show("暂无英语课程");
                        }
                        courseEngAdapter.notifyDataSetChanged();
                    }
                    // Both spinners are ended because the same handler serves refresh and
                    // load-more.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                } else {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    //目录数据接收
    @Override
    public void CourCatalogData(String corData) {
        if (null == getActivity()) return;
        final String message = corData;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply of 错误 or a status other than 1 leaves the current catalog lists as they
                // are.
                if (!message.equals("错误")) {
                    Gson gson = new Gson();
                    CodeData codeData = gson.fromJson(message, CodeData.class);
                    Log.e("英语codeData------", "英语课程目录-----  " + message);
                    if (codeData.getMessage() == 1) {
                        CourCataData courCataData = gson.fromJson(message, CourCataData.class);
                        //第一目录
                        catalogList = courCataData.getMessagemodel();
                        if (catalogList.size() > 0) {
                            // The first node's pId is taken as the root id that ends every
                            // ancestor walk.
                            roottMenuID = catalogList.get(0).getpId();
                        }
                        //树状目录
                        CourCataData cataData = gson.fromJson(message, CourCataData.class);
                        cataList = (ArrayList<CourCataData.MessagemodelBean>) cataData.getMessagemodel();
                        // Rebuilds the flat node list that the ancestor lookups search.
                        getOrdinaryListData();
                        Log.e("全部所有的-cataList-----", "全部所有cataList-----  " + String.valueOf(ordinaryList));
                        for (CourCataData.MessagemodelBean bean : ordinaryList) {
                            Log.e("全部所有的-bean-----", "bean-----  " + bean.getName());
                        }
                        // While the tree panel is open the tab strip is not redrawn.
                        if (isShowTreeMenu == 0) {
                            comNaviAdapter.notifyDataSetChanged();
                        }
                        Log.e("英语-cataList-----", "英语cataList-----  " + String.valueOf(cataList));
                        cataTreeListAdapter.setDatas(cataList);
                    }

                }
            }
        });
    }

    private void setSearchHome() {
        // Reaches the SearchView's internal children through their android:id names, since the
        // widget exposes no getters for them.
        int searchImgId = searchView_home.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchMagImage = (ImageView) searchView_home.findViewById(searchImgId);
        LinearLayout.LayoutParams lp_magImage = (LinearLayout.LayoutParams) searchMagImage.getLayoutParams();

        //更改输入框高度
        int textviewId = searchView_home.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchSrcText = (TextView) searchView_home.findViewById(textviewId);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchSrcText.getLayoutParams();
        // Lets the input field size to its text instead of its fixed height.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        searchSrcText.setLayoutParams(lp);

        //更改搜索框背景
        if (searchView_home != null) {
            // Clears the plate background by reading the private mSearchPlate field through
            // reflection; any failure only prints a stack trace.
            try {
                Class<?> argClass = searchView_home.getClass();
                // mSearchPlate是SearchView父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View view = (View) ownField.get(searchView_home);
                view.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int hintId = searchView_home.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textHint = (TextView) searchView_home.findViewById(hintId);
        // setTextSize without a unit takes sp.
        textHint.setTextSize(14);

        final int closeId = searchView_home.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        final ImageView closeImage = (ImageView) searchView_home.findViewById(closeId);
        // The close button clears the text and search word and reloads page 1 with the current
        // catalog.
        if (closeImage.isClickable()) {
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textHint.setText(null);
                    search = "";
                    engCourseList.clear();
                    pageIndex = 1;
                    getMenuCourseData();
                }
            });
        }
        //更改搜索光标 ，请注意，在SearchView源码中，textView的id叫search_src_text，而plate的id叫search_plate
        int searchTextId = searchView_home.getContext().getResources().getIdentifier("android:id/search_plate", null, null);

        View searchMyView = searchView_home.findViewById(searchTextId);
        if (null != searchMyView) {
            //获取到TextView的控件
            TextView searchTextView = (TextView) searchMyView.findViewById(searchMyView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            // Sets the cursor drawable through the private mCursorDrawableRes field; failures are
            // silently dropped.
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                ////此处是指设置为自定义的背景，也就是自己定义的光标
                mCursorDrawableRes.set(searchTextView, R.drawable.cursor_color);

            } catch (Exception ignored) {
            }
        }
        // Shows the search_mark overlay while the keyboard is up, so a tap outside the field can
        // close it.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("keyBoardShow", "键盘弹出");
                search_mark.setVisibility(View.VISIBLE);

            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("keyBoardShow", "键盘收起");
                search_mark.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Writes num in Chinese numerals for the row labels. 2 gives 二, 12 gives 一十二, 105 gives 一百零五.
     * Expects num ≥ 1.
     */
    public static String formatInteger(int num) {
        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Digit value of the character at position i, counting from the left.
            int m = Integer.valueOf(val[i] + "");
            boolean isZero = m == 0;
            // Position from the right picks the unit: for 1010 the digits take 千, none, 十, none,
            // giving 一千零一十.
            String unit = units[(len - 1) - i];
            // A zero digit gets no unit and writes 零 only when the digit after it is not zero, so
            // runs of zeros give one 零 and trailing zeros give none.
            if (isZero) {
                if (i < len - 1 && '0' != val[i + 1]) {
                    sb.append(numArray[m]);
                }
            } else {
                sb.append(numArray[m]);
                sb.append(unit);
            }
        }
        // For 0 every digit is a final zero, so the result is an empty string.
        return sb.toString();
    }

    /**
     * Every catalog node in pre-order; ancestor walks look parents up here by id.
     */
    private List<CourCataData.MessagemodelBean> ordinaryList; //纯净普通列表


    /**
     * Expands the tree to show the node with id treeID and selects it; treeID must parse as an
     * int, and the caller only passes a non-empty catalogID.
     */
    private void locationTreeMenu(String treeID) {
        for (int i = 0; i < cataList.size(); i++) {
            CourCataData.MessagemodelBean bean = cataList.get(i);
            Log.e("location---bean---", bean.getName());
            // Collapses every top-level node; descendants always sit after their ancestor, so
            // removing them does not shift rows already visited.
            removeDeleSubModelFromShowByModel(bean);
        }
        Log.e("重置location cataList---", cataList.size() + "--");
        if (ordinaryList.size() < 0) {
            return;
        }
        // When no node has that id, locationModel stays a new empty bean.
        CourCataData.MessagemodelBean locationModel = new CourCataData.MessagemodelBean();
        for (CourCataData.MessagemodelBean bean : ordinaryList) {
            if (bean.getId() == Integer.parseInt(treeID)) {
                Log.e("locationModel------", bean.getName());
                locationModel = bean;
            }
        }
        // Rebuilds the chain from the top-level node down to the target, target included.
        upArrList.clear();
        addSuperModelWithSubModel(locationModel);
        for (CourCataData.MessagemodelBean lastbean : upArrList) {
            Log.e(" 循环中 一层--now", lastbean.getName());
            CourCataData.MessagemodelBean smodel = new CourCataData.MessagemodelBean();
            // Expands the cataList node with the chain node's id, which puts the next chain node
            // into the visible rows.
            for (CourCataData.MessagemodelBean bean : cataList) {
                if (lastbean.getId() == bean.getId()) {
                    Log.e(" 循环中--now", bean.getName());
                    smodel = bean;
                }
            }
            Log.e(" 循环中--smodel", smodel.getName() + "//");
            addSubModelToShowByModel(smodel);
        }

        // The target's row index is read only after the expansions, since they insert rows above
        // it.
        selectTreeIndex = cataList.indexOf(locationModel);
        for (CourCataData.MessagemodelBean bean : cataList) {
            if (bean.getId() == locationModel.getId()) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        cataTreeListAdapter.notifyDataSetChanged();
    }

    private ArrayList<CourCataData.MessagemodelBean> upArrList;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the visible rows, which match cataList as the adapter holds it.
        CourCataData.MessagemodelBean clickModel = cataList.get(position);
        // Every branch clears the old selection and flips the tapped row, so at most one row is
        // selected and tapping the selected row deselects it.
        if (!(selectTreeIndex == position)) {
            if (!(selectTreeIndex == -1)) {
                cataList.get(selectTreeIndex).setSelected(false);
                if (clickModel.getSelected()) {
                    clickModel.setSelected(false);
                    selectTreeIndex = -1;
                } else {
                    clickModel.setSelected(true);
                    selectTreeIndex = position;
                }
            } else {
                if (clickModel.getSelected()) {
                    clickModel.setSelected(false);
                    selectTreeIndex = -1;
                } else {
                    clickModel.setSelected(true);
                    selectTreeIndex = position;
                }
            }
        } else {
            if (clickModel.getSelected()) {
                clickModel.setSelected(false);
                selectTreeIndex = -1;
            } else {
                clickModel.setSelected(true);
                selectTreeIndex = position;
            }
        }

        // Collapses the whole tree before re-expanding only the path that matters.
        for (int i = 0; i < cataList.size(); i++) {
            CourCataData.MessagemodelBean bean = cataList.get(i);
            Log.e("addSubw---bean---", bean.getName());
            removeDeleSubModelFromShowByModel(bean);
        }
        Log.e("重置cataList---", cataList.size() + "--");
        // A selected row expands its chain including itself, so its children show; a deselected
        // row expands only its ancestors, so its own children fold away. Deselecting C under B
        // under A expands A and B only.
        if (selectTreeIndex != -1) {
            upArrList.clear();
            addSuperModelWithSubModel(clickModel);
        } else {
            upArrList.clear();
            addSuperModeNoMyselflWithSubModel(clickModel);
        }
        Log.e(" addSupe---upArrList---", upArrList + "-----");
        for (CourCataData.MessagemodelBean lastbean : upArrList) {
            Log.e(" 循环中 一层--now", lastbean.getName());
            CourCataData.MessagemodelBean smodel = new CourCataData.MessagemodelBean();
            for (CourCataData.MessagemodelBean bean : cataList) {
                if (lastbean.getId() == bean.getId()) {
                    Log.e(" 循环中--now", bean.getName());
                    smodel = bean;
                }
            }
            Log.e(" 循环中--smodel", smodel.getName() + "//");
            addSubModelToShowByModel(smodel);
        }

        if (selectTreeIndex != -1) {
            // Rows were inserted above, so the index is looked up again and the flags are set by
            // id.
            selectTreeIndex = cataList.indexOf(clickModel);
            for (CourCataData.MessagemodelBean bean : cataList) {
                if (bean.getId() == clickModel.getId()) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }
        }

        cataTreeListAdapter.notifyDataSetChanged();
    }


    /**
     * Pre-order flattening: a tree A(B(C)), D gives A, B, C, D.
     */
    private void getOrdinaryListData() {
        // 重新加载目录时不保留旧的节点
        ordinaryList.clear();
        for (CourCataData.MessagemodelBean bean : cataList) {
            if (bean.getChildren().size() > 0) {
                ordinaryList.add(bean);
                recursiveAllChildrens(bean.getChildren());
            } else {
                ordinaryList.add(bean);
            }
        }
    }

    private void recursiveAllChildrens(List<CourCataData.MessagemodelBean> sublist) {
        for (CourCataData.MessagemodelBean bean : sublist) {
            if (bean.getChildren().size() > 0) {
                ordinaryList.add(bean);
                recursiveAllChildrens(bean.getChildren());
            } else {
                ordinaryList.add(bean);
            }
        }
    }


    /**
     * Shows model's children directly below it in cataList and also reopens any child marked open.
     */
    private void addSubModelToShowByModel(CourCataData.MessagemodelBean model) {
        if (model.getChildren().size() == 0) {
            return;
        }
        for (CourCataData.MessagemodelBean bean1 : model.getChildren()) {
            Log.e("addSubw---bean---", bean1.getName() + "-----");
        }
        int supIndex = cataList.indexOf(model);
        Log.e("addSubw---supIndex---", "" + supIndex);
        List<CourCataData.MessagemodelBean> reverse = model.getChildren();
        // Inserting in reverse at the same index leaves the children in their own order: for x, y,
        // z, the inserts of z, then y, then x read x, y, z.
        for (int j = reverse.size() - 1; j >= 0; j--) {
            CourCataData.MessagemodelBean child = reverse.get(j);
            Log.e("bean--- reverse ", "" + child.getName());
            // Children already in the list are not inserted twice.
            if (!cataList.contains(child)) {
                Log.e("addSubModelToShow------", "未包含---" + child.getName());
                cataList.add(supIndex + 1, child);
            } else {
                Log.e("当前目录已经显示------", "已包含");
            }
            // A child left open has just been inserted at supIndex + 1, so its own children land
            // right under it.
            if (child.getOpen()) {
                if (child.getChildren().size() > 0) {
                    addSubModelToShowByModel(child);
                }
            }
        }
        model.setOpen(true);
        Log.e("addSubModelToShow------", "" + cataList.size());
        for (CourCataData.MessagemodelBean message : cataList) {
            Log.e("结束------", message.getName());
        }
    }

    /**
     * Removes all descendants from cataList depth-first and marks each node with children as
     * closed, so a later expand reopens only what is expanded again.
     */
    private void removeDeleSubModelFromShowByModel(CourCataData.MessagemodelBean model) {
        if (model.getChildren().size() == 0) {
            return;
        }
        List<CourCataData.MessagemodelBean> nextList = model.getChildren();
        for (CourCataData.MessagemodelBean bean : nextList) {
            removeDeleSubModelFromShowByModel(bean);
            cataList.remove(bean);
        }
        model.setOpen(false);
    }

    /**
     * Builds upArrList top-level first: for C under B under A it goes [C], then [B, C], then [A,
     * B, C]. It stops at pId 0 or at roottMenuID, and the contains check stops the recursive call
     * from adding a parent twice.
     */
    private void addSuperModelWithSubModel(CourCataData.MessagemodelBean model) {
        Log.e("addSuperModel------", "" + model.getName() + roottMenuID);
        if (!upArrList.contains(model)) {
            upArrList.add(0, model);
        }
        if (model.getpId() != 0) {
            if (model.getpId() != roottMenuID) {
                for (CourCataData.MessagemodelBean bean : ordinaryList) {
                    if (bean.getId() == model.getpId()) {
                        Log.e("addSuperModel------", "" + bean.getName());
                        upArrList.add(0, bean);
                        addSuperModelWithSubModel(bean);
                    }
                }
            }

        }
    }

    /**
     * Same walk as addSuperModelWithSubModel but leaves the node itself out, so deselecting C
     * gives [A, B].
     */
    private void addSuperModeNoMyselflWithSubModel(CourCataData.MessagemodelBean model) {
        Log.e("addSuperNoMyself------", "" + model.getName() + "---" + roottMenuID + "----" + model.getpId());
        if (model.getpId() != 0) {
            if (model.getpId() != roottMenuID) {
                Log.e("addSuperNoMyself------", "执行");
                for (CourCataData.MessagemodelBean bean : ordinaryList) {
                    Log.e("NoMyself--bean----", "" + bean.getName() + "--" + bean.getId());
                    if (bean.getId() == model.getpId()) {
                        Log.e("addSuperNoMyself------", "" + bean.getName());
                        upArrList.add(0, bean);
                        addSuperModeNoMyselflWithSubModel(bean);
                    }
                }
            }

        }
    }

    /**
     * Same walk as addSuperModelWithSubModel, filling backArrList for the tree confirm.
     */
    private void backSuperModelWithSubModel(CourCataData.MessagemodelBean model) {
        if (!backArrList.contains(model)) {
            Log.e("没有包含??", model.getName() + "---" + model.getId());
            backArrList.add(0, model);
        }
        if (model.getpId() != 0) {
            if (model.getpId() != roottMenuID) {
                for (CourCataData.MessagemodelBean bean : ordinaryList) {
                    if (bean.getId() == model.getpId()) {
                        Log.e("backSuperModel------", "" + bean.getName());
                        backArrList.add(0, bean);
                        backSuperModelWithSubModel(bean);
                    }
                }
            }
        }
    }

    @Override
    public void segXXReload() {
        //重置目录选择并重新加载课程
        if (catalogID.length() > 0) {

            if (menu_all.getVisibility() == View.VISIBLE) {
                menu_all.setVisibility(View.GONE);
            }
            menu_tree.setVisibility(View.GONE);
            selectOneIndex = -1;
            magic_indicator.onPageSelected(-1);
            // The catalog request uses cataPID, not catalogID, so calling it before catalogID is
            // cleared has no effect on it.
            getCourseCatalogData();
            selectTreeIndex = -1;
            pageIndex = 1;
            catalogID = "";
            engCourseList.clear();
            // Reloads page 1 with no catalog filter; the search word is kept.
            getMenuCourseData();
        }

    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // The search keeps the current catalogID, so it is combined with the chosen catalog.
        this.search = query;
        searchView_home.clearFocus();
        closePeek();
        engCourseList.clear();
        pageIndex = 1;
        getMenuCourseData();
        // Returning true marks the submit as handled, so SearchView takes no default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Typing does not filter; the list changes only on submit.
        return true;
    }


    /**
     * 关闭键盘事件
     */
    private void closePeek() {
        // peekDecorView returns null before the window has a decor view, in which case there is no
        // keyboard to hide.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
