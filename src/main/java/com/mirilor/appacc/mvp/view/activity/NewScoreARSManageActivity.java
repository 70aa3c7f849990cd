/*
 * Shows the user's address list in a ListView and lets it be changed on the server. getData sends
 * a GET keyed by the stored "usn" value. A response with message 1 is parsed into AddressBean rows
 * and handed to the adapter; any other value shows messageDetail in a toast. setArsDeafault and
 * DeleteAddress post one change each and then clear and reload the list. onResume also reloads, so
 * the list is fetched again whenever the screen comes back to the front.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ArsListManAdapter;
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

public class NewScoreARSManageActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View back_img, creat_img;
    private ArsListManAdapter mAdapter;
    /**
     * Replaced by the list Gson builds on each successful fetch, so after the first load it is no
     * longer the list created in initData.
     */
    private ArrayList<AddressBean> mData;
    private BaseListBean<AddressBean> result;
    private ListView mListView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.creat_img:
                // "CreatOrChange" is sent as the string "1". The screen is started without asking
                // for a result; the new address shows up because onResume fetches the list again
                // on return.
                Intent intent = new Intent(mContext, NewScoreARSCreatActivity.class);
                intent.putExtra("CreatOrChange", "1");
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    protected void initView() {
        back_img = findViewById(R.id.back_img);
        creat_img = findViewById(R.id.creat_img);
        mListView = (ListView) findViewById(R.id.mlistView);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new ArsListManAdapter(mContext, mData);
        mListView.setAdapter(mAdapter);
        getData(true);
    }

    private void getData(boolean bool) {
        // The second argument to NI.GetDefaultAddress is fixed at "1". The response is parsed
        // twice: first as a JsonObject to read "message", then fully into BaseListBean.
        NetRequest.getInstance().get(mContext, NI.GetDefaultAddress(spUtil.getString("usn", ""), "1"), new RequestHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String s) {
                JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
                int message = jsonObject.get("message").getAsInt();
                if (1 == message) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // AddressBean elements rather than generic maps.
                    Type listType = new TypeToken<BaseListBean<AddressBean>>() {
                    }.getType();
                    result = gson.fromJson(s, listType);
                    mData = result.getMessagemodel();
                    mAdapter.setDatas(mData);
                } else {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * 设置默认地址
     */
    public void setArsDeafault(String arsID) {
        NetRequest.getInstance().post(mContext, NI.SetAddressDefault(spUtil.getString("usn", ""), arsID), new RequestHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String s) {
                JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
                int message = jsonObject.get("message").getAsInt();
                // Only a failure (message 0) is reported; a successful change gives no toast and
                // shows only in the reloaded list.
                if (0 == message) {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
                // The reload sits in onFinish rather than onSuccess, so it does not depend on the
                // message value returned. Clearing first empties the held list before new rows
                // arrive.
                mData.clear();
                getData(true);
            }
        });
    }

    /**
     * 删除地址
     */

    public void DeleteAddress(String id) {
        NetRequest.getInstance().post(mContext, NI.DeleteScoreAddress(spUtil.getString("usn", ""), id), new RequestHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String s) {
                JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
                int message = jsonObject.get("message").getAsInt();
                if (0 == message) {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
                // As with setting the default, the list is emptied and fetched again so the
                // deleted row does not stay on screen.
                mData.clear();
                getData(true);
            }
        });
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        creat_img.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on each return to the screen, for example after creating an address.
        getData(true);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.y_score_ars_manage;
    }
}
