/*
 * Drives the question-and-answer screens under Robolectric and checks each one against what the
 * server returns for the same query. titles() fetches the expected titles straight from
 * api/Know/getKnowList, and rowTitles() reads the titles a RecyclerView actually bound. The tests
 * poll with waitUntil until the two lists match, because the screens load asynchronously. The user
 * id is stored under "usn" before any activity is built, so it is in place when the screens start
 * loading. pullUp() sends a synthetic upward drag to the refresh layout to ask for the next page.
 */
package com.mirilor.appacc.know;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.KnowActivity;
import com.mirilor.appacc.mvp.view.activity.KnowDetailActivity;
import com.mirilor.appacc.mvp.view.activity.KnowSearchActivity;
import com.mirilor.appacc.mvp.view.activity.MineActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.mirilor.appacc.TestHelpers.layout;
import static com.mirilor.appacc.TestHelpers.post;
import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Q&A lists (all and mine) and the Q&A search. */
@RunWith(RobolectricTestRunner.class)
public class KnowListTest extends AppTestBase {

    @Test
    public void allAndMineTabsListTheServersQuestionsAndRowOpensDetail() throws Exception {
        // Stored before MineActivity is built, so the id is present when the screens created below
        // start their loads.
        SPUtil.getInstance().putString("usn", "1001");
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.ques_reline).performClick();
        // Clicking the ques_reline row on MineActivity must land on KnowActivity; the cast makes
        // the test fail at once if another screen opens.
        KnowActivity know = (KnowActivity) follow(mine);
        for (int id : new int[]{R.id.radioGroup_resources, R.id.linerLayout_product_know, R.id.linerLayout_fault_know, R.id.linerLayout_model_know})
            assertEquals(View.GONE, know.findViewById(id).getVisibility());   // the tabs switch the pages; no filter rows
        List<String> all = titles("orMy=0&usn=1001&pageIndex=1&seachWd=-1_Serch");
        List<String> my = titles("orMy=1&usn=1001&pageIndex=1&seachWd=-1_Serch");
        // The all list must be strictly longer than the mine list, and mine must not be empty, so
        // the two pages below can be told apart by their content.
        assertTrue(all.size() > my.size() && !my.isEmpty());
        ViewPager pager = know.findViewById(R.id.viewPager_inter_plat);
        // Both pages use the same recycler id, so each lookup is scoped to its own page: child 0
        // holds the all list and child 1 the mine list.
        RecyclerView allList = pager.getChildAt(0).findViewById(R.id.recycler_unsolved);
        RecyclerView myList = pager.getChildAt(1).findViewById(R.id.recycler_unsolved);
        // equals compares order as well as content, so the rows must appear in exactly the
        // server's order.
        waitUntil(() -> rowTitles(allList).equals(all) && rowTitles(myList).equals(my));

        // A layout pass is needed before asking for a holder; without it
        // findViewHolderForAdapterPosition can return null.
        layout(allList);
        // Row 1 is the second title, which is why the detail check below looks for all.get(1);
        // this needs at least two rows in the all list.
        allList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = follow(know);
        assertEquals(KnowDetailActivity.class, detail.getClass());
        waitUntil(() -> texts(detail).contains(all.get(1)));
    }

    @Test
    public void searchShowsMatchesKeepsHistoryAndToastsWhenNothingMatches() throws Exception {
        SPUtil.getInstance().putString("usn", "1001");
        Activity know = Robolectric.buildActivity(KnowActivity.class).setup().get();
        know.findViewById(R.id.submit_img).performClick();
        KnowSearchActivity search = (KnowSearchActivity) follow(know);
        SearchView box = search.findViewById(R.id.searchView);
        RecyclerView list = search.findViewById(R.id.listView_study);
        // The expected matches come from the server's orMy=2 query, and exactly one match is
        // required so the list check has a single known row.
        List<String> expected = titles("orMy=2&usn=1001&pageIndex=1&seachWd=%E5%8E%8B%E4%BB%B7");
        assertEquals(1, expected.size());
        // Passing true submits the query, as pressing search would.
        box.setQuery("压价", true);
        waitUntil(() -> rowTitles(list).equals(expected));
        // The submitted word must be saved into the "knowSearchList" preference string.
        assertTrue(SPUtil.getInstance().getString("knowSearchList", "").contains("压价"));

        // A query with no match must produce the "暂无收藏内容" toast and leave the list empty.
        box.setQuery("没有这样的问题", true);
        waitUntil(() -> "暂无收藏内容".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rowTitles(list).isEmpty());
        // clearing the box shows the history, newest first
        box.setQuery("", false);
        // texts() yields the visible texts in screen order, so the newer entry must come before
        // the older one.
        List<String> history = texts(search);
        assertTrue(history.indexOf("没有这样的问题") < history.indexOf("压价"));
        // With history present, the empty-history placeholder must not be shown.
        assertFalse(history.contains("暂无历史"));
    }

    @Test
    public void pullingUpAppendsTheNextPageUntilTheServerHasNoMore() throws Exception {
        // Uploads posts until page 2 of the all list is non-empty, so at least two pages exist;
        // the nanoTime suffix keeps each new title distinct.
        while (titles("orMy=0&usn=1001&pageIndex=2&seachWd=-1_Serch").isEmpty()) {
            post("api/Know/ImgUpload", "QuestionUsn=1002&LabelId=1&KnowDetailed=x&KnowTitle=%E5%88%86%E9%A1%B5" + System.nanoTime());
        }
        SPUtil.getInstance().putString("usn", "1001");
        Activity know = Robolectric.buildActivity(KnowActivity.class).setup().get();
        ViewPager pager = know.findViewById(R.id.viewPager_inter_plat);
        View refresh = pager.getChildAt(0).findViewById(R.id.smart_unsolved);
        RecyclerView list = refresh.findViewById(R.id.recycler_unsolved);
        // Copied into a mutable list because each later page is appended to it.
        List<String> expected = new ArrayList<>(titles("orMy=0&usn=1001&pageIndex=1&seachWd=-1_Serch"));
        waitUntil(() -> rowTitles(list).equals(expected));
        // For every page, append the server's titles, then pull up. When the server returns an
        // empty page, the loop stops and the no-more toast is expected instead. For example, with
        // two full pages the loop appends and checks page 2, then finds page 3 empty and breaks.
        for (int page = 2; ; page++) {
            List<String> next = titles("orMy=0&usn=1001&pageIndex=" + page + "&seachWd=-1_Serch");
            expected.addAll(next);
            // Clearing the toast record ensures the check after the loop sees only the toast from
            // the final pull.
            ShadowToast.reset();
            pullUp(refresh, list);
            if (next.isEmpty()) break;
            waitUntil(() -> rowTitles(list).equals(expected));
        }
        waitUntil(() -> "暂无更多问答".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, rowTitles(list));
    }

    /**
     * Scrolls to the last row and lays out so the list sits at its bottom. It then sends down at
     * y=800, move to 400 and up at 100 within 20 ms, an upward drag of 700 px on the refresh view.
     */
    private static void pullUp(View refresh, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        long t = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * When message is not 1, the result is an empty list, so a failed or empty page reads as
     * having no titles.
     */
    static List<String> titles(String query) throws Exception {
        JsonObject o = server("api/Know/getKnowList?" + query);
        List<String> out = new ArrayList<>();
        if (o.get("message").getAsInt() == 1) {
            for (JsonElement e : o.getAsJsonArray("messagemodel")) out.add(e.getAsJsonObject().get("KnowTitle").getAsString());
        }
        return out;
    }

    /**
     * Each position is scrolled to and laid out so its holder is bound. A position still without a
     * holder is recorded as null, which keeps the list unequal to the server's titles and makes
     * waitUntil keep polling.
     */
    static List<String> rowTitles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            layout(list);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            out.add(h == null ? null : ((TextView) h.itemView.findViewById(R.id.message_name)).getText().toString());
        }
        return out;
    }
}
