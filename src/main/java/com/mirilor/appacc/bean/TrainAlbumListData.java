/*
 * Album list response that reuses BaikeDetailData.MessagemodelBean as its item type instead of
 * declaring its own.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 百科/培训专辑列表
 */
public class TrainAlbumListData implements Serializable {

    private List<BaikeDetailData.MessagemodelBean> messagemodel;

    public List<BaikeDetailData.MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }
}
