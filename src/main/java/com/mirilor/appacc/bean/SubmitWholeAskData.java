/*
 * Carries one answer together with the node and user data that go with it, as seven String fields
 * with plain accessors. Unlike SubmitAskData, every field is public, so code can read or write it
 * directly and skip the setters, and nothing checks the answer format.
 */
package com.mirilor.appacc.bean;

public class SubmitWholeAskData {
	//节ID
	public String FNodeID;
	//学号
	public String FAddUserUsn;
	//用户id
	public String FAddUserID;
	//用户名
	public String FAddUserName;
	///对应Questions里的ID
	public String FQuestionID;
	public String getFNodeID() {
		return FNodeID;
	}
	public void setFNodeID(String fNodeID) {
		FNodeID = fNodeID;
	}
	public String getFAddUserUsn() {
		return FAddUserUsn;
	}
	public void setFAddUserUsn(String fAddUserUsn) {
		FAddUserUsn = fAddUserUsn;
	}
	public String getFAddUserID() {
		return FAddUserID;
	}
	public void setFAddUserID(String fAddUserID) {
		FAddUserID = fAddUserID;
	}
	public String getFAddUserName() {
		return FAddUserName;
	}
	public void setFAddUserName(String fAddUserName) {
		FAddUserName = fAddUserName;
	}
	//对应Questions里的FQuestionType
	public String FQuestionType;
	//单选，多选可以多个答案后台用#分割,问答直接录入答案，判断对错传1是对，0是错
	public String FAnswerResult;
	/**
	 * FQuestionType and FAnswerResult are declared after the user accessors above; Java allows
	 * fields anywhere in the class body, so these accessors still reach them.
	 */
	public String getFAnswerResult() {
		return FAnswerResult;
	}
	public void setFAnswerResult(String fAnswerResult) {
		FAnswerResult = fAnswerResult;
	}
	public String getFQuestionID() {
		return FQuestionID;
	}
	public void setFQuestionID(String fQuestionID) {
		FQuestionID = fQuestionID;
	}
	public String getFQuestionType() {
		return FQuestionType;
	}
	public void setFQuestionType(String fQuestionType) {
		FQuestionType = fQuestionType;
	}
}
