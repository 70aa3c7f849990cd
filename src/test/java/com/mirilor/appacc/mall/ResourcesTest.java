/*
 * Drives the online-resource and local-resource screens under Robolectric and checks what the user
 * would see. Each test writes usn 1001 through open before launching a screen, then polls with
 * waitUntil until the asynchronous loads appear in the view texts. The download test walks a fixed
 * order of steps: online list, online detail, download, viewer, local list, local detail, delete.
 * Those steps share the stored file and the downloadList preference. downloadService must run
 * before the download click, so the library's binder is already registered when the app binds. The
 * second test checks catalogue filtering and search on the online list.
 */
package com.mirilor.appacc.mall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SearchView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.TestHelpers;
import com.mirilor.appacc.mvp.view.activity.FileSeeActivity;
import com.mirilor.appacc.mvp.view.activity.LocalResDetailActivity;
import com.mirilor.appacc.mvp.view.activity.LocalRescouceActivity;
import com.mirilor.appacc.mvp.view.activity.OnlineResDetailActivity;
import com.mirilor.appacc.mvp.view.activity.OnlineResourceActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Online resources and their local downloads. FileDownloader 1.7.7 runs its download service in
 * a process of its own, which Robolectric does not start: the test hands the app that service's own binder,
 * created in this process, so the real library downloads from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest extends AppTestBase {

    /**
     * Measures the list to an exact 1080x1920 window and lays it out so the visible rows are bound
     * to view holders and findViewHolderForAdapterPosition can return them. It returns the same
     * list so a call can be chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The usn is written before launch so the screen already finds a signed-in user while it is
     * being created; launch comes from AppTestBase.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        SPUtil.getInstance().putString("usn", "1001");
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Binds FileDownloader's own download service in this process and lets the app write to storage. */
    private static void downloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Class<?> cls = FileDownloadService.SeparateProcessService.class;
        // The service is created in this process, and whatever its onBind returns is registered
        // for the SeparateProcessService component. A later bindService for that component then
        // receives this binder from Robolectric.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(new Intent(app, cls)));
        // Granting the write permission makes a permission check for external storage pass during
        // the download.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void downloadOpenListLocallyAndDelete() throws Exception {
        Activity list = open(OnlineResourceActivity.class);
        // Both titles are awaited because the list fills asynchronously after the activity is
        // created.
        waitUntil(() -> texts(list).contains("挖掘机产品手册") && texts(list).contains("销售话术汇编"));
        // Clicking row 0 starts the detail screen, which follow then picks up from the list
        // activity.
        laidOut((RecyclerView) list.findViewById(R.id.recycler_resources)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = follow(list);
        assertEquals(OnlineResDetailActivity.class, detail.getClass());
        waitUntil(() -> texts(detail).contains("所属目录:产品手册") && texts(detail).contains("全系列产品参数。"));
        View download = detail.findViewById(R.id.image_download_resource_detail);
        // Before a download, the download icon is enabled and the open-folder icon is disabled;
        // the download is expected to swap the two.
        assertTrue(download.isEnabled());
        assertFalse(detail.findViewById(R.id.image_folder_resource_detail).isEnabled());

        // This must come before the click, because the binder has to be registered before
        // FileDownloader binds its service.
        downloadService();
        download.performClick();
        // Reaching 100% and an enabled folder icon together mark the download as finished.
        waitUntil(() -> texts(detail).contains("100%") && detail.findViewById(R.id.image_folder_resource_detail).isEnabled());
        assertFalse(download.isEnabled());
        // The finished download is recorded as a JSON entry in the downloadList preference,
        // matched here by its Title field.
        assertTrue(SPUtil.getInstance().getString("downloadList", "").contains("\"Title\":\"挖掘机产品手册\""));
        // Takes the first file in the app's external dc directory, so the download is expected to
        // be the only file there.
        File stored = detail.getExternalFilesDir("dc").listFiles()[0];
        assertTrue(stored.getName().endsWith(".dcy"));
        assertFalse(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8).startsWith("挖掘机产品手册")); // kept scrambled

        detail.findViewById(R.id.image_folder_resource_detail).performClick();
        // Clicking the folder icon starts FileSeeActivity, whose FilePath extra names a file whose
        // contents start with the plain text.
        Intent see = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(FileSeeActivity.class.getName(), see.getComponent().getClassName());
        String opened = new String(Files.readAllBytes(new File(see.getStringExtra("FilePath")).toPath()), StandardCharsets.UTF_8);
        // Passing opened as the message shows the actual content if the assertion fails.
        assertTrue(opened, opened.startsWith("挖掘机产品手册\nEX200 / EX350 参数。"));
        Shadows.shadowOf(detail).receiveResult(see, Activity.RESULT_OK, null);   // back from the viewer: scrambled again
        // The stored file survives the viewer's return; the delete step below is what is expected
        // to remove it.
        assertTrue(stored.exists());
        detail.finish();

        Activity local = open(LocalRescouceActivity.class);
        // No wait is used, so the downloaded title is expected as soon as the local screen is
        // created.
        assertTrue(texts(local).contains("挖掘机产品手册"));
        laidOut((RecyclerView) local.findViewById(R.id.recycler_local_resources)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity kept = follow(local);
        assertEquals(LocalResDetailActivity.class, kept.getClass());
        assertTrue(texts(kept).contains("100%"));
        kept.findViewById(R.id.image_delete_resource_detail).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the stored file, empties downloadList to the JSON array [] and
        // re-enables download on the same detail screen.
        assertFalse(stored.exists());
        assertEquals("[]", SPUtil.getInstance().getString("downloadList", ""));
        assertTrue(kept.findViewById(R.id.image_download_resource_detail).isEnabled());
    }

    @Test
    public void catalogueAndSearchFilterTheOnlineList() throws Exception {
        Activity local = open(LocalRescouceActivity.class);
        // Opening the local list with no recorded downloads raises the empty-cache toast right
        // away.
        assertEquals("暂无本地缓存", ShadowToast.getTextOfLatestToast());
        Activity list = open(OnlineResourceActivity.class);
        waitUntil(() -> texts(list).contains("挖掘机产品手册"));
        waitUntil(() -> TestHelpers.<List<?>>field(list, "catalog_data").size() == 2);   // the popup copies the catalogue loaded so far
        list.findViewById(R.id.text_catalog_res).performClick();
        // The catalogue popup is read from the application's shadow as the most recently shown
        // PopupWindow.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView catalogue = menu.getContentView().findViewById(R.id.recycler_product);
        // The popup list is laid out again inside the wait, so each retry can bind row 1 once the
        // rows have arrived.
        waitUntil(() -> laidOut(catalogue).findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, catalogue.getAdapter().getItemCount());
        catalogue.findViewHolderForAdapterPosition(1).itemView.performClick();   // 销售资料
        // Picking catalogue row 1 narrows the online list so that only the second item's title
        // remains.
        waitUntil(() -> texts(list).contains("销售话术汇编") && !texts(list).contains("挖掘机产品手册"));
        ((SearchView) list.findViewById(R.id.searchView_resource)).setQuery("手册", true);
        // With that catalogue still picked, searching 手册 yields no rows, which the list signals
        // with the 暂无数据 toast.
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
