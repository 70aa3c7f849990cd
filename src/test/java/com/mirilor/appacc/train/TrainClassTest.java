/*
 * Covers the training-class screens reached from the train row of the mine hub. The list shows
 * classes of one state at a time, switched by two buttons. A class detail lists courses, or an
 * exam after its exam icon is tapped, in one RecyclerView. The experience test opens a detail
 * directly as another user and submits text: first empty, then filled. It checks the toast, the
 * shown text and what the server then returns. The search test checks matching across both states,
 * the stored history and the empty-result toast.
 */
package com.mirilor.appacc.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.ExamDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.TrainListActivity;
import com.mirilor.appacc.mvp.view.activity.TrainNewDetailActivity;
import com.mirilor.appacc.mvp.view.activity.TrainSearchActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.mirilor.appacc.TestHelpers.clickRow;
import static com.mirilor.appacc.TestHelpers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Training classes by state, the search, a class's courses, exam and written experience. */
@RunWith(RobolectricTestRunner.class)
public class TrainClassTest extends AppTestBase {

    @Test
    public void classOpensWithCoursesAndExam() throws Exception {
        Activity list = Screens.fromMine(R.id.train_reline);
        assertEquals(TrainListActivity.class, list.getClass());
        waitUntil(() -> texts(list).contains("冬季新员工培训"));
        // Unfinished classes are shown first, so the winter class is listed and the summer class
        // is not.
        assertFalse(texts(list).contains("夏季销售集训"));
        // finish_btn switches to finished classes and noFinish_btn back, each list replacing the
        // other rather than adding to it.
        list.findViewById(R.id.finish_btn).performClick();
        waitUntil(() -> texts(list).contains("夏季销售集训"));
        assertFalse(texts(list).contains("冬季新员工培训"));
        list.findViewById(R.id.noFinish_btn).performClick();
        waitUntil(() -> texts(list).contains("冬季新员工培训"));
        clickRow((RecyclerView) list.findViewById(R.id.listView_train), 0);
        Activity detail = follow(list);
        assertEquals(TrainNewDetailActivity.class, detail.getClass());
        waitUntil(() -> texts(detail).contains("冬季新员工培训"));
        // Place and course title come from the same detail load awaited above, so no further wait
        // is needed.
        assertTrue(texts(detail).contains("培训地点: 培训中心201"));
        assertTrue(texts(detail).contains("施工现场安全须知"));
        RecyclerView rows = detail.findViewById(R.id.recycler_train_detail);
        // The detail shows courses here, and row 1 is expected to start DeskDetailNewActivity for
        // course ID 1.
        clickRow(rows, 1);
        Intent course = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(DeskDetailNewActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("ID"));
        detail.findViewById(R.id.image_trainexam).performClick();
        // After the exam icon, the same RecyclerView shows exams, so row 0 is now expected to
        // start ExamDetailNewActivity with examID 2 rather than a course.
        waitUntil(() -> texts(detail).contains("安全生产考试"));
        clickRow(rows, 0);
        Intent exam = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ExamDetailNewActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("2", exam.getStringExtra("examID"));
    }

    @Test
    public void experienceIsWrittenOnceAndThenShown() throws Exception {
        // Only login is used here, not the mine hub; usn is then overwritten so the detail is
        // loaded for user 1005 instead of the signed-in 1001.
        Screens.login();
        SPUtil.getInstance().putString("usn", "1005"); // sunqi, the other member of class 1
        // Opened directly with trainId "1", the same extra the search test expects a search result
        // to carry.
        Activity detail = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TrainNewDetailActivity.class).putExtra("trainId", "1"));
        waitUntil(() -> texts(detail).contains("冬季新员工培训"));
        // The experience icon switches the detail list to the experience rows.
        detail.findViewById(R.id.image_exper).performClick();
        RecyclerView rows = detail.findViewById(R.id.recycler_train_detail);
        // The click is repeated inside the polled condition: until the rows are bound there is
        // nothing to click, and the edit field appears only after a click on row 0.
        waitUntil(() -> { clickRow(rows, 0); return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trainexp_edit) != null; });
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("培训心得", ((EditText) row.findViewById(R.id.trainexp_edit)).getHint().toString());
        row.findViewById(R.id.tsubmit_text).performClick();
        // Asserted at once, without waiting, so an empty text must be refused on the spot with
        // this toast.
        assertEquals("请填写心得信息", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.trainexp_edit)).setText("学到了安全规范");
        row.findViewById(R.id.tsubmit_text).performClick();
        waitUntil(() -> "心得提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit, the row must show the text and a pending score.
        waitUntil(() -> texts(detail).contains("学到了安全规范") && texts(detail).contains("评分: 等待评分"));
        // The detail request path for class 1 and usn 1005 is fetched through server, so the check
        // covers what was saved and not only what is on screen.
        String stored = server("api/trainclass/GetTrainclassDetails?Tid=1&usn=1005").toString();
        assertTrue(stored.contains("学到了安全规范"));
    }

    @Test
    public void searchFindsClassesOfBothStates() throws Exception {
        Activity list = Screens.fromMine(R.id.train_reline);
        list.findViewById(R.id.submit_img).performClick();
        Activity search = follow(list);
        assertEquals(TrainSearchActivity.class, search.getClass());
        SearchView box = search.findViewById(R.id.searchView);
        box.setQuery("销售", true);
        // "销售" must match only the summer class, from the finished state, though the list opened
        // on unfinished classes.
        waitUntil(() -> texts(search).contains("夏季销售集训"));
        assertFalse(texts(search).contains("冬季新员工培训"));
        assertTrue(SPUtil.getInstance().getString("trainSearchList", "").contains("销售"));
        box.setQuery("培训", true);
        // "培训" is expected to bring back the winter class as row 0, whose click must carry trainId
        // "1".
        waitUntil(() -> texts(search).contains("冬季新员工培训"));
        clickRow((RecyclerView) search.findViewById(R.id.listView_study), 0);
        assertEquals("1", Shadows.shadowOf(search).getNextStartedActivity().getStringExtra("trainId"));
        box.setQuery("没有的班", true);
        // A query with no match must end in this toast.
        waitUntil(() -> "暂无培训班".equals(ShadowToast.getTextOfLatestToast()));
    }
}
