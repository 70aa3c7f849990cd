/*
 * Drives the home screen's course-catalogue navigation. It manages a top row of first-level
 * categories, a ViewPager whose page 0 and page 1 hold HomeSyNewFragment and HomeCourseFragment, a
 * stack of sub-level rows added under catalog_rl, and a pop-up tree list for picking any catalogue
 * node. The catalogue is requested through EnglishPresenter and arrives in HomeCatalogData, which
 * parses it twice into catalogList (top row) and cataList (tree rows) and flattens cataList into
 * ordinaryList for parent lookups. Category taps, sub-row taps and the mark button hand a
 * catalogue id to the static courCataIDTextListener. The fields homeMenuRow, selectOneIndex,
 * selectTreeIndex, isShowTreeMenu and backFormTree are shared state that the click handlers read
 * and reset, and they tie the visible rows to the current selection.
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
import com.mirilor.appacc.adapter.DeskViewPageAdapter;
import com.mirilor.appacc.adapter.WriteExampleAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.CourCataData;
import com.mirilor.appacc.bean.EventBean;
import com.mirilor.appacc.mvp.presenter.study_mine.EnglishPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.EnglishContract;
import com.mirilor.appacc.mvp.view.activity.MineActivity;
import com.mirilor.appacc.mvp.view.activity.SearchMainActivity;
import com.mirilor.appacc.utils.MyMagicIndicator;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view for the catalogue request, as click listener for its own buttons and the tree
 * list, and as ResetCataListener for HomeSyNewFragment, which it registers with statically in
 * initView.
 */
public class HomeSyMainFragment extends YxfzBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, EnglishContract.HomeCatalogIView,HomeSyNewFragment.ResetCataListener{

    private TextView text_class_mine;
    private RelativeLayout liner_home_search;
    private View search_bg;
    private TextView home_btn;
    private TextView clean_btn, sure_btn;
    private SearchView searchView_home;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MagicIndicator magic_indicator;
    //存放课程类别数据
    private List<CourCataData.MessagemodelBean> catalogList;
    private ListView listView_tree;//目录下拉列表数据
    private RelativeLayout menu_all, menu_tree, menu_mark;
    private LinearLayout catalog_rl;
    private ImageView image_item_menu;

    private View rootView;
    /**
     * Place-value suffixes indexed by digit position counted from the right, as formatInteger
     * reads units[len - 1 - i]. Index 0 is the ones place, and the table covers more digits than
     * an int can have.
     */
    static String[] units = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    /**
     * Chinese digit characters indexed by digit value 0 to 9.
     */
    static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * Id of the currently chosen catalogue node as a decimal string, built from getId(). It is
     * what courCataIDTextListener receives, and locationTreeMenu parses it back to int when it is
     * non-empty.
     */
    private String catalogID = "";

    /**
     * Parent id shared by the top-level categories, taken from the first loaded item. The ancestor
     * walks below stop at a node whose pId equals it or 0.
     */
    private int roottMenuID;
    private CommonNavigatorAdapter comNaviAdapter;
    private ArrayList<String> tabList;

    private ArrayList<Fragment> fragments;
    private DeskViewPageAdapter mAdapter;

    private CataTreeAllListAdapter  cataTreeListAdapter;
    /**
     * cataList holds the tree list's visible rows in display order and grows and shrinks as nodes
     * expand and collapse. ordinaryList is the full pre-order flattening of the loaded tree, used
     * to find parents by id. upArrList and backArrList each hold an ancestor chain ordered from
     * the top level down to a node.
     */
    private ArrayList<CourCataData.MessagemodelBean> cataList,upArrList,ordinaryList,backArrList;

    /**
     * Sent as the pid request parameter; every assignment in this class sets it to 0.
     */
    private int cataPID = 0;
    private View footView;
    /**
     * This also sets the row ids: row n is the view with id 1000*n. Rows 1..homeMenuRow exist
     * under catalog_rl, and deleting from the deepest means finding 1000*homeMenuRow and then
     * decrementing.
     */
    private int homeMenuRow = 0;//home 目录菜单行数
    private int selectOneIndex = -1;//默认没有选中任何一级菜单 点击后显示
    private int selectTreeIndex = -1;//默认没有选中任何一个树形菜单
    private int isShowTreeMenu = 0;//是否弹出树形菜单 0未弹出  1已弹出
    /**
     * Set to 1 by the tree's confirm button so the next top-level tap rebuilds its rows even when
     * the same category is already selected. Opening the tree resets it to 0, and so does building
     * rows for a newly chosen category.
     */
    private int backFormTree = 0;//是否从树形菜单返回

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout parameters from the XML are not applied.
        // The view is kept in rootView, which is also used to look up listView_tree.
        rootView = inflater.inflate(R.layout.wc_home_sy_main,null,false);
        return rootView;
    }

    @Override
    protected void initView() {
        liner_home_search = (RelativeLayout) findViewById(R.id.linerLayout_home_search);
        searchView_home = (SearchView) findViewById(R.id.searchView);
        search_bg = findViewById(R.id.search_bg);
        setSearchHome();
        text_class_mine = (TextView) findViewById(R.id.text_class_mine);
        tabLayout = (TabLayout)findViewById(R.id.tabLayout_home);
        viewPager = (ViewPager) findViewById(R.id.viewPager_home);
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        home_btn = (TextView) findViewById(R.id.home_btn);
        listView_tree = (ListView) rootView.findViewById(R.id.listView_tree);
        clean_btn = (TextView) findViewById(R.id.clean_btn);
        sure_btn = (TextView) findViewById(R.id.sure_btn);
        listView_tree.setOnItemClickListener(this);
        menu_all = (RelativeLayout) findViewById(R.id.menu_all);
        menu_tree = (RelativeLayout) findViewById(R.id.menu_tree);
        menu_mark = (RelativeLayout) findViewById(R.id.menu_mark);
        catalog_rl = (LinearLayout) findViewById(R.id.catalog_rl);
        image_item_menu = (ImageView) findViewById(R.id.image_item_menu);
        // Static registration: HomeSyNewFragment can then call resetCourCata on this instance to
        // reload the catalogue.
        HomeSyNewFragment.setResetCataListener(this);
        //        带注解的EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        catalogList = new ArrayList<CourCataData.MessagemodelBean>();
        cataList = new ArrayList<CourCataData.MessagemodelBean>();
        upArrList = new ArrayList<CourCataData.MessagemodelBean>();
        ordinaryList = new ArrayList<CourCataData.MessagemodelBean>();
        backArrList = new ArrayList<CourCataData.MessagemodelBean>();


        //首页目录树数据
        cataTreeListAdapter = new CataTreeAllListAdapter(mContext,cataList);
        listView_tree.setAdapter(cataTreeListAdapter);


        //初始化指示器数据
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setSmoothScroll(true);
        // One title per top-level category. getCount reads the catalogList field on each call, so
        // notifyDataSetChanged after catalogList is replaced picks up the new list.
        comNaviAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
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
                        home_btn.setTextColor(getResources().getColor(R.color.select_seggray));

                        // Page 1 is shown first, and the page listener then points the indicator
                        // at index 0. segmentOneClickAction runs afterwards, moves the highlight
                        // to the tapped index and builds that category's sub-rows.
                        viewPager.setCurrentItem(1);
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
        // -1 leaves no category highlighted while the home page, page 0, is showing.
        magic_indicator.onPageSelected(-1);

//        viewPager的fragment
        fragments.add(new HomeSyNewFragment());
        fragments.add(new HomeCourseFragment());
        //        设置适配器
        viewPager.setAdapter(new WriteExampleAdapter(getChildFragmentManager(),fragments));

        //        viewPager的监听事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the home page: the home button turns red and no category is
                // highlighted. Page 1 greys the home button and points the indicator at the first
                // title.
                if (i == 0){

                    home_btn.setTextColor(getResources().getColor(R.color.select_segred));

                    magic_indicator.onPageSelected(-1);

                }else if(i == 1){

                    home_btn.setTextColor(getResources().getColor(R.color.select_seggray));

                    magic_indicator.onPageSelected(0);

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Loads the catalogue with cataPID, which is 0 at this point.
        getCourseCatalogData();

    }

    @Override
    public void onDestroyView() {
        // Matches the register call in initView, so events stop reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //    EventBus 事件回调
    @Subscribe
    public void onEvent(EventBean message){

        if (message != null&&message.getName().equals("HomeBtnClick")){
            home_btn.setTextColor(getResources().getColor(R.color.select_segred));

            magic_indicator.onPageSelected(-1);
            viewPager.setCurrentItem(0);

            catalogID = "";
            selectOneIndex = -1;
            selectTreeIndex = -1;

            menu_all.setVisibility(View.GONE);
            menu_tree.setVisibility(View.GONE);
            isShowTreeMenu = 0;
            image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
            image_item_menu.setImageBitmap(null);

        }
    }

    //获取课程目录的全部数据
    private void getCourseCatalogData(){

        Log.e("------首页","首页课程目录----- getCourseCatalogAll");

        Map<String, String> params = new HashMap<String, String>();

        params.put("pid",""+cataPID);

        EnglishPresenter englishPresenter = new EnglishPresenter((EnglishContract.HomeCatalogIView) this);

        englishPresenter.HomeCatalogUrl("api/Course/GetAllCourseCatalogue",(Map) params);
    }

    @Override
    public void HomeCatalogData(final String message){

        if (getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!message.equals("错误")){

                        Gson gson = new Gson();
                        CodeData codeData = gson.fromJson(message, CodeData.class);

                        Log.e("首页目录codeData------","视频课程目录-----  "+message);

                        if (codeData.getMessage() == 1){

                            // The body is parsed twice, so catalogList and cataList get separate
                            // bean objects. Expanding and selecting tree rows in cataList
                            // therefore leaves the top-row beans untouched, and lookups between
                            // the two go by id.
                            CourCataData courCataData = gson.fromJson(message, CourCataData.class);
                            catalogList = courCataData.getMessagemodel();

                            if (catalogList.size() > 0){
                                // An empty list leaves roottMenuID at its previous value.
                                roottMenuID = catalogList.get(0).getpId();
                            }

                            CourCataData cataData  = gson.fromJson(message, CourCataData.class);
                            // Gson builds List fields as ArrayList by default, which is what this
                            // cast relies on.
                            cataList = (ArrayList<CourCataData.MessagemodelBean>) cataData.getMessagemodel();

                            // Appends the flattened tree to ordinaryList without clearing it. The
                            // reloads from the tree button, the clean button and resetCourCata
                            // clear it first.
                            getOrdinaryListData();

                            Log.e("全部所有的-cataList-----","全部所有cataList-----  "+String.valueOf(ordinaryList));
                            for(CourCataData.MessagemodelBean bean: ordinaryList){

                                Log.e("全部所有的-bean-----","bean-----  "+bean.getName());

                            }

                            // The top row's adapter is not notified while the tree pop-up is open,
                            // that is while isShowTreeMenu is 1.
                            if (isShowTreeMenu == 0){
                                comNaviAdapter.notifyDataSetChanged();
                            }
                            Log.e("首页目录-cataList-----","英语cataList-----  "+String.valueOf(cataList));

                            // cataList now refers to a different list object than the one the
                            // adapter was built with, so the new one is handed over here.
                            cataTreeListAdapter.setDatas(cataList);
                        }

                    }
                }
            });
        }
    }

    /**
     * Selects top-level category index, which must be within catalogList. It closes the tree,
     * highlights the title, rebuilds, reshows or removes the sub-rows, then reports the category
     * id. The rows are only reshown, not rebuilt, when the same category is tapped again while
     * they are hidden and backFormTree is 0. In every other case with children, the rows are
     * rebuilt from row 1 using the category's children, after any existing rows are deleted.
     */
    private void segmentOneClickAction(int index){

        menu_tree.setVisibility(View.GONE);
        isShowTreeMenu = 0;
        image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
        image_item_menu.setImageBitmap(null);

        magic_indicator.onPageSelected(index);
        magic_indicator.onPageScrolled(index,0,0);

        //检测子菜单是否存在
        if (catalogList.get(index).getChildren().size()>0){
            //第一次点击创建显示
            if (menu_all.getVisibility() == View.GONE){
                //当前创建的目录行数
                Log.e("当前目录不显示------",""+homeMenuRow);
                //是否是第一次创建
                if (homeMenuRow == 0){

                    // catalogID is set before the listener call at the end of the method, which
                    // reports it.
                    catalogID = ""+catalogList.get(index).getId();

                    menu_all.setVisibility(View.VISIBLE);
                    backFormTree = 0;
                    //先创建第一行
                    homeMenuRow = 1;

                    for (CourCataData.MessagemodelBean bean:catalogList.get(index).getChildren()
                    ) {
                        Log.e("seg-one------",bean.getName()+"---"+bean.getId());
                    }

                    creatNextMenu((ArrayList) catalogList.get(index).getChildren());

                    selectOneIndex = index;

                }else{
                    //是否从上次选中目录发生变化
                    Log.e("当前目录不显示 已经创建------",""+selectOneIndex+"---"+index);

                    if (selectOneIndex != index){
                        catalogID = ""+catalogList.get(index).getId();
                        //删除所有行
                        int deleRowNum = homeMenuRow;
                        // Deletes from the deepest row: with homeMenuRow 3 it removes ids 3000,
                        // 2000 and 1000 and leaves homeMenuRow at 0. deleRowNum fixes the count
                        // because homeMenuRow changes inside the loop.
                        for (int i = 0; i < deleRowNum; i++) {
                            View showView = catalog_rl.findViewById(1000*(homeMenuRow));
                            homeMenuRow--;
                            catalog_rl.removeView(showView);

                        }

                        menu_all.setVisibility(View.VISIBLE);
                        //先创建第一行
                        homeMenuRow = 1;

                        for (CourCataData.MessagemodelBean bean:catalogList.get(index).getChildren()
                        ) {
                            Log.e("seg-one------",bean.getName()+"---"+bean.getId());
                        }

                        creatNextMenu((ArrayList) catalogList.get(index).getChildren());

                        selectOneIndex = index;
                    }else{
                        Log.e("当前目录不显示 backFormTree ",""+backFormTree);

                        // backFormTree 1 means the tree confirm is replaying a path, so the rows
                        // are rebuilt from scratch even for the same category.
                        if (backFormTree == 1){

                            catalogID = ""+catalogList.get(index).getId();
                            //删除所有行
                            int deleRowNum = homeMenuRow;
                            for (int i = 0; i < deleRowNum; i++) {
                                View showView = catalog_rl.findViewById(1000*(homeMenuRow));
                                homeMenuRow--;
                                catalog_rl.removeView(showView);

                            }

                            menu_all.setVisibility(View.VISIBLE);
                            //先创建第一行
                            homeMenuRow = 1;

                            for (CourCataData.MessagemodelBean bean:catalogList.get(index).getChildren()
                                    ) {
                                Log.e("seg-one------",bean.getName()+"---"+bean.getId());
                            }

                            creatNextMenu((ArrayList) catalogList.get(index).getChildren());

                            selectOneIndex = index;
                        }else{

                            // Same category with its rows still built: only the hidden container
                            // is shown again, and the highlights in the sub-rows are kept.
                            menu_all.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }else{

                catalogID = ""+catalogList.get(index).getId();
                selectOneIndex = index;

                //当前显示的目录行数
                Log.e("当前目录已经显示------",""+homeMenuRow);
                //删除所有行
                int deleRowNum = homeMenuRow;
                for (int i = 0; i < deleRowNum; i++) {
                    View showView = catalog_rl.findViewById(1000*(homeMenuRow));
                    homeMenuRow--;
                    catalog_rl.removeView(showView);

                }
                //先创建第一行
                homeMenuRow = 1;

                creatNextMenu((ArrayList) catalogList.get(index).getChildren());
            }

        }else{

            // A category without children needs no rows, so homeMenuRow returns to 0 and every row
            // view is removed.
            catalogID = ""+catalogList.get(index).getId();
            selectOneIndex = index;

            homeMenuRow = 0;
            //删除所有行
            removeNextMenu();

        }

        Log.e("点击一级目录查询数据------",catalogID);
        // The static listener must be set before any category tap, because it is called here
        // without a null check.
        courCataIDTextListener.getCourWithCataID(""+catalogID);

    }

    /**
     * Appends one row for data as row homeMenuRow, so callers set homeMenuRow to the new row
     * number first. Each bean is stamped with that row as creatDeep, so a later tap knows which
     * row it came from. data must be non-empty, since its first element is read for logging.
     */
    private void creatNextMenu(final ArrayList<CourCataData.MessagemodelBean> data) {

        Log.e("creatNextMenu---","getTurn-----"+data.get(0).getName());
        Log.e("creatNextMenu---","next-----"+data.size()+data);

        for (int i = 0; i <data.size() ; i++) {

            CourCataData.MessagemodelBean bean = data.get(i);
            Log.e("creatNextMenu->>>>>>>--",bean.getName()+"-----");

            bean.setCreatDeep(homeMenuRow);
        }

        //创建 每一列
        View view = View.inflate(mContext, R.layout.catalog_item, null);

        Log.e("creatNextMenu-******--",""+1000*(homeMenuRow));
        // Rows are found again by this id, both for deletion and by the tree confirm replay; row 1
        // gets 1000.
        view.setId(1000*(homeMenuRow));
        catalog_rl.addView( view );

        TextView cata_num_tv = (TextView) view.findViewById(R.id.num_tv);
        // The label counts the top row as the first level, so row 1 shows formatInteger(2), which
        // is 二, followed by 级目录.
        cata_num_tv.setText(formatInteger(homeMenuRow+1)+"级目录");
        final MyMagicIndicator subMagic_indicator = (MyMagicIndicator) view.findViewById(R.id.submagic_indicator);
        // Keeps data on the row's indicator so the tree confirm can read it back with getDataArr
        // and find beans by id.
        subMagic_indicator.setDataArr(data);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setSmoothScroll(true);

        commonNavigator.setAdapter( new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data == null ? 0 : data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(data.get(i).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#707078"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E61B0C"));
                simplePagerTitleView.setTextSize(17);
                // Horizontal padding is 15dp converted to pixels; the vertical padding is 10 raw
                // pixels.
                int padding = UIUtil.dip2px(mContext, 15);
                simplePagerTitleView.setPadding(padding,10,padding,10);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        segmentSubClickAction(subMagic_indicator,data,i);
                    }
                });

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                // Items whose havenext is 1 get the simple_red_dot_badge_layout badge. Turning
                // auto-cancel off keeps the badge after the item is selected.
                if (data.get(i).getHavenext() == 1){
                    ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
                    badgePagerTitleView.setBadgeView(badgeImageView);

                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CENTER_X, -UIUtil.dip2px(context, 3)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_BOTTOM, UIUtil.dip2px(context, 2)));
                }
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(Color.parseColor("#FBF4F4"));
                return wrapPagerIndicator;
            }
        });

        subMagic_indicator.setNavigator(commonNavigator);
        // No item of a new row starts highlighted.
        subMagic_indicator.onPageSelected(-1);

    }

    /**
     * Handles a tap on item pos of a sub-row: it reports the item's id, highlights it and removes
     * every row below the tapped one. If the item has children, it then appends a row for them.
     * clickDeep is the row the item was created in, so homeMenuRow - clickDeep is the number of
     * deeper rows to remove.
     */
    private void segmentSubClickAction(final MyMagicIndicator subMagic_indicator, final ArrayList<CourCataData.MessagemodelBean> data, final int pos){

        catalogID = ""+data.get(pos).getId();
        courCataIDTextListener.getCourWithCataID(""+catalogID);

        subMagic_indicator.onPageSelected(pos);
        subMagic_indicator.onPageScrolled(pos,0,0);

        Log.e("creatNextMenu---点击层级",data.get(pos).getCreatDeep()+"-----");
        Log.e("当前homerow-----",homeMenuRow+"-----");

        int clickDeep = data.get(pos).getCreatDeep();

        if (data.get(pos).getChildren().size() > 0){
            //是不是添加一层
            if (clickDeep == homeMenuRow){
                //先创建第一行
                homeMenuRow++;

                creatNextMenu((ArrayList) data.get(pos).getChildren());
            }else{
                //要减去的行数
                int delNum = homeMenuRow - clickDeep;

                for (int i = 0; i < delNum; i++) {
                    View delLabel = catalog_rl.findViewById(1000*(homeMenuRow));
                    homeMenuRow--;
                    catalog_rl.removeView(delLabel);
                }

                //创一行
                homeMenuRow ++;

                creatNextMenu((ArrayList) data.get(pos).getChildren());
            }

        }else{
            //要减去的行数
            int delNum = homeMenuRow - clickDeep;

            for (int i = 0; i < delNum; i++) {
                View delLabel = catalog_rl.findViewById(1000*(homeMenuRow));
                homeMenuRow--;
                catalog_rl.removeView(delLabel);
            }
        }
    }


    /**
     * Empties the row container at once; callers set homeMenuRow themselves.
     */
    private void removeNextMenu() {
        Log.e("removeNextMenu-----",""+homeMenuRow);

        catalog_rl.removeAllViews();

    }

    @Override
    protected void setListener() {
        home_btn.setOnClickListener(this);
        text_class_mine.setOnClickListener(this);
        search_bg.setOnClickListener(this);
        menu_all.setOnClickListener(this);
        menu_mark.setOnClickListener(this);
        image_item_menu.setOnClickListener(this);
        clean_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            //首页课程按钮
            case R.id.home_btn:

                // Returns to the home page and clears the chosen catalogue and both selections.
                // The sub-rows are hidden but kept, and homeMenuRow is unchanged.
                home_btn.setTextColor(getResources().getColor(R.color.select_segred));

                magic_indicator.onPageSelected(-1);
                viewPager.setCurrentItem(0);

                catalogID = "";
                selectOneIndex = -1;
                selectTreeIndex = -1;

                menu_all.setVisibility(View.GONE);
                menu_tree.setVisibility(View.GONE);
                isShowTreeMenu = 0;
                image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
                image_item_menu.setImageBitmap(null);

                break;
            //跳转到我的页面
            case R.id.text_class_mine:

                Intent mineIntent = new Intent().setClass(mContext,MineActivity.class);
                startActivity(mineIntent);

                break;

            //目录树形按钮
            case R.id.image_item_menu:

                // Opening or closing the tree hides the sub-row container first.
                menu_all.setVisibility(View.GONE);

                // When opening the tree with a catalogue chosen, the tree is collapsed and then
                // re-expanded along that node's path. With no catalogue chosen, all lists are
                // cleared and the catalogue is loaded again, which also rebuilds ordinaryList.
                if (isShowTreeMenu == 0){

                    isShowTreeMenu = 1;
                    Glide.with(mContext).load(R.drawable.homt_bts).into(image_item_menu);
                    image_item_menu.setBackgroundColor(Color.parseColor("#FFFFFF"));

//因为 树形目录的确定按钮没有重新赋值 所以 使用Backfrom..   在显示 创建view
                    backFormTree = 0;

                    Log.e("image_item_menu","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());
                    if (catalogID.length()>0){
                        //定位 它的最上级目录
                        locationTreeMenu(catalogID);

                    }else{
                        //首页加载目录
                        catalogList.clear();
                        cataList.clear();
                        ordinaryList.clear();
                        upArrList.clear();
                        backArrList.clear();

                        //重置数据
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

            //标记按钮
            case R.id.menu_mark:
                // Hides the sub-row container and reports the current catalogID again.
                if (menu_all.getVisibility() == View.VISIBLE){
                    menu_all.setVisibility(View.GONE);
                }

                courCataIDTextListener.getCourWithCataID(""+catalogID);

                break;

            //搜索按钮
            case R.id.search_bg:
                Intent intent = new Intent().setClass(mContext, SearchMainActivity.class);
                startActivity(intent);

                break;

            case R.id.clean_btn:

                //首页加载目录
                catalogList.clear();
                cataList.clear();
                ordinaryList.clear();
                upArrList.clear();
                backArrList.clear();

                //重置数据
                selectTreeIndex = -1;
                getCourseCatalogData();

                break;

            case R.id.sure_btn:
                // Confirms the tree pick and closes the tree. With nothing selected it returns to
                // the home page; otherwise it replays the taps that lead to the selected node.
                // backFormTree 1 makes segmentOneClickAction rebuild the rows even for the
                // category already selected.
                backFormTree = 1;
                menu_tree.setVisibility(View.GONE);
                isShowTreeMenu = 0;
                image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
                image_item_menu.setImageBitmap(null);

                if (selectTreeIndex == -1){
                    catalogID = "";
                    selectOneIndex = -1;

                    magic_indicator.onPageSelected(-1);

                    home_btn.setTextColor(getResources().getColor(R.color.select_segred));

                    magic_indicator.onPageSelected(-1);
                    viewPager.setCurrentItem(0);


                }else{

                    home_btn.setTextColor(getResources().getColor(R.color.select_seggray));
                    viewPager.setCurrentItem(1);

                    // backArrList gets the chain from the top-level ancestor down to the selected
                    // node, for example [A, B, C] for C under B under A.
                    backArrList.clear();
                    backSuperModelWithSubModel(cataList.get(selectTreeIndex));
                    Log.e("sureAction---",""+backArrList);

                    for (CourCataData.MessagemodelBean bean: backArrList
                            ) {
                        Log.e("sureAction- bean--",backArrList.size()+"---"+bean.getName()+"--"+bean.getId());
                    }

                    // catalogList holds different bean objects than the tree, so the top-level
                    // ancestor is found there by id. Its index then drives the same path as a tap
                    // on that title.
                    CourCataData.MessagemodelBean findModel = new CourCataData.MessagemodelBean();
                    for (CourCataData.MessagemodelBean bean: catalogList
                            ) {
                        if (bean.getId() == backArrList.get(0).getId()){

                            findModel = bean;
                        }
                    }
                    int selectOne = catalogList.indexOf(findModel);
                    Log.e("selectOneIndex is? ---","包含? = "+selectOne);

                    Log.e("select is? ---","测试"+catalogList.size()+")))"+cataList.size());
                    //第一层级
                    if (selectOne < catalogList.size()){

                        segmentOneClickAction(selectOne);

                    }

                    //剩余层级
                    for (int i = 0; i < backArrList.size()-1; i++) {

                        final int myMagic_last = backArrList.size()-1;
                        final int myMagic_row = homeMenuRow;
                        final int myMagic_wu = i+1;

                        Log.e("myMagic_is start ---",myMagic_last+"----"+myMagic_row+"-"+myMagic_wu+"--");

                        View exView = catalog_rl.findViewById((i+1)*1000);

                        Log.e("myMagic_isexView? ---",""+exView.getId());

                        final MyMagicIndicator myMagic_is = (MyMagicIndicator) exView.findViewById(R.id.submagic_indicator);

                        Log.e("myMagic_is? ---",""+myMagic_is.getDataArr().size());

                        CourCataData.MessagemodelBean rePar = new CourCataData.MessagemodelBean() ;
                        //保存最新的数据
                        for (CourCataData.MessagemodelBean bean: myMagic_is.getDataArr()
                                ) {
                            // The next node on the path is looked up by id in the data that row
                            // was built from, and its position is what the replayed tap uses.
                            if (bean.getId() == backArrList.get(i+1).getId()){

                                rePar = bean;
                            }
                        }


                        int selectTwo = myMagic_is.getDataArr().indexOf(rePar);
                        segmentSubClickAction(myMagic_is,myMagic_is.getDataArr(),selectTwo);

                    }

                    Log.e("end----select is? ---","测试---"+catalogID+catalogList.size()+")))"+cataList.size());
                }

                break;
        }
    }

    /**
     * Restyles the framework SearchView through its internal views, found by android:id
     * identifiers and by reflection. The query text gets wrap_content height and size 14, the
     * search plate background becomes transparent, and the cursor drawable is replaced. Reflection
     * failures are caught, so in that case the default look stays.
     */
    private void setSearchHome(){

        int id = searchView_home.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        //获取到放大镜ImageView
        ImageView mSearchViewImg = (ImageView) searchView_home.findViewById(id);

        LinearLayout.LayoutParams mSearchViewImgParams = (LinearLayout.LayoutParams) mSearchViewImg.getLayoutParams();

        //输入框高度自适应
        int mSearchId = searchView_home.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView mSearchView = (TextView) searchView_home.findViewById(mSearchId);
        LinearLayout.LayoutParams mSearchParams = (LinearLayout.LayoutParams) mSearchView.getLayoutParams();
        mSearchParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mSearchView.setLayoutParams(mSearchParams);

        //去掉搜索框背景
        if (searchView_home != null) {
            try {
                Class<?> argClass = searchView_home.getClass();
                // getDeclaredField only finds fields declared on the exact runtime class of
                // searchView_home, not on its superclasses.
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView_home);
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //设置字体大小
        int textId = searchView_home.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        ((TextView) searchView_home.findViewById(textId)).setTextSize(14);

        //设置光标样式
        int plateId = searchView_home.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View plateView = searchView_home.findViewById(plateId);
        if (plateView != null) {
            TextView searchView1 = (TextView) plateView.findViewById(plateView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            try {
                // Writing TextView's private mCursorDrawableRes swaps the cursor drawable; any
                // exception is ignored and the default cursor stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchView1, R.drawable.cursor_color);
            }catch (Exception e){}
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        //点击当前列表
        CourCataData.MessagemodelBean  courseListData = cataList.get(i);
        // In every branch, a previously selected different row loses its flag and the tapped row's
        // flag flips. selectTreeIndex becomes i if the tapped row is now selected, otherwise -1.
        if (selectTreeIndex != i){

            if (selectTreeIndex != -1){

                cataList.get(selectTreeIndex).setSelected(false);

                //取消点击状态
                if (courseListData.getSelected()){

                    courseListData.setSelected(false);
                    //记录当前选中位置
                    selectTreeIndex = -1;
                }else{

                    courseListData.setSelected(true);
                    //记录当前选中位置
                    selectTreeIndex = i;

                }
            }else{
                //取消点击状态
                if (courseListData.getSelected()){

                    courseListData.setSelected(false);
                    //记录当前选中位置
                    selectTreeIndex = -1;
                }else{

                    courseListData.setSelected(true);
                    //记录当前选中位置
                    selectTreeIndex = i;

                }
            }

        }else {

            //取消点击状态
            if (courseListData.getSelected()){

                courseListData.setSelected(false);
                //记录当前选中位置
                selectTreeIndex = -1;
            }else{

                courseListData.setSelected(true);
                //记录当前选中位置
                selectTreeIndex = i;

            }
        }

        //关闭删除多余显示目录
        for (int ii = 0; ii < cataList.size(); ii++) {

            CourCataData.MessagemodelBean remeber = cataList.get(ii);

            Log.e("addSubw---bean---",remeber.getName());

            removeDeleSubModelFromShowByModel(remeber);
        }

        Log.e("重置cataList---",cataList.size()+"--");
        //展示上级
        upArrList.clear();
        // upArrList is ordered top level first, so each node is expanded after its parent has
        // inserted it into cataList.
        if (selectTreeIndex != -1){

            addSuperModelWithSubModel(courseListData);
        }else{

            addSuperModeNoMyselflWithSubModel(courseListData);
        }

        Log.e(" addSupe---upArrList---",""+upArrList+"-----");

        for (CourCataData.MessagemodelBean bean: upArrList
                ) {
            Log.e(" 循环中 一层--now",bean.getName());

            // The matching cataList bean is looked up by id, so the children are inserted after
            // the row actually shown.
            CourCataData.MessagemodelBean sModelCata = new CourCataData.MessagemodelBean();
            //保存最新的数据
            for (CourCataData.MessagemodelBean bean1: cataList
                    ) {
                if (bean.getId() == bean1.getId()){

                    Log.e(" 循环中--now",bean1.getName());

                    sModelCata = bean1;
                }
            }

            Log.e(" 循环中--smodel",sModelCata.getName()+"//");
            addSubModelToShowByModel(sModelCata);


        }

        //根据当前选中记录都会自动加载select
        if (selectTreeIndex != -1){
            // Rows shifted during the collapse and expand, so the index is recomputed. Flags are
            // then set by id, leaving only rows with the tapped node's id selected.
            selectTreeIndex = cataList.indexOf(courseListData);

            for (CourCataData.MessagemodelBean bean1: cataList
                    ) {

                if (bean1.getId() == courseListData.getId()){
                    bean1.setSelected(true);
                }else{
                    bean1.setSelected(false);
                }
            }
        }

        cataTreeListAdapter.notifyDataSetChanged();

    }

    /**
     * Flattens cataList's tree into ordinaryList in pre-order: for A{B{C}}, D it appends A, B, C,
     * D. Every node needs a non-null children list, since its size is read.
     */
    private void getOrdinaryListData() {

        for (CourCataData.MessagemodelBean bean:cataList){

            if (bean.getChildren().size() > 0){
                ordinaryList.add(bean);
                recursiveAllChildrens(bean.getChildren());

            }else{
                ordinaryList.add(bean);
            }
        }
    }

    /**
     * The same pre-order step for one children list, recursing into each node that has children.
     */
    private void recursiveAllChildrens(List<CourCataData.MessagemodelBean> children) {

        for (CourCataData.MessagemodelBean bean:children
             ) {
            if (bean.getChildren().size() > 0){
                ordinaryList.add(bean);
                recursiveAllChildrens(bean.getChildren());

            }else{
                ordinaryList.add(bean);
            }
        }
    }

    // 展开显示下级目录
    private void addSubModelToShowByModel(CourCataData.MessagemodelBean model ){

        if (model.getChildren().size() == 0) return;

        for (CourCataData.MessagemodelBean smodel: model.getChildren()
                ) {

            Log.e("addSubw---bean---",smodel.getName()+"-----");
        }

        int supIndex = cataList.indexOf(model);
        Log.e("addSubw---supIndex---",""+supIndex);

        List<CourCataData.MessagemodelBean> childrenLise = model.getChildren();
        for (int i = childrenLise.size()-1; i >=0 ; i--) {

            CourCataData.MessagemodelBean bean = childrenLise.get(i);
//同时放到集合
            Log.e("bean--- reverse ",""+bean.getName());
            if (!cataList.contains(bean)){

                Log.e("addSubModelToShow------","未包含---"+bean.getName());

                cataList.add(supIndex+1,bean);  //插入到上级目录之后
                Log.e("addSubModelToShow------","未包含---"+cataList.size()+"(((***"+catalogList.size());
            }else{
                Log.e("当前目录已经显示------","已包含");
            }

            if (bean.getOpen() && bean.getChildren().size()>0){
                addSubModelToShowByModel(bean);
            }

        }

        // Marked open only after its children are in place; the recursion above reads this flag on
        // children to decide whether to expand them too.
        model.setOpen(true);
        Log.e("addSubModelToShow------",""+cataList.size());

        for (CourCataData.MessagemodelBean bean: cataList
                ) {
            Log.e("结束------",bean.getName());
        }
    }

    //收起 所有下级
    private void removeDeleSubModelFromShowByModel(CourCataData.MessagemodelBean model){

        if (model.getChildren().size() == 0) return;


        for (CourCataData.MessagemodelBean bean: model.getChildren()
             ) {
            removeDeleSubModelFromShowByModel(bean);

            cataList.remove(bean);
        }

        model.setOpen(false);

    }

    /**
     * Prepends cataModel, then each ancestor found by parent id in ordinaryList, stopping at a
     * node whose pId is 0 or roottMenuID. For C under B under top-level A the result is [A, B, C].
     * The recursive call on B does not add B twice because of the contains check. Callers clear
     * upArrList first.
     */
    private void addSuperModelWithSubModel(CourCataData.MessagemodelBean cataModel){

        Log.e("addSuperModel------",cataModel.getName()+roottMenuID);
        CourCataData.MessagemodelBean superModle;

        if (!upArrList.contains(cataModel)){
            upArrList.add(0,cataModel);
        }

        if (cataModel.getpId() != 0 && cataModel.getpId() != roottMenuID){

            //查找上级
            for (CourCataData.MessagemodelBean bean: ordinaryList
                    ) {
                //循环处理 返回上级
                if (bean.getId() == cataModel.getpId()){

                    Log.e("addSuperModel------",bean.getName());

                    upArrList.add(0,bean);

                    superModle = bean;

                    addSuperModelWithSubModel(superModle);

                }
            }

        }
    }
    //回去上级 不包含自己
    private void addSuperModeNoMyselflWithSubModel(CourCataData.MessagemodelBean cataModel){

        Log.e("addSuperNoMyself------",cataModel.getName()+"---"+roottMenuID+"----"+cataModel.getpId());

        CourCataData.MessagemodelBean superModle;
        if (cataModel.getpId() != 0 && cataModel.getpId() != roottMenuID){

            Log.e("addSuperNoMyself------","执行");

            //查找上级
            for (CourCataData.MessagemodelBean bean: ordinaryList
                    ) {
                //循环处理 返回上级
                Log.e("NoMyself--bean----",bean.getName()+"--"+bean.getId());

                if (bean.getId() == cataModel.getpId()){

                    Log.e("addSuperNoMyself------",bean.getName());

                    upArrList.add(0,bean);

                    superModle = bean;

                    addSuperModeNoMyselflWithSubModel(superModle);

                }
            }

        }
    }

    //跟随树形菜单返回上级目录课程列表
    private void backSuperModelWithSubModel(CourCataData.MessagemodelBean cataModel){

        CourCataData.MessagemodelBean superModle;

        if (!backArrList.contains(cataModel)){
            Log.e("没有包含??",cataModel.getName()+"---"+cataModel.getId());
            backArrList.add(0,cataModel);
        }

        if (cataModel.getpId() != 0 && cataModel.getpId() != roottMenuID){

            //查找上级
            for (CourCataData.MessagemodelBean bean: ordinaryList
                    ) {

                if (bean.getId() == cataModel.getpId()){

                    Log.e("backSuperModel------",bean.getName());

                    backArrList.add(0,bean);

                    superModle = bean;

                    backSuperModelWithSubModel(superModle);

                }
            }

        }
    }


    //隐藏软键盘
    private void closePeek() {

        // Hides the soft keyboard using the decor view's window token when a decor view exists. An
        // attached activity is required, since getActivity() is dereferenced without a check.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //数字转汉字
    public static String formatInteger(int num) {
        // Writes a non-negative int in Chinese numerals, digit by digit from the left, with
        // units[len - 1 - i] as the place suffix. A zero is written only when the next digit is
        // non-zero, and a final zero only when it is the whole number. Examples: 2 gives 二, 10
        // gives 一十, 105 gives 一百零五, 0 gives 零. A minus sign would not parse as a digit.
        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            int n = Integer.valueOf(val[i] + "");
            boolean isZero = n == 0;
            String unit = units[len - 1 - i];
            if (isZero) {
                if (i < len - 1 ? '0' == val[i + 1] : len > 1) {
                    // 不显示
                } else {
                    sb.append(numArray[n]);
                }
            } else {
                sb.append(numArray[n]);
                sb.append(unit);

            }
        }
        return sb.toString();
    }

    /**
     * Shows the tree positioned on cataID. It collapses all rows to the top level, finds the node
     * in ordinaryList by the parsed id, expands its path including the node itself, selects it and
     * refreshes the adapter. cataID must be a decimal int string, which catalogID is whenever it
     * is non-empty.
     */
    private void locationTreeMenu(String cataID){

        Log.e("locationTreeMenu1","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());
        //关闭删除多余显示目录
        for (int i = 0; i < cataList.size(); i++) {

            CourCataData.MessagemodelBean remeber = cataList.get(i);

            Log.e("location---bean---",remeber.getName());
            removeDeleSubModelFromShowByModel(remeber);
        }

        Log.e("重置location cataList---",cataList.size()+"--");

        Log.e("locationTreeMenu2","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());

        if (ordinaryList.size()<0) return;

        CourCataData.MessagemodelBean courseListData = new CourCataData.MessagemodelBean();

        //保存最新的数据
        for (CourCataData.MessagemodelBean bean: ordinaryList
                ) {

            if (bean.getId() == Integer.parseInt(cataID)){

                Log.e("locationModel------",bean.getName());

                courseListData = bean;
            }
        }

            upArrList.clear();
            //展示目录
            addSuperModelWithSubModel(courseListData);

        Log.e("locationTreeMenu3","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());

        for (CourCataData.MessagemodelBean bean: upArrList
                ) {
            Log.e(" 循环中 一层--now",bean.getName());

            CourCataData.MessagemodelBean sModelCata = new CourCataData.MessagemodelBean();
            //保存最新的数据
            for (CourCataData.MessagemodelBean bean1: cataList
                    ) {
                if (bean.getId() == bean1.getId()){

                    Log.e(" 循环中--now",bean1.getName());

                    sModelCata = bean1;
                }
            }

            Log.e(" 循环中--smodel",sModelCata.getName()+"//");
            addSubModelToShowByModel(sModelCata);


        }

        Log.e("locationTreeMenu4","显示目录"+catalogID+"----"+catalogID.length()+"----"+catalogList.size()+"))"+cataList.size());

        // Recomputed after the expansion because rows shifted; the confirm button reads this
        // index.
        selectTreeIndex = cataList.indexOf(courseListData);

        for (CourCataData.MessagemodelBean bean1: cataList
                ) {

            if (bean1.getId() == courseListData.getId()){
                bean1.setSelected(true);
            }else{
                bean1.setSelected(false);
            }
        }

        cataTreeListAdapter.notifyDataSetChanged();

    }

    //接口回调1 传值
    public interface CourCataIDTextListener{

        void  getCourWithCataID(String cataSelectID);
    }

    /**
     * Static, so it is shared by every instance of this fragment and keeps whichever listener was
     * set last.
     */
    public static CourCataIDTextListener courCataIDTextListener;
    public static void  setCourCataIDTextListener(CourCataIDTextListener courCataIDTextListener1){

        courCataIDTextListener  = courCataIDTextListener1;

    }

    @Override
    public void resetCourCata() {

        Log.e("resetCourCata---","刷新目录数据--");



        //首页加载目录
        cataPID = 0;
        ordinaryList.clear();
        getCourseCatalogData();

    }
}
