/*
 * Tests for the home screen's live tab, the newer live detail and its start broadcast, and the
 * list helpers that LiveFirstVersionTest imports. row lays a RecyclerView out in a very long
 * viewport so every item gets a view holder. shows gathers all texts of those rows, including rows
 * of nested lists, and checks the expected titles against them. titles pulls one field from each
 * row of a server answer. As in the other live test, expectations come from live server queries,
 * so the checks follow the server's data.
 */
package com.mirilor.appacc.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.mirilor.appacc.mvp.view.activity.LiveDetailNewActivity;
import com.mirilor.appacc.mvp.view.cameralive.CameraPushMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.mirilor.appacc.TestHelpers.enc;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live tab, and a live session's detail and start broadcast. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest extends AppTestBase {

    /**
     * The live tab's header row holds the upcoming strip and the tab links, and sessions or
     * replays fill the rows after it.
     */
    @Test
    public void liveTabShowsUpcomingLiveNowAndReplays() throws Exception {
        signIn("zhangsan", "1001", "张三");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(500);
        home.findViewById(R.id.sy_linLay).performClick();
        // The JsonObject form of titles returns an empty list when message is not 1, so a failed
        // or empty server answer makes that part expect nothing.
        List<String> upcoming = titles(server("api/qlvb/GetQLVBList?state=0&usn=1001"), "FTitle");
        List<String> live = titles(server("api/qlvb/GetQLVBList?state=1&usn=1001"), "FTitle");
        RecyclerView list = home.findViewById(R.id.recycler_live);
        waitUntil(() -> shows(list, upcoming) && shows(list, live));
        // The strip is a nested horizontal list with one item per upcoming session.
        RecyclerView strip = row(list, 0).findViewById(R.id.recycler_live_preview);
        assertEquals(upcoming.size(), strip.getAdapter().getItemCount());
        // One extra row for the header above the live sessions.
        assertEquals(live.size() + 1, list.getAdapter().getItemCount());

        // replays: the server's live-replay courses, a row opens the course
        JsonArray replays = server("api/Course/GetCourse?usn=1001&type=3&typeid=&seachWd=&pageIndex=1").getAsJsonArray("messagemodel");
        home.findViewById(R.id.text_lately_live).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == replays.size() + 1
                && shows(list, titles(replays, "CourseName")));
        row(list, 1).performClick();
        Intent course = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DeskDetailNewActivity.class.getName(), course.getComponent().getClassName());
        // The course screen receives the course's CourseId in the "ID" extra.
        assertEquals(replays.get(0).getAsJsonObject().get("CourseId").getAsString(), course.getStringExtra("ID"));

        // a search in the replays asks the server with the word; no match says so
        String word = replays.get(0).getAsJsonObject().get("CourseName").getAsString().substring(0, 2);
        // The expected hit count comes from the same query with the word URL-encoded by enc. The
        // parameters are in a different order from the listing query but carry the same values.
        int found = titles(server("api/Course/GetCourse?usn=1001&type=3&typeid=&pageIndex=1&seachWd="
                + enc(word)), "CourseName").size();
        // The search box is found two parents above the list, in the tab's own layout.
        SearchView search = ((View) list.getParent().getParent()).findViewById(R.id.searchView);
        search.setQuery(word, true);
        waitUntil(() -> list.getAdapter().getItemCount() == found + 1);
        // A word with no match gives the no-course toast and leaves only the header row, a count
        // of 1.
        search.setQuery("无此回放", true);
        waitUntil(() -> "暂无课程".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 1);

        // an upcoming session opens its detail
        row(strip, 0).performClick();
        Intent detail = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LiveDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server("api/qlvb/GetQLVBList?state=0&usn=1001").getAsJsonArray("messagemodel")
                .get(0).getAsJsonObject().get("FID").getAsString(), detail.getStringExtra("liveID"));
    }

    /**
     * Runs the same checks on sessions 1, 4 and 5 so that, depending on their times against the
     * clock, the upcoming-countdown branch and the started-or-ended branch both run. Only session
     * 5 also starts a broadcast.
     */
    @Test
    public void liveDetailShowsTheSessionItsTimeStateAndStartsTheBroadcast() throws Exception {
        signIn("sunqi", "1005", "孙七");
        for (String id : new String[]{"1", "4", "5"}) {
            JsonObject l = server("api/qlvb/GetQLVBDetail?id=" + id).getAsJsonObject("messagemodel");
            Activity detail = Robolectric.buildActivity(LiveDetailNewActivity.class, new Intent().putExtra("liveID", id)).setup().get();
            waitUntil(() -> texts(detail).contains(l.get("FTitle").getAsString()));
            List<String> shown = texts(detail);
            // Passing the shown texts as the message makes a failure print every text on the
            // screen.
            assertTrue(shown.toString(), shown.contains("主讲: " + l.get("FAnchorUserName").getAsString()));
            assertTrue(shown.contains("直播编号" + l.get("FNumber").getAsString()));
            // An empty FContent is shown as the no-introduction placeholder.
            assertTrue(shown.contains(l.get("FContent").getAsString().isEmpty() ? "暂无简介" : l.get("FContent").getAsString()));
            String remain = ((TextView) detail.findViewById(R.id.live_remain)).getText().toString();
            // Formatting and parsing with a minute pattern drops the seconds, so now lines up with
            // FStartTime and FEndTime, which have minute precision. For example, 10:15:42 becomes
            // 10:15:00.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long now = f.parse(f.format(new Date())).getTime();
            long start = f.parse(l.get("FStartTime").getAsString()).getTime();
            long end = f.parse(l.get("FEndTime").getAsString()).getTime();
            if (start > now) {
                // the countdown to the start, ticking each second
                long left = remain.equals(hms(start - now + 60000)) ? start - now + 60000 : start - now; // a minute may turn meanwhile
                assertEquals(hms(left), remain);
                idle(1000);
                assertEquals(hms(left - 1000), ((TextView) detail.findViewById(R.id.live_remain)).getText().toString());
            } else {
                // Once the start has passed, the label only tells running from ended by comparing
                // the end time with now.
                assertEquals(end > now ? "直播进行中" : "直播已结束", remain);
            }
            if (id.equals("5")) {
                // start broadcast hands the room and push address on to the camera screen, which shows the room
                detail.findViewById(R.id.livestart_bt).performClick();
                Intent push = Shadows.shadowOf(detail).getNextStartedActivity();
                assertEquals(CameraPushMainActivity.class.getName(), push.getComponent().getClassName());
                // The camera screen receives an RTMP push address.
                assertTrue(push.getStringExtra("pusherURL").startsWith("rtmp://"));
                Activity camera = Robolectric.buildActivity(CameraPushMainActivity.class, push).setup().get();
                // The camera screen shows the room id it was given.
                assertTrue(texts(camera).contains(push.getStringExtra("roomid")));
                camera.findViewById(R.id.new_close).performClick();
                assertTrue(camera.isFinishing());
            }
        }
    }

    /**
     * An unknown id loads no detail: the screen shows the no-such-session toast, and the start
     * button then opens nothing.
     */
    @Test
    public void startBroadcastWithoutLoadedDetailStaysOnTheScreen() throws Exception {
        signIn("sunqi", "1005", "孙七");
        Activity detail = Robolectric.buildActivity(LiveDetailNewActivity.class, new Intent().putExtra("liveID", "999")).setup().get();
        waitUntil(() -> "直播不存在".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.livestart_bt).performClick();
        assertEquals(null, Shadows.shadowOf(detail).getNextStartedActivity());
    }

    // --- helpers ---

    static String hms(long ms) {
        // Hours do not wrap at 24. 3,723,000 ms gives "01:02:03", and 90,000,000 ms gives
        // "25:00:00".
        return String.format("%02d:%02d:%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60);
    }

    static List<String> titles(JsonObject answer, String field) {
        // message 1 marks a successful answer with a messagemodel array; any other value yields no
        // titles.
        return answer.get("message").getAsInt() == 1 ? titles(answer.getAsJsonArray("messagemodel"), field) : new ArrayList<>();
    }

    static List<String> titles(JsonArray rows, String field) {
        List<String> out = new ArrayList<>();
        // Every row must have the field, since get returns null for a missing key and getAsString
        // would then throw.
        for (JsonElement e : rows) out.add(e.getAsJsonObject().get(field).getAsString());
        return out;
    }

    /** Whether every title is on a row of the list or of a list in its rows. */
    static boolean shows(RecyclerView rv, List<String> titles) {
        // Rows without a view holder are skipped, so an item outside the laid-out area adds no
        // texts.
        List<String> seen = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            View v = row(rv, p);
            if (v != null) collectTexts(v, seen);
        }
        // containsAll ignores order and duplicates, and an empty title list always passes.
        return seen.containsAll(titles);
    }

    static void collectTexts(View v, List<String> out) {
        // A TextView's own text is taken first; a TextView has no children, so nothing else is
        // done for it.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // A RecyclerView is also a ViewGroup, so it is tested first. Its rows are reached through
        // adapter positions and laid out by row, not taken from its current children.
        if (v instanceof RecyclerView) {
            RecyclerView inner = (RecyclerView) v;
            // A nested list without an adapter adds nothing instead of failing.
            for (int p = 0; inner.getAdapter() != null && p < inner.getAdapter().getItemCount(); p++) {
                View r = row(inner, p);
                if (r != null) collectTexts(r, out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The row at the adapter position, after laying the list out. */
    static View row(RecyclerView rv, int p) {
        // The layout manager's direction decides which side of the viewport is made long.
        boolean across = rv.getLayoutManager().canScrollHorizontally();
        // 20000 px along the scrolling direction lets every item be laid out and get a holder; the
        // other side is a phone-sized 1080 or 1000. Items beyond 20000 px would still return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(across ? 20000 : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(across ? 1000 : 20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, across ? 20000 : 1080, across ? 1000 : 20000);
        // findViewHolderForAdapterPosition returns null for a position that was not laid out; row
        // passes that on as a null view.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
        return h == null ? null : h.itemView;
    }
}
