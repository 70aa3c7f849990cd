package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CataTreeAllListAdapter;
import com.mirilor.appacc.adapter.NoticeAdapter;
import com.mirilor.appacc.adapter.SearchBaikeAdapter;
import com.mirilor.appacc.adapter.SearchCourAdapter;
import com.mirilor.appacc.adapter.SearchQuesAdapter;
import com.mirilor.appacc.adapter.WriteExampleAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.CourCataData;
import com.mirilor.appacc.bean.KnowQuestionLabelData;
import com.mirilor.appacc.bean.SearchCourData;
import com.mirilor.appacc.mvp.presenter.home_page.HomeSearchPresenter;
import com.mirilor.appacc.mvp.presenter.home_page.contract.HomeSearchContract;
import com.mirilor.appacc.mvp.presenter.study_mine.EnglishPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.EnglishContract;
import com.mirilor.appacc.mvp.view.fragment.MineExampleFragment;
import com.mirilor.appacc.mvp.view.fragment.WholeExampleFragment;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.mirilor.appacc.utils.cyflowlayoutlibrary.FlowLayoutScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Serves as the view for both search contracts and for the catalogue contract, receives hot-search
 * text from WholeExampleFragment, and is the single click, query-text and tree-item listener for
 * the screen.
 */
public class SearchMainActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener,
        HomeSearchContract.OrdinarySearchIView,HomeSearchContract.AdvanceSearchIView, WholeExampleFragment.HotSearchTextListener,
        AdapterView.OnItemClickListener,EnglishContract.AllCatalogIView {
    private SearchView searchView;
    private View search_mark;
    private View back_img;
    private TextView search_type;
    private TextView course_btn;
    private TextView ques_btn;
    private TextView baike_btn;
    private TextView select_catalog;
    private TextView sure_btn;
    private ImageView image_item_menu;
    private TextView no_history;
    private View history_dele;
    private ViewPager viewPager;
    private MagicIndicator magic_indicator;
    private RelativeLayout sea_result;
    private RelativeLayout advance_ly;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mlistView;
    private FlowLayoutScrollView flowLayout;
    private RelativeLayout menu_tree;
    private ListView listView_tree;
    private TextView clean_btn;
    private PopupWindow window;
    private int searchOrdinary=1;//1普通搜索，2高级搜索
    /**
     * Both page indices are 1-based. Refresh and every new query reset the index of the current
     * mode to 1, load-more increments it, and an empty response steps it back.
     */
    private int ordinPageIndex=1;
    private int advanPageIndex=1;
    private HomeSearchPresenter presenter;
    /**
     * Keyword sent as "keyword". It is set on submit and by history-chip taps, and the SearchView
     * close button clears it.
     */
    private String searchW = "";
    private int searchtype = 0;//0课程，1问题，2百科
    private String searchCid = "";//如果是高级搜索，是有分类id的，否则没有
    /**
     * History entries shown as chips. getHistoryLocalData replaces this reference with the Gson
     * result, and the chip click handler reads labels from it by position.
     */
    private List<KnowQuestionLabelData.MessagemodelBean> search_list;
    private FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean> flowLayoutAdapter;
    private WholeExampleFragment wholeFragment;
    private MineExampleFragment mineFragement;
    private WriteExampleAdapter writeExampleAdapter;
    private ArrayList<Fragment> mFragment;
    private ArrayList<String> tabList;
    /**
     * Result rows shared by the three result adapters at construction. A page-1 response replaces
     * this reference with the parsed server list, which is then handed to the active adapter
     * through setDatas.
     */
    private List<SearchCourData.MessagemodelBean> searchCourseList;
    private SearchCourAdapter searchCourAdapter;
    private SearchQuesAdapter quesAdapter;
    private SearchBaikeAdapter baikeAdapter;


    private ArrayList<CourCataData.MessagemodelBean> cataList;//目录列表集合 bean中id，操作id，pid上级id，name，children二级目录集合 ，selected是否选中（单选看是否是一个），open是否打开了子目录（是则展开子目录）
    private CataTreeAllListAdapter cataTreeListAdapter;
    private int selectTreeIndex=-1;//当前课程表中选择的目录下标，从0开始
    private int isShowTreeMenu=0;//菜单是否展开，0没展开，1展开
    private View footView;

    private String catalogID="";//当前选择的目录id

    private ArrayList<CourCataData.MessagemodelBean> ordinaryList; //全部所有数据集合
    private  ArrayList<CourCataData.MessagemodelBean>upArrList;//记录所有父目录的集合(一个子目录的父目录集合)
    /**
     * pId of the first top-level catalogue entry, set in AllCatalogData. The parent walks stop
     * when a node's pId equals this value or 0, so top-level nodes are treated as having no
     * parent.
     */
    private int roottMenuID;//最高级目录id

    @Override
    protected int getContentViewResId() {
        return R.layout.search_homen;
    }

    @Override
    protected void initView() {
        searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        search_mark =findViewById(R.id.search_mark);
        back_img = findViewById(R.id.back_img);
        search_type = findViewById(R.id.search_type);
        course_btn = findViewById(R.id.course_btn);
        ques_btn = findViewById(R.id.ques_btn);
        baike_btn = findViewById(R.id.baike_btn);
        select_catalog = findViewById(R.id.select_catalog);
        image_item_menu =findViewById(R.id.image_item_menu);
        history_dele = findViewById(R.id.history_dele);
        viewPager = findViewById(R.id.viewPager_search);
        // Runs only after searchView and search_mark are bound, because it restyles the
        // SearchView's internal views and registers a keyboard listener that toggles search_mark.
        setSearchHome();
        magic_indicator = findViewById(R.id.magic_indicator);
        no_history= findViewById(R.id.no_history);
        sea_result = findViewById(R.id.sea_result);
        advance_ly = findViewById(R.id.advance_ly);
        smartRefreshLayout = findViewById(R.id.smart_cour);
        mlistView = findViewById(R.id.listView_study);
        // A vertical linear manager is enough, since the three result adapters are swapped onto
        // this same RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(manager);
        flowLayout = findViewById(R.id.flsv);
        menu_tree = findViewById(R.id.menu_tree);
        listView_tree = findViewById(R.id.listView_tree);
        clean_btn = findViewById(R.id.clean_btn);
        sure_btn = findViewById(R.id.sure_btn);

        // Tree rows are handled by this activity's onItemClick, which keeps the single selection
        // and the expanded rows in step.
        listView_tree.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The lists are created before the adapters that take them. cataList is replaced later in
        // AllCatalogData, and the tree adapter then gets the new list through setDatas.
        search_list = new ArrayList<>();
        cataList=new ArrayList<>();
        upArrList=new ArrayList<>();
        ordinaryList = new ArrayList<>();

        cataTreeListAdapter = new CataTreeAllListAdapter(mContext,cataList);
        listView_tree.setAdapter(cataTreeListAdapter);

        // Draws the history chips from search_list with the item_searchtv layout, each chip
        // showing the entry's label name.
        flowLayoutAdapter = new FlowLayoutAdapter<KnowQuestionLabelData.MessagemodelBean>(search_list) {
            @Override
            public void bindDataToView(ViewHolder vh, int i, KnowQuestionLabelData.MessagemodelBean t) {
                vh.setText(R.id.tv, t.getLableName());

            }

            @Override
            public void onItemClick(int pos, KnowQuestionLabelData.MessagemodelBean t) { //点击历史记录，重新搜索该文字
                searchW = search_list.get(pos).getLableName();
                // Passing submit=true makes the SearchView call onQueryTextSubmit, so tapping a
                // chip stores the keyword again and runs the search in the current mode and type.
                searchView.setQuery(searchW, true);
            }

            @Override
            public int getItemLayoutID(int i, KnowQuestionLabelData.MessagemodelBean t) {
                return R.layout.item_searchtv;
            }
        };
        flowLayout.setAdapter(flowLayoutAdapter);
        // The refresh listeners are installed before any search can run. getHistoryLocalData has
        // to come after flowLayoutAdapter exists, because it clears the adapter and fills it.
        smartRefresh();
        getHistoryLocalData();
        mFragment = new ArrayList<>();
        wholeFragment = new WholeExampleFragment();
        mineFragement = new MineExampleFragment();
        mFragment.add(wholeFragment);
        mFragment.add(mineFragement);
        // A static registration: WholeExampleFragment reports tapped hot-search words back through
        // sendHotSearchText.
        WholeExampleFragment.setHotSearchTextListener(this);
        writeExampleAdapter = new WriteExampleAdapter(getSupportFragmentManager(), mFragment);
        viewPager.setAdapter(writeExampleAdapter);
        // A limit of 2 keeps both fragments alive while the user pages between them.
        viewPager.setOffscreenPageLimit(2);

        // The tab titles must match mFragment one-to-one, because the navigator takes its count
        // from tabList while the pager takes its count from the fragment adapter.
        tabList = new ArrayList<>();
        tabList.add("热搜");
        tabList.add("热搜相关");

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList == null ? 0 : tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabList.get(i));
                simplePagerTitleView.setNormalColor(Color.parseColor("#707078"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E61B0C"));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager. ViewPagerHelper.bind below moves the
                        // indicator back in step when the user swipes.
                        viewPager.setCurrentItem(i);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#E61B0C"));
                // MODE_EXACTLY uses the fixed line width set below (30dp wide, 1.5dp high) rather
                // than stretching the line to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                return indicator;
            }

        });

        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);

        // All three adapters start on the same list. Only the course adapter is attached at first,
        // and the response handlers swap in the adapter that matches searchtype.
        searchCourseList = new ArrayList<>();
        searchCourAdapter = new SearchCourAdapter(mContext, searchCourseList);
        quesAdapter = new SearchQuesAdapter(mContext, searchCourseList);
        baikeAdapter = new SearchBaikeAdapter(mContext, searchCourseList);
        mlistView.setAdapter(searchCourAdapter);
        //课程
        searchCourAdapter.setOnItemClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A course opens only when the server marks it viewable with getIsSee() == 1. Any
                // other value shows a no-permission toast.
                if(searchCourseList.get(position).getIsSee() == 1){
                    Intent intent2 = new Intent(mContext, DeskDetailNewActivity.class);
                    intent2.putExtra("ID", searchCourseList.get(position).getCourseId() + "");
                    mContext.startActivity(intent2);
                } else {
                    ToastAlone.show("暂无权限查看此课程");
                }
            }
        });

        //知识
        quesAdapter.setOnItemClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent4=new Intent(mContext, KnowDetailActivity.class);
                // The ids are passed as strings by appending "" to them, so the detail screens
                // read them as String extras.
                intent4.putExtra("knowId",searchCourseList.get(position).getKnowId()+"");
                mContext.startActivity(intent4);
            }
        });
        //百科
        baikeAdapter.setOnItemClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent1 = new Intent(mContext, BaikeDetailActivity.class);
                intent1.putExtra("baikeID", searchCourseList.get(position).getId() + "");
                startActivity(intent1);
            }
        });

        // The catalogue is requested once at startup. clean_btn requests it again after clearing
        // the tree state.
        getCourseCatalogData();
    }

    //获取目录json数据 ---树形目录
    private void getCourseCatalogData() {
        Log.e("------search", "search全部课程目录-----"+" getCourseCatalogData: "  );
        Map<Object, Object> map = new HashMap<>();
        map.put("pid", "0");
        EnglishPresenter englishPresenter = new EnglishPresenter(this);
        englishPresenter.AllCatalogUrl("api/Course/GetAllCourseCatalogue", map);
    }



    //下拉刷新、上拉加载
    private void smartRefresh() {
        // Pull-to-refresh reloads page 1 of whichever mode is active. The current keyword, type
        // and cid are kept.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (searchOrdinary==1){
                    ordinPageIndex = 1;
                    getOrdinaryData();
                }else{
                    advanPageIndex = 1;
                    getAdvanceData();
                }

            }
        });

        // Load-more asks for the next page of the active mode. If that page comes back empty, the
        // response handler decrements the index again, so a later load-more retries the same page
        // number.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (searchOrdinary==1) {
                    ordinPageIndex++;
                    getOrdinaryData();
                } else{
                    advanPageIndex++;
                    getAdvanceData();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        history_dele.setOnClickListener(this);
        search_type.setOnClickListener(this);
        course_btn.setOnClickListener(this);
        ques_btn.setOnClickListener(this);
        baike_btn.setOnClickListener(this);
        image_item_menu.setOnClickListener(this);
        clean_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
        search_mark.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // The keyboard is hidden before finishing, so it does not stay up over the screen
                // underneath.
                closePeek();
                finish();
                break;
            case R.id.history_dele:
                // An empty string is what getHistoryLocalData and addSearchToLocal treat as "no
                // history". Writing it and reloading therefore shows the no-history message.
                spUtil.putString("mainSearchList", "");
                getHistoryLocalData();
                break;
            case R.id.search_type:
                showPopupWindowMore();//弹出来两种搜索方式
                break;
            case R.id.course_btn:
                // Each type button follows the same steps: record the type, highlight itself and
                // dim the other two, empty the visible list, and rerun the current mode from page
                // 1.
                searchtype = 0;
                course_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                course_btn.setTextColor(Color.parseColor("#FFFFFF"));
                ques_btn.setBackground(getResources().getDrawable(R.drawable.study_shapepink));
                ques_btn.setTextColor(Color.parseColor("#666666"));
                baike_btn.setBackground(getResources().getDrawable(R.drawable.study_shapepink));
                baike_btn.setTextColor(Color.parseColor("#666666"));
                searchCourseList.clear();
                // Redraws whichever adapter is attached, so the emptied rows disappear before the
                // new request returns.
                mlistView.getAdapter().notifyDataSetChanged();
                //继续判断当前是普通搜索还是高级搜索
                if (searchOrdinary==1){
                    ordinPageIndex = 1;
                    getOrdinaryData();
                }else{
                    advanPageIndex = 1;
                    // Only course results can be filtered by catalogue, so the advanced bar is
                    // shown for courses and hidden for the other two types.
                    advance_ly.setVisibility(View.VISIBLE);
                    getAdvanceData();
                }
                break;
            case R.id.ques_btn:
                searchtype = 1;
                ques_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                ques_btn.setTextColor(Color.parseColor("#FFFFFF"));
                course_btn.setBackground(getResources().getDrawable(R.drawable.study_shapepink));
                course_btn.setTextColor(Color.parseColor("#666666"));
                baike_btn.setBackground(getResources().getDrawable(R.drawable.study_shapepink));
                baike_btn.setTextColor(Color.parseColor("#666666"));
                searchCourseList.clear();
                mlistView.getAdapter().notifyDataSetChanged();
                //继续判断当前是普通搜索还是高级搜索
                if (searchOrdinary==1){
                    ordinPageIndex = 1;
                    getOrdinaryData();
                }else{
                    advanPageIndex = 1;
                    advance_ly.setVisibility(View.GONE);
                    getAdvanceData();
                }
                break;
            case R.id.baike_btn:
                searchtype = 2;
                baike_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                baike_btn.setTextColor(Color.parseColor("#FFFFFF"));
                course_btn.setBackground(getResources().getDrawable(R.drawable.study_shapepink));
                course_btn.setTextColor(Color.parseColor("#666666"));
                ques_btn.setBackground(getResources().getDrawable(R.drawable.study_shapepink));
                ques_btn.setTextColor(Color.parseColor("#666666"));
                searchCourseList.clear();
                mlistView.getAdapter().notifyDataSetChanged();
                if (searchOrdinary==1){
                    ordinPageIndex = 1;
                    getOrdinaryData();
                }else{
                    advanPageIndex = 1;
                    advance_ly.setVisibility(View.GONE);
                    getAdvanceData();
                }
                break;
            case R.id.clean_btn:

                // Empties the displayed tree and the flattened list before the reload. This
                // matters because getOrdinaryListData appends to ordinaryList and would otherwise
                // duplicate every node.
                cataList.clear();
                cataTreeListAdapter.notifyDataSetChanged();
                ordinaryList.clear();
                upArrList.clear();

                selectTreeIndex=-1;

                getCourseCatalogData();
                break;
            case R.id.sure_btn:
                // Closes the tree and puts the menu icon back to its closed look, mirroring the
                // closing branch of image_item_menu.
                menu_tree.setVisibility(View.GONE);
                isShowTreeMenu = 0;
                image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
                image_item_menu.setImageBitmap(null);

                //选择完毕 赋值现在的选择了什么目录id,去查找什么什么目录的数据
                if (selectTreeIndex == -1){
                    catalogID="";
                    select_catalog.setText("全部课程");
                    searchCourseList.clear();

                    advanPageIndex =1;
                    searchCid=catalogID;
                    getAdvanceData();

                }else {
                    // selectTreeIndex indexes the displayed cataList, not ordinaryList.
                    // onItemClick re-derives it after every expand or collapse, so it points at
                    // the chosen row here.
                    select_catalog.setText(cataList.get(selectTreeIndex).getName());
                    catalogID=cataList.get(selectTreeIndex).getId()+"";
                    searchCid=catalogID;

                    searchCourseList.clear();
                    advanPageIndex =1;
                    getAdvanceData();
                }
                break;
            case R.id.image_item_menu:
                // Toggles the tree panel. Opening loads the open icon with Glide over a white
                // background. Closing clears that bitmap and restores the background drawable.
                if (isShowTreeMenu==0){
                    isShowTreeMenu = 1;
                    Glide.with(mContext).load(R.drawable.homt_bts).into(image_item_menu);
                    image_item_menu.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    menu_tree.setVisibility(View.VISIBLE);
                }else {
                    isShowTreeMenu = 0;
                    image_item_menu.setBackground(getResources().getDrawable(R.drawable.homt_btn));
                    image_item_menu.setImageBitmap(null);
                    menu_tree.setVisibility(View.GONE);
                }
                break;
            case R.id.search_mark:
                // search_mark is the overlay shown while the keyboard is up. Tapping it drops
                // focus from the query box and hides the keyboard.
                searchView.clearFocus();
                closePeek();
                break;
        }
    }

    //搜索方式
    private void showPopupWindowMore() {
        // 利用layoutInflater获得View
        View view = LayoutInflater.from(mContext).inflate(R.layout.sea_more_menu, null, false);
        // A focusable, outside-touchable popup with a background drawable, so touches outside it
        // dismiss it and the dismiss listener can restore the dimmed window.
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setTouchable(true);
        // The window is dimmed to 0.7 alpha while the menu is open. onDismiss sets it back to 1.0.
        backgroundAlpha(0.7f);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                // 在dismiss中恢复透明度
            }
        });
        window.showAsDropDown(search_type,-15,0);
        // 得到popWindow中各个组件，进行初始化和点击事件设置
        TextView ordinary_tv = view.findViewById(R.id.ordinary_tv);
        TextView advance_tv = view.findViewById(R.id.advance_tv);
        // The active mode is drawn in red and the other in white, so the menu shows which search
        // kind is in use.
        if (searchOrdinary==1){
            ordinary_tv.setTextColor(Color.parseColor("#EB0606"));
            advance_tv.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            advance_tv.setTextColor(Color.parseColor("#EB0606"));
            ordinary_tv.setTextColor(Color.parseColor("#FFFFFF"));
        }
        ordinary_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                search_type.setText("普通搜索");
                // Switching to ordinary search hides the catalogue bar and reruns the current
                // keyword from page 1. Any chosen cid stays stored in searchCid, but
                // getOrdinaryData does not send it.
                searchOrdinary = 1;
                advance_ly.setVisibility(View.GONE);
                searchCourseList.clear();
                mlistView.getAdapter().notifyDataSetChanged();
                ordinPageIndex =1;
                getOrdinaryData();
                searchView.clearFocus();
            }
        });
        advance_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                search_type.setText("高级搜索");
                // Switching to advanced search shows the catalogue bar only for the course type,
                // then searches page 1 with the stored cid.
                searchOrdinary = 2;
                if (searchtype==0){
                    advance_ly.setVisibility(View.VISIBLE);
                }
                searchCourseList.clear();
                mlistView.getAdapter().notifyDataSetChanged();
                advanPageIndex =1;
                getAdvanceData();
                searchView.clearFocus();
            }
        });
    }

    /**
     * Builds the ordinary request from the stored user name, the type (0 to 2), the page index and
     * the keyword. A new presenter with this activity as context and view is made on each call,
     * and the reply reaches OrdinarySearchData.
     */
    private void getOrdinaryData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("type", searchtype+"");
        map.put("pageIndex", ordinPageIndex+"");
        map.put("keyword",searchW);
        presenter = new HomeSearchPresenter(this, this);
        presenter.OrdinarySearchUrl("api/Retrieval/GetOrdinaryRetrieval", map);
    }
    /**
     * Same request as getOrdinaryData plus "cid", where an empty string means every catalogue. A
     * loading dialog is shown, and AdvanceSearchData dismisses it.
     */
    private void getAdvanceData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("type", searchtype+"");
        map.put("pageIndex", advanPageIndex+"");
        map.put("cid",searchCid);
        map.put("keyword",searchW);
        presenter = new HomeSearchPresenter(this, this);
        presenter.AdvanceSearchUrl("api/Retrieval/GetAdvancedRetrieval", map);

        showLoading();
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("onQueryTextSubmit", "onQueryTextSubmit---");
        addSearchToLocal(query);
        sea_result.setVisibility(View.VISIBLE);
        // The catalogue bar is visible only for an advanced search of courses, the same rule used
        // by the type buttons and the mode menu.
        if (searchOrdinary==2&&searchtype==0){//如果是高级搜索 显示
            advance_ly.setVisibility(View.VISIBLE);
        }else{
            advance_ly.setVisibility(View.GONE);
        }
        searchCourseList.clear();
        mlistView.getAdapter().notifyDataSetChanged();
        searchView.clearFocus();
        searchW = query;//有初始化，全局变量

        if (searchOrdinary==2){
            advanPageIndex = 1;
            getAdvanceData();
        }else{
            ordinPageIndex = 1;
            getOrdinaryData();
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.e("onQueryTextChange", "onQueryTextChange---");
        if (TextUtils.isEmpty(newText)) {
            if (sea_result.getVisibility() == View.VISIBLE) {
                getHistoryLocalData();
                sea_result.setVisibility(View.GONE);
                searchtype = 0;
                course_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                course_btn.setTextColor(Color.parseColor("#FFFFFF"));
                ques_btn.setBackground(getResources().getDrawable(R.drawable.study_shapepink));
                ques_btn.setTextColor(Color.parseColor("#666666"));
                baike_btn.setBackground(getResources().getDrawable(R.drawable.study_shapepink));
                baike_btn.setTextColor(Color.parseColor("#666666"));
                advanPageIndex =1;
                ordinPageIndex =1;
                searchCourseList.clear();
            }
        }
        return true;
    }

    //获取本地历史数据
    private void getHistoryLocalData() {
        search_list.clear();
        flowLayoutAdapter.clear();
        if (spUtil.getString("mainSearchList", "").equals("")) {

            flowLayout.setVisibility(View.INVISIBLE);
            no_history.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            Log.e("历史-----", "已经记录--进行读取");
            String getString = spUtil.getString("mainSearchList", "");
            Log.e("getString-----", "" + getString);
            Gson gson = new Gson();
            search_list = gson.fromJson(getString, new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType());
            Log.e("获取到转化的obj-----", "" + search_list);
            if (search_list.size() == 0){
                ToastAlone.show("暂无本地缓存");
            }
            flowLayoutAdapter.addAll(search_list);
        }
    }

    //将当前搜索文字储存到本地，最多保留10条
    private void addSearchToLocal(String str) {
        KnowQuestionLabelData.MessagemodelBean mode = new KnowQuestionLabelData.MessagemodelBean();
        mode.setId(-1);
        mode.setLableName(str);
        mode.setIsSelect(0);
        // With no stored history, a one-element list is written.
        if (spUtil.getString("mainSearchList", "").equals("")) {
            Log.e("搜索-----", "历史--重新创建");
            ArrayList<KnowQuestionLabelData.MessagemodelBean> listTem = new ArrayList<>();
            listTem.add(mode);
            Gson gson = new Gson();
            String jsonString = gson.toJson(listTem);
            Log.e("downloa-jsonString-----", jsonString);
            spUtil.putString("mainSearchList", jsonString);
        } else {
            Log.e("搜索-----", "历史--进行读取");
            String getString = spUtil.getString("mainSearchList", "");
            Log.e("getString-----", "" + getString);
            ArrayList<KnowQuestionLabelData.MessagemodelBean> listTem = new ArrayList<>();
            Gson gson = new Gson();
            listTem = gson.fromJson(getString, new TypeToken<ArrayList<KnowQuestionLabelData.MessagemodelBean>>() {
            }.getType());
            Log.e("获取到转化的obj-----", "" + listTem);
            // Counts stored entries that newequals reports equal to the new one. Any match leaves
            // the stored list untouched, so a repeated keyword keeps its old position.
            int testInt = 0;
            for (KnowQuestionLabelData.MessagemodelBean modelBean : listTem) {
                Boolean same = modelBean.newequals(mode);
                if (same) {
                    Log.e("循环比较-----", "存在相同id数");
                    testInt = testInt + 1;
                } else {
                    Log.e("循环比较-----", "不不不存在相同id数");
                }
            }
            // New keywords go to index 0 and the tail is trimmed. For example, 10 stored entries
            // plus a new one give 11, and removing index 10 drops the oldest, keeping 10.
            if (testInt == 0) {//如果没有相同的 添加到最上面，长度大于10 删除最后一个
                listTem.add(0, mode);
                if (listTem.size() > 10) {
                    listTem.remove(listTem.size() - 1);
                }
                String jsonString = gson.toJson(listTem);
                Log.e("downloa-jsonString-----", jsonString);
                spUtil.putString("mainSearchList", jsonString);
                String getstr = spUtil.getString("mainSearchList", "");
                Log.e("getstr-spUtil-----", "" + getstr);

            }
        }
    }

    //视图的灰色背景
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    //普通搜索数据
    @Override
    public void OrdinarySearchData(final String result) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(result, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                // A message of 1 means success. The body is then parsed again as SearchCourData,
                // and the type in effect now decides which adapter receives the rows.
                if (codeData.getMessage() == 1) {
                    if (searchtype==0){
                        SearchCourData searchCourData = gson.fromJson(result, SearchCourData.class);
                        // Page 1 takes over the server list as searchCourseList, and later pages
                        // append to it. The adapter is set on the RecyclerView again each time,
                        // which redraws it from its first row.
                        if (ordinPageIndex==1){
                            searchCourseList = searchCourData.getMessagemodel();
                        }else
                        searchCourseList.addAll(searchCourData.getMessagemodel());

                        searchCourAdapter.setDatas(searchCourseList);
                        mlistView.setAdapter(searchCourAdapter);
                    }else if (searchtype==1){
                        SearchCourData searchCourData = gson.fromJson(result, SearchCourData.class);
                        if (ordinPageIndex==1){
                            searchCourseList = searchCourData.getMessagemodel();
                        }else
                            searchCourseList.addAll(searchCourData.getMessagemodel());

                        quesAdapter.setDatas(searchCourseList);
                        mlistView.setAdapter(quesAdapter);
                    }else {
                        SearchCourData searchCourData = gson.fromJson(result, SearchCourData.class);
                        if (ordinPageIndex==1){
                            searchCourseList = searchCourData.getMessagemodel();
                        }else
                            searchCourseList.addAll(searchCourData.getMessagemodel());
                        baikeAdapter.setDatas(searchCourseList);
                        mlistView.setAdapter(baikeAdapter);
                    }

                }else {
                    // An empty or failed page beyond the first steps the index back, so a later
                    // load-more asks for the same page again. For example, a failure on page 3
                    // leaves the index at 2. On page 1 the index stays 1 and a no-data toast is
                    // shown.
                    if (ordinPageIndex > 1){
                        ordinPageIndex--;
                        ToastAlone.show("暂无更多数据");
                    }else {
                        ordinPageIndex = 1;
                        ToastAlone.show("暂无相关数据");
                    }
                }
            }
        });

    }
    //高级搜索数据
    @Override
    public void AdvanceSearchData(final String result) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(result, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();

                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                if (codeData.getMessage() == 1) {
                    if (searchtype==0){
                        SearchCourData searchCourData = gson.fromJson(result, SearchCourData.class);
                        if (advanPageIndex==1){
                            searchCourseList = searchCourData.getMessagemodel();
                        }else
                            searchCourseList.addAll(searchCourData.getMessagemodel());

                        searchCourAdapter.setDatas(searchCourseList);
                        mlistView.setAdapter(searchCourAdapter);
                    }else if (searchtype==1){
                        SearchCourData searchCourData = gson.fromJson(result, SearchCourData.class);
                        if (advanPageIndex==1){
                            searchCourseList = searchCourData.getMessagemodel();
                        }else
                            searchCourseList.addAll(searchCourData.getMessagemodel());

                        quesAdapter.setDatas(searchCourseList);
                        mlistView.setAdapter(quesAdapter);
                    }else {
                        SearchCourData searchCourData = gson.fromJson(result, SearchCourData.class);
                        if (advanPageIndex==1){
                            searchCourseList = searchCourData.getMessagemodel();
                        }else
                            searchCourseList.addAll(searchCourData.getMessagemodel());

                        baikeAdapter.setDatas(searchCourseList);
                        mlistView.setAdapter(baikeAdapter);
                    }

                }else {
                    // On failure the course adapter is notified, so rows cleared before the
                    // request are redrawn as empty.
                    searchCourAdapter.notifyDataSetChanged();

                    if (advanPageIndex > 1){
                        advanPageIndex--;
                        ToastAlone.show("暂无更多数据");
                    }else{
                        advanPageIndex = 1;
                        ToastAlone.show("暂无相关数据");
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePeek();
    }

    /**
     * peekDecorView returns null before the window's decor exists, so the keyboard is hidden only
     * when there is a window token to hide it from.
     */
    private void closePeek() {
        View focusedView = getWindow().peekDecorView();
        if (null != focusedView) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    //面板里面热搜数据跳转到主页面查询
    @Override
    public void sendHotSearchText(String text) {
        Log.e("sendHotSearchText-", text + "----传值");
        searchView.setQuery(text, true);
    }

    /**
     * 设置默认的搜索过程中的搜索UI
     */
    private void setSearchHome() {
        //设置搜索图标，无
        int search_mag_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView search_mag_icon = (ImageView) searchView.findViewById(search_mag_icon_id);
        search_mag_icon.setVisibility(View.GONE);
        search_mag_icon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        // 搜索框 加高
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView search_src_text = (TextView) searchView.findViewById(id);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) search_src_text.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        search_src_text.setLayoutParams(layoutParams);

        if (searchView != null) {
            try {      //--拿到字节码
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int editTextViewId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final TextView editText = searchView.findViewById(editTextViewId);
        editText.setTextSize(14);

        // 清除按钮：清空输入框和搜索文字
        int id_search_edit_frame = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView img_search_close_btn = (ImageView) searchView.findViewById(id_search_edit_frame);
        // The clear handler is attached only when the close button is clickable.
        if (img_search_close_btn.isClickable()) {
            img_search_close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {                  //代表用户点击了x号
                    // Emptying the field reaches onQueryTextChange with an empty string, which
                    // returns the screen to the history view if results were showing. searchW is
                    // also cleared, so a refresh then sends an empty keyword.
                    editText.setText(null);
                    searchW = "";
                }
            });
        }


        //修改指针颜色
        int search_plate_id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View search_plate = searchView.findViewById(search_plate_id);
        if (search_plate != null) {
            int sear_src_text_id = search_plate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView search_text = (TextView) search_plate.findViewById(sear_src_text_id);

            try {
                // mCursorDrawableRes is a private TextView field. Any lookup or access failure is
                // swallowed and the default cursor remains.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(search_text, R.drawable.cursor_color);
            } catch (Exception ignored) {
            }
        }

        //键盘弹出条监听
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourCataData.MessagemodelBean bean = cataList.get(position);

        if (selectTreeIndex!=position) {//点击当前条目不等于被选中的
            if (selectTreeIndex!=-1){//原选中的不是-1
                CourCataData.MessagemodelBean lastBean = cataList.get(selectTreeIndex);
                lastBean.setSelected(false);

                if (bean.getSelected()){
                    bean.setSelected(false);
                    selectTreeIndex=-1;
                }else{
                    bean.setSelected(true);
                    selectTreeIndex=position;
                }
            }else{
                if (bean.getSelected()){
                    bean.setSelected(false);
                    selectTreeIndex=-1;
                }else{
                    bean.setSelected(true);
                    selectTreeIndex=position;
                }
            }
        }else{//当前被选中的和当前点击的是同一个

            if (bean.getSelected()){//是true
                bean.setSelected(false);
                selectTreeIndex=-1;
            }else{
                bean.setSelected(true);
                selectTreeIndex=position;
                //因为已经显示，所以不用改动
            }
        }

        //操作cataList集合数组

        //做集合，会重复，除去重复的中间不显示部分
        for (int i=0;i<cataList.size();i++){
            CourCataData.MessagemodelBean bean1=cataList.get(i);
            Log.e("addSubw---bean---",bean1.getName());
            removeDeleSubModelFromShowByModel(bean1);
        }
        Log.e("重置cataList---",cataList.size()+"--");

        //这时被选中的有一个父目录----那要显示所有父目录，先获取这个id所有父目录，再添加这些list并且显示
        if (selectTreeIndex!=-1){
            upArrList.clear();
            addSuperModelWithSubModel(bean);//递归添加所有父目录到指定集合upArrList(按照index0是最高级依次排)
        }else{
            upArrList.clear();
            addSuperModeNoMyselflWithSubModel(bean);
        }
        Log.e(" addSupe---upArrList---",upArrList+"-----");

        //将得到的所有父目录集合upArrList添加目录树
        for (CourCataData.MessagemodelBean now:upArrList) {
            Log.e(" 循环中 一层--now", now.getName());

            CourCataData.MessagemodelBean smodel=new CourCataData.MessagemodelBean();
            //找到now在当前显示集合cataList中对应的model
            for (CourCataData.MessagemodelBean bea1 : cataList) {
                if (now.getId() == (bea1.getId())) {
                    Log.e(" 循环中--now", bea1.getName());
                    smodel = bea1;
                }
            }
            Log.e(" 循环中--smodel", smodel.getName()+"//");
            addSubModelToShowByModel(smodel);//展开该父目录的子目录
        }

        //保持已经选中的index是被选中的
        if (selectTreeIndex!=-1) {
            selectTreeIndex = cataList.indexOf(bean);
            for (CourCataData.MessagemodelBean mo : cataList) {
                if (mo.getId() == bean.getId()) {
                    mo.setSelected(true);
                } else mo.setSelected(false);
            }
        }

        //更新目录树----更新到树Adapter
        cataTreeListAdapter.notifyDataSetChanged();
    }
    //得到一个无任何删减的所有目录集合
    private void getOrdinaryListData(){
        //默认把一级list里面所有数据集全部添加到无删减集合中
        for(CourCataData.MessagemodelBean bean:cataList){
            if (bean.getChildren().size()>0) {
                ordinaryList.add(bean);
                //递归所有的子item，全部添加
                recursiveAllChildrens(bean.getChildren());

            }else
                ordinaryList.add(bean);
        }
    }
    /**
     * 递归所有的子item，全部添加进ordinaryList
     *
     * @param subModels 子item的集合
     */
    private void recursiveAllChildrens(List<CourCataData.MessagemodelBean> subModels) {
        for (CourCataData.MessagemodelBean item : subModels) {
            if (item.getChildren().size()>0) {
                ordinaryList.add(item);
                recursiveAllChildrens(item.getChildren());
            }else{
                ordinaryList.add(item);
            }
        }
    }


    //展开目录：把子目录插入cataList中该目录的下一行
    private void addSubModelToShowByModel(CourCataData.MessagemodelBean bean){//主要操作的cataList集合数据集合
        // A row without children is left as it is, and its open flag is not changed.
        if (bean.getChildren().size()==0){
            return;
        }

        for(CourCataData.MessagemodelBean abean:bean.getChildren()){
            Log.e("addSubw---bean---",abean.getName()+"-----");
        }

        //获取位置角标
        int supIndex = cataList.indexOf(bean);
        Log.e("addSubw---supIndex---",supIndex+"");
        //将二级目录中的某一项插入从它开始的下一行，即是itemClick位置角标的下一角标
        List<CourCataData.MessagemodelBean> reverse = bean.getChildren();
        for (int i=reverse.size()-1;i>=0;i--)
        {
            CourCataData.MessagemodelBean bean1 = reverse.get(i);
            Log.e("bean--- reverse ",bean1.getName()+"");

            if (!cataList.contains(bean1)) {
                Log.e( "addSubModelToShow------","未包含---"+bean1.getName());
                cataList.add(supIndex + 1, bean1);
                Log.e("addSubModelToShow------", "未包含---"+cataList.size());
            } else {
                Log.e("当前目录已经显示------", "已包含");
            }
            // A child that was left open is expanded right after it is inserted, so its own rows
            // sit directly under it before its earlier siblings are added above.
            if (bean1.getOpen() && bean1.getChildren().size() > 0) {
                addSubModelToShowByModel(bean1);
            }
        }
        bean.setOpen(true);//记录当前目录已展开

        Log.e("addSubModelToShow------", cataList.size()+"");
        for (CourCataData.MessagemodelBean abean:cataList){
            Log.e("结束------",abean.getName());
        }
    }
    /**
     * 从界面移除子item
     *
     * @param bean
     */
    private void removeDeleSubModelFromShowByModel(CourCataData.MessagemodelBean bean) {
        // Removal is depth-first: each child's descendants go before the child itself, and the
        // parent is then marked closed.
        if (bean.getChildren().size() == 0) {
            return;
        }
        for (CourCataData.MessagemodelBean item : bean.getChildren()) {
            //先递归移除内部子目录，再移除当前子目录
            removeDeleSubModelFromShowByModel(item);
            cataList.remove(item);
        }
        bean.setOpen(false);
    }
    //递归寻找子目录的父目录，直到找到最顶级目录返回----从底层顺着向上找
    private void addSuperModelWithSubModel(CourCataData.MessagemodelBean bean){
        Log.e("addSuperModel------",bean.getName()+roottMenuID);

        if (!upArrList.contains(bean)){
            upArrList.add(0,bean);
        }

        if (bean.getpId()!=0&&bean.getpId()!=roottMenuID){//当这个model不是最外层 就不停的递归找父目录 直到递归是最外层
            for (CourCataData.MessagemodelBean bea:ordinaryList){//当bean的id是父目录时，保存该目录，并且继续递归
                if (bea.getId()==bean.getpId()){
                    Log.e("addSuperModel------",bea.getName());
                    upArrList.add(0,bea);
                    addSuperModelWithSubModel(bea);
                }
            }
        }
    }
    /**
     * The same upward walk as addSuperModelWithSubModel, but the starting node itself is left out,
     * so only its ancestors are reopened.
     */
    private void addSuperModeNoMyselflWithSubModel(CourCataData.MessagemodelBean bean){
        Log.e("addSuperNoMyself------",bean.getName()+"---"+roottMenuID+"----"+bean.getpId());

        if (bean.getpId()!=0&&bean.getpId()!=roottMenuID){//当这个model不是最外层 就不停的递归找父目录 直到递归是最外层
            Log.e("addSuperNoMyself------","执行");
            for (CourCataData.MessagemodelBean bea:ordinaryList){//当bean的id是父目录时，保存该目录，并且继续递归
                Log.e("NoMyself--bean----",bea.getName()+"--"+bea.getId());
                if (bea.getId()==bean.getpId()){
                    Log.e("addSuperNoMyself------",bea.getName());
                    upArrList.add(0,bea);
                    addSuperModeNoMyselflWithSubModel(bea);
                }
            }
        }
    }

    /**
     * Runs on the UI thread. A result equal to "错误" is ignored. On message 1 the server's
     * top-level list becomes cataList, roottMenuID is taken from its first entry, ordinaryList is
     * filled from it, and the tree adapter is handed the new list.
     */
    @Override
    public void AllCatalogData(final String result) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!result.equals("错误")) {
                    Gson gson = new Gson();
                    CodeData codeData = gson.fromJson(result, CodeData.class);
                    Log.e("英语codeData------", "视频课程目录-----  " + result);
                    if (codeData.getMessage() == 1) {
                        CourCataData courCataData = gson.fromJson(result, CourCataData.class);
                        cataList = (ArrayList<CourCataData.MessagemodelBean>) courCataData.getMessagemodel();//直接赋值

                        if (cataList.size()>0){
                            roottMenuID=cataList.get(0).getpId();//最高级信息获取到
                        }

                        //已经赋了cataList值，添加内容到无删除的集合
                        getOrdinaryListData();

                        Log.e("全部所有的-cataList-----", "全部所有cataList-----  " + ordinaryList);

                        for (CourCataData.MessagemodelBean bean : ordinaryList) {
                            Log.e("全部所有的-bean-----", "bean-----  " + bean.getName());
                        }
                        Log.e("英语-cataList-----", "英语cataList-----  " + cataList);

                        cataTreeListAdapter.setDatas(cataList);
                    }
                }
            }
        });

    }
}
