package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 个人信息
 */
public class UserInfoHome implements Serializable {

    private String name;
    private String userPhoto;
    private String integralScore;
    private String stuDuration;
    private String user_Type;
    private String user_GroupType;
    private String user_gnameA;
    private String user_gnameB;
    private String user_gnameC;
    private String user_HireDate;
    private String user_CurrentMonthHour;
    private String user_TotalHour;
    private String USER_TEL;
    private String USER_EMAIL;
    private String USER_SUMSCORES;
    private String USER_ProductName;
    private String USER_ProductStar;
    private String USER_ProductStarImg;
    private String USER_ProductStarName;
    private String theoryStar;
    private String theoryStarImg;
    private String starAndDan;
    private int isTeacher;

    public String getName() {
        return name;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getIntegralScore() {
        return integralScore;
    }

    public String getStuDuration() {
        return stuDuration;
    }

    public String getUser_Type() {
        return user_Type;
    }

    public String getUser_GroupType() {
        return user_GroupType;
    }

    public String getUser_gnameA() {
        return user_gnameA;
    }

    public String getUser_gnameB() {
        return user_gnameB;
    }

    public String getUser_gnameC() {
        return user_gnameC;
    }

    public String getUser_HireDate() {
        return user_HireDate;
    }

    public String getUser_CurrentMonthHour() {
        return user_CurrentMonthHour;
    }

    public String getUser_TotalHour() {
        return user_TotalHour;
    }

    public String getUSER_TEL() {
        return USER_TEL;
    }

    public String getUSER_EMAIL() {
        return USER_EMAIL;
    }

    public String getUSER_SUMSCORES() {
        return USER_SUMSCORES;
    }

    public String getUSER_ProductName() {
        return USER_ProductName;
    }

    public String getUSER_ProductStar() {
        return USER_ProductStar;
    }

    public String getUSER_ProductStarImg() {
        return USER_ProductStarImg;
    }

    public String getUSER_ProductStarName() {
        return USER_ProductStarName;
    }

    public String getTheoryStar() {
        return theoryStar;
    }

    public String getTheoryStarImg() {
        return theoryStarImg;
    }

    public String getStarAndDan() {
        return starAndDan;
    }

    public int getIsTeacher() {
        return isTeacher;
    }
}
