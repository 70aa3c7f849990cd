/*
 * Carries one answer for submission as three private Strings with plain accessors; the answer
 * format described on FAnswerResult is not enforced here, so callers must build the # separated or
 * 1/0 text themselves.
 */
package com.mirilor.appacc.bean;

public class SubmitAskData {
	///对应Questions里的ID
	private String FQuestionID;
	//对应Questions里的FQuestionType
	private String FQuestionType;
	//单选，多选可以多个答案后台用#分割,问答直接录入答案，判断对错传1是对，0是错
	private String FAnswerResult;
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
	public String getFAnswerResult() {
		return FAnswerResult;
	}
	public void setFAnswerResult(String fAnswerResult) {
		FAnswerResult = fAnswerResult;
	}
	
}
