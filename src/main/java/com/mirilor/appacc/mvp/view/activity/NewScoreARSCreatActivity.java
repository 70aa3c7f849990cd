/*
 * Form for creating or editing a shipping address. The intent extra CreatOrChange selects the
 * mode: "0" fills the fields from the intent extras for editing, and saving with "1" creates a new
 * address. Save trims and checks the four fields in order, then posts a create or an update. The
 * screen closes 500 ms after the server reports success. The image toggles defaultNum, which is
 * sent with either request.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 功能：新增或修改地址
 */

public class NewScoreARSCreatActivity extends YxfzBaseActivity implements View.OnClickListener {

    private TextView save_card;
    private EditText text_name_et,text_phone_et,text_code_et,text_ars_et;
    private View back_img;
    private ImageView default_img;
    /**
     * Either 0 or 1, sent as a string in the request. It starts at 0 and is set from IsDefault
     * when editing.
     */
    private int defaultNum = 0;
    private String name, phone,code, address,CreatOrChange,
            FID, Name, Phone, Code, Address, IsDefault;

    @Override
    protected int getContentViewResId() {
        return R.layout.y_score_ars_creat;
    }

    @Override
    protected void initView() {

        back_img = findViewById(R.id.back_img);
        save_card = (TextView) findViewById(R.id.save_card);
        default_img = (ImageView) findViewById(R.id.default_img);

        text_name_et = (EditText)findViewById(R.id.text_name_et);
        text_phone_et = (EditText)findViewById(R.id.text_phone_et);
        text_code_et= (EditText)findViewById(R.id.text_code_et);
        text_ars_et = (EditText)findViewById(R.id.text_ars_et);
    }

    @Override
    protected void initData() {

        // The caller must supply this extra, because it is compared in initData and again on save.
        CreatOrChange = getIntent().getStringExtra("CreatOrChange");

        // Edit mode: FID is kept because the update request needs it to identify the address, and
        // the other extras only prefill the form.
        if (CreatOrChange.equals("0")){
            FID = getIntent().getStringExtra("FID");
            Name = getIntent().getStringExtra("Name");
            Phone = getIntent().getStringExtra("Phone");
            Code = getIntent().getStringExtra("Code");
            Address = getIntent().getStringExtra("Address");
            IsDefault = getIntent().getStringExtra("IsDefault");

            text_name_et.setText(Name);
            text_phone_et.setText(Phone);
            text_code_et.setText(Code);
            text_ars_et.setText(Address);

            if (IsDefault.equals("1")){
                defaultNum = 1;
                default_img.setImageResource(R.drawable.y_ars_nodef);
            }else {
                defaultNum = 0;
                default_img.setImageResource(R.drawable.y_ars_def);
            }
        }
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        save_card.setOnClickListener(this);
        default_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.save_card:
                name= text_name_et.getText().toString().trim();
                phone = text_phone_et.getText().toString().trim();
                code = text_code_et.getText().toString().trim();
                address = text_ars_et.getText().toString().trim();
                // Fields are checked in order, and only the first empty one is reported. Trimming
                // makes a whitespace-only entry count as empty.
                if (name.equals("")){
                    ToastAlone.show("请填写姓名");
                }else if (phone.equals("")){
                    ToastAlone.show("请填写手机");
                }else if (code.equals("")){
                    ToastAlone.show("请填写邮编");
                }else if (address.equals("")){
                    ToastAlone.show("请填具体地址");
                }else {

                    // Only "1" creates an address; any other value, including "0", goes to the
                    // update path with FID.
                    if (CreatOrChange.equals("1")){  //新增地址
                        submitArsCreate();
                    }else {  //修改地址
                        submitArsChange();
                    }
                }
                break;
            case R.id.default_img:

                if (defaultNum == 0){
                    defaultNum = 1;
                    default_img.setImageResource(R.drawable.y_ars_nodef);
                }else {

                    defaultNum = 0;
                    default_img.setImageResource(R.drawable.y_ars_def);
                }

                break;
        }
    }
    private void submitArsCreate() {

        NetRequest.getInstance().post(mContext, NI.CreatAddressNew(spUtil.getString("usn", ""),
                name,address,phone,code,defaultNum+""), new RequestHandler() {
            // Carries the result from onSuccess to onFinish, so the screen closes only when the
            // server accepted the address.
            private boolean saved;

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                JsonObject object = new Gson().fromJson(result, JsonObject.class);
                int code = object.get("message").getAsInt();

                // Here any non-zero "message" counts as success. Zero shows the server's
                // messageDetail text, and the form stays open for another try.
                if (0 != code) {

                    ToastAlone.show("新增地址成功");
                    saved = true;

                } else {
                    ToastAlone.show(object.get("messageDetail").getAsString());
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
                // Waits 500 ms after hiding the loading indicator before closing, and only after a
                // success.
                if (saved) new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);

            }

        });
    }
    private void submitArsChange() {

        // Same flow as create, plus FID to name the address being changed. The success rule is the
        // same: non-zero means saved.
        NetRequest.getInstance().post(mContext, NI.UpdateUserAddress(spUtil.getString("usn", ""),FID,
                name,address,phone,code,defaultNum+""), new RequestHandler() {
            private boolean saved;

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String result) {

                JsonObject object = new Gson().fromJson(result, JsonObject.class);
                int code = object.get("message").getAsInt();

                if (0 != code) {

                    ToastAlone.show("修改地址成功");
                    saved = true;

                } else {
                    ToastAlone.show(object.get("messageDetail").getAsString());
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
                if (saved) new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);

            }

        });
    }
}
