package com.mirilor.appacc.train;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.AskActivity;
import com.mirilor.appacc.mvp.view.activity.AskWenJuanActivity;
import com.mirilor.appacc.mvp.view.activity.DeskDetailActivity;
import com.mirilor.appacc.mvp.view.activity.QRScanActivity;
import com.mirilor.appacc.mvp.view.activity.TrainActivity;
import com.mirilor.appacc.mvp.view.activity.TrainDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 47: the older training classes, the check-in button to the QR scanner, and questionnaires. */
@RunWith(RobolectricTestRunner.class)
public class OldTrainTest extends AppTestBase {

    private static Activity open(Class<? extends Activity> screen, String key, String value) throws Exception {
        Screens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return launch(key == null ? intent : intent.putExtra(key, value));
    }

    @Test
    public void runningClassOpensCoursesAndCheckInScanner() throws Exception {
        Activity list = open(TrainActivity.class, null, null);
        waitUntil(() -> texts(list).contains("冬季新员工培训") && texts(list).contains("夏季销售集训"));
        clickRow((RecyclerView) list.findViewById(R.id.recycler_train), 0);
        Activity detail = follow(list);
        assertEquals(TrainDetailActivity.class, detail.getClass());
        waitUntil(() -> texts(detail).contains("培训编号:T2026-12"));
        assertTrue(texts(detail).contains("培训地点:培训中心201"));
        View qr = detail.findViewById(R.id.image_QR_code);
        assertTrue(qr.isEnabled());                                   // running, not yet checked in today
        assertFalse(detail.findViewById(R.id.image_question).isEnabled()); // questionnaire only after the class
        RecyclerView rows = detail.findViewById(R.id.recycler_train_detail);
        clickRow(rows, 1);
        assertTrue(texts(detail).contains("施工现场安全须知"));
        Intent course = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(DeskDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("6", course.getStringExtra("id"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        qr.performClick();
        Activity scan = follow(detail);
        assertEquals(QRScanActivity.class, scan.getClass());
    }

    @Test
    public void endedClassQuestionnaireIsAnsweredOnce() throws Exception {
        Activity detail = open(TrainDetailActivity.class, "id", "2");
        waitUntil(() -> texts(detail).contains("培训问卷"));
        assertFalse(detail.findViewById(R.id.image_QR_code).isEnabled());
        detail.findViewById(R.id.image_question).performClick();
        Activity ask = follow(detail);
        assertEquals(AskWenJuanActivity.class, ask.getClass());
        assertEquals("2", ask.getIntent().getStringExtra("nodeid"));
        waitUntil(() -> texts(ask).contains("1.哪些内容对您帮助最大？"));
        assertTrue(texts(ask).containsAll(java.util.Arrays.asList("夏季销售集训", "需求分析", "报价谈判")));   // the options' texts
        ask.findViewById(R.id.submit_img).performClick();
        assertEquals("请回答全部再提交", ShadowToast.getTextOfLatestToast());
        ask.findViewById(R.id.duox_lin).performClick();
        ask.findViewById(R.id.submit_img).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && ask.isFinishing());
        Activity again = open(TrainDetailActivity.class, "id", "2");
        waitUntil(() -> texts(again).contains("问卷已作答"));
        assertFalse(again.findViewById(R.id.image_question).isEnabled());
    }

    @Test
    public void questionnaireListSearchesAndOpensOne() throws Exception {
        Activity list = open(AskActivity.class, null, null);
        waitUntil(() -> texts(list).contains("新员工培训满意度调查") && texts(list).contains("我要作答"));
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("满意度", true);
        waitUntil(() -> texts(list).contains("新员工培训满意度调查") && !texts(list).contains("夏季销售集训反馈"));
        RecyclerView rows = list.findViewById(R.id.recycler_ask_activity);
        clickRow(rows, 0);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.opertion).performClick();
        Activity ask = follow(list);
        assertEquals("1", ask.getIntent().getStringExtra("nodeid"));
        waitUntil(() -> texts(ask).contains("1.课程内容是否实用？") && texts(ask).contains("2.希望增加哪些内容？"));
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("没有的问卷", true);
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
