/*
 * Robolectric tests for fault cases. A signed-in user opens the cases screen, follows to the write
 * screen and fills step one on the pager's first page. writeSteps then drives steps two to four.
 * The new case's id, kept by the screen in the fault_new_id preferences after step one, is used to
 * check the server record and to open the detail screen. writeSteps is also used by the sales case
 * tests.
 */
package com.mirilor.appacc.cases;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.ExampleDetailActivity;
import com.mirilor.appacc.mvp.view.activity.ResourcesActivity;
import com.mirilor.appacc.mvp.view.activity.WriteExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Fault cases — a new case written in its four steps from the cases screen, and a case's detail. */
@RunWith(RobolectricTestRunner.class)
public class FaultCaseTest extends AppTestBase {

    @Test
    public void newCaseIsWrittenInItsStepsAndShownInDetail() throws Exception {
        // Reuses the sales tests' sign-in, which stores the user's product for the pickers.
        SaleCaseTest.login();
        Activity cases = launch(new Intent(RuntimeEnvironment.getApplication(), ResourcesActivity.class));
        cases.findViewById(R.id.view_write).performClick();
        WriteExampleActivity write = (WriteExampleActivity) follow(cases);
        ViewPager pages = write.findViewById(R.id.viewPage_write);
        View base = SaleCaseTest.page(write, 0);
        assertEquals(Arrays.asList("请选择产品", "请选择故障类别"), SaleCaseTest.hints(base, R.id.text_product_new, R.id.text_fault_new));
        base.findViewById(R.id.text_next).performClick();
        assertEquals("请填写故障事例标题", ShadowToast.getTextOfLatestToast());
        // The nanoTime suffix keeps the title unique, so the detail check cannot match a case
        // saved by an earlier run.
        String title = "故障案例" + System.nanoTime();
        ((EditText) base.findViewById(R.id.edit_title_new)).setText(title);
        // Runs 1000 ms of queued work before the pickers are used.
        idle(1000);
        SaleCaseTest.pick(base, R.id.text_product_new, 0);
        base.findViewById(R.id.text_model_new).performClick();
        PopupWindow models = popup();
        ListView rows = models.getContentView().findViewById(R.id.list_new_model);
        // The model list fills asynchronously, so the test waits for both rows before choosing the
        // first and confirming.
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        rows.getOnItemClickListener().onItemClick(rows, null, 0, 0);
        models.getContentView().findViewById(R.id.text_confirm).performClick();
        SaleCaseTest.pick(base, R.id.text_fault_new, 1);
        ((EditText) base.findViewById(R.id.edit_phenomenon)).setText("怠速时抖动");
        // The chosen names are shown on the screen, while the server stores the model and a
        // category code (ENG), as checked below.
        assertTrue(texts(write).containsAll(Arrays.asList("挖掘机", "EX200", "发动机故障")));
        base.findViewById(R.id.text_next).performClick();
        waitUntil(() -> pages.getCurrentItem() == 1);
        // Read only after the pager reaches page 1, once the screen has stored the id from the
        // server's answer.
        String fid = write.getSharedPreferences("fault_new_id", 0).getString("fault_new_id", "");
        writeSteps(write, pages, "检查喷油嘴", "喷油嘴积碳", "清洗喷油嘴");
        waitUntil(() -> write.isFinishing());
        assertEquals("提交成功,等待管理员审核", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server("api/FaultCase/GetFaultCaseDetails?fid=" + fid).getAsJsonObject("messagemodel");
        assertEquals("EX200", saved.get("FProductModel").getAsString());
        assertEquals("ENG", saved.get("FFaultCategory").getAsString());

        // Nothing in the app opens the detail: it is started by intent with the FID it reads.
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ExampleDetailActivity.class).putExtra("FID", fid));
        // The detail loads asynchronously; the title appearing shows that the answer has arrived.
        waitUntil(() -> texts(detail).contains(title));
        assertTrue(texts(detail).containsAll(Arrays.asList("怠速时抖动", "检查喷油嘴", "喷油嘴积碳", "清洗喷油嘴", "发行编号:" + saved.get("FNumber").getAsString())));
    }

    @Test
    public void unknownCaseShowsTheServersMessage() throws Exception {
        SaleCaseTest.login();
        // An FID the server does not know gives its message as a toast.
        launch(new Intent(RuntimeEnvironment.getApplication(), ExampleDetailActivity.class).putExtra("FID", "987654"));
        waitUntil(() -> "案例不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Writes steps 2 to 4 of a case (sales or fault): each refuses an empty text, then moves on; the last asks to confirm. */
    static void writeSteps(Activity write, ViewPager pages, String... texts) throws Exception {
        // Steps 1 to 3 are pager pages 2 to 4, and texts[step - 1] supplies each page's text, so
        // at least three texts are needed. Each page first refuses the empty field with a message
        // starting 请填写. Pages before the last wait for the pager to advance; the last confirms the
        // submit popup.
        for (int step = 1; step <= 3; step++) {
            View form = SaleCaseTest.page(write, step);
            form.findViewById(R.id.text_next).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请填写"));
            ((EditText) form.findViewById(R.id.edit_inspect)).setText(texts[step - 1]);
            form.findViewById(R.id.text_next).performClick();
            if (step < 3) {
                final int next = step + 1;
                waitUntil(() -> pages.getCurrentItem() == next);
            } else {
                popup().getContentView().findViewById(R.id.text_second_confirm).performClick();
            }
        }
    }
}
