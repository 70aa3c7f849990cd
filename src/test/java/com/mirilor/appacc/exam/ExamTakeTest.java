/*
 * Runs the new exam detail screen through whole attempts against the test server. The tests start
 * an exam, answer each question type, jump through the answer card and submit, then check both the
 * server's stored result and the refreshed detail. Helpers read a TextView's text, open the detail
 * for a user, find the pager page of a question, tap an option and fetch the newest result from
 * the server. Other tests cover used-up attempts, a submit the server refuses, a continued attempt
 * that the countdown submits, and a detail in the background. Server state carries over between
 * calls, so counts are read from the server rather than assumed.
 */
package com.mirilor.appacc.exam;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ExamstartBean;
import com.mirilor.appacc.mvp.view.activity.ExamActivity;
import com.mirilor.appacc.mvp.view.activity.ExamDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.ExamStartNewCardActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The exam detail with its results, taking the exam, the answer card, the countdown and the submit. */
@RunWith(RobolectricTestRunner.class)
public class ExamTakeTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The uid goes into SPUtil before the activity is built, so the detail loads for that user.
     */
    private static ActivityController<ExamDetailNewActivity> detail(String uid, String examId) throws Exception {
        SPUtil.getInstance().putString("uid", uid);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamDetailNewActivity.class)
                .putExtra("examID", examId).putExtra("examtype", "0");
        ActivityController<ExamDetailNewActivity> c = Robolectric.buildActivity(ExamDetailNewActivity.class, i).setup();
        // A non-empty title and start button show that the server reply has been applied; the
        // controller is returned so tests can later pause and resume the screen to make it reload.
        waitUntil(() -> text(c.get(), R.id.title_name).length() > 0 && text(c.get(), R.id.text_exam).length() > 0);
        return c;
    }

    /** The page of question n (0-based) in the exam's ViewPager. */
    private static View page(Activity exam, int n) {
        ViewPager vp = exam.findViewById(R.id.vp);
        // Jumping without smooth scrolling and idling 100 ms lets the pager build the page.
        vp.setCurrentItem(n, false);
        idle(100);
        // The pager keeps several pages as children in no fixed order, so the page is found by its
        // shown number, which is 1-based: n=1 shows "2".
        for (int k = 0; k < vp.getChildCount(); k++) {
            View p = vp.getChildAt(k);
            if (((TextView) p.findViewById(R.id.nownum_tv)).getText().toString().equals("" + (n + 1))) return p;
        }
        throw new AssertionError("no page " + n);
    }

    /**
     * Both indexes are 0-based; option picks a row inside the page's option_line.
     */
    private static void choose(Activity exam, int question, int option) {
        ViewGroup options = page(exam, question).findViewById(R.id.option_line);
        options.getChildAt(option).findViewById(R.id.dxxx_lin).performClick();
    }

    private static JsonObject latestResult(String usn, String examId) throws Exception {
        JsonObject o = server("api/Exams/Get?renid=" + usn + "&id=" + examId + "&type=1");
        // The first entry of ResultsList is taken as the newest result.
        return o.getAsJsonObject("messagemodel").getAsJsonArray("ResultsList").get(0).getAsJsonObject();
    }

    @Test
    public void takeExamAnswerEachTypeSubmitFromCardAndDetailShowsNewResult() throws Exception {
        ActivityController<ExamDetailNewActivity> c = detail("lisi", "2");
        Activity detail = c.get();
        assertEquals("安全生产考试", text(detail, R.id.title_name));
        assertEquals("考试次数不限", text(detail, R.id.count_tv));
        assertEquals("开始考试", text(detail, R.id.text_exam));

        detail.findViewById(R.id.text_exam).performClick();
        Intent start = Shadows.shadowOf(detail).getNextStartedActivity();
        // Start hands the exam type "1000" to the exam screen.
        assertEquals("1000", start.getStringExtra("type"));
        Activity exam = launch(start);
        waitUntil(() -> ((ViewPager) exam.findViewById(R.id.vp)).getAdapter() != null);
        assertEquals(3, ((ViewPager) exam.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals("单选题", ((TextView) page(exam, 0).findViewById(R.id.style_tv)).getText().toString());
        choose(exam, 0, 0);            // 单选 a: right, 40
        choose(exam, 1, 0);            // 多选 a,b,d: right, 30
        choose(exam, 1, 1);
        choose(exam, 1, 3);
        choose(exam, 2, 0);            // 判断 "1" (正确) against "2": wrong, 0
        // The three answers add up to 40 + 30 + 0 = 70, the score checked on the server below.
        idle(1500);
        // Only the minutes prefix is checked, so the seconds that depend on timing do not matter.
        assertTrue(text(exam, R.id.text_exam_time).startsWith("00:44:"));

        // the answer card: tapping number 2 goes back to that question
        exam.findViewById(R.id.card_rl).performClick();
        // The intent is only peeked, not consumed, so follow can still open it, and the same
        // intent is needed later to hand the card's result back.
        Intent toCard = Shadows.shadowOf(exam).peekNextStartedActivityForResult().intent;
        Activity jump = follow(exam);
        GridView grid = jump.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second number on the card, and picking it finishes the card.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertTrue(jump.isFinishing());
        // Robolectric does not deliver activity results by itself, so the card's result code and
        // intent are passed to the exam by hand; the pager then moves to item 1.
        Shadows.shadowOf(exam).receiveResult(toCard, Shadows.shadowOf(jump).getResultCode(), Shadows.shadowOf(jump).getResultIntent());
        assertEquals(1, ((ViewPager) exam.findViewById(R.id.vp)).getCurrentItem());

        exam.findViewById(R.id.card_rl).performClick();
        Activity card = follow(exam);
        assertEquals(ExamStartNewCardActivity.class, card.getClass());
        card.findViewById(R.id.submit_newExam).performClick();
        Intent back = null;
        // Submitting goes through the server, so the test polls every 50 ms for up to 15 seconds
        // for the card to start the detail; if nothing arrives, back stays null and the next line
        // fails.
        long end = System.currentTimeMillis() + 15000;
        while (back == null && System.currentTimeMillis() < end) {
            idle(50);
            back = Shadows.shadowOf(card).getNextStartedActivity();
        }
        assertEquals(ExamDetailNewActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // CLEAR_TOP on a singleTop screen comes back to this detail, which reloads on resume
        ActivityInfo info = detail.getPackageManager().getActivityInfo(new ComponentName(detail, ExamDetailNewActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);

        // The server stores the 70 with two decimals and marks it passed.
        JsonObject result = latestResult("1002", "2");
        assertEquals("70.00", result.get("kscj").getAsString());
        assertEquals("已通过", result.get("kstg").getAsString());
        // Pausing and resuming makes the detail reload, and it then shows the score with one
        // decimal.
        c.pause().resume();
        waitUntil(() -> text(detail, R.id.text_progressnew).equals("70.0分"));
        assertEquals("本次考试顺利通过", text(detail, R.id.text_score_states));
    }

    @Test
    public void usedUpAttemptsCloseTheExamAndTheServerRefusesAnotherPaper() throws Exception {
        // Failing attempts of 50 are posted until the used count reaches the allowed count; the
        // loop stops at once when attempts are already used up by earlier runs.
        while (true) {
            JsonObject d = server("api/Exams/Get?id=1&uid=lisi").getAsJsonObject("messagemodel");
            if (d.get("answerumber").getAsInt() >= d.get("examnumber").getAsInt()) break;
            ExamOldDetailTest.finishAttempt("1002", "1", "50");
        }
        ActivityController<ExamDetailNewActivity> c = detail("lisi", "1");
        Activity detail = c.get();
        waitUntil(() -> text(detail, R.id.text_progressnew).equals("50.0分"));
        assertEquals("本次考试未通过", text(detail, R.id.text_score_states));
        assertEquals("无剩余考试次数", text(detail, R.id.count_tv));
        assertEquals("已无考试次数", text(detail, R.id.text_exam));
        // With no attempts left the start button is disabled.
        assertFalse(detail.findViewById(R.id.text_exam).isEnabled());

        // A hand-built intent starts the exam even though the button cannot, to check that the
        // server gives no paper; the exam then toasts the refusal and finishes itself.
        Intent again = new Intent(detail, ExamActivity.class).putExtra("kaoId", "1").putExtra("renid", "1002").putExtra("recid", "0")
                .putExtra("passscore", "60").putExtra("title", "液压系统随堂测验").putExtra("dtsj", "30").putExtra("answerTime", "").putExtra("type", "1000");
        Activity exam = launch(again);
        waitUntil(exam::isFinishing);
        assertEquals("此考试没试题,无法进行考试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitRefusedByServerShowsItsMessage() throws Exception {
        // A one-question paper built in memory is handed straight to the card with recid "999999",
        // an attempt the server does not hold.
        ExamstartBean q = new ExamstartBean();
        q.setKstid("1");
        q.setTmfl("单选题");
        q.setTmfs("40");
        q.setBzda("a");
        q.setUser_dx(0);
        ArrayList<ExamstartBean> data = new ArrayList<>();
        data.add(q);
        Bundle b = new Bundle();
        b.putString("title", "安全生产考试");
        b.putString("id", "2");
        b.putString("renid", "1005");
        b.putString("kstg", "60");
        b.putString("recid", "999999");
        b.putString("type", "2000");
        b.putString("startTime", "" + System.currentTimeMillis());
        b.putSerializable("data", data);
        Activity card = launch(new Intent(RuntimeEnvironment.getApplication(), ExamStartNewCardActivity.class).putExtras(b));
        // No button is pressed; the test waits only for the server's refusal message to show as a
        // toast.
        waitUntil(() -> "考试记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void attemptInProgressContinuesAndCountdownSubmitsAFailingScore() throws Exception {
        ActivityController<ExamDetailNewActivity> c = detail("wangwu", "1");
        Activity detail = c.get();
        int used = server("api/Exams/Get?id=1&uid=wangwu").getAsJsonObject("messagemodel").get("answerumber").getAsInt();
        // Exam 1 is taken to allow 3 attempts; with 1 used, the text reads "剩余考试次数: 2次".
        assertEquals("剩余考试次数: " + (3 - used) + "次", text(detail, R.id.count_tv));

        detail.findViewById(R.id.text_exam).performClick();
        ActivityController<ExamActivity> first = Robolectric.buildActivity(ExamActivity.class, Shadows.shadowOf(detail).getNextStartedActivity()).setup();
        waitUntil(() -> ((ViewPager) first.get().findViewById(R.id.vp)).getAdapter() != null);
        // leaving the paper unsubmitted: the detail offers to continue with the time left
        first.pause().stop().destroy();
        c.pause().resume();
        waitUntil(() -> text(detail, R.id.text_exam).startsWith("继续考试 剩余29分"));
        detail.findViewById(R.id.text_exam).performClick();
        Intent cont = Shadows.shadowOf(detail).getNextStartedActivity();
        // Continuing uses type "3000" and passes the answer time of the open attempt.
        assertEquals("3000", cont.getStringExtra("type"));
        assertTrue(!cont.getStringExtra("answerTime").isEmpty());

        Activity exam = launch(cont);
        waitUntil(() -> ((ViewPager) exam.findViewById(R.id.vp)).getAdapter() != null);
        choose(exam, 0, 0);            // only the 单选 right: 40 < 60
        idle(2000);
        assertTrue(text(exam, R.id.text_exam_time).startsWith("00:29:"));
        // The clock is advanced one minute at a time, at most 31 minutes, and stops as soon as the
        // auto-submit toast appears; 31 minutes is more than the under-thirty minutes that remain.
        for (int k = 0; k < 31 && !"考试已无剩余时间,系统自动提交试卷".equals(ShadowToast.getTextOfLatestToast()); k++) idle(60 * 1000);
        assertEquals("考试已无剩余时间,系统自动提交试卷", ShadowToast.getTextOfLatestToast());
        Activity card = follow(exam);
        assertEquals(ExamStartNewCardActivity.class, card.getClass());
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // Only the single-choice 40 counts, so the stored score is below the pass mark and the
        // attempt uses up one more count.
        JsonObject result = latestResult("1003", "1");
        assertEquals("40.00", result.get("kscj").getAsString());
        assertEquals("未通过", result.get("kstg").getAsString());
        c.pause().resume();
        waitUntil(() -> text(detail, R.id.text_progressnew).equals("40.0分"));
        assertEquals("本次考试未通过", text(detail, R.id.text_score_states));
        assertEquals("剩余考试次数: " + (3 - used - 1) + "次", text(detail, R.id.count_tv));
    }

    @Test
    public void detailInTheBackgroundDoesNotSubmitTheContinuedAttempt() throws Exception {
        ActivityController<ExamDetailNewActivity> c = detail("wangwu", "1");
        Activity detail = c.get();
        // An open attempt may be left by the test above; one is only started and abandoned when
        // the button still offers a fresh start.
        if (text(detail, R.id.text_exam).equals("开始考试")) {
            detail.findViewById(R.id.text_exam).performClick();
            ActivityController<ExamActivity> first = Robolectric.buildActivity(ExamActivity.class, Shadows.shadowOf(detail).getNextStartedActivity()).setup();
            waitUntil(() -> ((ViewPager) first.get().findViewById(R.id.vp)).getAdapter() != null);
            first.pause().stop().destroy();
            c.pause().resume();
        }
        waitUntil(() -> text(detail, R.id.text_exam).startsWith("继续考试 剩余"));
        detail.findViewById(R.id.text_exam).performClick();
        assertEquals("3000", Shadows.shadowOf(detail).getNextStartedActivity().getStringExtra("type"));
        // The detail is paused and stopped, and 31 minutes pass, more than any time left; a detail
        // in the background must start nothing.
        c.pause().stop();      // the continued paper is in front now
        idle(31 * 60 * 1000);
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
    }
}
