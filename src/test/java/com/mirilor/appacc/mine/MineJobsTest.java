/*
 * Covers the personal hub and the screens it leads to: hub counts, learning records, settings,
 * about, messages and notices, my-page details and month hours. Most tests first seed the user
 * with signInInGroup and read the expected values straight from the server with server or post.
 * They then build the screen with Robolectric and poll with waitUntil until the asynchronous load
 * shows the same values. Clicks are checked through the shadow's next started intent, or through
 * follow when the next screen itself must be inspected. The password test changes server state and
 * undoes it in a finally block.
 */
package com.mirilor.appacc.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.course.CourseDetailTest;
import com.mirilor.appacc.exam.ExamOldDetailTest;
import com.mirilor.appacc.mvp.view.activity.AboutCompanyActivity;
import com.mirilor.appacc.mvp.view.activity.BaikeActivity;
import com.mirilor.appacc.mvp.view.activity.ChangePSWActivity;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.mirilor.appacc.mvp.view.activity.KnowActivity;
import com.mirilor.appacc.mvp.view.activity.LaunchActivity;
import com.mirilor.appacc.mvp.view.activity.LoginActivity;
import com.mirilor.appacc.mvp.view.activity.MessageActivity;
import com.mirilor.appacc.mvp.view.activity.MessageDetail;
import com.mirilor.appacc.mvp.view.activity.MineActivity;
import com.mirilor.appacc.mvp.view.activity.MineScoreReportActivity;
import com.mirilor.appacc.mvp.view.activity.MineSetActivity;
import com.mirilor.appacc.mvp.view.activity.NoticeDetailActivity;
import com.mirilor.appacc.mvp.view.activity.StudyPathActivity;
import com.mirilor.appacc.mvp.view.activity.TrainListActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import static com.mirilor.appacc.TestHelpers.served;
import static com.mirilor.appacc.TestHelpers.field;
import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.allTexts;
import static com.mirilor.appacc.TestHelpers.fillPasswords;
import static com.mirilor.appacc.TestHelpers.post;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends AppTestBase {

    /** From the TAS tab's avatar, the hub shows the server's points, study time and notice counts, and each row opens its screen. */
    @Test
    public void mineHubShowsProfileAndCountsAndOpensEachRow() throws Exception {
        // Group id 11 is stored so the app's requests carry it, matching the group_id in the
        // getPerson query below.
        signInInGroup("zhangsan", "1001", "11");
        // defaultItem 4 opens HomeActivity on the tab whose avatar leads to MineActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("defaultItem", 4);
        Activity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home.findViewById(R.id.img_userimg).performClick();
        Activity mine = follow(home);
        assertEquals(MineActivity.class, mine.getClass());

        JsonObject person = server("api/Personal/getPerson?usn=1001&group_id=11").getAsJsonObject("messagemodel");
        // GetUnreadTotalCount answers a comma-separated string: index 0 is compared with
        // user_notice, and index 1 with the badge.
        String[] counts = server("api/Notice/GetUnreadTotalCount?usn=1001").get("messagemodel").getAsString().split(",");
        // Polls until both the score and the notice count match the server's values.
        waitUntil(() -> text(mine, R.id.user_score).equals(person.get("IntegralScore").getAsString())
                && text(mine, R.id.user_notice).equals(counts[0]));
        assertEquals(person.get("StuDuration").getAsString(), text(mine, R.id.user_studytime));
        // The name shown comes from signInInGroup, which maps zhangsan to 张三, and the job-number
        // line prefixes the uid.
        assertEquals("张三", text(mine, R.id.user_name));
        assertEquals("职编号: zhangsan", text(mine, R.id.text_product_mine));
        int unread = Integer.parseInt(counts[1]);
        // The expected badge text follows this rule: 0 unread gives an empty badge, 1 to 9 show
        // the digits, and 10 or more show 9+. For example, counts[1] = 12 expects "9+".
        assertEquals(unread == 0 ? "" : unread > 9 ? "9+" : counts[1], ((TextView) field(mine, "qBadgeView")).getText().toString());

        // The rows are expected two levels below a ScrollView, so the whole set of rows can
        // scroll.
        assertTrue(mine.findViewById(R.id.train_reline).getParent().getParent() instanceof android.widget.ScrollView);
        int[] rows = {R.id.ques_reline, R.id.baike_reline, R.id.path_reline, R.id.train_reline, R.id.score_rl, R.id.set_reline, R.id.about_reline, R.id.notice_rl};
        Class<?>[] screens = {KnowActivity.class, BaikeActivity.class, StudyPathActivity.class, TrainListActivity.class, MineScoreReportActivity.class,
                MineSetActivity.class, AboutCompanyActivity.class, MessageActivity.class};
        // rows and screens are parallel arrays, so row k must start screens[k].
        // getNextStartedActivity consumes the intent, so each iteration checks only the launch
        // from its own click.
        for (int k = 0; k < rows.length; k++) {
            mine.findViewById(rows[k]).performClick();
            assertEquals(screens[k].getName(), Shadows.shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The learning records are the server's records for the user; a row opens its course. */
    @Test
    public void learningRecordsListTheUsersCoursesAndOpenOne() throws Exception {
        signInInGroup("zhangsan", "1001", "11");
        // Page 1 with an empty keyword gives the expected records; only the first one is checked
        // field by field.
        JsonArray records = server("api/Personal/GetLearningRecords?usn=1001&pageIndex=1&keyword=").getAsJsonArray("messagemodel");
        JsonObject first = records.get(0).getAsJsonObject();
        Activity report = Robolectric.buildActivity(MineScoreReportActivity.class).setup().get();
        RecyclerView list = report.findViewById(R.id.listView_score);
        // rows lays the list out tall enough that the first record's row is bound and its texts
        // can be read.
        waitUntil(() -> rows(list).contains(first.get("COURSE_NAME").getAsString()));
        // The expected status line joins BROWSE_PERCENT and TrainingResult with two spaces after
        // the 状态: prefix.
        assertTrue(rows(list).contains("状态: " + first.get("BROWSE_PERCENT").getAsString() + "  " + first.get("TrainingResult").getAsString()));
        assertTrue(rows(list).contains("考试:--"));   // a course with no exam result
        // The adapter must hold exactly one row per server record.
        assertEquals(records.size(), list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = Shadows.shadowOf(report).getNextStartedActivity();
        assertEquals(DeskDetailNewActivity.class.getName(), course.getComponent().getClassName());
        // Row 0 opens DeskDetailNewActivity and passes the record's COURSE_ID as the ID extra.
        assertEquals(first.get("COURSE_ID").getAsString(), course.getStringExtra("ID"));
    }

    /** Autoplay switch, cache clearing, password change (refusals, then success to login) and logout. */
    @Test
    public void settingsSwitchClearChangePasswordAndLogout() throws Exception {
        signInInGroup("sunqi", "1005", "12");
        SPUtil.getInstance().putString("autoPlayVideo", "1");
        Activity set = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        set.findViewById(R.id.default_img).performClick();
        // Starting from 1, each click on the switch flips autoPlayVideo between 1 and 0, so the
        // second click brings it back to 1.
        assertEquals("0", SPUtil.getInstance().getString("autoPlayVideo", ""));
        set.findViewById(R.id.default_img).performClick();
        assertEquals("1", SPUtil.getInstance().getString("autoPlayVideo", ""));

        // Creates an empty file in sunqi's download cache directory, as UserJsonService reports
        // it, so clearing has something to remove.
        File cached = new File(new com.mirilor.appacc.utils.service.UserJsonService(set).getDownFileCachDir("sunqi"), "a.pdf");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        set.findViewById(R.id.clean_reline).performClick();
        assertFalse(cached.exists());
        // The file is gone right after the click, but the completion toast is only expected after
        // idling 2100 ms.
        idle(2100);
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.pw_reline).performClick();
        Activity psw = follow(set);
        assertEquals(ChangePSWActivity.class, psw.getClass());
        assertEquals("重置密码", text(psw, R.id.title_name));
        // fillPasswords takes the old, new and confirm values. A confirm that differs from the new
        // value is asserted straight away, with no waitUntil.
        fillPasswords(psw, "000000", "654321", "654320");
        assertEquals("两次输入的新密码不同", ShadowToast.getTextOfLatestToast());
        fillPasswords(psw, "000000", "654321", "654321");
        // Matching new values with the wrong old value 000000 are refused by the server, hence the
        // wait for the toast.
        waitUntil(() -> "身份证号后6位错误".equals(ShadowToast.getTextOfLatestToast()));
        try {
            // 055678 is the accepted old value. After success, the app clears uid, goes to
            // LoginActivity, and the server accepts 654321 (message 1).
            fillPasswords(psw, "055678", "654321", "654321");
            waitUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(psw).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", SPUtil.getInstance().getString("uid", ""));
            assertEquals(1, post("api/Login/UserLogin", "uid=sunqi&password=654321").get("message").getAsInt());
        } finally {
            // the seeded password is put back for other tests in this JVM
            post("api/Personal/postchangePassword", "uid=sunqi&oldpwd=055678&newpwd=123456");
        }

        // Signs in again because the successful password change cleared uid.
        signInInGroup("sunqi", "1005", "12");
        set.findViewById(R.id.set_module_text).performClick();
        // Logout needs the second-confirm button inside the popup. It starts LaunchActivity,
        // finishes the settings screen and clears usn.
        popup().getContentView().findViewById(R.id.text_second_confirm).performClick();
        Intent launch = Shadows.shadowOf(set).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(set.isFinishing());
        assertEquals("", SPUtil.getInstance().getString("usn", ""));
    }

    /** About shows the installed version. */
    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        Activity about = Robolectric.buildActivity(AboutCompanyActivity.class).setup().get();
        // The expected version comes from the PackageManager, so the check holds for whatever
        // versionName the build sets; the screen prefixes it with "V:".
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("V:" + version, text(about, R.id.version_num));
    }

    /** The messages screen lists the user's notices; one opens in MessageDetail; the notice detail marks it read. */
    @Test
    public void messagesListTheUsersNoticesAndDetailsShowThem() throws Exception {
        signInInGroup("sunqi", "1005", "12");
        // The expected notices are type 1, page 1, with an empty search word, for usn 1005 in
        // group 12.
        JsonArray notices = server("api/Notice/Get?usn=1005&user_gid=12&type=1&pageindex=1&seachword=").getAsJsonArray("messagemodel");
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_system_fragment);
        // Waits on the row count first, then reads the row texts once and checks that every server
        // title is among them.
        waitUntil(() -> list.getAdapter().getItemCount() == notices.size());
        List<String> shown = rows(list);
        for (JsonElement n : notices) assertTrue(shown.contains(n.getAsJsonObject().get("title").getAsString()));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = follow(messages);
        assertEquals(MessageDetail.class, detail.getClass());
        String html = notices.get(0).getAsJsonObject().get("detailed").getAsString();
        // The WebView is found by type under the decor view. While loadDataWithBaseURL has not
        // run, the shadow's value is null and the wait retries. The wait ends once the loaded data
        // equals the first notice's detailed HTML.
        waitUntil(() -> html.equals(Shadows.shadowOf((android.webkit.WebView) find(detail.getWindow().getDecorView(), android.webkit.WebView.class))
                .getLastLoadDataWithBaseURL() == null ? null : Shadows.shadowOf((android.webkit.WebView) find(detail.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadDataWithBaseURL().data));

        int unread = Integer.parseInt(server("api/Notice/GetUnreadTotalCount?usn=1005").get("messagemodel").getAsString().split(",")[1]);
        String id = "2";
        JsonObject notice = server("api/Notice/Get?id=" + id).getAsJsonObject("messagemodel");
        // Notice 2 counts as unread when readBy lacks ",1005,". The surrounding commas keep an id
        // such as 11005 from matching.
        boolean wasUnread = !notice.get("readBy").getAsString().contains(",1005,");
        Activity noticeDetail = Robolectric.buildActivity(NoticeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class).putExtra("id", id)).setup().get();
        waitUntil(() -> texts(noticeDetail).contains(notice.get("title").getAsString()));
        assertTrue(texts(noticeDetail).contains("发布人:" + notice.get("UserName").getAsString()));
        int after = Integer.parseInt(server("api/Notice/GetUnreadTotalCount?usn=1005").get("messagemodel").getAsString().split(",")[1]);
        // Opening the notice detail marks it read. The unread total drops by one only if the
        // notice was unread (for example, 3 becomes 2); otherwise it stays the same.
        assertEquals(wasUnread ? unread - 1 : unread, after);

        // its two attachments: a document is downloaded for the document viewer, an image goes to the image viewer
        String[] urls = notice.get("URL").getAsString().split(";");
        // URL holds two attachment addresses separated by ";". The first opens the document
        // viewer.
        noticeDetail.findViewById(R.id.text_notice_detail_enclosure_one).performClick();
        // next polls because the attachment is downloaded before the viewer is started.
        Intent viewer = next(noticeDetail);
        assertEquals(com.mirilor.appacc.mvp.view.activity.FileSeeActivity.class.getName(), viewer.getComponent().getClassName());
        // Scanner with the \A delimiter reads the whole response as one token; the file at
        // FilePath must equal it byte for byte as UTF-8 text.
        String served = new Scanner(new URL(urls[0]).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertEquals(served, new String(java.nio.file.Files.readAllBytes(new File(viewer.getStringExtra("FilePath")).toPath()), StandardCharsets.UTF_8));
        noticeDetail.findViewById(R.id.text_notice_detail_enclosure_two).performClick();
        Intent image = next(noticeDetail);
        assertEquals(com.mirilor.appacc.mvp.view.activity.ImageBrowseActivity.class.getName(), image.getComponent().getClassName());
        // The image is not downloaded: ImageBrowseActivity gets the URL itself as a one-element
        // imageList.
        assertEquals(java.util.Collections.singletonList(urls[1]), image.getStringArrayListExtra("imageList"));
        assertTrue(served(urls[1]));   // an image the stand-in serves
    }

    /** The my-page screens: user info with the teacher report, the three resume tabs and the points detail, from the server's data. */
    @Test
    public void myPageScreensShowTheUsersInfoResumesAndPoints() throws Exception {
        signInInGroup("sunqi", "1005", "12");
        // finishAttempt records score 88 for user 1005 on exam 2, which the resume's training row
        // later shows as 成绩:88.
        ExamOldDetailTest.finishAttempt("1005", "2", "88");   // the exam of sunqi's class 1
        String person = server("api/Personal/getPerson?usn=1005&group_id=12").toString();
        // Gson needs the TypeToken to keep the generic CodeData<UserInfoHome> type; its
        // messagemodel is passed as the userInfoBean extra.
        com.mirilor.appacc.bean.UserInfoHome bean = new com.google.gson.Gson().<com.mirilor.appacc.bean.CodeData<com.mirilor.appacc.bean.UserInfoHome>>fromJson(person,
                new com.google.gson.reflect.TypeToken<com.mirilor.appacc.bean.CodeData<com.mirilor.appacc.bean.UserInfoHome>>() {}.getType()).getMessagemodel();
        Activity info = Robolectric.buildActivity(com.mirilor.appacc.mvp.view.activity.NewUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.mirilor.appacc.mvp.view.activity.NewUserInfoActivity.class).putExtra("userInfoBean", bean)).setup().get();
        // These literals are the expected values of sunqi's seeded profile, including two skill
        // ratings.
        assertTrue(texts(info).containsAll(java.util.Arrays.asList("孙七", "大区", "服务一部", "2019-07-01", "sunqi@example.com", "挖掘机:2星", "挖掘机:3星")));
        com.mirilor.appacc.mvp.view.fragment.HomeMyFragment my = new com.mirilor.appacc.mvp.view.fragment.HomeMyFragment();
        ((android.support.v4.app.FragmentActivity) info).getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        // month_tv must show the bean's current-month hours, the same value the server returned.
        waitUntil(() -> ((TextView) my.getView().findViewById(R.id.month_tv)).getText().toString().equals(bean.getUser_CurrentMonthHour()));
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.password_tv).getVisibility());   // an employee (type 0) may change the password
        JsonObject teacher = server("api/Personal/GetTeacherInfo?usn=1005").getAsJsonObject("messagemodel");
        // The teacher rank is awaited before the record row is clicked.
        waitUntil(() -> texts(info).contains(teacher.get("T_Rank").getAsString()));
        info.findViewById(R.id.teacher_record).performClick();
        Activity report = follow(info);
        RecyclerView classes = report.findViewById(R.id.recycler_teacher_fragment);
        // The class list size must equal TrainClassInfoCount, and the first class's TrainName must
        // appear among the rows.
        assertEquals(teacher.get("TrainClassInfoCount").getAsInt(), classes.getAdapter().getItemCount());
        assertTrue(rows(classes).contains(teacher.getAsJsonArray("TrainClassInfo").get(0).getAsJsonObject().get("TrainName").getAsString()));

        Activity resumes = Robolectric.buildActivity(com.mirilor.appacc.mvp.view.activity.MyReportNewActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = resumes.findViewById(R.id.viewPage_report);
        // One list id per resume tab: tab 0 uses listView_score, and tabs 1 and 2 use the same id
        // inside their own fragment views.
        int[] lists = {R.id.listView_score, R.id.recycler_exam_fragment, R.id.recycler_exam_fragment};
        for (int type = 0; type < 3; type++) {
            JsonObject answer = server("api/Personal/GetUserResume?usn=1005&type=" + type);
            // A message other than 1 means there are no resume entries, so that tab is expected to
            // be empty; message 0, for example, expects 0 rows.
            int expected = answer.get("message").getAsInt() == 1 ? answer.getAsJsonArray("messagemodel").size() : 0;
            pager.setCurrentItem(type, false);
            // Switching without animation and idling 500 ms lets the pager create the tab's
            // fragment. The list is then taken from the activity's fragments field by tab index.
            idle(500);
            RecyclerView list = ((List<android.support.v4.app.Fragment>) field(resumes, "fragments")).get(type).getView().findViewById(lists[type]);
            waitUntil(() -> list.getAdapter().getItemCount() == expected);
            if (type == 0) assertTrue(rows(list).contains("成绩:88"));   // the training's row shows its exam result
        }

        JsonObject points = server("api/Integral/GetCurrentIntegral?usn=1005").getAsJsonObject("messagemodel");
        Activity detail = Robolectric.buildActivity(com.mirilor.appacc.mvp.view.activity.IntegralDetailActivity.class).setup().get();
        // The current points are awaited; the total is then read from the same loaded screen.
        waitUntil(() -> text(detail, R.id.now_score).equals(points.get("CurrentInteral").getAsString()));
        assertEquals(points.get("IntegralCount").getAsString(), text(detail, R.id.total_score));
    }

    /** A moment in a course last studied last month adds that moment to this month's hours, not the course's whole time. */
    @Test
    public void monthHoursCountOnlyThisMonthsStudy() throws Exception {
        signInInGroup("zhangsan", "1001", "11");
        // The month hours are read before the video is watched, so the assertion compares against
        // this baseline.
        double before = monthHours();
        Activity course = CourseDetailTest.openCourse("6");
        course.findViewById(R.id.img_playcour).performClick();
        Activity video = follow(course);
        video.onBackPressed();                                   // records the time watched
        waitUntil(video::isFinishing);
        settle();
        // The 0.15 tolerance is below the 0.25 h the course's whole time would add, so counting
        // the full time fails while a brief moment passes.
        assertEquals(before, monthHours(), 0.15);              // the course's 900 s of November would add 0.25 h
    }

    /** This month's study hours as the my page shows them. */
    private static double monthHours() throws Exception {
        // A bare FragmentActivity hosts a fresh HomeMyFragment, so the hours are read from a new
        // load rather than from an earlier screen.
        com.mirilor.appacc.mvp.view.fragment.HomeMyFragment my = new com.mirilor.appacc.mvp.view.fragment.HomeMyFragment();
        Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, my).commitNow();
        // Waits until the fragment's userInfoBean field is filled. month_tv must then hold a plain
        // decimal number, or parseDouble throws.
        waitUntil(() -> field(my, "userInfoBean") != null);
        return Double.parseDouble(((TextView) my.getView().findViewById(R.id.month_tv)).getText().toString());
    }

    private static Intent next(Activity from) throws Exception {
        // The one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void signInInGroup(String uid, String usn, String gid) {
        // Only zhangsan gets the display name 张三; any other uid is used as its own name.
        signIn(uid, usn, "zhangsan".equals(uid) ? "张三" : uid);
        SPUtil.getInstance().putString("user_gid", gid);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(View root, Class<?> type) {
        // Depth-first search that returns the first view of the given type in pre-order, the root
        // included, or null when none matches.
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The texts of all rows of a list, laid out tall enough to hold them. */
    private static List<String> rows(RecyclerView list) {
        // An exact 8000 px height binds the rows beyond one screen so allTexts sees them; rows
        // past 8000 px stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return allTexts(list);
    }
}
