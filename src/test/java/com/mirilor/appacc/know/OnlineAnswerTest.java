/*
 * Tests the online post screens: the AnswerActivity detail with its replies, the
 * SubmitAnswerActivity reply form, the QuestionActivity post form and its pickers, and the
 * KnowUnsolvedFragment list. Tests sign in or set the usn, drive the UI, and then mostly confirm
 * results through the server helper. reply() finds a reply by exact content in post 1's
 * Replytable, and pick() operates whichever AlertDialog picker was shown last. UNSOLVED is reused
 * as the expected-data query and, for the filter test, altered by string replacement.
 */
package com.mirilor.appacc.know;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.AnswerActivity;
import com.mirilor.appacc.mvp.view.activity.KnowActivity;
import com.mirilor.appacc.mvp.view.activity.QuestionActivity;
import com.mirilor.appacc.mvp.view.activity.SubmitAnswerActivity;
import com.mirilor.appacc.mvp.view.fragment.KnowUnsolvedFragment;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mirilor.appacc.TestHelpers.signInOnLoginScreen;
import static com.mirilor.appacc.TestHelpers.clickRow;
import static com.mirilor.appacc.TestHelpers.layout;
import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.signIn;
import static com.mirilor.appacc.TestHelpers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-version online Q&A (post detail and replies, the post form's pickers, the list fragment). */
@RunWith(RobolectricTestRunner.class)
public class OnlineAnswerTest extends AppTestBase {

    /** What KnowUnsolvedFragment asks for first. */
    private static final String UNSOLVED = "usn=1001&type=0&keyword=&product=&productModel=&faultCategory=&pageIndex=1&isall=0&ugType=";

    /**
     * Replies to post 1 plainly, then quotes that reply. Each reply is located in the server's
     * Replytable by exact content, and the nanoTime suffix keeps the first reply's text unique
     * across runs.
     */
    @Test
    public void replyToAPostAndQuoteAReplyShowInTheDetail() throws Exception {
        signIn("zhangsan", "1001", "张三");
        AnswerActivity post = post();
        waitUntil(() -> texts(post).contains("EX200启动困难") && texts(post).contains("冬季早上启动困难怎么办？"));
        assertTrue(texts(post).containsAll(java.util.Arrays.asList("挖掘机", "发动机故障", "EX200")));
        post.findViewById(R.id.relative_answer_hui).performClick();
        SubmitAnswerActivity submit = (SubmitAnswerActivity) follow(post);
        // Submitting with empty content must be refused with a toast.
        submit.findViewById(R.id.new_submit).performClick();
        assertEquals("请填写回帖内容", ShadowToast.getTextOfLatestToast());
        String text = "先检查预热塞" + System.nanoTime();
        ((EditText) submit.findViewById(R.id.new_edit_content)).setText(text);
        submit.findViewById(R.id.new_submit).performClick();
        // The form finishing is the sign that the send completed, so the toast and the server are
        // checked only after it.
        waitUntil(submit::isFinishing);
        assertEquals("回帖成功", ShadowToast.getTextOfLatestToast());
        // reply() throws if the text is absent, so this line also proves the server stored the
        // reply. The author fields checked next are those given to signIn.
        JsonObject sent = reply(text);
        assertEquals("张三", sent.get("FAddUserName").getAsString());
        assertEquals("zhangsan", sent.get("FAddUserID").getAsString());

        // the detail, loaded again, lists the reply; quoting it sends the quote above the new text
        AnswerActivity again = post();
        RecyclerView list = again.findViewById(R.id.recycler_answer_activity);
        waitUntil(() -> KnowDetailTest.listed(list).contains(text));
        // The adapter position is one more than the Replytable index because position 0 holds the
        // post header; for example, the reply at index 2 is row 3.
        int position = 1 + replies().indexOf(sent);
        list.scrollToPosition(position);
        layout(list);
        assertEquals(android.view.View.GONE, ((android.view.View) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_huifu_file).getParent()).getVisibility());   // 附件 sits in the file row, hidden without a file
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_quote).performClick();
        SubmitAnswerActivity quote = (SubmitAnswerActivity) follow(again);
        String quoted = ((TextView) quote.findViewById(R.id.new_text_quote)).getText().toString();
        // Only the suffix is checked here, with the actual text as the failure message; the next
        // test checks the author's name.
        assertTrue(quoted, quoted.endsWith("的回复:" + text));
        ((EditText) quote.findViewById(R.id.new_edit_content)).setText("同意");
        quote.findViewById(R.id.new_submit).performClick();
        waitUntil(quote::isFinishing);
        // The server must store the quoted line and the new text joined by a newline; reply()
        // throws if that exact content is missing.
        reply(quoted + "\n同意");
    }

    @Test
    public void quotingAReplyNamesTheRepliesAuthor() throws Exception {
        signIn("zhangsan", "1001", "张三");
        AnswerActivity post = post();
        waitUntil(() -> texts(post).contains("EX200启动困难"));
        post.findViewById(R.id.relative_answer_hui).performClick();
        SubmitAnswerActivity submit = (SubmitAnswerActivity) follow(post);
        String text = "更换预热塞" + System.nanoTime();
        ((EditText) submit.findViewById(R.id.new_edit_content)).setText(text);
        submit.findViewById(R.id.new_submit).performClick();
        waitUntil(submit::isFinishing);

        AnswerActivity again = post();
        RecyclerView list = again.findViewById(R.id.recycler_answer_activity);
        waitUntil(() -> KnowDetailTest.listed(list).contains(text));
        // indexOf finds the reply by JsonObject equality with the row that reply() returned.
        int position = 1 + replies().indexOf(reply(text));
        list.scrollToPosition(position);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_quote).performClick();
        SubmitAnswerActivity quote = (SubmitAnswerActivity) follow(again);
        // The quote must read "引用", then the signed-in name 张三, then "的回复:" and the reply text.
        assertEquals("引用张三的回复:" + text, ((TextView) quote.findViewById(R.id.new_text_quote)).getText().toString());
    }

    @Test
    public void postFormListsTheServersSectionsAndTheSectionsModels() throws Exception {
        SPUtil.getInstance().putString("usn", "1001");
        QuestionActivity form = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        // Waits a while after setup before the form is checked.
        idle(1000);
        assertEquals("请选择板块分类", ((TextView) form.findViewById(R.id.text_question_module)).getHint().toString());
        // With nothing filled in, the first refusal must be about the missing title.
        form.findViewById(R.id.submit).performClick();
        assertEquals("请填写发帖标题", ShadowToast.getTextOfLatestToast());
        JsonObject section = server("api/OnlineAnswer/GetPostSection?usn=1001").getAsJsonArray("messagemodel").get(0).getAsJsonObject();
        // The click and pick are retried until the picker lists the first server section. pick()
        // returns an empty list while no dialog is showing, so the loop keeps trying.
        waitUntil(() -> {
            form.findViewById(R.id.text_question_module).performClick();
            return pick(0).contains(section.get("FName").getAsString());
        });
        assertEquals(section.get("FName").getAsString(), ((TextView) form.findViewById(R.id.text_question_module)).getText().toString());
        List<String> models = new ArrayList<>();
        // The models are those the server returns for the chosen section's FProduct code.
        for (JsonElement e : server("api/OnlineAnswer/GetList?code=" + section.get("FProduct").getAsString()).getAsJsonArray("messagemodel")) {
            models.add(e.getAsJsonObject().get("m_name").getAsString());
        }
        waitUntil(() -> {
            form.findViewById(R.id.text_question_model).performClick();
            // The picker must list the models in server order, and an empty list is never
            // accepted.
            return pick(0).equals(models) && !models.isEmpty();
        });
        assertEquals(models.get(0), ((TextView) form.findViewById(R.id.text_question_model)).getText().toString());
    }

    @Test
    public void newPostsWithAndWithoutAPictureShowInTheListAndTheirDetail() throws Exception {
        signIn("zhangsan", "1001", "张三");
        File png = File.createTempFile("post", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        KnowAskTest.gallery(png);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The nanoTime suffixes make both titles new, so they must be the top two entries of the
        // list afterwards.
        String[] titles = {"斗杆油缸漏油" + System.nanoTime(), "回转无力" + System.nanoTime()};
        for (String title : titles) {
            QuestionActivity form = (QuestionActivity) launch(new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class));
            // The user's current points from the server must be what the form shows as the offer
            // score.
            String points = server("api/Integral/GetCurrentIntegral?usn=1001").getAsJsonObject("messagemodel").get("CurrentInteral").getAsString();
            waitUntil(() -> points.equals(text(form, R.id.text_offer_score)));
            // Each of the three pickers must offer at least one row, and pick(0) chooses its first
            // row.
            for (int picker : new int[]{R.id.text_question_module, R.id.text_question_model, R.id.text_question_fault}) {
                waitUntil(() -> {
                    form.findViewById(picker).performClick();
                    return !pick(0).isEmpty();
                });
            }
            type(form, R.id.title_tv, title);
            type(form, R.id.body_tv, "动作时油缸渗油");
            // a score above the user's points is refused: the field clears, and the post asks for a score
            type(form, R.id.edit_score, (Integer.parseInt(points) + 1) + "");
            form.findViewById(R.id.submit).performClick();
            assertEquals("请填写悬赏分数", ShadowToast.getTextOfLatestToast());
            // Entering exactly the user's points lets the submit go through.
            type(form, R.id.edit_score, points);
            // Only the first post gets a picture. Row 0 of the picture grid opens a popup, and its
            // xiangce item starts an activity for a result. receiveResult then returns a content
            // URI as if an image had been chosen.
            if (title.equals(titles[0])) {
                clickRow(form.findViewById(R.id.recycler_question), 0);
                popup().getContentView().findViewById(R.id.xiangce).performClick();
                shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.parse("content://media/external/images/media/8")));
            }
            form.findViewById(R.id.submit).performClick();
            waitUntil(form::isFinishing);
            assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        }
        // the list shows both, newest first; each detail shows what was sent, the first its picture
        List<String> expected = KnowListTest.titles(UNSOLVED);
        assertEquals(Arrays.asList(titles[1], titles[0]), expected.subList(0, 2));
        RecyclerView list = unsolvedList();
        waitUntil(() -> KnowListTest.rowTitles(list).equals(expected));
        // The expected fault name is the first in the server's Fault list, the row that pick(0)
        // chose.
        String fault = server("api/OnlineAnswer/GetFalultOrSalesList?code=Fault&USN=1001").getAsJsonArray("messagemodel").get(0).getAsJsonObject().get("m_name").getAsString();
        for (int k = 0; k < 2; k++) {
            // For k=0 the id is that of titles[1], with no picture; for k=1 it is that of
            // titles[0], which has the picture.
            String fid = server("api/Know/getKnowList?" + UNSOLVED).getAsJsonArray("messagemodel").get(k).getAsJsonObject().get("KnowId").getAsString();
            String title = titles[1 - k];
            AnswerActivity post = (AnswerActivity) launch(new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("fid", fid));
            waitUntil(() -> texts(post).containsAll(Arrays.asList(title, "动作时油缸渗油", fault, "张三")));
            String src = server("api/OnlineAnswer/GetOnlineAnswerDetail?fid=" + fid).getAsJsonObject("messagemodel").get("Answersrc").getAsString();
            // For k=1 the bytes at the Answersrc URL must equal the 7-byte file's length; for k=0
            // Answersrc must be empty, which is read as 0.
            assertEquals(k == 1 ? png.length() : 0, src.isEmpty() ? 0 : new URL(src).openStream().readAllBytes().length);
        }
    }

    @Test
    public void scoreTooLongForANumberIsCleared() throws Exception {
        signIn("zhangsan", "1001", "张三");
        QuestionActivity form = (QuestionActivity) launch(new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class));
        // An 11-digit value is above the int maximum of 2147483647, which has 10 digits, and the
        // field must end up empty.
        type(form, R.id.edit_score, "12345678901");
        assertEquals("", text(form, R.id.edit_score));
    }

    /** After a real sign-in the list shows the posts of the user's product; a model or fault picked in KnowActivity narrows it. */
    @Test
    public void unsolvedListShowsTheUsersProductAndPickedModelOrFaultNarrowIt() throws Exception {
        signInOnLoginScreen("zhangsan");
        // Inserts the "EX" value stored by the sign-in into the product parameter of the
        // fragment's first query.
        String product = UNSOLVED.replace("product=", "product=" + SPUtil.getInstance().getString("EX", ""));
        RecyclerView list = unsolvedList();
        List<String> expected = KnowListTest.titles(product);
        assertTrue(expected.contains("EX200启动困难"));
        waitUntil(() -> KnowListTest.rowTitles(list).equals(expected));

        // KnowActivity hands a picked model (type "5") or fault ("4") to the fragment's search listener; its filter rows are not wired in this code
        KnowActivity.UnSolvedSearchTextListener fragment = ReflectionHelpers.getStaticField(KnowActivity.class, "unSolvedSearchTextListener");
        // Each triple holds the type, the picked value and the query fragment expected afterwards.
        // The third keeps productModel=EX200 because the fault pick comes after the EX200 model
        // pick and the filters add up.
        String[][] picks = {{"5", "EX350", "productModel=EX350&faultCategory="}, {"5", "EX200", "productModel=EX200&faultCategory="}, {"4", "HYD", "productModel=EX200&faultCategory=HYD"}};
        for (String[] pick : picks) {
            // Cleared so an empty-result toast can only come from this pick.
            ShadowToast.reset();
            fragment.examSearchText(pick[0], pick[1]);
            List<String> rows = KnowListTest.titles(product.replace("productModel=&faultCategory=", pick[2]));
            // Only the picks with EX200 as the picked value must include the seeded post. EX350 is
            // a different model, and HYD is not the post's fault.
            assertEquals(pick[2], pick[1].equals("EX200"), rows.contains("EX200启动困难"));   // the seeded post: EX200, 发动机故障
            // An empty result is accepted only together with the "没有更多帖子" toast.
            waitUntil(() -> KnowListTest.rowTitles(list).equals(rows) && (!rows.isEmpty() || "没有更多帖子".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    /** KnowUnsolvedFragment in a host activity: its list. */
    private static RecyclerView unsolvedList() {
        // A bare FragmentActivity hosts the fragment in a FrameLayout given the
        // viewPager_inter_plat id. commitNow attaches it synchronously, so the recycler exists
        // when it is looked up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        box.setId(R.id.viewPager_inter_plat);
        host.setContentView(box);
        host.getSupportFragmentManager().beginTransaction().add(box.getId(), new KnowUnsolvedFragment()).commitNow();
        return host.findViewById(R.id.recycler_unsolved);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Chooses the row of the latest picker, confirms it, and returns the picker's rows. */
    private static List<String> pick(int row) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> rows = new ArrayList<>();
        // Returns an empty list when no picker is showing, which lets callers' waitUntil loops
        // retry.
        if (dialog == null || !dialog.isShowing()) return rows;
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(String.valueOf(list.getAdapter().getItem(i)));
        if (!rows.isEmpty()) {
            // Clicks the row's own view, then confirms with the positive button. An empty picker
            // is dismissed instead, so the next retry opens a fresh one.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(100);
        } else {
            dialog.dismiss();
        }
        return rows;
    }

    private static AnswerActivity post() throws Exception {
        // fid "1" is the seeded post that the reply tests use.
        return (AnswerActivity) launch(new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("fid", "1"));
    }

    private static List<JsonObject> replies() throws Exception {
        List<JsonObject> out = new ArrayList<>();
        // Always reads post 1, the same post that post() opens.
        JsonArray table = server("api/OnlineAnswer/GetOnlineAnswerDetail?fid=1").getAsJsonObject("messagemodel").getAsJsonArray("Replytable");
        for (JsonElement e : table) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject reply(String content) throws Exception {
        for (JsonObject r : replies()) {
            // The first reply whose content equals the text exactly is returned.
            if (r.get("FReplyContent").getAsString().equals(content)) return r;
        }
        throw new AssertionError("not in the post's replies: " + content);
    }
}
