/*
 * Opens the feedback screen from a course's detail screen and walks its flow: the empty-list
 * toast, the hidden input panel that fedback_tv opens, the refusal of an empty text, then a
 * submitted text that closes the panel and appears in the list under the user's name.
 */
package com.mirilor.appacc.course;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.DeskFedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.signIn;
import static com.mirilor.appacc.course.CourseDetailTest.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A course's feedback list and a new feedback. */
@RunWith(RobolectricTestRunner.class)
public class CourseFeedbackTest extends AppTestBase {

    @Test
    public void feedbackIsSubmittedAndListed() throws Exception {
        signIn("sunqi", "1005", "孙七");
        Activity detail = openCourse("6");
        // On the detail screen, collect_tv leads to the feedback screen, which shows the course
        // title.
        detail.findViewById(R.id.collect_tv).performClick();
        Activity feedback = follow(detail);
        assertEquals(DeskFedbackActivity.class, feedback.getClass());
        assertTrue(texts(feedback).contains("施工现场安全须知"));
        waitUntil(() -> "暂无反馈".equals(ShadowToast.getTextOfLatestToast()));

        View panel = feedback.findViewById(R.id.fedback_view);
        assertEquals(View.GONE, panel.getVisibility());
        feedback.findViewById(R.id.fedback_tv).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        feedback.findViewById(R.id.sure_tv).performClick();
        // An empty text only toasts; the panel stays open.
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.fedback_edit)).setText("第二章讲义缺少图片");
        feedback.findViewById(R.id.sure_tv).performClick();
        // the panel (and its text) closes on the answer; the list then shows the new feedback
        waitUntil(() -> panel.getVisibility() == View.GONE && texts(feedback).contains("第二章讲义缺少图片"));
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
        // New rows are headed by the sender's name, here the signed-in 孙七.
        assertTrue(texts(feedback).contains("孙七反馈:"));
    }
}
