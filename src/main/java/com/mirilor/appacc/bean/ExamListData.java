/*
 * Holds a list of MessageBean entries under messagemodel, read-only after parsing.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷列表
 */
public class ExamListData implements Serializable {

    private List<MessageBean> messagemodel;

    public List<MessageBean> getMessagemodel() {
        return messagemodel;
    }
}
