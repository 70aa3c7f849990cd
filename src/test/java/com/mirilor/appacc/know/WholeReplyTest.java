/*
 * Goes from the question detail into the reply thread of its first answer and checks the thread
 * against the server's reply rows for AnswerId=1. For another user's reply the popup menu offers
 * reply only; for the user's own reply it offers delete only. position() maps a server row to its
 * list position, and menu() clicks that row and returns the activity's "window" popup. The test
 * ends by deleting its own reply through the "delewindow" confirm popup.
 */
package com.mirilor.appacc.know;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.KnowDetailActivity;
import com.mirilor.appacc.mvp.view.activity.WholeReplyActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.mirilor.appacc.TestHelpers.field;
import static com.mirilor.appacc.TestHelpers.layout;
import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reply thread under an answer, reached from the question detail. */
@RunWith(RobolectricTestRunner.class)
public class WholeReplyTest extends AppTestBase {

    @Test
    public void threadListsRepliesAndLetsTheUserReplyAndDeleteOwnReply() throws Exception {
        // The user is 1005, so a reply by 1001 counts as someone else's, and the reply posted here
        // counts as the user's own.
        SPUtil.getInstance().putString("usn", "1005");
        KnowDetailActivity detail = Robolectric.buildActivity(KnowDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KnowDetailActivity.class).putExtra("knowId", "1")).setup().get();
        RecyclerView answers = detail.findViewById(R.id.recycler_answer_activity);
        waitUntil(() -> KnowDetailTest.listed(answers).contains("一般每2000小时更换一次。"));
        // Position 1 is the first answer below the header; clicking its answer_bg_num opens that
        // answer's thread.
        answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.answer_bg_num).performClick();
        WholeReplyActivity thread = (WholeReplyActivity) follow(detail);
        RecyclerView list = thread.findViewById(R.id.recycler_whole_reply_activity);
        // The thread must show every reply text from the server plus the answer's own text.
        waitUntil(() -> KnowDetailTest.listed(list).containsAll(replies()) && KnowDetailTest.listed(list).contains("一般每2000小时更换一次。"));

        int other = position(1001, null); // a reply by 张三
        PopupWindow menu = menu(thread, list, other);
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.reply_tv).getVisibility());
        // The delete item is hidden on another user's reply.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.dele_tv).getVisibility());
        menu.getContentView().findViewById(R.id.reply_tv).performClick();
        EditText input = thread.findViewById(R.id.edit_reply);
        assertEquals(View.VISIBLE, thread.findViewById(R.id.labeladd_view).getVisibility());
        // The input's hint names the author of the reply being answered.
        assertEquals("回复:张三", input.getHint().toString());
        // Robolectric reports the focused view only when told: the user is typing in the input
        org.robolectric.Shadows.shadowOf(thread).setCurrentFocus(input);
        thread.findViewById(R.id.send_message).performClick();
        // Sending with an empty input must be refused with a toast.
        assertEquals("请填写回复内容", ShadowToast.getTextOfLatestToast());
        String text = "保养手册第5页" + System.nanoTime();
        input.setText(text);
        thread.findViewById(R.id.send_message).performClick();
        // Waits for both the success toast and the new text in the list, since the list reloads
        // asynchronously.
        waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()) && KnowDetailTest.listed(list).contains(text));

        // The user's own reply is found by exact text, and its menu must hide the reply item.
        menu = menu(thread, list, position(1005, text));
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.reply_tv).getVisibility());
        menu.getContentView().findViewById(R.id.dele_tv).performClick();
        // The confirm popup is read from the activity's delewindow field.
        PopupWindow confirm = field(thread, "delewindow");
        assertEquals("是否删除该回复?", ((TextView) confirm.getContentView().findViewById(R.id.text_title)).getText().toString());
        confirm.getContentView().findViewById(R.id.text_second_confirm).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !KnowDetailTest.listed(list).contains(text));
        // Checks the server as well as the list, so the reply must really be deleted.
        assertTrue(!replies().contains(text));
    }

    private static JsonArray rows() throws Exception {
        return server("api/Know/getReplyByAnswerId?AnswerId=1&usn=1005").getAsJsonArray("messagemodel");
    }

    private static List<String> replies() throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement e : rows()) out.add(e.getAsJsonObject().get("ReplyDetial").getAsString());
        return out;
    }

    /** The adapter position (after the answer header) of a reply by the user, with the text when given. */
    private static int position(int usn, String text) throws Exception {
        // The result is i + 1 because list row 0 is the answer header; for example, server row 0
        // is position 1. It throws when no matching reply exists.
        JsonArray rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAsJsonObject().get("ReplyUsn").getAsInt() == usn
                    && (text == null || text.equals(rows.get(i).getAsJsonObject().get("ReplyDetial").getAsString()))) return i + 1;
        }
        throw new AssertionError("no reply by " + usn);
    }

    private static PopupWindow menu(WholeReplyActivity thread, RecyclerView list, int position) throws Exception {
        // Scrolling and layout are retried until the row's holder is bound, because the list may
        // still be loading.
        waitUntil(() -> {
            list.scrollToPosition(position);
            layout(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Clicking a row must show the popup held in the activity's window field.
        PopupWindow w = field(thread, "window");
        assertTrue(w.isShowing());
        return w;
    }
}
