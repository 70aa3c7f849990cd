/*
 * Launches each stand-alone video screen with the extras it reads. It checks the current URL of
 * the Jzvd player's data source, plus either the requested orientation or the result sent back.
 * to() builds the bare Intent for a screen, and each test chains extras such as content_url,
 * FilePath and type onto it. The attachment test also builds a second player without ResDelete, to
 * show that the back button's result depends on that extra.
 */
package com.mirilor.appacc.record;

import android.app.Activity;
import android.content.Intent;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.EnclosureVideoActivity;
import com.mirilor.appacc.mvp.view.activity.RecVideoViewActivity;
import com.mirilor.appacc.mvp.view.activity.VideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The stand-alone video players load the video they are given. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest extends AppTestBase {

    /**
     * Bare Intent on the test application; callers add whatever extras that screen reads.
     */
    static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void attachmentPlayerLoadsTheUrlAndReportsADeleteOnBack() throws Exception {
        String url = "http://acc.example:8081/files/case.mp4";
        // ResDelete "1" is the case in which back reports result code 200.
        Activity player = launch(to(EnclosureVideoActivity.class).putExtra("content_url", url).putExtra("type", "检查方法-视频").putExtra("ResDelete", "1"));
        Jzvd video = player.findViewById(R.id.enclosure_video);
        // The player is handed the extra unchanged, so its current URL equals the given string.
        assertEquals(url, video.jzDataSource.getCurrentUrl());
        assertTrue(texts(player).contains("检查方法-视频"));
        player.findViewById(R.id.back_img).performClick();
        assertTrue(player.isFinishing());
        assertEquals(200, Shadows.shadowOf(player).getResultCode());
        // The same screen without ResDelete: back still finishes it, but sets no result, so the
        // code stays RESULT_CANCELED.
        Activity other = Robolectric.buildActivity(EnclosureVideoActivity.class, to(EnclosureVideoActivity.class).putExtra("content_url", url).putExtra("type", "t")).setup().get();
        other.findViewById(R.id.back_img).performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(other).getResultCode());
    }

    @Test
    public void videoViewerPlaysAnOnlineUrlOrALocalFile() throws Exception {
        String url = "http://acc.example:8081/files/c7.mp4";
        // Type "3000" with an http URL and type "1" with a file path both reach the player
        // unchanged as its current URL.
        Activity online = launch(to(VideoViewActivity.class).putExtra("type", "3000").putExtra("FilePath", url));
        assertEquals(url, ((Jzvd) online.findViewById(R.id.video_activty)).jzDataSource.getCurrentUrl());
        Activity local = launch(to(VideoViewActivity.class).putExtra("type", "1").putExtra("FilePath", "/sdcard/doosan/a.mp4"));
        assertEquals("/sdcard/doosan/a.mp4", ((Jzvd) local.findViewById(R.id.video_activty)).jzDataSource.getCurrentUrl());
    }

    @Test
    public void videoViewerPlaysItsFileInFullscreenLandscape() throws Exception {
        // Type "2000" is checked for landscape as well as for the path it plays.
        Activity player = launch(to(VideoViewActivity.class).putExtra("type", "2000").putExtra("FilePath", "/sdcard/doosan/a.mp4"));
        assertEquals("/sdcard/doosan/a.mp4", ((Jzvd) player.findViewById(R.id.video_activty)).jzDataSource.getCurrentUrl());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void recordingViewerPlaysTheRecordedFileInLandscape() throws Exception {
        // Given only FilePath, the recording viewer plays that file and requests landscape.
        Activity player = launch(to(RecVideoViewActivity.class).putExtra("FilePath", "/sdcard/doosan/record_1.mp4"));
        assertEquals("/sdcard/doosan/record_1.mp4", ((Jzvd) player.findViewById(R.id.video_activty)).jzDataSource.getCurrentUrl());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }
}
