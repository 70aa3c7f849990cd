/*
 * Holds one live session joined to its course as a single flat record. The F-prefixed fields
 * describe the live room, its creator, anchor and last updater, and its stream addresses; the
 * remaining fields repeat the course fields of the favourites beans. It implements Serializable,
 * so it can travel whole through Java serialization, for example as a Bundle extra. It declares no
 * serialVersionUID, so the JVM computes one from the class shape, and adding, removing or retyping
 * a field changes that id. All fields are plain values with paired getters and setters that do no
 * checking.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 课程直播
 */
public class CourLiveBean implements Serializable {

    /**
     * FAddUserID : 学号
     * FAddUserName : 姓名
     * FAddUserUsn : 人员通讯号
     * FAnchorUserID : 主播学号
     * FAnchorUserName : 主播姓名
     * FAnchorUserType : 主播用户类型
     * FAnchorUsn : 主播通讯号
     * FContent : 描述
     * FCover : 直播封面
     * FCreateDate : 创建时间
     * FEndTime : 直播结束时间
     * FID : 直播id
     * FLiveEndTime : 直播结束时间
     * FLiveStartTime : 直播开始时间
     * FModifyDate : 修改时间
     * FNumber : 房间号
     * FPlayBackAddress : 回放地址
     * FPlayUrl : 播放地址
     * FPublishStatus : 发布状态
     * FPushUrl : 推送地址
     * FRecording : 录制地址
     * FStartTime : 直播开始时间
     * FStates : 直播状态
     * FStreamID : 流ID
     * FTitle : 直播标题
     * FUpdateUserID : 最新操作人学号
     * FUpdateUserName : 最新操作人姓名
     * FUpdateUserUsn : 最新操作人通讯号
     * FUserRange : 用户范围
     * COURSE_ID : 54656
     * CourseName : 飞机结构设计
     * CourseCover : 课程封面图片地址
     * CourseUrl : YH202108023767
     * LecturerName :
     * LecturerImg :
     * CourseHour : 0
     * CourseCredit :
     * CourseCatalog :
     * CourseLable :
     * ReleaseTime :
     * IsOpen : 1
     * StudyCount : 0
     * WatchTotal : 0
     * FavoriteID : 0
     * IsCollection : 0
     */

    private String FAddUserID;
    private String FAddUserName;
    private String FAddUserUsn;
    private String FAnchorUserID;
    private String FAnchorUserName;
    private String FAnchorUserType;
    /**
     * FAnchorUsn is an int, while FAddUserUsn and FUpdateUserUsn are strings, so the three cannot
     * be compared without converting one side.
     */
    private int FAnchorUsn;
    private String FContent;
    /**
     * FCover is the live cover and CourseCover the course cover; they are two independent strings.
     */
    private String FCover;
    private String FCreateDate;
    /**
     * There are two pairs of time fields, FStartTime/FEndTime and FLiveStartTime/FLiveEndTime. All
     * four are strings, and nothing here links one pair to the other.
     */
    private String FEndTime;
    /**
     * FID is text, unlike the int IDs in the favourites beans, so compare it with equals, not ==.
     */
    private String FID;
    private String FLiveEndTime;
    private String FLiveStartTime;
    private String FModifyDate;
    private String FNumber;
    /**
     * FPlayBackAddress, FPlayUrl, FPushUrl and FRecording are four separate address strings, and
     * each may be null on its own.
     */
    private String FPlayBackAddress;
    private String FPlayUrl;
    private String FPublishStatus;
    private String FPushUrl;
    private String FRecording;
    private String FStartTime;
    /**
     * FStates and FPublishStatus are kept as raw strings; no code here maps their values to
     * meanings.
     */
    private String FStates;
    private String FStreamID;
    /**
     * FTitle is the live title, kept separate from CourseName.
     */
    private String FTitle;
    private String FUpdateUserID;
    private String FUpdateUserName;
    private String FUpdateUserUsn;
    private String FUserRange;
    /**
     * Named as the sample's key, COURSE_ID, since the reply is matched to the fields by name.
     */
    private int COURSE_ID;
    /**
     * From here on, the fields mirror CollectListBean's course fields, except that COURSE_ID takes
     * the place of CourseId.
     */
    private String CourseName;
    private String CourseCover;
    private String CourseUrl;
    private String LecturerName;
    private String LecturerImg;
    private int CourseHour;
    /**
     * CourseCredit is a String here but an int in CollectListBean; the sample sends it empty, and
     * it is kept as text.
     */
    private String CourseCredit;
    private String CourseCatalog;
    private String CourseLable;
    private String ReleaseTime;
    /**
     * IsOpen, IsCollection and FavoriteID are ints and default to 0 when the reply leaves them
     * out; the sample shows 1, 0 and 0.
     */
    private int IsOpen;
    private int StudyCount;
    private int WatchTotal;
    private int FavoriteID;
    private int IsCollection;

    /**
     * The F-field accessors use the capitalized name for both the field and the setter parameter,
     * so their setters need this. to reach the field.
     */
    public String getFAddUserID() {
        return FAddUserID;
    }

    public void setFAddUserID(String FAddUserID) {
        this.FAddUserID = FAddUserID;
    }

    public String getFAddUserName() {
        return FAddUserName;
    }

    public void setFAddUserName(String FAddUserName) {
        this.FAddUserName = FAddUserName;
    }

    public String getFAddUserUsn() {
        return FAddUserUsn;
    }

    public void setFAddUserUsn(String FAddUserUsn) {
        this.FAddUserUsn = FAddUserUsn;
    }

    public String getFAnchorUserID() {
        return FAnchorUserID;
    }

    public void setFAnchorUserID(String FAnchorUserID) {
        this.FAnchorUserID = FAnchorUserID;
    }

    public String getFAnchorUserName() {
        return FAnchorUserName;
    }

    public void setFAnchorUserName(String FAnchorUserName) {
        this.FAnchorUserName = FAnchorUserName;
    }

    public String getFAnchorUserType() {
        return FAnchorUserType;
    }

    public void setFAnchorUserType(String FAnchorUserType) {
        this.FAnchorUserType = FAnchorUserType;
    }

    public int getFAnchorUsn() {
        return FAnchorUsn;
    }

    /**
     * Takes an int, so a caller holding a string form, like the other Usn fields, must parse it
     * first.
     */
    public void setFAnchorUsn(int FAnchorUsn) {
        this.FAnchorUsn = FAnchorUsn;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    public String getFCover() {
        return FCover;
    }

    public void setFCover(String FCover) {
        this.FCover = FCover;
    }

    public String getFCreateDate() {
        return FCreateDate;
    }

    public void setFCreateDate(String FCreateDate) {
        this.FCreateDate = FCreateDate;
    }

    public String getFEndTime() {
        return FEndTime;
    }

    public void setFEndTime(String FEndTime) {
        this.FEndTime = FEndTime;
    }

    public String getFID() {
        return FID;
    }

    public void setFID(String FID) {
        this.FID = FID;
    }

    public String getFLiveEndTime() {
        return FLiveEndTime;
    }

    public void setFLiveEndTime(String FLiveEndTime) {
        this.FLiveEndTime = FLiveEndTime;
    }

    public String getFLiveStartTime() {
        return FLiveStartTime;
    }

    public void setFLiveStartTime(String FLiveStartTime) {
        this.FLiveStartTime = FLiveStartTime;
    }

    public String getFModifyDate() {
        return FModifyDate;
    }

    public void setFModifyDate(String FModifyDate) {
        this.FModifyDate = FModifyDate;
    }

    public String getFNumber() {
        return FNumber;
    }

    public void setFNumber(String FNumber) {
        this.FNumber = FNumber;
    }

    public String getFPlayBackAddress() {
        return FPlayBackAddress;
    }

    public void setFPlayBackAddress(String FPlayBackAddress) {
        this.FPlayBackAddress = FPlayBackAddress;
    }

    public String getFPlayUrl() {
        return FPlayUrl;
    }

    public void setFPlayUrl(String FPlayUrl) {
        this.FPlayUrl = FPlayUrl;
    }

    public String getFPublishStatus() {
        return FPublishStatus;
    }

    public void setFPublishStatus(String FPublishStatus) {
        this.FPublishStatus = FPublishStatus;
    }

    public String getFPushUrl() {
        return FPushUrl;
    }

    public void setFPushUrl(String FPushUrl) {
        this.FPushUrl = FPushUrl;
    }

    public String getFRecording() {
        return FRecording;
    }

    public void setFRecording(String FRecording) {
        this.FRecording = FRecording;
    }

    public String getFStartTime() {
        return FStartTime;
    }

    public void setFStartTime(String FStartTime) {
        this.FStartTime = FStartTime;
    }

    public String getFStates() {
        return FStates;
    }

    public void setFStates(String FStates) {
        this.FStates = FStates;
    }

    public String getFStreamID() {
        return FStreamID;
    }

    public void setFStreamID(String FStreamID) {
        this.FStreamID = FStreamID;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFUpdateUserID() {
        return FUpdateUserID;
    }

    public void setFUpdateUserID(String FUpdateUserID) {
        this.FUpdateUserID = FUpdateUserID;
    }

    public String getFUpdateUserName() {
        return FUpdateUserName;
    }

    public void setFUpdateUserName(String FUpdateUserName) {
        this.FUpdateUserName = FUpdateUserName;
    }

    public String getFUpdateUserUsn() {
        return FUpdateUserUsn;
    }

    public void setFUpdateUserUsn(String FUpdateUserUsn) {
        this.FUpdateUserUsn = FUpdateUserUsn;
    }

    public String getFUserRange() {
        return FUserRange;
    }

    public void setFUserRange(String FUserRange) {
        this.FUserRange = FUserRange;
    }

    /**
     * There is no getCourseId or setCourseId.
     */
    public int getCOURSE_ID() {
        return COURSE_ID;
    }

    /**
     * Setter that matches getCOURSE_ID; the upper-case field name carries into both accessor
     * names.
     */
    public void setCOURSE_ID(int COURSE_ID) {
        this.COURSE_ID = COURSE_ID;
    }

    public String getCourseName() {
        return CourseName;
    }

    /**
     * The course setters take a lower-case parameter and assign the capitalized field, so unlike
     * the F-setters they need no this.
     */
    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseCover() {
        return CourseCover;
    }

    public void setCourseCover(String courseCover) {
        CourseCover = courseCover;
    }

    public String getCourseUrl() {
        return CourseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        CourseUrl = courseUrl;
    }

    public String getLecturerName() {
        return LecturerName;
    }

    public void setLecturerName(String lecturerName) {
        LecturerName = lecturerName;
    }

    public String getLecturerImg() {
        return LecturerImg;
    }

    public void setLecturerImg(String lecturerImg) {
        LecturerImg = lecturerImg;
    }

    public int getCourseHour() {
        return CourseHour;
    }

    public void setCourseHour(int courseHour) {
        CourseHour = courseHour;
    }

    public String getCourseCredit() {
        return CourseCredit;
    }

    /**
     * Accepts any string as the credit value, including empty or null.
     */
    public void setCourseCredit(String courseCredit) {
        CourseCredit = courseCredit;
    }

    public String getCourseCatalog() {
        return CourseCatalog;
    }

    public void setCourseCatalog(String courseCatalog) {
        CourseCatalog = courseCatalog;
    }

    public String getCourseLable() {
        return CourseLable;
    }

    public void setCourseLable(String courseLable) {
        CourseLable = courseLable;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        ReleaseTime = releaseTime;
    }

    /**
     * Returns the int flag as stored; the sample value is 1.
     */
    public int getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(int isOpen) {
        IsOpen = isOpen;
    }

    public int getStudyCount() {
        return StudyCount;
    }

    public void setStudyCount(int studyCount) {
        StudyCount = studyCount;
    }

    public int getWatchTotal() {
        return WatchTotal;
    }

    public void setWatchTotal(int watchTotal) {
        WatchTotal = watchTotal;
    }

    /**
     * FavoriteID and IsCollection are both 0 in the sample.
     */
    public int getFavoriteID() {
        return FavoriteID;
    }

    public void setFavoriteID(int favoriteID) {
        FavoriteID = favoriteID;
    }

    public int getIsCollection() {
        return IsCollection;
    }

    /**
     * Stores the int as given; nothing here keeps IsCollection consistent with FavoriteID.
     */
    public void setIsCollection(int isCollection) {
        IsCollection = isCollection;
    }
}
