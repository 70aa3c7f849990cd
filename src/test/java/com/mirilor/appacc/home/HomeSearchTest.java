/*
 * Tests the global search screen: hot words and hot courses, ordinary search across the course,
 * question and encyclopedia tabs, and the no-permission case. It also covers advanced search
 * within a catalogue and the search history. Expected results come from the same retrieval
 * endpoints, built by found, so each check compares the screen with the server reply for identical
 * parameters. List checks reuse HomeShellTest helpers, and typed searches reuse
 * HomeListsTest.search.
 */
package com.mirilor.appacc.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.BaikeDetailActivity;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.KnowDetailActivity;
import com.mirilor.appacc.mvp.view.activity.SearchMainActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.enc;
import static com.mirilor.appacc.TestHelpers.layout;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.home.HomeListsTest.search;
import static com.mirilor.appacc.home.HomeShellTest.clickRow;
import static com.mirilor.appacc.home.HomeShellTest.showsOnly;
import static com.mirilor.appacc.home.HomeShellTest.textsIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Global search, ordinary and advanced, hot words and hot courses, search history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeSearchTest extends AppTestBase {

    /**
     * Writes user 1001 before building the screen, the same setup HomeListsTest.start does for its
     * screens.
     */
    static Activity open() {
        SPUtil.getInstance().putString("usn", "1001");
        return Robolectric.buildActivity(SearchMainActivity.class).setup().get();
    }

    /**
     * type selects the tab as used below (0 courses, 1 questions, 2 encyclopedia), cid is the
     * catalogue and empty for ordinary search, and the keyword goes through enc. For example
     * found("GetAdvancedRetrieval", 0, "1", "液压") asks for courses in catalogue 1.
     */
    static JsonArray found(String how, int type, String cid, String word) throws Exception {
        return server("api/Retrieval/" + how + "?usn=1001&type=" + type + "&pageIndex=1&cid=" + cid + "&keyword=" + enc(word)).getAsJsonArray("messagemodel");
    }

    /**
     * Opens a hot course, runs a hot word as a search, then checks that the word is kept in the
     * history, reruns from it and wipes it.
     */
    @Test
    public void hotWordRunsASearchAndHotCourseOpensItsCourse() throws Exception {
        Activity screen = open();
        RecyclerView words = screen.findViewById(R.id.recycler_example_fragment);
        RecyclerView hotCourses = screen.findViewById(R.id.recycler_mine_example);
        JsonObject hotCourse = server("api/Retrieval/GetHotSearchCourse?usn=1001").getAsJsonArray("messagemodel").get(0).getAsJsonObject();
        waitUntil(() -> textsIn(hotCourses).contains(hotCourse.get("Title").getAsString()));
        Intent course = clickRow(screen, hotCourses, 0);
        assertEquals(DeskDetailNewActivity.class.getName(), course.getComponent().getClassName());
        // Hot course rows send their Id field as the "ID" extra.
        assertEquals(hotCourse.get("Id").getAsString(), course.getStringExtra("ID"));
        String word = server("api/Retrieval/GetHotSearch").getAsJsonArray("messagemodel").get(0).getAsJsonObject().get("Keyword").getAsString();
        waitUntil(() -> textsIn(words).contains(word));
        // The list must be laid out before findViewHolderForAdapterPosition, which returns null
        // for positions with no bound row.
        layout(words);
        words.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView results = screen.findViewById(R.id.listView_study);
        // A hot-word tap is expected to run an ordinary course search, type 0 with no catalogue.
        JsonArray courses = found("GetOrdinaryRetrieval", 0, "", word);
        waitUntil(() -> showsOnly(results, courses));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sea_result).getVisibility());
        assertTrue(SPUtil.getInstance().getString("mainSearchList", "").contains(word));
        // a later visit lists the word in the history; its delete button wipes it
        Activity again = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        View chip = HomeShellTest.findText(again.findViewById(R.id.flsv), word);
        while (!chip.hasOnClickListeners()) chip = (View) chip.getParent();
        chip.performClick(); // a history word runs its search again
        RecyclerView rerun = again.findViewById(R.id.listView_study);
        waitUntil(() -> showsOnly(rerun, courses));
        again.findViewById(R.id.history_dele).performClick();
        assertEquals("", SPUtil.getInstance().getString("mainSearchList", "x"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_history).getVisibility());
    }

    /**
     * Runs one word across the three tabs, then checks the no-permission toast and advanced search
     * by catalogue, including a catalogue without matches.
     */
    @Test
    public void ordinarySearchByTypeAndAdvancedSearchByCatalogue() throws Exception {
        Activity screen = open();
        RecyclerView results = screen.findViewById(R.id.listView_study);
        search(screen, "液压");
        JsonArray courses = found("GetOrdinaryRetrieval", 0, "", "液压");
        waitUntil(() -> showsOnly(results, courses));
        Intent course = clickRow(screen, results, 0);
        // Course rows send CourseId as "ID"; below, questions send KnowId as "knowId" and
        // encyclopedia entries send Id as "baikeID".
        assertEquals(courses.get(0).getAsJsonObject().get("CourseId").getAsString(), course.getStringExtra("ID"));
        // questions
        screen.findViewById(R.id.ques_btn).performClick();
        JsonObject question = found("GetOrdinaryRetrieval", 1, "", "液压").get(0).getAsJsonObject();
        waitUntil(() -> textsIn(results).contains(question.get("KnowTitle").getAsString()));
        Intent know = clickRow(screen, results, 0);
        assertEquals(KnowDetailActivity.class.getName(), know.getComponent().getClassName());
        assertEquals(question.get("KnowId").getAsString(), know.getStringExtra("knowId"));
        // encyclopedia
        screen.findViewById(R.id.baike_btn).performClick();
        JsonObject entry = found("GetOrdinaryRetrieval", 2, "", "液压").get(0).getAsJsonObject();
        waitUntil(() -> textsIn(results).contains(entry.get("Title").getAsString()));
        Intent baike = clickRow(screen, results, 0);
        assertEquals(BaikeDetailActivity.class.getName(), baike.getComponent().getClassName());
        assertEquals(entry.get("Id").getAsString(), baike.getStringExtra("baikeID"));
        // a course the user may not see answers with a toast
        screen.findViewById(R.id.course_btn).performClick();
        waitUntil(() -> showsOnly(results, courses)); // the tab's own search is back before the next one starts
        search(screen, "安全");
        JsonArray safety = found("GetOrdinaryRetrieval", 0, "", "安全");
        waitUntil(() -> showsOnly(results, safety));
        // The first safety course must have IsSee 0 for the tap below to meet the permission
        // toast.
        assertEquals(0, safety.get(0).getAsJsonObject().get("IsSee").getAsInt());
        clickRow(screen, results, 0);
        assertEquals("暂无权限查看此课程", ShadowToast.getTextOfLatestToast());
        // advanced search: pick it from the popup, then a catalogue from the tree
        search(screen, "液压");
        waitUntil(() -> showsOnly(results, courses));
        screen.findViewById(R.id.search_type).performClick();
        PopupWindow popup = popup();
        popup.getContentView().findViewById(R.id.advance_tv).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // its loading dialog closes when the answer is in
        // After the switch the type label shows the advanced title and the advanced panel is
        // visible.
        assertEquals("高级搜索", ((TextView) screen.findViewById(R.id.search_type)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.advance_ly).getVisibility());
        screen.findViewById(R.id.image_item_menu).performClick();
        ListView tree = screen.findViewById(R.id.listView_tree);
        // The catalogue tree is expected to hold three entries before one is picked by position.
        waitUntil(() -> tree.getAdapter().getCount() == 3);
        layout(tree);
        tree.performItemClick(tree.getChildAt(0), 0, 0); // 产品知识
        // The sure button applies the chosen entry, shows its name, and reruns the search with
        // that catalogue.
        screen.findViewById(R.id.sure_btn).performClick();
        assertEquals("产品知识", ((TextView) screen.findViewById(R.id.select_catalog)).getText().toString());
        // Catalogue id "1" is the one the first tree entry stands for in the server data.
        JsonArray inProducts = found("GetAdvancedRetrieval", 0, "1", "液压");
        waitUntil(() -> showsOnly(results, inProducts));
        // a catalogue without matches
        screen.findViewById(R.id.image_item_menu).performClick();
        layout(tree);
        // The last entry is reached by count - 1; its search has no match, so the answer is a
        // toast.
        tree.performItemClick(tree.getChildAt(tree.getAdapter().getCount() - 1), tree.getAdapter().getCount() - 1, 0); // 安全生产
        screen.findViewById(R.id.sure_btn).performClick();
        waitUntil(() -> "暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
