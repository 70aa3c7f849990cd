/*
 * Covers both document viewers. The first test taps a course's document chapter and follows the
 * download into the viewer the code chooses. It checks the file's name and contents, then leaves
 * and checks that the file is gone and the course state changed on the server. The second test
 * launches the other viewer directly on a file it writes itself.
 */
package com.mirilor.appacc.course;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.FilePdfSeeActivity;
import com.mirilor.appacc.mvp.view.activity.FileSeeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static com.mirilor.appacc.course.CourseDetailTest.clickRow;
import static com.mirilor.appacc.course.CourseDetailTest.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A document chapter is downloaded, opened in the viewer the code picks, and its time recorded on leaving. */
@RunWith(RobolectricTestRunner.class)
public class DocumentChapterTest extends AppTestBase {

    @Test
    public void documentIsDownloadedOpenedAndTimedOnLeaving() throws Exception {
        signIn("zhangsan", "1001", "张三");
        Activity detail = openCourse("4");
        // Position 1 is the second chapter of course 4, the document one.
        clickRow(detail, R.id.recycler_sy_fragment, 1);
        // no X5 core here, so the reader cannot pre-open the file and the code picks its PDF viewer
        Activity viewer = follow(detail);
        assertEquals(FilePdfSeeActivity.class, viewer.getClass());
        File file = new File(viewer.getIntent().getStringExtra("FilePath"));
        // The downloaded file is named course id, underscore, chapter, so course 4 chapter 2 gives
        // 4_2.txt.
        assertEquals("4_2.txt", file.getName());
        assertEquals("客户需求分析\n客户需求分析\n客户需求分析：课程简介。\n",
                new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals("查看课程PDF", ((TextView) viewer.findViewById(R.id.title_name)).getText().toString());

        // Leaving by the back button deletes the local copy and posts the viewing time. The toast
        // and the server's state 学习中 confirm that the post arrived.
        viewer.findViewById(R.id.back_img).performClick();
        waitUntil(viewer::isFinishing);
        assertFalse(file.exists());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("学习中", server("api/Course/getCourse?usn=1001&id=4").getAsJsonObject("messagemodel").get("state").getAsString());
    }

    @Test
    public void readerViewerRecordsTimeAndDeletesTheFile() throws Exception {
        signIn("zhangsan", "1001", "张三");
        // Written to the external cache dir, with a name in the same course_chapter form. One byte
        // is enough, since only the deletion and the time post are checked.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "8_2.txt");
        try (FileWriter w = new FileWriter(file)) {
            w.write("x");
        }
        // The extras book the time to course 8, chapter 2; ResDelete and isTAS are both passed as
        // "0".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileSeeActivity.class).putExtra("FilePath", file.getPath())
                .putExtra("ResDelete", "0").putExtra("courID", "8").putExtra("nodePid", "2").putExtra("isTAS", "0");
        Activity viewer = launch(intent);
        assertEquals("查看课程", ((TextView) viewer.findViewById(R.id.title_name)).getText().toString());
        viewer.findViewById(R.id.back_img).performClick();
        waitUntil(viewer::isFinishing);
        assertFalse(file.exists());
        // Course 8's state for user 1001 confirms that the time was posted on leaving.
        assertEquals("学习中", server("api/Course/getCourse?usn=1001&id=8").getAsJsonObject("messagemodel").get("state").getAsString());
    }
}
