/*
 * Holds the data returned for a login as plain mutable fields: an int status in message, a text in
 * messageDetail, and one nested MessagemodelBean carrying the user's profile, token, scores and
 * counters. The outer object keeps a single MessagemodelBean reference, which stays null until
 * setMessagemodel is called. Each getter and setter just reads or writes its field, with no
 * checks, copying or conversion. Callers reach profile values through getMessagemodel().getX(), so
 * they must check the nested bean for null first.
 */
package com.mirilor.appacc.bean;

public class LoginData {

    /**
     * Int status code that reads 0 until set, so a 0 cannot be told apart from a value never
     * written.
     */
    private int message;
    /**
     * Null until setMessageDetail is called; nothing here requires it to be filled.
     */
    private String messageDetail;
    /**
     * A single object here, unlike the List-typed messagemodel in MineCollectData and
     * MineStudyData. getMessagemodel hands back this same reference, so changes made through it
     * show in this LoginData.
     */
    private MessagemodelBean messagemodel;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(String messageDetail) {
        this.messageDetail = messageDetail;
    }

    public MessagemodelBean getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(MessagemodelBean messagemodel) {
        this.messagemodel = messagemodel;
    }

    /**
     * Declared static, so an instance can be built with new LoginData.MessagemodelBean() without
     * an outer LoginData and keeps no link to one; setMessagemodel is what attaches it.
     */
    public static class MessagemodelBean {

        /**
         * Kept as a plain String; this class does no parsing, expiry check or clearing of it.
         */
        private String tokenvalue;
        private String uid;
        private String img;
        private String puc;
        private String name;
        private String password;
        private String user_email;
        private String user_tel;
        private String USER_INTRODUCE;
        /**
         * Score and rank values such as USER_SUMSCORES, USER_EPVAL and USER_ROWNUMBER are plain
         * ints that read 0 until set; nothing here bounds or validates them.
         */
        private int USER_SUMSCORES;
        private int USER_EPVAL;
        private int USER_ROWNUMBER;
        private String USER_JOBNAME;
        private int unFinishedCourseCount;
        private int unFinishedExamCount;
        private String userProductNumber;
        private String userProductName;
        private int userProductStar;
        /**
         * Dates such as User_HireDate are held as Strings and never parsed, so their format is
         * whatever the setter received.
         */
        private String User_HireDate;
        private String User_IDCard;
        /**
         * Typed Object, unlike the String fields around it, so it can hold any value.
         * getUser_Birthday returns it uncast, and callers must check its runtime type before
         * casting.
         */
        private Object User_Birthday;
        private String User_EthnicGroup;
        private String User_Education;
        private String User_Sex;
        /**
         * User_LoginCount and User_DcsCategory are ints that read 0 until set; this class attaches
         * no meaning to their values.
         */
        private int User_LoginCount;
        private int User_DcsCategory;
        private String mobileCode;
        private String uniid;
        private String uniid_detailed;
        private int usn;
        private int ugType;
        private String user_gname;
        /**
         * The four group-name fields user_gname, user_gnameA, user_gnameB and user_gnameC are
         * independent Strings; setting one never touches the others.
         */
        private String user_gnameA;
        private String user_gnameB;
        private String user_gnameC;
        private int user_gid;
        /**
         * UserStatus and IsChangePassword are int codes that read 0 until set; nothing here
         * interprets them.
         */
        private int UserStatus;
        private String UserFaultandSalesRole;
        private int IsChangePassword;
        /**
         * Held as a String rather than a boolean, so callers compare text; null means it was never
         * set.
         */
        private String autoPlayVideo;

        public int getUserStatus() {
            return UserStatus;
        }

        /**
         * The parameter userStatus differs from the field UserStatus only in case. Java names are
         * case-sensitive, so no this. is needed and the assignment writes the field.
         */
        public void setUserStatus(int userStatus) {
            UserStatus = userStatus;
        }

        public String getTokenvalue() {
            return tokenvalue;
        }

        public void setTokenvalue(String tokenvalue) {
            this.tokenvalue = tokenvalue;
        }

        public String getUserFaultandSalesRole() {
            return UserFaultandSalesRole;
        }

        /**
         * As in setUserStatus, the parameter's lower-case first letter keeps it distinct from the
         * field UserFaultandSalesRole.
         */
        public void setUserFaultandSalesRole(String userFaultandSalesRole) {
            UserFaultandSalesRole = userFaultandSalesRole;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser_gname() {
            return user_gname;
        }

        public void setUser_gname(String user_gname) {
            this.user_gname = user_gname;
        }

        public String getUser_gnameA() {
            return user_gnameA;
        }

        public void setUser_gnameA(String user_gnameA) {
            this.user_gnameA = user_gnameA;
        }

        public String getUser_gnameB() {
            return user_gnameB;
        }

        public void setUser_gnameB(String user_gnameB) {
            this.user_gnameB = user_gnameB;
        }

        public String getUser_gnameC() {
            return user_gnameC;
        }

        public void setUser_gnameC(String user_gnameC) {
            this.user_gnameC = user_gnameC;
        }

        public int getUser_gid() {
            return user_gid;
        }

        public void setUser_gid(int user_gid) {
            this.user_gid = user_gid;
        }

        public int getUgType() {
            return ugType;
        }

        public void setUgType(int ugType) {
            this.ugType = ugType;
        }

        public int getUsn() {
            return usn;
        }

        public void setUsn(int usn) {
            this.usn = usn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUniid() {
            return uniid;
        }

        public void setUniid(String uniid) {
            this.uniid = uniid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPuc() {
            return puc;
        }

        public void setPuc(String puc) {
            this.puc = puc;
        }

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }

        public String getUser_tel() {
            return user_tel;
        }

        public void setUser_tel(String user_tel) {
            this.user_tel = user_tel;
        }

        public String getUSER_INTRODUCE() {
            return USER_INTRODUCE;
        }

        /**
         * The parameter has exactly the field's name, so this. is required; without it the
         * parameter would be assigned to itself and the field would keep its old value.
         */
        public void setUSER_INTRODUCE(String USER_INTRODUCE) {
            this.USER_INTRODUCE = USER_INTRODUCE;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getUSER_SUMSCORES() {
            return USER_SUMSCORES;
        }

        public void setUSER_SUMSCORES(int USER_SUMSCORES) {
            this.USER_SUMSCORES = USER_SUMSCORES;
        }

        public int getUSER_EPVAL() {
            return USER_EPVAL;
        }

        public void setUSER_EPVAL(int USER_EPVAL) {
            this.USER_EPVAL = USER_EPVAL;
        }

        public int getUSER_ROWNUMBER() {
            return USER_ROWNUMBER;
        }

        public void setUSER_ROWNUMBER(int USER_ROWNUMBER) {
            this.USER_ROWNUMBER = USER_ROWNUMBER;
        }

        public String getUSER_JOBNAME() {
            return USER_JOBNAME;
        }

        public void setUSER_JOBNAME(String USER_JOBNAME) {
            this.USER_JOBNAME = USER_JOBNAME;
        }

        public int getUnFinishedCourseCount() {
            return unFinishedCourseCount;
        }

        public void setUnFinishedCourseCount(int unFinishedCourseCount) {
            this.unFinishedCourseCount = unFinishedCourseCount;
        }

        public int getUnFinishedExamCount() {
            return unFinishedExamCount;
        }

        public void setUnFinishedExamCount(int unFinishedExamCount) {
            this.unFinishedExamCount = unFinishedExamCount;
        }

        public String getUserProductNumber() {
            return userProductNumber;
        }

        public void setUserProductNumber(String userProductNumber) {
            this.userProductNumber = userProductNumber;
        }

        public String getUserProductName() {
            return userProductName;
        }

        public void setUserProductName(String userProductName) {
            this.userProductName = userProductName;
        }

        public int getUserProductStar() {
            return userProductStar;
        }

        public void setUserProductStar(int userProductStar) {
            this.userProductStar = userProductStar;
        }

        public String getUser_HireDate() {
            return User_HireDate;
        }

        public void setUser_HireDate(String User_HireDate) {
            this.User_HireDate = User_HireDate;
        }

        public String getUser_IDCard() {
            return User_IDCard;
        }

        public void setUser_IDCard(String User_IDCard) {
            this.User_IDCard = User_IDCard;
        }

        public Object getUser_Birthday() {
            return User_Birthday;
        }

        /**
         * Accepts any object, including null, with no type check; the stored type is whatever the
         * caller passed.
         */
        public void setUser_Birthday(Object User_Birthday) {
            this.User_Birthday = User_Birthday;
        }

        public String getUser_EthnicGroup() {
            return User_EthnicGroup;
        }

        public void setUser_EthnicGroup(String User_EthnicGroup) {
            this.User_EthnicGroup = User_EthnicGroup;
        }

        public String getUser_Education() {
            return User_Education;
        }

        public void setUser_Education(String User_Education) {
            this.User_Education = User_Education;
        }

        public String getUser_Sex() {
            return User_Sex;
        }

        public void setUser_Sex(String User_Sex) {
            this.User_Sex = User_Sex;
        }

        public int getUser_LoginCount() {
            return User_LoginCount;
        }

        public void setUser_LoginCount(int User_LoginCount) {
            this.User_LoginCount = User_LoginCount;
        }

        public int getUser_DcsCategory() {
            return User_DcsCategory;
        }

        public void setUser_DcsCategory(int User_DcsCategory) {
            this.User_DcsCategory = User_DcsCategory;
        }

        public String getMobileCode() {
            return mobileCode;
        }

        public void setMobileCode(String mobileCode) {
            this.mobileCode = mobileCode;
        }

        public String getUniid_detailed() {
            return uniid_detailed;
        }

        public void setUniid_detailed(String uniid_detailed) {
            this.uniid_detailed = uniid_detailed;
        }

        public int getIsChangePassword() {
            return IsChangePassword;
        }

        /**
         * Same rule as setUSER_INTRODUCE: the parameter shadows the field of the same name, so the
         * field is reached only through this.
         */
        public void setIsChangePassword(int IsChangePassword) {
            this.IsChangePassword = IsChangePassword;
        }

        public String getAutoPlayVideo() {
            return autoPlayVideo;
        }

        public void setAutoPlayVideo(String autoPlayVideo) {
            this.autoPlayVideo = autoPlayVideo;
        }
    }
}
