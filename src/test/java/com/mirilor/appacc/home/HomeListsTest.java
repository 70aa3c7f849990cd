/*
 * Tests the recommended-courses and my-study screens and their search screens. Each list is
 * compared with the server reply for the same query through HomeShellTest.showsOnly. Screens start
 * with user 1001 written under "usn" in preferences instead of a sign-in, and the tall screen
 * qualifier gives room for more rows. Search history is checked in the preference key each search
 * screen writes.
 */
package com.mirilor.appacc.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.google.gson.JsonArray;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.HomeRecommedActivity;
import com.mirilor.appacc.mvp.view.activity.HomeStudyActivity;
import com.mirilor.appacc.mvp.view.activity.RecomSearchActivity;
import com.mirilor.appacc.mvp.view.activity.StudySearchActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.answered;
import static com.mirilor.appacc.TestHelpers.enc;
import static com.mirilor.appacc.TestHelpers.layout;
import static com.mirilor.appacc.TestHelpers.runUntil;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.home.HomeShellTest.clickRow;
import static com.mirilor.appacc.home.HomeShellTest.showsOnly;
import static com.mirilor.appacc.home.HomeShellTest.textsIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recommended courses and my study, each with its search screen and history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeListsTest extends AppTestBase {

    /**
     * The user number is written before setup so it is already in preferences while the screen is
     * being created.
     */
    static Activity start(Class<? extends Activity> screen) {
        SPUtil.getInstance().putString("usn", "1001");
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Types a query into the screen's search box and submits it. */
    static void search(Activity screen, String word) {
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery(word, true);
    }

    /**
     * Loads recommended courses, opens a row, searches with a hit and with no hit, and checks that
     * the history is kept and then wiped.
     */
    @Test
    public void recommendedCoursesOpenAndTheirSearchKeepsAHistory() throws Exception {
        Activity recommended = start(HomeRecommedActivity.class);
        RecyclerView list = recommended.findViewById(R.id.listView_study);
        JsonArray all = server("api/Course/GetRecommendCourse?usn=1001&pageIndex=1&seachWd=").getAsJsonArray("messagemodel");
        waitUntil(() -> showsOnly(list, all));
        // Row 1 opens all.get(1), so in this list adapter positions match server indices, unlike
        // the folder detail list.
        Intent row = clickRow(recommended, list, 1);
        assertEquals(DeskDetailNewActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(all.get(1).getAsJsonObject().get("CourseId").getAsString(), row.getStringExtra("ID"));
        recommended.findViewById(R.id.submit_img).performClick();
        Activity search = follow(recommended);
        assertEquals(RecomSearchActivity.class, search.getClass());
        // Before any search in this run the empty-history view is shown.
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_history).getVisibility());
        search(search, "谈判");
        RecyclerView found = search.findViewById(R.id.listView_study);
        JsonArray talks = server("api/Course/GetRecommendCourse?usn=1001&pageIndex=1&seachWd=" + enc("谈判")).getAsJsonArray("messagemodel");
        waitUntil(() -> showsOnly(found, talks));
        assertTrue(SPUtil.getInstance().getString("recomSearchList", "").contains("谈判"));
        // A query with no matches answers with a toast instead of a list.
        search(search, "无此课程");
        waitUntil(() -> "暂无推荐课程".equals(ShadowToast.getTextOfLatestToast()));
        // the history, newest first, survives a new visit and is wiped by its delete button
        Activity again = Robolectric.buildActivity(RecomSearchActivity.class).setup().get();
        // A new instance of the search activity rebuilds the history from preferences; the later
        // query must appear before the earlier one.
        assertTrue(textsIn(again.findViewById(R.id.flsv)).indexOf("无此课程") < textsIn(again.findViewById(R.id.flsv)).indexOf("谈判"));
        again.findViewById(R.id.history_dele).performClick();
        // The default "x" separates an emptied entry from a missing key, so the delete button must
        // leave an empty string stored.
        assertEquals("", SPUtil.getInstance().getString("recomSearchList", "x"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_history).getVisibility());
    }

    /**
     * My study opens on unfinished courses, the two buttons switch between isFinish 0 and 1, and
     * its search asks with isFinish 2 across both.
     */
    @Test
    public void myStudySplitsUnfinishedAndFinishedAndSearchesBoth() throws Exception {
        Activity study = start(HomeStudyActivity.class);
        RecyclerView list = study.findViewById(R.id.listView_study);
        JsonArray open = server("api/Course/getIsFinishCourse?usn=1001&pageIndex=1&isFinish=0&seachWd=").getAsJsonArray("messagemodel");
        JsonArray done = server("api/Course/getIsFinishCourse?usn=1001&pageIndex=1&isFinish=1&seachWd=").getAsJsonArray("messagemodel");
        waitUntil(() -> showsOnly(list, open));
        study.findViewById(R.id.finish_btn).performClick();
        waitUntil(() -> showsOnly(list, done));
        Intent row = clickRow(study, list, 0);
        assertEquals(DeskDetailNewActivity.class.getName(), row.getComponent().getClassName());
        // Finished rows send their ID field, not CourseId, as the "ID" extra.
        assertEquals(done.get(0).getAsJsonObject().get("ID").getAsString(), row.getStringExtra("ID"));
        study.findViewById(R.id.noFinish_btn).performClick();
        waitUntil(() -> showsOnly(list, open));
        study.findViewById(R.id.submit_img).performClick();
        Activity search = follow(study);
        assertEquals(StudySearchActivity.class, search.getClass());
        // The label of a finished course is the query, so the combined search has a known hit.
        String word = done.get(0).getAsJsonObject().get("CourseLable").getAsString();
        search(search, word);
        RecyclerView found = search.findViewById(R.id.listView_study);
        JsonArray both = server("api/Course/getIsFinishCourse?usn=1001&pageIndex=1&isFinish=2&seachWd=" + enc(word)).getAsJsonArray("messagemodel");
        waitUntil(() -> showsOnly(found, both));
        assertTrue(SPUtil.getInstance().getString("studySearchList", "").contains(word));
    }

    /**
     * Switches to finished and straight back before either reply is handled; the list must end up
     * showing the unfinished courses, not the late finished rows.
     */
    @Test
    public void myStudyShowsNoLateRowsOfTheTabLeft() throws Exception {
        Activity study = start(HomeStudyActivity.class);
        RecyclerView list = study.findViewById(R.id.listView_study);
        JsonArray open = server("api/Course/getIsFinishCourse?usn=1001&pageIndex=1&isFinish=0&seachWd=").getAsJsonArray("messagemodel");
        waitUntil(() -> showsOnly(list, open));
        // the finished tab's reply waits on the main thread when the user goes back, and is taken first
        study.findViewById(R.id.finish_btn).performClick();
        answered();
        study.findViewById(R.id.noFinish_btn).performClick();
        answered();
        // The wait asks only for any row, so the check below still catches the finished reply
        // landing over the unfinished list.
        runUntil(() -> list.getAdapter().getItemCount() > 0);
        // The list is laid out before showsOnly so its row views exist for the texts to be read.
        layout(list);
        assertTrue(showsOnly(list, open));
    }
}
