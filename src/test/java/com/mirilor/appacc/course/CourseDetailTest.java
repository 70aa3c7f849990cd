/*
 * Drives the course detail screen under Robolectric against the server. openCourse launches the
 * screen for a course id and waits until the course name read from the server shows, and clickRow
 * waits for a list row to be laid out before tapping it; the other tests in this package import
 * both. The tests check the like toggle on screen and on the server, which activity a chapter or
 * exam row starts and with which extras, and that taps start nothing while a course fails to load.
 */
package com.mirilor.appacc.course;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.DeskVideoNewActivity;
import com.mirilor.appacc.mvp.view.activity.ExamDetailNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.layout;
import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.post;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The course detail screen, its chapters and the like button. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest extends AppTestBase {

    /**
     * The server's course_name is the sign that the details have loaded. It is read with usn=1, so
     * it gives the name only and says nothing about the signed-in user's state. An unknown id
     * makes this time out.
     */
    public static Activity openCourse(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeskDetailNewActivity.class).putExtra("ID", id);
        Activity detail = launch(intent);
        String name = server("api/Course/getCourse?usn=1&id=" + id).getAsJsonObject("messagemodel").get("course_name").getAsString();
        waitUntil(() -> texts(detail).contains(name));
        return detail;
    }

    /**
     * Rows of a RecyclerView exist only after layout, so every check lays the list out again
     * before asking for the holder at pos, a 0-based adapter position. The tap goes to the row's
     * whole item view.
     */
    static void clickRow(Activity a, int viewId, int pos) throws Exception {
        RecyclerView list = a.findViewById(viewId);
        waitUntil(() -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    @Test
    public void detailShowsCourseAndChaptersAndLikesToggle() throws Exception {
        signIn("zhangsan", "1001", "张三");
        Activity detail = openCourse("3");
        assertTrue(texts(detail).toString(), texts(detail).contains("讲师:周工"));
        assertTrue(texts(detail).toString(), texts(detail).contains("第二章 讲义"));
        assertTrue(texts(detail).toString(), texts(detail).contains("H5课程"));
        TextView likes = detail.findViewById(R.id.like_count);
        // A count of zero shows as empty text, not "0", so the toggle is followed from "" to "1"
        // and back.
        assertEquals("", likes.getText().toString());

        // Each tap on course_tv flips the like. IsLikes for user 1001 is read from the server
        // after each tap, so the flip is proved stored, not just drawn.
        detail.findViewById(R.id.course_tv).performClick();
        waitUntil(() -> likes.getText().toString().equals("1"));
        assertEquals(1, server("api/Course/getCourse?usn=1001&id=3").getAsJsonObject("messagemodel").get("IsLikes").getAsInt());

        detail.findViewById(R.id.course_tv).performClick();
        waitUntil(() -> likes.getText().toString().equals(""));
        assertEquals(0, server("api/Course/getCourse?usn=1001&id=3").getAsJsonObject("messagemodel").get("IsLikes").getAsInt());
    }

    @Test
    public void videoChapterRowStartsThePlayerAtTheRecordedPosition() throws Exception {
        signIn("zhangsan", "1001", "张三");
        // Records a play position of 42 for chapter 1 before the screen opens, so the loaded data
        // carries it and the row passes it on as playendTime.
        post("api/Course/postUploadCourseTime", "usn=1001&course_id=1&course_item=1&endTime=42&sumTime=5");
        Activity detail = openCourse("1");
        clickRow(detail, R.id.recycler_sy_fragment, 0);
        Intent video = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(DeskVideoNewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1", video.getStringExtra("courID"));
        assertEquals("1", video.getStringExtra("nodePid"));
        assertEquals("42", video.getStringExtra("playendTime"));
    }

    @Test
    public void playFeedbackAndFolderTapsDoNothingWhileTheDetailsAreMissing() throws Exception {
        signIn("zhangsan", "1001", "张三");
        // no course 99: its details never load
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), DeskDetailNewActivity.class).putExtra("ID", "99"));
        // The error toast is the only sign that loading ended, so the taps wait for it.
        waitUntil(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.img_playcour).performClick();
        detail.findViewById(R.id.collect_tv).performClick();
        detail.findViewById(R.id.study_tv).performClick();
        // study_tv opens a popup, and its finish_tv is tapped too; none of the four taps may start
        // an activity.
        popup().getContentView().findViewById(R.id.finish_tv).performClick();
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void examTabOpensTheExamOnlyOnceTheCourseIsFinished() throws Exception {
        signIn("zhaoliu", "1004", "赵六");
        Activity detail = openCourse("6");
        tab(detail, "考试");
        waitUntil(() -> texts(detail).contains("安全生产考试"));
        clickRow(detail, R.id.recycler_sy_fragment, 0);
        // Before the course is finished, the exam row only shows this toast and starts nothing.
        assertEquals("请完成课程后进入考试", ShadowToast.getTextOfLatestToast());

        // the server marks the course finished once the recorded time reaches its hours
        post("api/Course/postUploadCourseTime", "usn=1004&course_id=6&course_item=1&endTime=0&sumTime=900");
        // A new detail screen is needed so the exam row reads the finished state from a new load.
        Activity again = openCourse("6");
        tab(again, "考试");
        clickRow(again, R.id.recycler_sy_fragment, 0);
        Intent exam = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(ExamDetailNewActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("2", exam.getStringExtra("examID"));
        assertEquals("0", exam.getStringExtra("examtype"));
    }

    /**
     * Clicks the first view whose text contains title, ignoring case as findViewsWithText does,
     * then idles 50 so the tab switch settles. With no match, found.get(0) throws
     * IndexOutOfBoundsException.
     */
    private static void tab(Activity a, String title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(50);
    }
}
