/*
 * Serializable holder for one option item as in the sample JSON. In the sample, its sid equals the
 * id of the item that lists it. Id, sid, name, order, psid and type are strings, and a user_select
 * flag absent from the sample starts false.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class AskXuanXiangBean implements Serializable {
	/**
	 * 序列化id
	 * Option的Value 值：
	 * [{
	 * "id":"9305f099-422b-41d7-b563-7df4ac91b3b0",
	 *  "sid":"34eb2d7e-9dbe-490d-bf2b-3216aa1ed8eb",
	 * "name":"bb",
	 * "norder":0,
	 * "lockval":false,
	 * "thmtp":1}
	 * ]
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String sid;
	private String name;
	/**
	 * The order is text, while the sample sends the number 0.
	 */
	private String norder;
	private String psid;
	private String thmtp;
	/**
	 * Plain boolean, so it cannot be null and reads false until setUser_select(true) is called.
	 */
	private boolean user_select;

	public boolean isUser_select() {
		return user_select;
	}
	
	public void setUser_select(boolean user_select) {
		this.user_select = user_select;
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
	
	public String getPsid() {
		return psid;
	}
	
	public void setPsid(String psid) {
		this.psid = psid;
	}
	
	public String getThmtp() {
		return thmtp;
	}
	
	public void setThmtp(String thmtp) {
		this.thmtp = thmtp;
	}
	
	public String getNorder() {
		return norder;
	}
	
	public void setNorder(String norder) {
		this.norder = norder;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
