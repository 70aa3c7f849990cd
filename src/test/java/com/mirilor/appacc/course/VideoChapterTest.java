/*
 * Plays course 7's video from its detail screen and checks the end-of-video suggestions from the
 * server's push list, what picking one does, and the study records posted on leaving. In the first
 * test the picked course's id goes back with result code 101, its state turns to in study, and the
 * detail screen reloads it. The second test checks that picking a suggestion records the course
 * watched before it.
 */
package com.mirilor.appacc.course;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.DeskVideoNewActivity;
import com.mirilor.appacc.utils.JzvaStdNewSpeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static com.mirilor.appacc.TestHelpers.served;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static com.mirilor.appacc.course.CourseDetailTest.clickRow;
import static com.mirilor.appacc.course.CourseDetailTest.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video chapter, the next-video suggestions and the study-time record posted on leaving. */
@RunWith(RobolectricTestRunner.class)
public class VideoChapterTest extends AppTestBase {

    @Test
    public void videoShowsSuggestionsAndRecordsTimeOfThePlayedCourse() throws Exception {
        signIn("sunqi", "1005", "孙七");
        Activity detail = openCourse("7");
        detail.findViewById(R.id.img_playcour).performClick();
        Activity video = follow(detail);
        assertEquals(DeskVideoNewActivity.class, video.getClass());

        JsonArray next = server("api/Course/GetPushEndCourse?usn=1005&cid=7").getAsJsonArray("messagemodel");
        RecyclerView list = video.findViewById(R.id.listView_reccour);
        // The list is filled from the same server call, so the counts match once it has loaded;
        // the next line makes sure the list is not empty.
        waitUntil(() -> list.getAdapter().getItemCount() == next.size());
        assertTrue(next.size() > 0);
        String url = ((JzvaStdNewSpeed) video.findViewById(R.id.video_activty)).jzDataSource.getCurrentUrl().toString();
        assertTrue(url, served(url));   // a video the stand-in serves
        View overlay = video.findViewById(R.id.courendbg_rl);
        // The overlay stays hidden until playback completes. The completion callback is then
        // called directly to show the overlay with the suggestions.
        assertEquals(View.GONE, overlay.getVisibility());

        // playback reaches its end: the suggestions are shown; picking one plays it in place
        ((JzvaStdNewSpeed) video.findViewById(R.id.video_activty)).onStateAutoComplete();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.rightbg_rl).getVisibility());
        JsonObject picked = next.get(0).getAsJsonObject();
        String pickedId = picked.get("CourseId").getAsString();
        // 未学习 means not studied. Because the picked course starts unstudied, the later 学习中 proves
        // the post.
        assertEquals("未学习", state("1005", pickedId));
        clickRow(video, R.id.listView_reccour, 0);
        assertEquals(View.GONE, overlay.getVisibility());

        // leaving posts the study record of the course now playing and hands its id back
        video.onBackPressed();
        ShadowActivity shadow = Shadows.shadowOf(video);
        waitUntil(video::isFinishing);
        // The result carries the course now playing, the picked one, not course 7.
        assertEquals(101, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(pickedId, result.getStringExtra("courId"));
        // the reply to the earlier course's record may close the screen first
        waitUntil(() -> "学习中".equals(state("1005", pickedId)));

        // the detail screen reloads the course handed back
        Shadows.shadowOf(detail).receiveResult(Shadows.shadowOf(detail).getNextStartedActivityForResult().intent, 101, result);
        // The result was handed to the detail screen's pending start-for-result, as the system
        // would on return. The picked course's name appearing shows that the screen reloaded that
        // course.
        String name = picked.get("CourseName").getAsString();
        waitUntil(() -> texts(detail).contains(name));
    }

    @Test
    public void pickingASuggestionRecordsTheCourseWatchedBefore() throws Exception {
        signIn("lisi", "1002", "李四");
        Activity detail = openCourse("7");
        detail.findViewById(R.id.img_playcour).performClick();
        Activity video = follow(detail);
        RecyclerView list = video.findViewById(R.id.listView_reccour);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Course 7 is unstudied for user 1002 before playing, so its later 学习中 comes from the
        // record posted when the suggestion replaced it.
        assertEquals("未学习", state("1002", "7"));
        clickRow(video, R.id.listView_reccour, 0);
        video.onBackPressed();
        waitUntil(video::isFinishing);
        waitUntil(() -> "学习中".equals(state("1002", "7")));
    }

    /**
     * Reads a course's state for a user from the server.
     */
    private static String state(String usn, String id) throws Exception {
        return server("api/Course/getCourse?usn=" + usn + "&id=" + id).getAsJsonObject("messagemodel").get("state").getAsString();
    }
}
