/*
 * Drives the learning-map screens reached from the path row of the mine hub. Each test opens the
 * job-path list through Screens.fromMine and waits for expected text to appear. It then clicks
 * through with clickRow and follow, and checks screen classes, shown texts and the extras of the
 * next started activity. The search test also checks that the query lands in the stored search
 * history and that an unmatched query ends in a toast.
 */
package com.mirilor.appacc.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.StudyPathActivity;
import com.mirilor.appacc.mvp.view.activity.StudyPathDetailActivity;
import com.mirilor.appacc.mvp.view.activity.StudyPathSearchActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The learning map's job paths, a path's description and courses, and the path search. */
@RunWith(RobolectricTestRunner.class)
public class StudyPathTest extends AppTestBase {

    @Test
    public void pathOpensItsDescriptionAndCourses() throws Exception {
        Activity paths = Screens.fromMine(R.id.path_reline);
        assertEquals(StudyPathActivity.class, paths.getClass());
        waitUntil(() -> texts(paths).contains("销售工程师") && texts(paths).contains("服务工程师"));
        // The course count is asserted without a wait, since it is expected to show together with
        // the path rows awaited just above.
        assertTrue(texts(paths).contains("相关课程 3"));
        clickRow((RecyclerView) paths.findViewById(R.id.listView_study), 0);
        Activity detail = follow(paths);
        // The first path row is expected to be the job with code JOB-S01 and a completion rule
        // mentioning all courses.
        assertEquals(StudyPathDetailActivity.class, detail.getClass());
        assertTrue(texts(detail).contains("JOB-S01"));
        assertTrue(texts(detail).contains("完成全部课程"));
        waitUntil(() -> texts(detail).contains("客户需求分析"));
        RecyclerView courses = (RecyclerView) detail.findViewById(R.id.listView_study);
        // Counting happens only after the first course title has appeared, so the adapter is
        // expected to hold all three courses by now.
        assertEquals(3, courses.getAdapter().getItemCount());
        clickRow(courses, 0);
        // getNextStartedActivity only hands back the recorded intent, so the course screen is
        // never built and only its target class and ID extra are checked.
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(DeskDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("ID"));
    }

    @Test
    public void searchFindsPathsByWordAndOpensOne() throws Exception {
        Activity paths = Screens.fromMine(R.id.path_reline);
        paths.findViewById(R.id.submit_img).performClick();
        Activity search = follow(paths);
        assertEquals(StudyPathSearchActivity.class, search.getClass());
        SearchView box = search.findViewById(R.id.searchView);
        // Passing true submits the query, as pressing search on the keyboard would, so the
        // screen's query listener runs.
        box.setQuery("售后", true);
        waitUntil(() -> texts(search).contains("服务工程师"));
        assertFalse(texts(search).contains("销售工程师"));
        // Besides filtering, a submitted word must be kept in shared preferences under
        // pathSearchList.
        assertTrue(SPUtil.getInstance().getString("pathSearchList", "").contains("售后"));
        clickRow((RecyclerView) search.findViewById(R.id.listView_study), 0);
        Activity detail = follow(search);
        assertTrue(texts(detail).contains("JOB-F01"));
        // The same box is reused after a result was opened; a word with no matching job must end
        // in the toast below.
        box.setQuery("没有这个岗位", true);
        waitUntil(() -> "暂无岗位".equals(ShadowToast.getTextOfLatestToast()));
    }
}
