/*
 * Holds a list of CourCataData.MessagemodelBean entries next to the indicator, so code that has
 * the view can fetch them. The list starts empty and non-null. setDataArr keeps the caller's list
 * object itself, so later changes to it show through getDataArr, and passing null makes the getter
 * return null.
 */
package com.mirilor.appacc.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.mirilor.appacc.bean.CourCataData;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;

/**
 * MagicIndicator that keeps the catalogue entries its tabs were built from.
 */
public class MyMagicIndicator extends MagicIndicator {

    private ArrayList<CourCataData.MessagemodelBean> dataArr = new ArrayList<>();

    public MyMagicIndicator(Context context) {
        super(context);
    }

    public MyMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayList<CourCataData.MessagemodelBean> getDataArr() {
        return dataArr;
    }

    public void setDataArr(ArrayList<CourCataData.MessagemodelBean> dataArr) {
        this.dataArr = dataArr;
    }
}
