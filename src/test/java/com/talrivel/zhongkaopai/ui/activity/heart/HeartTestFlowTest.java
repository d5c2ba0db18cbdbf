/*
 * Runs the heart test screen against ServerRule's server. One test answers a three-question test,
 * follows the started report into the result screen, and checks the posted score and the text
 * shown. The other empties the career questions and checks that the screen goes straight to the
 * result with score 0. Each test calls ServerRule.server() and then reset before opening the
 * screen.
 */
package com.talrivel.zhongkaopai.ui.activity.heart;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeartTestFlowTest {

    @Before
    public void setUp() {
        ServerRule.server();
        ServerRule.reset();
    }

    /** Answers each question with its third option, then reads the report of the summed score. */
    @Test
    public void answeredTestPostsSummedScoreAndShowsItsReport() {
        // The extras give test 1 and mTypeInt 0; the class name is set on the intent by hand
        // because it was built without a context.
        Intent start = new Intent().putExtra("testId", 1).putExtra("testName", "考试焦虑自测").putExtra("mTypeInt", 0);
        HeartTestActivity test = Robolectric.buildActivity(HeartTestActivity.class, start.setClassName(
                "com.talrivel.zhongkaopai", HeartTestActivity.class.getName())).setup().get();
        LinearLayout options = test.findViewById(R.id.ly_options);
        ServerRule.await(() -> options.getChildCount() > 0);
        // The counter reads 1/3, one of three questions.
        assertEquals("1/3", ((TextView) test.findViewById(R.id.tv_mark)).getText().toString());

        Intent report = null;
        // Loops at most three times, once per question, and stops as soon as an activity is
        // started; the 300 ms idle lets the screen move on after each answer.
        for (int i = 0; i < 3 && report == null; i++) {
            options.getChildAt(2).findViewById(R.id.tv_options).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // getNextStartedActivity stays null until the last answer starts the report.
            report = shadowOf(test).getNextStartedActivity();
        }
        assertTrue(test.isFinishing());
        // Third options score 4 + 3 + 3.
        assertEquals(10, report.getIntExtra("mScore", -1));

        // The result screen is built from the report intent, and addRecord must receive score 10
        // from it.
        HeartTestResultActivity result = Robolectric.buildActivity(HeartTestResultActivity.class, report).setup().get();
        TextView introduction = result.findViewById(R.id.tv_introduction);
        ServerRule.await(() -> introduction.getText().length() > 0);
        assertEquals("10", ServerRule.lastRequest("/app/v2/heart/addRecord").param("score"));
        assertTrue(introduction.getText().toString().contains("你的得分：10"));
        // The introduction must hold both the score and the band text 比较焦虑.
        assertTrue(introduction.getText().toString().contains("比较焦虑"));
    }

    @Test
    public void careerTestWithoutQuestionsOpensTheResultScreen() {
        // Removing every careerQuestions entry leaves test 100 with no questions.
        ServerRule.server().store().remove("careerQuestions", q -> true);
        Intent start = new Intent().putExtra("testId", 100).putExtra("testName", "生涯规划测评").putExtra("mTypeInt", 2);
        HeartTestActivity test = Robolectric.buildActivity(HeartTestActivity.class, start.setClassName(
                "com.talrivel.zhongkaopai", HeartTestActivity.class.getName())).setup().get();
        // With nothing to answer, the screen starts the result by itself; peek leaves the intent
        // in place for the next line.
        ServerRule.await(() -> shadowOf(test).peekNextStartedActivity() != null);
        Intent report = shadowOf(test).getNextStartedActivity();
        assertEquals(HeartTestResultActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(0, report.getIntExtra("mScore", -1));
        assertTrue(test.isFinishing());
    }
}
