/*
 * Holds one line of a points detail record, with one group of fields declared before ID and
 * another from ID on, as marked beside the declaration, plus an int modelStyle. All accessors only
 * store and return their field. Nothing ties modelStyle to which group is filled, so a reader
 * should not assume the other group is non-null.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

//积分商城的明细
public class ScodetailBean implements Serializable {
    /**
     * Every amount, count and date is text, so any arithmetic needs parsing by the caller.
     */
    private String ArticlesName, ConsumeShowDate, ConsumeIntegral, ConsumeCount, ProductStatus,ID,
            IntegralTypeName,IntegralByName,IntegralTime,IntegralScore;//ID起为积分获取
    /**
     * Defaults to 0 when never set.
     */
    private int modelStyle;//明细类型

    /**
     * The accessors are named getmodelStyle and setmodelStyle with a lowercase m, not
     * getModelStyle, and callers must use these exact names.
     */
    public int getmodelStyle() {
        return modelStyle;
    }

    public void setmodelStyle(int modelStyle) {
        this.modelStyle = modelStyle;
    }

    public String getArticlesName() {
        return ArticlesName;
    }

    /**
     * The field starts with an uppercase letter and the parameter with a lowercase one, so this
     * line writes the field without this.; renaming the parameter to match the field exactly would
     * turn it into a self-assignment and leave the field unchanged.
     */
    public void setArticlesName(String articlesName) {
        ArticlesName = articlesName;
    }

    public String getConsumeShowDate() {
        return ConsumeShowDate;
    }

    public void setConsumeShowDate(String consumeShowDate) {
        ConsumeShowDate = consumeShowDate;
    }

    public String getConsumeIntegral() {
        return ConsumeIntegral;
    }

    public void setConsumeIntegral(String consumeIntegral) {
        ConsumeIntegral = consumeIntegral;
    }

    public String getConsumeCount() {
        return ConsumeCount;
    }

    public void setConsumeCount(String consumeCount) {
        ConsumeCount = consumeCount;
    }

    public String getProductStatus() {
        return ProductStatus;
    }

    public void setProductStatus(String productStatus) {
        ProductStatus = productStatus;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIntegralTypeName() {
        return IntegralTypeName;
    }

    public void setIntegralTypeName(String integralTypeName) {
        IntegralTypeName = integralTypeName;
    }

    public String getIntegralByName() {
        return IntegralByName;
    }

    public void setIntegralByName(String integralByName) {
        IntegralByName = integralByName;
    }

    public String getIntegralTime() {
        return IntegralTime;
    }

    public void setIntegralTime(String integralTime) {
        IntegralTime = integralTime;
    }

    public String getIntegralScore() {
        return IntegralScore;
    }

    public void setIntegralScore(String integralScore) {
        IntegralScore = integralScore;
    }
}
