/*
 * Tests for the points mall screens that call the mall API directly through their own server
 * helper. login writes the user keys into SPUtil before a screen opens, and server, points and
 * addresses read the server's state to check what a screen did. The tests change that state: an
 * exchange spends points and adds a record, addresses are created, edited and deleted, and a
 * receipt is confirmed. Each test's expectations assume the server starts from the data these
 * steps were written against. open and follow from the base class move from one screen to the next
 * one it starts.
 */
package com.mirilor.appacc.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.ExChangeRecordActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreARSCreatActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreARSListActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreARSManageActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreDetailActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreListActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreListDetailActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreOrderActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreRoleActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The points mall (goods, detail, order, addresses, exchange records, points detail and rules). */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest extends AppTestBase {

    /**
     * Base of every request server makes; the path and query are appended directly after the
     * trailing slash.
     */
    private static final String MALL = "http://training.example:8081/api/Integral/";

    private static void login(String usn, String uid) {
        // The screens read the user from these two SPUtil keys, so they must be set before open.
        SPUtil.getInstance().putString("usn", usn);
        SPUtil.getInstance().putString("uid", uid);
    }

    private static JsonObject server(String pathAndQuery) throws Exception {
        // The \A delimiter makes the whole response a single token. An empty body makes next throw
        // NoSuchElementException.
        String body = new Scanner(new URL(MALL + pathAndQuery).openStream(), "UTF-8").useDelimiter("\\A").next();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static int points(String usn) throws Exception {
        // CurrentInteral is read with the spelling the server's answer uses.
        return server("GetCurrentIntegral?usn=" + usn).getAsJsonObject("messagemodel").get("CurrentInteral").getAsInt();
    }

    private static JsonArray addresses(String usn) throws Exception {
        // type=1 is sent with every address query. A message other than 1 yields an empty array,
        // so a user without addresses counts as size 0.
        JsonObject o = server("GetUserAddress?Usn=" + usn + "&type=1");
        return o.get("message").getAsInt() == 1 ? o.getAsJsonArray("messagemodel") : new JsonArray();
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void layout(View v) {
        // A fixed 1080 by 1920 layout makes lists create their rows before rows are looked up.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The RecyclerView nested in the second row of a header + one-row list. */
    private static RecyclerView inner(Activity a, int outerId, int innerId) {
        // The outer list has a header at position 0 and its content at position 1. If position 1
        // is not laid out, findViewHolderForAdapterPosition returns null and the next line throws.
        RecyclerView outer = a.findViewById(outerId);
        layout(outer);
        RecyclerView in = outer.findViewHolderForAdapterPosition(1).itemView.findViewById(innerId);
        layout(in);
        return in;
    }

    private static View listRow(ListView list, int i) {
        // getChildAt counts visible children, so i equals the adapter position only while the list
        // is scrolled to its top.
        layout(list);
        return list.getChildAt(i);
    }

    private static void confirm() {
        // The cast assumes the most recent dialog is an AlertDialog, as the confirmations in these
        // screens are.
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Goes from the goods list through the detail and order screens, first ordering more cups than
     * the user's points pay for and then exactly one. The server must then show 80 points spent
     * and a new record for the cup.
     */
    @Test
    public void exchangeGoodsFromListThroughDetailAndOrder() throws Exception {
        login("1001", "zhangsan");
        // Points are read before any screen opens, to check the header and, at the end, the
        // deduction.
        int before = points("1001");
        Activity list = open(NewScoreListActivity.class);
        waitUntil(() -> texts(list).contains("保温杯") && texts(list).contains("挖掘机模型"));
        assertEquals(String.valueOf(before), ((TextView) list.findViewById(R.id.now_me_score)).getText().toString());
        inner(list, R.id.recycler_score, R.id.recycler_item_two).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.relative_score).performClick();
        Activity detail = follow(list);
        assertEquals(NewScoreListDetailActivity.class, detail.getClass());
        waitUntil(() -> texts(detail).contains("容量500ml") && texts(detail).contains("我要兑换"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.now_num)).getText().toString());
        // the exchange button waits for the user's points, which load on their own
        waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(detail, "now_me_score") != null);
        int n = 1;
        // A cup costs 80 points, and the loop stops at the first n with 80 * n above the points.
        // With 200 points n goes 1, 2, 3 and stops at 3, since 240 > 200; with fewer than 80
        // points n stays 1.
        while (80 * n <= before) {                     // more cups than the points buy
            detail.findViewById(R.id.addnum_img).performClick();
            n++;
        }
        assertEquals(String.valueOf(n), ((TextView) detail.findViewById(R.id.now_num)).getText().toString());
        detail.findViewById(R.id.start_coast).performClick();
        // The order screen shows the full cost of n cups, and submitting it is refused with the
        // not-enough-points toast.
        Activity tooMany = follow(detail);
        assertTrue(texts(tooMany).contains("消耗: " + 80 * n + " 积分"));
        waitUntil(() -> texts(tooMany).contains("姓名:  张三"));
        tooMany.findViewById(R.id.submit_btn).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());

        // n - 1 taps bring the count back to one cup before the second order.
        for (int k = n; k > 1; k--) detail.findViewById(R.id.reducenum_img).performClick();
        detail.findViewById(R.id.start_coast).performClick();
        Activity order = follow(detail);
        assertEquals(NewScoreOrderActivity.class, order.getClass());
        // The order screen fills in the user's default address on its own.
        waitUntil(() -> texts(order).contains("地址:  北京市海淀区示例路1号"));
        assertTrue(texts(order).contains("消耗: 80 积分"));
        // The title opens the address picker; only its class is checked, and no address is picked
        // from it.
        order.findViewById(R.id.titel_top).performClick();
        Activity pick = follow(order);
        assertEquals(NewScoreARSListActivity.class, pick.getClass());
        order.findViewById(R.id.submit_btn).performClick();
        confirm();
        waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()) && order.isFinishing());
        // Exactly one cup's 80 points are gone on the server.
        assertEquals(before - 80, points("1001"));
        // The newest record is expected first in the State=0 list, carrying the cup's name and
        // address id 1.
        JsonObject last = server("GetMyConsumeList?Usn=1001&State=0&pageIndex=1").getAsJsonArray("messagemodel").get(0).getAsJsonObject();
        assertEquals("保温杯", last.get("ArticlesName").getAsString());
        assertEquals("1", last.get("AddressID").getAsString());
    }

    /**
     * Creates two addresses for user 1005, moves the default, edits one, deletes the other, then
     * picks the one left. Every step is checked against the server's address list.
     */
    @Test
    public void addressesAreCreatedEditedMadeDefaultAndDeleted() throws Exception {
        login("1005", "sunqi");
        Activity pick = open(NewScoreARSListActivity.class);
        // User 1005 is expected to start with no addresses, which the picker reports with a toast.
        waitUntil(() -> "暂无收货地址".equals(ShadowToast.getTextOfLatestToast()));
        pick.findViewById(R.id.manage_card).performClick();
        Activity manage = follow(pick);
        assertEquals(NewScoreARSManageActivity.class, manage.getClass());
        for (String street : new String[]{"上海市浦东新区一路1号", "上海市浦东新区二路2号"}) {
            manage.findViewById(R.id.creat_img).performClick();
            Activity create = follow(manage);
            assertEquals(NewScoreARSCreatActivity.class, create.getClass());
            type(create, R.id.text_name_et, "孙七");
            create.findViewById(R.id.save_card).performClick();
            // Saving with a name but no phone is refused with the fill-in-phone toast before
            // anything reaches the server.
            assertEquals("请填写手机", ShadowToast.getTextOfLatestToast());
            type(create, R.id.text_phone_et, "13800000005");
            type(create, R.id.text_code_et, "200000");
            type(create, R.id.text_ars_et, street);
            // Each new address is made the default before saving.
            create.findViewById(R.id.default_img).performClick();   // the first tap makes it the default
            create.findViewById(R.id.save_card).performClick();
            waitUntil(() -> "新增地址成功".equals(ShadowToast.getTextOfLatestToast()) && create.isFinishing());
        }
        JsonArray saved = addresses("1005");
        assertEquals(2, saved.size());
        // The server lists the addresses in creation order, and saving the second as default has
        // cleared the first one's default.
        assertEquals("0", saved.get(0).getAsJsonObject().get("FIsDefault").getAsString());
        assertEquals("1", saved.get(1).getAsJsonObject().get("FIsDefault").getAsString());

        Activity manage2 = open(NewScoreARSManageActivity.class);
        ListView rows = manage2.findViewById(R.id.mlistView);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // The default link on the first row moves the default back to it, and the second address
        // loses it.
        listRow(rows, 0).findViewById(R.id.default_lin).performClick();
        waitUntil(() -> addresses("1005").get(0).getAsJsonObject().get("FIsDefault").getAsString().equals("1"));
        assertEquals("0", addresses("1005").get(1).getAsJsonObject().get("FIsDefault").getAsString());

        waitUntil(() -> rows.getAdapter().getCount() == 2 && listRow(rows, 1) != null);
        listRow(rows, 1).findViewById(R.id.change_lin).performClick();
        Activity edit = follow(manage2);
        // The edit screen opens filled with the second row's address.
        assertEquals("上海市浦东新区二路2号", ((EditText) edit.findViewById(R.id.text_ars_et)).getText().toString());
        type(edit, R.id.text_ars_et, "上海市浦东新区三路3号");
        edit.findViewById(R.id.save_card).performClick();
        waitUntil(() -> "修改地址成功".equals(ShadowToast.getTextOfLatestToast()) && edit.isFinishing());
        assertEquals("上海市浦东新区三路3号", addresses("1005").get(1).getAsJsonObject().get("FUserAddress").getAsString());

        // Deleting the first row needs the confirm dialog, and afterwards the server and the list
        // both hold one address.
        listRow(rows, 0).findViewById(R.id.dele_lin).performClick();
        confirm();
        waitUntil(() -> addresses("1005").size() == 1);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals("上海市浦东新区三路3号", addresses("1005").get(0).getAsJsonObject().get("FUserAddress").getAsString());

        Activity pick2 = open(NewScoreARSListActivity.class);
        ListView choices = pick2.findViewById(R.id.mlistView);
        waitUntil(() -> choices.getAdapter().getCount() == 1);
        // Tapping a row returns it to the caller and finishes the picker. The result carries
        // "selected" as "1" and the row position "0".
        listRow(choices, 0).performClick();
        assertTrue(pick2.isFinishing());
        Intent chosen = Shadows.shadowOf(pick2).getResultIntent();
        assertEquals("1", chosen.getStringExtra("selected"));
        assertEquals("0", chosen.getStringExtra("pos"));
    }

    /**
     * Opens the exchange records from the mall list, checks two tabs and confirms a receipt, then
     * checks the points detail and the rules screen.
     */
    @Test
    public void exchangeRecordsConfirmReceiptAndPointsDetailWithRules() throws Exception {
        login("1005", "sunqi");
        Activity list = open(NewScoreListActivity.class);
        waitUntil(() -> texts(list).contains("保温杯"));
        list.findViewById(R.id.detail_card).performClick();
        Activity records = follow(list);
        assertEquals(ExChangeRecordActivity.class, records.getClass());
        waitUntil(() -> texts(records).contains("保温杯") && texts(records).contains("确认收货"));
        assertTrue(texts(records).contains("物流信息"));
        // The not-sent tab has no goods for this user and says so with a toast, while the
        // not-confirmed tab shows the confirm button.
        records.findViewById(R.id.notsend_list).performClick();
        waitUntil(() -> "没有更多商品".equals(ShadowToast.getTextOfLatestToast()));
        records.findViewById(R.id.notsure_list).performClick();
        waitUntil(() -> texts(records).contains("确认收货"));
        // The confirm button sits on the first item of the nested list in the records list's
        // second row.
        inner(records, R.id.recycler_change_record, R.id.recycler_item_two).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.makesure_tv).performClick();
        confirm();
        waitUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // After confirming, the newest record in the all-states list (State=-1) has state 2.
        assertEquals(2, server("GetMyConsumeList?Usn=1005&State=-1&pageIndex=1").getAsJsonArray("messagemodel")
                .get(0).getAsJsonObject().get("State").getAsInt());

        Activity detail = open(NewScoreDetailActivity.class);
        // The detail screen must show the server's IntegralCount together with the cup from the
        // records.
        JsonObject now = server("GetCurrentIntegral?usn=1005").getAsJsonObject("messagemodel");
        waitUntil(() -> texts(detail).contains(now.get("IntegralCount").getAsString()) && texts(detail).contains("保温杯"));
        detail.findViewById(R.id.role_card).performClick();
        Activity rules = follow(detail);
        assertEquals(NewScoreRoleActivity.class, rules.getClass());
        // The rules screen shows the server's rule text, starting with the daily login item.
        waitUntil(() -> texts(rules).contains("(1) 每日登录"));
    }
}
