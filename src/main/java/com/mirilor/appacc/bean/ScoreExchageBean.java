/*
 * Describes one points exchange record, adding item, quantity, status, express and paging fields
 * to whatever it inherits from CodeData. Each accessor only stores or returns its field, with no
 * parsing, so the counts and the date remain strings.
 */
package com.mirilor.appacc.bean;

/**
 * 积分兑换实体
 */
public class ScoreExchageBean extends CodeData {
    /**
     * AllCount and PageCount sit on each record, so every instance can carry paging totals. They
     * and ConsumeCount are strings that callers must parse before doing arithmetic.
     */
    private String Id,ArticlesImgUrl,ConsumeCount,ConsumeIntegral,ArticlesName,ProductStatus,ArticlesCategoryName,
            ExpressName,ExpressNumber,AllCount,PageCount,ConsumeDate;

    public String getPageCount() {
        return PageCount;
    }

    public void setPageCount(String pageCount) {
        // Assigns without this. because the parameter's lowercase first letter keeps it distinct
        // from the field; giving the parameter the field's exact name would make the line assign
        // the parameter to itself.
        PageCount = pageCount;
    }

    public String getConsumeDate() {
        return ConsumeDate;
    }

    public void setConsumeDate(String consumeDate) {
        ConsumeDate = consumeDate;
    }

    public String getAllCount() {
        return AllCount;
    }

    public void setAllCount(String allCount) {
        AllCount = allCount;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getArticlesImgUrl() {
        return ArticlesImgUrl;
    }

    public void setArticlesImgUrl(String articlesImgUrl) {
        ArticlesImgUrl = articlesImgUrl;
    }

    public String getConsumeCount() {
        return ConsumeCount;
    }

    public void setConsumeCount(String consumeCount) {
        ConsumeCount = consumeCount;
    }

    public String getExpressNumber() {
        return ExpressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        ExpressNumber = expressNumber;
    }

    public String getConsumeIntegral() {
        return ConsumeIntegral;
    }

    public void setConsumeIntegral(String consumeIntegral) {
        ConsumeIntegral = consumeIntegral;
    }

    public String getArticlesName() {
        return ArticlesName;
    }

    public void setArticlesName(String articlesName) {
        ArticlesName = articlesName;
    }

    public String getProductStatus() {
        return ProductStatus;
    }

    public void setProductStatus(String productStatus) {
        ProductStatus = productStatus;
    }

    public String getArticlesCategoryName() {
        return ArticlesCategoryName;
    }

    public void setArticlesCategoryName(String articlesCategoryName) {
        ArticlesCategoryName = articlesCategoryName;
    }

    public String getExpressName() {
        return ExpressName;
    }

    /**
     * ExpressName and ExpressNumber are set independently, and nothing checks that both are
     * present.
     */
    public void setExpressName(String expressName) {
        ExpressName = expressName;
    }
}
