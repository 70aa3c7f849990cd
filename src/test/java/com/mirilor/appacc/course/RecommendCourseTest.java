/*
 * Checks recommending a course from its detail screen. The first test picks a course not yet
 * recommended to user 1005, selects that colleague's row and checks that the server then lists the
 * course for 1005. The second checks that submit needs a selection and that a server refusal is
 * toasted.
 */
package com.mirilor.appacc.course;

import android.app.Activity;
import android.content.Intent;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.DeskRecommedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static com.mirilor.appacc.course.CourseDetailTest.clickRow;
import static com.mirilor.appacc.course.CourseDetailTest.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recommend a course to colleagues. */
@RunWith(RobolectricTestRunner.class)
public class RecommendCourseTest extends AppTestBase {

    @Test
    public void recommendedCourseReachesTheChosenColleague() throws Exception {
        signIn("zhangsan", "1001", "张三");
        // a course not yet recommended to the colleague, whatever earlier tests did
        String before = recommendedTo1005();
        String id = "2";
        // Steps through ids 2, 4, 6 and on until one is missing from 1005's list, so a rerun on
        // the same server still makes a new recommendation. The trailing comma keeps id 2 from
        // matching 20.
        while (before.contains("\"CourseId\":" + id + ",")) {
            id = String.valueOf(Integer.parseInt(id) + 2);
        }
        final String course = id;
        Activity detail = openCourse(course);
        detail.findViewById(R.id.exam_tv).performClick();
        Activity recommend = follow(detail);
        assertEquals(DeskRecommedActivity.class, recommend.getClass());
        waitUntil(() -> texts(recommend).contains("孙七"));

        // the colleague's row, wherever earlier tests' account changes put it
        com.google.gson.JsonArray colleagues = server("api/UserRecommend/GetUserRecommend?usn=1001&pageIndex=1&seachWd=")
                .getAsJsonArray("messagemodel");
        // Finds the 0-based position of USN 1005 in the server's order, which the screen's list is
        // expected to follow. If 1005 is missing, get runs past the end and throws.
        int row = 0;
        while (colleagues.get(row).getAsJsonObject().get("USN").getAsInt() != 1005) {
            row++;
        }
        clickRow(recommend, R.id.listView_recom, row);
        recommend.findViewById(R.id.submit_tv).performClick();
        waitUntil(() -> "课程推荐成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recommendedTo1005().contains("\"CourseId\":" + course + ","));
    }

    @Test
    public void submitNeedsAChoiceAndShowsTheServersRefusal() throws Exception {
        signIn("zhangsan", "1001", "张三");
        // Course 99 does not exist, but the colleague list still loads, so a submit can reach the
        // server.
        Activity recommend = launch(new Intent(RuntimeEnvironment.getApplication(), DeskRecommedActivity.class).putExtra("ID", "99"));
        waitUntil(() -> texts(recommend).contains("孙七"));
        recommend.findViewById(R.id.submit_tv).performClick();
        assertEquals("请选择推荐人员", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(recommend).containsAll(java.util.Arrays.asList("全选", "清空")));

        // all_tv selects every colleague. That passes the local check, and the server answers with
        // its course-not-found message.
        recommend.findViewById(R.id.all_tv).performClick();
        recommend.findViewById(R.id.submit_tv).performClick();
        waitUntil(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the raw JSON text of up to 50 entries for the substring checks.
     */
    private static String recommendedTo1005() throws Exception {
        return server("api/Course/GetRecommendCourse?usn=1005&pageIndex=1&seachWd=&pagesize=50").toString();
    }
}
