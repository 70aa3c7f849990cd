/*
 * Shows a two-page list of fault examples and a filter bar for product, model, fault category,
 * start date, end date and free-text search. A RadioGroup and a ViewPager are kept in step in both
 * directions. Each filter change is sent to both statically registered listeners as a key string
 * ("1" product, "2" model, "3" fault, "4" search text, "5" start date, "6" end date, "7" search
 * text again on restart) and a value. The choices for the three pop-up lists come from two
 * presenters. Fault categories are loaded at start, and models are loaded after a product is
 * picked. Their JSON callbacks replace the backing lists on the UI thread. Both listeners are
 * called without a null check, so they must be set through the static setters before any filter
 * event fires; onDestroy clears them.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ResourcesCatalogAdapter;
import com.mirilor.appacc.adapter.WriteExampleAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowProductData;
import com.mirilor.appacc.mvp.presenter.fault_init.FaultCatalogPresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.ProductModelCatalogPresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.FaultCatalogContract;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.ProductModelCatalogContract;
import com.mirilor.appacc.mvp.view.fragment.MineExampleFragment;
import com.mirilor.appacc.mvp.view.fragment.WholeExampleFragment;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
import com.mirilor.appacc.utils.time.CustomDatePicker;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ResourcesActivity extends YxfzBaseActivity implements FaultCatalogContract.FaultCatalogIView,
        ProductModelCatalogContract.ProductModelCatalogIView, View.OnClickListener, SearchView.OnQueryTextListener {

    private View view_back, view_write,gray_layout;
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private WriteExampleAdapter mAdapter;
    //碎片
    private ArrayList<Fragment> mFragment;
    private boolean boo_type = true;
    private SearchView mSearchView;
    /**
     * text_search is the SearchView's inner text field, found by its framework id in setSearchView
     * and read again when the keyboard hides.
     */
    private TextView text_product,text_search, text_model, text_fault, text_start_time, text_end_time;
    private ImageView image_product, image_model, image_fault;
    private LinearLayout linearLayout_product, linearLayout_fault, linearLayout_model;
    private PopupWindow popupWindow;
    private View view_dis, view_catalog;
    private RecyclerView recycler_catalog;
    /**
     * Rows of whichever pop-up list is open; cleared and refilled by setSelectData each time a
     * list opens, and indexed by item-click positions.
     */
    private ArrayList<KnowProductData.MessagemodelBean> knowProductData;
    private ResourcesCatalogAdapter catalogAdapter;
    /**
     * Measured height of the pop-up content, taken on its first layout pass and used to cap the
     * list height.
     */
    private int view_catalogHeight;
    /**
     * Backing lists for the model and fault pop-ups; the presenter callbacks replace these
     * references rather than adding to them, so they start empty until a response arrives.
     */
    private List<KnowProductData.MessagemodelBean> fault_data_list, product_data_list;
    private CustomDatePicker customDatePicker1,customDatePicker2;
    /**
     * Last trimmed search text, captured when the soft keyboard hides and sent again under key "7"
     * from onRestart.
     */
    private String trim="";
    //知识库搜索
    public interface ExampleCatalogTextListener{
        void setExampleText(String example_type, String example_num);
    }
    /**
     * Held statically and set through setExampleText; every filter path calls it directly, and
     * onDestroy resets it to null.
     */
    public static ExampleCatalogTextListener exampleCatalogTextListener;
    //全部案例搜索
    public interface ExampleWholeTexTListener{
        void setExampleWhole(String example_type, String example_num);
    }
    public static ExampleWholeTexTListener exampleWholeTexTListener;

    @Override
    protected int getContentViewResId() {
        return R.layout.resources_activity;
    }

    @Override
    protected void initView() {
        // The three data lists are created here, before any presenter response can replace them,
        // so the pop-up code never sees null lists.
        view_back = findViewById(R.id.back_img);
        radioGroup = findViewById(R.id.radioGroup_resources);
        view_write = findViewById(R.id.view_write);
        viewPager = findViewById(R.id.viewPager_resources);
        mSearchView = findViewById(R.id.searchView_resources);
        gray_layout = findViewById(R.id.gray_layout);
        linearLayout_product = findViewById(R.id.linerLayout_product);
        text_product = findViewById(R.id.text_product);
        image_product = findViewById(R.id.image_product);
        linearLayout_fault = findViewById(R.id.linerLayout_fault);
        text_fault = findViewById(R.id.text_fault);
        image_fault = findViewById(R.id.image_fault);
        linearLayout_model = findViewById(R.id.linerLayout_model);
        text_model = findViewById(R.id.text_model);
        image_model = findViewById(R.id.image_model);
        text_start_time = findViewById(R.id.text_start_time);
        text_end_time = findViewById(R.id.text_end_time);
        setSearchView();//设置SearchView
        knowProductData = new ArrayList<>();
        fault_data_list = new ArrayList<>();
        product_data_list = new ArrayList<>();
    }

    //SearchView精简写法
    private void setSearchView() {
        // Registers this activity for query callbacks, so a submitted query is sent as key "4";
        // clearFocus keeps the keyboard from opening on entry.
        mSearchView.setOnQueryTextListener(this);
        mSearchView.clearFocus();
        // The SearchView's inner icon and text views have no public accessors, so their framework
        // ids are looked up by name at run time.
        int search_mag_icon = mSearchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView img_search = mSearchView.findViewById(search_mag_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)img_search.getLayoutParams();
        int search_src_text = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView txt_search = mSearchView.findViewById(search_src_text);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)txt_search.getLayoutParams();
        // Lets the inner text field size to its text instead of the height the SearchView layout
        // gives it.
        param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        txt_search.setLayoutParams(param);
        if (mSearchView != null) {
            // mSearchPlate is a private field of SearchView, read through reflection to clear its
            // background; if the field is absent, the exception is only printed and the default
            // background stays.
            try { //--拿到字节码
                Class<?> argClass = mSearchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mSearchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Kept in a field so the keyboard-hide callback below can read the query text without
        // pressing submit.
        int search_src_text_id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        text_search = mSearchView.findViewById(search_src_text_id);
        text_search.setTextSize(14);

        if (mSearchView != null) {
            try { //--拿到字节码
                Class<?> argClass = mSearchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mSearchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When the keyboard hides, the trimmed query is sent as key "4", so closing the keyboard
        // applies the search just as submitting does.
        SoftKeyBoardListener.setListener(ResourcesActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                trim = text_search.getText().toString().trim();
                exampleCatalogTextListener.setExampleText("4",""+trim);
                exampleWholeTexTListener.setExampleWhole("4",""+trim);
                mSearchView.clearFocus();
            }
        });
    }

    @Override
    protected void initData() {
        //添加碎片
        mFragment = new ArrayList<>();
        // Fragment order fixes the page indexes that the RadioGroup and page listeners use: 0 is
        // this page and 1 is the other.
        mFragment.add(new WholeExampleFragment());//全部案例页面
        mFragment.add(new MineExampleFragment());//我的案例页面
        //数据和适配器绑定
        mAdapter = new WriteExampleAdapter(getSupportFragmentManager(), mFragment);
        viewPager.setAdapter(mAdapter);
        // Both sync listeners are attached before the initial radioGroup.check in
        // listenerRadioGroup, so that check moves the pager to page 0.
        listenerViewPage();//viewPager页面切换事件
        listenerRadioGroup();//radioGroup切换页面事件
        // Fault categories are requested once here; until FaultCatalogData replaces
        // fault_data_list, the fault pop-up shows only its header row.
        getFaultData();
        initDataPicker();//日期选择
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity returns after being stopped, for example after
        // WriteExampleActivity, and sends the last captured search text under key "7".
        exampleCatalogTextListener.setExampleText("7",""+trim);
        exampleWholeTexTListener.setExampleWhole("7",""+trim);
    }
    private void initDataPicker() {
        // Current time in the picker's "yyyy-MM-dd HH:mm" form, used as the upper bound of both
        // pickers; the lower bound is fixed at 2010-01-01 00:00.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // "清空" is the result the picker hands back for clearing; the label goes back to
                // its placeholder and key "5" is sent with an empty value, dropping the filter.
                if (time.equals("清空")) {
                    text_start_time.setText("开始时间");
                    exampleCatalogTextListener.setExampleText("5","");
                    exampleWholeTexTListener.setExampleWhole("5","");
                } else {
                    // Only the date part is kept: a result in the form "yyyy-MM-dd HH:mm" split on
                    // the space becomes "yyyy-MM-dd", and that label text is what gets sent.
                    text_start_time.setText(time.split(" ")[0]);
                    exampleCatalogTextListener.setExampleText("5",text_start_time.getText().toString().trim());
                    exampleWholeTexTListener.setExampleWhole("5",text_start_time.getText().toString().trim());
                }
            }
        }, "2010-01-01 00:00", now, "开始时间");
        customDatePicker1.showSpecificTime(false);
        customDatePicker1.setIsLoop(true);
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Same handling as the start picker, using key "6" and the end-time label.
                if (time.equals("清空")) {
                    text_end_time.setText("结束时间");
                    exampleCatalogTextListener.setExampleText("6","");
                    exampleWholeTexTListener.setExampleWhole("6","");
                } else {
                    text_end_time.setText(time.split(" ")[0]);
                    exampleCatalogTextListener.setExampleText("6",text_end_time.getText().toString().trim());
                    exampleWholeTexTListener.setExampleWhole("6",text_end_time.getText().toString().trim());
                }
            }
        }, "2010-01-01 00:00", now, "结束时间");
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(true);
    }

    private void getFaultData(){
        // The response comes back through FaultCatalogData, which fills fault_data_list.
        FaultCatalogPresenter faultCatalogPresenter = new FaultCatalogPresenter(this);
        faultCatalogPresenter.FaultCatalogUrl("api/FaultCase/GetFaultCategory");
    }

    /*
     * RadioGroup切换页面事件
     * */
    private void listenerRadioGroup() {
        //设置RadioGroup的点击事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioBtn_whole_example://全部案例
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.radioBtn_mine_example://我的案例
                        viewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        // Checking the first button fires the listener above, so the pager shows page 0 when the
        // screen opens.
        radioGroup.check(R.id.radioBtn_whole_example);
    }

    /*
     * viewPager页面切换事件
     * */
    private void listenerViewPage() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Page swipes update the checked button so the RadioGroup follows the pager, just
                // as the RadioGroup listener moves the pager.
                if (position == 0) {
                    boo_type = true;
                    radioGroup.check(R.id.radioBtn_whole_example);//全部案例
                } else if (position == 1) {
                    boo_type = false;
                    radioGroup.check(R.id.radioBtn_mine_example);//我的案例
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        view_write.setOnClickListener(this);
        linearLayout_product.setOnClickListener(this);
        text_start_time.setOnClickListener(this);
        text_end_time.setOnClickListener(this);
        linearLayout_fault.setOnClickListener(this);
        linearLayout_model.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://返回
                finish();
                break;
            case R.id.view_write://编辑
                startActivity(new Intent(ResourcesActivity.this, WriteExampleActivity.class));
                break;
            case R.id.linerLayout_product://产品
                // The current label is passed so setSelectData can highlight the row whose name
                // matches it; the label tint, arrow image and dimmed overlay shown here are undone
                // in the pop-up's dismiss listener.
                choiceProduct(1,text_product.getText().toString());
                //改变TextView颜色
                text_product.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(this).load(R.drawable.san_top).into(image_product);
                //将下面的内容变色阴影
                gray_layout.setBackgroundColor(Color.rgb(180,180,180));
                // The overlay's background alpha of 150 out of 255 dims the content behind the
                // pop-up without hiding it.
                gray_layout.getBackground().setAlpha(150);//0~255透明度值
                gray_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.linerLayout_model://机型
                // Type 2 opens the model list built from product_data_list.
                choiceProduct(2,text_model.getText().toString());
                //改变TextView颜色
                text_model.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(this).load(R.drawable.san_top).into(image_model);
                //将下面的内容变色阴影
                gray_layout.setBackgroundColor(Color.rgb(180,180,180));
                gray_layout.getBackground().setAlpha(150);//0~255透明度值
                gray_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.linerLayout_fault://故障类别
                // Type 3 opens the fault-category list built from fault_data_list.
                choiceProduct(3,text_fault.getText().toString());
                //改变TextView颜色
                text_fault.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(this).load(R.drawable.san_top).into(image_fault);
                //将下面的内容变色阴影
                gray_layout.setBackgroundColor(Color.rgb(180,180,180));
                gray_layout.getBackground().setAlpha(150);//0~255透明度值
                gray_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.text_start_time://开始时间
                // Each click opens the picker at today's date in yyyy-MM-dd form, whatever date
                // was chosen before.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(System.currentTimeMillis());
                customDatePicker1.show(sdf.format(date));
                break;
            case R.id.text_end_time://结束时间
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = new Date(System.currentTimeMillis());
                customDatePicker2.show(sdf1.format(date1));
                break;
            default:
                break;
        }
    }

    private void choiceProduct(final int type, String type_name) {
        // A new content view, RecyclerView and PopupWindow are built on every call, so the
        // popupWindow, recycler_catalog and view_dis fields always refer to the list opened last.
        view_catalog = LayoutInflater.from(ResourcesActivity.this).inflate(R.layout.menu_course, null);
        view_dis = view_catalog.findViewById(R.id.view_product);
        recycler_catalog = view_catalog.findViewById(R.id.recycler_product);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        recycler_catalog.setLayoutManager(ms);
        ViewTreeObserver vto = view_catalog.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the height is measured and the cap is applied
                // only on the first layout.
                view_catalog.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                view_catalogHeight = view_catalog.getHeight();
                //超过6项时,列表高度设为弹窗高度的3/5
                if (type==2){
                    // More than six rows cap the list at three fifths of the measured pop-up
                    // height: a height of 1000 px gives itemHeight 200 and a list of 600 px. Type
                    // 1 has only two rows and is never capped.
                    if (product_data_list.size()>6){
                        int itemHeight = view_catalogHeight / 5;
                        ViewGroup.LayoutParams layoutParams = recycler_catalog.getLayoutParams();
                        layoutParams.height = 3 * itemHeight;
                        recycler_catalog.setLayoutParams(layoutParams);
                    }
                }else if (type==3){
                    if (fault_data_list.size()>6){
                        int itemHeight = view_catalogHeight / 5;
                        ViewGroup.LayoutParams layoutParams = recycler_catalog.getLayoutParams();
                        layoutParams.height = 3 * itemHeight;
                        recycler_catalog.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        // Full width, with a height that wraps the inflated content.
        popupWindow = new PopupWindow(view_catalog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否允许在外点击使其消失
        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 成为 PopupWindow 的背景
        ColorDrawable drawable = new ColorDrawable(0xffffff);
        popupWindow.setBackgroundDrawable(drawable);
        // 获得需要显示 PopupWindow 的控件在屏幕中的位置信息
        int[] location = new int[2];
        linearLayout_product.getLocationOnScreen(location);
        // 设置 PopupWindow 实现动画效果
        popupWindow.setAnimationStyle(R.style.style_pop_animation);

        // 对 PopupWindow 进行显示及位置设置
        popupWindow.showAsDropDown(linearLayout_product);
        //选中那个
        setSelectData(type, type_name);
        // Every way of closing the pop-up passes through here: an outside touch, a tap on
        // view_dis, or an item pick. The overlay is hidden, and the label and arrow of the type
        // that opened it are restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                mSearchView.clearFocus();//去掉搜索框默认光标点击消失
                gray_layout.setVisibility(View.GONE);
                if(type==1){
                    //改变TextView颜色
                    text_product.setTextColor(Color.parseColor("#151515"));
                    Glide.with(getApplicationContext()).load(R.drawable.san_bottom).into(image_product);
                }else if (type==2){
                    //改变TextView颜色
                    text_model.setTextColor(Color.parseColor("#151515"));
                    Glide.with(getApplicationContext()).load(R.drawable.san_bottom).into(image_model);
                }else if (type==3){
                    //改变TextView颜色
                    text_fault.setTextColor(Color.parseColor("#151515"));
                    Glide.with(getApplicationContext()).load(R.drawable.san_bottom).into(image_fault);
                }
            }
        });
        //view_dis 的点击事件
        view_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    private void setSelectData(final int type, String type_name) {
        // The row list is cleared and given to a new adapter each time, so rows from a previously
        // opened type never stay behind.
        knowProductData.clear();
        catalogAdapter = new ResourcesCatalogAdapter(ResourcesActivity.this, knowProductData);
        recycler_catalog.setAdapter(catalogAdapter);
        //1产品 2机型 3故障类型
        if (type == 1) {
            // Each list starts with a header row whose name equals that filter's default label and
            // whose code is empty; picking it sends an empty code and clears the filter.
            KnowProductData.MessagemodelBean product_02 = new KnowProductData.MessagemodelBean();
            product_02.setM_code("");
            product_02.setM_name("产品");
            KnowProductData.MessagemodelBean pro_code = new KnowProductData.MessagemodelBean();
            // The product list is the header plus one row whose code and name come from spUtil;
            // the same "EX" value is sent as productNumber in getModelData.
            pro_code.setM_code(spUtil.getString("EX", ""));
            pro_code.setM_name(spUtil.getString("", ""));
            knowProductData.add(product_02);
            knowProductData.add(pro_code);
            catalogAdapter.setCatalogData(knowProductData);
        } else if (type == 2) {
            KnowProductData.MessagemodelBean product_03 = new KnowProductData.MessagemodelBean();
            product_03.setM_code("");
            product_03.setM_name("机型");
            knowProductData.add(product_03);
            // Rows are copied from the current product_data_list, so a model response that arrives
            // while this pop-up is open shows up only after it is reopened.
            knowProductData.addAll(product_data_list);
            catalogAdapter.setCatalogData(knowProductData);
        } else if (type == 3) {
            KnowProductData.MessagemodelBean fault_01 = new KnowProductData.MessagemodelBean();
            fault_01.setM_code("");
            fault_01.setM_name("故障类别");
            knowProductData.add(fault_01);
            knowProductData.addAll(fault_data_list);
            catalogAdapter.setCatalogData(knowProductData);
        }
        // The row whose name equals the current label is highlighted; the loop does not stop, so
        // with duplicate names the last match is chosen.
        for (int j = 0; j < knowProductData.size(); j++) {
            if (type_name.equals(knowProductData.get(j).getM_name())) {
                catalogAdapter.setIndex(j);
            }
        }
        //点击条目事件
        catalogAdapter.setOnItemClickListener(new ResourcesCatalogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (type == 1) {
                    // The label must be set before getModelData runs, because that method decides
                    // between clearing and loading by reading this label.
                    text_product.setText(knowProductData.get(position).getM_name());//名称
                    exampleCatalogTextListener.setExampleText("1",""+knowProductData.get(position).getM_code());
                    exampleWholeTexTListener.setExampleWhole("1",""+knowProductData.get(position).getM_code());
                    getModelData();
                } else if (type == 2) {
                    text_model.setText(knowProductData.get(position).getM_name());//名称
                    exampleCatalogTextListener.setExampleText("2",""+knowProductData.get(position).getM_code());
                    exampleWholeTexTListener.setExampleWhole("2",""+knowProductData.get(position).getM_code());
                } else if (type == 3) {
                    text_fault.setText(knowProductData.get(position).getM_name());//名称
                    exampleCatalogTextListener.setExampleText("3",""+knowProductData.get(position).getM_code());
                    exampleWholeTexTListener.setExampleWhole("3",""+knowProductData.get(position).getM_code());
                }
                // Dismissing here runs the dismiss listener, which restores the label colour and
                // arrow.
                popupWindow.dismiss();
            }
        });
    }

    private void getModelData(){
        // Returning to the "产品" placeholder empties the model list and resets the model and fault
        // labels. It also sends empty codes "2" and "3" to drop those filters.
        if (text_product.getText().toString().trim().equals("产品")) {
            product_data_list.clear();
            text_model.setText("机型");
            text_fault.setText("故障类别");
            exampleCatalogTextListener.setExampleText("2","");
            exampleWholeTexTListener.setExampleWhole("2","");
            exampleCatalogTextListener.setExampleText("3","");
            exampleWholeTexTListener.setExampleWhole("3","");
        } else {
            // Request parameters for the model lookup; the response arrives in
            // ProductModelCatalogData and replaces product_data_list.
            Map<Object, Object> map = new HashMap<>();
            map.put("productNumber", spUtil.getString("EX", ""));
            ProductModelCatalogPresenter productModelCatalogPresenter = new ProductModelCatalogPresenter(this);
            productModelCatalogPresenter.ProductModelCatalogUrl("api/FaultCase/GetProductModel", map);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the SearchView's default submit handling in place after the query
        // is sent under key "4".
        exampleWholeTexTListener.setExampleWhole("4",s);
        exampleCatalogTextListener.setExampleText("4", s);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing alone sends nothing; the query applies only on submit or when the keyboard hides.
        return false;
    }

    @Override
    public void FaultCatalogData(final String message) {
        // The response is parsed first as CodeData to read its status, and only a status of 1
        // leads to the second parse. The list is assigned on the UI thread, where the pop-up code
        // reads it.
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage()==1){
                    KnowProductData faultData = gson.fromJson(message, KnowProductData.class);
                    fault_data_list = faultData.getMessagemodel();
                }
            }
        });
    }

    @Override
    public void ProductModelCatalogData(final String message) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    // This local variable hides the knowProductData field; the row list of the
                    // open pop-up is left untouched.
                    KnowProductData knowProductData = gson.fromJson(message, KnowProductData.class);
                    product_data_list = knowProductData.getMessagemodel();
                }
            }
        });
    }
    //知识库搜索
    public static void setExampleText(ExampleCatalogTextListener exampleCatalogTextListener){
        ResourcesActivity.exampleCatalogTextListener=exampleCatalogTextListener;
    }
    //全部案例搜索
    public static void setExampleWholeText(ExampleWholeTexTListener exampleWholeTexTListener){
        ResourcesActivity.exampleWholeTexTListener=exampleWholeTexTListener;
    }
    @Override
    protected void onDestroy() {
        // Hides the soft keyboard and clears both static listeners, so they keep no reference once
        // the activity is gone.
        super.onDestroy();
        closePeek();
        exampleCatalogTextListener = null;
        exampleWholeTexTListener = null;
    }

    //隐藏软键盘
    private void closePeek() {
        // peekDecorView returns null if the window's decor view was never created; then there is
        // no window token to hide the keyboard from.
        final View peekDecorView = getWindow().peekDecorView();
        if (null != peekDecorView) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }
}
