/*
 * Carries one exam question together with the answer the user gave and the score that answer
 * earned. The question fields are all strings with plain getters and setters. The answer state
 * starts at fixed defaults, so a fresh object reads as unanswered: userDa is an empty string, both
 * selection indexes are -1 and the score is 0.0. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class ExamstartBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String bzda;
	
	private String dasm;
	
	private String gxda;
	
	private String kstid;
	
	private String recid;
	
	private String sjid;
	
	private String tid;
	
	private String tmfl;
	
	private String tmfs;
	
	/**
	 * Static, so it returns 1 without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public String getBzda() {
		return bzda;
	}
	
	public void setBzda(String bzda) {
		this.bzda = bzda;
	}
	
	public String getDasm() {
		return dasm;
	}
	
	public void setDasm(String dasm) {
		this.dasm = dasm;
	}
	
	public String getGxda() {
		return gxda;
	}
	
	public void setGxda(String gxda) {
		this.gxda = gxda;
	}
	
	public String getKstid() {
		return kstid;
	}
	
	public void setKstid(String kstid) {
		this.kstid = kstid;
	}
	
	public String getRecid() {
		return recid;
	}
	
	public void setRecid(String recid) {
		this.recid = recid;
	}
	
	public String getSjid() {
		return sjid;
	}
	
	public void setSjid(String sjid) {
		this.sjid = sjid;
	}
	
	public String getTid() {
		return tid;
	}
	
	public void setTid(String tid) {
		this.tid = tid;
	}
	
	public String getTmfl() {
		return tmfl;
	}
	
	public void setTmfl(String tmfl) {
		this.tmfl = tmfl;
	}
	
	public String getTmfs() {
		return tmfs;
	}
	
	public void setTmfs(String tmfs) {
		this.tmfs = tmfs;
	}
	
	public String getTmlx() {
		return tmlx;
	}
	
	public void setTmlx(String tmlx) {
		this.tmlx = tmlx;
	}
	
	public String getTmnr() {
		return tmnr;
	}
	
	public void setTmnr(String tmnr) {
		this.tmnr = tmnr;
	}
	
	/**
	 * Declared after the accessors above that read them; Java lets methods use fields declared
	 * later in the class.
	 */
	private String tmlx;
	
	private String tmnr;
	
	private String tmjx;
	
	private String zdts;
	
	public String getTmjx() {
		return tmjx;
	}
	
	public String getZdts() {
		return zdts;
	}
	
	/**
	 * 用户填写的答案
	 */
	private String userDa = "";
	
	/**
	 * Starts at -1 rather than 0, so a later choice of index 0 can be told apart from no choice at
	 * all.
	 */
	private int user_dx = -1;
	
	/**
	 * 用户填写多选的答案
	 */
	private int user_multdx = -1;
	
	
	/**
	 * 用户得分
	 */
	private double userDf;
	
	public int getuser_multdx() {
		return user_multdx;
	}
	
	public void setuser_multdx(int user_multdx) {
		this.user_multdx = user_multdx;
	}
	
	public int getUser_dx() {
		return user_dx;
	}
	
	public void setUser_dx(int user_dx) {
		this.user_dx = user_dx;
	}
	
	/**
	 * Returns an empty string rather than null until setUserDa stores something else, so string
	 * methods can be called on a fresh object unless null has been set.
	 */
	public String getUserDa() {
		
		return userDa;
	}
	
	public void setUserDa(String userDa) {
		this.userDa = userDa;
	}
	
	public double getUserDf() {
		return userDf;
	}
	
	public void setUserDf(double userDf) {
		this.userDf = userDf;
	}
	
	/**
	 * Leaves out tmjx, zdts, user_dx and user_multdx, so those values never appear in this text.
	 */
	@Override
	public String toString() {
		return "ExamstartBean [bzda=" + bzda + ", dasm=" + dasm + ", gxda=" + gxda + ", kstid=" + kstid + ", recid=" + recid
				+ ", sjid=" + sjid + ", tid=" + tid + ", tmfl=" + tmfl + ", tmfs=" + tmfs + ", tmlx=" + tmlx + ", tmnr="
				+ tmnr + ", userDa=" + userDa + ", userDf=" + userDf + "]";
	}
	
	
}
