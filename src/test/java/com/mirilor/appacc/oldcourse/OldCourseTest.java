/*
 * Exercises the old course list and the old course detail through a full study flow. Each test
 * writes the user into preferences with login, launches a screen and waits for asynchronous loads
 * with waitUntil. The list test narrows by three catalogue levels in order; each level's menu
 * fills only after the previous pick. It then searches and opens a detail. The detail test applies
 * for entry, takes a study photo, plays and switches chapters, and closes the study screen after a
 * simulated minute so that the server's progress rises.
 */
package com.mirilor.appacc.oldcourse;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mirilor.appacc.AppTestBase;
import com.tencent.smtt.sdk.WebView;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.AskWenJuanActivity;
import com.mirilor.appacc.mvp.view.activity.DeskDetailActivity;
import com.mirilor.appacc.mvp.view.activity.DeskVideoActivity;
import com.mirilor.appacc.mvp.view.activity.FaceDisPhotoActivity;
import com.mirilor.appacc.mvp.view.activity.StudyNewActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Scanner;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The old course catalogue list and the old course detail (entry request, study photo, web chapters). */
@RunWith(RobolectricTestRunner.class)
public class OldCourseTest extends AppTestBase {

    private static void login(String usn, String uid) {
        SPUtil sp = SPUtil.getInstance();
        sp.putString("usn", usn);
        sp.putString("uid", uid);
        // uniid P01 and group 11 are fixed for every user; only usn and uid vary between tests.
        sp.putString("uniid", "P01");
        sp.putString("user_gid", "11");
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Without this layout pass the list binds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The texts of the course rows (the list laid out tall enough for all of them). */
    private static java.util.List<String> rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_study_activity);
        // The list is laid out 20000 px tall so every loaded row is bound. The texts are then read
        // from the whole activity, not only from the list.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return texts(list);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up are sent at x 10, 50 ms apart. Dragging from 800 to 100 moves the
        // finger upward over the refresh layout.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /** Opens a catalogue tab's drop-down and picks a row (row 0 is the tab's own "all" entry). */
    private static void pick(Activity a, int tab, int row) throws Exception {
        a.findViewById(tab).performClick();
        // The drop-down is the most recent PopupWindow the application shadow recorded.
        RecyclerView menu = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycler_product);
        waitUntil(() -> laidOut(menu).findViewHolderForAdapterPosition(row) != null);   // the rows load on opening
        menu.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void catalogueNarrowsByThreeLevelsAndSearchOpensOldDetail() throws Exception {
        login("1001", "zhangsan");
        Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), StudyNewActivity.class));
        // The first page must show both titles before the paging check.
        waitUntil(() -> rows(list).contains("施工现场安全须知") && rows(list).contains("挖掘机液压系统原理"));
        assertFalse(rows(list).contains("新品发布会直播回放"));                            // 12 courses, 10 a page
        // The drag asks the refresh layout for the next page of courses.
        drag(list.findViewById(R.id.smart_study_activity), 800, 100);
        // Both the last course and a first-page course are expected after the drag, so the second
        // page is appended rather than replacing the first.
        waitUntil(() -> rows(list).contains("新品发布会直播回放") && rows(list).contains("施工现场安全须知"));
        pick(list, R.id.linerLayout_item_one, 1);                                       // 产品知识
        // Picking level one narrows the list and writes the picked name into the tab's text.
        waitUntil(() -> rows(list).contains("装载机操作规范") && !rows(list).contains("施工现场安全须知"));
        assertEquals("产品知识", ((TextView) list.findViewById(R.id.text_item_one)).getText().toString());
        waitUntil(() -> !ReflectionHelpers.<java.util.List<?>>getField(list, "catalog_data_two").isEmpty());   // this level loads after the last pick
        pick(list, R.id.linerLayout_item_two, 1);                                       // 挖掘机
        waitUntil(() -> rows(list).contains("发动机日常保养") && !rows(list).contains("装载机操作规范"));
        waitUntil(() -> !ReflectionHelpers.<java.util.List<?>>getField(list, "catalog_data_three").isEmpty());   // this level loads after the last pick
        pick(list, R.id.linerLayout_item_three, 1);                                     // 液压系统
        waitUntil(() -> rows(list).contains("液压故障快速排查(视频)") && !rows(list).contains("发动机日常保养"));
        // Both liquid-system courses remain under the three picked levels; searching 故障 then keeps
        // only the matching one.
        assertTrue(rows(list).contains("挖掘机液压系统原理"));
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("故障", true);
        waitUntil(() -> !rows(list).contains("挖掘机液压系统原理") && rows(list).contains("液压故障快速排查(视频)"));
        laidOut((RecyclerView) list.findViewById(R.id.recycler_study_activity)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = follow(list);
        assertEquals(DeskDetailActivity.class, detail.getClass());
        // The opened detail receives the course id 7 as a string extra.
        assertEquals("7", detail.getIntent().getStringExtra("id"));
        waitUntil(() -> texts(detail).contains("学习期限：2027-12-31 23:59"));
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("没有这门课", true);
        // Searching the list again for a title that matches nothing raises the 暂无数据 toast.
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void oldDetailAppliesForEntryThenStudiesWebChapterAfterPhoto() throws Exception {
        login("1005", "sunqi");
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), DeskDetailActivity.class)
                .putExtra("id", "3").putExtra("courseNumber", "C3").putExtra("photo", ""));
        waitUntil(() -> texts(detail).contains("装载机操作规范") && texts(detail).contains("装载机操作规范：课程简介。"));
        assertTrue(texts(detail).contains("讲师:周工"));
        ViewPager pages = detail.findViewById(R.id.w_viewPage_detail);
        // The detail has two pages; page 1 holds the apply button.
        assertEquals(2, pages.getAdapter().getCount());
        detail.findViewById(R.id.text_class_evaluate).performClick();
        // The evaluation link starts AskWenJuanActivity, and the intent is consumed so later
        // checks see only later launches.
        assertEquals(AskWenJuanActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        pages.setCurrentItem(1);
        idle(100);
        detail.findViewById(R.id.text_apply_sign).performClick();
        waitUntil(() -> "申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // the request makes the detail reload and rebuild its tabs; wait for that reload
        waitUntil(() -> ReflectionHelpers.<Integer>getField(detail, "string_type") == 2);
        waitUntil(() -> texts(detail).contains("装载机操作规范：课程简介。"));
        detail.findViewById(R.id.text_apply_sign).performClick();
        // After the reload, a second click gets the pending-review toast instead of 申请已提交.
        waitUntil(() -> "已提交申请,请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        waitUntil(() -> ReflectionHelpers.<Integer>getField(detail, "string_type") == 2);
        pages.setCurrentItem(0);
        idle(100);
        // Page 0 holds the start button, and the camera permission lets it open
        // FaceDisPhotoActivity.
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        detail.findViewById(R.id.text_start_study).performClick();
        Activity face = follow(detail);
        assertEquals(FaceDisPhotoActivity.class, face.getClass());
        assertEquals(View.GONE, face.findViewById(R.id.text_confirm).getVisibility());   // 重拍 and 确定 show once a photo is taken
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40x60 bitmap compressed to JPEG at quality 90 is passed straight to onPictureTaken
        // with a null camera.
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ((FaceDisPhotoActivity) face).onPictureTaken(jpeg.toByteArray(), null);
        face.findViewById(R.id.text_confirm).performClick();
        // Confirming starts the study screen only after the photo upload answers, so the test
        // peeks without consuming the intent until it appears.
        waitUntil(() -> Shadows.shadowOf(face).peekNextStartedActivity() != null);
        ActivityController<DeskVideoActivity> screen = Robolectric.buildActivity(DeskVideoActivity.class,
                Shadows.shadowOf(face).getNextStartedActivity()).setup();
        DeskVideoActivity study = screen.get();
        assertEquals("3", study.getIntent().getStringExtra("course_id"));
        assertTrue(study.getIntent().getStringExtra("servertime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));   // the upload's answer
        JzvdStd player = study.findViewById(R.id.video_activty);                        // 第一章 概述, a video, is set up on opening
        String video = "http://acc.example:8081/files/chapter.mp4";
        assertEquals(video, player.jzDataSource.getCurrentUrl());
        assertEquals("第一章 概述", player.jzDataSource.title);
        RecyclerView chapters = laidOut((RecyclerView) study.findViewById(R.id.recycler_all_coure));
        assertEquals(2, chapters.getAdapter().getItemCount());
        chapters.findViewHolderForAdapterPosition(1).itemView.performClick();           // 第二章 讲义, a web page
        // Clicking the second chapter loads its page into the web view instead of the player.
        assertEquals("http://acc.example:8081/files/c3-2.html", ((WebView) study.findViewById(R.id.webView_video)).getUrl());
        study.findViewById(R.id.text_web_mu).performClick();                          // the chapter popup
        RecyclerView popupRows = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycler_web_mu_popup);
        for (RecyclerView rows : new RecyclerView[]{chapters, popupRows}) {              // the video again, from either list, is set up anew
            Object shown = player.jzDataSource;
            laidOut(rows).findViewHolderForAdapterPosition(0).itemView.performClick();
            assertNotSame(shown, player.jzDataSource);
            assertEquals(video, player.jzDataSource.getCurrentUrl());
        }
        // The progress before studying is the baseline for the final wait.
        int before = progress("1005", "3");
        // Idling 61000 ms advances the clock past one minute of study.
        idle(61000);                                   // over a minute of study is recorded when the screen closes
        study.findViewById(R.id.back_img).performClick();
        assertTrue(study.isFinishing());
        // The lifecycle is driven through to destroy before the test waits for the server's
        // progress to rise.
        screen.pause().stop().destroy();
        waitUntil(() -> progress("1005", "3") > before);
    }

    @Test
    public void studyDeadlineInThePastClosesTheCourse() throws Exception {
        login("1001", "zhangsan");
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), DeskDetailActivity.class)
                .putExtra("id", "12").putExtra("courseNumber", "C12").putExtra("photo", ""));
        // Course 12's deadline is in the past, so the detail shows the expired text and disables
        // the start-study button.
        waitUntil(() -> texts(detail).contains("课程已过学习期限"));
        assertFalse(detail.findViewById(R.id.text_start_study).isEnabled());
    }

    /** A user's progress in a course, as the server computes it from the study time uploaded. */
    private static int progress(String usn, String course) throws Exception {
        // Reads the course over HTTP and takes the whole body through Scanner's \A delimiter.
        String body = new Scanner(new URL("http://acc.example:8081//api/Course/getCourse?usn=" + usn + "&id=" + course).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        // messagemodel.progress is read as an int, so a missing field throws instead of returning
        // zero.
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("messagemodel").get("progress").getAsInt();
    }
}
