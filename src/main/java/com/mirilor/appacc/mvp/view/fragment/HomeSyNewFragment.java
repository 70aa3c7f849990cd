/*
 * Builds a home screen from one RecyclerView whose adapter wraps the course list between an
 * inflated header and footer. The header holds a banner, shortcut tiles and hot/new course tabs.
 * initView inflates the views and restyles the search box. initData wires the adapter and
 * presenter and starts the banner and hot-course loads. setListener attaches clicks to views that
 * initView found, so these three calls rely on that order. Banner data is fetched and parsed here
 * directly; course lists come back through noticeData and courseData, which both swap the shared
 * hotList into the adapter on the UI thread.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CourseSyAdapter;
import com.mirilor.appacc.adapter.HomeBtAdapter;
import com.mirilor.appacc.adapter.NoticeAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.HomePicBean;
import com.mirilor.appacc.bean.StudyData;
import com.mirilor.appacc.mvp.presenter.home_page.HomePagePresenter;
import com.mirilor.appacc.mvp.presenter.home_page.contract.HomePageContract;
import com.mirilor.appacc.mvp.view.activity.BaikeDetailActivity;
import com.mirilor.appacc.mvp.view.activity.BannerH5DetailActivity;
import com.mirilor.appacc.mvp.view.activity.CourseRecordActivity;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.ExamDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.ExamListActivity;
import com.mirilor.appacc.mvp.view.activity.HomeCollectActivity;
import com.mirilor.appacc.mvp.view.activity.HomeRecommedActivity;
import com.mirilor.appacc.mvp.view.activity.HomeStudyActivity;
import com.mirilor.appacc.mvp.view.activity.KnowDetailActivity;
import com.mirilor.appacc.mvp.view.activity.NewLiveListActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreListActivity;
import com.mirilor.appacc.mvp.view.activity.OnlineResourceActivity;
import com.mirilor.appacc.mvp.view.activity.SaleCaseActivity;
import com.mirilor.appacc.mvp.view.activity.StudyNewActivity;
import com.mirilor.appacc.mvp.view.activity.TrainActivity;
import com.mirilor.appacc.mvp.view.activity.TrainAlbumActivity;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Serves as the view for three presenter contracts and as its own click and search-query listener,
 * so this one instance is the target of every callback it registers.
 */
public class HomeSyNewFragment extends YxfzBaseFragment implements View.OnClickListener, HomePageContract.HomeCourseIView, HomePageContract.HomeNoticeIView, HomePageContract.HomeBannerIView, SearchView.OnQueryTextListener {

    private XBanner banner;
    private ArrayList<String> images;
    private ViewPager btViewPaper;
    private HomeBtAdapter homeBtAdapter;
    private View rootView;
    private List<View> homeBts;
    private TextView hot_course, new_course;
    private RelativeLayout course_tv, study_tv, exam_tv, collect_tv;
    private TextView train_tv, live_tv;
    private TextView slcourse_tv, train_tv_p2, ask_tv, sale_tv, other_tv, resoures_tv, know_tv, download_tv;
    private RecyclerView mlistView;
    private HomePagePresenter presenter;
    /**
     * Static, so the listener stored by getNoMessageListener is shared by every instance of this
     * fragment.
     */
    public static NoReadMessageListener noReadMessageListener;
    /**
     * Banner models; empty until the first successful banner response, then replaced with the
     * parsed list each time.
     */
    private ArrayList<HomePicBean> mData;
    private BaseListBean<HomePicBean> result;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Set to 1 before most of the destination screens are opened in onClick.
     */
    private int isStartHandle = 0;
    /**
     * Course rows shown between header and footer. The item click handler reads this list, so it
     * must stay the same list last passed to setDatas.
     */
    private List<StudyData.MessagemodelBean> hotList;
    private NoticeAdapter mAdapter;
    private RecyclerView recyclerView_foot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with no parent; the view is kept so initView can look up its children later.
        rootView = layoutInflater.inflate(R.layout.wc_home_sy_new, null, false);
        return rootView;
    }

    /**
     * Header and footer are inflated without a parent and handed to the adapter in initData rather
     * than added to the layout directly.
     */
    private View headerView, footerView;      //头部
    private TextView textview_more, text_album, text_integral, textview_more_two, text_album_one, text_integral_three;
    private CourseSyAdapter courseSyAdapter;
    private LinearLayout linearLayout_nonotice, linearLayout_nocourse;
    private RelativeLayout liner_home_search;
    private SearchView searchView_home;
    private View search_bg;
    @Override
    protected void initView() {
        liner_home_search = (RelativeLayout) findViewById(R.id.linerLayout_home_search);
        searchView_home = (SearchView)findViewById(R.id.searchView);
        search_bg = findViewById(R.id.search_bg);
        // Restyles internal SearchView children, so it must run after searchView_home has been
        // found.
        setSearchHome();
        searchView_home.setOnQueryTextListener(this);

        smartRefreshLayout = rootView.findViewById(R.id.smart_sy);
        mlistView = rootView.findViewById(R.id.listView_sy_fragment);
        LinearLayoutManager mgr =new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(mgr);
        // The header must exist before headView runs, because headView and setBanner read their
        // views from it.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.wc_home_sy_headview,null); //头布局xml
        footerView = LayoutInflater.from(mContext).inflate(R.layout.wc_hom_sy_footview,null); //foot布局xml
        // headView also sizes the banner through getActivity(), so the fragment must already be
        // attached at this point.
        headView();
        footView();

    }

    /**
     * Finds the shortcut tiles and course tabs that setListener and onClick use, so these fields
     * must be set before setListener runs.
     */
    private void headView(){
        linearLayout_nonotice = (LinearLayout) headerView.findViewById(R.id.linerLayout_nonotice);
        course_tv = (RelativeLayout) headerView.findViewById(R.id.course_tv);
        study_tv = (RelativeLayout) headerView.findViewById(R.id.study_tv);
        exam_tv = (RelativeLayout) headerView.findViewById(R.id.exam_tv);
        collect_tv = (RelativeLayout) headerView.findViewById(R.id.collect_tv);
        hot_course = (TextView) headerView.findViewById(R.id.hot_course);
        new_course = (TextView) headerView.findViewById(R.id.new_course);
        setBanner();
    }

    /**
     * Gives the footer's own RecyclerView a vertical layout manager and finds the link that opens
     * the full course list.
     */
    private void footView(){
        recyclerView_foot = footerView.findViewById(R.id.recycler_sy_foot);
        LinearLayoutManager mgr =new LinearLayoutManager(mContext);
        recyclerView_foot.setLayoutManager(mgr);
        linearLayout_nocourse = (LinearLayout) footerView.findViewById(R.id.linerLayout_nocourse);
        textview_more_two = (TextView) footerView.findViewById(R.id.textview_more_two);
    }
    /**
     * Reaches the platform SearchView's internal children through framework ids looked up by name
     * with getIdentifier. The input text gets WRAP_CONTENT height and 14sp text, and the private
     * mSearchPlate field is read by reflection so its background can be cleared. The casts assume
     * both children sit in a LinearLayout.
     */
    private void setSearchHome(){
        int search_mag_icon_id = searchView_home.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView mSearchButton =  (ImageView) searchView_home.findViewById(search_mag_icon_id);
        LinearLayout.LayoutParams mSearchButtonParams = (LinearLayout.LayoutParams) mSearchButton.getLayoutParams();

        int search_src_text_id = searchView_home.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView_home.findViewById(search_src_text_id);
        LinearLayout.LayoutParams textLayoutParams=(LinearLayout.LayoutParams) textView.getLayoutParams();
        // WRAP_CONTENT lets the text field take its content height instead of a fixed one.
        textLayoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(textLayoutParams);

        if (searchView_home != null) {
            try {   //--拿到字节码
                Class<?> argClass = searchView_home.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView_home);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                // A reflection failure, such as the field not existing, is printed and skipped.
                // The default plate background then stays while the rest of the styling still
                // applies.
                e.printStackTrace();
            }
        }
        int search_src_id = searchView_home.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView mTextView = (TextView) searchView_home.findViewById(search_src_id);
        // TextView.setTextSize(float) uses sp units, so this is 14sp.
        mTextView.setTextSize(14);

    }

    @Override
    protected void initData() {
        // The list and the adapter start out sharing the same empty list; the header and footer
        // are set before the adapter is attached.
        hotList = new ArrayList<>();
        mAdapter = new NoticeAdapter(mContext,hotList);
        mAdapter.setHeaderView(headerView);
        mAdapter.setFootView(footerView);
        mlistView.setAdapter(mAdapter);
        // The same fragment is passed once for each view contract it implements.
        presenter = new HomePagePresenter(this, this, this);
        smartRefresh();
        mAdapter.setOnItemClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DeskDetailNewActivity.class);
                // Position 0 is taken by the header view, so the rows start at position 1. For
                // example, position 1 reads hotList index 0.
                intent.putExtra("ID","" +hotList.get(position-1).getCourseId()+"");
                getActivity().startActivity(intent);
            }
        });

        // The first load fetches the banner and the hot-course list; the newest-course list is
        // fetched only when its tab is tapped.
        getBannerData();
        getNoticeData();
    }

    /**
     * Static hook set through setResetCataListener and called on every pull-to-refresh, so it
     * needs to be registered before the user refreshes.
     */
    public static ResetCataListener resetCataListener;

    public interface ResetCataListener {
        public void resetCourCata();
    }

    /**
     * Only pull-down is enabled, because load-more is switched off. A refresh fetches the banner
     * again, and the banner callbacks end the refresh animation. It also asks the registered
     * listener to reset its catalogue, but it does not request the course list again.
     */
    private void smartRefresh() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getBannerData();
            resetCataListener.resetCourCata();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //banner
    private void setBanner() {
        // The banner height is screen width divided by 2.2. On a display 1080 px wide that is 1080
        // / 2.2 = 490.9, which the int cast truncates to 490 px.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        double width = dm.widthPixels;
        banner = (XBanner) headerView.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = (int) (width / 2.2);
        banner.setLayoutParams(layoutParams);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                HomePicBean homePicBean = (HomePicBean) model;
                // A banner with an empty relation id does nothing when tapped. Otherwise imageType
                // picks the target screen and the extra key that screen reads; a type that matches
                // no branch does nothing.
                if (homePicBean.getRelationId().length() > 0) {
                    if (homePicBean.getImageType().equals("course")) {
                        Intent intent = new Intent(getActivity(), DeskDetailNewActivity.class);
                        intent.putExtra("ID", "" + homePicBean.getRelationId());
                        startActivity(intent);
                    } else if (homePicBean.getImageType().equals("exam")) {
                        Intent intent = new Intent(mContext, ExamDetailNewActivity.class);
                        intent.putExtra("examID", "" + homePicBean.getRelationId());
                        intent.putExtra("examtype", "0");
                        startActivity(intent);
                    } else if (homePicBean.getImageType().equals("knowledgepoint")) {
                        Intent intent = new Intent(mContext, BaikeDetailActivity.class);
                        intent.putExtra("baikeID", "" + homePicBean.getRelationId());
                        startActivity(intent);
                    } else if (homePicBean.getImageType().equals("answer")) {
                        Intent intent = new Intent(getContext(), KnowDetailActivity.class);
                        intent.putExtra("knowId", "" + homePicBean.getRelationId());
                        startActivity(intent);
                    } else if (homePicBean.getImageType().equals("notice")) {
                        // Notice banners send their title as the URL extra with type 1, while href
                        // banners send their relation id with type 2.
                        Intent intent = new Intent(getContext(), BannerH5DetailActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("bannerurl", "" + homePicBean.getTitle());
                        startActivity(intent);
                    } else if (homePicBean.getImageType().equals("href")) {
                        Intent intent = new Intent(getContext(), BannerH5DetailActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("bannerurl", "" + homePicBean.getRelationId());
                        startActivity(intent);

                    }
                }
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Glide 3 keeps its request in the view's tag and rejects views carrying another
                // tag, so the tag is cleared before loading.
                view.setTag(null);
                // Backslashes become forward slashes so Windows-style paths load as URLs; for
                // example a\b.jpg becomes a/b.jpg.
                String thumImagePath = ((HomePicBean) model).getimageName().replace("\\", "/");
                Glide.with(mContext).load(thumImagePath)
                        .bitmapTransform(new RoundedCornersTransformation(mContext,10,0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.placeholder_imgrad)
                        .into((ImageView) view);
            }
        });

        // Starts empty until getBannerData replaces it with the parsed response.
        mData = new ArrayList<>();

    }

    //获取热门课程数据
    private void getNoticeData() {
        // Both course requests send only the usn read from spUtil, or an empty string when none is
        // stored. The hot list comes from one endpoint and the ten newest courses from the other.
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("usn", spUtil.getString("usn", ""));
        presenter.getNoticeUrl("api/Course/GetHotCourse", paramsMap);
    }
    //最新课程信息
    private void getCourseData() {
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("usn", spUtil.getString("usn", ""));
        presenter.getCourseUrl("api/Course/GetTopTenCourse", paramsMap);
    }

    //获取banner数据
    private void getBannerData() {
        // The response is parsed twice: first as a raw JsonObject to read the numeric message
        // flag, then, only when the flag equals 1, into BaseListBean<HomePicBean>. Any other value
        // shows messageDetail as a toast.
        NetRequest.getInstance().get(mContext, NI.NewGetBannerList(), new RequestHandler() {
            @Override
            public void onStart() {
                Log.e("tag--Banner", "请求Banner数据");
            }

            @Override
            public void onSuccess(String result) {
                JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                int msg = jsonObject.get("message").getAsInt();
                if (1 == msg) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, which Gson
                    // needs to build HomePicBean items instead of maps.
                    Type type = new TypeToken<BaseListBean<HomePicBean>>() {
                    }.getType();
                    HomeSyNewFragment.this.result = gson.fromJson(result, type);
                    mData = HomeSyNewFragment.this.result.getMessagemodel();
                    // images is rebuilt from the normalized paths, while the banner itself is
                    // given the model list mData.
                    images = new ArrayList<>();
                    for (int i = 0; i < mData.size(); i++) {
                        String s = mData.get(i).getimageName().replace("\\", "/");
                        Log.d("----//TAG", s);
                        images.add(s);
                    }
                    Log.e("tag--Banner", "请求Banner数据----" + mData);
                    banner.setBannerData(mData);
                    // Auto-play is turned on and started only after new data has been set.
                    banner.setAutoPlayAble(true);
                    banner.setIsClipChildrenMode(true);
                    banner.startAutoPlay();
                } else {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
                // The refresh is ended here on every parsed response, and again in onFinish, so
                // the indicator stops on success, on a server-side failure and in whatever cases
                // onFinish covers.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Wires the header tiles, the two course tabs and the footer link, all found in headView and
     * footView, to onClick.
     */
    @Override
    protected void setListener() {
        course_tv.setOnClickListener(this);
        study_tv.setOnClickListener(this);
        exam_tv.setOnClickListener(this);
        collect_tv.setOnClickListener(this);
        hot_course.setOnClickListener(this);
        new_course.setOnClickListener(this);
        textview_more_two.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Tapping a course tab recolors both tabs so only the tapped one stands out, and fetches
        // that list into the same adapter. Every other handled id opens a screen.
        switch (v.getId()) {
            case R.id.hot_course:
                hot_course.setTextColor(Color.parseColor("#E61B0C"));
                new_course.setTextColor(Color.parseColor("#383838"));
                getNoticeData();
                break;
            case R.id.new_course:
                hot_course.setTextColor(Color.parseColor("#383838"));
                new_course.setTextColor(Color.parseColor("#E61B0C"));
                getCourseData();
                break;
            case R.id.course_tv:
                // Marks that a destination screen is being opened.
                isStartHandle = 1;
                startActivity(new Intent().setClass(mContext, HomeRecommedActivity.class));
                break;
            case R.id.study_tv:
                isStartHandle = 1;
                startActivity(new Intent().setClass(mContext, HomeStudyActivity.class));
                break;
            case R.id.textview_more_two:
                //查看全部的热门课程，跳列表
                startActivity(new Intent(mContext, StudyNewActivity.class));
                break;
            case R.id.exam_tv:
                isStartHandle = 1;
                startActivity(new Intent().setClass(mContext, ExamListActivity.class));
                break;
            case R.id.live_tv:
                isStartHandle = 1;
                startActivity(new Intent().setClass(mContext, NewLiveListActivity.class));
                break;
            case R.id.train_tv:
                isStartHandle = 1;
                startActivity(new Intent().setClass(mContext, TrainActivity.class));
                break;
            case R.id.slcourse_tv:
                isStartHandle = 1;
                startActivity(new Intent().setClass(mContext, CourseRecordActivity.class));
                break;
            case R.id.train_tv_p2:
                startActivity(new Intent(mContext, TrainActivity.class));
                break;
            case R.id.text_album:
                isStartHandle = 1;
                startActivity(new Intent().setClass(mContext, TrainAlbumActivity.class));
                break;
            case R.id.text_integral:
                startActivity(new Intent(mContext, NewScoreListActivity.class));
                break;
            case R.id.text_album_one:
                isStartHandle = 1;
                startActivity(new Intent().setClass(mContext, TrainAlbumActivity.class));
                break;
            case R.id.text_integral_three:
                startActivity(new Intent(mContext, NewScoreListActivity.class));
                break;
            case R.id.collect_tv:
                //收藏夹
                isStartHandle = 1;
                startActivity(new Intent().setClass(mContext, HomeCollectActivity.class));
                break;
            case R.id.sale_tv:
                isStartHandle = 1;
                startActivity(new Intent().setClass(mContext, SaleCaseActivity.class));
                break;
            case R.id.download_tv:
                startActivity(new Intent(mContext, OnlineResourceActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The work is posted with runOnUiThread, so it is safe if this is called off the UI thread. It
     * is skipped entirely when the fragment is detached and getActivity() is null. The refresh
     * stops first. A result equal to 错误 is ignored. The payload is parsed as CodeData only to
     * check message == 1, then parsed again as StudyData; for any other message the old list stays
     * on screen.
     */
    @Override
    public void noticeData(final String result) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    smartRefreshLayout.finishRefresh();
                    if (!result.equals("错误")) {
                        Gson gson = new Gson();
                        CodeData codeData = gson.fromJson(result, CodeData.class);
                        if (codeData.getMessage() == 1) {
                            mlistView.setVisibility(View.VISIBLE);
                            StudyData studyData = gson.fromJson(result, StudyData.class);
                            // Reassigning hotList keeps the click handler's index lookups in step
                            // with the rows the adapter shows.
                            hotList = studyData.getMessagemodel();
                            mAdapter.setDatas(hotList);
                        }
                    }
                }
            });
        }
    }


    /**
     * Banner results are handled by getBannerData's own request callback, so this contract method
     * has nothing to do.
     */
    @Override
    public void bannerData(String result) {
    }

    /**
     * Handled exactly like noticeData: the newest-course list replaces the hot list in the same
     * adapter and in hotList.
     */
    @Override
    public void courseData(final String result) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    smartRefreshLayout.finishRefresh();
                    if (!result.equals("错误")) {
                        Gson gson = new Gson();
                        CodeData codeData = gson.fromJson(result, CodeData.class);
                        if (codeData.getMessage() == 1) {
                            mlistView.setVisibility(View.VISIBLE);
                            StudyData studyData = gson.fromJson(result, StudyData.class);
                            hotList = studyData.getMessagemodel();
                            mAdapter.setDatas(hotList);
                        }
                    }
                }
            });
        }

    }

    /**
     * Stores the listener in a static field, so each registration from any caller replaces the
     * previous one.
     */
    public void getNoMessageListener(NoReadMessageListener noReadMessageListener) {
        HomeSyNewFragment.noReadMessageListener = noReadMessageListener;
    }

    public interface NoReadMessageListener {
        public void setData(String result);
    }

    /**
     * Field for StudyData messagemodel items, kept alongside hotList.
     */
    private List<StudyData.MessagemodelBean> studyDataMessagemodel;

    /**
     * Returns the installed versionName. It returns an empty string when the name is null or
     * empty, or when the package lookup throws.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Sets the host window's alpha, for example 0.5f for half transparent or 1f for opaque, and
     * adds FLAG_DIM_BEHIND. It calls getActivity() directly, so the fragment must be attached.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Returning true marks the submit as handled, so SearchView takes no default action; clearing
     * focus takes input focus off the search field.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        searchView_home.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        Log.e("search", "onQueryTextChange: " );
        return false;
    }

    /**
     * Static setter whose listener is shared by all instances and is the one smartRefresh calls on
     * each pull-down.
     */
    public static void setResetCataListener(ResetCataListener resetCataListener) {
        HomeSyNewFragment.resetCataListener = resetCataListener;
    }

}
