/*
 * Collects fixed configuration values for the app as compile-time constants: a default server
 * address at the top level and, in the nested SP class, the string names for settings, user
 * profile fields, search histories and flags. Nothing here holds state or runs logic, and callers
 * read the static final fields directly. Java inlines constant strings into the classes that use
 * them, so changing a value here needs those callers rebuilt too.
 */
package com.mirilor.appacc.utils;

/**
 * 功能：配置常量
 */
public final class C
{
    /**
     * The private constructor, with the class declared final, keeps C from being instantiated or
     * subclassed, so it serves only as a holder of static fields.
     */
    private C() {}

    /**
     * A full URL with scheme, port and trailing slash.
     */
    public static final String DEFAULT_SERVER_URL = "http://server.example:8081/";

    /**
     * Groups string constants under the headings in its comments, and has only static fields, so
     * callers reach them as C.SP.NAME and the like.
     */
    public static final class SP
    {
        // SP name
        public static final String SP_NAME               = "yxfz_sp421124";
        // General
        public static final String IS_USER_LOGINED       = "is_user_logined";
        public static final String SERVER_IP             = "server_ip";
        public static final String APP_VERSION           = "app_version";
        public static final String DEVICE_ID             = "device_id";
        public static final String NAME                  = "name";
        public static final String PASSWORD              = "password";
        public static final String CHANNEL               = "channel";
        public static final String UGTYPE                = "";  // 用户类目类型
        public static final String USER_PRODUCTNUMBER    = "EX";
        public static final String USER_PRODUCTNAME      = "";
        // Screen
        public static final String SCREEN_WIDTH          = "screen_w";
        public static final String SCREEN_HEIGHT         = "screen_h";
        public static final String SCREEN_DENSITY        = "screen_d";
        // Push
        public static final String OS_VERSION            = "os_version";
        public static final String APP_ID                = "YOUR_WECHAT_APP_ID";
        public static final String QQ_APP_ID             = "YOUR_QQ_APP_ID";
        public static final String PUC                   = "uniid";
        public static final String USN                   = "usn";
        public static final String IMG                   = "img";
        public static final String UID                   = "uid";
        // User
        public static final String USER_TOKEN            = "user_token";
        public static final String USER_TEL              = "user_tel";
        public static final String USER_EMAIL            = "user_email";
        public static final String USER_GID              = "user_gid";
        public static final String USER_GNAME            = "user_gname";
        /**
         * Unlike the lower-case values above, these three use their own upper-case constant names
         * as values, and string lookups are case-sensitive, so a stored entry must be looked up
         * with exactly this spelling.
         */
        public static final String USER_ROWNUMBER        = "USER_ROWNUMBER"; // 人员工号
        public static final String USER_SUMSCORES        = "USER_SUMSCORES"; // 总积分
        public static final String USER_EPVAL            = "USER_EPVAL"; // 气泡获得的经验值

        public static final String USER_INTRODUCE     = "USER_INTRODUCE"; // 简介
        public static final String USER_JOBNAME          = "USER_JOBNAME"; // 职务名称
        public static final String  UserSaleCaseId       = "salenewid";//销售案例新安装
        // Others
        public static final String UNFINISHEDEXAMCOUNT   = "unFinishedExamCount"; //未完成考试数量
        public static final String UNFINISHEDCOURSECOUNT = "unFinishedCourseCount"; //未完成课程数量
        public static final String COOKIES = "cookies";

        /**
         * Each search list has its own distinct value, so histories kept under these names stay
         * apart per library rather than sharing one list.
         */
        public static final  String MainSearchList = "mainSearchList"; // 主页的搜索记录
        public static final  String BaikeSearchList = "baikeSearchList";//百科库的搜索记录
        public static final  String KnowSearchList = "knowSearchList"; // 可研库的搜索记录
        public static final  String StudySearchList = "studySearchList"; // 课程库的搜索记录
        public static final  String TrainSearchList = "trainSearchList"; // 培训库的搜索记录
        public static final  String ExamSearchList = "examSearchList"; // 考试库的搜索记录
        public static final  String PathSearchList = "pathSearchList"; // 路径库的搜索记录
        public static final  String CollectSearchList = "collectSearchList"; // 收藏的搜索记录
        public static final  String RecomSearchList = "recomSearchList"; // 推荐的搜索记录
        public static final  String TASSearchList = "tasSearchList"; // 故障隐患的搜索记录
        public static final  String UserALLDownloadList = "downloadList"; // 已下载列表
        public static final  String UserIsForceOut = "userisforceout"; // 用户是否被踢出
        /**
         * The value differs from USER_TOKEN's "user_token", so the two name separate entries, and
         * writing one leaves the other unchanged.
         */
        public static final  String UserTokenValue = "usertokenvalue"; // userToken
        public static final  String UNIID_DETAILED = "uniid_detailed"; // 详细企业的全加密字符串
        public static final  String FaultandSalesRole = "faultandsalerole"; // 先运销领导权限
        public static final  String UNIID = "uniid"; // 企业简单的加密字符串 完整
        public static final  String AutoPlayVideo = "autoPlayVideo"; // 自动播放视频
        /**
         * The value keeps the mixed case of its name, unlike the lower-case values of the
         * neighbouring entries, so it must be matched with that exact casing.
         */
        public static final  String IsChangePassword = "IsChangePassword"; // 是否修改密码
    }
}
