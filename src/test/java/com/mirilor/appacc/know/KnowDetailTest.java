/*
 * Robolectric tests for KnowDetailActivity on questions 1, 2 and 3. They cover answering through
 * QuesAnswerActivity and the per-answer popup for reply, adopt, cancel adoption and delete. They
 * also cover a rejected question and ImageBrowseActivity opened from its image. Each UI result is
 * checked through listed(), which gathers visible texts row by row. Each server result is checked
 * through AnswerRows.answers. menu() opens a row's popup and reads it from the activity's private
 * window field; the delete confirmation is read from delewindow the same way.
 */
package com.mirilor.appacc.know;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.ImageBrowseActivity;
import com.mirilor.appacc.mvp.view.activity.KnowDetailActivity;
import com.mirilor.appacc.mvp.view.activity.QuesAnswerActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.mirilor.appacc.TestHelpers.served;
import static com.mirilor.appacc.TestHelpers.field;
import static com.mirilor.appacc.TestHelpers.enc;
import static com.mirilor.appacc.TestHelpers.layout;
import static com.mirilor.appacc.TestHelpers.post;
import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question detail (answer, reply, delete, adopt) and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class KnowDetailTest extends AppTestBase {

    @Test
    public void answerAQuestionAndSeeItOnReturn() throws Exception {
        SPUtil.getInstance().putString("usn", "1001");
        // The controller is kept so the detail can be paused while answering and resumed
        // afterwards.
        ActivityController<KnowDetailActivity> ctl = detail("2");
        KnowDetailActivity detail = ctl.get();
        // The button text appears only once the question has loaded.
        waitUntil(() -> texts(detail).contains("我来回答"));
        detail.findViewById(R.id.answer_rl).performClick();
        QuesAnswerActivity answer = (QuesAnswerActivity) follow(detail);
        ctl.pause().stop();
        answer.findViewById(R.id.new_submit).performClick();
        // Submitting an empty answer must only show a toast and not finish the activity.
        assertEquals("请填写回答内容", ShadowToast.getTextOfLatestToast());
        String text = "先报底价再谈服务" + System.nanoTime();
        ((EditText) answer.findViewById(R.id.new_edit_content)).setText(text);
        answer.findViewById(R.id.new_submit).performClick();
        waitUntil(answer::isFinishing);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());

        ctl.restart().start().resume();
        // The count is read after posting, so the header text "回答 · N" must match the server total
        // including the new answer.
        int count = AnswerRows.answers("2", "1001").size();
        RecyclerView list = detail.findViewById(R.id.recycler_answer_activity);
        waitUntil(() -> listed(list).contains(text) && listed(list).contains("回答 · " + count));
    }

    @Test
    public void askerRepliesAdoptsAndCancelsAdoption() throws Exception {
        SPUtil.getInstance().putString("usn", "1001");
        KnowDetailActivity detail = detail("1").get();
        RecyclerView list = detail.findViewById(R.id.recycler_answer_activity);
        // Answer rows load asynchronously; at least two adapter rows are needed to open the menu
        // at position 1.
        waitUntil(() -> rows(list) >= 2);

        PopupWindow menu = menu(detail, list, 1);
        View content = menu.getContentView();
        // The menu shows reply only for another user's answer, hides delete there, and offers
        // adopt because user 1001 asked this question.
        assertEquals(View.VISIBLE, content.findViewById(R.id.reply_tv).getVisibility()); // someone else's answer
        assertEquals(View.GONE, content.findViewById(R.id.dele_tv).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.adrop_tv).getVisibility()); // my question
        content.findViewById(R.id.adrop_tv).performClick();
        waitUntil(() -> "采纳成功".equals(ShadowToast.getTextOfLatestToast()) && listed(list).contains("已采纳"));
        // Adapter position 1 matches server answer 0, whose AnswerAdopt must now be 1.
        assertEquals(1, AnswerRows.answers("1", "1001").get(0).getAsJsonObject().get("AnswerAdopt").getAsInt());

        menu = menu(detail, list, 1);
        // After adopting, the reopened menu hides adopt and offers cancel instead.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.adrop_tv).getVisibility());
        menu.getContentView().findViewById(R.id.canceladrop_tv).performClick();
        waitUntil(() -> "已取消采纳".equals(ShadowToast.getTextOfLatestToast()) && !listed(list).contains("已采纳"));

        menu(detail, list, 1).getContentView().findViewById(R.id.reply_tv).performClick();
        EditText input = detail.findViewById(R.id.edit_while_reply);
        // Replying opens an input panel whose hint names the answer's author.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.labeladd_view).getVisibility());
        assertEquals("回复:孙七", input.getHint().toString());
        detail.findViewById(R.id.text_send_answer).performClick();
        // Sending an empty reply only shows a toast.
        assertEquals("请填写回复内容", ShadowToast.getTextOfLatestToast());
        String reply = "明白了" + System.nanoTime();
        input.setText(reply);
        detail.findViewById(R.id.text_send_answer).performClick();
        waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply count comes from the server after sending, and the row must show the same
        // number.
        int replies = AnswerRows.answers("1", "1001").get(0).getAsJsonObject().getAsJsonArray("ReplyList").size();
        assertTrue(AnswerRows.answers("1", "1001").toString().contains(reply));
        waitUntil(() -> listed(list).contains("查看全部" + replies + "条回复"));
    }

    @Test
    public void authorDeletesOwnAnswer() throws Exception {
        String text = "我的回答" + System.nanoTime();
        // The answer is posted through the API before the screen opens, so it is already in the
        // first load.
        post("api/Know/postPubAnswerNoImg", "Know_Id=2&AnswerUsn=1001&AnswerDetailed=" + enc(text));
        SPUtil.getInstance().putString("usn", "1001");
        KnowDetailActivity detail = detail("2").get();
        RecyclerView list = detail.findViewById(R.id.recycler_answer_activity);
        waitUntil(() -> listed(list).contains(text));
        // Adapter positions run one ahead of the server's answer list, e.g. server index 2 is
        // opened at position 3.
        int position = 1 + indexOf(AnswerRows.answers("2", "1001"), text);
        View content = menu(detail, list, position).getContentView();
        // For the author's own answer reply is hidden, and adopt is hidden because 1001 did not
        // ask question 2.
        assertEquals(View.GONE, content.findViewById(R.id.reply_tv).getVisibility()); // my own answer
        assertEquals(View.GONE, content.findViewById(R.id.adrop_tv).getVisibility()); // not my question
        content.findViewById(R.id.dele_tv).performClick();
        // The confirmation popup is read from the private delewindow field; only its confirm
        // button deletes.
        PopupWindow confirm = field(detail, "delewindow");
        assertEquals("是否删除该回答?", ((TextView) confirm.getContentView().findViewById(R.id.text_title)).getText().toString());
        confirm.getContentView().findViewById(R.id.text_second_confirm).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !listed(list).contains(text));
        // indexOf returns -1 only when no server answer has this exact text.
        assertEquals(-1, indexOf(AnswerRows.answers("2", "1001"), text));
    }

    @Test
    public void rejectedQuestionCannotBeAnsweredAndItsImageOpensTheViewer() throws Exception {
        SPUtil.getInstance().putString("usn", "1001");
        KnowDetailActivity detail = detail("3").get();
        // Question 3 shows its rejection reason, its answer button is disabled, and its empty
        // description is replaced by a placeholder text.
        waitUntil(() -> texts(detail).contains("管理员审核后驳回，原因:描述不完整"));
        assertFalse(detail.findViewById(R.id.answer_rl).isEnabled());
        assertTrue(texts(detail).contains("暂无详细描述"));

        View image = detail.findViewById(R.id.detail_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        // peekNextStartedActivity reads the intent without consuming it, so follow can still start
        // the same intent.
        Intent sent = shadowOf(detail).peekNextStartedActivity();
        ImageBrowseActivity viewer = (ImageBrowseActivity) follow(detail);
        assertEquals(new ArrayList<>(java.util.Collections.singletonList("http://acc.example:8081/files/know3.png")), sent.getStringArrayListExtra("imageList"));
        // The viewer's counter shows 1/1 for a one-image list.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.text_count)).getText().toString());
        assertTrue(served(sent.getStringArrayListExtra("imageList").get(0)));   // an image the stand-in serves
        viewer.findViewById(R.id.back_img).performClick();
        assertTrue(viewer.isFinishing());

        // opened with ResDelete "1", closing hands back result 200
        Activity withDelete = launch(new Intent(sent).putExtra("ResDelete", "1"));
        withDelete.findViewById(R.id.back_img).performClick();
        assertEquals(200, shadowOf(withDelete).getResultCode());
    }

    /**
     * setup runs the activity through create, start and resume; the controller is returned so
     * tests can drive the lifecycle further.
     */
    private static ActivityController<KnowDetailActivity> detail(String knowId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), KnowDetailActivity.class).putExtra("knowId", knowId);
        return Robolectric.buildActivity(KnowDetailActivity.class, intent).setup();
    }

    private static int rows(RecyclerView list) {
        // Lays the list out before counting so the adapter reflects the latest load.
        layout(list);
        return list.getAdapter().getItemCount();
    }

    /** The texts shown by every row of the list, scrolling each into view. */
    static java.util.List<String> listed(RecyclerView list) {
        java.util.List<String> out = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            layout(list);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            if (h != null) collect(h.itemView, out);
        }
        return out;
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree, so hidden labels such as a
     * cleared adoption mark are not collected; TextView subclasses are collected too.
     */
    private static void collect(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Opens the answer menu (know_action) of the row at the adapter position. */
    private static PopupWindow menu(KnowDetailActivity detail, RecyclerView list, int position) throws Exception {
        waitUntil(() -> {
            list.scrollToPosition(position);
            layout(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.know_action).performClick();
        PopupWindow w = field(detail, "window");
        assertTrue(w.isShowing());
        return w;
    }

    /**
     * Compares AnswerDetailed exactly and returns the first match's index, or -1 if none.
     */
    private static int indexOf(com.google.gson.JsonArray answers, String text) {
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).getAsJsonObject().get("AnswerDetailed").getAsString().equals(text)) return i;
        }
        return -1;
    }

    /** The server's answer list of a question, as the given user sees it. */
    static class AnswerRows {
        static com.google.gson.JsonArray answers(String knowId, String usn) throws Exception {
            JsonObject o = server("api/Know/getAnswerList?knowId=" + knowId + "&usn=" + usn + "&pageIndex=1");
            return o.get("message").getAsInt() == 1 ? o.getAsJsonArray("messagemodel") : new com.google.gson.JsonArray();
        }
    }
}
