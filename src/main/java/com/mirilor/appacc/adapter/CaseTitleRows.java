package com.mirilor.appacc.adapter;

import com.mirilor.appacc.bean.ExampleListData;
import com.mirilor.appacc.bean.HotSearchData;

import java.util.AbstractList;
import java.util.List;

/**
 * The rows the case adapters show: a live view of the list that cases() returns, each case as a row
 * titled with its FTitle, so clearing or replacing that list changes what the adapter shows.
 */
public abstract class CaseTitleRows extends AbstractList<HotSearchData.MessagemodelBean> {

    protected abstract List<ExampleListData.MessagemodelBean> cases();

    @Override
    public HotSearchData.MessagemodelBean get(int index) {
        HotSearchData.MessagemodelBean row = new HotSearchData.MessagemodelBean();
        row.setKeyword(cases().get(index).getFTitle());
        row.setTitle(cases().get(index).getFTitle());
        return row;
    }

    @Override
    public int size() {
        return cases().size();
    }
}
