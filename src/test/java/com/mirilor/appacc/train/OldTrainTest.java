/*
 * Checks the older training screens against the test server: the class list and detail, QR
 * check-in, and questionnaires. open() signs in and launches a screen with at most one string
 * extra. The check-in test renders a QR code to a PNG and names it in the qrscan.image system
 * property; scan() then taps check-in and reads the result popup's title. The last test swaps the
 * shared OkHttp client for one whose DNS fails every lookup, and restores it in finally so later
 * tests reach the server again.
 */
package com.mirilor.appacc.train;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.AskActivity;
import com.mirilor.appacc.mvp.view.activity.AskWenJuanActivity;
import com.mirilor.appacc.mvp.view.activity.DeskDetailActivity;
import com.mirilor.appacc.mvp.view.activity.QRScanActivity;
import com.mirilor.appacc.mvp.view.activity.TrainActivity;
import com.mirilor.appacc.mvp.view.activity.TrainDetailActivity;
import com.mirilor.appacc.utils.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.UnknownHostException;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

import static com.mirilor.appacc.TestHelpers.clickRow;
import static com.mirilor.appacc.TestHelpers.drag;
import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older training classes, the QR check-in, and questionnaires. */
@RunWith(RobolectricTestRunner.class)
public class OldTrainTest extends AppTestBase {

    /**
     * Gives each test fresh files that are deleted afterwards, so QR images do not carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A null key launches the bare Intent; otherwise exactly one extra is added.
     */
    private static Activity open(Class<? extends Activity> screen, String key, String value) throws Exception {
        Screens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return launch(key == null ? intent : intent.putExtra(key, value));
    }

    @Test
    public void runningClassOpensCoursesAndCheckInScanner() throws Exception {
        Activity list = open(TrainActivity.class, null, null);
        waitUntil(() -> texts(list).contains("冬季新员工培训") && texts(list).contains("夏季销售集训"));
        // Row 0 is the running class; its detail loads the class code and place.
        clickRow((RecyclerView) list.findViewById(R.id.recycler_train), 0);
        Activity detail = follow(list);
        assertEquals(TrainDetailActivity.class, detail.getClass());
        waitUntil(() -> texts(detail).contains("培训编号:T2026-12"));
        assertTrue(texts(detail).contains("培训地点:培训中心201"));
        View qr = detail.findViewById(R.id.image_QR_code);
        assertTrue(qr.isEnabled());                                   // running, not yet checked in today
        assertFalse(detail.findViewById(R.id.image_question).isEnabled()); // questionnaire only after the class
        RecyclerView rows = detail.findViewById(R.id.recycler_train_detail);
        // Row 1 is a course; its click starts DeskDetailActivity with id "6", which is checked
        // from the Intent only.
        clickRow(rows, 1);
        assertTrue(texts(detail).contains("施工现场安全须知"));
        Intent course = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(DeskDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("6", course.getStringExtra("id"));
        // Granted just before the tap, so the click goes straight on to QRScanActivity.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        qr.performClick();
        Activity scan = follow(detail);
        assertEquals(QRScanActivity.class, scan.getClass());
    }

    @Test
    public void refreshAfterSearchKeepsTheKeyword() throws Exception {
        Activity list = open(TrainActivity.class, null, null);
        waitUntil(() -> texts(list).contains("冬季新员工培训"));
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("销售", true);
        waitUntil(() -> texts(list).contains("夏季销售集训") && !texts(list).contains("冬季新员工培训"));
        // Pulling down refreshes the list; because the keyword is kept, the refreshed list still
        // holds only the match.
        drag(list.findViewById(R.id.smart_train), 100, 600);
        // Lets the refresh finish before the asserts read the list.
        settle();
        assertTrue(texts(list).contains("夏季销售集训"));
        assertFalse(texts(list).contains("冬季新员工培训"));
    }

    @Test
    public void scannedCodeChecksInAndUnknownClassOrUserIsRefused() throws Exception {
        signIn("sunqi", "1005", "孙七"); // the other member of class 1: zhangsan's check-in stays open for the test above
        // Reads the sign-in count before checking in, so the final check can expect exactly one
        // more.
        JsonObject before = server("api/NewTrainClass/GetTrainClassDetail?tcid=1&usn=1005").getAsJsonObject("messagemodel");
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), TrainDetailActivity.class).putExtra("id", "1"));
        waitUntil(() -> detail.findViewById(R.id.image_QR_code).isEnabled());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A class id the server lacks gives the not-found title.
        assertEquals("培训班不存在", scan(detail, "http://acc.example:8081/api/NewTrainClass/SignIn?tcid=99"));
        signIn("nobody", "1005", "孙七");   // the scanner sends the stored uid, here one no user has
        assertEquals("用户不存在", scan(detail, "http://acc.example:8081/api/NewTrainClass/SignIn?tcid=1"));
        signIn("sunqi", "1005", "孙七");
        // Each of these three ends in the same failure title: a code pointing to another host,
        // plain text, and a reply that is not JSON.
        assertEquals("签到失败", scan(detail, "http://portal.example:8081/api/NewTrainClass/SignIn?tcid=1")); // not the app's server
        assertEquals("签到失败", scan(detail, "hello"));
        assertEquals("签到失败", scan(detail, "http://acc.example:8081/files/talk.txt?")); // a reply that is no JSON
        // Only the app server's sign-in URL for class 1, with a known user, succeeds.
        assertEquals("签到成功", scan(detail, "http://acc.example:8081/api/NewTrainClass/SignIn?tcid=1"));
        // Cleared so that no later launch reads this image.
        System.clearProperty("qrscan.image");
        Activity again = launch(detail.getIntent());
        // The relaunched detail reloads: the count rises by one out of the class's days, and the
        // scan button turns off.
        waitUntil(() -> texts(again).contains("签到 " + (before.get("signNumber").getAsInt() + 1) + "/" + before.get("trainDayNumber")));
        assertFalse(again.findViewById(R.id.image_QR_code).isEnabled()); // 已签到
    }

    /** Puts a QR code of the text before the camera (qrscan.image), taps check-in and returns the popup's message. */
    private String scan(Activity detail, String text) throws Exception {
        // Encodes at 200x200 and copies each module into an RGB pixel: set modules become black,
        // all others white.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage frame = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) frame.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        File png = tmp.newFile();
        ImageIO.write(frame, "png", png);
        // Set before the click, so the scanner finds the file when it opens.
        System.setProperty("qrscan.image", png.getPath());
        // The popup in front before the scan; the result is detected as a different popup by
        // identity.
        PopupWindow last = popup();
        detail.findViewById(R.id.image_QR_code).performClick();
        follow(detail);
        waitUntil(() -> popup() != last);
        return ((TextView) popup().getContentView().findViewById(R.id.text_qr_title)).getText().toString();
    }

    @Test
    public void endedClassQuestionnaireIsAnsweredOnce() throws Exception {
        // Class 2 has ended, so check-in is off and the questionnaire button is on.
        Activity detail = open(TrainDetailActivity.class, "id", "2");
        waitUntil(() -> texts(detail).contains("培训问卷"));
        assertFalse(detail.findViewById(R.id.image_QR_code).isEnabled());
        detail.findViewById(R.id.image_question).performClick();
        Activity ask = follow(detail);
        assertEquals(AskWenJuanActivity.class, ask.getClass());
        // The questionnaire receives the class id as nodeid.
        assertEquals("2", ask.getIntent().getStringExtra("nodeid"));
        waitUntil(() -> texts(ask).contains("1.哪些内容对您帮助最大？"));
        // submit_img sits two levels under a ScrollView, so it scrolls together with the
        // questions.
        assertTrue(ask.findViewById(R.id.submit_img).getParent().getParent() instanceof android.widget.ScrollView);
        assertTrue(texts(ask).containsAll(java.util.Arrays.asList("夏季销售集训", "需求分析", "报价谈判")));   // the options' texts
        // Submitting with no answer is refused with a toast, and the screen stays open.
        ask.findViewById(R.id.submit_img).performClick();
        assertEquals("请回答全部再提交", ShadowToast.getTextOfLatestToast());
        // Picks the first duox_lin option; the second submit then goes through and finishes the
        // screen.
        ask.findViewById(R.id.duox_lin).performClick();
        ask.findViewById(R.id.submit_img).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && ask.isFinishing());
        Activity again = open(TrainDetailActivity.class, "id", "2");
        // The reopened detail marks the questionnaire as answered and disables its button.
        waitUntil(() -> texts(again).contains("问卷已作答"));
        assertFalse(again.findViewById(R.id.image_question).isEnabled());
    }

    @Test
    public void questionnaireListSearchesAndOpensOne() throws Exception {
        Activity list = open(AskActivity.class, null, null);
        waitUntil(() -> texts(list).contains("新员工培训满意度调查") && texts(list).contains("我要作答"));
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("满意度", true);
        waitUntil(() -> texts(list).contains("新员工培训满意度调查") && !texts(list).contains("夏季销售集训反馈"));
        RecyclerView rows = list.findViewById(R.id.recycler_ask_activity);
        clickRow(rows, 0);
        // The questionnaire is opened by the row's opertion button, and it receives nodeid "1".
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.opertion).performClick();
        Activity ask = follow(list);
        assertEquals("1", ask.getIntent().getStringExtra("nodeid"));
        waitUntil(() -> texts(ask).contains("1.课程内容是否实用？") && texts(ask).contains("2.希望增加哪些内容？"));
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("没有的问卷", true);
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void questionnairesThatCannotLoadSaySo() throws Exception {
        // Called first so the static client exists before it is read and replaced.
        OkHttpUtils.getInstance();
        OkHttpClient online = OkHttpUtils.okHttpClient;
        // newBuilder keeps the client's other settings and swaps only DNS, so every request fails
        // as an unknown host.
        OkHttpUtils.okHttpClient = online.newBuilder().dns(host -> { throw new UnknownHostException(host); }).build(); // no network
        try {
            open(AskActivity.class, null, null);
            waitUntil(() -> "加载失败,请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));
            // Clears the last toast, so the second wait cannot match the first screen's message.
            ShadowToast.reset();
            open(AskWenJuanActivity.class, "nodeid", "1");
            waitUntil(() -> "加载失败,请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restoring in finally keeps a failed assert from leaving later tests without the
            // network.
            OkHttpUtils.okHttpClient = online;
        }
    }
}
