/*
 * Tests the exam list screen and the exam search screen against the same server queries. titles
 * asks the server what a user should see for a state and a search word, and each test waits until
 * the screen shows those titles. The tests cover the open (0) and expired (2) tabs, paging past
 * the last page, a late reply from a tab already left, the detail opened from a row, and search
 * with its stored history and empty result.
 */
package com.mirilor.appacc.exam;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.ExamDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.ExamListActivity;
import com.mirilor.appacc.mvp.view.activity.ExamSearchActivity;
import com.mirilor.appacc.utils.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.mirilor.appacc.TestHelpers.signInOnLoginScreen;
import static com.mirilor.appacc.TestHelpers.answered;
import static com.mirilor.appacc.TestHelpers.runUntil;
import static com.mirilor.appacc.TestHelpers.drag;
import static com.mirilor.appacc.TestHelpers.clickRow;
import static com.mirilor.appacc.TestHelpers.enc;
import static com.mirilor.appacc.TestHelpers.layout;
import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The exam list by state (未完成 / 已完成 / 已过期) and the exam search. */
@RunWith(RobolectricTestRunner.class)
public class ExamListTest extends AppTestBase {

    /** The titles the server lists for the user and state ("" = any state). */
    static List<String> titles(String uid, String type, String word) throws Exception {
        // The word is URL-encoded by enc, and only page 1 is read.
        JsonObject o = server("api/Exams/Get?uid=" + uid + "&pageIndex=1&seachWord=" + enc(word) + "&type=" + type);
        List<String> out = new ArrayList<>();
        // message 1 marks a successful reply; any other value gives an empty list, not an
        // exception.
        if (o.get("message").getAsInt() == 1) {
            for (JsonElement e : (JsonArray) o.get("messagemodel")) out.add(e.getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    @Test
    public void homeTileOpensListByStateAndRowOpensDetail() throws Exception {
        // Signs in through the login screen, which leads to home, where exam_tv opens the list.
        Activity home = signInOnLoginScreen("zhangsan");
        home.findViewById(R.id.exam_tv).performClick();
        Activity list = follow(home);
        assertEquals(ExamListActivity.class, list.getClass());
        List<String> open = titles("zhangsan", "0", "");
        assertFalse(open.isEmpty());
        waitUntil(() -> texts(list).containsAll(open));
        // one page holds them all: pulling up asks for page 2, which is empty, and the rows stay
        SmartRefreshLayout refresh = list.findViewById(R.id.smart_cour);
        // Dragging upward asks for page 2. Page 2 is empty, so the toast appears and the rows
        // already shown must stay.
        drag(refresh, 800, 200);
        waitUntil(() -> "暂无更多考试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(list).containsAll(open));

        list.findViewById(R.id.overdue_btn).performClick();
        List<String> expired = titles("zhangsan", "2", "");
        assertTrue(expired.contains("上半年产品知识考试"));
        // Also waiting for the first open title to vanish proves the list was replaced, not
        // appended to.
        waitUntil(() -> texts(list).containsAll(expired) && !texts(list).contains(open.get(0)));

        clickRow(list.findViewById(R.id.recycler_exam_list), 0);
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ExamDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        // The row's examtype follows the tab, 2 for expired, and the detail screen then shows the
        // expired notice with the exam's title.
        assertEquals("2", detail.getStringExtra("examtype"));
        Activity screen = launch(detail);
        waitUntil(() -> texts(screen).contains("当前考试已过期") && texts(screen).contains(expired.get(0)));
    }

    @Test
    public void noLateRowsOfTheTabLeft() throws Exception {
        // Puts the uid straight into preferences instead of signing in, which is enough for the
        // list screen's queries.
        SPUtil.getInstance().putString("uid", "zhangsan");
        Activity list = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExamListActivity.class));
        List<String> open = titles("zhangsan", "0", "");
        waitUntil(() -> texts(list).containsAll(open));
        // the expired tab's reply waits on the main thread when the user goes back, and is taken first
        list.findViewById(R.id.overdue_btn).performClick();
        answered();
        list.findViewById(R.id.noFinish_btn).performClick();
        // After switching back, the expired tab's reply must not overwrite the open rows. The
        // assertion expects every open title and not the first expired one.
        answered();
        RecyclerView rows = list.findViewById(R.id.recycler_exam_list);
        runUntil(() -> rows.getAdapter().getItemCount() > 0);
        layout(rows);
        assertTrue(texts(list).containsAll(open) && !texts(list).contains(titles("zhangsan", "2", "").get(0)));
    }

    @Test
    public void searchShowsMatchesKeepsHistoryAndSaysWhenNothingMatches() throws Exception {
        SPUtil.getInstance().putString("uid", "zhangsan");
        Activity list = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExamListActivity.class));
        list.findViewById(R.id.submit_img).performClick();
        Activity search = follow(list);
        assertEquals(ExamSearchActivity.class, search.getClass());

        SearchView box = search.findViewById(R.id.searchView);
        // Submitting runs the search; the server is expected to match exactly one exam for 安全, the
        // one shown.
        box.setQuery("安全", true);
        List<String> found = titles("zhangsan", "", "安全");
        assertEquals(1, found.size());
        waitUntil(() -> texts(search).contains("安全生产考试"));
        // The search word is kept as history in the examSearchList preference string.
        assertTrue(SPUtil.getInstance().getString("examSearchList", "").contains("安全"));

        clickRow(search.findViewById(R.id.listView_study), 0);
        Intent detail = Shadows.shadowOf(search).getNextStartedActivity();
        JsonObject row = server("api/Exams/Get?uid=zhangsan&pageIndex=1&seachWord=" + enc("安全") + "&type=")
                .getAsJsonArray("messagemodel").get(0).getAsJsonObject();
        // The row starts the detail with the id and type of the server's first match.
        assertEquals(row.get("id").getAsString(), detail.getStringExtra("examID"));
        assertEquals(row.get("type").getAsString(), detail.getStringExtra("examtype"));

        // A word with no match toasts 暂无考试 and clears the earlier results.
        box.setQuery("没有这场考试", true);
        waitUntil(() -> "暂无考试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(search).contains("安全生产考试"));
    }
}
