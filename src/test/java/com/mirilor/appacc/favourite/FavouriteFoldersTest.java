/*
 * Drives the favourite-folder screens under Robolectric against the test server and compares what
 * they show with what the server returns for the same user. Each test signs in, then starts or
 * follows activities. It polls with waitUntil until the asynchronous list loads match server
 * counts or texts. A screen reached by a click is captured from the shadow's next started intent
 * and rebuilt with that intent by next. Rows are read by laying the RecyclerView out at a fixed
 * large size, so the positions a test uses get view holders. Folders made here carry
 * System.nanoTime in their titles, so each run gets a fresh title.
 */
package com.mirilor.appacc.favourite;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.CollectSearchActivity;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.mirilor.appacc.mvp.view.activity.HomeCollectActivity;
import com.mirilor.appacc.mvp.view.activity.HomeCollectDetailActivity;
import com.mirilor.appacc.mvp.view.activity.HomeCollectEditActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.enc;
import static com.mirilor.appacc.TestHelpers.post;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourite folders (list, create, edit, detail, remove courses, delete, search). */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFoldersTest extends AppTestBase {

    /**
     * Follows the home tile into the folder list, then creates a folder, edits it from its row and
     * opens it. Each step is checked against the server count or the texts on screen.
     */
    @Test
    public void homeTileListsCreatesEditsAndOpensAFolder() throws Exception {
        signIn("sunqi", "1005", "孙七");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.collect_tv) != null);
        home.findViewById(R.id.collect_tv).performClick();
        ActivityController<HomeCollectActivity> list = next(home, HomeCollectActivity.class);
        RecyclerView rv = list.get().findViewById(R.id.listView_study);
        // The server's folder count is the baseline, and the adapter must reach it before the
        // create step, so before + 1 later means the new folder was added.
        int before = server("api/Favorite/GetFavoriteList?usn=1005").getAsJsonArray("messagemodel").size();
        waitUntil(() -> rv.getAdapter().getItemCount() == before);

        // create
        list.get().findViewById(R.id.add_newcollect).performClick();
        Activity edit = next(list.get(), HomeCollectEditActivity.class).get();
        // The nanoTime suffix makes the title unique per run, so contains(title) and position(rv,
        // title) match only the row this test made.
        String title = "夹" + System.nanoTime();
        ((EditText) edit.findViewById(R.id.title_tv)).setText(title);
        ((EditText) edit.findViewById(R.id.detail_tv)).setText("液压资料");
        edit.findViewById(R.id.submit).performClick();
        // The form finishes only after its save goes through, so waiting for isFinishing orders
        // the toast check after the reply.
        waitUntil(edit::isFinishing);
        assertEquals("新建收藏夹成功", ShadowToast.getTextOfLatestToast());
        // The list is cycled through pause and resume so it loads the folders again; the wait
        // below depends on that reload to see the new row.
        list.pause().resume();
        waitUntil(() -> rv.getAdapter().getItemCount() == before + 1 && texts(list.get()).contains(title));

        // edit from the row's edit button: the form is prefilled and the new title is saved
        row(rv, position(rv, title)).findViewById(R.id.edit_text).performClick();
        // The row's edit button starts the same edit activity as the add button, but the form must
        // come back filled with the title and description saved above.
        Activity change = next(list.get(), HomeCollectEditActivity.class).get();
        assertEquals(title, ((EditText) change.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("液压资料", ((EditText) change.findViewById(R.id.detail_tv)).getText().toString());
        ((EditText) change.findViewById(R.id.title_tv)).setText(title + "改");
        change.findViewById(R.id.submit).performClick();
        waitUntil(change::isFinishing);
        assertEquals("修改收藏夹成功", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        waitUntil(() -> texts(list.get()).contains(title + "改"));

        // open the folder: its title and range head the detail
        row(rv, position(rv, title + "改")).performClick();
        // Tapping the row body rather than its edit button opens the detail screen, whose texts
        // must include both the new title and the description.
        Activity detail = next(list.get(), HomeCollectDetailActivity.class).get();
        waitUntil(() -> texts(detail).contains(title + "改") && texts(detail).contains("液压资料"));
    }

    /**
     * Builds a folder holding two courses directly through the API. It then checks the detail
     * screen's row tap, the manage mode that removes chosen courses, and the folder delete behind
     * a confirm step.
     */
    @Test
    public void detailRemovesChosenCoursesThenDeletesTheFolder() throws Exception {
        signIn("sunqi", "1005", "孙七");
        // The add call's messagemodel is the new folder's id; it is used in every later request
        // and passed to the detail screen as the "ID" extra.
        String fid = post("api/Favorite/PostFavoriteAdd", "Usn=1005&Title=" + enc("删" + System.nanoTime()) + "&Range=r")
                .get("messagemodel").getAsString();
        post("api/Favorite/PostCollectionAdd", "Usn=1005&TypeID=1&FavoriteID=" + fid + "&Type=0");
        post("api/Favorite/PostCollectionAdd", "Usn=1005&TypeID=2&FavoriteID=" + fid + "&Type=0");
        // The server's CourseList gives the expected names and ids, in the order the detail list
        // is expected to show them.
        JsonArray courses = server("api/Favorite/GetFavoriteDetail?usn=1005&fid=" + fid)
                .getAsJsonObject("messagemodel").getAsJsonArray("CourseList");
        String first = courses.get(0).getAsJsonObject().get("CourseName").getAsString();
        String second = courses.get(1).getAsJsonObject().get("CourseName").getAsString();
        Activity detail = Robolectric.buildActivity(HomeCollectDetailActivity.class,
                new Intent().putExtra("ID", fid)).setup().get();
        waitUntil(() -> texts(detail).contains(first) && texts(detail).contains(second));
        RecyclerView rv = detail.findViewById(R.id.recycler_answer_activity);

        // outside edit mode a course row opens the course
        row(rv, 1).performClick();
        // The intent the tap started is read from the shadow without running the course screen.
        Intent open = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(DeskDetailNewActivity.class.getName(), open.getComponent().getClassName());
        // Adapter position 1 carries courses.get(0), so the detail list holds one row ahead of the
        // courses.
        assertEquals(courses.get(0).getAsJsonObject().get("CourseId").getAsString(), open.getStringExtra("ID"));

        // manage: nothing chosen is refused, the chosen course is removed and the list reloads
        detail.findViewById(R.id.submit_img).performClick();
        // popup() supplies the open PopupWindow; its manage entry switches the screen into
        // selection mode and shows the bottom bar.
        popup().getContentView().findViewById(R.id.manage_tv).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bot_rl).getVisibility());
        // Deleting with nothing chosen must only warn, leaving both courses in place.
        detail.findViewById(R.id.deletecollect_tv).performClick();
        assertEquals("请选择删除的内容", ShadowToast.getTextOfLatestToast());
        // In manage mode the same row tap selects the first course instead of opening it.
        row(rv, 1).performClick();
        detail.findViewById(R.id.deletecollect_tv).performClick();
        // After removal the list reloads without the first course and the bottom bar hides again;
        // the server detail must agree with one course left.
        waitUntil(() -> !texts(detail).contains(first) && texts(detail).contains(second));
        assertEquals(View.GONE, detail.findViewById(R.id.bot_rl).getVisibility());
        assertEquals(1, server("api/Favorite/GetFavoriteDetail?usn=1005&fid=" + fid)
                .getAsJsonObject("messagemodel").getAsJsonArray("CourseList").size());

        // delete the folder after confirming
        detail.findViewById(R.id.submit_img).performClick();
        // Deleting the folder takes two taps, the popup entry and then the second-confirm view,
        // and only then does the screen finish.
        popup().getContentView().findViewById(R.id.delete_tv).performClick();
        popup().getContentView().findViewById(R.id.text_second_confirm).performClick();
        waitUntil(detail::isFinishing);
        // A message of 0 for the deleted folder's detail is the server's answer that the folder is
        // gone.
        assertEquals(0, server("api/Favorite/GetFavoriteDetail?usn=1005&fid=" + fid).get("message").getAsInt());
    }

    /**
     * Checks the create form's local checks in order, title first and then description. It also
     * checks that a title this user already has is refused by the server and the form stays open.
     */
    @Test
    public void editRefusesEmptyFieldsAndShowsTheServersRefusal() throws Exception {
        signIn("zhangsan", "1001", "张三");
        // isCreat set to "1" opens the form in create mode with empty fields.
        Activity edit = Robolectric.buildActivity(HomeCollectEditActivity.class,
                new Intent().putExtra("isCreat", "1")).setup().get();
        edit.findViewById(R.id.submit).performClick();
        assertEquals("请填写收藏夹名称", ShadowToast.getTextOfLatestToast());
        // The first title in the user's server list is reused, so the save must hit the
        // duplicate-name rule.
        String taken = server("api/Favorite/GetFavoriteList?usn=1001").getAsJsonArray("messagemodel")
                .get(0).getAsJsonObject().get("Title").getAsString();
        ((EditText) edit.findViewById(R.id.title_tv)).setText(taken);
        edit.findViewById(R.id.submit).performClick();
        assertEquals("请填写收藏夹描述", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.detail_tv)).setText("重复");
        edit.findViewById(R.id.submit).performClick();
        // The refusal arrives with the server reply, so the toast is polled instead of read once.
        waitUntil(() -> "收藏夹名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    /**
     * Searches collected courses from the folder list's search screen. It checks the result count,
     * the stored history, the row tap and the toast for no results.
     */
    @Test
    public void searchFindsCollectedCoursesAndKeepsHistory() throws Exception {
        signIn("zhangsan", "1001", "张三");
        Activity list = Robolectric.buildActivity(HomeCollectActivity.class).setup().get();
        list.findViewById(R.id.submit_img).performClick();
        Activity search = next(list, CollectSearchActivity.class).get();
        JsonObject course = server("api/Favorite/GetCollectionList?usn=1001&pageIndex=1&seachWd=")
                .getAsJsonArray("messagemodel").get(0).getAsJsonObject();
        String name = course.get("CourseName").getAsString();
        // The first two characters of a real collected course name form the query, so that course
        // is among the hits; expected is the server's count for the same query.
        String word = name.substring(0, 2);
        int expected = server("api/Favorite/GetCollectionList?usn=1001&pageIndex=1&seachWd=" + enc(word))
                .getAsJsonArray("messagemodel").size();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(word, true);
        RecyclerView rv = search.findViewById(R.id.listView_study);
        waitUntil(() -> rv.getAdapter().getItemCount() == expected && texts(search).contains(name));
        // The word must be kept in preferences under collectSearchList, read back through SPUtil.
        assertTrue(SPUtil.getInstance().getString("collectSearchList", "").contains(word));
        row(rv, position(rv, name)).performClick();
        Intent open = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(DeskDetailNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(course.get("CourseId").getAsString(), open.getStringExtra("ID"));

        ((SearchView) search.findViewById(R.id.searchView)).setQuery("没有这门课", true);
        // A query with no matches answers with a toast instead of a list.
        waitUntil(() -> "暂无收藏内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    // --- helpers ---

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) throws Exception {
        // Waits until the source activity has started something, checks the started class, then
        // builds and sets up that class with the same intent so its extras arrive. The one-cell
        // array lets the lambda store the intent, since a lambda can only capture effectively
        // final locals.
        Intent[] i = new Intent[1];
        waitUntil(() -> (i[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, i[0]).setup();
        idle(100);
        return c;
    }

    /** The row at the adapter position, after laying the list out. */
    static View row(RecyclerView rv, int p) {
        // Measuring exactly 1080 by 20000 pixels and laying out at that size makes the list tall
        // enough for the rows tests use to be bound; an unbound position gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
        return h == null ? null : h.itemView;
    }

    /** The adapter position of the row that shows the text. */
    static int position(RecyclerView rv, String text) {
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            // Each candidate position is laid out again through row; null rows are skipped, and
            // the first match wins, so a repeated text picks the lowest position.
            if (row(rv, p) != null && contains(row(rv, p), text)) return p;
        }
        // A text on no row fails the test, naming the text, instead of returning -1.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string; hidden views are
     * searched too, unlike HomeShellTest.findText.
     */
    static boolean contains(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
