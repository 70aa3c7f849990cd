/*
 * Holds four points totals as strings behind plain getters and setters; it is Serializable without
 * a declared serialVersionUID.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class ScoreBean implements Serializable {
    /**
     * The totals are text, so any sum or comparison needs parsing and a way to handle null or
     * non-numeric values.
     */
    private String ShopConsumeCount, CurrentInteral,ConsumeCount,IntegralCount;

    public String getShopConsumeCount() {
        return ShopConsumeCount;
    }

    public void setShopConsumeCount(String shopConsumeCount) {
        ShopConsumeCount = shopConsumeCount;
    }

    public String getCurrentInteral() {
        return CurrentInteral;
    }

    public void setCurrentInteral(String currentInteral) {
        CurrentInteral = currentInteral;
    }

    public String getConsumeCount() {
        return ConsumeCount;
    }

    public void setConsumeCount(String consumeCount) {
        ConsumeCount = consumeCount;
    }

    public String getIntegralCount() {
        return IntegralCount;
    }

    public void setIntegralCount(String integralCount) {
        IntegralCount = integralCount;
    }
}
