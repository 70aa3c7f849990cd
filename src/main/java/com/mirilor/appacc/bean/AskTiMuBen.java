/*
 * Serializable holder for one question item from the sample JSON above. It holds the id, name,
 * order, lock and type as strings, plus a generic list of nested options. Two more fields, user_wd
 * and user_dx, are not in the sample and hold per-item state that starts at null and -1.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  键：QuestionOptionOne 值;[{"id":"34eb2d7e-9dbe-490d-bf2b-3216aa1ed8eb","sid":"9711ba06-9b0d-4d13-8f80-7f2cd1bd5c88","name":"点戳A","norder":0,"lockval":false,"thmtp":1,"QuestionOption":[{"id":"9305f099-422b-41d7-b563-7df4ac91b3b0","sid":"34eb2d7e-9dbe-490d-bf2b-3216aa1ed8eb","name":"bb","norder":0,"thmtp":1}]},{"id":"f2e5df83-1599-4914-8f91-c3e1165ee0f7","sid":"9711ba06-9b0d-4d13-8f80-7f2cd1bd5c88","name":"点戳B","norder":1,"lockval":false,"thmtp":1},{"id":"49441974-ceab-4d1d-beb2-ad65a120df54","sid":"9711ba06-9b0d-4d13-8f80-7f2cd1bd5c88","name":"点插C","norder":2,"lockval":false,"thmtp":1}]
 *  Option的Value 值：
 *  [{"id":"9305f099-422b-41d7-b563-7df4ac91b3b0",
 * "sid":"34eb2d7e-9dbe-490d-bf2b-3216aa1ed8eb",
 * "name":"bb",
 * "norder":0,
 * "lockval":false,
 * "thmtp":1}]
 */
public class AskTiMuBen<T> implements Serializable {
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String sid;
	private String name;
	/**
	 * norder and lockval are strings, though the sample carries the number 0 and the boolean
	 * false. Callers therefore compare text, not numbers or booleans.
	 */
	private String norder;
	private String lockval;
	private String thmtp;
	/**
	 * Present on only some sample items; items without it leave it null, so check it before
	 * iterating.
	 */
	private ArrayList<T> QuestionOption;
	private String user_wd;
	private int user_dx = -1;
	
	public String getUser_wd() {
		return user_wd;
	}
	public void setUser_wd(String user_wd) {
		this.user_wd = user_wd;
	}
	
	public int getUser_dx() {
		return user_dx;
	}
	public void setUser_dx(int user_dx) {
		this.user_dx = user_dx;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNorder() {
		return norder;
	}
	public void setNorder(String norder) {
		this.norder = norder;
	}
	public String getLockval() {
		return lockval;
	}
	public void setLockval(String lockval) {
		this.lockval = lockval;
	}
	public String getThmtp() {
		return thmtp;
	}
	public void setThmtp(String thmtp) {
		this.thmtp = thmtp;
	}
	public ArrayList<T> getQuestionOption() {
		return QuestionOption;
	}
	public void setQuestionOption(ArrayList<T> QuestionOption) {
		this.QuestionOption = QuestionOption;
	}
	/**
	 * Static method that returns the serialization constant 1L, the same for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
