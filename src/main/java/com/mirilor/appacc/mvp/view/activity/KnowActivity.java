/*
 * Hosts a two-page question list with a tab strip and three drop-down filters (product, model,
 * fault) that open in a popup under the filter bar. Filter picks and searches reach the page
 * fragments through three static listener fields that the fragments register, and each call
 * carries a type code and a value. Choosing a product sends presenter requests whose JSON replies
 * refill the model and fault lists on the UI thread, and later popups read those lists. Two int
 * fields record the current page and a visit to the ask screen, so onRestart knows which list to
 * refresh.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ResourcesCatalogAdapter;
import com.mirilor.appacc.adapter.WriteExampleAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowProductData;
import com.mirilor.appacc.mvp.presenter.know.kown_down.fault.KnowDownFaultPresenter;
import com.mirilor.appacc.mvp.presenter.know.kown_down.fault.contract.KnowDownFaultContact;
import com.mirilor.appacc.mvp.presenter.know.kown_down.model.KnowModelPresenter;
import com.mirilor.appacc.mvp.presenter.know.kown_down.model.contract.KnowModelContract;
import com.mirilor.appacc.mvp.view.fragment.KnowAllFragment;
import com.mirilor.appacc.mvp.view.fragment.KnowSolvedFragment;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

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

//社区问答
public class KnowActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener,
        KnowDownFaultContact.KnowDownFaultIView, KnowModelContract.KnowModelIView {


    private ViewPager viewPager;
    private ArrayList<Fragment> mFragment;
    private WriteExampleAdapter writeExampleAdapter;
    private MagicIndicator magic_indicator;
    private View view_back, view_submit;
    /**
     * The fragments register these through the static setters and the activity calls them without
     * null checks, so a fragment must have registered before any filter pick, search or restart
     * reaches it. onDestroy sets them back to null.
     */
    public static AllSearchTextListener allSearchTextListener;
    public static UnSolvedSearchTextListener unSolvedSearchTextListener;
    public static SolvedSearchTextListener solvedSearchTextListener;
    private ArrayList<String> tabList;
    private RadioGroup radioGroup;
    private RelativeLayout ask_rl;

    /**
     * Sent as the text argument of the refresh calls in onRestart. It is never reassigned here,
     * because choiceProduct and setSelectData have parameters of the same name that hide it.
     */
    private String trim = "";
    private SearchView mSearchView;
    private PopupWindow popupWindow;
    private View view_catalog;
    private View view_click;
    private RecyclerView recycler_catalog;
    private LinearLayout liner_product;
    /**
     * Backing list of the popup adapter. setSelectData clears and refills it each time, so row
     * indexes from item clicks refer to the rows of the popup currently shown.
     */
    private ArrayList<KnowProductData.MessagemodelBean> knowProductData = new ArrayList<>();
    private ResourcesCatalogAdapter catalogAdapter;
    /**
     * Height of the inflated popup content, captured on its first layout. The list caps in
     * choiceProduct and setSelectData are derived from it.
     */
    private int view_catalogHeight;
    private TextView text_fault;
    private TextView text_model;
    private TextView text_product;
    /**
     * Both lists are replaced as a whole by the presenter callbacks and cleared in getModelData.
     * Until a reply arrives, a popup shows whatever the list held before.
     */
    private List<KnowProductData.MessagemodelBean> fault_data_list = new ArrayList<>();
    private List<KnowProductData.MessagemodelBean> model_data_list = new ArrayList<>();
    private LinearLayout liner_fault;
    private LinearLayout liner_model;
    private ImageView image_product;
    private ImageView image_model;
    private ImageView image_fault;
    /**
     * 1 while page 0 (all questions) is selected and 2 while page 1 is selected, so onRestart
     * refreshes the visible list.
     */
    private int fragment_type = 1;
    /**
     * Set to 1 only when the ask button opens QuesNewActivity. onRestart resets it to 0, so the
     * jump to page 1 happens once per visit.
     */
    private int goIn_type = 0;
    private View gray_view;


    @Override
    protected int getContentViewResId() {
        return R.layout.communication_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        view_back = findViewById(R.id.back_img);
        view_submit = findViewById(R.id.submit_img);
        viewPager = (ViewPager) findViewById(R.id.viewPager_inter_plat);
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_resources);
        liner_product = (LinearLayout) findViewById(R.id.linerLayout_product_know);
        liner_fault = (LinearLayout) findViewById(R.id.linerLayout_fault_know);
        liner_model = (LinearLayout) findViewById(R.id.linerLayout_model_know);
        text_product = (TextView) findViewById(R.id.text_product_know);
        text_fault = (TextView) findViewById(R.id.text_fault_know);
        text_model = (TextView) findViewById(R.id.text_model_know);
        image_product = (ImageView) findViewById(R.id.image_product_know);
        image_fault = (ImageView) findViewById(R.id.image_fault_know);
        image_model = (ImageView) findViewById(R.id.image_model_know);
        gray_view = findViewById(R.id.gray_view);
        ask_rl = (RelativeLayout) findViewById(R.id.ask_rl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("KnowActivity", "onRestart-onRestart-onRestart-----------");
        if (goIn_type == 1) {
            goIn_type = 0;
            viewPager.setCurrentItem(1);
            solvedSearchTextListener.solvedSearchText("7", trim + "");
        } else {
            if (fragment_type == 1) {
                allSearchTextListener.allSearchText("7", trim + "");
            } else {
                solvedSearchTextListener.solvedSearchText("7", trim + "");
            }
        }


    }

    @Override
    protected void initData() {
        // The fragment order here fixes the page indexes: 0 is KnowAllFragment and 1 is
        // KnowSolvedFragment. tabList, onPageSelected and onRestart all rely on these indexes.
        mFragment = new ArrayList<>();
        mFragment.add(new KnowAllFragment());
        mFragment.add(new KnowSolvedFragment());
        writeExampleAdapter = new WriteExampleAdapter(getSupportFragmentManager(), mFragment);
        viewPager.setAdapter(writeExampleAdapter);
        // With two pages and a limit of 2, neither fragment is torn down while the user swipes, so
        // both stay able to receive the static listener calls.
        viewPager.setOffscreenPageLimit(2);

        tabList = new ArrayList<>();
        tabList.add("所有提问");
        tabList.add("我的提问");
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The indicator asks for one title per tab string, and the null check makes it
                // report zero tabs rather than throw if the list is absent.
                return tabList == null ? 0 : tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabList.get(i));
                simplePagerTitleView.setNormalColor(Color.parseColor("#2E3033"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E61B0C"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // i is the position of this title, captured as final, so tapping the
                        // second title moves the pager to page 1.
                        viewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#E61B0C"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                return indicator;
            }
        });

        magic_indicator.setNavigator(commonNavigator);
        // Links the indicator to the pager, so swipes move the underline and title colours and
        // titles can drive the pager through their click listeners.
        ViewPagerHelper.bind(magic_indicator, viewPager);
        listenerViewPage();
    }

    private void listenerRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioBtn_all_example:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.radioBtn_mine_example:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.radioBtn_whole_example:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        radioGroup.check(R.id.radioBtn_all_example);
    }

    private void listenerViewPage() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                Log.e("knowViewpage", "listenerViewPage: " + position);
                if (position == 0) {
                    fragment_type = 1;
                } else if (position == 1) {
                    fragment_type = 2;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getFaultData() {
        // Asks for the fault list with the fixed code "Fault" and the stored "usn" value. The
        // reply arrives later through KnowDownFaultData, which replaces fault_data_list.
        Map<Object, Object> stringStringMap = new HashMap<>();
        stringStringMap.put("code", "Fault");
        stringStringMap.put("USN", spUtil.getString("usn", ""));
        new KnowDownFaultPresenter(this).KnowDownFaultUrl("api/OnlineAnswer/GetFalultOrSalesList", stringStringMap);
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        view_submit.setOnClickListener(this);
        ask_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ask_rl:
                goIn_type = 1;
                startActivity(new Intent(KnowActivity.this, QuesNewActivity.class));
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.linerLayout_fault_know:
                choiceProduct(3, text_fault.getText().toString());
                text_fault.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(KnowActivity.this).load(R.drawable.san_top).into(image_fault);
                break;
            case R.id.linerLayout_model_know:
                choiceProduct(2, text_model.getText().toString());
                text_model.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(KnowActivity.this).load(R.drawable.san_top).into(image_model);
                break;
            case R.id.linerLayout_product_know:
                choiceProduct(1, text_product.getText().toString());
                text_product.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(KnowActivity.this).load(R.drawable.san_top).into(image_product);
                break;
            case R.id.submit_img:
                startActivity(new Intent(KnowActivity.this, KnowSearchActivity.class));
                break;
        }
    }

    //显示产品
    private void choiceProduct(int type, String trim) {
        // Inflates a new popup layout on every call. The type codes are 1 for product, 2 for model
        // and 3 for fault, and the dismiss listener and setSelectData use the same codes.
        view_catalog = LayoutInflater.from(this).inflate(R.layout.menu_course, null);
        view_click = view_catalog.findViewById(R.id.view_product);
        recycler_catalog = (RecyclerView) view_catalog.findViewById(R.id.recycler_product);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_catalog.setLayoutManager(linearLayoutManager);
        // The popup height is only known after layout, so the cap for long model or fault lists is
        // applied here once the content has been measured.
        view_click.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view_catalog.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                view_catalogHeight = view_catalog.getHeight();
                if (type == 2) {
                    if (model_data_list.size() > 7) {
                        // Integer division keeps three fifths of the measured height. For example,
                        // 1003 px gives 200 per fifth and a list height of 600 px, which leaves
                        // the rest of the popup for view_click.
                        int chu = (int) (view_catalogHeight / 5);
                        ViewGroup.LayoutParams lp = recycler_catalog.getLayoutParams();
                        lp.height = chu * 3;
                        recycler_catalog.setLayoutParams(lp);
                    }
                } else if (type == 3) {
                    if (fault_data_list.size() > 7) {
                        int chu = (int) (view_catalogHeight / 5);
                        ViewGroup.LayoutParams lp = recycler_catalog.getLayoutParams();
                        lp.height = chu * 3;
                        recycler_catalog.setLayoutParams(lp);
                    }
                }
            }
        });
        // Full width and wrapped height. Together with focusable, outside-touchable and a
        // transparent background, a tap outside the popup closes it.
        popupWindow = new PopupWindow(view_catalog, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        popupWindow.setBackgroundDrawable(dw);
        int[] location = new int[2];
        liner_product.getLocationOnScreen(location);
        //设置进入、退出的动画
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        //以下拉的方式显示
        popupWindow.showAsDropDown(liner_product);
        // Runs after the popup is shown and binds a new adapter to recycler_catalog, so the rows
        // and the marked index match this type.
        setSelectData(type, trim);
        // Whatever closes the popup (a row pick, a tap on view_click or a tap outside), this
        // listener clears focus from mSearchView if one exists and puts the label of this type
        // back to dark text with the san_bottom arrow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                if (mSearchView != null) {
                    mSearchView.clearFocus();
                }
                if (type == 1) {
                    text_product.setTextColor(Color.parseColor("#151515"));
                    Glide.with(KnowActivity.this.getApplicationContext()).load(R.drawable.san_bottom).into(image_product);
                } else if (type == 3) {
                    text_fault.setTextColor(Color.parseColor("#151515"));
                    Glide.with(KnowActivity.this.getApplicationContext()).load(R.drawable.san_bottom).into(image_fault);
                } else if (type == 2) {
                    text_model.setTextColor(Color.parseColor("#151515"));
                    Glide.with(KnowActivity.this.getApplicationContext()).load(R.drawable.san_bottom).into(image_model);
                }

            }
        });
        // view_click is the area of the popup layout outside the list, and tapping it closes the
        // popup.
        view_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Builds the popup rows for a type, with a placeholder row first whose name equals that
     * label's default text. For type 1 there are also two more rows. Types 2 and 3 append the
     * model or fault list that was last fetched.
     */
    private void setSelectData(int type, String trim) {
        // The list is cleared and a new adapter is created on every call, so rows from the
        // previous popup never remain.
        knowProductData.clear();
        catalogAdapter = new ResourcesCatalogAdapter(KnowActivity.this, knowProductData);
        recycler_catalog.setAdapter(catalogAdapter);
        if (type == 1) {
            KnowProductData.MessagemodelBean productData = new KnowProductData.MessagemodelBean();
            productData.setM_code("");
            productData.setM_name("产品");
            KnowProductData.MessagemodelBean moreData = new KnowProductData.MessagemodelBean();
            moreData.setM_code("");
            moreData.setM_name("通用");
            KnowProductData.MessagemodelBean commonData = new KnowProductData.MessagemodelBean();
            commonData.setM_code(spUtil.getString("EX", ""));
            commonData.setM_name(spUtil.getString("", ""));
            knowProductData.add(productData);
            knowProductData.add(moreData);
            knowProductData.add(commonData);
            catalogAdapter.setCatalogData(knowProductData);
        } else if (type == 2) {
            KnowProductData.MessagemodelBean productData = new KnowProductData.MessagemodelBean();
            productData.setM_code("");
            productData.setM_name("机型");
            knowProductData.add(productData);
            knowProductData.addAll(model_data_list);
            catalogAdapter.setCatalogData(knowProductData);
            // This check counts only the models, like the layout listener, so 8 models trigger the cap.
            // view_catalogHeight still holds the last measured popup height (0 before the first
            // measurement) until the layout listener recomputes it.
            if (model_data_list.size() > 7) {
                int chu = (int) (view_catalogHeight / 5);
                ViewGroup.LayoutParams lp = recycler_catalog.getLayoutParams();
                lp.height = chu * 3;
                recycler_catalog.setLayoutParams(lp);
            }
        } else if (type == 3) {
            KnowProductData.MessagemodelBean productData = new KnowProductData.MessagemodelBean();
            productData.setM_code("");
            productData.setM_name("请选择");
            knowProductData.add(productData);
            knowProductData.addAll(fault_data_list);
            catalogAdapter.setCatalogData(knowProductData);
        }
        // Marks the row whose name equals the label text passed in. If several rows share that
        // name, the last one is marked. If none match, setIndex is not called.
        for (int i = 0; i < knowProductData.size(); i++) {
            if (trim.equals(knowProductData.get(i).getM_name())) {
                catalogAdapter.setIndex(i);
            }
        }

        catalogAdapter.setOnItemClickListener(new ResourcesCatalogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Picking the product already shown does nothing, so the model and fault lists are
                // not fetched again. Any other product name updates the label and runs
                // getModelData, which branches on that new text.
                if (type == 1) {
                    if (!text_product.getText().toString().trim().equals(knowProductData.get(i).getM_name())) {
                        text_product.setText(knowProductData.get(i).getM_name());
                        getModelData();
                    }
                } else if (type == 2) {
                    text_model.setText(knowProductData.get(i).getM_name());
                    // The same code ("5" for a model, "4" for a fault) and the row's m_code go to
                    // all three fragments, so every list applies the same filter.
                    allSearchTextListener.allSearchText("5", knowProductData.get(i).getM_code());
                    unSolvedSearchTextListener.examSearchText("5", knowProductData.get(i).getM_code());
                    solvedSearchTextListener.solvedSearchText("5", knowProductData.get(i).getM_code());
                } else if (type == 3) {
                    text_fault.setText(knowProductData.get(i).getM_name());
                    allSearchTextListener.allSearchText("4", knowProductData.get(i).getM_code());
                    unSolvedSearchTextListener.examSearchText("4", knowProductData.get(i).getM_code());
                    solvedSearchTextListener.solvedSearchText("4", knowProductData.get(i).getM_code());
                }

                popupWindow.dismiss();

            }

        });
    }

    /**
     * Branches on the product label. The placeholder clears the models, resets both labels and
     * fetches faults. "通用" clears both lists without a request. Any other product fetches models
     * and faults. Each branch sends its own code ("3", "6" or "2") with "EX" to the three
     * fragments.
     */
    private void getModelData() {
        String s = text_product.getText().toString().trim();
        if (s.equals("产品")) {
            model_data_list.clear();
            // Resetting the model and fault labels to their placeholders keeps them in step with
            // the cleared lists, so the next popup marks the placeholder row.
            text_model.setText("机型");
            text_fault.setText("请选择");
            allSearchTextListener.allSearchText("3", "EX");
            unSolvedSearchTextListener.examSearchText("3", "EX");
            solvedSearchTextListener.solvedSearchText("3", "EX");
            getFaultData();
        } else if (s.equals("通用")) {
            model_data_list.clear();
            fault_data_list.clear();
            text_model.setText("机型");
            text_fault.setText("请选择");
            allSearchTextListener.allSearchText("6", "EX");
            unSolvedSearchTextListener.examSearchText("6", "EX");
            solvedSearchTextListener.solvedSearchText("6", "EX");
        } else {
            // The model request uses the stored "EX" value as its code. model_data_list changes
            // only when KnowModelData receives the reply.
            Map<Object, Object> stringStringMap = new HashMap<>();
            stringStringMap.put("code", spUtil.getString("EX", ""));
            new KnowModelPresenter(this).KnowModelUrl("api/OnlineAnswer/GetList", stringStringMap);
            allSearchTextListener.allSearchText("2", "EX");
            unSolvedSearchTextListener.examSearchText("2", "EX");
            solvedSearchTextListener.solvedSearchText("2", "EX");
            getFaultData();
        }
    }


    @Override
    public void KnowDownFaultData(String json) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(json, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (codeData.getMessage() == 1) {
                    KnowProductData productData = gson.fromJson(json, KnowProductData.class);
                    fault_data_list = productData.getMessagemodel();
                }
            }
        });
    }

    @Override
    public void KnowModelData(String json) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(json, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (codeData.getMessage() == 1) {
                    KnowProductData productData = gson.fromJson(json, KnowProductData.class);
                    model_data_list = productData.getMessagemodel();
                }
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        allSearchTextListener.allSearchText("1", s);
        solvedSearchTextListener.solvedSearchText("1", s);
        return false;
    }


    @Override
    public boolean onQueryTextChange(String s) {

        return false;
    }

    /**
     * The setters overwrite any earlier listener, so only the most recently registered fragment of
     * each kind gets the calls.
     */
    public static void setAllSearchTextListener(AllSearchTextListener allSearchText) {
        allSearchTextListener = allSearchText;
    }

    public static void setUnSolvedSearchTextListener(UnSolvedSearchTextListener unSolvedSearchText) {
        unSolvedSearchTextListener = unSolvedSearchText;
    }

    public static void setSolvedSearchTextListener(SolvedSearchTextListener solvedSearchText) {
        solvedSearchTextListener = solvedSearchText;
    }

    public interface AllSearchTextListener {
        void allSearchText(String type, String text);
    }

    public interface UnSolvedSearchTextListener {
        void examSearchText(String type, String text);
    }

    public interface SolvedSearchTextListener {
        void solvedSearchText(String type, String text);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePeek();
        allSearchTextListener = null;
        unSolvedSearchTextListener = null;
        solvedSearchTextListener = null;
    }

    /**
     * Hides the soft keyboard only when the window already has a decor view, using that view's
     * window token.
     */
    private void closePeek() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
