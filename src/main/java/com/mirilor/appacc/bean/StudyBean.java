/*
 * Holds one course entry that combines basic course data, a plan course ID with teaching times and
 * hours, paging values, and teacher details, all as Strings behind plain accessors. Nothing is
 * parsed or checked, so page numbers, hours and percentages stay text and callers convert them.
 * Any field a caller does not set stays null.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class StudyBean implements Serializable {
	/**
	 * Fixed at 1L, so serialized instances stay readable by Java serialization as long as this
	 * value is unchanged; changing it makes previously serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String name;
	private String pubTime;
	private String coursenumnber;
	private String lecturer_photo;
	private String description;
	private String image;
	
	/**
	 * 得分率
	 */
	private String coursepercent;
	
	/**
	 * 计划课程ID
	 */
	private String TrainClassID;
	
	/**
	 * 开始时间
	 */
	private String teachingstarttime;
	
	/**
	 * 结束时间
	 */
	private String teachingendtime;
	
	/**
	 * 学时
	 */
	private String TeachingHour;
	
	
	/**
	 * 学习中课程分页
	 */
	
	//分页参数
	private String pageindex;
	/**
	 * Like pageindex, these paging values are Strings, so any page arithmetic must parse them
	 * first; a null here means the value was never set.
	 */
	private String pagesize;
	private String pagecount;
	private String countpage;
	/**
	 * hasnextpage and haspreviouspage are Strings rather than booleans, so a caller has to compare
	 * the text itself; no check ties them to pageindex or countpage.
	 */
	private String hasnextpage;
	private String haspreviouspage;
	
	/**
	 * 阶段测试课程分布
	 */
	private String courseid;
	/**
	 * A second course id and name, separate from id and name above; getCourseid and getId read
	 * different fields.
	 */
	private String coursename;
	
	/**
	 * 我的考试
	 */
	private String teacherName;
	private String teacherPhoto;
	
	private String courseType;
	private String courseGrade;
	
	/**
	 * Unlike most accessors here, these use a lower-case letter after get and set, so callers must
	 * use these exact names.
	 */
	public String getcourseGrade() {
		return courseGrade;
	}

	public void setcourseGrade(String courseGrade) {
		this.courseGrade = courseGrade;
	}
	public String getcourseType() {
		return courseType;
	}

	public void setcourseType(String courseType) {
		this.courseType = courseType;
	}
	
	public String getteacherName() {
		return teacherName;
	}

	public void setteacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getteacherPhoto() {
		return teacherPhoto;
	}

	public void setteacherPhoto(String teacherPhoto) {
		this.teacherPhoto = teacherPhoto;
	}
	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}
	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}
	public String getHasnextpage() {
		return hasnextpage;
	}

	public void setHasnextpage(String hasnextpage) {
		this.hasnextpage = hasnextpage;
	}
	public String getHaspreviouspage() {
		return haspreviouspage;
	}

	public void setHaspreviouspage(String haspreviouspage) {
		this.haspreviouspage = haspreviouspage;
	}
	public String getTrainClassID() {
		return TrainClassID;
	}

	public void setTrainClassID(String trainClassID) {
		TrainClassID = trainClassID;
	}
	
	public String getTeachingstarttime() {
		return teachingstarttime;
	}

	public void setTeachingstarttime(String teachingstarttime) {
		this.teachingstarttime = teachingstarttime;
	}
	
	public String getTeachingendtime() {
		return teachingendtime;
	}

	public void setTeachingendtime(String teachingendtime) {
		this.teachingendtime = teachingendtime;
	}
	
	public String getTeachingHour() {
		return TeachingHour;
	}

	public void setTeachingHour(String teachingHour) {
		TeachingHour = teachingHour;
	}
	
	public String getCountpage() {
		return countpage;
	}

	public void setCountpage(String countpage) {
		this.countpage = countpage;
	}
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
	public String getCoursepercent() {
		return coursepercent;
	}

	public void setCoursepercent(String coursepercent) {
		this.coursepercent = coursepercent;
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
	public String getPubTime() {
		return pubTime;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	public String getCoursenumnber() {
		return coursenumnber;
	}
	public void setCoursenumnber(String coursenumnber) {
		this.coursenumnber = coursenumnber;
	}
	public String getLecturer_photo() {
		return lecturer_photo;
	}
	public void setLecturer_photo(String lecturer_photo) {
		this.lecturer_photo = lecturer_photo;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	
	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
	
	public String getPageindex() {
		return pageindex;
	}

	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	
	/**
	 * Static accessor for the serialization constant above; it exposes the value but plays no part
	 * in serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
