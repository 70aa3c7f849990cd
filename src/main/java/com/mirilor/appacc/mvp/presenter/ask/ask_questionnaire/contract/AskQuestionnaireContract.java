package com.mirilor.appacc.mvp.presenter.ask.ask_questionnaire.contract;

import java.util.Map;

public interface AskQuestionnaireContract {
     interface  AskQuestionnaireIView{
         void askQuestionnaireData(String data);
     }

    /**
     * The map goes to the request as given, and the view gets the raw response string, or the
     * literal "错误" when the request failed.
     */
    interface AskQuestionnaireIPresenter{void askQuestionnaireUrl(String url,Map<Object,Object>map);}
}
