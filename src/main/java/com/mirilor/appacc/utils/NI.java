/*
 * Builds the request descriptors (UrlParamsBean) for the app's server API: each static method
 * copies its arguments into a new HashMap of string parameters under fixed key names and pairs
 * that map with an endpoint URL. There are two URL styles. One group uses a fixed absolute URL.
 * The rest join a relative path to getSERVER_IP(), which reads the stored server address and makes
 * sure it ends in a slash. Upload methods also attach a File through setFileParam. A few methods
 * serialise beans to JSON with Gson into a single parameter, and some read the current usn from
 * SPUtil themselves instead of taking it as an argument. None of the methods sends anything: they
 * only return the bean, and no method depends on another having been called first.
 */
package com.mirilor.appacc.utils;

import android.util.Log;

import com.mirilor.appacc.bean.ExamResultBean;
import com.mirilor.appacc.bean.ExamZfBean;
import com.mirilor.appacc.bean.WenJXXBean;
import com.mirilor.appacc.bean.WenJbean;
import com.mirilor.appacc.utils.net.UrlParamsBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no instance state; every method is static and creates its own HashMap, so two returned
 * UrlParamsBean objects never start from a shared parameter map.
 */
public class NI {
    /**
     * Tag used by the Log.d calls in getSERVER_IP, Study, StudyType, Exams and Login. The two
     * Log.e calls further down use their own tags.
     */
    private static final String TAG = "NI";

    /**
     * 获取userSig
     * @param usn 用户usn
     * @param userNick 用户昵称
     */
    public static UrlParamsBean GetUserSig(String usn, String userNick) {
        // The base address comes from getSERVER_IP() here, unlike the methods that follow, so a
        // changed stored server address applies. Because getSERVER_IP() returns an address ending
        // in "/", the path is appended without a leading slash.
        HashMap<String, String> params = new HashMap<>();
        params.put("usn", usn);
        params.put("userNick", userNick);
        String url = getSERVER_IP() + "api/QLVB/GetUserSig";
        return new UrlParamsBean(url, params);
    }


    /**
     * 获取当前积分
     */
    public static UrlParamsBean CurrentScore(String usn) {
        // This method and the integral, personal, notice, course-recording, live and
        // phone-verification builders down to PostPhoneVerification use a fixed absolute URL
        // rather than getSERVER_IP(). Changing the stored "server_ip" value does not move them to
        // another host.
        HashMap<String, String> params = new HashMap<>();
        params.put("usn", usn);
        String url = "http://training.example:8081/api/Integral/GetCurrentIntegral";
        return new UrlParamsBean(url, params);
    }

    public static UrlParamsBean GetProductList(String usn, String pageSize, String pageIndex, String type) {
        HashMap<String, String> apiParams = new HashMap<>();
        // Key casing differs from endpoint to endpoint: "Usn" here and "usn" in CurrentScore, with
        // lowercase "pagesize" and "pageindex". Each key is sent exactly as written, so keep the
        // spelling when editing.
        apiParams.put("Usn", usn);
        apiParams.put("pagesize", pageSize);
        apiParams.put("pageindex", pageIndex);
        apiParams.put("type", type);
        String url="http://training.example:8081/api/Integral/GetProductList";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetTingDetail(String id) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("id", id);
        String url="http://training.example:8081/api/Integral/GetProductDetailByID";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetDefaultAddress(String usn,String type) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("Usn", usn);
        apiParams.put("type", type);
        String url="http://training.example:8081/api/Integral/GetUserAddress";
        return new UrlParamsBean(url, apiParams);
    }


    public static UrlParamsBean SubmitUserOrder(String usn,  String productId,String consumeCount, String addressId) {
        HashMap<String, String> apiParams = new HashMap<>();
        // The keys mix lowercase "usn" with capitalised "ProductId", "ConsumeCount" and
        // "AddressID". consumeCount is forwarded as a string with no numeric check here.
        apiParams.put("usn", usn);
        apiParams.put("ProductId", productId);
        apiParams.put("ConsumeCount", consumeCount);
        apiParams.put("AddressID", addressId);
        String url="http://training.example:8081/api/Integral/CraeteIntegralConsume";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetNewMyConsumeList(String pageIndex, String state, String userId, String usn) {
        HashMap<String, String> apiParams = new HashMap<>();
        // The user is identified twice, by "User_id" and by "Usn". Both values are stored as
        // given, and a null argument becomes a null map value because HashMap accepts nulls.
        apiParams.put("pageIndex", pageIndex);
        apiParams.put("State", state);
        apiParams.put("User_id", userId);
        apiParams.put("Usn", usn);
        String url="http://training.example:8081/api/Integral/GetMyConsumeList";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean MakesureOrder(String id) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("ID", id);
        String url="http://training.example:8081/api/Integral/PostConfirm_receipt";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean SetAddressDefault(String usn, String fid) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        apiParams.put("FID", fid);
        String url="http://training.example:8081/api/Integral/SetDefaultAddress";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean DeleteScoreAddress(String usn, String fid) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        apiParams.put("FID", fid);
        String url="http://training.example:8081/api/Integral/DelAddress";
        return new UrlParamsBean(url, apiParams);
    }

    /**
     * 积分新建地址
     */
    public static UrlParamsBean CreatAddressNew(String usn, String userName, String userAddress, String userPhone, String postCode, String isDefault) {
        HashMap<String, String> apiParams = new HashMap<>();
        // isDefault is forwarded as a string. UpdateUserAddress sends these same six keys plus
        // "ID" to a different path, so adding a field to one usually means adding it to the other.
        apiParams.put("usn", usn);
        apiParams.put("userName", userName);
        apiParams.put("userAddress", userAddress);
        apiParams.put("userPhone", userPhone);
        apiParams.put("postCode", postCode);
        apiParams.put("isDefault", isDefault);
        String url="http://training.example:8081/api/Integral/CraeteAddress";
        return new UrlParamsBean(url, apiParams);
    }

    /**
     * 修改积分的常用地址
     */
    public static UrlParamsBean UpdateUserAddress(String usn, String id, String userName, String userAddress, String userPhone, String postCode, String isDefault) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        // "ID" names the address being changed; the remaining keys match CreatAddressNew one for
        // one.
        apiParams.put("ID", id);
        apiParams.put("userName", userName);
        apiParams.put("userAddress", userAddress);
        apiParams.put("userPhone", userPhone);
        apiParams.put("postCode", postCode);
        apiParams.put("isDefault", isDefault);
        String url="http://training.example:8081/api/Integral/UpdateAddress";
        return new UrlParamsBean(url, apiParams);
    }


    /**
     * 个人中心--获取用户信息
     * @param usn  用户usn
     * @param group_id 组ID
     */

    public static UrlParamsBean GetNewUserInfo(String usn, String group_id) {
        HashMap<String, String> apiParams = new HashMap<>();
        // group_id is sent under the same snake_case key name that the parameter uses.
        apiParams.put("usn", usn);
        apiParams.put("group_id", group_id);
        String url="http://training.example:8081/api/Personal/getPerson";
        return new UrlParamsBean(url, apiParams);
    }

    /**
     * 获取未读消息数量
     * @param usn  用户usn
     */
    public static UrlParamsBean GetNewUserNoticeNum(String usn) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        String url="http://training.example:8081/api/Notice/GetUnreadTotalCount";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetTeacherInfo(String usn) {
        // Only the usn is sent; the teacher lookup needs no other argument.
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        String url="http://training.example:8081/api/Personal/GetTeacherInfo";
        return new UrlParamsBean(url, apiParams);
    }

    /**
     * 个人中心--获取用户简历
     * @param usn  用户usn
     */
    public static UrlParamsBean GetPersonResume(String usn, String type) {
        HashMap<String, String> apiParams = new HashMap<>();
        // type is forwarded alongside usn without any check on its value.
        apiParams.put("usn", usn);
        apiParams.put("type", type);
        String url="http://training.example:8081/api/Personal/GetUserResume";
        return new UrlParamsBean(url, apiParams);
    }


    public static UrlParamsBean GetScoreInfoDetail(String usn,String pageIndex) {
        // Targets the same GetIntegralDetails path as GetScoreSource, but on the fixed host and
        // with only "pageIndex". GetScoreSource goes through getSERVER_IP() and sends lowercase
        // "pagesize" and "pageindex".
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        apiParams.put("pageIndex", pageIndex);
        String url="http://training.example:8081/api/Integral/GetIntegralDetails";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetCourseRecordList(String usn) {
        HashMap<String, String> apiParams = new HashMap<>();
        // The key here is capitalised "Usn", unlike most of the course builders, which use "usn".
        apiParams.put("Usn", usn);
        String url="http://training.example:8081//api/CourserRecording/GetCourseRecording";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetCourseRecordDetail(String fid) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("fid", fid);
        String url="http://training.example:8081//api/CourserRecording/GetCourseRecordingDetails";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetRecMaterialDetails(String fid) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("fid", fid);
        String url="http://training.example:8081//api/CourserRecording/GetMaterialDetails";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetCourseLivePreList(String state,String usn) {
        HashMap<String, String> apiParams = new HashMap<>();
        // state and usn are the only filters sent for the live-broadcast list.
        apiParams.put("state", state);
        apiParams.put("usn", usn);
        String url="http://training.example:8081//api/qlvb/GetQLVBList";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetCourseLive(String usn,String type, String typeid, String seachWD, String pageIndex) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        apiParams.put("type", type);
        apiParams.put("typeid", typeid);
        // The argument seachWD is stored under the key "seachWd"; what the request carries is the
        // key spelling.
        apiParams.put("seachWd", seachWD);
        apiParams.put("pageIndex", pageIndex);
        String url="http://training.example:8081//api/Course/GetCourse";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetCourseLiveDetail(String id) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("id", id);
        String url="http://training.example:8081//api/qlvb/GetQLVBDetail";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetCourseLiveGetStatus(String str) {
        HashMap<String, String> apiParams = new HashMap<>();
        // The single argument is sent as "stream_id".
        apiParams.put("stream_id", str);
        String url="http://training.example:8081//api/QLVB/GetStatus";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetLiveMaterialDetails(String fid) {
        HashMap<String, String> apiParams = new HashMap<>();
        // This method uses the uppercase key "FID", while the course-recording material lookup
        // above sends lowercase "fid".
        apiParams.put("FID", fid);
        String url = "http://training.example:8081//api/QLVB/GetQLVBMaterialDetails";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetLiveQLVBAdd(String fid, String usn, String startTime, String endTime) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("FID", fid);
        // startTime and endTime are passed through as the caller formatted them; no parsing or
        // ordering check is done before they go into the map.
        apiParams.put("USN", usn);
        apiParams.put("startTime", startTime);
        apiParams.put("endTime", endTime);
        String url = "http://training.example:8081//api/QLVB/QLVBAdd";
        return new UrlParamsBean(url, apiParams);
    }


    public static UrlParamsBean MessageBrowse(String usn, String noticeid) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        // The noticeid argument is stored under the camel-case key "noticeId".
        apiParams.put("noticeId", noticeid);
        String url = "http://training.example:8081/api/Notice/CheckIsBrowse";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean GetPhoneCode(String uid, String phone) {
        HashMap<String, String> apiParams = new HashMap<>();
        // GetPhoneCode and PostPhoneVerification send the same uid and phone keys. The second one
        // adds the received "code".
        apiParams.put("uid", uid);
        apiParams.put("phone", phone);
        String url = "http://training.example:8081/api/Login/GetPhoneCode";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean PostPhoneVerification(String uid, String phone, String code) {
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("uid", uid);
        apiParams.put("phone", phone);
        apiParams.put("code", code);
        String url = "http://training.example:8081/api/Login/PostPhoneVerification";
        return new UrlParamsBean(url, apiParams);
    }

    /**
     * 获取保存的服务器地址，不以/结尾时补上/
     */
    public static  String  getSERVER_IP() {
            // Reads the address saved under "server_ip" and passes the built-in address, which
            // already ends in "/", as the fallback value to SPUtil.
            String server= SPUtil.getInstance().getString("server_ip","http://training.example:8081/");
            // The address is written both to Logcat and to standard output. Every server-relative
            // builder calls this method, so each such build produces both lines; Study and Exams
            // log their own line on top.
            Log.d(TAG, "getSERVER_IP()==SERVER_IP is "+server);
        System.out.println("getSERVER_IP==SERVER_IP is "+ server);
        if (server != null && !server.endsWith("/")) {
            server += "/";
        }
        return server;
    }

    public static UrlParamsBean GetLivePushUrl(String id) {
        // Shares the LivePushUrl path with CreatNewLive, which goes through getSERVER_IP() and
        // uploads a cover. This variant sends only "id" to the fixed host.
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("id", id);
        String url = "http://training.example:8081//api/qlvb/LivePushUrl";
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean scsj(String usn, String course_id, String course_item,String endTime, String sumTime, String allTime) {
        // From here on most paths are relative and are joined to getSERVER_IP() only when the bean
        // is built on the return line, so the stored server address at call time decides the host.
        String url = "api/Course/postUploadCourseTime";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        apiParams.put("course_id", course_id);
        apiParams.put("course_item", course_item);
        apiParams.put("endTime", endTime);
        apiParams.put("sumTime", sumTime);
        // All six values, including the two durations sumTime and allTime, are forwarded unchanged
        // as strings.
        apiParams.put("allTime",allTime);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean shanchu(String pan, String AnswerId,String ReplyId) {
        String url = "api/Know/postAnsOrRepDel";
        HashMap<String, String> apiParams = new HashMap<>();
        // All three keys are always put in the map. A null argument still produces an entry whose
        // value is null.
        apiParams.put("AnswerId", AnswerId);
        apiParams.put("pan", pan);
        apiParams.put("ReplyId", ReplyId);

        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean postPubReply(String ReplyUsn, String ReplyDetial, String Answer_Id, String ReplyId, String pan) {
        String url = "api/Know/postPubReply";
        HashMap<String, String> apiParams = new HashMap<>();
        // The reply text, the replier's usn, the answer id, "pan" and the parent ReplyId all
        // travel as separate form keys.
        apiParams.put("ReplyDetial", ReplyDetial);
        apiParams.put("ReplyUsn", ReplyUsn);
        apiParams.put("Answer_Id", Answer_Id);
        apiParams.put("pan", pan);
        apiParams.put("ReplyId", ReplyId);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean zhidaotongzhilist(String usn, String pageIndex) {
        String url = "api/Know/getKnowNotic";
        HashMap<String, String> apiParams = new HashMap<>();
        // Paging is by pageIndex only; no page size is sent for this list.
        apiParams.put("pageIndex", pageIndex);
        apiParams.put("usn", usn);

        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean cunbiji(String usn, String course_id, String NoteDetial) {
        String url = "api/Course/postNote";
        HashMap<String, String> apiParams = new HashMap<>();
        // The note body goes under "NoteDetial" and the course under the capitalised key
        // "Course_Id".
        apiParams.put("NoteDetial", NoteDetial);
        apiParams.put("Course_Id", course_id);
        apiParams.put("usn", usn);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean Course_Getnote(String usn, String course_id) {
        // The two values are written straight into the query string, and the one-argument
        // UrlParamsBean constructor is used. Getnote sends the same two values as a parameter map
        // instead.
        String url = "api/Course/Getnote?usn=" + usn + "&Course_Id=" + course_id;
        return new UrlParamsBean(getSERVER_IP() + url);
    }

    public static UrlParamsBean AskTongji(String nodeid) {
        String url = "api/Questionnaire/GetQuestionStatistics";
        HashMap<String, String> apiParams = new HashMap<>();
        // Only the node id is needed for the questionnaire statistics.
        apiParams.put("nodeid", nodeid);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean AskSubmit(ArrayList<WenJbean<WenJXXBean>> params) {
        String url = "api/Questionnaire/PostSave";
        HashMap<String, String> p = new HashMap<>();
        // Gson serialises the whole list of WenJbean<WenJXXBean> into one JSON array string, sent
        // as the single "answer" parameter; an empty list becomes "[]".
        p.put("answer", new Gson().toJson(params));
        return new UrlParamsBean(getSERVER_IP() + url, p);
    }

    public static UrlParamsBean MessageDetail(String id) {
        String url = "api/Notice/Get";
        HashMap<String, String> apiParams = new HashMap<>();
        // Shares the api/Notice/Get path with MessageList. The two requests differ only in their
        // keys: "id" here, and usn, user_gid, type, pageindex and seachword there.
        apiParams.put("id", id);

        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean MessageList(String usn, String user_gid, String type, String pageIndex, String seachword) {
        String url = "api/Notice/Get";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        apiParams.put("user_gid", user_gid);
        apiParams.put("type", type);
        // The key is lowercase "pageindex" here, while most other list builders use "pageIndex".
        apiParams.put("pageindex", pageIndex);
        apiParams.put("seachword", seachword);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean knowDetail1(String knowId) {
        String url = "api/Know/getQuestionDetial";

        HashMap<String, String> apiParams = new HashMap<>();
        // Sends only "knowId". knowDetail, further down, fetches the answer list for the same id
        // with paging and usn.
        apiParams.put("knowId", knowId);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean Update_img(File imgFile) {
        String url = "api/Personal/postImgUpload";
        HashMap<String, String> apiParams = new HashMap<>();
        // The usn comes from SPUtil with "" as the fallback, not from an argument, so the stored
        // login value decides whose image is uploaded.
        apiParams.put("usn", SPUtil.getInstance().getString("usn", ""));
        UrlParamsBean b = new UrlParamsBean(getSERVER_IP() + url, apiParams);
        // The image is attached under the multipart field "file". Other uploads use "img",
        // "FileData", "courImgNew", "NodeImg", "NodeChangeImg", "NodeVideo" and "fCover", so each
        // field name belongs to its own endpoint.
        b.setFileParam("file", imgFile);
        return b;
    }

    /**
     * 发布问题，有图片时一并上传
     */
    public static UrlParamsBean ImgUpload(String KnowTitle, String KnowDetailed, String str, File imgFile) {
        // A null imgFile selects the text-only path postPubKnowNoImg. Otherwise the ImgUpload path
        // is used and the file goes under "img". Both branches send the same three keys, and the
        // asker's usn is read from SPUtil.
        if (imgFile == null) {
            String url = "api/Know/postPubKnowNoImg";

            HashMap<String, String> apiParams = new HashMap<>();
            apiParams.put("KnowTitle", KnowTitle);
            apiParams.put("KnowDetailed", KnowDetailed);
            apiParams.put("QuestionUsn", SPUtil.getInstance().getString("usn", ""));
            return new UrlParamsBean(getSERVER_IP() + url, apiParams);
        } else {
            String url = "api/Know/ImgUpload";

            HashMap<String, String> apiParams = new HashMap<>();
            apiParams.put("KnowTitle", KnowTitle);
            apiParams.put("KnowDetailed", KnowDetailed);
            apiParams.put("QuestionUsn", SPUtil.getInstance().getString("usn", ""));
            UrlParamsBean b = new UrlParamsBean(getSERVER_IP() + url, apiParams);
            b.setFileParam("img", imgFile);
            return b;
        }

    }

    public static UrlParamsBean TrainKcList(String TrainClassID) {
        String url = "api/trainclass/GetClassCourse";
        HashMap<String, String> apiParams = new HashMap<>();
        // TrainClassID is the only key sent for the class's course list.
        apiParams.put("TrainClassID", TrainClassID);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean qiandao(String url, String TrainClassID, String usn) {
        HashMap<String, String> apiParams = new HashMap<>();
        // TrainClassID must contain "=", and the text after the first "=" is sent. For example,
        // "tcid=12" yields "12", and "a=b=c" yields "b". Without an "=", split returns a single
        // element, so index 1 throws ArrayIndexOutOfBoundsException.
        apiParams.put("TrainClassID", TrainClassID.split("\\=")[1]);
        apiParams.put("Usn", usn);
        // The url argument is used as given, without getSERVER_IP(), so the caller supplies the
        // full address.
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean Newqiandao(String url, String TrainClassID, String Usn, String courseId) {
        HashMap<String, String> apiParams = new HashMap<>();
        // This uses the same "=" split as qiandao, with the same precondition. Here the user goes
        // under "userId" rather than "Usn", and "courseId" is added.
        apiParams.put("TrainClassID", TrainClassID.split("\\=")[1]);
        apiParams.put("courseId", courseId);
        apiParams.put("userId", Usn);
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean tuiban(String trainClassid, String trainuserusn) {
        String url = "api/trainclass/ExitClass";
        HashMap<String, String> apiParams = new HashMap<>();
        // Sends the class id and the trainee's usn to the trainclass controller.
        apiParams.put("TrainClassID", trainClassid);
        apiParams.put("TrainUserUsn", trainuserusn);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean Newtuiban(String trainClassid, String trainuserusn) {
        // Same two keys as tuiban, sent to the NewTrainClass controller instead of trainclass.
        String url = "api/NewTrainClass/ExitClass";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("TrainClassID", trainClassid);
        apiParams.put("TrainUserUsn", trainuserusn);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean PostBaoMing(String trainClassID, String trainuserusn) {
        String url = "api/trainclass/PostBaoMing";
        HashMap<String, String> apiParams = new HashMap<>();
        // The id is parsed as a double and then cast to int, so "12.0" and "12" both become "12",
        // and "12.7" is truncated to "12". A non-numeric string throws NumberFormatException and a
        // null one throws NullPointerException, before any bean is built.
        apiParams.put("trainClassID", "" + (int) Double.parseDouble(trainClassID));
        apiParams.put("TrainUserUsn", trainuserusn);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean NewPostBaoMing(String trainClassID, String trainuserusn) {
        String url = "api/NewTrainClass/PostBaoMing";
        HashMap<String, String> apiParams = new HashMap<>();
        // Same numeric normalisation and failure cases as PostBaoMing, sent against the
        // NewTrainClass path.
        apiParams.put("trainClassID", "" + (int) Double.parseDouble(trainClassID));
        apiParams.put("TrainUserUsn", trainuserusn);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean GetYiZuoDa(String usn, String nodeid) {
        String url = "api/Questionnaire/GetQues";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        // Concatenating with "" leaves a string unchanged, but a null nodeid becomes the
        // four-character text "null" rather than a null map value.
        apiParams.put("nodeid", "" + nodeid);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean PostAnswer(String knowId, String AnswerDetailed, File imgPath) {
        // This mirrors ImgUpload with the test reversed. A non-null file goes to PostAnswer under
        // "img", and null goes to postPubAnswerNoImg. The answerer's usn comes from SPUtil in both
        // branches.
        if (imgPath != null) {
            String url = "api/Know/PostAnswer";
            HashMap<String, String> apiParams = new HashMap<>();
            apiParams.put("Know_Id", knowId);
            apiParams.put("AnswerDetailed", AnswerDetailed);
            apiParams.put("AnswerUsn", SPUtil.getInstance().getString("usn", ""));
            UrlParamsBean b = new UrlParamsBean(getSERVER_IP() + url, apiParams);
            b.setFileParam("img", imgPath);
            return b;
        } else {
            String url = "api/Know/postPubAnswerNoImg";
            HashMap<String, String> apiParams = new HashMap<>();
            apiParams.put("Know_Id", knowId);
            apiParams.put("AnswerDetailed", AnswerDetailed);
            apiParams.put("AnswerUsn", SPUtil.getInstance().getString("usn", ""));

            return new UrlParamsBean(getSERVER_IP() + url, apiParams);
        }
    }

    public static UrlParamsBean postAdoptDel(String AnswertId) {
        String url = "api/Know/postAdoptDel";

        HashMap<String, String> apiParams = new HashMap<>();
        // The answer id is sent under the key "AnswertId", spelled as it stands.
        apiParams.put("AnswertId", AnswertId);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean postAdopt(String AnswertId, String KnowId) {
        String url = "api/Know/postAdopt";

        HashMap<String, String> apiParams = new HashMap<>();
        // Adopting needs both the answer id and the question id; postAdoptDel above sends only the
        // answer id.
        apiParams.put("AnswertId", AnswertId);
        apiParams.put("KnowId", KnowId);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean postPubZan(String AnswerId) {
        String url = "api/Know/postPubZan";

        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("AnswerId", AnswerId);
        // The liker's usn is read from SPUtil and sent as "ZambiaUsn" rather than being passed in.
        apiParams.put("ZambiaUsn", SPUtil.getInstance().getString("usn", ""));
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean knowDetail(String knowId, int pageIndex) {
        String url = getSERVER_IP() + "/api/Know/getAnswerList";

        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("knowId", knowId);
        // pageIndex is an int here and becomes text by concatenation, so 2 is sent as "2". The usn
        // is taken from SPUtil.
        apiParams.put("pageIndex", pageIndex + "");
        apiParams.put("usn", SPUtil.getInstance().getString("usn", ""));
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean getReplyByAnswerId(String answerId, int pageIndex) {
        String url = getSERVER_IP() + "/api/Know/getReplyByAnswerId";

        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("AnswerId", answerId);
        // The int page index is converted the same way as in knowDetail, and the usn again comes
        // from SPUtil.
        apiParams.put("pageIndex", pageIndex + "");
        apiParams.put("usn", SPUtil.getInstance().getString("usn", ""));
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean knowList(String orMy, String pageIndex, String seachWd) {
        String url = "api/Know/getKnowList";

        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("pageIndex", pageIndex);
        // The caller does not pass the usn; the stored value is used, or "" if none is saved.
        apiParams.put("usn", SPUtil.getInstance().getString("usn", ""));
        apiParams.put("seachWd", seachWd);
        apiParams.put("orMy", orMy);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean AskList(String pageIndex, String usn, String seachWord) {
        String url = "api/Questionnaire/GetAllQues";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("pageIndex", pageIndex);
        // The questionnaire list sends "seachWord", while the Know and train lists send "seachWd".
        apiParams.put("usn", usn);
        apiParams.put("seachWord", seachWord);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean ResDetial(String id) {
        String url = "api/resource/Get";
        HashMap<String, String> apiParams = new HashMap<>();
        // ResDetial and ResourcesList share api/resource/Get. This one sends "id", and the list
        // sends pageIndex and seachWord.
        apiParams.put("id", id);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean ResourcesList(String pageIndex, String seachWord) {
        String url = "api/resource/Get";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("pageIndex", pageIndex);
        apiParams.put("seachWord", seachWord);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean Examend(ExamZfBean ex) {
        String url = "api/Exams/postAllScore";
        HashMap<String, String> p = new HashMap<>();
        // The whole ExamZfBean is serialised by Gson into a single JSON object string under the
        // key "count".
        p.put("count", new Gson().toJson(ex));
        return new UrlParamsBean(getSERVER_IP() + url, p);
    }

    public static UrlParamsBean Examsczf(ArrayList<ExamResultBean> params) {
        String url = "api/Exams/post";
        HashMap<String, String> p = new HashMap<>();
        // Gson turns the ExamResultBean list into a JSON array string under "answer". AskSubmit
        // uses the same key on a different path.
        p.put("answer", new Gson().toJson(params));
        return new UrlParamsBean(getSERVER_IP() + url, p);
    }

    public static UrlParamsBean Examsstart(String renId, String id) {
        String url = "api/Exams/Get";
        HashMap<String, String> apiParams = new HashMap<>();
        // Examsstart, both ExamsDetial overloads and Exams all target api/Exams/Get. They differ
        // only in the keys they send: renid+id, type+id+renid, uid+id, and
        // uid+pageIndex+seachWord.
        apiParams.put("renid", renId);
        apiParams.put("id", id);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean ExamsDetial(String type, String id, String renid) {
        String url = "api/Exams/Get";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("type", type);
        apiParams.put("id", id);
        apiParams.put("renid", renid);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }


        /**
         * Java chooses this overload for two String arguments and the other one for three. The
         * argument count alone decides between sending "uid" and sending "type" and "renid".
         */
        public static UrlParamsBean ExamsDetial (String uid, String id){
            String url = "api/Exams/Get";
            HashMap<String, String> apiParams = new HashMap<>();
            apiParams.put("uid", uid);
            apiParams.put("id", id);

            return new UrlParamsBean(getSERVER_IP() + url, apiParams);
        }



    public static UrlParamsBean TrainDetail(String tcid) {
        String url = "api/trainclass/GetTrainClassDetail";
        HashMap<String, String> apiParams = new HashMap<>();
        // The class id travels as "tcid" for the trainclass controller.
        apiParams.put("tcid", tcid);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean NewTrainDetail(String tcid) {
        String url = "api/NewTrainClass/GetTrainClassDetail";

        HashMap<String, String> apiParams = new HashMap<>();
        // Same "tcid" key as TrainDetail, sent to the NewTrainClass controller.
        apiParams.put("tcid", tcid);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean TrainList(String orMy, String usn, String pageIndex, String seachWd) {
        String url = "api/trainclass/getTrainList";

        HashMap<String, String> apiParams = new HashMap<>();
        // orMy is forwarded as given alongside usn, paging and the search word.
        apiParams.put("orMy", orMy);
        apiParams.put("usn", usn);
        apiParams.put("pageIndex", pageIndex);
        apiParams.put("seachWd", seachWd);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }


    public static UrlParamsBean NewGetBannerList() {
        String url = "api/ScrollImage/GetScrollImage";

        HashMap<String, String> apiParams = new HashMap<>();
        // An empty map is still passed, so the bean has a parameter map even though this endpoint
        // takes no arguments. GetScoreRule, NewLiveList and StudyType do the same.
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean NewTrainList(String orMy, String usn, String pageIndex, String seachWd) {
        String url = "api/NewTrainClass/getTrainList";
        HashMap<String, String> apiParams = new HashMap<>();
        // Same four keys as TrainList, sent to the NewTrainClass controller.
        apiParams.put("orMy", orMy);
        apiParams.put("usn", usn);
        apiParams.put("pageIndex", pageIndex);
        apiParams.put("seachWd", seachWd);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean StudyFragment(String pageIndex, String usn) {
        // StudyFragment and Study both hit getAllCourse. Study also sends "typeid", and sends its
        // search text under "seachWd".
        String url = "api/Course/getAllCourse";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("pageIndex", pageIndex);
        apiParams.put("usn", usn);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }
    public static UrlParamsBean Study   (String pageIndex, String usn,String typeid, String seachWord) {
        // The full URL is built first so it can be logged before the map is filled.
        String url = getSERVER_IP() + "api/Course/getAllCourse";
        Log.d(TAG, "Study==url is "+url);
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("pageIndex", pageIndex);
        apiParams.put("usn", usn);
        apiParams.put("typeid", typeid);
        apiParams.put("seachWd", seachWord);
        return new UrlParamsBean(url, apiParams);
    }
    public static UrlParamsBean StudyType() {
        String url = getSERVER_IP() + "api/Course/GetCourseType";
        // This log line reuses the "Study==" prefix, so Logcat lines from Study and StudyType look
        // alike.
        Log.d(TAG, "Study==url is "+url);
        HashMap<String, String> apiParams = new HashMap<>();

        return new UrlParamsBean(url, apiParams);
    }



    public static UrlParamsBean Exams(String uid, String pageIndex, String seachWord) {
        String url = getSERVER_IP() + "api/Exams/Get";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("uid", uid);
        apiParams.put("pageIndex", pageIndex);
        apiParams.put("seachWord", seachWord);
        // The URL and the uid are logged on every build of the exam list request.
        Log.d(TAG, "UrlParamsBean Exams==url is "+url+",uid is "+uid);
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean NewGuideShareList(String pageIndex, String usn) {
        // NewGuideShareList and NewGuideNotShareList take the same two arguments and differ only
        // in path, which picks shared or not-shared courses.
        String url = "api/Course/getYesShareCourseByUsn";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("pageIndex", pageIndex);
        apiParams.put("usn", usn);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean NewGuideNotShareList(String pageIndex, String usn) {
        String url = "api/Course/getNotShareCourseByUsn";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("pageIndex", pageIndex);
        apiParams.put("usn", usn);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean CreatNewCourse(String CourseName, String Description, String ShareName, String regManNM, File file) {
        // The cover goes as multipart field "FileData" along with four text fields. Afterwards the
        // bean's params field is logged at error level, after setFileParam has run.
        String url = "api/Course/PostShareCourse";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("CourseName", CourseName);
        apiParams.put("Description", Description);
        apiParams.put("ShareName", ShareName);
        apiParams.put("RegManNM", regManNM);
        UrlParamsBean b = new UrlParamsBean(getSERVER_IP() + url, apiParams);
        b.setFileParam("FileData", file);
        Log.e("新建课程提交数据", b.params.toString());
        return b;

    }

    public static UrlParamsBean ChangeNewCourse(String CourseID, String CourseName, String Description, File file) {
        // With an image, the file goes under "courImgNew" and RegManNM is not sent.
        // ChangeNewCourseNoImg uses a separate path and does send RegManNM.
        String url = "api/Course/PostUpdateShareCourse";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("CourseID", CourseID);
        apiParams.put("CourseName", CourseName);
        apiParams.put("Description", Description);
        UrlParamsBean b = new UrlParamsBean(getSERVER_IP() + url, apiParams);
        b.setFileParam("courImgNew", file);
        return b;
    }

    public static UrlParamsBean ChangeNewCourseNoImg(String CourseID, String CourseName, String Description,String regManNM) {
        String url = "api/Course/PostUpdateShareCourseNoImg";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("CourseID", CourseID);
        apiParams.put("CourseName", CourseName);
        apiParams.put("Description", Description);
        apiParams.put("RegManNM",regManNM);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }


    public static UrlParamsBean NewGuideNodeList(String courseid) {
        // Node lists are fetched by course id, and single nodes by NewGuideGetNodeByID.
        String url = "api/Course/getShareCourseNodeByCourseId";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("courseid", courseid);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean DeleteNewNode(String Id) {
        String url = "api/Course/ShareDeleteCourseNode";
        HashMap<String, String> apiParams = new HashMap<>();
        // DeleteNewNode removes one node by "Id". The two course-delete builders below send
        // "CourseId" to different paths, ShareDeleteCourse and ShareDeleteCourseRel.
        apiParams.put("Id", Id);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean DeleteNewCourse(String CourseId) {
        String url = "api/Course/ShareDeleteCourse";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("CourseId", CourseId);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean DeleteNewCourseNotPublic(String CourseId) {
        String url = "api/Course/ShareDeleteCourseRel";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("CourseId", CourseId);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean uploadAllCourse(String CourseIDList, String RegManNM) {
        String url = "api/Course/postRelease";
        HashMap<String, String> apiParams = new HashMap<>();
        // CourseIDList is a single string, so the caller joins the ids before the call; no
        // splitting happens here.
        apiParams.put("CourseIDList", CourseIDList);
        apiParams.put("RegManNM", RegManNM);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean ChangeNodeOrder(String NodeIdList) {
        String url = "api/Course/MoveNode";
        HashMap<String, String> apiParams = new HashMap<>();
        // The whole new node order travels as one NodeIdList string, and no splitting or
        // validation happens before it is sent.
        apiParams.put("NodeIdList", NodeIdList);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean CreateNewTextNode(String NodeName, String NodeType, String CourseId, String Order, String Text) {
        // Text nodes carry their body in the "Text" field instead of a file. Photo and video nodes
        // go to ShareCourseNode with an attached file.
        String url = "api/Course/ShareCourseTxT";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("NodeName", NodeName);
        apiParams.put("NodeType", NodeType);
        apiParams.put("CourseId", CourseId);
        apiParams.put("Order", Order);
        apiParams.put("Text", Text);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean ChangeNewTextNode(String NodeName, String CourseId, String Id, String Text) {
        String url = "api/Course/ShareUpdateCourseTxT";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("NodeName", NodeName);
        // Updating a text node identifies it by "Id" and keeps the course id; no NodeType or Order
        // is sent on update.
        apiParams.put("CourseId", CourseId);
        apiParams.put("Id", Id);
        apiParams.put("Text", Text);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean CreatNewPhotoNode(String NodeName, String NodeType, String CourseId, String Order, File file) {
        // Shares the ShareCourseNode path with CreatNewVideoNode. Only the file field name
        // differs, "NodeImg" here and "NodeVideo" there, along with whatever NodeType the caller
        // passes.
        String url = "api/Course/ShareCourseNode";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("NodeName", NodeName);
        apiParams.put("NodeType", NodeType);
        apiParams.put("CourseId", CourseId);
        apiParams.put("Order", Order);
        UrlParamsBean b = new UrlParamsBean(getSERVER_IP() + url, apiParams);
        b.setFileParam("NodeImg", file);
        Log.e("图片上传数据", b.params.toString());
        return b;
    }

    public static UrlParamsBean ChangeNewPhototNodeNoImgOrMedia(String CourseId, String Id, String NodeName) {
        // Renaming a node without a new file uses this separate path. ChangeNewPhotoOrMediatNode
        // is the variant that attaches the file as "NodeChangeImg".
        String url = "api/Course/ShareUpdateCourseNodeNoImgAndMedia";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("CourseId", CourseId);
        apiParams.put("Id", Id);
        apiParams.put("NodeName", NodeName);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean ChangeNewPhotoOrMediatNode(String NodeName, String CourseId, String Id, File file) {
        String url = "api/Course/ShareUpdateCourseNode";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("NodeName", NodeName);
        apiParams.put("CourseId", CourseId);
        apiParams.put("Id", Id);
        UrlParamsBean b = new UrlParamsBean(getSERVER_IP() + url, apiParams);
        b.setFileParam("NodeChangeImg", file);
        return b;
    }

    public static UrlParamsBean NewGuideGetNodeByID(String nodeid) {
        String url = "api/Course/getShareCourseNodeByNodeId";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("nodeid", nodeid);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean CreatNewVideoNode(String NodeName, String NodeType, String CourseId, String Order, File file) {
        String url = "api/Course/ShareCourseNode";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("NodeName", NodeName);
        apiParams.put("NodeType", NodeType);
        apiParams.put("CourseId", CourseId);
        apiParams.put("Order", Order);
        UrlParamsBean b = new UrlParamsBean(getSERVER_IP() + url, apiParams);
        b.setFileParam("NodeVideo", file);
        return b;
    }


    /**
     * 获取积分来源
     */
    public static UrlParamsBean GetScoreSource(String usn, String pageSize, String pageIndex) {
        // Same GetIntegralDetails path as GetScoreInfoDetail, but the host comes from
        // getSERVER_IP() and paging uses lowercase "pagesize" and "pageindex".
        String url ="api/Integral/GetIntegralDetails";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        apiParams.put("pagesize", pageSize);
        apiParams.put("pageindex", pageIndex);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    /**
     * 积分消耗记录
     */
    public static UrlParamsBean GetScoreConsume(String usn, String pageSize, String pageIndex) {
        // Takes the same three arguments and uses the same key names as GetScoreSource, pointed at
        // the consumption record path.
        String url ="api/Integral/GetIntegralConsume";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        apiParams.put("pagesize", pageSize);
        apiParams.put("pageindex", pageIndex);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    /**
     * 积分细则
     */
    public static UrlParamsBean GetScoreRule() {
        String url="api/Integral/GetIntegralGuize";
        HashMap<String, String> apiParams = new HashMap<>();
        return new UrlParamsBean(getSERVER_IP()+url, apiParams);
    }


    public static UrlParamsBean NewLiveList() {
        String url="api/QLVB/GetLiveList";
        HashMap<String, String> apiParams = new HashMap<>();
        return new UrlParamsBean(getSERVER_IP()+url, apiParams);
    }




    public static UrlParamsBean CreatNewLive(String fTitle, String fUserUsn, File fCover) {
        // Uses the same LivePushUrl path as GetLivePushUrl, but through getSERVER_IP(). It sends
        // title and usn as text and the cover image as multipart field "fCover".
        String url = "api/QLVB/LivePushUrl";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("fTitle", fTitle);
        apiParams.put("fUserUsn", fUserUsn);
        UrlParamsBean b = new UrlParamsBean(getSERVER_IP() + url, apiParams);
        b.setFileParam("fCover",fCover);
        return b;
    }

    public static UrlParamsBean Login(String name, String password) {
        // Only the URL is logged; the name and password stay in the map and are not written to the
        // log here.
        String url = getSERVER_IP() + "api/Login/POST";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("name", name);
        apiParams.put("password", password);
        Log.d(TAG, "UrlParamsBean==url is " + url);
        return new UrlParamsBean(url, apiParams);
    }

    public static UrlParamsBean Common_Mobile_Send(String phoneNo, String checkType) {

        String url = "/common/mobile/send";
        HashMap<String, String> apiParams = new HashMap<>();
        // Both values are forwarded unchanged under "phoneNo" and "checkType".
        apiParams.put("phoneNo", phoneNo);
        apiParams.put("checkType", checkType);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }




    public static UrlParamsBean otherShare(String checkedUserId, String startNum, String limit) {
        String url = "/user/detail/shares/";
        HashMap<String, String> apiParams = new HashMap<>();
        // Paging here uses "startNum" and "limit" rather than a page index.
        apiParams.put("checkedUserId", checkedUserId);
        apiParams.put("startNum", startNum);
        apiParams.put("limit", limit);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }
    public static UrlParamsBean xx() {
        String url = "/xx";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("", "");
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean deskDetailAPI(String id,String usn){
        String url = "api/Course/getCourse";
        HashMap<String, String> apiParams = new HashMap<>();
        // The course detail request sends the course id together with the user's usn.
        apiParams.put("id", id);
        apiParams.put("usn", usn);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean ChangePSWAPI(String uid,String oldpwd,String newpwd){
        String url = "api/Personal/postchangePassword";
        HashMap<String, String> apiParams = new HashMap<>();
        // Both passwords go into the map as given, next to uid; nothing here compares them.
        apiParams.put("uid", uid);
        apiParams.put("oldpwd", oldpwd);
        apiParams.put("newpwd", newpwd);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean GetTokenAPI(String userId,String name,String portraitUri){
        String url = "api/GroupChat/GetToken";
        HashMap<String, String> apiParams = new HashMap<>();
        // userId, name and portraitUri are forwarded as plain strings to request a group-chat
        // token.
        apiParams.put("userId", userId);
        apiParams.put("name", name);
        apiParams.put("portraitUri", portraitUri);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean Getnote(String usn,String Course_Id){
        String url = "api/Course/Getnote";
        // Same request as Course_Getnote, but with the two values in the parameter map rather than
        // written into the URL.
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        apiParams.put("Course_Id", Course_Id);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean postallowEntry(String usn,String cid,String ugid){
        String url = "api/Course/postallowEntry";
        HashMap<String, String> apiParams = new HashMap<>();
        // Sends usn, the course id as "cid" and the user group as "ugid".
        apiParams.put("usn", usn);
        apiParams.put("cid", cid);
        apiParams.put("ugid", ugid);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

    public static UrlParamsBean ChangeFen(String usn,String Course_Id){
        // This two-argument overload goes to api/Course/ChangeFen. The one-argument ChangeFen
        // below targets api/Know/postHaveRead, so the number of arguments alone decides the
        // endpoint.
        String url = "api/Course/ChangeFen";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("usn", usn);
        apiParams.put("Course_Id", Course_Id);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }
    /***
     * 标记为已读
     * @param Id
     */
    public static UrlParamsBean ChangeFen(String Id){
        // Sends only "Id" to the Know read-marking path; no usn is added.
        String url = "api/Know/postHaveRead";
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("Id", Id);
        return new UrlParamsBean(getSERVER_IP() + url, apiParams);
    }

}
