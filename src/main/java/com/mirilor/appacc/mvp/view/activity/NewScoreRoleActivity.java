/*
 * Loads the points-earning rules from the server once, in initData, and appends one inflated
 * score_rule_item row per rule to the titel_rule container. A status other than 1 shows the
 * server's messageDetail text instead, and the back button only closes the screen.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.ScoruleBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewScoreRoleActivity extends YxfzBaseActivity implements View.OnClickListener {

	private View back_img;
	private LinearLayout titel_rule;

	private ArrayList<ScoruleBean> mData;
	private BaseListBean<ScoruleBean> result;

	@Override
	protected int getContentViewResId() {
		return R.layout.y_score_role;
	}

	@Override
	protected void initView() {
		back_img = findViewById(R.id.back_img);

		titel_rule = (LinearLayout) findViewById(R.id.titel_rule);

	}

	@Override
	protected void initData() {

		mData = new ArrayList<>();

		getScoreRules();

	}

	private void getScoreRules() {

		NetRequest.getInstance().get(mContext, NI.GetScoreRule(), new RequestHandler() {

			@Override
			public void onSuccess(String json) {

				final Gson gson = new Gson();

				JsonObject jsonObject = gson.fromJson(json, JsonObject.class);

				int status = jsonObject.get("message").getAsInt();
				switch (status) {
				case 1:

					Type ruleState = new TypeToken<BaseListBean<ScoruleBean>>() {
					}.getType();

					result = gson.fromJson(json, ruleState);
					// mData is replaced by the server list, so the empty list created in initData
					// is only a starting value.
					mData = result.getMessagemodel();

					for (int i = 0; i < mData.size(); i++) {

						View roleDetail = View.inflate(mContext, R.layout.score_rule_item, null);
						TextView titleTv = (TextView) roleDetail.findViewById(R.id.ruletitle_tv);
						TextView detailTv = (TextView) roleDetail.findViewById(R.id.ruldetail_tv);

						// Rows are numbered from 1 in list order. Example: a rule named R with
						// content C worth 5 shows "(1) R" above "C  加5分".
						titleTv.setText("(" + (i + 1) + ") " + mData.get(i).getRuleName());
						detailTv.setText(
								mData.get(i).getRuleContent() + "  加" + mData.get(i).getIntegralScore() + "分");
						// Rows are appended without clearing titel_rule, so each call of
						// getScoreRules adds to what is shown; initData calls it once.
						titel_rule.addView(roleDetail);

					}

					break;

				default:
					ToastAlone.show(jsonObject.get("messageDetail").getAsString());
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

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_img:

			finish();

			break;

		default:
			break;
		}

	}

}
