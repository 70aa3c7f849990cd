/*
 * Holds one message or notice record almost entirely as Strings: ids, title, text, dates, image
 * links and paging values. The paging values (pagesize, pageindex, pagecount, seachword) are kept
 * as text, not numbers. The class implements Serializable with a fixed serialVersionUID, so
 * serialized instances stay readable after compatible field changes. Accessors read or write
 * fields with no checks.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Id;
	private String NoticeDate;
	private String Know_Id;
	private String pub_time;
	private String OnUsn;
	private String Text;
	private String title;
	/**
	 * A separate field from Id above, since Java names are case-sensitive; getId and setId work on
	 * Id, not on this one.
	 */
	private String id;
	private String type;
	private String image;
	private String detailed;
	/**
	 * Paging values are Strings, so callers convert them to numbers themselves and must handle
	 * null or non-numeric text.
	 */
	private String pagesize;
	private String seachword;
	private String pagecount;
	private String pageindex;

	public String getId() {
		return Id;
	}

	/**
	 * Inside this method the parameter id hides the lowercase field id, so Id = id copies the
	 * argument into the capitalised field Id.
	 */
	public void setId(String id) {
		Id = id;
	}

	public String getNoticeDate() {
		return NoticeDate;
	}

	public void setNoticeDate(String noticeDate) {
		NoticeDate = noticeDate;
	}

	public String getKnow_Id() {
		return Know_Id;
	}

	public void setKnow_Id(String know_Id) {
		Know_Id = know_Id;
	}

	public String getOnUsn() {
		return OnUsn;
	}

	public void setOnUsn(String onUsn) {
		OnUsn = onUsn;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getDetailed() {
		return detailed;
	}



	public void setDetailed(String detailed) {
		this.detailed = detailed;
	}

	public String getImage() {
		return image;
	}



	public void setImage(String image) {
		this.image = image;
	}

	public String getPagecount() {
		return pagecount;
	}



	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}



	public String getPageindex() {
		return pageindex;
	}



	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}



	public String getPagesize() {
		return pagesize;
	}



	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}



	public String getPub_time() {
		return pub_time;
	}



	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}



	public String getSeachword() {
		return seachword;
	}



	public void setSeachword(String seachword) {
		this.seachword = seachword;
	}



	public String getTitle() {
		return title;
	}



	public void setTitle(String title) {
		this.title = title;
	}



	public String getType() {
		return type;
	}



	public void setType(String type) {
		this.type = type;
	}



	//序列号
	//实现Serializable
	  public static long getSerialversionuid() {
	    // Static, so it can be called without an instance; it returns the fixed 1L used for
	    // serialization.
	    return serialVersionUID;
	  }

	/**
	 * Writes CoverImage, a field declared after these accessors; Java allows a method to use a
	 * field declared later in the class.
	 */
	public void setCoverImage(String coverImage) {
		CoverImage = coverImage;
	}

	public String getCoverImage() {
		return CoverImage;
	}private String CoverImage;
}
