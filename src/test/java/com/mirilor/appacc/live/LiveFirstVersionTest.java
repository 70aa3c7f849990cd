/*
 * Robolectric tests that drive the first-version live screens end to end. Every expected title,
 * extra and address is read from the same server queries the screens make. So the assertions
 * follow whatever data the server holds instead of fixed values. The first test goes from the list
 * through an upcoming detail, a live watch and a replay player, then back to the live tab. The
 * second signs in as an anchor and goes through permission refusal and grant, the push screen's
 * material paging, its timer and close. Each step hands the activity it opened, built by next, to
 * the following step.
 */
package com.mirilor.appacc.live;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.RecMaterialBean;
import com.mirilor.appacc.mvp.view.activity.LiveDetailActivity;
import com.mirilor.appacc.mvp.view.activity.LivePlayActivity;
import com.mirilor.appacc.mvp.view.activity.LivePlayBackActivity;
import com.mirilor.appacc.mvp.view.activity.LivePlayDetailActivity;
import com.mirilor.appacc.mvp.view.activity.LivePushActivity;
import com.mirilor.appacc.mvp.view.activity.NewLiveListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;

import static com.mirilor.appacc.TestHelpers.served;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static com.mirilor.appacc.live.LiveTabTest.row;
import static com.mirilor.appacc.live.LiveTabTest.shows;
import static com.mirilor.appacc.live.LiveTabTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first-version live list, watch, replay and broadcast screens. */
@RunWith(RobolectricTestRunner.class)
public class LiveFirstVersionTest extends AppTestBase {

    /**
     * The list, the upcoming session's detail, the live detail and player, and the replay detail
     * and player are all reached from the one list activity, so its started-activity queue is read
     * in the order the taps happen.
     */
    @Test
    public void listWatchesALiveSessionAndPlaysAReplay() throws Exception {
        signIn("zhangsan", "1001", "张三");
        Activity list = Robolectric.buildActivity(NewLiveListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_live);
        // The list holds one row more than there are sessions, because position 0 is the header
        // with the upcoming strip and the tab links. Session i therefore sits at row i + 1: three
        // live sessions give an item count of four.
        JsonArray live = server("api/qlvb/GetQLVBList?state=1&usn=1001").getAsJsonArray("messagemodel");
        JsonObject upcoming = server("api/qlvb/GetQLVBList?state=0&usn=1001").getAsJsonArray("messagemodel").get(0).getAsJsonObject();
        // Both the count and the titles must match, so a list of the right size still showing
        // other rows does not pass.
        waitUntil(() -> rv.getAdapter().getItemCount() == live.size() + 1 && shows(rv, titles(live, "FTitle")));

        // an upcoming session: its detail says it has not started
        row((RecyclerView) row(rv, 0).findViewById(R.id.recycler_live_preview), 0).performClick();
        // getNextStartedActivity removes the intent from the queue, so it is read once and kept
        // for the class check, the extra check and building the detail screen.
        Intent pre = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), pre.getComponent().getClassName());
        // The anchor number travels as an int extra; 0 is only the default that getIntExtra
        // returns when the extra is missing.
        assertEquals(upcoming.get("FAnchorUsn").getAsInt(), pre.getIntExtra("FAnchorUsn", 0));
        Activity preview = Robolectric.buildActivity(LiveDetailActivity.class, pre).setup().get();
        waitUntil(() -> texts(preview).contains("直播尚未开启"));
        // A session that has not started leaves its start button disabled.
        assertFalse(preview.findViewById(R.id.btn_start_live).isEnabled());

        // a live session: watch it, the player gets the session's play address
        row(rv, 1).performClick();
        // Row 1 is the first session below the header, so it is matched against live.get(0).
        Activity detail = next(list, LivePlayDetailActivity.class);
        JsonObject first = live.get(0).getAsJsonObject();
        assertEquals(first.get("FID").getAsString(), detail.getIntent().getStringExtra("liveID"));
        // The wait covers both the button label and the session title, since the detail fills in
        // after the screen is set up.
        waitUntil(() -> texts(detail).contains("观看直播") && texts(detail).contains(first.get("FTitle").getAsString()));
        assertTrue(texts(detail).contains("正在直播"));
        detail.findViewById(R.id.btn_start_live).performClick();
        Activity player = next(detail, LivePlayActivity.class);
        assertEquals(first.get("FPlayUrl").getAsString(), player.getIntent().getStringExtra("playUrl"));
        assertEquals(first.get("FID").getAsString(), player.getIntent().getStringExtra("liveID"));

        // replays: the ended session's recordings, one row each, the player takes the tapped one
        JsonArray ended = server("api/qlvb/GetQLVBList?state=2&usn=1001").getAsJsonArray("messagemodel");
        // The header's link switches the same RecyclerView to ended sessions; the header stays, so
        // the count is again sessions plus one.
        row(rv, 0).findViewById(R.id.text_lately_live).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == ended.size() + 1 && shows(rv, titles(ended, "FTitle")));
        row(rv, 1).performClick();
        Activity replayDetail = next(list, LivePlayDetailActivity.class);
        waitUntil(() -> texts(replayDetail).contains("观看回放"));
        assertTrue(texts(replayDetail).contains("直播回放"));
        replayDetail.findViewById(R.id.btn_start_live).performClick();
        Activity replay = next(replayDetail, LivePlayBackActivity.class);
        // FPlayBackAddress holds the recordings separated by ';'. A value "a;b" gives two rows:
        // the player starts on "a", and tapping row 1 moves it to "b". Row 1 is tapped below, so
        // the first ended session needs at least two recordings, or row returns null.
        String[] parts = ended.get(0).getAsJsonObject().get("FPlayBackAddress").getAsString().split(";");
        RecyclerView parts_rv = replay.findViewById(R.id.recycler_all_coure);
        assertEquals(parts.length, parts_rv.getAdapter().getItemCount());
        JzvdStd video = replay.findViewById(R.id.video_activty);
        // The player is already on the first recording without any tap on the list.
        assertEquals(parts[0], video.jzDataSource.getCurrentUrl().toString());
        row(parts_rv, 1).performClick();
        assertEquals(parts[1], video.jzDataSource.getCurrentUrl().toString());
        // Every recording, not only the two played, must pass served.
        for (String part : parts) assertTrue(part, served(part));   // videos the stand-in serves

        // back to the live tab
        row(rv, 0).findViewById(R.id.text_now_live).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == live.size() + 1 && shows(rv, titles(live, "FTitle")));
    }

    /**
     * The anchor opens the detail of session 5 with its own number, so the screen offers the
     * broadcast controls. After the permission round trip the push screen gets the push address
     * and the materials.
     */
    @Test
    public void anchorStartsTheBroadcastWithTheServersPushAddressAndMaterials() throws Exception {
        signIn("sunqi", "1005", "孙七");
        // Read before the screen opens to pick the expected label: FStates 0 expects the
        // open-broadcast text, any other value the continue text.
        JsonObject l = server("api/qlvb/GetQLVBDetail?id=5").getAsJsonObject("messagemodel");
        Intent in = new Intent().putExtra("liveID", "5").putExtra("FAnchorUsn", 1005);
        Activity detail = Robolectric.buildActivity(LiveDetailActivity.class, in).setup().get();
        Button start = detail.findViewById(R.id.btn_start_live);
        waitUntil(() -> start.getText().toString().equals(l.get("FStates").getAsInt() == 0 ? "请您开启直播" : "您可继续直播"));
        assertTrue(texts(detail).contains("讲师"));

        // camera refused: the screen asks for it (the confirm goes on only once the materials have loaded)
        waitUntil(() -> ReflectionHelpers.getField(detail, "materialData") != null && !((List<?>) ReflectionHelpers.getField(detail, "materialData")).isEmpty());
        start.performClick();
        // The positive button of the confirm dialog leads to the permission request, which the
        // next wait catches.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> Shadows.shadowOf(detail).getLastRequestedPermission() != null);
        // No system dialog runs under Robolectric, so the test answers the screen itself with the
        // request code the screen used, denying the camera. The screen replies with the asking
        // toast.
        detail.onRequestPermissionsResult(Shadows.shadowOf(detail).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启相机.麦克风权限", ShadowToast.getTextOfLatestToast());

        // camera, microphone and storage granted: the server's push address and the session's materials go to the push screen
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity push = next(detail, LivePushActivity.class);
        // Read after the push screen opened: starting the broadcast has moved FStates to 1 on the
        // server, and the push address handed on must match the server's.
        JsonObject now = server("api/qlvb/GetQLVBDetail?id=5").getAsJsonObject("messagemodel");
        assertEquals(now.get("FPushUrl").getAsString(), push.getIntent().getStringExtra("pushUrl"));
        assertEquals("1", now.get("FStates").getAsString());
        @SuppressWarnings("unchecked")
        ArrayList<RecMaterialBean> materials = (ArrayList<RecMaterialBean>) push.getIntent().getSerializableExtra("materialdata");
        // The local variable named served does not hide the static served method, since Java keeps
        // method and variable names apart. The call in the loop below still reaches
        // TestHelpers.served.
        JsonArray served = server("api/QLVB/GetQLVBMaterialDetails?FID=5").getAsJsonArray("messagemodel");
        assertEquals(served.size(), materials.size());
        for (RecMaterialBean m : materials) assertTrue(served(m.getFMaterialURL()));

        // pages through the materials, times the broadcast, stops it
        TextView index = push.findViewById(R.id.index_rectv);
        // The page index starts at 1. One next tap reaches 2, and the second one only gives the
        // last-page toast, so session 5 is expected to have exactly two materials.
        push.findViewById(R.id.next_rec).performClick();
        assertEquals("2", index.getText().toString());
        push.findViewById(R.id.next_rec).performClick();
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        push.findViewById(R.id.pre_rec).performClick();
        assertEquals("1", index.getText().toString());
        TextView time = push.findViewById(R.id.text_live_time);
        // start_rec toggles the timer: the first tap starts it, so 2000 ms of idling shows
        // 00:00:02, and the second tap stops it and resets the label to 00:00:00.
        push.findViewById(R.id.start_rec).performClick();
        idle(2000);
        assertEquals("00:00:02", time.getText().toString());
        push.findViewById(R.id.start_rec).performClick();
        assertEquals("00:00:00", time.getText().toString());
        // Closing finishes the push activity.
        push.findViewById(R.id.close_rec).performClick();
        assertTrue(push.isFinishing());
    }

    /** Launches the next screen the activity starts, passing over the system's permission request. */
    private static Activity next(Activity from, Class<? extends Activity> cls) throws Exception {
        // A one-element array lets the lambda store the polled intent, because locals captured by
        // a lambda must be effectively final. Each poll removes one intent from the queue, so any
        // intent without a component is dropped and the poll moves on to the next one.
        Intent[] i = new Intent[1];
        waitUntil(() -> (i[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null && i[0].getComponent() != null);
        // The first intent with a component must target the expected class; anything else fails
        // here instead of building the wrong screen.
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen has already begun its own
        // loading.
        return Robolectric.buildActivity(cls, i[0]).setup().get();
    }
}
