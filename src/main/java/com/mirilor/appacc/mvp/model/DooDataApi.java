/*
 * Holds the server endpoints the app calls, as string constants grouped by feature: home and
 * login, courses, search, favourites, likes, questions and answers, notices, training, field
 * cases, training albums, exams and questionnaires. Constants built as BASE_URL plus a path, and
 * ASD_SUBMIT_DATA written out in full, are complete URLs, and most of them name POST-style server
 * actions. The rest are bare relative paths with no host, nearly all of them named Get. The class
 * has no state and no methods, so callers read the fields directly.
 */
package com.mirilor.appacc.mvp.model;

/**数据访问接口
 */
public class DooDataApi {
    /**
     * Every constant written as BASE_URL plus a path is a compile-time constant, so its value is
     * inlined into the code that reads it, and a change to this host takes effect only where that
     * code is compiled again. The relative paths below carry no host and need a base put in front
     * before a request; for example, joined to BASE_URL, STUDY_LIST gives the course-list address
     * on this host. ASD_SUBMIT_DATA spells out this same host as a literal, so a host change must
     * also be made there.
     */
    public static final String BASE_URL = "http://api.learning.example:8081/";
    
   /**
    * A second base address, separate from BASE_URL; changing it moves none of the constants below,
    * since each derived URL here is built on BASE_URL.
    */
   public static final String BASE_URL_ABOUT = "http://portal.partner.example/";
    /*************************主页********************************/
    
    /**APP版本更新*/
    public static final String VERSION_HOME = "api/Personal/GetAPPVersions";
    /**登录*/
    public static final String LOGIN = BASE_URL+"api/Login/UserLogin";
    /**登录页面积分*/
    public static final String LOGIN_INTEGRAL = "api/Personal/GetPageAddIntegral";
    /**获取用户状态*/
    public static final String LOGIN_STATE = "api/Personal/GetUserStatus";
    /**获取新用户状态*/
    public static final String LOGIN_NEWSTATE = "api/Personal/GetNewUserStatus";
    /**系统消息*/
    public static final String SYSTEM_MESSAGE = "api/notice/GetNoticeAll";
    /**未读消息*/
    public static final String MESSAGE_NO_READ = "api/notice/GetCheckNoticeNo";
    /**收藏取消*/
    public static final String CANCELCOLLECT_CREAT = BASE_URL+"api/Favorite/PostCollectionDel";
    /**公告详情*/
    public static final String NOTICE_DETAIL = "api/notice/GetNoticeDetail";
    /**判断用户是否第一次登录*/
    public static final String LOGIN_STATEEXIST = "api/Login/ExistsLogin";
    /**课程准入提交*/
    public static final String BAO_STUDY = BASE_URL+"api/Course/postallowEntry";
    /**上传课程学习时长*/
    public static final String STUDY_RECORD = BASE_URL+"api/Course/postUploadCourseTime";
    /**TAS考试提交*/
    public static final String TASEXAM_POST  = BASE_URL+"api/TAS/PostExamResult";
    /**TAS学习进度提交*/
    public static final String TASSTUDY_RECORD  = BASE_URL+"api/TAS/PostStudyProgress";
    /**TAS考试详情*/
    public static final String TASEXAM_DETAIL  = "api/TAS/GetExamPaper";
    /**TAS获取访问视频*/
    public static final String TAS_ACCESSURL  = "api/TAS/GetAccessUrl";
    /**TAS课程获取*/
    public static final String TAS_COURSE  = "api/TAS/GetTasCourse";
    /**TAS课程获取*/
    public static final String TAS_COURSENEW  = "api/TAS/GetNewTasCourse";
    /**TAS课程详情*/
    public static final String TAS_COURSEDETAIL  = "api/TAS/GetTasCourseDetails";
    /**TAS课程详情(新)*/
    public static final String TAS_COURSEDETAILNEW  = "api/TAS/GetNewTasCourseDetails";
    /**获取所有知识点*/
    public static final String KNOWLEDGE_LIST = "api/KnowledgePoint/GetAllKnowledgePoint";
    /**获取知识点详情*/
    public static final String KNOWLEDGE_DETAIL = "api/KnowledgePoint/GetKnowledgePointDetail";
    /**单点登录*/
    public static final String LOGIN_SSOLogin = BASE_URL+"api/Login/SSOLogin";
    /**多媒体资源目录获取*/
    public static final String ONRESOURCE_CATALOG = "api/resource/GetResourceCatalog";
    /**多媒体资源获取列表*/
    public static final String RESOURCE_LIST = "api/resource/GetResourceALL";
    /**多媒体资源获取详情*/
    public static final String RESOURCE_DETAIL = "api/resource/GetResourceDetails";

    /**获取推送课程*/
    public static final String GETPUSHENDCOURSE = "api/Course/GetPushEndCourse";
    /**课程Feedback提交*/
    public static final String COUR_FEDBACKSUBMIT = BASE_URL+"api/Course/PostCourseFeedback";
    
    
    /************************课程相关***************************/
    //学习地图
    /**获取学习路径*/
    public static final String STUDY_PATH = "api/StudyMap/GetStudyMapJob";
    /**获取岗位课程*/
    public static final String STUDY_JOBCOURSE = "api/StudyMap/GetJobCourse";
    //推荐课程
    /**获取推荐课程*/
    public static final String STUDY_RECOM = "api/Course/GetRecommendCourse";
    //我的课程
    /**获取我的学习课程*/
    public static final String STUDY_MINE = "api/Course/getIsFinishCourse";
    /**学习记录获取*/
    public static final String LEARN_RECORDS = "api/Personal/GetLearningRecords";
    //全部课程
    /**获取课程目录*/
    public static final String STUDY_CATALOG = "api/Course/GetCourseType";
    /**
     * A bare path like its neighbours in this group. Several constants here share one path:
     * EXAM_TYPE_LIST, EXAM_DETAILLIST and EXAM_DETAIL all hold api/Exams/Get, and
     * CANCELCOLLECT_CREAT equals COLLECTCONTENT_DELETE. Editing one of them therefore leaves the
     * others that share its path unchanged.
     */
    public static final String COURCATALOG = "api/Course/GetEnglishCourseCatalogue";
    /**获取课程列表*/
    public static final String STUDY_LIST = "api/Course/getAllCourse";
    /**获取课程详情*/
    public static final String STUDY_DETAIL = "api/Course/getCourse";
    
    /**拍照上传*/
    public static final String STUDY_PHOTO_POST = BASE_URL+"api/StudyPhoto/StudyPhotograph";
    /**获取通知*/
    public static final String GET_NOTICE = "api/Notice/GetNotice";
    /**首页获取热门*/
    public static final String NEW_HOTCOUR = "api/Course/GetHotCourse";
    /**首页获取课程*/
    public static final String NEW_MENUCOUR = "api/Course/GetCourse";
    /**首页热门课程推荐*/
    public static final String NEW_TOPCOUR = "api/Course/GetTopTenCourse";
    
    /**获取全部课程目录*/
    public static final String COURALLCATALOG = "api/Course/GetAllCourseCatalogue";
    
    
    /************************新搜索***************************/
    /**普通搜索*/
    public static final String ORDINARY_SEARCH = "api/Retrieval/GetOrdinaryRetrieval";
    /**高级搜索*/
    public static final String ADVANCE_SEARCH = "api/Retrieval/GetAdvancedRetrieval";
    /**热门词*/
    public static final String HOTRELE_LIST = "api/Retrieval/GetHotSearchCourse";
    /**热门搜索*/
    public static final String HOTSEARCH_LIST = "api/Retrieval/GetHotSearch";
    
    /************************收藏***************************/
    /**收藏获取*/
    public static final String MINE_COLLECT = "api/Favorite/GetFavoriteList";
    /**收藏添加*/
    public static final String COLLECT_CREAT = BASE_URL+"api/Favorite/PostFavoriteAdd";
    /**收藏删除*/
    public static final String COLLECT_DELETE = BASE_URL+"api/Favorite/PostFavoriteDel";
    /**收藏单个添加*/
    public static final String COLLECT_ADDCOUR = BASE_URL+"api/Favorite/PostCollectionAdd";
    /**收藏单个删除*/
    public static final String COLLECTCONTENT_DELETE = BASE_URL+"api/Favorite/PostCollectionDel";
    /**收藏修改*/
    public static final String COLLECT_CHANGE = BASE_URL+"api/Favorite/PostFavoriteUpdate";
    /**收藏详情*/
    public static final String COLLECT_DETAIL = "api/Favorite/GetFavoriteDetail";
    /**收藏搜索*/
    public static final String COLLECT_SEARCH = "api/Favorite/GetCollectionList";
  
    /************************点赞***************************/
    /**点赞添加*/
    public static final String COUR_LIKEADD = BASE_URL+"api/Likes/PostLikesAdd";
    /**点赞删除*/
    public static final String COUR_LIKEDEL = BASE_URL+"api/Likes/PostLikesDel";
    /**课程评论获取*/
    public static final String COUR_FEEDBACK = "api/Course/GetCourseFeedback";
    /**课程推荐停留时间*/
    public static final String COUR_RECOMSUBMIT = BASE_URL+"api/UserRecommend/PostCourseRecommend";
    /**课程推荐获取*/
    public static final String COUR_RECOMUSER = "api/UserRecommend/GetUserRecommend";
    
    
    
    /************************问答***************************/
    /**知识库获取标签*/
    public static final String KNOW_QUESTION_LABEL = "api/Know/GetKnoeLable";
    /**知识库提交问题板块*/
    public static final String KNOW_QUESTION_PLATE = "api/OnlineAnswer/GetPostSection";
    /**知识库获取问题*/
    public static final String KNOW_LIST = "api/Know/getKnowList";
    /**知识库获取问题详情*/
    public static final String KNOW_DETAIL_LIST = "api/Know/getAnswerList";
    /**提出问题上传图片*/
    public static final String KNOW_QUESTION_ASK = BASE_URL+"api/Know/ImgUpload";
    /**知识库获取积分*/
    public static final String KNOW_QUESTION_SCORE = "/api/Integral/GetCurrentIntegral";
    /**知识库提交问题*/
    public static final String KNOW_QUESTION_SUBMIT = BASE_URL+"api/OnlineAnswer/PostRelease";
    /**问题详情*/
    public static final String KNOW_DETAILNEW= "api/Know/getQuestionDetial";
    /**问题标签添加*/
    public static final String KNOW_CREAT_LABLE = BASE_URL+"api/Know/PostCustomLable";
    /**问题回复*/
    public static final String KNOW_REPLY = BASE_URL+"api/OnlineAnswer/PostT_OnlineAnswerReplyEnd";
    /**知识库获取下载问题类型目录 */
    public static final String KNOW_DOWN_PRODUCT = "api/OnlineAnswer/GetList";
    /**知识库:获取下载故障、销售案例列表详情(全部)*/
    public static final String KNOW_DOWN_FaultORSalesList = "api/OnlineAnswer/GetFalultOrSalesList";
    /**知识库:获取在线问答列表详情*/
    public static final String KNOW_DETAIL = "api/OnlineAnswer/GetOnlineAnswerDetail";
    /**点赞提交问答,包括问题和回复*/
    public static final String KNOW_REPLIES = BASE_URL+"api/OnlineAnswer/PostAnswerReply";
    /**问答回复*/
    public static final String KNOW_REPLYANSWER = BASE_URL+"api/Know/postPubReply";
    /**问答删除*/
    public static final String KNOW_DELETEANSWER = BASE_URL+"api/Know/postAnsOrRepDel";
    /**问答回答*/
    public static final String KNOW_POSTANSWER = BASE_URL+"api/Know/PostAnswer";
    /**问题设为最佳*/
    public static final String KNOW_ADROPANSWER = BASE_URL+"api/Know/postAdopt";
    /**问题取消设为最佳*/
    public static final String KNOW_DELEADROPANSWER = BASE_URL+"api/Know/postAdoptDel";
    
    /*********************************其它接口**********************************/
    /**NOTICE_NO_READ */
    public static final String NOTICE_NO_READ = "api/Notice/GetUnreadCount";
    /**POSTNOTICEREAD*/
    public static final String POSTNOTICEREAD = BASE_URL + "api/Notice/PostNoticeRead";
    /**MESSAGE_BROWSE_RECORD*/
    public static final String MESSAGE_BROWSE_RECORD = BASE_URL + "api/Notice/CheckIsBrowse";
    
    /*****************************************训练****************************************/
    /**新培训获取*/
    public static final String TRAIN_NEWLIST = "api/trainclass/GetTrainclass";
    /**新培训经验*/
    public static final String TRAIN_POSTExperience = BASE_URL + "api/trainclass/PostExperience";
    /**新培训详情*/
    public static final String TRAIN_NEWDETAIL = "api/trainclass/GetTrainclassDetails";
    /**训练获取*/
    public static final String TRAIN_LIST = "api/NewTrainclass/getTrainList";
    /**训练详情页*/
    public static final String TRAIN_DETAIL_LIST = "api/NewTrainClass/GetTrainClassDetail";
    
    /*****************************************现场获取***************************************/
    /**FAULT_LIST*/
    public static final String FAULT_LIST = "api/FaultCase/GetFaultCaseList";
    /**FAULT_CATALOG*/
    public static final String FAULT_CATALOG = "api/FaultCase/GetFaultCategory";
    /**CUSTOMSOURCE_CATALOG*/
    public static final String CUSTOMSOURCE_CATALOG = "api/SalesCase/GetFInformationSource";
    /**CUSTOM_CATALOG*/
    public static final String CUSTOM_CATALOG = "api/SalesCase/GetFCustomerType";
    /**新增故障*/
    public static final String NEW_FAULT_CASE = BASE_URL + "api/FaultCase/ProcessFaultCaseBase";
    /**新增销售*/
    public static final String NEW_SALE_CASE = BASE_URL + "api/SalesCase/ProcessSalesCaseBase";
    /**SALE_CATALOG*/
    public static final String SALE_CATALOG = "api/SalesCase/GetFCaseType";
    /**PRODUCT_MODEL_CATALOG*/
    public static final String PRODUCT_MODEL_CATALOG = "api/FaultCase/GetProductModel";
    /**EXAMPLE_DETAIL*/
    public static final String EXAMPLE_DETAIL = "api/FaultCase/GetFaultCaseDetails";
    /**SALE_LIST*/
    public static final String SALE_LIST = "api/SalesCase/GetSalesCaseList";
    /**SALE_DETAIL*/
    public static final String SALE_DETAIL = "api/SalesCase/GetSalesCaseDetails";
    /**FAULT_UPDATE更新*/
    public static final String FAULT_UPDATE = BASE_URL +"api/FaultCase/UpdateFaultCase";
    /**SALE_UPDATE更新*/
    public static final String SALE_UPDATE = BASE_URL +"api/SalesCase/UpdateSalesCase";
    
    
    /********************************TrainAlbum****************************************/
    /**TRAIN_ALBUM_LIST*/
    public static final String TRAIN_ALBUM_LIST = "api/TrainAlbum/GetListByPageProduct";
    /**TRAIN_ALBUM_DETAIL*/
    public static final String TRAIN_ALBUM_DETAIL = "api/TrainAlbum/GetTrainAlbumPhoto";
    
    /**考试提交*/
    public static final String EXAM_POST  = BASE_URL+"api/Exams/post";
    /**考试类型列表*/
    public static final String EXAM_TYPE_LIST = "api/Exams/Get";
    /**考试详情列表*/
    public static final String EXAM_DETAILLIST = "api/Exams/Get";
    /**考试总分提交*/
    public static final String EXAM_ZONG  = BASE_URL+"api/Exams/postAllScore";
    /**考试详情*/
    public static final String EXAM_DETAIL  = "api/Exams/Get";


    /**问卷提交 */
    public static final String ASD_SUBMIT_DATA = "http://api.learning.example:8081/api/Questionnaire/PostSave";
    /**ASK_LIST */
    public static final String ASK_LIST = "api/Questionnaire/GetAllQues";
    /**ASK_QUESTIONNAIRE */
    public static final String ASK_QUESTIONNAIRE = "api/Questionnaire/GetQues";
   
}
