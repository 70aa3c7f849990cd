/*
 * Holds one points ledger entry as six String fields with plain getters and setters and no logic
 * of its own. Being Serializable, an instance can be stored or passed whole through Java
 * serialization.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 实体类--积分流水信息
 *
 */
public class ScoreInfoBean implements Serializable{
	private String IntegralByName;//规则 使用
	private String IntegralID;//流水ID
	/**
	 * Kept as text, like the time below, so any arithmetic or date handling is left to callers,
	 * who must parse it; the setter does no checking, so a null or non-numeric value reaches them
	 * unchanged.
	 */
	private String IntegralScore;//分数
	private String IntegralTime;//流水日期
	private String IntegralTypeName;//流水明细
	private String ScoreType ;//流水类型
	public String getIntegralByName() {
		return IntegralByName;
	}
	public void setIntegralByName(String integralByName) {
		IntegralByName = integralByName;
	}
	public String getIntegralID() {
		return IntegralID;
	}
	public void setIntegralID(String integralID) {
		IntegralID = integralID;
	}
	public String getIntegralScore() {
		return IntegralScore;
	}
	public void setIntegralScore(String integralScore) {
		IntegralScore = integralScore;
	}
	public String getIntegralTime() {
		return IntegralTime;
	}
	public void setIntegralTime(String integralTime) {
		IntegralTime = integralTime;
	}
	public String getIntegralTypeName() {
		return IntegralTypeName;
	}
	public void setIntegralTypeName(String integralTypeName) {
		IntegralTypeName = integralTypeName;
	}
	public String getScoreType() {
		return ScoreType;
	}
	public void setScoreType(String scoreType) {
		ScoreType = scoreType;
	}
	
	
	
}
