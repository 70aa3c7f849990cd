/*
 * Serializable holder for one record with string ids, modification fields, node fields, and start
 * and end times, plus three generic lists. All scalars are text, and no accessor converts or
 * checks them. The type parameter fixes the element type shared by the three lists.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One T serves des, intf and QuestionOptionOne, so within an instance all three lists must hold
 * the same element type.
 */
public class AskBaseBean<T> implements Serializable {
	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Lowercase fields sit beside capitalized ones, and each keeps its exact spelling in its
	 * accessor names. For example, getLmd and getLModifyDate return separate values.
	 */
	private String id;
	private String name;
	private String code;
	private String regd;
	private String regm;
	private String lmd;
	private String lmm;
	private String thmtp;
	private String ptp;
	private String isModule;
	private String ModuleID;
	private String LModifyMan;
	private String LModifyDate;
	private String NodeStatus;
	private String Int1Des;
	private String AssignUser;
	private String NodeInt1;
	/**
	 * The parent id is plain text. The bean holds no reference to a parent object, so any tree
	 * must be built by callers.
	 */
	private String ParentNodeID;
	/**
	 * Times are raw strings. No format is imposed, and nothing checks that StartTime precedes
	 * EndTime.
	 */
	private String StartTime;
	private String EndTime;
	/**
	 * Each list is null until its setter runs. Getters return the stored list itself, so callers
	 * must handle null, and their edits reach the bean.
	 */
	private ArrayList<T> des;
	private ArrayList<T> intf;
	private ArrayList<T> QuestionOptionOne;

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public ArrayList<T> getDes() {
		return des;
	}

	public void setDes(ArrayList<T> des) {
		this.des = des;
	}

	public ArrayList<T> getIntf() {
		return intf;
	}

	public void setIntf(ArrayList<T> intf) {
		this.intf = intf;
	}

	public String getIsModule() {
		return isModule;
	}

	public void setIsModule(String isModule) {
		this.isModule = isModule;
	}

	public String getModuleID() {
		return ModuleID;
	}

	public void setModuleID(String moduleID) {
		ModuleID = moduleID;
	}

	public String getLModifyMan() {
		return LModifyMan;
	}

	public void setLModifyMan(String lModifyMan) {
		LModifyMan = lModifyMan;
	}

	public String getLModifyDate() {
		return LModifyDate;
	}

	public void setLModifyDate(String lModifyDate) {
		LModifyDate = lModifyDate;
	}

	public String getNodeStatus() {
		return NodeStatus;
	}

	public void setNodeStatus(String nodeStatus) {
		NodeStatus = nodeStatus;
	}

	public String getInt1Des() {
		return Int1Des;
	}

	public void setInt1Des(String int1Des) {
		Int1Des = int1Des;
	}

	public String getAssignUser() {
		return AssignUser;
	}

	public void setAssignUser(String assignUser) {
		AssignUser = assignUser;
	}

	public String getNodeInt1() {
		return NodeInt1;
	}

	public void setNodeInt1(String nodeInt1) {
		NodeInt1 = nodeInt1;
	}

	public String getParentNodeID() {
		return ParentNodeID;
	}

	public void setParentNodeID(String parentNodeID) {
		ParentNodeID = parentNodeID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRegd() {
		return regd;
	}

	public void setRegd(String regd) {
		this.regd = regd;
	}

	public String getRegm() {
		return regm;
	}

	public void setRegm(String regm) {
		this.regm = regm;
	}

	public String getLmd() {
		return lmd;
	}

	public void setLmd(String lmd) {
		this.lmd = lmd;
	}

	public String getLmm() {
		return lmm;
	}

	public void setLmm(String lmm) {
		this.lmm = lmm;
	}

	public String getThmtp() {
		return thmtp;
	}

	public void setThmtp(String thmtp) {
		this.thmtp = thmtp;
	}

	public String getPtp() {
		return ptp;
	}

	public void setPtp(String ptp) {
		this.ptp = ptp;
	}

	public ArrayList<T> getQuestionOptionOne() {
		return QuestionOptionOne;
	}

	public void setQuestionOptionOne(ArrayList<T> questionOptionOne) {
		QuestionOptionOne = questionOptionOne;
	}

	/**
	 * Returns the constant 1L, independent of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
