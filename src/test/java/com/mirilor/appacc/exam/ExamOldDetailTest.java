/*
 * Runs the old exam detail screen end to end against the test server. finishAttempt records a
 * scored attempt through the server's exam endpoints, and the test then opens the detail and
 * checks the score and statistics it shows. It goes on through the confirm popup and the face
 * photo screen into the exam. Each screen is reached by following the activity the one before it
 * started, so the steps must run in this order.
 */
package com.mirilor.appacc.exam;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.ExamActivity;
import com.mirilor.appacc.mvp.view.activity.ExamDetailActivity;
import com.mirilor.appacc.mvp.view.activity.FaceDisPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;

import static com.mirilor.appacc.TestHelpers.signIn;
import static com.mirilor.appacc.TestHelpers.post;
import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;

/** The old exam detail (results and statistics tabs), its face check and the exam it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ExamOldDetailTest extends AppTestBase {

    /** A finished attempt for the user, made through the server's own exam endpoints. */
    public static void finishAttempt(String usn, String examId, String score) throws Exception {
        // The attempt record id is read from the exam's own Get reply, so the score posted below
        // attaches to an attempt the server already holds for that user.
        String recid = server("api/Exams/Get?renid=" + usn + "&id=" + examId).getAsJsonObject("messagemodel").get("recID").getAsString();
        JsonObject count = new JsonObject();
        // The count property holds a second JSON object as a string, built by concatenation; kszt
        // is fixed at "1" and kscj is the score given, for example "85" in the test below.
        count.addProperty("count", "{\"recid\":\"" + recid + "\",\"kscj\":\"" + score + "\",\"kszt\":\"1\"}");
        post("api/Exams/postAllScore", count.toString());
    }

    @Test
    public void oldDetailShowsResultsAndStatsThenFaceCheckLeadsToTheExam() throws Exception {
        signIn("zhaoliu", "1004", "赵六");
        finishAttempt("1004", "1", "85");
        // The statistics come from the same Get call with type=1, and the high score is formatted
        // to two decimals so it can be matched against the screen text exactly; a value of 85
        // becomes "85.00".
        JsonObject stats = server("api/Exams/Get?renid=1004&id=1&type=1").getAsJsonObject("messagemodel");
        String high = String.format("%.2f", stats.get("highscore").getAsDouble());

        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ExamDetailActivity.class).putExtra("id", "1"));
        // The results and statistics are pages of this pager, so their texts are only searched
        // once it has an adapter.
        waitUntil(() -> ((ViewPager) detail.findViewById(R.id.viewPager_exam)).getAdapter() != null);
        // The user's score appears with one decimal, "85.0", while the high score is matched in
        // the two-decimal form built above.
        waitUntil(() -> texts(detail).contains("85.0") && texts(detail).contains("已通过") && texts(detail).contains(high));
        assertEquals("液压系统随堂测验", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("开始考试", ((TextView) detail.findViewById(R.id.text_exam)).getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted on the application's shadow before start is pressed,
        // the press that leads to the face photo screen.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        detail.findViewById(R.id.text_exam).performClick();
        // Pressing start opens a confirm popup; its second-confirm button is what starts the next
        // activity.
        PopupWindow confirm = Shadows.shadowOf(app).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.text_second_confirm).performClick();
        Activity face = follow(detail);
        assertEquals(FaceDisPhotoActivity.class, face.getClass());

        // the camera hands over its picture; the user confirms it and the photo is uploaded
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 60 bitmap compressed to JPEG at quality 90 gives real JPEG bytes to pass to the
        // picture callback.
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ((FaceDisPhotoActivity) face).onPictureTaken(jpeg.toByteArray(), null);
        face.findViewById(R.id.text_confirm).performClick();
        Activity exam = follow(face);
        assertEquals(ExamActivity.class, exam.getClass());
        assertEquals("1", exam.getIntent().getStringExtra("kaoId"));
        // The exam is expected to start with the exam id "1" and type "1000".
        assertEquals("1000", exam.getIntent().getStringExtra("type"));
        waitUntil(() -> ((ViewPager) exam.findViewById(R.id.vp)).getAdapter() != null);
        assertEquals(3, ((ViewPager) exam.findViewById(R.id.vp)).getAdapter().getCount());
        // Only the first six characters are compared, so the timing-dependent seconds do not
        // matter; after 1.5 seconds of idling the clock shows 29 minutes and some seconds.
        idle(1500);
        assertEquals("00:29:", ((TextView) exam.findViewById(R.id.text_exam_time)).getText().toString().substring(0, 6));
    }
}
