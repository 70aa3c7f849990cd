/*
 * Address picker for points redemption. It loads the user's addresses into a list when created and
 * again on every resume, so edits made on the manage screen appear after returning. Tapping a row
 * returns result code 1000 with "pos" set to the row index and "selected" set to "1". The back
 * image and the hardware back key both return "pos" "0" and "selected" "0" under the same code.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ArsListAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.AddressBean;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 功能：积分换领选择地址页
 */

public class NewScoreARSListActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View back_img;

    private BaseListBean<AddressBean> result;
    private ArrayList<AddressBean> mData;
    private ArsListAdapter mAdapter;
    private ListView mListView;
    private TextView manage_card;

    @Override
    protected int getContentViewResId() {
        return R.layout.y_score_ars_list;
    }

    @Override
    protected void initView() {
        back_img = findViewById(R.id.back_img);
        mListView = (ListView) findViewById(R.id.mlistView);
        manage_card = (TextView) findViewById(R.id.manage_card);
    }

    @Override
    protected void initData() {

        mData = new ArrayList<>();
        mAdapter = new ArsListAdapter(mContext, mData);
        mListView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ArsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, AddressBean addressBean) {

                Intent intent = new Intent();
                // Both extras are strings, so the receiver must parse "pos" back into an index.
                intent.putExtra("pos", position + "");
                intent.putExtra("selected", "1");
                setResult(1000, intent);
                finish();
            }
        });

        getData(true);
    }

    private void getData(boolean isInitial) {

        NetRequest.getInstance().get(mContext, NI.GetDefaultAddress(spUtil.getString("usn", ""), "1"), new RequestHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                JsonObject object = new Gson().fromJson(response, JsonObject.class);
                int code = object.get("message").getAsInt();

                // Only a "message" value of 1 loads the list. Any other value shows the server's
                // messageDetail text and leaves the previous rows in place.
                if (1 == code) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<AddressBean>>() {
                    }.getType();
                    result = gson.fromJson(response, type);
                    // The field is replaced by the response's list, which is then handed to the
                    // adapter.
                    mData = result.getMessagemodel();
                    mAdapter.setDatas(mData);

                } else {
                    ToastAlone.show(object.get("messageDetail").getAsString());
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();

            }

        });
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        manage_card.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Leaving without choosing still sets a result, with "selected" "0" marking that
                // no row was picked.
                Intent intent = new Intent();
                intent.putExtra("pos", "0");
                intent.putExtra("selected", "0");
                setResult(1000, intent);
                finish();
                break;
            case R.id.manage_card:
                startActivity(new Intent().setClass(mContext, NewScoreARSManageActivity.class));
                break;
        }
    }

    /**
     * Runs after returning from the manage screen, so added, edited or removed addresses show up.
     * On first launch it adds a second request after the one from initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means a held-down key acts only once. Returning true consumes the
        // key, so the default back handling does not also finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("pos", "0");
            intent.putExtra("selected", "0");
            setResult(1000, intent);
            finish();
            return true;
        }
        // Other keys return false without being passed to super.
        return false;
    }
}
