/*
 * Shows sales cases on two swipeable pages, all cases and my cases, under a filter bar with
 * product, model and case-type dropdowns, start and end date pickers, and a search box. Each
 * filter change is sent as a pair of a type code and a value to two static listener slots, which
 * outside objects fill through the static setters and which onDestroy empties. The case-type list
 * is requested once in initData, and the model list is requested after a product is picked; both
 * answers come back as JSON strings that are parsed with Gson and stored on the UI thread.
 * initView must run before initData and setListener, because they use the views it looks up.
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
import com.mirilor.appacc.mvp.view.fragment.MineSaleFragment;
import com.mirilor.appacc.mvp.view.fragment.WholeSaleFragment;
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

/**
 * 销售案例
 */

public class SaleCaseActivity extends YxfzBaseActivity implements FaultCatalogContract.FaultCatalogIView, ProductModelCatalogContract.ProductModelCatalogIView, View.OnClickListener, SearchView.OnQueryTextListener {

    /*返回图片*/
    private View view_back;
    /*添加案例按钮*/
    private View view_write;
    /*筛选弹窗的View*/
    private View view_catalog;
    /*筛选条件的布局*/
    private LinearLayout linearLayout_product, linearLayout_fault, linearLayout_model;
    /*切换全部案例、我的案例*/
    private RadioGroup radioGroup;
    /*筛选中需要的View*/
    private TextView text_product, text_fault, text_model;
    /*筛选中需要的View*/
    private ImageView image_product, image_fault, image_model;
    /*目录中，资料的RecyclerView*/
    private RecyclerView recycler_catalog;
    /*目录中，资料的Adapter*/
    private ResourcesCatalogAdapter catalogAdapter;
    /*案例类型数据集合*/
    private List<KnowProductData.MessagemodelBean> fault_data_list;
    /*机型数据集合*/
    private List<KnowProductData.MessagemodelBean> product_data_list;
    /**
     * Backing list of the dropdown adapter, rebuilt by setSelectData on every open; item clicks
     * read entries from it by position, so it must match what the adapter shows.
     */
    private ArrayList<KnowProductData.MessagemodelBean> knowProductData;
    /**
     * Replaced by each choiceProduct call; the dismiss and item-click handlers act on whichever
     * popup is current.
     */
    private PopupWindow popupWindow;
    /*弹窗显示时的灰色遮罩*/
    private View gray_layout;
    /*目录中，弹窗的Height*/
    private int view_catalogHeight;
    /*记录当前位于全部案例页面，还是我的案例页面*/
    private boolean boo_type = true;
    /*记录滑动viewPage的内容*/
    private ViewPager viewPager;
    /*Fragment的记录，用于存放示例页面的Fragment*/
    private ArrayList<Fragment> mFragment;
    /*ViewPager的Adapter对象*/
    private WriteExampleAdapter mAdapter;
    /*开始时间，结束时间*/
    private CustomDatePicker customDatePicker1, customDatePicker2;
    /*搜索框*/
    private SearchView mSearchView;
    /**
     * Inner text field of the SearchView, kept so the keyboard-hide callback can read the typed
     * text.
     */
    private TextView text_search;

    /**
     * Show the chosen day, or the placeholder label after the picker is cleared.
     */
    private TextView text_start_time, text_end_time;

    //    筛选条件变化的监听
    public static ExampleCatalogTextListener exampleCatalogTextListener;
    /**
     * Static slots shared across instances; calls to them are not null-checked, so both must be
     * registered before any filter event fires, and onDestroy sets them back to null.
     */
    public static ExampleWholeTexTListener exampleWholeTexTListener;
    /**
     * Last search text captured when the keyboard hides; onRestart sends it again with code "7".
     * Starts empty.
     */
    private String trim = "";

    @Override
    protected int getContentViewResId() {
        return R.layout.sale_list;
    }

    /**
     * Besides the view lookups, the three lists start empty here, so a dropdown opened before the
     * network data arrives shows only its header row.
     */
    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_resources);
        view_write = findViewById(R.id.view_write);
        viewPager = (ViewPager) findViewById(R.id.viewPager_resources);
        mSearchView = (SearchView) findViewById(R.id.searchView_resources);
        gray_layout = findViewById(R.id.gray_layout);
        linearLayout_product = (LinearLayout) findViewById(R.id.linerLayout_product);
        text_product = (TextView) findViewById(R.id.text_product);
        image_product = (ImageView) findViewById(R.id.image_product);
        linearLayout_fault = (LinearLayout) findViewById(R.id.linerLayout_fault);
        text_fault = (TextView) findViewById(R.id.text_fault);
        image_fault = (ImageView) findViewById(R.id.image_fault);
        linearLayout_model = (LinearLayout) findViewById(R.id.linerLayout_model);
        text_model = (TextView) findViewById(R.id.text_model);
        image_model = (ImageView) findViewById(R.id.image_model);
        text_start_time = (TextView) findViewById(R.id.text_start_time);
        text_end_time = (TextView) findViewById(R.id.text_end_time);
        setSearchView();
        knowProductData = new ArrayList<>();
        fault_data_list = new ArrayList<>();
        product_data_list = new ArrayList<>();
    }

    /**
     * Gets the platform SearchView's inner icon and text views by their framework id names, then
     * changes their layout and styling.
     */
    private void setSearchView() {
        mSearchView.setOnQueryTextListener(this);
        mSearchView.clearFocus();
        int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchIcon = (ImageView) mSearchView.findViewById(id);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchIcon.getLayoutParams();

        int id2 = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = (TextView) mSearchView.findViewById(id2);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) searchText.getLayoutParams();
//        输入框高度改为包裹内容
        layoutParams2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        searchText.setLayoutParams(layoutParams2);
        if (mSearchView != null) {
            // Reads the private mSearchPlate field by reflection to make the search plate
            // background transparent; if the field is missing, the exception is printed and the
            // default background stays.
            try {        //--拿到字节码
                Class<?> argClass = mSearchView.getClass();        //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mSearchView);        //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) { e.printStackTrace();
            }

        }

        // Same inner text field as searchText above, stored in text_search for later reads.
        int idSearchSrcText = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);  // android:id/search_src_text
        text_search = (TextView) mSearchView.findViewById(idSearchSrcText);
        // this will set font size
        text_search.setTextSize(14);

        if (mSearchView != null) {
            try {        //--拿到字节码
                Class<?> argClass = mSearchView.getClass();        //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");        //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mSearchView);        //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) { e.printStackTrace();
            }
        }
        // Hiding the keyboard acts as a submit: the trimmed text is saved in trim, sent with code
        // "4" to both listeners, and focus is cleared so the field stops showing a cursor.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                trim = text_search.getText().toString().trim();
                exampleCatalogTextListener.setExampleText("4", trim + "");
                exampleWholeTexTListener.setExampleWhole("4", trim + "");
                mSearchView.clearFocus();
            }
        });
    }


    @Override
    protected void initData() {
        // Page 0 is WholeSaleFragment and page 1 is MineSaleFragment; listenerRadioGroup and
        // listenerViewPage depend on this order.
        mFragment = new ArrayList<>();
        mFragment.add(new WholeSaleFragment());
        mFragment.add(new MineSaleFragment());
        mAdapter = new WriteExampleAdapter(getSupportFragmentManager(), mFragment);
        viewPager.setAdapter(mAdapter);
        // The page and radio listeners are attached first, so the radioGroup.check inside
        // listenerRadioGroup selects page 0 through its change listener.
        listenerViewPage();
        listenerRadioGroup();
        getFaultData();
        initDataPicker();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns from another activity, such as SaleWriteActivity started in
        // onClick, the saved search text is sent again with code "7".
        exampleCatalogTextListener.setExampleText("7", trim + "");
        exampleWholeTexTListener.setExampleWhole("7", trim + "");
    }

    /**
     * Both pickers allow dates from the fixed begin time up to the current minute; the picker
     * expects strings in yyyy-MM-dd HH:mm form.
     */
    private void initDataPicker() {
        String beginTime = "2010-01-01 00:00";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        String endTime = df.format(date);
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker reports the literal "清空" when cleared: the label goes back to its
                // placeholder and an empty value is sent with code "5". Otherwise only the part
                // before the first space, the date without the time, is shown and sent.
                if (time.equals("清空")) {
                    text_start_time.setText("开始时间");
                    exampleCatalogTextListener.setExampleText("5", "");
                    exampleWholeTexTListener.setExampleWhole("5", "");
                } else {
                    text_start_time.setText(time.split(" ")[0]);
                    exampleCatalogTextListener.setExampleText("5", text_start_time.getText().toString().trim());
                    exampleWholeTexTListener.setExampleWhole("5", text_start_time.getText().toString().trim());
                }
            }
        }, beginTime, endTime, "开始时间"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行

        // Only the date columns are shown, and they wrap around when scrolled.
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Same handling as the start picker, using code "6" for the end date.
                if (time.equals("清空")) {
                    text_end_time.setText("结束时间");
                    exampleCatalogTextListener.setExampleText("6", "");
                    exampleWholeTexTListener.setExampleWhole("6", "");
                } else {
                    text_end_time.setText(time.split(" ")[0]);
                    exampleCatalogTextListener.setExampleText("6", text_end_time.getText().toString().trim());
                    exampleWholeTexTListener.setExampleWhole("6", text_end_time.getText().toString().trim());
                }
            }
        }, beginTime, endTime, "结束时间"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行

        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(true);// 允许循环滚动
    }


    /**
     * The answer arrives in FaultCatalogData, which fills fault_data_list for the case-type
     * dropdown.
     */
    private void getFaultData() {
        FaultCatalogPresenter mFaultCatalogPresenter = new FaultCatalogPresenter(this);
        mFaultCatalogPresenter.FaultCatalogUrl("api/SalesCase/GetFCaseType");
    }


    private void listenerRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to the page index set up in initData.
                switch (checkedId) {
                    case R.id.radioBtn_whole_example:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.radioBtn_mine_example:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        radioGroup.check(R.id.radioBtn_whole_example);
    }


    //    切换Fragment滚动条的位置也改变了
    private void listenerViewPage() {
        // Keeps the radio buttons in step with swipes. The loop from radio to pager to radio stops
        // because RadioGroup.check ignores a button that is already checked, and setting the
        // current page again does not change it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // boo_type records which page is showing: true for all cases, false for my
                    // cases.
                    boo_type = true;
                    radioGroup.check(R.id.radioBtn_whole_example);
                } else if (position == 1) {
                    boo_type = false;
                    radioGroup.check(R.id.radioBtn_mine_example);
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
            // Opens the case editor; when it returns, onRestart sends the search text again.
            case R.id.view_write:
                startActivity(new Intent(SaleCaseActivity.this, SaleWriteActivity.class));
                break;
            case R.id.linerLayout_product:
                // Opens the dropdown with the current label, so the matching row is highlighted.
                // The title then turns orange, the arrow flips up and the gray overlay is shown;
                // the popup's dismiss listener undoes all three.
                choiceProduct(1, text_product.getText().toString());
                text_product.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(this).load(R.drawable.san_top).into(image_product);
                // Gray overlay at alpha 150 out of 255, so the page behind stays partly visible.
                gray_layout.setBackgroundColor(Color.rgb(180, 180, 180));
                gray_layout.getBackground().setAlpha(150);
                gray_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.linerLayout_model:
                choiceProduct(2, text_model.getText().toString());
                text_model.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(this).load(R.drawable.san_top).into(image_model);
                gray_layout.setBackgroundColor(Color.rgb(180, 180, 180));
                gray_layout.getBackground().setAlpha(150);
                gray_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.linerLayout_fault:
                choiceProduct(3, text_fault.getText().toString());
                text_fault.setTextColor(Color.parseColor("#F64F00"));
                Glide.with(this).load(R.drawable.san_top).into(image_fault);
                gray_layout.setBackgroundColor(Color.rgb(180, 180, 180));
                gray_layout.getBackground().setAlpha(150);
                gray_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.text_start_time:
                // Each picker opens at today's date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(System.currentTimeMillis());
                customDatePicker1.show(sdf.format(date));
                break;
            case R.id.text_end_time:
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date2 = new Date(System.currentTimeMillis());
                customDatePicker2.show(sdf2.format(date2));
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

    private View view_dis;

    private String title;

    /**
     * @param type 1为产品，2为机型，3为案例类型
     */
    private void choiceProduct(int type, String title) {
        // A new popup view is inflated on every open, and the fields below are pointed at it, so
        // setSelectData fills the current list.
        view_catalog = LayoutInflater.from(this).inflate(R.layout.menu_course, null);
        view_dis = view_catalog.findViewById(R.id.view_product);
        recycler_catalog = (RecyclerView) view_catalog.findViewById(R.id.recycler_product);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_catalog.setLayoutManager(manager);
        // The popup's height is known only after layout, so the listener removes itself after the
        // first pass and reads the height then.
        view_catalog.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //在这里可以拿到弹窗的高度
                view_catalog.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                view_catalogHeight = view_catalog.getHeight();
                if(type==2){
                    // With more than 6 entries, the list is capped to 3/5 of the measured popup
                    // height. For example, a 500 px popup gives 500 / 5 = 100, so the list height
                    // becomes 300 px. The product dropdown (type 1) is never capped.
                    if (product_data_list.size() > 6) {
                        int view_height = view_catalogHeight / 5;
                        ViewGroup.LayoutParams layoutParams = recycler_catalog.getLayoutParams();
                        layoutParams.height = view_height * 3;
                        recycler_catalog.setLayoutParams(layoutParams);
                    }
                }else if(type==3){
                    if (fault_data_list.size() > 6) {
                        int view_height = view_catalogHeight / 5;
                        ViewGroup.LayoutParams layoutParams = recycler_catalog.getLayoutParams();
                        layoutParams.height = view_height * 3;
                        recycler_catalog.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        // Full width and as tall as its content. Being focusable and touchable outside lets
        // outside taps and the back key dismiss it. The ColorDrawable 0xFFFFFF has zero alpha, so
        // it draws nothing.
        popupWindow = new PopupWindow(view_catalog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        popupWindow.setBackgroundDrawable(dw);
        int[] location = new int[2];
        linearLayout_product.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        // All three dropdowns are anchored below the product filter item.
        popupWindow.showAsDropDown(linearLayout_product);
        // Filled after recycler_catalog has been set from the new popup view above, which
        // setSelectData depends on.
        setSelectData(type, title);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                mSearchView.clearFocus();
                // Hides the overlay and returns the title and arrow of the dropdown that was
                // opened to their idle look.
                gray_layout.setVisibility(View.GONE);
                if (type == 1) {
                    text_product.setTextColor(Color.parseColor("#151515"));
                    Glide.with(getApplicationContext()).load(R.drawable.san_bottom).into(image_product);
                } else if (type == 2) {
                    text_model.setTextColor(Color.parseColor("#151515"));
                    Glide.with(getApplicationContext()).load(R.drawable.san_bottom).into(image_model);
                } else if (type == 3) {
                    text_fault.setTextColor(Color.parseColor("#151515"));
                    Glide.with(getApplicationContext()).load(R.drawable.san_bottom).into(image_fault);
                }
            }
        });
//        点击空白处消失
        view_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Builds the rows for the chosen dropdown. Row 0 is always a header named after the filter,
     * with an empty code, and is followed by the data rows. The product list has just one extra
     * row, read from preferences, with its code stored under "EX".
     */
    private void setSelectData(int type, String title) {
        knowProductData.clear();
        catalogAdapter = new ResourcesCatalogAdapter(this, knowProductData);
        recycler_catalog.setAdapter(catalogAdapter);
        if (type == 1) {
            KnowProductData.MessagemodelBean productTypeBean = new KnowProductData.MessagemodelBean();
            productTypeBean.setM_code("");
            productTypeBean.setM_name("产品");
            KnowProductData.MessagemodelBean productData = new KnowProductData.MessagemodelBean();
            productData.setM_code(spUtil.getString("EX", ""));
            productData.setM_name(spUtil.getString("", ""));
            knowProductData.add(productTypeBean);
            knowProductData.add(productData);
            catalogAdapter.setCatalogData(knowProductData);
        } else if (type == 2) {
            KnowProductData.MessagemodelBean productModelBean = new KnowProductData.MessagemodelBean();
            productModelBean.setM_code("");
            productModelBean.setM_name("机型");
            knowProductData.add(productModelBean);
            knowProductData.addAll(product_data_list);
            catalogAdapter.setCatalogData(knowProductData);
        } else if (type == 3) {
            KnowProductData.MessagemodelBean errorTypeBean = new KnowProductData.MessagemodelBean();
            errorTypeBean.setM_code("");
            errorTypeBean.setM_name("案例类型");
            knowProductData.add(errorTypeBean);
            knowProductData.addAll(fault_data_list);
            catalogAdapter.setCatalogData(knowProductData);
        }
        // Highlights every row whose name equals the current label; if names repeat, the last
        // match is the one set. For example, the model label still reading "机型" matches the header
        // at index 0.
        for (int i = 0; i < knowProductData.size(); i++) {
            if (title.equals(knowProductData.get(i).getM_name())) {
                catalogAdapter.setIndex(i);
            }
        }
        catalogAdapter.setOnItemClickListener(new ResourcesCatalogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a product sends its code with code "1" and then reloads the model list
                // through getModelData.
                if (type == 1) {
                    text_product.setText(knowProductData.get(position).getM_name());
                    exampleCatalogTextListener.setExampleText("1", knowProductData.get(position).getM_code() + "");
                    exampleWholeTexTListener.setExampleWhole("1", knowProductData.get(position).getM_code() + "");
                    getModelData();
                } else if (type == 2) {
                    // Model picks send code "2" and case-type picks send code "3", each with the
                    // picked row's code.
                    text_model.setText(knowProductData.get(position).getM_name());
                    exampleCatalogTextListener.setExampleText("2", knowProductData.get(position).getM_code() + "");
                    exampleWholeTexTListener.setExampleWhole("2", knowProductData.get(position).getM_code() + "");
                } else if (type == 3) {
                    text_fault.setText(knowProductData.get(position).getM_name());
                    exampleCatalogTextListener.setExampleText("3", knowProductData.get(position).getM_code() + "");
                    exampleWholeTexTListener.setExampleWhole("3", knowProductData.get(position).getM_code() + "");

                }
                // Dismissing here runs the dismiss listener, which restores the filter title and
                // hides the overlay.
                popupWindow.dismiss();
            }
        });

    }

    /**
     * If the product label is back to the header name, the model list is emptied and the model and
     * case-type labels go back to their placeholders; no listener event is sent here. Otherwise
     * models are requested for the product number stored under "EX", and the answer arrives in
     * ProductModelCatalogData.
     */
    private void getModelData() {
        String product_name = text_product.getText().toString().trim();
        if (product_name.equals("产品")) {
            product_data_list.clear();
            text_model.setText("机型");
            text_fault.setText("案例类型");
        } else {
            Map<Object, Object> map = new HashMap<>();
            map.put("productNumber", spUtil.getString("EX", ""));
            ProductModelCatalogPresenter product = new ProductModelCatalogPresenter(this);
            product.ProductModelCatalogUrl("api/FaultCase/GetProductModel", map);
        }
    }


    /**
     * Sends the submitted query with code "4". Returning false lets the SearchView run its default
     * submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        exampleWholeTexTListener.setExampleWhole("4", query);
        exampleCatalogTextListener.setExampleText("4", query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing sends nothing; the search reaches the listeners only on submit or when the
        // keyboard hides.
        return false;
    }

    /**
     * The JSON is parsed twice: first as CodeData to read the status, then, only when the status
     * is 1, as KnowProductData. Its list replaces fault_data_list on the UI thread. Any other
     * status keeps the previous list.
     */
    @Override
    public void FaultCatalogData(final String data) {
        final Gson gson = new Gson();
        final CodeData bean = gson.fromJson(data, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getMessage() == 1) {
                    KnowProductData message = gson.fromJson(data, KnowProductData.class);
                    fault_data_list = message.getMessagemodel();
                }
            }
        });
    }

    @Override
    public void ProductModelCatalogData(final String data) {
        // Same two-step parse as FaultCatalogData, here replacing product_data_list, which the
        // model dropdown reads when it next opens.
        final Gson gson = new Gson();
        final CodeData bean = gson.fromJson(data, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getMessage() == 1) {
                    KnowProductData message = gson.fromJson(data, KnowProductData.class);
                    product_data_list = message.getMessagemodel();
                }
            }
        });
    }

    /**
     * Receives each filter change as a pair: codes "1" to "3" carry the picked row's code, "4" and
     * "7" the search text, and "5" and "6" the start and end dates, with an empty value meaning
     * cleared.
     */
    public interface ExampleCatalogTextListener {
        void setExampleText(String type, String text);
    }

    public interface ExampleWholeTexTListener {
        void setExampleWhole(String type, String text);
    }

    /**
     * Fills the static slot that every filter event in this class is sent to; the other setter
     * below does the same for the second slot.
     */
    public static void setExampleText(ExampleCatalogTextListener listener) {
        exampleCatalogTextListener = listener;
    }

    public static void setExampleWholeText(ExampleWholeTexTListener listener) {
        exampleWholeTexTListener = listener;
    }

    /**
     * Hides the keyboard and empties both static slots, so they stop holding the registered
     * listeners after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePeek();
        exampleCatalogTextListener = null;
        exampleWholeTexTListener = null;
    }

    private void closePeek() {
        // peekDecorView returns null if no decor view has been created yet, hence the check before
        // asking for a window token.
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager ipm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            ipm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
