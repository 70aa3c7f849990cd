/*
 * Opens the encyclopedia from the Mine screen through Screens.fromMine and checks its list,
 * paging, search and detail. The list test follows row 0 into the detail, waits for the entry's
 * text and its two courses, and checks that a course row starts DeskDetailNewActivity with its id.
 * The paging test drags the refresh layout after scrolling to the end of the list. The search test
 * checks results, stored history and the empty toast. A detail opened with an id the server lacks
 * shows the server's message as a toast.
 */
package com.mirilor.appacc.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.BaikeActivity;
import com.mirilor.appacc.mvp.view.activity.BaikeDetailActivity;
import com.mirilor.appacc.mvp.view.activity.BaikeSearchActivity;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.drag;
import static com.mirilor.appacc.TestHelpers.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The encyclopedia list, its search and an entry's detail with its courses. */
@RunWith(RobolectricTestRunner.class)
public class BaikeTest extends AppTestBase {

    @Test
    public void listOpensEntryDetailWithItsCourses() throws Exception {
        Activity baike = Screens.fromMine(R.id.baike_reline);
        assertEquals(BaikeActivity.class, baike.getClass());
        waitUntil(() -> texts(baike).contains("液压泵") && texts(baike).contains("报价单"));
        // The row's related-course count of 2 matches the two course rows that the detail loads.
        assertTrue(texts(baike).contains("相关课程: 2"));
        clickRow((RecyclerView) baike.findViewById(R.id.listView_study), 0);
        Activity detail = follow(baike);
        assertEquals(BaikeDetailActivity.class, detail.getClass());
        waitUntil(() -> texts(detail).contains("把机械能转换为液压能的元件。"));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("产品知识", "液压泵是液压系统的动力元件。")));
        RecyclerView courses = (RecyclerView) detail.findViewById(R.id.listView_biake);
        waitUntil(() -> courses.getAdapter().getItemCount() == 2);
        // Row 1 is the course with ID "7"; only the started Intent is checked.
        clickRow(courses, 1);
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(DeskDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("ID"));
    }

    @Test
    public void pullUpAsksNextPageAndKeepsTheList() throws Exception {
        Activity baike = Screens.fromMine(R.id.baike_reline);
        waitUntil(() -> texts(baike).contains("液压泵"));
        baike.findViewById(R.id.listView_study).scrollBy(0, 2000); // to the end of the list
        // Dragging upward at the list's end asks for the next page; the server has none, so a
        // toast appears and the two rows stay.
        drag(baike.findViewById(R.id.smart_cour), 300, 50);
        waitUntil(() -> "暂无更多百科".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ((RecyclerView) baike.findViewById(R.id.listView_study)).getAdapter().getItemCount());
    }

    @Test
    public void searchFindsByWordAndKeepsHistory() throws Exception {
        Activity baike = Screens.fromMine(R.id.baike_reline);
        baike.findViewById(R.id.submit_img).performClick();
        Activity search = follow(baike);
        assertEquals(BaikeSearchActivity.class, search.getClass());
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("报价", true);
        // Only the matching entry remains, and the query is saved under baikeSearchList as
        // history.
        waitUntil(() -> texts(search).contains("报价单"));
        assertTrue(!texts(search).contains("液压泵"));
        assertTrue(SPUtil.getInstance().getString("baikeSearchList", "").contains("报价"));
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("不存在的词", true);
        // A word with no match leaves a toast rather than an error.
        waitUntil(() -> "暂无百科".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownEntryShowsServerMessage() throws Exception {
        Screens.login();
        // An id that no entry has; only the toast is awaited, and nothing on the screen is
        // checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaikeDetailActivity.class).putExtra("baikeID", "999");
        Robolectric.buildActivity(BaikeDetailActivity.class, intent).setup();
        waitUntil(() -> "百科不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
