/*
 * Exercises the TAS course screens against the test server: the home tab's state filter and
 * search, study time recorded by leaving a video, and an exam scored on the server. Tests sign in
 * through signIn(), which adds user_gid, and use post() to put progress or results on the server
 * before opening screens. The private helpers lay out the detail's RecyclerView at 1080x8000 so
 * every row is bound. They then read row texts, click rows by adapter position, or find a view by
 * its exact text. takeExam() goes from the exam tab through the exam and the answer card to the
 * submit, and returns the card activity.
 */
package com.mirilor.appacc.tas;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.TestHelpers;
import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.mirilor.appacc.mvp.view.activity.TASDetailActivity;
import com.mirilor.appacc.mvp.view.activity.TASExamActivity;
import com.mirilor.appacc.mvp.view.activity.TASExamNewCardActivity;
import com.mirilor.appacc.mvp.view.activity.TASH5Activity;
import com.mirilor.appacc.mvp.view.activity.TASSearchActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.allTexts;
import static com.mirilor.appacc.TestHelpers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TasJobsTest extends AppTestBase {

    /** The TAS tab lists the courses of each state, and its search finds courses of any state. */
    @Test
    public void tasTabListsByStateAndSearchFindsAnyState() throws Exception {
        // Each test signs in as its own user, so progress posted in one test does not change
        // another's course states.
        signIn("sunqi", "1005");
        // sunqi passes the engine course's exam, so it is the one finished course
        post("api/TAS/PostExamResult",
                "{\"empCode\":\"sunqi\",\"courseId\":\"102\",\"paperPkid\":\"3\",\"courseType\":\"1\",\"answer\":\"{\\\"31\\\":\\\"A\\\",\\\"32\\\":[\\\"A\\\",\\\"C\\\"]}\"}");
        // defaultItem 4 opens home on the tab read below. Its default filter shows the unfinished
        // course and hides the one just passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("defaultItem", 4);
        Activity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitUntil(() -> texts(home).contains("液压系统认证"));
        assertTrue(!texts(home).contains("发动机认证"));
        // finish_tv switches to finished courses, so the two titles swap places.
        home.findViewById(R.id.finish_tv).performClick();
        waitUntil(() -> texts(home).contains("发动机认证") && !texts(home).contains("液压系统认证"));

        home.findViewById(R.id.search_text).performClick();
        Activity search = follow(home);
        assertEquals(TASSearchActivity.class, search.getClass());
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("Certification", true);
        // The English word matches both titles whatever their state, and the query is kept in the
        // tasSearchList preference as history.
        RecyclerView list = search.findViewById(R.id.listView_study);
        waitUntil(() -> rows(list).contains("液压系统认证") && rows(list).contains("发动机认证"));
        assertTrue(SPUtil.getInstance().getString("tasSearchList", "").contains("Certification"));
        // The order of the two rows is not asserted, so the started detail's course id is only
        // checked to be 101 or 102.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the Intent rather than running the detail, so only its target and
        // extras are checked.
        Intent detail = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(TASDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("CourID").matches("10[12]"));
    }

    /** A video material plays in TASH5Activity; leaving it records the time, which the detail then shows. */
    @Test
    public void videoMaterialRecordsStudyTimeOnLeaving() throws Exception {
        signIn("zhaoliu", "1004");
        // Id "1" with CourID "101" is the course whose two materials must be learnt before its
        // exam.
        Activity detail = openDetail("1", "101");
        waitUntil(() -> rows(detail).contains("液压系统认证视频.mp4"));
        assertTrue(rows(detail).contains("Hydraulic Certification"));
        // the exam waits until every material is learnt
        clickText(detail, "考试/Examination");
        // Row 1 of the exam tab is the exam itself; with nothing learnt, the click only shows a
        // toast.
        clickRow(detail, 1);
        assertEquals("请完成课程后考试", ShadowToast.getTextOfLatestToast());
        // Switches back to the materials tab for the row positions used below.
        clickText(detail, "教材/Enclosure");

        assertTrue(rows(detail).contains("未学习 (0分钟)"));
        // Row 2 is the video material; its click starts TASH5Activity with the file's URL in
        // fileUrl.
        clickRow(detail, 2);
        Activity player = follow(detail);
        assertEquals(TASH5Activity.class, player.getClass());
        assertEquals("http://tas.example:8081/files/TAS-HYD/video.mp4", player.getIntent().getStringExtra("fileUrl"));
        // The real sleep lets wall-clock time pass while idle runs the main looper for the same
        // span. The time measured on leaving is therefore above zero, yet about 1.5 s still shows
        // as 0 minutes.
        Thread.sleep(1500);
        idle(1500);
        // Leaving through back_img submits the study time, and the success toast confirms that the
        // server accepted it.
        player.findViewById(R.id.back_img).performClick();
        waitUntil(player::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // the server counts the seconds sent, so the video and the course are now being learnt
        Activity after = openDetail("1", "101");
        // Both the material row and the course summary switch to the in-progress label, still 0
        // minutes.
        waitUntil(() -> rows(after).contains("学习中 (0分钟)") && rows(after).contains("学习中 (0分钟已学)"));

        // a document material is downloaded and handed to the document viewers as a TAS file
        clickRow(detail, 1);
        // Row 1 of the first detail is a document; the viewer receives isTAS "1" and the
        // material's file id 11.
        Activity viewer = follow(detail);
        assertEquals("1", viewer.getIntent().getStringExtra("isTAS"));
        assertEquals("11", viewer.getIntent().getStringExtra("teaMatFileId"));
        // a Word material is saved under its own extension, for the viewer to read it as such
        Activity engine = openDetail("2", "102");
        waitUntil(() -> rows(engine).contains("发动机认证讲义.docx"));
        // The downloaded copy is named by file id and keeps the .docx extension.
        clickRow(engine, 3);
        assertTrue(follow(engine).getIntent().getStringExtra("FilePath").endsWith("/23.docx"));
    }

    /** The exam in English then Chinese; the server scores the answers, fail then pass. */
    @Test
    public void examIsScoredByTheServerFailThenPass() throws Exception {
        signIn("wangwu", "1003");
        // Posting one minute for each of files 11 and 12 learns every material of course 101. The
        // detail then shows 2 minutes, and the exam opens without playing anything.
        for (String file : new String[]{"11", "12"}) {
            post("api/TAS/PostStudyProgress", "empCode=wangwu&courseId=101&courseType=1&teaMatId=501&teaMatFileId="
                    + file + "&learningTime=1.0&courseCode=TAS-HYD");
        }
        Activity detail = openDetail("1", "101");
        waitUntil(() -> rows(detail).contains("未考试 (2分钟)"));

        // English paper with single-choice option 1, plus A and C on the second question. The
        // server scores 50 and fails it, while option 0 on the second try gives 100.
        Activity card = takeExam(detail, R.id.eng_tv, "Hydraulic Certification Exam", 1);
        assertTrue(allTexts(resultPopup()).contains("考试得分:  50"));
        assertTrue(allTexts(resultPopup()).contains("通过状态:  未通过"));
        // Confirming the result popup starts the detail again, which is checked from the Intent
        // only.
        resultPopup().findViewById(R.id.text_second_confirm).performClick();
        Intent back = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(TASDetailActivity.class.getName(), back.getComponent().getClassName());
        // A fresh detail reloads from the server and shows the failed state, still at 2 minutes.
        Activity again = openDetail("1", "101");
        waitUntil(() -> rows(again).contains("考试未通过 (2分钟)"));

        takeExam(again, R.id.ch_tv, "液压系统认证考试", 0);
        assertTrue(allTexts(resultPopup()).contains("考试得分:  100"));
        assertTrue(allTexts(resultPopup()).contains("通过状态:  通过"));
        Activity done = openDetail("1", "101");
        waitUntil(() -> rows(done).contains("已完成 (2分钟)"));
        // Once the course is complete, the exam row only shows a toast and starts no exam.
        clickText(done, "考试/Examination");
        clickRow(done, 1);
        assertEquals("课程已完成", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the exam from the detail's exam tab in a language, picks single-choice option `single` and options A and C, submits. */
    private Activity takeExam(Activity detail, int language, String paper, int single) throws Exception {
        clickText(detail, "考试/Examination");
        clickRow(detail, 1);
        // The language chooser is kept by reference, so the wait at the end can tell when a
        // different popup, the result, is in front.
        PopupWindow popup = popup();
        popup.getContentView().findViewById(language).performClick();
        Activity exam = follow(detail);
        assertEquals(TASExamActivity.class, exam.getClass());
        // Questions are pages added to the ViewPager vp; waiting for the first page keeps
        // examViews from being read while still empty.
        waitUntil(() -> ((ViewGroup) exam.findViewById(R.id.vp)).getChildCount() > 0);
        // Question 0 is single-choice and takes option `single`; question 1 takes options 0 and 2,
        // that is A and C.
        options(exam, 0).getChildAt(single).findViewById(R.id.dxxx_lin).performClick();
        options(exam, 1).getChildAt(0).findViewById(R.id.dxxx_lin).performClick();
        options(exam, 1).getChildAt(2).findViewById(R.id.dxxx_lin).performClick();
        // card_rl opens the answer card, whose title shows which language's paper was loaded.
        exam.findViewById(R.id.card_rl).performClick();
        Activity card = follow(exam);
        assertEquals(TASExamNewCardActivity.class, card.getClass());
        assertEquals("考试: " + paper, ((TextView) card.findViewById(R.id.exmname_tv)).getText().toString());
        card.findViewById(R.id.submit_newExam).performClick();
        waitUntil(() -> popup() != popup);
        return card;
    }

    /**
     * Reaches the private examViews list by reflection to get a question's option_line container.
     */
    private static ViewGroup options(Activity exam, int question) throws Exception {
        java.lang.reflect.Field f = TASExamActivity.class.getDeclaredField("examViews");
        f.setAccessible(true);
        return ((java.util.List<View>) f.get(exam)).get(question).findViewById(R.id.option_line);
    }

    private static View resultPopup() {
        return popup().getContentView();
    }

    /**
     * Adds user_gid "1" on top of the shared sign-in, passing uid as the third argument as well.
     */
    private static void signIn(String uid, String usn) {
        TestHelpers.signIn(uid, usn, uid);
        SPUtil.getInstance().putString("user_gid", "1");
    }

    /**
     * Builds and sets up the detail directly rather than through a list; CourType "1" matches the
     * courseType posted to the server.
     */
    private static Activity openDetail(String id, String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TASDetailActivity.class)
                .putExtra("Id", id).putExtra("CourID", courseId).putExtra("CourType", "1");
        return Robolectric.buildActivity(TASDetailActivity.class, intent).setup().get();
    }

    /**
     * Lays out the list first so the holder exists; a position with no bound row makes the lookup
     * null, and the click throws.
     */
    private static void clickRow(Activity detail, int position) {
        RecyclerView list = detail.findViewById(R.id.recycler_tascour);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The texts of all rows of a list, laid out tall enough to hold them. */
    private static List<String> rows(RecyclerView list) {
        // A height of 8000 px holds every row of these short lists, so allTexts sees all of them,
        // not just the first screenful.
        layout(list);
        return allTexts(list);
    }

    private static List<String> rows(Activity detail) {
        return rows((RecyclerView) detail.findViewById(R.id.recycler_tascour));
    }

    /**
     * EXACTLY specs force this size whatever the content wants.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
    }

    /**
     * Throws NullPointerException when no TextView has exactly this text.
     */
    private static void clickText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        v.performClick();
    }

    /**
     * Depth-first search in child order: it returns the first TextView whose whole text equals
     * `text`, or null if there is none.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
