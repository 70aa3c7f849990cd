/*
 * Collects a new sales case from a form and submits it. initData fires four independent catalog
 * requests through presenters: product models, case types, customer types and information sources.
 * Their callbacks parse the JSON with Gson on the UI thread and append entries to index-aligned
 * name and code lists. Tapping a field opens either a one-level option picker or a multi-select
 * model popup, which puts the display name in the field and keeps the matching code in a field.
 * The "next" button checks every input in a fixed order, builds the request map with any case id
 * saved earlier, and submits it; NewSaleCaseData then saves the returned id and moves the host
 * activity on.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.NewExampleModelAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExampleModelData;
import com.mirilor.appacc.bean.KnowProductData;
import com.mirilor.appacc.bean.NewFaultCaseData;
import com.mirilor.appacc.mvp.presenter.fault_init.CusCatalogPresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.CusSourceCatalogPresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.FaultCatalogPresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.NewSaleCasePresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.ProductModelCatalogPresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.CusCatalogContract;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.CusSourceCatalogContract;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.FaultCatalogContract;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.NewSaleCaseContract;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.ProductModelCatalogContract;
import com.mirilor.appacc.mvp.view.activity.SaleWriteActivity;
import com.mirilor.appacc.utils.ToastAlone;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleNewCreatFragment extends YxfzBaseFragment implements ProductModelCatalogContract.ProductModelCatalogIView,
        FaultCatalogContract.FaultCatalogIView, CusCatalogContract.CusCatalogIView, CusSourceCatalogContract.CusSourceCatalogIView, NewSaleCaseContract.NewSaleCaseIView, View.OnClickListener {
    /**
     * Fields that show the picked values; the submit checks read their text, while the codes are
     * held separately in the string_*_code fields.
     */
    private TextView text_product_new, text_fault_new,  text_custom_type, text_cus_sourcetype;
    /**
     * Although it is an EditText, its text comes from the model popup's confirm button, and
     * tapping it opens that popup.
     */
    private EditText text_model_new;
    private EditText edit_title_new, edit_cusinfo, edit_phenomenon, edit_cusvalue;
    private TextView text_next;
    private View view_example;
    /**
     * Replaced on each showPopupWindow call; the popup's button listeners read this field, so
     * dismiss acts on the most recently created window.
     */
    private PopupWindow window;//弹出框
    /**
     * Name lists and their *_code partners are filled in the same loop, so index i of a name list
     * matches index i of its code list; the pickers rely on this pairing.
     */
    private ArrayList<String> faultList = new ArrayList<>();
    private ArrayList<String> faultList_code = new ArrayList<>();
    /**
     * Entries are only appended, by the catalog callbacks; nothing in this class clears these
     * lists.
     */
    private ArrayList<String> custypeList = new ArrayList<>();
    private ArrayList<String> custypeList_code = new ArrayList<>();
    private ArrayList<String> cussourcetypeList = new ArrayList<>();
    private ArrayList<String> cussourcetypeList_code = new ArrayList<>();
/**
 * Codes picked in the option pickers; each stays null until its picker reports a selection, and is
 * sent unchanged on submit.
 */
private String string_fault_code,string_custype_code,string_cusscourcetype_code;
    /**
     * Model rows shared by reference with the popup adapter; because the list outlives each popup,
     * the record_boo selection flags carry over between openings.
     */
    private ArrayList<ExampleModelData> example_list = new ArrayList<>();
    /**
     * Rebuilt on each popup confirm as comma-terminated lists; sb_code is read again on submit,
     * where its trailing comma is dropped.
     */
    private StringBuffer sb,sb_code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in view_example, because initView looks up the form
        // widgets from it and showPopupWindow anchors the popup to it.
        view_example = LayoutInflater.from(mContext).inflate(R.layout.sale_new_fragment, null);
        return view_example;
    }

    @Override
    protected void initView() {
        text_next = (TextView) view_example.findViewById(R.id.text_next);
        text_product_new = (TextView) view_example.findViewById(R.id.text_product_new);
        text_model_new = (EditText) view_example.findViewById(R.id.text_model_new);
        edit_title_new = (EditText) view_example.findViewById(R.id.edit_title_new);
        text_fault_new = (TextView) view_example.findViewById(R.id.text_fault_new);
        text_custom_type = (TextView) view_example.findViewById(R.id.text_custom_type);
        text_cus_sourcetype = (TextView) view_example.findViewById(R.id.text_cus_sourcetype);
        edit_cusinfo = (EditText) view_example.findViewById(R.id.edit_cusinfo);
        edit_phenomenon = (EditText) view_example.findViewById(R.id.edit_phenomenon);
        edit_cusvalue = (EditText) view_example.findViewById(R.id.edit_cusvalue);
    }

    @Override
    protected void initData() {
        // The four requests do not depend on each other, so their callbacks may arrive in any
        // order.
        getProductModel();
        getFaultData();
        getCutomData();
        getCutomSourceData();
    }
    private void  getProductModel(){
        // Sends the product number stored under "EX" in spUtil, the same value submitted later as
        // FProduct.
        Map<Object, Object> params_modelt = new HashMap<>();
        params_modelt.put("productNumber", spUtil.getString("EX", ""));
        ProductModelCatalogPresenter productModelCatalogPresenter = new ProductModelCatalogPresenter(SaleNewCreatFragment.this);
        productModelCatalogPresenter.ProductModelCatalogUrl("api/FaultCase/GetProductModel", params_modelt);
    }
    private void getFaultData() {
        FaultCatalogPresenter faultCatalogPresenter = new FaultCatalogPresenter(SaleNewCreatFragment.this);
        faultCatalogPresenter.FaultCatalogUrl("api/SalesCase/GetFCaseType");
    }

    private void getCutomData() {
        CusCatalogPresenter cusCatalogPresenter = new CusCatalogPresenter(SaleNewCreatFragment.this);
        cusCatalogPresenter.CusCatalogUrl("api/SalesCase/GetFCustomerType");
    }

    private void getCutomSourceData() {
        CusSourceCatalogPresenter cusSourceCatalogPresenter = new CusSourceCatalogPresenter(SaleNewCreatFragment.this);
        cusSourceCatalogPresenter.CusSourceCatalogUrl("api/SalesCase/GetFInformationSource");
    }

    @Override
    protected void setListener() {
        // text_model_new also gets this listener, so tapping the model field opens the popup
        // through onClick.
        text_next.setOnClickListener(this);
        text_product_new.setOnClickListener(this);
        text_fault_new.setOnClickListener(this);
        text_model_new.setOnClickListener(this);
        text_custom_type.setOnClickListener(this);
        text_cus_sourcetype.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each branch calls closePeek first, so the soft keyboard is hidden before a picker, popup
        // or toast appears.
        switch (v.getId()) {
            case R.id.text_product_new:
                //选择产品
                closePeek();
                optionProduct();
                break;
            case R.id.text_fault_new:
                closePeek();
                //案例类型
                optionFault();
                break;
            case R.id.text_model_new:
                //选择机型
                closePeek();
                // The model popup opens only after the product field has text; otherwise a toast
                // asks for the product first.
                if (text_product_new.getText().toString().trim().equals("")) {
                    ToastAlone.show("请先选择产品");
                } else {
                    showPopupWindow();
                }
                break;
            case R.id.text_custom_type:
                //点击选择客户类型
                closePeek();
                optionCustype();
                break;
            case R.id.text_cus_sourcetype:
                closePeek();
                optionCusSourcetype();
                break;
            case R.id.text_next:
                //点击下一步，提交销售案例
                closePeek();
                // Checks stop at the first empty field, which gets its own toast, and nothing is
                // sent; for example, a filled title with an empty product field shows the product
                // toast.
                if (edit_title_new.getText().toString().trim().equals("")) {
                    ToastAlone.show("请填写销售案例标题");
                } else if (text_product_new.getText().toString().trim().equals("")) {
                    ToastAlone.show("请选择产品");
                } else if (text_model_new.getText().toString().trim().equals("")) {
                    ToastAlone.show("请选择机型");
                } else if (text_fault_new.getText().toString().trim().equals("")) {
                    ToastAlone.show("请选择案例类型");
                } else if (text_custom_type.getText().toString().trim().equals("")) {
                    ToastAlone.show("请详选择客户类型");
                } else if (text_cus_sourcetype.getText().toString().trim().equals("")) {
                    ToastAlone.show("请详选择客户信息来源");
                } else if (edit_cusinfo.getText().toString().trim().equals("")) {
                    ToastAlone.show("请详细描述客户基本信息,购买需求及背景");
                } else if (edit_phenomenon.getText().toString().trim().equals("")) {
                    ToastAlone.show("请详细描述满足需求的产品卖点");
                }else if (edit_cusvalue.getText().toString().trim().equals("")) {
                    ToastAlone.show("请详细描述能给客户带来的价值");
                }else {
                    Map<Object, Object> params_new = new HashMap<>();
                    params_new.put("FUserUsn", spUtil.getString("usn", ""));
                    SharedPreferences sp_id = getActivity().getSharedPreferences("sale_new_id", Activity.MODE_PRIVATE);
                    // An empty value means no case id has been saved yet, so "0" is sent;
                    // otherwise the id saved by NewSaleCaseData is sent back with the case.
                    String ID = sp_id.getString("sale_new_id", "");
                    Log.e("销售案例----ID", ID);
                    if (ID.equals("")) {
                        params_new.put("FID", "0");
                    } else {
                        params_new.put("FID", ID);
                    }
                    params_new.put("FTitle", edit_title_new.getText().toString().trim());
                    params_new.put("FProduct", spUtil.getString("EX", ""));
                    // Drops the trailing comma from the codes built on popup confirm, so "A,B,"
                    // becomes "A,B"; sb_code is assigned only in that confirm handler.
                    params_new.put("FProductModel", sb_code.toString().substring(0,sb_code.toString().length()-1));
                    params_new.put("FProductModelName", text_model_new.getText().toString().trim());
                    // These fields get text only in their picker callbacks, which set the matching
                    // code at the same time, so non-empty text here goes with a code set by a
                    // picker.
                    params_new.put("FCaseType", string_fault_code);
                    params_new.put("FCustomerType", string_custype_code);
                    params_new.put("FInformationSource", string_cusscourcetype_code);
                    params_new.put("FCustomerInformation", edit_cusinfo.getText().toString().trim());//客户背景
                    params_new.put("FProductSellingPoint", edit_phenomenon.getText().toString().trim());//产品卖点
                    params_new.put("FCustomerValue", edit_cusvalue.getText().toString().trim());//价值分析
                    NewSaleCasePresenter presenter = new NewSaleCasePresenter(this);
                    presenter.NewSaleCaseUrl("https://sales.example:8081/api/SalesCase/ProcessSalesCaseBase", params_new);
                    // The loading indicator is shown after the request starts; NewSaleCaseData
                    // dismisses it when the result comes back.
                    showLoading();
                }
                break;

        }
    }

    /**
     * Builds a new focusable popup on each call, dims the activity window to 0.5 and restores it
     * to 1 on dismiss. Row taps change the selection flags in example_list, and only confirm turns
     * those flags into the field text and code buffer.
     */
    private void showPopupWindow() {
        //加载弹出框布局
        View popupView_pingpai = LayoutInflater.from(getContext()).inflate(R.layout.new_example_popup, null, false);
        //设置弹出窗口特征
        window = new PopupWindow(popupView_pingpai, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // Giving the popup a background drawable lets outside touches dismiss it on older platform
        // versions, together with setOutsideTouchable.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.Popupwindow);

        //设置背景半透明
        backgroundAlpha(0.5f);
        //显示弹出窗口
        View rootView = view_example;
        // Anchored to the fragment's root view and placed at the bottom of the screen.
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        //popupWindow隐藏时恢复屏
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

            }
        });
        TextView cancel = (TextView) popupView_pingpai.findViewById(R.id.text_cancel);
        TextView confirm = (TextView) popupView_pingpai.findViewById(R.id.text_confirm);
        ListView list_new_model = (ListView) popupView_pingpai.findViewById(R.id.list_new_model);

        // The adapter wraps the same example_list that the row handler changes, so
        // notifyDataSetChanged shows the new flags.
        final NewExampleModelAdapter newExampleModelAdapter = new NewExampleModelAdapter(getContext(), example_list);
        list_new_model.setAdapter(newExampleModelAdapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                window.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                window.dismiss();
                // Fresh buffers on each confirm replace the earlier selection; for example, rows
                // with contents "X" and "Z" selected give sb "X,Z," and the field text "X,Z".
                sb = new StringBuffer();
                sb_code = new StringBuffer();
                for (int i = 0; i < example_list.size(); i++) {
                    if (example_list.get(i).getRecord_boo()) {
                        sb.append(example_list.get(i).getContent() + ",");
                        sb_code.append(example_list.get(i).getCode() + ",");
                    }
                }
                //去掉末尾的逗号，未选择时为空
                String str_model = sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "";
                text_model_new.setText(str_model);
            }
        });

        list_new_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 cannot be combined with others: selecting it clears every other row,
                // selecting any other row clears row 0, and tapping a selected row deselects it.
                // For example, with rows 1 and 2 selected, tapping 0 leaves only 0; tapping 2 then
                // clears 0 and selects 2.
                if (position == 0) {
                    if (example_list.get(position).getRecord_boo()) {
                        example_list.get(position).setRecord_boo(false);
                    } else {
                        for (int i = 0; i < example_list.size(); i++) {
                            example_list.get(i).setRecord_boo(false);
                        }
                        example_list.get(position).setRecord_boo(true);
                    }
                } else {
                    if (example_list.get(position).getRecord_boo()) {
                        example_list.get(position).setRecord_boo(false);
                    } else {
                        example_list.get(0).setRecord_boo(false);
                        example_list.get(position).setRecord_boo(true);
                    }
                }
                // Redraws the rows so the changed record_boo flags are visible.
                newExampleModelAdapter.notifyDataSetChanged();
            }
        });

    }

    //选择产品
    private void optionProduct() {
        // Holds one entry read from spUtil, so this picker offers a single choice.
        final ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add(spUtil.getString("", ""));
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String name = options1Items.get(options1).toString();
                text_product_new.setText(name);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#ffffff"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(Color.parseColor("#ffffff"))//取消按钮文字颜色
                .setTitleText("请选择产品")//标题
                .setTitleColor(Color.parseColor("#ffffff"))//标题文字颜色
                .setTitleBgColor(Color.parseColor("#6e6e6e"))//标题背景颜色 Night mode
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        // Only the first level is given items, so the second and third positions in the callback
        // are not used.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }


    //案例类型
    private void optionFault() {
        // The picker works on a copy of faultList, so the list it shows stays fixed while it is
        // open.
        final ArrayList<String> options1Items = new ArrayList<>();
        options1Items.addAll(faultList);
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String name = options1Items.get(options1).toString();
                // Uses the same position in the code list, relying on faultList and faultList_code
                // being filled together.
                string_fault_code = faultList_code.get(options1);
                text_fault_new.setText(name);

            }
        }).setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#ffffff"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(Color.parseColor("#ffffff"))//取消按钮文字颜色
                .setTitleText("请选择案例类型")//标题
                .setTitleColor(Color.parseColor("#ffffff"))//标题文字颜色
                .setTitleBgColor(Color.parseColor("#6e6e6e"))//标题背景颜色 Night mode
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    //客户类型
    private void optionCustype() {
        final ArrayList<String> options1Items = new ArrayList<>();
        // Copies custypeList; an empty list, for example after a failed catalog request, leaves
        // the picker with no options.
        options1Items.addAll(custypeList);
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String name = options1Items.get(options1).toString();
                // Same position in custypeList_code, kept in step with custypeList by
                // CusCatalogData.
                string_custype_code = custypeList_code.get(options1);
                text_custom_type.setText(name);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#ffffff"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(Color.parseColor("#ffffff"))//取消按钮文字颜色
                .setTitleText("请选择客户类型")//标题
                .setTitleColor(Color.parseColor("#ffffff"))//标题文字颜色
                .setTitleBgColor(Color.parseColor("#6e6e6e"))//标题背景颜色 Night mode
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    //客户信息来源
    private void optionCusSourcetype() {
        final ArrayList<String> options1Items = new ArrayList<>();
        // Copies the source names filled by CusSourceCatalogData.
        options1Items.addAll(cussourcetypeList);
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String name = options1Items.get(options1).toString();
                // Same position in cussourcetypeList_code, filled together with cussourcetypeList.
                string_cusscourcetype_code = cussourcetypeList_code.get(options1);
                text_cus_sourcetype.setText(name);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#ffffff"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(Color.parseColor("#ffffff"))//取消按钮文字颜色
                .setTitleText("请选择客户信息来源")//标题
                .setTitleColor(Color.parseColor("#ffffff"))//标题文字颜色
                .setTitleBgColor(Color.parseColor("#6e6e6e"))//标题背景颜色 Night mode
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window, not just this fragment, so each call that dims it
        // needs a later call with 1f to restore it; the popup's dismiss listener does this.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND is added on every call, including the restore call with 1f.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void FaultCatalogData(String faultCatalogBean) {
        // The reply is parsed twice: first as CodeData to read the status, then as KnowProductData
        // for the list itself.
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(faultCatalogBean, CodeData.class);
        // If the fragment has no activity when the reply arrives, the result is dropped and the
        // lists stay as they were.
        if (getActivity() != null) {
            final String message = faultCatalogBean;
            // The list changes and dismissLoading are posted to the UI thread, so the presenter
            // may call back from any thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // A status of 1 means success; any other status adds nothing, and the
                    // case-type picker stays empty.
                    if (codeData.getMessage() == 1) {
                        KnowProductData knowProductData = gson.fromJson(message, KnowProductData.class);
                        List<KnowProductData.MessagemodelBean> messagemodel = knowProductData.getMessagemodel();
                        for (int i = 0; i < messagemodel.size(); i++) {
                            // Name and code are appended in the same loop so that both lists keep
                            // the same index.
                            faultList.add(knowProductData.getMessagemodel().get(i).getM_name());
                            faultList_code.add(knowProductData.getMessagemodel().get(i).getM_code());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void CusCatalogData(String cusCatalogBean) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(cusCatalogBean, CodeData.class);
        if (getActivity() != null) {
            final String message = cusCatalogBean;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    if (codeData.getMessage() == 1) {
                        KnowProductData knowProductData = gson.fromJson(message, KnowProductData.class);
                        List<KnowProductData.MessagemodelBean> messagemodel = knowProductData.getMessagemodel();
                        for (int i = 0; i < messagemodel.size(); i++) {
                            custypeList.add(knowProductData.getMessagemodel().get(i).getM_name());
                            custypeList_code.add(knowProductData.getMessagemodel().get(i).getM_code());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void CusSourceCatalogData(String cusSourceCatalogBean) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(cusSourceCatalogBean, CodeData.class);
        if (getActivity() != null) {
            final String message = cusSourceCatalogBean;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    if (codeData.getMessage() == 1) {
                        KnowProductData knowProductData = gson.fromJson(message, KnowProductData.class);
                        List<KnowProductData.MessagemodelBean> messagemodel = knowProductData.getMessagemodel();
                        for (int i = 0; i < messagemodel.size(); i++) {
                            cussourcetypeList.add(knowProductData.getMessagemodel().get(i).getM_name());
                            cussourcetypeList_code.add(knowProductData.getMessagemodel().get(i).getM_code());
                        }
                    }
                }
            });
        }

    }

    @Override
    public void ProductModelCatalogData(String productModelCatalogBean) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(productModelCatalogBean, CodeData.class);
        if (getActivity() != null) {
            final String message = productModelCatalogBean;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (codeData.getMessage() == 1) {
                        KnowProductData knowProductData = gson.fromJson(message, KnowProductData.class);
                        for (int i = 0; i < knowProductData.getMessagemodel().size(); i++) {
                            ExampleModelData exampleModelData = new ExampleModelData();
                            exampleModelData.setRecord_boo(false);
                            // record_int stores the row's position in the catalog reply.
                            exampleModelData.setRecord_int(i);
                            exampleModelData.setContent(knowProductData.getMessagemodel().get(i).getM_name());
                            // The code is stored beside the name so that popup confirm can build
                            // the FProductModel value from the selected rows.
                            exampleModelData.setCode(knowProductData.getMessagemodel().get(i).getM_code());
                            example_list.add(exampleModelData);
                        }

                    }
                }
            });
        }

    }

    @Override
    public void NewSaleCaseData(String newsalecaseBean) {
        if (getActivity() != null) {
            final String message = newsalecaseBean;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // The exact text "错误" from the presenter is treated as a network failure; any
                    // other reply is parsed as JSON.
                    if (message.equals("错误")) {
                        ToastAlone.show("上传失败,请检查您的网络");
                    } else {
                        Gson gson = new Gson();
                        CodeData codeData = gson.fromJson(message, CodeData.class);
                        // A status of 1 means the server accepted the case; otherwise the server's
                        // detail text is shown as a toast.
                        if (codeData.getMessage() == 1) {
                            NewFaultCaseData newFaultCaseData = gson.fromJson(message, NewFaultCaseData.class);
                            ((SaleWriteActivity) getActivity()).goFragment(1);
                            SharedPreferences sp_finish = getActivity().getSharedPreferences("sale_new_id", Activity.MODE_PRIVATE);
                            // Saves the returned case id under "sale_new_id", so a later
                            // submission from this form sends it as FID instead of "0".
                            sp_finish.edit().putString("sale_new_id", newFaultCaseData.getMessagemodel()).commit();
                            Log.e("提交创建销售案例----ID", newFaultCaseData.getMessagemodel());
                        } else {
                            ToastAlone.show(codeData.getMessageDetail());
                        }
                    }
                }
            });
        }
    }
        /**
         * peekDecorView returns null when the window's decor view has not been created yet; in
         * that case there is no window token, and the keyboard is left as it is.
         */
        private void closePeek() {
            View view =getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard for the activity window, whichever field had focus.
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
}
