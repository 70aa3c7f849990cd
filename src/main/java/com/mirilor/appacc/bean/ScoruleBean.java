/*
 * Holds one points rule as five String fields with plain getters and setters and no logic. The
 * score is stored as text, so callers parse it before any arithmetic, and nothing checks that
 * values are present or well formed.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 实体类--积分规则信息
 *
 */
public class ScoruleBean implements Serializable{
	private String ID;//规则ID
	private String IntegralScore;//分数
	private String RuleAction ;//规则状态
	private String RuleContent;//规则描述
	private String RuleName;//规则名称
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getIntegralScore() {
		return IntegralScore;
	}
	public void setIntegralScore(String integralScore) {
		IntegralScore = integralScore;
	}
	public String getRuleAction() {
		return RuleAction;
	}
	public void setRuleAction(String ruleAction) {
		RuleAction = ruleAction;
	}
	public String getRuleContent() {
		return RuleContent;
	}
	public void setRuleContent(String ruleContent) {
		RuleContent = ruleContent;
	}
	public String getRuleName() {
		return RuleName;
	}
	public void setRuleName(String ruleName) {
		RuleName = ruleName;
	}
	
}
