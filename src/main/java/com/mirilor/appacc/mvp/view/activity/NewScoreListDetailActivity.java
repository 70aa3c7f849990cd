/*
 * Shows one redeemable item, fetched by the ID passed in the intent, and lets the user pick a
 * quantity between 1 and the remaining stock. getThingDetail fills the screen through
 * setDetailData, which also records leftNum and turns the redeem button on or off. getUserScore
 * separately stores now_me_score, and the redeem button needs it before it opens
 * NewScoreOrderActivity. That screen is started with request code 2000, and any return from it
 * calls getThingDetail again.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.ScoreBean;
import com.mirilor.appacc.bean.ScothingBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class NewScoreListDetailActivity extends YxfzBaseActivity implements View.OnClickListener {

	private View back_img;
	private TextView start_coast;
	private ImageView thing_img;
	private TextView thing_title;
	private TextView myscore_tv;
	private TextView scodetail_tv;// 规格描述
	private TextView leftnew_num;
	private TextView now_num;
	private ImageView addnum_img;
	private ImageView reducenum_img;

	/**
	 * Item ID taken from the launching intent; the details request and the order intent both use
	 * it.
	 */
	private String thID;

	private String now_me_score; // 当前用户的可用积分
	private CodeData<ScoreBean> scoreResult; // 当前用户的可用积分
	private CodeData<ScothingBean> scoreThingResult; // 商品详情

	/**
	 * Starts at 1. The +/- handlers keep it within 1..leftNum, and setDetailData pulls it down
	 * when the stock shrinks.
	 */
	private int subNum = 1; // 预定商品数量
	/**
	 * Stays 0 until the details load, so the add button does nothing before then.
	 */
	private int leftNum;// 可预定商品数量

	// 商品变量
	private String img;
	private String title;
	private String score; // 商品积分
	private String mark; // 商品备注

	@Override
	protected int getContentViewResId() {
		return R.layout.y_score_list_detail;
	}

	@Override
	protected void initView() {

		back_img = findViewById(R.id.back_img);
		start_coast = (TextView) findViewById(R.id.start_coast);
		thing_img = (ImageView) findViewById(R.id.thing_img);
		thing_title = (TextView) findViewById(R.id.thing_title);
		myscore_tv = (TextView) findViewById(R.id.myscore_tv);
		scodetail_tv = (TextView) findViewById(R.id.scodetail_tv);
		leftnew_num = (TextView) findViewById(R.id.leftnew_num);
		now_num = (TextView) findViewById(R.id.now_num);
		addnum_img = (ImageView) findViewById(R.id.addnum_img);
		reducenum_img = (ImageView) findViewById(R.id.reducenum_img);

		getUserScore();

	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initData() {

		// getThingDetail builds its request from thID, so this must be read before that call.
		thID = getIntent().getStringExtra("thID");

		getThingDetail();

	}

	// 获取现在积分
	private void getUserScore() {

		NetRequest.getInstance().get(mContext, NI.CurrentScore(spUtil.getString("usn", "")), new RequestHandler() {

			@Override
			public void onSuccess(String json) {

				final Gson gson = new Gson();
				JsonObject jsonObjectResult = gson.fromJson(json, JsonObject.class);

				// A "message" value of 1 marks success; on any other value now_me_score stays null
				// and the redeem button does nothing.
				int status = jsonObjectResult.get("message").getAsInt();

				switch (status) {
				case 1:

					Type scoreState = new TypeToken<CodeData<ScoreBean>>() {
					}.getType();

					scoreResult = gson.fromJson(json, scoreState);
					// Kept as the String from the response; NewScoreOrderActivity later parses it
					// with Integer.valueOf, so it must be a decimal integer.
					now_me_score = scoreResult.getMessagemodel().getCurrentInteral();

					break;
				default:

					break;
				}

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onStart() {

			}
		});

	}

	// 获取商品详情
	private void getThingDetail() {

		NetRequest.getInstance().get(mContext, NI.GetTingDetail(thID), new RequestHandler() {

			@Override
			public void onSuccess(String json) {

				final Gson gson = new Gson();
				JsonObject jsonObjectResult = gson.fromJson(json, JsonObject.class);

				int status = jsonObjectResult.get("message").getAsInt();

				switch (status) {
				case 1:

					Type scoreState = new TypeToken<CodeData<ScothingBean>>() {
					}.getType();

					// setDetailData reads only this field, so it must run after this assignment
					// and never before a successful response.
					scoreThingResult = gson.fromJson(json, scoreState);
					setDetailData();

					break;
				default:
					ToastAlone.show("获取商品详情失败");
					break;
				}

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onStart() {

			}
		});

	}

	private void setDetailData() {
		img = scoreThingResult.getMessagemodel().getArticlesImgUrl();
		imageLoader.displayImage(img, thing_img);

		title = scoreThingResult.getMessagemodel().getArticlesName();
		thing_title.setText(title);

		score = scoreThingResult.getMessagemodel().getArticlesScore();
		myscore_tv.setText(score);

		mark = scoreThingResult.getMessagemodel().getRemark();
		scodetail_tv.setText(mark);

		// Integer.valueOf throws NumberFormatException if the server count is not a decimal
		// integer string.
		leftNum = Integer.valueOf(scoreThingResult.getMessagemodel().getProductLeftCount());
		leftnew_num.setText(leftNum + "");
		// Example: the user chose 3, and a refetch returns 2 left, so subNum becomes 2; with 0
		// left it becomes 1, because the quantity never drops below 1 even while the button is
		// disabled.
		if (subNum > leftNum) {
			subNum = Math.max(leftNum, 1);
			now_num.setText(subNum + "");
		}

		// Zero stock greys out and disables the redeem button; any other count re-enables it,
		// which matters when a refetch after the order screen changes the stock.
		if (leftNum == 0) {
			leftnew_num.setTextColor(Color.rgb(249, 71, 79));
			start_coast.setText("抢光了");
			start_coast.setBackgroundColor(Color.rgb(200, 200, 200));
			start_coast.setEnabled(false);

		} else {
			leftnew_num.setTextColor(Color.rgb(53, 53, 53));
			start_coast.setText("我要兑换");
			start_coast.setBackgroundColor(Color.rgb(58, 140, 255));
			start_coast.setEnabled(true);
		}

	}

	@Override
	protected void setListener() {

		back_img.setOnClickListener(this);
		start_coast.setOnClickListener(this);
		addnum_img.setOnClickListener(this);
		reducenum_img.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_img:

			finish();

			break;
		case R.id.start_coast:

			// Redemption only proceeds once getUserScore has stored a non-empty score; until then
			// taps are ignored with no message.
			if (now_me_score != null && !now_me_score.equals("")) {
				Intent intent = new Intent(mContext, NewScoreOrderActivity.class);
				intent.putExtra("img", img);
				intent.putExtra("title", title);
				intent.putExtra("score", score);
				intent.putExtra("thID", thID);
				// The quantity is sent as a String and leftNum as an int; the order screen reads
				// them with getStringExtra and getIntExtra, so these types must stay matched.
				intent.putExtra("thNum", subNum + "");
				intent.putExtra("leftNum", leftNum);
				intent.putExtra("now_me_score", now_me_score);
				// Request code 2000 is what onActivityResult matches to reload the details.
				mContext.startActivityForResult(intent, 2000);

			}

			break;
		case R.id.addnum_img:

			// Example with leftNum 3: taps move 1 to 2 to 3, and further taps are ignored.
			if (subNum < leftNum) {
				subNum = subNum + 1;
				now_num.setText(subNum + "");
			}

			break;
		case R.id.reducenum_img:

			// The else branch resets to 1 and redraws, so the count can never go below 1.
			if (subNum > 1) {
				subNum = subNum - 1;
				now_num.setText(subNum + "");
			} else {
				subNum = 1;
				now_num.setText(subNum + "");
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// This handles any return from the order screen, whatever its result code. Refetching
		// updates the remaining stock and the button state. subNum is clamped to the new stock.
		case 2000: // 积分兑换，刷新数

			getThingDetail();

			break;

		default:
			break;
		}

	}

}
