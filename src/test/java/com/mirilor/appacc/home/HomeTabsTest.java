/*
 * Robolectric tests that drive the home screen's catalogue, English and video tabs and check each
 * list against the rows the test server returns for the same query. Each test opens the home
 * activity for a user number, finds a fragment's views, and acts through clicks, a search query or
 * raw touch events. It then polls with waitUntil until showsOnly finds that the list matches the
 * server rows. courses() builds the GetCourse query that the tests and watchTotal share. The video
 * test compares the server's WatchTotal counter and its finished-course list before and after
 * leaving the tab.
 */
package com.mirilor.appacc.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.gson.JsonArray;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.MineActivity;
import com.mirilor.appacc.mvp.view.activity.SearchMainActivity;
import com.mirilor.appacc.mvp.view.fragment.HomeCourseFragment;
import com.mirilor.appacc.mvp.view.fragment.HomeKsFragment;
import com.mirilor.appacc.mvp.view.fragment.HomeSyMainFragment;
import com.mirilor.appacc.mvp.view.fragment.HomeXxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static com.mirilor.appacc.TestHelpers.enc;
import static com.mirilor.appacc.TestHelpers.layout;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.home.HomeShellTest.clickRow;
import static com.mirilor.appacc.home.HomeShellTest.clickText;
import static com.mirilor.appacc.home.HomeShellTest.fragment;
import static com.mirilor.appacc.home.HomeShellTest.home;
import static com.mirilor.appacc.home.HomeShellTest.showsOnly;
import static com.mirilor.appacc.home.HomeShellTest.textsIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browse by catalogue on the home tab, the English tab and the video tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeTabsTest extends AppTestBase {

    /**
     * Reads page 1 of GetCourse for user 1001 and returns its messagemodel array; the search word
     * is URL-encoded, and an empty argument leaves that parameter blank, e.g. courses("-1", "11",
     * "") asks for catalogue 11 with no search word.
     */
    static JsonArray courses(String type, String typeid, String word) throws Exception {
        return server("api/Course/GetCourse?usn=1001&type=" + type + "&typeid=" + typeid + "&seachWd=" + enc(word) + "&pageIndex=1").getAsJsonArray("messagemodel");
    }

    @Test
    public void catalogueTabsRowsAndTreeNarrowTheCourseList() throws Exception {
        // The cast is needed because fragment lookups and Robolectric shadows below take a
        // FragmentActivity.
        FragmentActivity home = (FragmentActivity) home("1001");
        View main = fragment(home, HomeSyMainFragment.class).getView();
        View courses = fragment(home, HomeCourseFragment.class).getView();
        RecyclerView list = courses.findViewById(R.id.listView_sy_fragment);
        ViewPager pager = main.findViewById(R.id.viewPager_home);
        // The indicator titles arrive asynchronously, so clickText would find nothing if it ran
        // before they appear.
        waitUntil(() -> HomeShellTest.findText(main.findViewById(R.id.magic_indicator), "产品知识") != null);
        // a top catalogue opens the course page with its courses and the row of its children
        clickText(main.findViewById(R.id.magic_indicator), "产品知识");
        // Page 1 of the pager is the course page, and menu_all is the second-level catalogue row
        // shown above it.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_all).getVisibility());
        // The expected rows are fetched straight from the server for catalogue 1, so the test does
        // not depend on fixed data counts.
        JsonArray product = courses("-1", "1", "");
        waitUntil(() -> showsOnly(list, product));
        // a child in the second-level row narrows the list and opens the third level
        clickText(main.findViewById(R.id.catalog_rl), "挖掘机");
        // Picking the child switches the query to typeid 11; the third-level row must then list
        // its own child.
        JsonArray digger = courses("-1", "11", "");
        waitUntil(() -> showsOnly(list, digger));
        waitUntil(() -> textsIn(main.findViewById(R.id.catalog_rl)).contains("液压系统"));
        // menu_mark hides the catalogue row, and the list must still match catalogue 11 afterwards
        // rather than fall back to the parent.
        main.findViewById(R.id.menu_mark).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.menu_all).getVisibility());
        waitUntil(() -> showsOnly(list, digger)); // the mark re-queries the chosen catalogue
        // clickRow returns the intent the row started; its ID extra must equal the first server
        // row's CourseId.
        Intent row = clickRow(home, list, 0);
        assertEquals(DeskDetailNewActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(digger.get(0).getAsJsonObject().get("CourseId").getAsString(), row.getStringExtra("ID"));
        // the tree: back home, open it, pick a catalogue and confirm
        main.findViewById(R.id.home_btn).performClick();
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.image_item_menu).performClick();
        ListView tree = main.findViewById(R.id.listView_tree);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_tree).getVisibility());
        // The tree starts with three top-level entries; layout is needed so getChildAt(1) has a
        // laid-out child to pass to performItemClick.
        waitUntil(() -> tree.getAdapter().getCount() == 3);
        layout(tree);
        tree.performItemClick(tree.getChildAt(1), 1, 1); // 销售技能: selects it and opens its children
        // Selecting position 1 expands it in place, so the count rises from 3 to 5, two children
        // inserted under it.
        waitUntil(() -> tree.getAdapter().getCount() == 5);
        // Confirming closes the tree, moves the pager to page 1, shows the chosen catalogue's
        // children in the row, and reloads the list for typeid 2.
        main.findViewById(R.id.sure_btn).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.menu_tree).getVisibility());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(textsIn(main.findViewById(R.id.catalog_rl)).contains("商务谈判"));
        JsonArray sales = courses("-1", "2", "");
        waitUntil(() -> showsOnly(list, sales));
        // the bar's other doors
        main.findViewById(R.id.text_class_mine).performClick();
        // getNextStartedActivity consumes started intents in order, so each assertion checks the
        // activity started by the click just before it.
        assertEquals(MineActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.search_bg).performClick();
        assertEquals(SearchMainActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseListPagesOnPullUpAndStartsOverOnPullDown() throws Exception {
        FragmentActivity home = (FragmentActivity) home("1001");
        View courses = fragment(home, HomeCourseFragment.class).getView();
        RecyclerView list = courses.findViewById(R.id.listView_sy_fragment);
        View refresh = courses.findViewById(R.id.smart_sy);
        // Both page sizes come from the server; page 2 is queried inline because courses() always
        // asks for page 1.
        int first = courses("-1", "", "").size();
        int second = server("api/Course/GetCourse?usn=1001&type=-1&typeid=&seachWd=&pageIndex=2").getAsJsonArray("messagemodel").size();
        waitUntil(() -> list.getAdapter().getItemCount() == first);
        // A negative dy drags up, which loads the next page and appends it, giving first + second
        // rows.
        pull(refresh, -300);
        waitUntil(() -> list.getAdapter().getItemCount() == first + second);
        // The test expects a third page to add nothing: a toast appears and the count stays at
        // first + second.
        pull(refresh, -300);
        waitUntil(() -> "暂无更多课程".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(first + second, list.getAdapter().getItemCount());
        // A positive dy drags down, which refreshes from page 1 and drops the appended rows.
        pull(refresh, 300);
        waitUntil(() -> list.getAdapter().getItemCount() == first);
    }

    /** A finger drag on the pull-to-refresh layout: down is refresh, up is load-more. */
    static void pull(View refresh, float dy) {
        layout(refresh.getRootView());
        long t = android.os.SystemClock.uptimeMillis();
        refresh.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        refresh.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    @Test
    public void englishTabListsEnglishCoursesByCatalogueAndSearch() throws Exception {
        FragmentActivity home = (FragmentActivity) home("1001");
        // xx_linLay switches to the English tab, whose list is type 2 with no catalogue and no
        // search word.
        home.findViewById(R.id.xx_linLay).performClick();
        View tab = fragment(home, HomeXxFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.listView_eng_fragment);
        JsonArray english = courses("2", "", "");
        waitUntil(() -> showsOnly(list, english));
        // The tab's own indicator loads asynchronously, like the home one.
        waitUntil(() -> HomeShellTest.findText(tab.findViewById(R.id.magic_indicator), "基础英语") != null);
        clickText(tab.findViewById(R.id.magic_indicator), "基础英语");
        // Catalogue 101 narrows the list, and its child 1012 narrows it again.
        JsonArray basic = courses("2", "101", "");
        waitUntil(() -> showsOnly(list, basic));
        clickText(tab.findViewById(R.id.catalog_rl), "商务写作");
        JsonArray writing = courses("2", "1012", "");
        waitUntil(() -> showsOnly(list, writing));
        Intent row = clickRow(home, list, 0);
        assertEquals(writing.get(0).getAsJsonObject().get("CourseId").getAsString(), row.getStringExtra("ID"));
        // tapping the tab again resets the catalogue; the search box then filters all English courses
        home.findViewById(R.id.xx_linLay).performClick();
        waitUntil(() -> showsOnly(list, english));
        ((SearchView) tab.findViewById(R.id.searchView)).setQuery("English", true);
        JsonArray found = courses("2", "", "English");
        waitUntil(() -> showsOnly(list, found));
    }

    @Test
    public void videoTabPlaysInlineAndRecordsStudyTimeAfterThirtySeconds() throws Exception {
        // User 1004 is used so the study-time records checked below are this user's.
        String usn = "1004";
        FragmentActivity home = (FragmentActivity) home(usn);
        home.findViewById(R.id.ks_linLay).performClick();
        View tab = fragment(home, HomeKsFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.recycler_ks_fragment);
        JsonArray videos = courses("1", "", "");
        waitUntil(() -> showsOnly(list, videos));
        String first = videos.get(0).getAsJsonObject().get("CourseId").getAsString();
        // Without a layout pass the recycler has bound no holder for position 0.
        layout(list);
        cn.jzvd.Jzvd player = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoplayer);
        // The inline player in row 0 must be loaded with that row's CourseUrl.
        assertEquals(videos.get(0).getAsJsonObject().get("CourseUrl").getAsString(), player.jzDataSource.getCurrentUrl().toString());
        play(player); // plays the first video inline
        // The baseline is read before playing, so the later checks compare against the server's
        // current count rather than a fixed number.
        int watched = watchTotal(first);
        idle(29000);
        // Switching to the home tab after 29 s of idle clock must leave WatchTotal unchanged.
        home.findViewById(R.id.home_linLay).performClick(); // leaving before 30 s records nothing
        idle(500);
        assertEquals(watched, watchTotal(first));
        // The player is replayed from the start after returning, so the second run is timed from
        // zero.
        home.findViewById(R.id.ks_linLay).performClick();
        layout(list);
        play(player);
        idle(31000);
        home.findViewById(R.id.home_linLay).performClick(); // leaving after 30 s posts the time watched
        // After 31 s the count rises by exactly one and the course appears in the user's finished
        // list.
        waitUntil(() -> watchTotal(first) == watched + 1);
        waitUntil(() -> studied(usn, first));
    }

    /** Taps play, confirming the player's dialog about playing without Wi-Fi where it asks. */
    static void play(cn.jzvd.Jzvd player) {
        player.startButton.performClick();
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (ask != null && ask.isShowing()) ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** How many study-time records the server has taken for the course. */
    static int watchTotal(String courseId) throws Exception {
        JsonArray rows = courses("1", "", "");
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAsJsonObject().get("CourseId").getAsString().equals(courseId)) return rows.get(i).getAsJsonObject().get("WatchTotal").getAsInt();
        }
        throw new AssertionError("no course " + courseId);
    }

    /** Whether the server holds study time of this user for this course. */
    static boolean studied(String usn, String courseId) throws Exception {
        JsonArray rows = server("api/Course/getIsFinishCourse?usn=" + usn + "&isFinish=2&pageIndex=1&seachWd=").getAsJsonArray("messagemodel");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            com.google.gson.JsonElement row = rows.get(i);
            if (row.getAsJsonObject().get("ID").getAsString().equals(courseId)) return true;
        }
        return false;
    }
}
