/*
 * Drives the course recording screens under Robolectric. list() stores the user number and opens
 * the recording list. open() lays out that list at a fixed size so a row's view holder exists,
 * then clicks the row. One test follows an open recording through the confirm dialog into the
 * video recording screen and pages its handouts. The other checks that an ended recording cannot
 * be started. Both tests begin with list(), because the list shows only the stored user's
 * recordings.
 */
package com.mirilor.appacc.record;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.course.VideoRecordActivity;
import com.mirilor.appacc.mvp.view.activity.CourseRecordActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.mirilor.appacc.TestHelpers.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user's course recordings, a recording's detail and its recording screen with the handouts (the camera is a device). */
@RunWith(RobolectricTestRunner.class)
public class CourseRecordTest extends AppTestBase {

    /**
     * Stores the user number before launching, then waits for a known title, so callers always get
     * a list whose rows are loaded.
     */
    static Activity list() throws Exception {
        SPUtil.getInstance().putString("usn", "1001");
        Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), CourseRecordActivity.class));
        waitUntil(() -> texts(list).contains("发动机保养录课"));
        return list;
    }

    /**
     * Clicks the row at adapter position `row` and returns the screen that the click started.
     */
    static Activity open(Activity list, int row) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recycler_course_record);
        // A RecyclerView outside a real window has no size and binds no holders. Measuring and
        // laying it out at 1080x1920 lets findViewHolderForAdapterPosition return a holder instead
        // of null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return follow(list);
    }

    @Test
    public void openRecordingLeadsToTheRecordingScreenWithItsHandouts() throws Exception {
        // Camera permission is granted before anything opens, for the recording screen that the
        // confirm leads to.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity list = list();
        assertFalse(texts(list).contains("服务礼仪录课")); // another user's recording
        // Row 1 is the recording that can still be started; row 0 is the ended one used by the
        // other test.
        Activity detail = open(list, 1);
        waitUntil(() -> texts(detail).contains("请您开启录制"));
        assertTrue(texts(detail).containsAll(Arrays.asList("发动机保养录课", "张三", "内部讲师", "暂无简介")));
        // the confirm starts recording only once the handouts have loaded
        waitUntil(() -> !((List<?>) ReflectionHelpers.getField(detail, "materialData")).isEmpty());
        // Reads the activity's private list by reflection; each handout URL must pass served(), so
        // the recording screen has pages to show.
        for (com.mirilor.appacc.bean.RecMaterialBean m : ReflectionHelpers.<List<com.mirilor.appacc.bean.RecMaterialBean>>getField(detail, "materialData")) {
            assertTrue(served(m.getFMaterialURL()));   // handouts the stand-in serves
        }
        detail.findViewById(R.id.btn_start_rec).performClick();
        // The start button raises an alert, and only its positive button leads on to
        // VideoRecordActivity.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity record = follow(detail);
        assertTrue(record instanceof VideoRecordActivity);
        // Two handouts give the counter "1/2". Next moves to "2/2", a further next at the last
        // page only shows a toast, and previous returns to "1/2".
        assertTrue(texts(record).contains("1/2"));
        record.findViewById(R.id.new_record_next).performClick();
        assertTrue(texts(record).contains("2/2"));
        record.findViewById(R.id.new_record_next).performClick();
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        record.findViewById(R.id.new_record_pre).performClick();
        assertTrue(texts(record).contains("1/2"));
    }

    @Test
    public void endedRecordingCannotBeStarted() throws Exception {
        // Row 0 is the ended recording, so its detail shows the ended label and disables
        // btn_start_rec.
        Activity detail = open(list(), 0);
        waitUntil(() -> texts(detail).contains("录制已结束"));
        assertFalse(((Button) detail.findViewById(R.id.btn_start_rec)).isEnabled());
        assertTrue(texts(detail).containsAll(Arrays.asList("液压系统实操录课", "现场实操录制。")));
    }
}
