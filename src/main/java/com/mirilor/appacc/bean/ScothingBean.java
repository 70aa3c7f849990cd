/*
 * Holds one item as seven String fields with plain accessors and no logic. The remaining count and
 * the score are stored as text rather than numbers, so callers must parse them before comparing or
 * subtracting, and a null or non-numeric value passes through untouched.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 实体类--物品信息
 *
 */
public class ScothingBean implements Serializable{
	/**
	 * A String, so counts compare as text unless parsed: "10" comes before "9" in a String
	 * comparison, though 10 is the larger number.
	 */
	private String ProductLeftCount;//剩余数量
	private String ArticlesID;//物品id
	private String ArticlesName;
	private String ArticlesCategoryName ;//类型名称
	private String ArticlesScore;//分数
	private String ArticlesImgUrl;
	private String Remark;
	public String getProductLeftCount() {
		return ProductLeftCount;
	}
	public void setProductLeftCount(String productLeftCount) {
		ProductLeftCount = productLeftCount;
	}
	public String getArticlesID() {
		return ArticlesID;
	}
	public void setArticlesID(String articlesID) {
		ArticlesID = articlesID;
	}
	public String getArticlesName() {
		return ArticlesName;
	}
	public void setArticlesName(String articlesName) {
		ArticlesName = articlesName;
	}
	public String getArticlesCategoryName() {
		return ArticlesCategoryName;
	}
	public void setArticlesCategoryName(String articlesCategoryName) {
		ArticlesCategoryName = articlesCategoryName;
	}
	public String getArticlesScore() {
		return ArticlesScore;
	}
	public void setArticlesScore(String articlesScore) {
		ArticlesScore = articlesScore;
	}
	public String getArticlesImgUrl() {
		return ArticlesImgUrl;
	}
	public void setArticlesImgUrl(String articlesImgUrl) {
		ArticlesImgUrl = articlesImgUrl;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
}
