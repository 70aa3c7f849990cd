/*
 * Shows a questionnaire for one node and posts the user's answers. initData takes the node id and
 * title from the intent and requests the questions; askQuestionnaireData parses the reply into
 * askQuestionnaireDataMessagemodel, and setData draws one block per question. The question list is
 * the shared state. A tap on an option either stores the chosen index (single choice, types 1 and
 * 2) or flips a per-option flag (multiple choice, type 3), then redraws everything. Type-4 text
 * lives in the EditTexts held in editFours. submit reads all of this, stops at the first
 * unanswered question, and otherwise sends every answer as one JSON array; SubmitAskData closes
 * the screen when the server reports success.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.AskBaseBean;
import com.mirilor.appacc.bean.AskQuestionnaireData;
import com.mirilor.appacc.bean.AskTiMuBen;
import com.mirilor.appacc.bean.AskXuanXiangBean;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.SubmitWholeAskData;
import com.mirilor.appacc.mvp.presenter.ask.ask_questionnaire.AskQuestionnairePresenter;
import com.mirilor.appacc.mvp.presenter.ask.ask_questionnaire.contract.AskQuestionnaireContract;
import com.mirilor.appacc.mvp.presenter.ask.submit_data.SubmitAskDataPresenter;
import com.mirilor.appacc.mvp.presenter.ask.submit_data.contract.SubmitAskDataContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskWenJuanActivity extends YxfzBaseActivity implements View.OnClickListener, AskQuestionnaireContract.AskQuestionnaireIView, SubmitAskDataContract.SubmitAskDataIView {
    private View back_img;
    private LinearLayout add_lin;
    /**
     * Questions from the last successful load, empty until then. setData and submit both walk it
     * by index, and that index is also the key into editFours.
     */
    private List<AskQuestionnaireData.MessagemodelBean> askQuestionnaireDataMessagemodel;
    /**
     * EditText of the type-4 question handled most recently in setData; submit reads answers from
     * editFours instead.
     */
    private EditText edit_four;
    // Free-text field of each type-4 question, keyed by its index in askQuestionnaireDataMessagemodel.
    private Map<Integer, EditText> editFours = new HashMap<>();
    private TextView submit_img;
    private ArrayList<AskTiMuBen<AskXuanXiangBean>> mData;
    private BaseListBean<AskBaseBean<AskTiMuBen<AskXuanXiangBean>>> result;
    /**
     * Node whose questionnaire is requested, and which every submitted answer is tagged with; read
     * from the "nodeid" extra.
     */
    private String nodeId;
    /**
     * Heading shown at the top of every redraw, read from the "title" extra.
     */
    private String title;

    @Override
    protected int getContentViewResId() {
        return R.layout.ask_wenjuan_activity;
    }

    @Override
    protected void initView() {
        back_img = findViewById(R.id.back_img);
        add_lin = (LinearLayout) findViewById(R.id.add_lin);
        submit_img=(TextView)findViewById(R.id.submit_img);
    }

    @Override
    protected void initData() {
        nodeId=getIntent().getStringExtra("nodeid");
        title=getIntent().getStringExtra("title");
        // Starting from an empty list means submit and setData see no questions, rather than null,
        // until a reply arrives.
        askQuestionnaireDataMessagemodel = new ArrayList<>();
        getData();
    }

    /**
     * Requests the questionnaire for nodeId; the reply comes back through askQuestionnaireData.
     */
    private void getData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("nodeid", nodeId);
        AskQuestionnairePresenter askQuestionnairePresenter = new AskQuestionnairePresenter(this);
        askQuestionnairePresenter.askQuestionnaireUrl("api/Questionnaire/GetQues", map);
    }

    /**
     * Builds one SubmitWholeAskData per question of types 1 to 4, in list order, and posts them
     * all at once; other types are skipped. The first unanswered question shows a prompt and
     * returns, so nothing is posted and the loading indicator is not shown. With no questions
     * loaded the loop does nothing and an empty JSON array is posted.
     */
    private void submit() {
        ArrayList<SubmitWholeAskData> listData = new ArrayList<>();
        for (int i = 0; i < askQuestionnaireDataMessagemodel.size(); i++) {
            if (askQuestionnaireDataMessagemodel.get(i).getFQuestionType() == 1) {
                // A stored index of -1 counts as unanswered; any other value is an index into this
                // question's option list.
                if (askQuestionnaireDataMessagemodel.get(i).getPan_dan() == -1) {
                    ToastAlone.show("请全部回答再提交");
                    return;
                } else {
                    SubmitWholeAskData submitWholeAskData = new SubmitWholeAskData();
                    submitWholeAskData.setFNodeID(nodeId);
                    // Each user field is read from spUtil with an empty string as the default.
                    submitWholeAskData.setFAddUserUsn(spUtil.getString("usn", ""));
                    submitWholeAskData.setFAddUserID(spUtil.getString("uid", ""));
                    submitWholeAskData.setFAddUserName(spUtil.getString("name", ""));
                    submitWholeAskData.setFQuestionID(askQuestionnaireDataMessagemodel.get(i).getFID() + "");
                    submitWholeAskData.setFQuestionType("1");
                    int danxx = askQuestionnaireDataMessagemodel.get(i).getPan_dan();
                    // The answer sent is the option's value, not the text setData displays: with
                    // index 1 chosen, the value of the second option is sent.
                    submitWholeAskData.setFAnswerResult(askQuestionnaireDataMessagemodel.get(i).getFOption().get(danxx).getValue());
                    listData.add(submitWholeAskData);
                }
            } else if (askQuestionnaireDataMessagemodel.get(i).getFQuestionType() == 2) {
                if (askQuestionnaireDataMessagemodel.get(i).getPan_dan() == -1) {
                    ToastAlone.show("请全部回答再提交");
                    return;
                } else {
                    SubmitWholeAskData submitWholeAskData = new SubmitWholeAskData();
                    submitWholeAskData.setFNodeID(nodeId);
                    submitWholeAskData.setFAddUserUsn(spUtil.getString("usn", ""));
                    submitWholeAskData.setFAddUserID(spUtil.getString("uid", ""));
                    submitWholeAskData.setFAddUserName(spUtil.getString("name", ""));
                    submitWholeAskData.setFQuestionID(askQuestionnaireDataMessagemodel.get(i).getFID() + "");
                    // Type 2 is recorded exactly like type 1; only the type code differs.
                    submitWholeAskData.setFQuestionType("2");
                    int danxx = askQuestionnaireDataMessagemodel.get(i).getPan_dan();
                    submitWholeAskData.setFAnswerResult(askQuestionnaireDataMessagemodel.get(i).getFOption().get(danxx).getValue());
                    listData.add(submitWholeAskData);
                }
            } else if (askQuestionnaireDataMessagemodel.get(i).getFQuestionType() == 3) {
                // Collects the value of every ticked option, each followed by a semicolon.
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0; j < askQuestionnaireDataMessagemodel.get(i).getFOption().size(); j++) {
                    if (askQuestionnaireDataMessagemodel.get(i).getFOption().get(j).getPan_duo() == true) {
                        stringBuffer.append(askQuestionnaireDataMessagemodel.get(i).getFOption().get(j).getValue() + ";");
                    }
                }
                // With no option ticked the buffer stays empty, which counts as unanswered.
                if (stringBuffer.toString().trim().equals("")) {
                    ToastAlone.show("请回答全部再提交");
                    return;
                } else {
                    String ss = stringBuffer.toString();
                    // Drops the trailing separator: values "A" and "C" ticked give "A;C;" and then
                    // "A;C".
                    String s=ss.substring(0,ss.length()-1);
                    SubmitWholeAskData submitWholeAskData = new SubmitWholeAskData();
                    submitWholeAskData.setFNodeID(nodeId);
                    submitWholeAskData.setFAddUserUsn(spUtil.getString("usn", ""));
                    submitWholeAskData.setFAddUserID(spUtil.getString("uid", ""));
                    submitWholeAskData.setFAddUserName(spUtil.getString("name", ""));
                    submitWholeAskData.setFQuestionID(askQuestionnaireDataMessagemodel.get(i).getFID() + "");
                    submitWholeAskData.setFQuestionType("3");
                    submitWholeAskData.setFAnswerResult(s);
                    listData.add(submitWholeAskData);
                }
            }else if(askQuestionnaireDataMessagemodel.get(i).getFQuestionType()==4){
                // editFours holds this question's EditText from the latest rebuild in setData.
                if(editFours.get(i).getText().toString().trim().equals("")){
                    ToastAlone.show("请全部回答再提交");
                    return;
                }else{
                    SubmitWholeAskData submitWholeAskData = new SubmitWholeAskData();
                    submitWholeAskData.setFNodeID(nodeId);
                    submitWholeAskData.setFAddUserUsn(spUtil.getString("usn", ""));
                    submitWholeAskData.setFAddUserID(spUtil.getString("uid", ""));
                    submitWholeAskData.setFAddUserName(spUtil.getString("name", ""));
                    submitWholeAskData.setFQuestionID(askQuestionnaireDataMessagemodel.get(i).getFID() + "");
                    submitWholeAskData.setFQuestionType("4");
                    // The answer is sent trimmed, so leading and trailing spaces are not stored.
                    submitWholeAskData.setFAnswerResult(editFours.get(i).getText().toString().trim());
                    listData.add(submitWholeAskData);
                }
            }
        }
        Map<Object,Object> map=new HashMap<>();
        // The whole answer list travels as one JSON string under the key "answer".
        map.put("answer",new Gson().toJson(listData));
        SubmitAskDataPresenter submitAskDataPresenter=new SubmitAskDataPresenter(this);
        submitAskDataPresenter.SubmitAskUrl("http://app.example:8081/api/Questionnaire/PostSave",map);
        // The loading indicator shown here is dismissed in SubmitAskData.
        showLoading();
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_img:
                submit();
                break;
        }
    }

    @Override
    public void askQuestionnaireData(String msg) {
        Gson gson=new Gson();
        // The reply is parsed once as CodeData for its status. It is parsed again as the full
        // model only when the status is 1. The presenter's failure marker "错误" is not JSON, so
        // it is not parsed.
        CodeData codeData = msg.equals("错误") ? null : gson.fromJson(msg, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // codeData is null only for the failure marker; the current list is left as it is.
                if (codeData == null) {
                    ToastAlone.show("加载失败,请检查您的网络");
                } else if (codeData.getMessage() == 1) {
                    AskQuestionnaireData askQuestionnaireData = gson.fromJson(msg, AskQuestionnaireData.class);
                    // Replaces the question list with a freshly parsed one, so earlier selections
                    // are dropped.
                    askQuestionnaireDataMessagemodel = askQuestionnaireData.getMessagemodel();
                    // Old EditTexts are discarded so the redraw starts type-4 answers empty
                    // instead of copying text from the previous load.
                    editFours.clear();
                    setData();
                } else {
                    // For the one detail message matched here the submit button is hidden; any
                    // other failure leaves it visible. Either way the server's detail text is
                    // shown.
                    if(codeData.getMessageDetail().equals("没有相关问卷")){
                        submit_img.setVisibility(View.GONE);
                    }
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    /**
     * Rebuilds the whole list from askQuestionnaireDataMessagemodel: the title header first, then
     * one block per question in list order, numbered from 1 (index 0 named "Q" shows "1.Q"). Every
     * option tap changes the model and calls setData again, so the choice images always mirror the
     * model; only the type-4 text fields carry state of their own across redraws.
     */
    private void setData() {
        // Clearing first keeps repeated redraws from stacking duplicate blocks.
        add_lin.removeAllViews();
        View inflate = View.inflate(mContext, R.layout.wenjuan_title_content_activity, null);
        TextView name=(TextView) inflate.findViewById(R.id.text_wenjuan_title_content);
        name.setText(title);
        add_lin.addView(inflate);
        for (int i = 0; i < askQuestionnaireDataMessagemodel.size(); i++) {
            if (askQuestionnaireDataMessagemodel.get(i).getFQuestionType() == 1) {
                View itemdanxuan = View.inflate(mContext, R.layout.ask_item_danxuan, null);
                TextView text_type=(TextView) itemdanxuan.findViewById(R.id.text_type);
                TextView textView = (TextView) itemdanxuan.findViewById(R.id.timu_name);
                LinearLayout xuanxiang_lin = (LinearLayout) itemdanxuan.findViewById(R.id.xuanxiang_lin);
                textView.setText((i + 1) + "." + askQuestionnaireDataMessagemodel.get(i).getFName());
                text_type.setText("单选题");
                for (int j = 0; j < askQuestionnaireDataMessagemodel.get(i).getFOption().size(); j++) {
                    View view = View.inflate(mContext, R.layout.ask_danxuan_item_item, null);
                    TextView xuanxiang_name = (TextView) view.findViewById(R.id.xuanxiang_name);
                    ImageView danx_img = (ImageView) view.findViewById(R.id.danx_img);
                    LinearLayout xx_lin = (LinearLayout) view.findViewById(R.id.xx_lin);
                    xuanxiang_name.setText(askQuestionnaireDataMessagemodel.get(i).getFOption().get(j).getOption());
                    // Only the option whose index equals the stored selection gets the selected
                    // image; -1 matches none.
                    if (askQuestionnaireDataMessagemodel.get(i).getPan_dan() == j) {
                        danx_img.setBackgroundResource(R.drawable.w_dan_yes);
                    } else {
                        danx_img.setBackgroundResource(R.drawable.w_dan_no);
                    }
                    // The listener needs effectively final copies of i and j; it later stores j as
                    // this question's selection.
                    int finalI = i;
                    int finalJ = j;
                    xx_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap replaces any previous choice, so at most one option is
                            // selected; the redraw then updates every image.
                            askQuestionnaireDataMessagemodel.get(finalI).setPan_dan(finalJ);
                            setData();

                        }
                    });
                    xuanxiang_lin.addView(view);
                }
                add_lin.addView(itemdanxuan);
            } else if (askQuestionnaireDataMessagemodel.get(i).getFQuestionType() == 3) {
                View itemcommon = View.inflate(mContext, R.layout.ask_item_danxuan, null);
                TextView timu_name = (TextView) itemcommon.findViewById(R.id.timu_name);
                LinearLayout checkboxGroup = (LinearLayout) itemcommon.findViewById(R.id.xuanxiang_lin);
                TextView text_type=(TextView) itemcommon.findViewById(R.id.text_type);
                timu_name.setText((i + 1) + "." + askQuestionnaireDataMessagemodel.get(i).getFName());
                text_type.setText("多选题");
                for (int j = 0; j < askQuestionnaireDataMessagemodel.get(i).getFOption().size(); j++) {
                    View view = View.inflate(mContext, R.layout.ask_danxuan_item_duo, null);
                    LinearLayout duox_lin = (LinearLayout) view.findViewById(R.id.duox_lin);
                    TextView xuanxiang_name = (TextView) view.findViewById(R.id.xuanxiang_name);
                    ImageView duox_img = (ImageView) view.findViewById(R.id.duox_img);
                    xuanxiang_name.setText(askQuestionnaireDataMessagemodel.get(i).getFOption().get(j).getOption());
                    if (askQuestionnaireDataMessagemodel.get(i).getFOption().get(j).getPan_duo()==true) {
                        duox_img.setBackgroundResource(R.drawable.new_duo_xuan_yes);
                    } else {
                        duox_img.setBackgroundResource(R.drawable.new_duo_xuan_no);
                    }
                    int finalJ = j;
                    int finalI = i;
                    duox_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap flips only this option's flag, so any number of options can
                            // be ticked.
                            if(askQuestionnaireDataMessagemodel.get(finalI).getFOption().get(finalJ).getPan_duo()==true){
                                askQuestionnaireDataMessagemodel.get(finalI).getFOption().get(finalJ).setPan_duo(false);
                            }else {
                                askQuestionnaireDataMessagemodel.get(finalI).getFOption().get(finalJ).setPan_duo(true);
                            }
                            setData();
                        }
                    });
                    checkboxGroup.addView(view);
                }
                add_lin.addView(itemcommon);
            } else if (askQuestionnaireDataMessagemodel.get(i).getFQuestionType() == 2) {
                View itemdanxuan = View.inflate(mContext, R.layout.ask_item_danxuan, null);
                TextView text_type=(TextView) itemdanxuan.findViewById(R.id.text_type);
                TextView textView = (TextView) itemdanxuan.findViewById(R.id.timu_name);
                LinearLayout xuanxiang_lin = (LinearLayout) itemdanxuan.findViewById(R.id.xuanxiang_lin);
                textView.setText((i + 1) + "." + askQuestionnaireDataMessagemodel.get(i).getFName());
                text_type.setText("分值题");
                for (int j = 0; j < askQuestionnaireDataMessagemodel.get(i).getFOption().size(); j++) {
                    View view = View.inflate(mContext, R.layout.ask_danxuan_item_item, null);
                    TextView xuanxiang_name = (TextView) view.findViewById(R.id.xuanxiang_name);
                    ImageView danx_img = (ImageView) view.findViewById(R.id.danx_img);
                    LinearLayout xx_lin = (LinearLayout) view.findViewById(R.id.xx_lin);
                    xuanxiang_name.setText(askQuestionnaireDataMessagemodel.get(i).getFOption().get(j).getOption());
                    if (askQuestionnaireDataMessagemodel.get(i).getPan_dan() == j) {
                        danx_img.setBackgroundResource(R.drawable.w_dan_yes);
                    } else {
                        danx_img.setBackgroundResource(R.drawable.w_dan_no);
                    }
                    int finalI = i;
                    int finalJ = j;
                    xx_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            askQuestionnaireDataMessagemodel.get(finalI).setPan_dan(finalJ);
                            setData();

                        }
                    });
                    xuanxiang_lin.addView(view);
                }
                add_lin.addView(itemdanxuan);
            }else if(askQuestionnaireDataMessagemodel.get(i).getFQuestionType()==4){
                View itemduoq = View.inflate(mContext, R.layout.ask_item_duohang, null);
                TextView timu_name_duoq = (TextView) itemduoq.findViewById(R.id.timu_name);
                // Text typed before a redraw exists only in the previous EditText, so it is copied
                // into the new one and the map entry is replaced; without this, tapping any option
                // would wipe every typed answer.
                EditText old_four = editFours.get(i);
                // In this layout the id xuanxiang_lin belongs to the text field.
                edit_four = (EditText) itemduoq.findViewById(R.id.xuanxiang_lin);
                if (old_four != null) {
                    edit_four.setText(old_four.getText().toString());
                }
                editFours.put(i, edit_four);
                timu_name_duoq.setText((i + 1) + "." + askQuestionnaireDataMessagemodel.get(i).getFName());
                add_lin.addView(itemduoq);
            }
        }
    }

    @Override
    public void SubmitAskData(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if(msg.equals("错误")){
                    ToastAlone.show("提交失败,请检查您的网络");
                    return;
                }
                Gson gson=new Gson();
                CodeData codeData = gson.fromJson(msg, CodeData.class);
                if(codeData.getMessage()==1){
                    ToastAlone.show(codeData.getMessageDetail());
                    finish();
                }else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }
}
