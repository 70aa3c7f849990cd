/*
 * Confirms a points redemption for the item passed in from the detail screen: it shows the item,
 * quantity and total cost, loads the user's default delivery address, and posts the order. Tapping
 * the address header opens NewScoreARSListActivity with request code 1000, and its result either
 * loads the chosen address by position or reloads the default. Submitting needs a non-empty
 * selectedFid from one of those loads and a cost no higher than the user's points. A confirmation
 * dialog then calls submitOrder, and once that request finishes the screen sets result 2000 and
 * closes.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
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

public class NewScoreOrderActivity extends YxfzBaseActivity implements View.OnClickListener {

	private View back_img;
	private RelativeLayout titel_top;
	private LinearLayout topars_have;
	private LinearLayout topars_nothave;
	private TextView top_name;
	private TextView top_phone;
	private TextView top_address;

	private ImageView thing_img;
	private TextView thing_title;
	private TextView myscore_tv;
	private TextView order_num;
	private TextView coast_num;
	private TextView leftnew_num;

	private Button submit_btn;

	private String img;
	private String title;
	private String score;
	private String thID;
	/**
	 * Quantity kept as the String the detail screen sent; Integer.valueOf parses it wherever the
	 * cost is computed.
	 */
	private String thNum;
	private String mark;
	private int leftNum;
	/**
	 * User's points, parsed once in initData and compared against the cost on submit.
	 */
	private int mescore;

	private BaseListBean<AddressBean> result;
	private ArrayList<AddressBean> mData;
	/**
	 * Set to 1 once an address is picked from the list. After that, a return without a pick no
	 * longer reloads the default, so the picked address stays.
	 */
	private int isHaveArrSeleced = 0; // 是否经过了列表选择
	/**
	 * FID of the address the order ships to; while it is empty, submission is refused.
	 */
	private String selectedFid = "";

	@Override
	protected int getContentViewResId() {
		return R.layout.y_score_list_order;
	}

	@Override
	protected void initView() {
		back_img = findViewById(R.id.back_img);

		titel_top = (RelativeLayout) findViewById(R.id.titel_top);
		topars_have = (LinearLayout) findViewById(R.id.topars_have);
		topars_nothave = (LinearLayout) findViewById(R.id.topars_nothave);
		top_name = (TextView) findViewById(R.id.top_name);
		top_phone = (TextView) findViewById(R.id.top_phone);
		top_address = (TextView) findViewById(R.id.top_address);

		thing_img = (ImageView) findViewById(R.id.thing_img);
		thing_title = (TextView) findViewById(R.id.thing_title);
		myscore_tv = (TextView) findViewById(R.id.myscore_tv);
		order_num = (TextView) findViewById(R.id.order_num);
		coast_num = (TextView) findViewById(R.id.coast_num);

		submit_btn = (Button) findViewById(R.id.submit_btn);

		leftnew_num = (TextView) findViewById(R.id.leftnew_num);
		
		
	}

	@Override
	protected void initData() {

		img = getIntent().getStringExtra("img");
		title = getIntent().getStringExtra("title");
		score = getIntent().getStringExtra("score");
		thID = getIntent().getStringExtra("thID");
		thNum = getIntent().getStringExtra("thNum");
		leftNum = getIntent().getIntExtra("leftNum", 0);
		// Integer.valueOf throws if this extra is missing or not a decimal integer. The detail
		// screen only starts this screen once its score string is non-empty.
		mescore = Integer.valueOf(getIntent().getStringExtra("now_me_score"));
		
		imageLoader.displayImage(img, thing_img);

		thing_title.setText(title);
		myscore_tv.setText(score);
		order_num.setText("x " + thNum);
		leftnew_num.setText(leftNum + "");
		// Example: score "50" and thNum "3" show a cost of 150.
		int a = Integer.valueOf(score);
		int b = Integer.valueOf(thNum);
		coast_num.setText("消耗: " + a * b + " 积分");

		getUserDefaultAddress();

	}

	private void getUserDefaultAddress() {

		// Sends "0" as the second argument and uses only the first entry returned;
		// refreshUserAddressSelected sends "1" and picks an entry by index.
		NetRequest.getInstance().get(mContext, NI.GetDefaultAddress(spUtil.getString("usn", ""), "0"),
				new RequestHandler() {

					@Override
					public void onSuccess(String json) {

						final Gson gson = new Gson();

						JsonObject jsonObject = gson.fromJson(json, JsonObject.class);

						int status = jsonObject.get("message").getAsInt();

						switch (status) {
						case 1:

							Type noticeType = new TypeToken<BaseListBean<AddressBean>>() {
							}.getType();
							result = gson.fromJson(json, noticeType);

							// Only entry 0 is read, so a success response must carry at least one
							// address.
							selectedFid = result.getMessagemodel().get(0).getFID();

							topars_have.setVisibility(View.VISIBLE);
							topars_nothave.setVisibility(View.GONE);

							top_name.setText("姓名:  " + result.getMessagemodel().get(0).getFUserName());
							top_phone.setText("手机:  " + result.getMessagemodel().get(0).getFPhone());
							top_address.setText("地址:  " + result.getMessagemodel().get(0).getFUserAddress());

							break;

						// Any status other than 1 shows the no-address layout and leaves
						// selectedFid as it was. It starts empty, so submit stays blocked until an
						// address is chosen.
						default:
							topars_have.setVisibility(View.GONE);
							topars_nothave.setVisibility(View.VISIBLE);

							break;

						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}
				});

	}

	@Override
	protected void setListener() {
		back_img.setOnClickListener(this);
		titel_top.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.titel_top:

			Intent intent = new Intent(mContext, NewScoreARSListActivity.class);
			// The list screen's "selected" and "pos" extras come back through onActivityResult
			// under code 1000.
			mContext.startActivityForResult(intent, 1000);

			break;
		case R.id.back_img:

			finish();

			break;
		case R.id.submit_btn:

			if (selectedFid.equals("")) {
				ToastAlone.show("请选择或添加收货地址");
				break;
			}

			// Example: 50 points x 3 = 150 is refused when mescore is 149 and allowed at 150,
			// because only a strictly greater cost is rejected.
			int coast = Integer.valueOf(score) * Integer.valueOf(thNum);
			if (coast > mescore) {
				ToastAlone.show("积分不足");
			} else {
				String gift = title;
				gift = gift + " - " + (Integer.valueOf(score) * Integer.valueOf(thNum)) + "积分";

				new AlertDialog.Builder(mContext)
				.setTitle("确认兑换")
				.setMessage(gift)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// The order is sent only from the positive button; the negative button
						// just closes the dialog.
						submitOrder();

					}
				}).create().show();

			}

			break;

		default:
			break;
		}

	}

	private void submitOrder() {

		NetRequest.getInstance().post(mContext,
				NI.SubmitUserOrder(spUtil.getString("usn", ""), thID, thNum, selectedFid), new RequestHandler() {

					@Override
					public void onSuccess(String json) {

						Log.e("兑换数据", json);

						final Gson gson = new Gson();

						JsonObject jsonObject = gson.fromJson(json, JsonObject.class);

						int status = jsonObject.get("message").getAsInt();
						switch (status) {
						case 1:

							ToastAlone.show("兑换成功");

							break;

						default:
							// On failure the server's "messageDetail" text is shown unchanged.
							ToastAlone.show(jsonObject.get("messageDetail").getAsString());
							break;

						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

						// Runs whatever status onSuccess saw. After 500 ms on a Handler bound to
						// the current thread's Looper, it sets result 2000 and closes. The detail
						// screen reloads the item on any return under its request code 2000.
						Handler handler = new Handler();
						Runnable r = new Runnable() {
							public void run() {

								Intent intent = new Intent();
								NewScoreOrderActivity.this.setResult(2000, intent);
								finish();

							}
						};
						handler.postDelayed(r, 500);

					}
				});

	}

	private void refreshUserAddressSelected(final int selecindex) {

		NetRequest.getInstance().get(mContext, NI.GetDefaultAddress(spUtil.getString("usn", ""), "1"),
				new RequestHandler() {

					@Override
					public void onSuccess(String json) {

						final Gson gson = new Gson();

						JsonObject jsonObject = gson.fromJson(json, JsonObject.class);

						Type noticeType = new TypeToken<BaseListBean<AddressBean>>() {
						}.getType();
						result = gson.fromJson(json, noticeType);

						// selecindex indexes the list that this "1" request returns, and no status
						// is checked first. The index comes from the list screen's "pos" extra.
						selectedFid = result.getMessagemodel().get(selecindex).getFID();
						isHaveArrSeleced = 1;

						top_name.setText("姓名:  " + result.getMessagemodel().get(selecindex).getFUserName());
						top_phone.setText("手机:  " + result.getMessagemodel().get(selecindex).getFPhone());
						top_address.setText("地址:  " + result.getMessagemodel().get(selecindex).getFUserAddress());

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1000:

			// "selected" equal to "1" means the list screen returned a position in "pos".
			// Otherwise the default address is reloaded, but only if no list pick has happened
			// yet.
			if (data.getStringExtra("selected").equals("1")) {
				String pos = data.getStringExtra("pos");
				refreshUserAddressSelected(Integer.valueOf(pos));
			} else {
				if (isHaveArrSeleced == 0) {
					getUserDefaultAddress();
				}
			}

			break;

		default:
			break;
		}

	}

}
