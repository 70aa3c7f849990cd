/*
 * Checks that the chapter web page's script bridge opens the practice exam, and that answering a
 * practice question reveals its answer and hint. The webView helper finds the WebView in the
 * page's view tree. The test takes the bridge object registered on it under "MirilorApp" and calls
 * jumpPracticeExam by reflection, as the page script would. It then follows the started activity
 * into the practice screen and works on its first question page.
 */
package com.mirilor.appacc.exam;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.DeskH5Activity;
import com.mirilor.appacc.mvp.view.activity.ExamPracticeActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

import static com.mirilor.appacc.TestHelpers.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The practice exam, opened from a chapter page's script bridge, reveals the answer once a question is answered. */
@RunWith(RobolectricTestRunner.class)
public class ExamPracticeTest extends AppTestBase {

    /**
     * Depth-first search of the view tree that returns the first WebView in child order, or null
     * when the tree holds none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                WebView w = webView(((ViewGroup) v).getChildAt(k));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void chapterBridgeOpensPracticeThatRevealsAnswerAndHint() throws Exception {
        // The uid is stored before the page launches, and the practice intent is later expected to
        // carry renid "1004" for this user.
        SPUtil.getInstance().putString("uid", "zhaoliu");
        Activity h5 = launch(new Intent(RuntimeEnvironment.getApplication(), DeskH5Activity.class)
                .putExtra("courID", "1").putExtra("nodePid", "1").putExtra("courUrl", "about:blank"));
        // Robolectric's WebView shadow keeps the objects passed to addJavascriptInterface, so the
        // bridge can be fetched by the name the page script uses.
        Object bridge = Shadows.shadowOf(webView(h5.getWindow().getDecorView())).getJavascriptInterface("MirilorApp");
        Method jump = bridge.getClass().getMethod("jumpPracticeExam", String.class);
        // setAccessible lets the reflective call go through even when the bridge class itself is
        // not public.
        jump.setAccessible(true);
        jump.invoke(bridge, "2");
        Activity practice = follow(h5);
        assertEquals(ExamPracticeActivity.class, practice.getClass());
        assertEquals("1004", practice.getIntent().getStringExtra("renid"));

        ViewPager vp = practice.findViewById(R.id.vp);
        waitUntil(() -> vp.getAdapter() != null);
        assertEquals(3, vp.getAdapter().getCount());
        // Right after the adapter is set the pager sits on item 0, and its first child is taken as
        // the first question's page.
        View page = vp.getChildAt(0);
        assertEquals("液压泵属于液压系统的哪类元件？", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        View answer = page.findViewById(R.id.correct_rl);
        // The answer block stays hidden until a question has been answered.
        assertEquals(View.GONE, answer.getVisibility());
        ((ViewGroup) page.findViewById(R.id.option_line)).getChildAt(1).findViewById(R.id.dxxx_lin).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("标准答案: a", ((TextView) page.findViewById(R.id.correct_dzda)).getText().toString());
        assertEquals("液压泵提供压力油。", ((TextView) page.findViewById(R.id.correct_tmjx)).getText().toString());

        // The hint button opens a popup, read back as the latest popup, whose text is the
        // question's hint.
        page.findViewById(R.id.prompt_tv).performClick();
        PopupWindow hint = popup();
        assertNotNull(hint);
        assertEquals("动力", ((TextView) hint.getContentView().findViewById(R.id.pop_des)).getText().toString());
    }
}
