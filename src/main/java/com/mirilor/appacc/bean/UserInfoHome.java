/*
 * Read-only profile model: every field is reached through a getter, and nothing here assigns one.
 * Apart from IsTeacher, all values are strings, including scores, hours and dates, so callers
 * parse them before any arithmetic or comparison. The field names mix casing styles, and the
 * getters depend on them exactly as written.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 个人信息
 */
public class UserInfoHome implements Serializable {

    private String Name;
    private String UserPhoto;
    /**
     * Integral score and study duration are held as strings, with no parsing or validation here.
     */
    private String IntegralScore;
    private String StuDuration;
    private String User_Type;
    private String User_GroupType;
    private String User_gnameA;
    private String User_gnameB;
    private String User_gnameC;
    /**
     * The hire date and the hour totals are strings as well, and this class enforces no date or
     * number format on them.
     */
    private String User_HireDate;
    private String User_CurrentMonthHour;
    private String User_TotalHour;
    private String USER_TEL;
    private String USER_EMAIL;
    private String USER_SUMSCORES;
    private String USER_ProductName;
    /**
     * A product star comes as three separate strings: the value, an image and a name. The theory
     * star just below follows the same split.
     */
    private String USER_ProductStar;
    private String USER_ProductStarImg;
    private String USER_ProductStarName;
    private String TheoryStar;
    private String TheoryStarImg;
    private String StarAndDan;
    /**
     * The only int field: it reads 0 when unset, and callers test it numerically, not as a
     * boolean.
     */
    private int IsTeacher;

    public String getName() {
        return Name;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public String getIntegralScore() {
        return IntegralScore;
    }

    public String getStuDuration() {
        return StuDuration;
    }

    public String getUser_Type() {
        return User_Type;
    }

    public String getUser_GroupType() {
        return User_GroupType;
    }

    public String getUser_gnameA() {
        return User_gnameA;
    }

    public String getUser_gnameB() {
        return User_gnameB;
    }

    public String getUser_gnameC() {
        return User_gnameC;
    }

    public String getUser_HireDate() {
        return User_HireDate;
    }

    public String getUser_CurrentMonthHour() {
        return User_CurrentMonthHour;
    }

    public String getUser_TotalHour() {
        return User_TotalHour;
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
        return TheoryStar;
    }

    public String getTheoryStarImg() {
        return TheoryStarImg;
    }

    public String getStarAndDan() {
        return StarAndDan;
    }

    public int getIsTeacher() {
        return IsTeacher;
    }
}
