/*
 * Robolectric tests for sales cases: the approved list, its type filter and search, a case's
 * detail, the four-step write screen, and leaving that screen right after the last step is sent.
 * Expected values are read back from the server, so they hold on its current data. The static
 * helpers find a pager page, read picker hints, choose picker entries and filter or click list
 * rows by their shown text. FaultCaseTest uses them as well.
 */
package com.mirilor.appacc.cases;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.SaleCaseActivity;
import com.mirilor.appacc.mvp.view.activity.SaleDetailActivity;
import com.mirilor.appacc.mvp.view.activity.SaleWriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mirilor.appacc.TestHelpers.signInOnLoginScreen;
import static com.mirilor.appacc.TestHelpers.enc;
import static com.mirilor.appacc.TestHelpers.layout;
import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.post;
import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sales cases — the approved and own lists with their filters, a case's detail, and a new case written in four steps. */
@RunWith(RobolectricTestRunner.class)
public class SaleCaseTest extends AppTestBase {

    /** zhangsan signed in on the login screen, which stores his product (EX 挖掘机). */
    static void login() throws Exception {
        // Signs in through the login screen, which stores the user's product for the pickers.
        signInOnLoginScreen("zhangsan");
    }

    @Test
    public void approvedCasesAreListedAndOpenDetail() throws Exception {
        login();
        Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), SaleCaseActivity.class));
        waitUntil(() -> texts(list).contains("某矿山EX350批量成交"));
        int views = server("api/SalesCase/GetSalesCaseDetails?fid=1").getAsJsonObject("messagemodel").get("FBrowseCount").getAsInt();
        clickRow(list.findViewById(R.id.recycler_example_fragment), "某矿山EX350批量成交");
        Activity detail = follow(list);
        assertTrue(detail instanceof SaleDetailActivity);
        waitUntil(() -> texts(detail).contains("发行编号:S00001"));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("某矿山EX350批量成交", "成交案例", "企业客户", "展会", "油耗低", "三次拜访", "重视售后方案")));
        assertEquals(views + 2, server("api/SalesCase/GetSalesCaseDetails?fid=1").getAsJsonObject("messagemodel").get("FBrowseCount").getAsInt());
    }

    @Test
    public void caseTypeFilterAndSearchNarrowTheList() throws Exception {
        login();
        Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), SaleCaseActivity.class));
        waitUntil(() -> texts(list).contains("某矿山EX350批量成交"));
        idle(500);
        // No lost-deal cases exist, so the list empties with the "no more" toast, and the filter
        // shows the chosen type name.
        filter(list, "丢单案例");
        waitUntil(() -> "没有更多事例".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(list).contains("某矿山EX350批量成交"));
        assertTrue(texts(list).contains("丢单案例"));
        filter(list, "成交案例");
        waitUntil(() -> texts(list).contains("某矿山EX350批量成交"));
        // Clears the old toast so the wait below cannot match the one shown by the filter.
        ShadowToast.reset();
        ((android.widget.SearchView) list.findViewById(R.id.searchView_resources)).setQuery("无此标题", true);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_example_fragment)).getAdapter().getItemCount());   // cleared at once, before the answer
        waitUntil(() -> "没有更多事例".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(list).contains("某矿山EX350批量成交"));
    }

    @Test
    public void newCaseIsWrittenInItsSteps() throws Exception {
        login();
        SaleWriteActivity write = (SaleWriteActivity) launch(new Intent(RuntimeEnvironment.getApplication(), SaleWriteActivity.class));
        ViewPager pages = write.findViewById(R.id.viewPage_write);
        View step1 = page(write, 0);
        assertEquals(Arrays.asList("请选择产品", "请选择机型", "请选择案例类型", "请选择客户类型", "请选择客户信息来源"),
                hints(step1, R.id.text_product_new, R.id.text_model_new, R.id.text_fault_new, R.id.text_custom_type, R.id.text_cus_sourcetype));
        step1.findViewById(R.id.text_next).performClick();
        assertEquals("请填写销售案例标题", ShadowToast.getTextOfLatestToast());
        String title = "销售案例" + System.nanoTime();
        ((EditText) step1.findViewById(R.id.edit_title_new)).setText(title);
        idle(1000);
        // The picker is opened repeatedly until it lists both case types. Each dialog is dismissed
        // so the next open, and pick later on, work on a fresh latest dialog.
        waitUntil(() -> { // the dictionaries are in once the case-type picker offers them
            step1.findViewById(R.id.text_fault_new).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            boolean ready = d.getListView().getAdapter().getCount() == 2;
            d.dismiss();
            return ready;
        });
        pick(step1, R.id.text_product_new, 0);
        step1.findViewById(R.id.text_model_new).performClick();
        // The model picker is a popup window, not an AlertDialog, so it is taken as the
        // application's latest popup.
        PopupWindow models = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = models.getContentView().findViewById(R.id.list_new_model);
        // Row 1 is the second model, which shows as EX350.
        rows.getOnItemClickListener().onItemClick(rows, null, 1, 1);
        models.getContentView().findViewById(R.id.text_confirm).performClick();
        pick(step1, R.id.text_fault_new, 0);
        pick(step1, R.id.text_custom_type, 0);
        pick(step1, R.id.text_cus_sourcetype, 1);
        assertTrue(texts(write).containsAll(java.util.Arrays.asList("挖掘机", "EX350", "成交案例", "个人客户", "老客户介绍")));
        ((EditText) step1.findViewById(R.id.edit_cusinfo)).setText("连锁租赁公司");
        ((EditText) step1.findViewById(R.id.edit_phenomenon)).setText("保值率高");
        ((EditText) step1.findViewById(R.id.edit_cusvalue)).setText("降低租赁成本");
        step1.findViewById(R.id.text_next).performClick();
        // The base data goes to https://sales.example:8081 (the stand-in's TLS side); on success the
        // form moves on to step 2 and keeps the case's id for the remaining steps.
        waitUntil(() -> pages.getCurrentItem() == 1);
        // The screen stores the new case's id in sale_new_id once the base data is accepted. The
        // server record is checked right after step one.
        String fid = write.getSharedPreferences("sale_new_id", 0).getString("sale_new_id", "");
        JsonObject base = server("api/SalesCase/GetSalesCaseDetails?fid=" + fid).getAsJsonObject("messagemodel");
        assertEquals(title, base.get("FTitle").getAsString());
        assertEquals("EX350", base.get("FProductModel").getAsString());
        assertEquals("降低租赁成本", base.get("FCustomerValue").getAsString());
        String[] texts = {"第一次拜访介绍机型", "客户关注油耗", "售后方案打动客户"};
        FaultCaseTest.writeSteps(write, pages, texts);
        waitUntil(() -> "提交成功,等待管理员审核".equals(ShadowToast.getTextOfLatestToast()));
        // The screen closes itself 1600 ms after the success toast.
        idle(1600);
        assertTrue(write.isFinishing());
        JsonObject saved = server("api/SalesCase/GetSalesCaseDetails?fid=" + fid).getAsJsonObject("messagemodel");
        assertEquals(texts[0], saved.get("FTrackingProcess").getAsString());
        assertEquals(texts[1], saved.get("FProcessAnalysis").getAsString());
        assertEquals(texts[2], saved.get("FFeeling").getAsString());
        assertEquals(0, saved.get("FApprovalStatus").getAsInt());   // pending: only its writer's list shows it
        // The approved list (type 0) for another user finds nothing with this title, because the
        // case is still pending.
        assertEquals(0, server("api/SalesCase/GetSalesCaseList?type=0&usn=1005&pageIndex=1&keyword=" + enc(title)).get("message").getAsInt());
        // The writer's own list (type 1) returns the new case first when searched by its unique
        // title.
        JsonObject mine = server("api/SalesCase/GetSalesCaseList?type=1&usn=1001&pageIndex=1&productNumber=&productModel=&fcaseType=1"
                + "&fcustomerType=&finformationSource=&keyword=" + enc(title) + "&beginTime=&endTime=");
        assertEquals(fid, mine.getAsJsonArray("messagemodel").get(0).getAsJsonObject().get("FID").getAsString());
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), SaleDetailActivity.class).putExtra("FID", fid));
        waitUntil(() -> texts(detail).contains(texts[2]));
        assertEquals("挖掘机", ((TextView) detail.findViewById(R.id.text_whole_detail_product)).getText().toString());   // the product's name
    }

    @Test
    public void leavingRightAfterTheLastStepIsSentDoesNotCrash() throws Exception {
        login();
        // The base case is created directly on the server, so the test can start at the last step.
        String fid = post("api/SalesCase/ProcessSalesCaseBase", "FUserUsn=1001&FTitle=" + enc("销售案例" + System.nanoTime())).get("messagemodel").getAsString();
        ActivityController<SaleWriteActivity> controller = Robolectric.buildActivity(SaleWriteActivity.class).setup();
        SaleWriteActivity write = controller.get();
        // commit writes synchronously, so the id is in place before the last step reads it.
        write.getSharedPreferences("sale_new_id", 0).edit().putString("sale_new_id", fid).commit();
        ((ViewPager) write.findViewById(R.id.viewPage_write)).setCurrentItem(3, false);
        View form = page(write, 3);
        ((EditText) form.findViewById(R.id.edit_inspect)).setText("售后方案打动客户");
        form.findViewById(R.id.text_next).performClick();
        popup().getContentView().findViewById(R.id.text_second_confirm).performClick();
        waitUntil(() -> "提交成功,等待管理员审核".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().stop().destroy();   // the user goes back before the screen closes itself
        idle(1600);
        // The last step's text still reaches the server even though the screen was destroyed
        // before its delay ran out.
        assertEquals("售后方案打动客户", server("api/SalesCase/GetSalesCaseDetails?fid=" + fid).getAsJsonObject("messagemodel").get("FFeeling").getAsString());
    }

    /** The view of the write screen's step i. */
    static View page(Activity write, int i) {
        // Pager fragments carry their position after a colon at the end of their tag. Matching ":"
        // + i means page 1 never matches page 11. If the page is not attached yet, AssertionError
        // is thrown.
        List<android.support.v4.app.Fragment> fragments = ((android.support.v4.app.FragmentActivity) write).getSupportFragmentManager().getFragments();
        for (android.support.v4.app.Fragment f : fragments) {
            if (f.getTag() != null && f.getTag().endsWith(":" + i)) return f.getView();
        }
        throw new AssertionError("no page " + i);
    }

    /** The hints of the form's pickers, in the order given. */
    static List<String> hints(View form, int... ids) {
        List<String> out = new ArrayList<>();
        // Reads each picker's hint, not its text, so the values describe the empty form.
        for (int id : ids) out.add(((TextView) form.findViewById(id)).getHint().toString());
        return out;
    }

    /** Opens a picker and chooses its entry i. */
    static void pick(View form, int id, int i) {
        form.findViewById(id).performClick();
        // The picker must be the latest AlertDialog. The entry is chosen, then confirmed with the
        // positive button, and 100 ms of work lets the screen show the choice.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(d).clickOnItem(i);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Opens the case-type filter popup and chooses the named entry. */
    static void filter(Activity list, String name) throws Exception {
        list.findViewById(R.id.linerLayout_fault).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.recycler_product);
        // clickRow throws AssertionError while the row is missing, which here means "not loaded
        // yet", so the wait retries.
        waitUntil(() -> {                                                                // the rows may still be loading
            try {
                clickRow(rows, name);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    static void clickRow(RecyclerView rows, String text) {
        // Lays the list out first so its children exist. Only rows currently laid out are
        // searched, and a row matches when any text inside it equals the given text exactly.
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> shown = new java.util.ArrayList<>();
            collectTexts(rows.getChildAt(i), shown);
            if (shown.contains(text)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void collectTexts(View v, List<String> out) {
        // Depth-first: a view's own text comes before its children's, and TextView subclasses such
        // as buttons and edit fields count too.
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectTexts(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}
