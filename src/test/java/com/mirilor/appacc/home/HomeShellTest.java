/*
 * Tests the home activity: its bottom tabs and pager, the daily login points claim, the feed's hot
 * and newest lists, its tiles and footer, and banner taps. It also holds the view helpers used by
 * the other home tests. textsIn and findText walk visible views, shown filters texts down to known
 * course names, and showsOnly compares those with a server list. Fragments are found by a
 * breadth-first walk over nested fragment managers, so the feed fragment is found even inside
 * another fragment.
 */
package com.mirilor.appacc.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.TestHelpers;
import com.mirilor.appacc.mvp.view.activity.BannerH5DetailActivity;
import com.mirilor.appacc.mvp.view.activity.BaikeDetailActivity;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.ExamDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.ExamListActivity;
import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.mirilor.appacc.mvp.view.activity.HomeCollectActivity;
import com.mirilor.appacc.mvp.view.activity.HomeRecommedActivity;
import com.mirilor.appacc.mvp.view.activity.HomeStudyActivity;
import com.mirilor.appacc.mvp.view.activity.KnowDetailActivity;
import com.mirilor.appacc.mvp.view.activity.StudyNewActivity;
import com.mirilor.appacc.mvp.view.fragment.HomeSyNewFragment;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home shell, the home feed and the banner taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeShellTest extends AppTestBase {

    /**
     * Writes the user number, builds the home activity and idles before handing it to the test.
     */
    static Activity home(String usn) throws Exception {
        SPUtil.getInstance().putString("usn", usn);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(500);
        return home;
    }

    /**
     * Collects the non-empty texts of visible views depth-first; a view that is not VISIBLE drops
     * its whole subtree, so rows in hidden panels are left out.
     */
    static List<String> textsIn(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Walks top-level fragments and then each fragment's children, breadth-first; the first
     * instance of cls is returned, and finding none fails the test.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        List<Fragment> todo = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (cls.isInstance(f)) return cls.cast(f);
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The first n CourseName values of a server list. */
    static List<String> names(JsonArray rows, int n) {
        List<String> out = new ArrayList<>();
        // Math.min stops at the list's end when n is larger; names(rows, 99) is used to take a
        // whole page.
        for (int i = 0; i < Math.min(n, rows.size()); i++) out.add(rows.get(i).getAsJsonObject().get("CourseName").getAsString());
        return out;
    }

    /** The course names the view shows, in order (any open course of the server). */
    static List<String> shown(View view) throws Exception {
        // Known names are the first two pages of the all-courses query for user 1001, so only
        // courses on those pages count and other texts such as titles and buttons are dropped.
        List<String> all = names(server("api/Course/GetCourse?usn=1001&type=-1&typeid=&seachWd=&pageIndex=1").getAsJsonArray("messagemodel"), 99);
        all.addAll(names(server("api/Course/GetCourse?usn=1001&type=-1&typeid=&seachWd=&pageIndex=2").getAsJsonArray("messagemodel"), 99));
        List<String> out = new ArrayList<>();
        for (String t : textsIn(view)) if (all.contains(t)) out.add(t);
        return out;
    }

    /** The view shows exactly the given server rows, or as many of them as fit, in order. */
    static boolean showsOnly(View view, JsonArray rows) throws Exception {
        List<String> seen = shown(view);
        // The screen must show something, what it shows must be the server list's prefix in the
        // same order, and it must show either the whole list or at least three rows. A five-row
        // reply with the first three shown passes, two of five fails, and an empty reply never
        // passes.
        return !seen.isEmpty() && seen.equals(names(rows, seen.size())) && (seen.size() == rows.size() || seen.size() >= 3);
    }

    /** Clicks the visible text view that shows the text. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        // The failure names the missing text and lists the visible texts, so a wrong screen is
        // easy to read from the message.
        if (v == null) throw new AssertionError("no " + text + " in " + textsIn(root));
        v.performClick();
    }

    /**
     * Unlike contains in the folder test, hidden subtrees are skipped and the matching view itself
     * is returned.
     */
    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Intent clickRow(Activity activity, RecyclerView list, int position) {
        // The tap is done by TestHelpers.clickRow; the result is the intent the activity started,
        // or null if none.
        TestHelpers.clickRow(list, position);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks each bottom tab, checking the pager page and which label is red, then checks that
     * opening home already claimed the day's points.
     */
    @Test
    public void tabsSwitchPagesAndTheShellClaimsTheDailyPoints() throws Exception {
        Activity home = home("1005");
        ViewPager pager = home.findViewById(R.id.viewPage_home);
        // The pager opens on page 2, the home page.
        assertEquals(2, pager.getCurrentItem());
        assertNull(ShadowDialog.getLatestDialog()); // the update check finds no update
        // Each entry holds the button, its expected page and the label that should turn red; 0 for
        // the home button means no label is red.
        int[][] tabs = {{R.id.xx_linLay, 1, R.id.home_xx_tv}, {R.id.ks_linLay, 3, R.id.home_ks_tv},
                {R.id.my_linLay, 4, R.id.home_wd_tv}, {R.id.sy_linLay, 0, R.id.home_sy_tv}, {R.id.home_linLay, 2, 0}};
        for (int[] tab : tabs) {
            home.findViewById(tab[0]).performClick();
            idle(200);
            assertEquals(tab[1], pager.getCurrentItem());
            for (int label : new int[]{R.id.home_sy_tv, R.id.home_xx_tv, R.id.home_ks_tv, R.id.home_wd_tv}) {
                int red = home.getResources().getColor(R.color.colorRed);
                // Exactly the tab's own label must have the red colour; every other label must
                // not.
                assertEquals(label == tab[2], ((TextView) home.findViewById(label)).getCurrentTextColor() == red);
            }
        }
        // onResume claimed today's login points, so the server refuses a second claim
        JsonObject again = server("api/Personal/GetPageAddIntegral?usn=1005");
        assertEquals(0, again.get("message").getAsInt());
        assertEquals("今日已获得登录积分", again.get("messageDetail").getAsString());
    }

    /**
     * Switches the feed between hot and newest courses, opens a row, and checks where each tile
     * leads.
     */
    @Test
    public void feedSwitchesHotAndNewestAndOpensRowsAndTiles() throws Exception {
        FragmentActivity home = (FragmentActivity) home("1001");
        View feed = fragment(home, HomeSyNewFragment.class).getView();
        RecyclerView list = feed.findViewById(R.id.listView_sy_fragment);
        JsonArray hot = server("api/Course/GetHotCourse?usn=1001").getAsJsonArray("messagemodel");
        JsonArray newest = server("api/Course/GetTopTenCourse?usn=1001").getAsJsonArray("messagemodel");
        // Hot courses are the feed's starting list.
        waitUntil(() -> showsOnly(list, hot));
        feed.findViewById(R.id.new_course).performClick();
        waitUntil(() -> showsOnly(list, newest));
        assertEquals(Color.parseColor("#E61B0C"), ((TextView) feed.findViewById(R.id.new_course)).getCurrentTextColor());
        // Row 1 opens newest.get(0), so the feed list holds one row ahead of the courses.
        Intent row = clickRow(home, list, 1);
        assertEquals(DeskDetailNewActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(newest.get(0).getAsJsonObject().get("CourseId").getAsString(), row.getStringExtra("ID"));
        feed.findViewById(R.id.hot_course).performClick();
        waitUntil(() -> showsOnly(list, hot));
        Map<Integer, Class<?>> tiles = new HashMap<>();
        tiles.put(R.id.course_tv, HomeRecommedActivity.class);
        tiles.put(R.id.study_tv, HomeStudyActivity.class);
        tiles.put(R.id.exam_tv, ExamListActivity.class);
        tiles.put(R.id.collect_tv, HomeCollectActivity.class);
        // HashMap order is not fixed, but each tile's intent is read right after its click, so the
        // order does not matter.
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            feed.findViewById(tile.getKey()).performClick();
            assertEquals(tile.getValue().getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void feedFooterMoreOpensTheNewCourseList() throws Exception {
        FragmentActivity home = (FragmentActivity) home("1001");
        View feed = fragment(home, HomeSyNewFragment.class).getView();
        RecyclerView list = feed.findViewById(R.id.listView_sy_fragment);
        waitUntil(() -> showsOnly(list, server("api/Course/GetHotCourse?usn=1001").getAsJsonArray("messagemodel")));
        // Scrolling to the last position and laying out binds the footer row, so its text can be
        // found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestHelpers.layout(list);
        // Clearing the started intents drops those from earlier steps, so the next one read is the
        // footer's.
        Shadows.shadowOf(home).clearNextStartedActivities();
        clickText(list, "更多");
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        // A missing intent turns into a null class name, so the check fails with a message instead
        // of a null dereference.
        assertEquals(StudyNewActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * Taps every banner page and checks that each banner opens the screen for its image type with
     * its id or text as the extra.
     */
    @Test
    public void bannerTapOpensTheScreenOfItsImageType() throws Exception {
        FragmentActivity home = (FragmentActivity) home("1001");
        View feed = fragment(home, HomeSyNewFragment.class).getView();
        JsonArray banners = server("api/ScrollImage/GetScrollImage").getAsJsonArray("messagemodel");
        // The banner's first child is the ViewPager whose pages are tapped.
        ViewPager pages = (ViewPager) ((ViewGroup) feed.findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> pages.getAdapter().getCount() == banners.size());
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < banners.size(); i++) {
            // Each page is made current without animation, and every child the pager holds is
            // tapped, neighbours included. Keying by short class name plus extras merges repeated
            // intents, so the map ends with one entry per distinct target.
            pages.setCurrentItem(i, false);
            idle(50);
            for (int c = 0; c < pages.getChildCount(); c++) {
                pages.getChildAt(c).performClick();
                Intent next = Shadows.shadowOf(home).getNextStartedActivity();
                opened.put(next.getComponent().getShortClassName() + next.getExtras(), next);
            }
        }
        // One distinct intent per banner means no two banners share a target and extras.
        assertEquals(banners.size(), opened.size());
        Map<String, Class<?>> target = new HashMap<>();
        target.put("course", DeskDetailNewActivity.class);
        target.put("exam", ExamDetailNewActivity.class);
        target.put("knowledgepoint", BaikeDetailActivity.class);
        target.put("answer", KnowDetailActivity.class);
        target.put("notice", BannerH5DetailActivity.class);
        target.put("href", BannerH5DetailActivity.class);
        Map<String, String> key = new HashMap<>();
        key.put("course", "ID");
        key.put("exam", "examID");
        key.put("knowledgepoint", "baikeID");
        key.put("answer", "knowId");
        key.put("notice", "bannerurl");
        key.put("href", "bannerurl");
        for (int i = 0; i < banners.size(); i++) {
            JsonObject b = banners.get(i).getAsJsonObject();
            String type = b.get("imageType").getAsString();
            // Notice banners carry their text in title, and the rest carry relationId, which must
            // arrive under the extra key mapped for their type.
            String value = b.get(type.equals("notice") ? "title" : "relationId").getAsString();
            Intent found = null;
            for (Intent it : opened.values()) {
                // Every opened intent is scanned; the last match is kept.
                if (it.getComponent().getClassName().equals(target.get(type).getName()) && value.equals(it.getStringExtra(key.get(type)))) found = it;
            }
            assertTrue(type, found != null);
            // H5 banners are launched from their intent: a notice loads its title as data with a
            // base URL, and an href loads its value as the URL.
            if (type.equals("notice") || type.equals("href")) {
                Activity h5 = launch(found);
                android.webkit.WebView web = h5.findViewById(R.id.webView_x5);
                if (type.equals("notice")) {
                    assertEquals(value, Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data);
                } else {
                    assertEquals(value, Shadows.shadowOf(web).getLastLoadedUrl());
                }
            }
        }
    }
}
