/*
 * Follows an H5 chapter of course 5 from the detail screen into the web view screen. It then calls
 * the page's JavaScript bridge by reflection, as the page would, to check which activities those
 * calls start and with which extras. Last, the back key is sent: the screen posts the chapter's
 * time, finishes with result code 101 and the course id, and the server shows the course as in
 * study.
 */
package com.mirilor.appacc.course;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.BaikeDetailActivity;
import com.mirilor.appacc.mvp.view.activity.DeskH5Activity;
import com.mirilor.appacc.mvp.view.activity.ExamPracticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static com.mirilor.appacc.course.CourseDetailTest.clickRow;
import static com.mirilor.appacc.course.CourseDetailTest.openCourse;
import static org.junit.Assert.assertEquals;

/** An H5 chapter in the web view, its JavaScript bridge, and the time record on leaving. */
@RunWith(RobolectricTestRunner.class)
public class H5ChapterTest extends AppTestBase {

    @Test
    public void h5ChapterLoadsPageBridgesToEntryAndPracticeAndRecordsTime() throws Exception {
        signIn("zhangsan", "1001", "张三");
        Activity detail = openCourse("5");
        clickRow(detail, R.id.recycler_sy_fragment, 1);
        Activity h5 = follow(detail);
        assertEquals(DeskH5Activity.class, h5.getClass());
        WebView web = h5.findViewById(R.id.webView_x5);
        // The page is loaded from the server's files path, under a name made from course 5 and
        // chapter 2.
        assertEquals("http://acc.example:8081/files/c5-2.html", Shadows.shadowOf(web).getLastLoadedUrl());

        // the page calls the bridge the activity registers as "MirilorApp"
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("MirilorApp");
        call(bridge, "browseKnowledgeDetail", "3");
        Intent entry = Shadows.shadowOf(h5).getNextStartedActivity();
        assertEquals(BaikeDetailActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("3", entry.getStringExtra("baikeID"));

        call(bridge, "jumpPracticeExam", "2");
        // follow returns the started practice screen. Its renid extra must equal the one in the
        // server's record of exam 2 for zhangsan.
        Intent practice = follow(h5).getIntent();
        assertEquals(ExamPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("2", practice.getStringExtra("kaoId"));
        assertEquals(server("api/Exams/Get?id=2&uid=zhangsan").getAsJsonObject("messagemodel").get("renid").getAsString(),
                practice.getStringExtra("renid"));

        // back: the chapter's time is posted, then the course id goes back to the detail screen
        h5.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(h5::isFinishing);
        assertEquals(101, Shadows.shadowOf(h5).getResultCode());
        assertEquals("5", Shadows.shadowOf(h5).getResultIntent().getStringExtra("courId"));
        assertEquals("学习中", server("api/Course/getCourse?usn=1001&id=5").getAsJsonObject("messagemodel").get("state").getAsString());
    }

    /**
     * getMethod finds only public methods taking one String. setAccessible lets the call through
     * even when the bridge class itself is not public. An exception inside the bridge comes back
     * wrapped in InvocationTargetException and fails the test.
     */
    private static void call(Object bridge, String name, String arg) throws Exception {
        Method m = bridge.getClass().getMethod(name, String.class);
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }
}
