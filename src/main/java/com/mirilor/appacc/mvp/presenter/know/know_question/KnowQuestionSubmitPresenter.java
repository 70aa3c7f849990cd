/*
 * Handles two write requests: a question submission sent through DooModel.postFile with form
 * parameters plus a list of files, and a label creation sent through DooModel.post with parameters
 * only. Each response body is logged and forwarded as a string to its own view. Both views are
 * fixed at construction, and the two requests share one DooModel but no other state, so they can
 * be issued independently.
 */
package com.mirilor.appacc.mvp.presenter.know.know_question;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.know.know_question.contract.KnowQuestionSubmitContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.io.File;
import java.util.List;
import java.util.Map;

public class KnowQuestionSubmitPresenter implements KnowQuestionSubmitContract.KnowQuestionSubmitIPresenter, KnowQuestionSubmitContract.KnowQuesLabelIPresenter {
    private DooModel dooModel;
    private KnowQuestionSubmitContract.KnowQuestionSubmitIView submitIView;
    private KnowQuestionSubmitContract.KnowQuesLabelIView knowQuesLabelIView;

    /**
     * Each callback uses its view unchecked: the label view may be null only where labels are never asked for.
     */
    public KnowQuestionSubmitPresenter(KnowQuestionSubmitContract.KnowQuestionSubmitIView submitIView,
                                       KnowQuestionSubmitContract.KnowQuesLabelIView knowQuesLabelIView) {
        this.submitIView = submitIView;
        this.knowQuesLabelIView = knowQuesLabelIView;

        this.dooModel = new DooModel();
    }

    @Override
    public void KnowQuestionSubmitUrl(String url, Map<Object, Object> paramsMap, List<File> list) {
        // The file list goes to postFile in the same call as the parameter map; on failure the
        // network info is discarded and the submit view gets "错误".
        dooModel.postFile(url, paramsMap, list, new NetWorkCallBak() {
            @Override
            public void success(String content) {
                Log.e("发表帖子提交数据", content + "");
                submitIView.KnowQuestionSubmitData(content);
            }

            @Override
            public void error(String info) {
                submitIView.KnowQuestionSubmitData("错误");
            }
        });
    }

    @Override
    public void KnowQuesLabelUrl(String url, Map<Object, Object> paramsMap) {
        // Logs the outgoing parameter map before sending, so each label request's inputs show up
        // in logcat next to its response.
        Log.e("新建标签params", "" + paramsMap);
        dooModel.post(url, paramsMap, new NetWorkCallBak() {
            @Override
            public void success(String content) {
                Log.e("新建标签", content + "");
                knowQuesLabelIView.KnowQuesLabelData(content);
            }

            // Label failures are logged, and knowQuesLabelIView gets the fixed string "错误".
            @Override
            public void error(String info) {
                Log.e("新建标签error", info + "");
                knowQuesLabelIView.KnowQuesLabelData("错误");
            }
        });
    }
}
