/*
 * Collects the basic fields of a fault case (title, product, one or more models, fault category
 * and phenomenon) and submits them through NewFaultCasePresenter. initData starts two requests,
 * and their callbacks fill the model list and the fault category lists. The pickers and the model
 * popup read those lists, so they offer entries only after the responses arrive. The popup's
 * confirm handler builds sb and sb_code, and the next-button handler reads sb_code later to send
 * the model codes. After a successful submit, the returned case id is stored in the fault_new_id
 * preferences and sent as FID on later submits, and the host activity is asked to show its next
 * fragment.
 */
package com.mirilor.appacc.mvp.view.fragment;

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
import com.mirilor.appacc.mvp.presenter.fault_init.FaultCatalogPresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.NewFaultCasePresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.ProductModelCatalogPresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.FaultCatalogContract;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.NewFaultCaseContract;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.ProductModelCatalogContract;
import com.mirilor.appacc.mvp.view.activity.WriteExampleActivity;
import com.mirilor.appacc.utils.ToastAlone;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for three presenters and as the click listener for its own fields, so all
 * request results come back through the three callback methods below.
 */
public class NewExampleFragment extends YxfzBaseFragment implements
        ProductModelCatalogContract.ProductModelCatalogIView, FaultCatalogContract.FaultCatalogIView,
        View.OnClickListener, NewFaultCaseContract.NewFaultCaseIView {

    private TextView text_next;
    private View view_example;
    private TextView text_product_new;
    private TextView text_fault_new;
    private EditText edit_title_new;
    private EditText edit_phenomenon;

    /**
     * Fault category names and codes are filled in parallel by FaultCatalogData, so index i in one
     * list matches index i in the other, and optionFault relies on this to map a picked name to
     * its code.
     */
    private ArrayList<String> faultList = new ArrayList<>();
    private ArrayList<String> faultList_code = new ArrayList<>();
    /**
     * Code of the chosen fault category, set only by the fault picker and sent as FFaultCategory.
     */
    private String string_fault_code;

    private EditText text_model_new;
    private PopupWindow window;
    /**
     * Selectable models, each with a content, a code and a selection flag; filled by
     * ProductModelCatalogData and handed to the popup adapter, which shows the flag changes made
     * by the item click handler.
     */
    private ArrayList<ExampleModelData> example_list = new ArrayList<>();

    /**
     * Comma-joined names and codes of the selected models, rebuilt on each popup confirm; every
     * entry is followed by a comma, so codes A and B give "A,B,".
     */
    private StringBuffer sb;
    private StringBuffer sb_code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and kept in view_example so that initView can find the fields
        // and the popup can anchor to it.
        view_example = LayoutInflater.from(mContext).inflate(R.layout.new_example_fragment, null);
        return view_example;
    }

    @Override
    protected void initView() {
        text_next = (TextView) view_example.findViewById(R.id.text_next);
        text_product_new = (TextView) view_example.findViewById(R.id.text_product_new);
        text_fault_new = (TextView) view_example.findViewById(R.id.text_fault_new);
        text_model_new = (EditText) view_example.findViewById(R.id.text_model_new);
        edit_title_new = (EditText) view_example.findViewById(R.id.edit_title_new);
        edit_phenomenon = (EditText) view_example.findViewById(R.id.edit_phenomenon);
    }

    @Override
    protected void initData() {
        // Both requests only start here; their results arrive later through
        // ProductModelCatalogData and FaultCatalogData.
        getProductModel();
        getFaultData();
    }

    private void getProductModel() {
        Map<Object, Object> map = new HashMap<>();
        // The model list is requested for the product number stored under EX, the same value that
        // is later sent as FProduct.
        map.put("productNumber", spUtil.getString("EX", ""));
        new ProductModelCatalogPresenter(this).ProductModelCatalogUrl("api/FaultCase/GetProductModel", map);
    }

    private void getFaultData() {
        new FaultCatalogPresenter(this).FaultCatalogUrl("api/FaultCase/GetFaultCategory");
    }

    @Override
    protected void setListener() {
        text_next.setOnClickListener(this);
        text_product_new.setOnClickListener(this);
        text_fault_new.setOnClickListener(this);
        // The model field is an EditText, but a click opens the selection popup instead of relying
        // on typed text.
        text_model_new.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_next:
                // Every branch first hides the soft keyboard so it does not cover the toast,
                // picker or popup.
                closePeek();
                // Fields are checked in a fixed order and only the first empty one is reported, so
                // a form missing both title and product shows only the title prompt.
                if (edit_title_new.getText().toString().trim().equals("")) {
                    ToastAlone.show("请填写故障事例标题");
                } else if (text_product_new.getText().toString().trim().equals("")) {
                    ToastAlone.show("请选择产品");
                } else if (text_model_new.getText().toString().trim().equals("")) {
                    ToastAlone.show("请选择机型");
                } else if (text_fault_new.getText().toString().trim().equals("")) {
                    ToastAlone.show("请选择故障类别");
                } else if (edit_phenomenon.getText().toString().trim().equals("")) {
                    ToastAlone.show("请详细描述故障现象");
                } else {
                    Map<Object, Object> map = new HashMap<>();
                    map.put("FUserUsn", spUtil.getString("usn", ""));
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fault_new_id",
                            Context.MODE_PRIVATE);

                    // An empty stored id means no case has been saved yet, so FID 0 is sent; after
                    // a successful save, NewFaultCaseData stores the returned id and later submits
                    // send that id instead.
                    String string = sharedPreferences.getString("fault_new_id", "");
                    Log.e("故障事例ID",string);
                    if (string.equals("")) {
                        map.put("FID", "0");
                    }else{
                        map.put("FID",  string);
                    }
                    map.put("FTitle", edit_title_new.getText().toString().trim());
                    map.put("FProduct", spUtil.getString("EX", ""));
                    // Drops the trailing comma from the joined codes, so "A,B," becomes "A,B".
                    map.put("FProductModel", sb_code.toString().substring(0, sb_code.toString().length() - 1));
                    map.put("FProductModelName", text_model_new.getText().toString().trim());
                    map.put("FFaultCategory", string_fault_code);
                    map.put("FPhenomenon", edit_phenomenon.getText().toString().trim());

                    new NewFaultCasePresenter(this).
                            NewFaultCaseUrl("http://server.example:8081/api/FaultCase/ProcessFaultCaseBase", map);
                    // The loading indicator is dismissed again in NewFaultCaseData once the
                    // response arrives.
                    showLoading();

                }
                break;
            case R.id.text_product_new:
                closePeek();
                optionProduct();
                break;
            case R.id.text_fault_new:
                closePeek();
                optionFault();
                break;
            case R.id.text_model_new:
                closePeek();
                // Models belong to a product, so the popup opens only once a product is shown.
                if (text_product_new.getText().toString().trim().equals("")) {
                    ToastAlone.show("请先选择产品");
                } else {
                    showPopupWindow();
                }
                break;
        }
    }

    private void showPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_example_popup, null, false);
        // Created focusable; together with the background drawable set below, touches outside the
        // popup can dismiss it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.Popupwindow);

        // Dims the host window while the popup shows; the dismiss listener restores full opacity,
        // so cancel, confirm and outside touches all undo the dimming.
        backgroundAlpha(0.5f);
        View parent = view_example;
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        TextView cancel = (TextView) view.findViewById(R.id.text_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.text_confirm);

        final ListView listView = (ListView) view.findViewById(R.id.list_new_model);

        // The adapter gets example_list itself, so flag changes made by the item handler appear
        // after notifyDataSetChanged.
        final NewExampleModelAdapter adapter = new NewExampleModelAdapter(getContext(), example_list);

        listView.setAdapter(adapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Fresh buffers on each confirm, so selections from an earlier confirm are not
                // carried over.
                sb = new StringBuffer();
                sb_code = new StringBuffer();
                for (int i = 0; i < example_list.size(); i++) {
                    if (example_list.get(i).getRecord_boo()) {
                        sb.append(example_list.get(i).getContent() + ",");
                        sb_code.append(example_list.get(i).getCode() + ",");
                    }
                }
                // strip the trailing comma, if anything was selected
                String substring = sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "";
                // Shows the selected names joined by commas, or empty text if nothing was picked,
                // which the next-button check then reports.
                text_model_new.setText(substring);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first item excludes all others
                if (position == 0) {
                    // Tapping item 0 toggles it, and turning it on first clears every other flag;
                    // with items 1 and 2 selected, tapping item 0 leaves only item 0 selected.
                    if (example_list.get(position).getRecord_boo()) {
                        example_list.get(position).setRecord_boo(false);
                    } else {
                        for (int i = 0; i < example_list.size(); i++) {
                            example_list.get(i).setRecord_boo(false);
                        }
                        example_list.get(position).setRecord_boo(true);
                    }
                } else {
                    // Tapping a selected item only unselects it; selecting any other item clears
                    // item 0, so item 0 and the rest are never selected together.
                    if (example_list.get(position).getRecord_boo()) {
                        example_list.get(position).setRecord_boo(false);
                    } else {
                        example_list.get(0).setRecord_boo(false);
                        example_list.get(position).setRecord_boo(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void optionProduct() {
        final ArrayList<String> options1Items = new ArrayList<>();
        // The picker offers a single entry read from spUtil; picking it only sets the product
        // text, while the request values still come from EX.
        options1Items.add(spUtil.getString("", ""));

        OptionsPickerView build = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String str = options1Items.get(options1).toString();
                text_product_new.setText(str);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#ffffff"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(Color.parseColor("#ffffff"))//取消按钮文字颜色
                .setTitleText("请选择产品")//标题
                .setTitleColor(Color.parseColor("#ffffff"))//标题文字颜色
                .setTitleBgColor(Color.parseColor("#6e6e6e"))//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        build.setPicker(options1Items);
        build.show();
    }

    private void optionFault() {
        final ArrayList<String> options1Items = new ArrayList<>();
        // Copies faultList when the picker opens; if the category response has not arrived yet,
        // the picker has no entries.
        options1Items.addAll(faultList);

        OptionsPickerView build = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String str = options1Items.get(options1).toString();
                // options1 indexes both the copy and faultList_code, which line up because
                // FaultCatalogData appends to both lists together.
                string_fault_code = faultList_code.get(options1);
                text_fault_new.setText(str);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#ffffff"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(Color.parseColor("#ffffff"))//取消按钮文字颜色
                .setTitleText("请选择故障类别")//标题
                .setTitleColor(Color.parseColor("#ffffff"))//标题文字颜色
                .setTitleBgColor(Color.parseColor("#6e6e6e"))//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        build.setPicker(options1Items);
        build.show();
    }

    /**
     * 背景半透明设置
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so 0.5 halves its opacity and 1 restores
        // it; FLAG_DIM_BEHIND is added on every call and never cleared here.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        //控制透明度 0.0-1.0
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        //设置背景变暗
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void FaultCatalogData(final String result) {
        final Gson gson = new Gson();
        final CodeData data = gson.fromJson(result, CodeData.class);
        // Skipped when the fragment is no longer attached; the list updates run on the UI thread,
        // where the pickers read them.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    if (data.getMessage() == 1) {
                        KnowProductData listData = gson.fromJson(result, KnowProductData.class);
                        List<KnowProductData.MessagemodelBean> messagemodel = listData.getMessagemodel();
                        // Each entry appends to both lists, which keeps names and codes
                        // index-aligned; a second response would append again rather than replace.
                        for (int i = 0; i < messagemodel.size(); i++) {
                            faultList.add(listData.getMessagemodel().get(i).getM_name());
                            faultList_code.add(listData.getMessagemodel().get(i).getM_code());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void ProductModelCatalogData(final String result) {
        final Gson gson = new Gson();
        final CodeData data = gson.fromJson(result, CodeData.class);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data.getMessage() == 1) {
                        KnowProductData listData = gson.fromJson(result, KnowProductData.class);
                        for (int i = 0; i < listData.getMessagemodel().size(); i++) {
                            ExampleModelData exampleModelData = new ExampleModelData();
                            // Every model starts unselected, and record_int keeps its position in
                            // the response, starting at 0.
                            exampleModelData.setRecord_boo(false);
                            exampleModelData.setRecord_int(i);
                            exampleModelData.setContent(listData.getMessagemodel().get(i).getM_name());
                            exampleModelData.setCode(listData.getMessagemodel().get(i).getM_code());
                            example_list.add(exampleModelData);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void NewFaultCaseData(final String result) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // A fixed error string marks a failed request and shows a network prompt; any
                    // other result is parsed as JSON.
                    if(result.equals("错误")){
                        ToastAlone.show("上传失败,请检查您的网络");
                    }else{
                        Gson gson = new Gson();
                        CodeData data = gson.fromJson(result, CodeData.class);
                        if (data.getMessage() == 1) {
                            NewFaultCaseData newFaultCaseData = gson.fromJson(result, NewFaultCaseData.class);
                            // The cast requires the host to be WriteExampleActivity, which is then
                            // asked to show fragment 1.
                            WriteExampleActivity activity = (WriteExampleActivity) getActivity();
                            activity.goFragment(1);
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fault_new_id",
                                    Context.MODE_PRIVATE);
                            // The returned case id is saved with commit, so the next submit sends
                            // it as FID instead of 0.
                            sharedPreferences.edit().putString("fault_new_id",newFaultCaseData.getMessagemodel()).commit();

                        } else {
                            ToastAlone.show(data.getMessageDetail());
                        }
                    }


                }
            });
        }
    }

    //关闭软键盘
    private void closePeek() {
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        View v = getActivity().getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


}
