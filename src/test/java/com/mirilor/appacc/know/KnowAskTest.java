/*
 * Robolectric tests for asking a question in QuesNewActivity, opened from KnowActivity or on its
 * own, as user 1005. The label chips load from the server, with an add button last. An image is
 * picked through ACTION_GET_CONTENT, and gallery() registers a media provider to answer that pick.
 * Submitting checks the title first and then the label. The tests confirm the result on the server
 * through label() and question(), and in the Q&A screen's "mine" tab.
 */
package com.mirilor.appacc.know;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.KnowActivity;
import com.mirilor.appacc.mvp.view.activity.QuesNewActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ask a question with a label and an image, from the Q&A screen. */
@RunWith(RobolectricTestRunner.class)
public class KnowAskTest extends AppTestBase {

    @Test
    public void askWithLabelAndImageSendsItAndMyTabShowsIt() throws Exception {
        // Stored before any activity starts; the server queries below use the same user 1005.
        SPUtil.getInstance().putString("usn", "1005");
        ActivityController<KnowActivity> knowCtl = Robolectric.buildActivity(KnowActivity.class).setup();
        knowCtl.get().findViewById(R.id.ask_rl).performClick();
        // follow starts the activity the click launched; the Q&A screen is paused and stopped as
        // if covered, and is resumed at the end.
        QuesNewActivity ask = (QuesNewActivity) follow(knowCtl.get());
        knowCtl.pause().stop();
        ViewGroup labels = (ViewGroup) ((ViewGroup) ask.findViewById(R.id.flsv)).getChildAt(0);
        int serverLabels = label("usn=1005").size();
        // Labels load asynchronously; the expected count is the server's label count plus the
        // trailing add chip used elsewhere.
        waitUntil(() -> labels.getChildCount() == serverLabels + 1); // the labels and " + "

        // the picker (ACTION_GET_CONTENT) answers with a gallery image
        File png = File.createTempFile("ask", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Registered before the click, so the media uri returned below resolves to the temp file.
        gallery(png);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ask.findViewById(R.id.image_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // receiveResult delivers the picker's answer as if the user chose the media uri; the
        // delete icon becoming visible shows an image is attached.
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(View.VISIBLE, ask.findViewById(R.id.image_dele).getVisibility());

        // The nanoTime suffix keeps the title unique across runs, so question() finds only this
        // run's question.
        String title = "斗杆异响怎么处理" + System.nanoTime();
        ((EditText) ask.findViewById(R.id.title_tv)).setText(title);
        ((EditText) ask.findViewById(R.id.detail_tv)).setText("动作时有咔咔声");
        // With a title and detail but no label, the label toast is expected; chip 1 is then the
        // label the server row must carry.
        ask.findViewById(R.id.submit).performClick();
        assertEquals("请选择提问标签", ShadowToast.getTextOfLatestToast());
        labels.getChildAt(1).performClick();
        ask.findViewById(R.id.submit).performClick();
        waitUntil(ask::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        JsonObject row = question(title);
        assertEquals(label("usn=1005").get(1).getAsJsonObject().get("LableName").getAsString(), row.get("LabelName").getAsString());
        String img = row.get("KnowYuanImg").getAsString();
        // The uploaded image is downloaded from KnowYuanImg and must have as many bytes as the
        // temp file.
        assertEquals(png.length(), new URL(img).openStream().readAllBytes().length);

        // back on the Q&A screen the "mine" tab shows the new question first
        knowCtl.restart().start().resume();
        ViewPager pager = knowCtl.get().findViewById(R.id.viewPager_inter_plat);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView mine = pager.getChildAt(1).findViewById(R.id.recycler_unsolved);
        waitUntil(() -> !KnowListTest.rowTitles(mine).isEmpty() && KnowListTest.rowTitles(mine).get(0).equals(title));
    }

    @Test
    public void newLabelIsRefusedWhenItExistsAndAddedOtherwise() throws Exception {
        SPUtil.getInstance().putString("usn", "1005");
        QuesNewActivity ask = Robolectric.buildActivity(QuesNewActivity.class).setup().get();
        ViewGroup labels = (ViewGroup) ((ViewGroup) ask.findViewById(R.id.flsv)).getChildAt(0);
        // More than one child means the server labels arrived, not only the add chip.
        waitUntil(() -> labels.getChildCount() > 1);
        // With every field empty, the title check fires before the label check.
        ask.findViewById(R.id.submit).performClick();
        assertEquals("请填写提问标题", ShadowToast.getTextOfLatestToast());

        labels.getChildAt(labels.getChildCount() - 1).performClick(); // " + "
        View panel = ask.findViewById(R.id.labeladd_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Entering an existing label's name must be refused with a toast while the panel stays
        // open for another try.
        String existing = label("usn=1005").get(0).getAsJsonObject().get("LableName").getAsString();
        ((EditText) ask.findViewById(R.id.labeltitle_edit)).setText(existing);
        ((EditText) ask.findViewById(R.id.labeldes_edit)).setText("重复");
        ask.findViewById(R.id.sure_tv).performClick();
        waitUntil(() -> "标签已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, panel.getVisibility());

        // nanoTime modulo 100000 keeps at most five digits, e.g. …1234567 gives 34567, so the name
        // stays short while rarely repeating.
        String name = "回转" + System.nanoTime() % 100000;
        int before = labels.getChildCount();
        ((EditText) ask.findViewById(R.id.labeltitle_edit)).setText(name);
        ask.findViewById(R.id.sure_tv).performClick();
        // Success closes the panel and adds exactly one chip; the server list must then contain
        // the name.
        waitUntil(() -> panel.getVisibility() == View.GONE && labels.getChildCount() == before + 1);
        assertTrue(label("usn=1005").toString().contains(name));
        // the new label is the one chosen: a question sent now carries it
        String title = "新标签的问题" + System.nanoTime();
        ((EditText) ask.findViewById(R.id.title_tv)).setText(title);
        ((EditText) ask.findViewById(R.id.detail_tv)).setText("回转时有异响");
        ask.findViewById(R.id.submit).performClick();
        waitUntil(ask::isFinishing);
        assertEquals(name, question(title).get("LabelName").getAsString());
    }

    @Test
    public void cancelledNewLabelLeavesNoLabelChosen() throws Exception {
        SPUtil.getInstance().putString("usn", "1005");
        QuesNewActivity ask = Robolectric.buildActivity(QuesNewActivity.class).setup().get();
        ViewGroup labels = (ViewGroup) ((ViewGroup) ask.findViewById(R.id.flsv)).getChildAt(0);
        waitUntil(() -> labels.getChildCount() > 1);
        labels.getChildAt(labels.getChildCount() - 1).performClick(); // " + "
        // Cancelling the add panel must not leave a label selected, so the submit below hits the
        // label check.
        ask.findViewById(R.id.cancel_tv).performClick();
        ((EditText) ask.findViewById(R.id.title_tv)).setText("未选标签" + System.nanoTime());
        ((EditText) ask.findViewById(R.id.detail_tv)).setText("回转时有异响");
        ask.findViewById(R.id.submit).performClick();
        assertEquals("请选择提问标签", ShadowToast.getTextOfLatestToast());
    }

    /** A stand-in for the device's media store: the image row's _data column is the file's path. */
    static void gallery(File file) {
        ContentProvider media = new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{"_data"});
                c.addRow(new Object[]{file.getPath()});
                return c;
            }
            @Override public String getType(Uri uri) { return "image/png"; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        };
        ShadowContentResolver.registerProviderInternal("media", media);
    }

    /**
     * Returns the server's label array in its own order; the tests index it by position to match
     * the chips.
     */
    private static com.google.gson.JsonArray label(String query) throws Exception {
        return server("api/Know/GetKnoeLable?" + query).getAsJsonArray("messagemodel");
    }

    /**
     * Scans page 1 of user 1005's own questions for an exact title; an AssertionError names the
     * title when it is missing, so the question must be on that page.
     */
    private static JsonObject question(String title) throws Exception {
        for (JsonElement e : server("api/Know/getKnowList?orMy=1&usn=1005&pageIndex=1&seachWd=-1_Serch").getAsJsonArray("messagemodel")) {
            if (e.getAsJsonObject().get("KnowTitle").getAsString().equals(title)) return e.getAsJsonObject();
        }
        throw new AssertionError("not sent: " + title);
    }
}
