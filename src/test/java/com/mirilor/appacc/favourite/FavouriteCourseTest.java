/*
 * Checks collecting a course into favourite folders from two places: the course detail's collect
 * popup and the collect icon in the home video feed. Each step compares what the popup list shows
 * with what the server holds. Helpers find a folder's position in the popup list by title, make a
 * new folder through the popup, read a folder from the server's folder list, and read which folder
 * the server holds a course in. Folder titles carry System.nanoTime, so each run makes fresh
 * folders even though the server keeps earlier ones.
 */
package com.mirilor.appacc.favourite;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CollectModelData;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.allTexts;
import static com.mirilor.appacc.TestHelpers.answered;
import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.enc;
import static com.mirilor.appacc.TestHelpers.post;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static com.mirilor.appacc.favourite.FavouriteFoldersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Put a course in a folder and take it out, from the course detail and from the video feed. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteCourseTest extends AppTestBase {

    @Test
    public void courseDetailPopupCreatesAFolderPutsTheCourseInItAndTakesItOut() throws Exception {
        signIn("sunqi", "1005", "孙七");
        // The course name is read from the server, so the wait below does not depend on fixed
        // data.
        String name = server("api/Course/getCourse?usn=1005&id=5").getAsJsonObject("messagemodel").get("CourseName").getAsString();
        Activity detail = Robolectric.buildActivity(DeskDetailNewActivity.class, new Intent().putExtra("ID", "5")).setup().get();
        waitUntil(() -> texts(detail).contains(name));
        // The study button opens the collect popup, read back as the latest popup.
        detail.findViewById(R.id.study_tv).performClick();
        View pop = popup().getContentView();

        // a new folder: empty fields are refused, then it is made with the typed range and listed
        pop.findViewById(R.id.new_tv).performClick();
        // The new-folder button swaps the popup to the create form and hides the folder choice.
        assertEquals(View.VISIBLE, pop.findViewById(R.id.creat_ly).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.choose_ly).getVisibility());
        // Confirming with an empty title is refused with a toast and makes nothing.
        pop.findViewById(R.id.text_confirm).performClick();
        assertEquals("请填写收藏夹名称", ShadowToast.getTextOfLatestToast());
        String title = "课夹" + System.nanoTime();
        ((EditText) pop.findViewById(R.id.title_edit)).setText(title);
        ((EditText) pop.findViewById(R.id.detail_edit)).setText("备查");
        pop.findViewById(R.id.text_confirm).performClick();
        ListView folders = pop.findViewById(R.id.list_new_model);
        // Waits until the new folder is in the list and the popup is back on the folder choice.
        waitUntil(() -> index(folders, title) >= 0 && pop.findViewById(R.id.choose_ly).getVisibility() == View.VISIBLE);
        // the list's next layout pass, with no new measure, shows the refilled folders
        folders.layout(0, 0, 1080, 1920);
        assertTrue(allTexts(folders).contains(title));
        JsonObject made = folder("1005", title);
        // The server keeps the range exactly as it was typed.
        assertEquals("备查", made.get("Range").getAsString());

        // pick it and finish: the course is in that folder
        int at = index(folders, title);
        // A null view is enough for the click listener; picking sets the record flag on that item
        // in the adapter's data.
        folders.performItemClick(null, at, at);
        assertTrue(((CollectModelData) folders.getAdapter().getItem(at)).getRecord_boo());
        pop.findViewById(R.id.finish_tv).performClick();
        // 完成 saves the pick: the server then holds course 5 in the new folder's ID.
        waitUntil(() -> favourite("5") == made.get("ID").getAsInt());

        // reopened after the reload, the popup marks that folder; unpicking it takes the course out
        idle(500);
        detail.findViewById(R.id.study_tv).performClick();
        ListView again = popup().getContentView().findViewById(R.id.list_new_model);
        waitUntil(() -> index(again, title) >= 0 && ((CollectModelData) again.getAdapter().getItem(index(again, title))).getRecord_boo());
        // Clicking a marked folder unmarks it, so 完成 takes the course out and the server reports
        // 0.
        again.performItemClick(null, index(again, title), 0);
        popup().getContentView().findViewById(R.id.finish_tv).performClick();
        waitUntil(() -> favourite("5") == 0);

        // a pick is dropped when a new folder refills the list, as the list shows: 完成 then puts the course nowhere
        idle(500);
        detail.findViewById(R.id.study_tv).performClick();
        View last = popup().getContentView();
        ListView refilled = last.findViewById(R.id.list_new_model);
        waitUntil(() -> index(refilled, title) >= 0);
        refilled.performItemClick(null, index(refilled, title), 0);
        String other = create(last);
        waitUntil(() -> index(refilled, other) >= 0 && last.findViewById(R.id.choose_ly).getVisibility() == View.VISIBLE);
        last.findViewById(R.id.finish_tv).performClick();
        answered();
        assertEquals(0, favourite("5"));
    }

    @Test
    public void videoFeedCollectIconPutsTheCourseInAFolderAndTakesItOut() throws Exception {
        signIn("sunqi", "1005", "孙七");
        String title = "视频夹" + System.nanoTime();
        // This folder is made straight through the server with range "v"; the title is URL-encoded
        // with enc and the returned ID is kept for comparison.
        int fid = post("api/Favorite/PostFavoriteAdd", "Usn=1005&Title=" + enc(title) + "&Range=v").get("messagemodel").getAsInt();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(500);
        // This tab holds the video feed list.
        home.findViewById(R.id.ks_linLay).performClick();
        RecyclerView feed = home.findViewById(R.id.recycler_ks_fragment);
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // The first course the server lists for the feed is taken out of any folder first, so it
        // starts uncollected whatever earlier runs left; row 0 of the feed is taken to be that
        // course.
        String course = server("api/Course/GetCourse?usn=1005&type=1&typeid=&seachWd=&pageIndex=1")
                .getAsJsonArray("messagemodel").get(0).getAsJsonObject().get("CourseId").getAsString();
        post("api/Favorite/PostCollectionDel", "Usn=1005&TypeID=" + course + "&Type=0");

        row(feed, 0).findViewById(R.id.collect_rely).performClick();
        waitUntil(() -> popup() != null && popup().isShowing());
        ListView folders = popup().getContentView().findViewById(R.id.list_new_model);
        waitUntil(() -> index(folders, title) >= 0);
        // Here a folder is made before the pick, and the earlier folder can still be picked from
        // the refilled list.
        String made = create(popup().getContentView());
        waitUntil(() -> index(folders, made) >= 0);
        // the list's next layout pass, with no new measure, shows the refilled folders
        folders.layout(0, 0, 1080, 1920);
        assertTrue(allTexts(folders).contains(made));
        folders.performItemClick(null, index(folders, title), 0);
        popup().getContentView().findViewById(R.id.finish_tv).performClick();
        // The server then holds the course in the folder made through the endpoint above.
        waitUntil(() -> favourite(course) == fid);
        assertFalse(popup().isShowing());

        // the icon again: the popup opens with the folder marked, unpicking it takes the course out
        row(feed, 0).findViewById(R.id.collect_rely).performClick();
        // list() reads the latest popup each time, since the icon opens a new popup.
        waitUntil(() -> popup().isShowing() && index(list(), title) >= 0
                && ((CollectModelData) list().getAdapter().getItem(index(list(), title))).getRecord_boo());
        list().performItemClick(null, index(list(), title), 0);
        popup().getContentView().findViewById(R.id.finish_tv).performClick();
        waitUntil(() -> favourite(course) == 0);
    }

    /** Makes a new folder from the collect popup and returns its title. */
    private static String create(View pop) {
        pop.findViewById(R.id.new_tv).performClick();
        String title = "新夹" + System.nanoTime();
        ((EditText) pop.findViewById(R.id.title_edit)).setText(title);
        ((EditText) pop.findViewById(R.id.detail_edit)).setText("v");
        // Returns right after confirming; callers wait for the title to appear in the list.
        pop.findViewById(R.id.text_confirm).performClick();
        return title;
    }

    private static ListView list() {
        return popup().getContentView().findViewById(R.id.list_new_model);
    }

    private static int index(ListView lv, String title) {
        // Linear search by title that gives -1 when the title is absent or the list has no adapter
        // yet, so it can be polled while the list is still loading.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (title.equals(((CollectModelData) lv.getAdapter().getItem(i)).getTitle())) return i;
        }
        return -1;
    }

    private static JsonObject folder(String usn, String title) throws Exception {
        for (com.google.gson.JsonElement f : server("api/Favorite/GetFavoriteList?usn=" + usn).getAsJsonArray("messagemodel")) {
            if (title.equals(f.getAsJsonObject().get("Title").getAsString())) return f.getAsJsonObject();
        }
        // A missing folder fails the test here instead of returning null.
        throw new AssertionError("no folder " + title);
    }

    /** The folder the server holds the course in for sunqi, 0 when none. */
    private static int favourite(String courseId) throws Exception {
        // The user number is fixed at 1005, the user signed in by both tests.
        return server("api/Course/getCourse?usn=1005&id=" + courseId).getAsJsonObject("messagemodel").get("FavoriteID").getAsInt();
    }
}
