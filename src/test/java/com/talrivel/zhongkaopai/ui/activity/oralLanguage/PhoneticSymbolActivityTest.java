/*
 * Checks the phonetic symbol screen under Robolectric, with its data served through ServerRule.
 * Both tests open the list, wait for the second group's nested list to fill, click its only symbol
 * and read the intent that click started. The second test then launches the lesson from that same
 * intent, recreates it, and digs through two fragment managers to reach the video page.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneticSymbolActivityTest {

    /**
     * Runs ServerRule.server() and then ServerRule.reset() before each test; the assertions below
     * count on the data the server then holds: two groups, the second with one symbol.
     */
    @Before
    public void setUp() {
        ServerRule.server();
        ServerRule.reset();
    }

    /** Symbols come grouped from the server; a tapped symbol's lesson opens with its details. */
    @Test
    public void tappedSymbolOpensItsLesson() {
        PhoneticSymbolActivity activity = Robolectric.buildActivity(PhoneticSymbolActivity.class).setup().visible().get();
        RecyclerView groups = activity.findViewById(R.id.recyclerView_2);
        // The groups arrive asynchronously, so the test polls until the outer list holds two rows
        // before reading row 1.
        ServerRule.await(() -> groups.getChildCount() == 2);
        assertEquals("双元音", ((TextView) groups.getChildAt(1).findViewById(R.id.textView)).getText().toString());

        // Each group row has its own nested RecyclerView of symbols; its id, recyclerview, is a
        // different id from the outer recyclerView_2.
        RecyclerView symbols = groups.getChildAt(1).findViewById(R.id.recyclerview);
        ServerRule.await(() -> symbols.getChildCount() == 1);
        symbols.getChildAt(0).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyPhoneticSymbolActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("双元音", lesson.getStringExtra("title"));
        assertEquals("/eɪ/", lesson.getStringExtra("phonetic_symbols"));
        // The whole bean travels as a Serializable extra; the chain checks that the first info
        // entry of the first pronunciation survived the trip.
        PhoneticSymbolBean bean = (PhoneticSymbolBean) lesson.getSerializableExtra("bean");
        assertEquals("name", bean.getResult().getPronunciationList().get(0).getPronunciationInfo().get(0).getHighWord());
    }

    /** The lesson survives a rotation: it is rebuilt and its video page still shows the symbol's description. */
    @Test
    public void lessonSurvivesRecreationWithItsVideoPage() {
        PhoneticSymbolActivity activity = Robolectric.buildActivity(PhoneticSymbolActivity.class).setup().visible().get();
        RecyclerView groups = activity.findViewById(R.id.recyclerView_2);
        ServerRule.await(() -> groups.getChildCount() == 2);
        RecyclerView symbols = groups.getChildAt(1).findViewById(R.id.recyclerview);
        ServerRule.await(() -> symbols.getChildCount() == 1);
        symbols.getChildAt(0).performClick();
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The lesson is built from the exact intent the click produced, so it gets the same title,
        // symbol and bean extras.
        ActivityController<StudyPhoneticSymbolActivity> lesson =
                Robolectric.buildActivity(StudyPhoneticSymbolActivity.class, shadowOf(activity).getNextStartedActivity()).setup().visible();

        // recreate() destroys and rebuilds the activity as a configuration change does, so the
        // lesson must restore its fragments and data from saved state.
        StudyPhoneticSymbolActivity restored = lesson.recreate().get();

        assertFalse(restored.isFinishing());
        // The video page sits in the child fragment manager of StudyPhoneticSymbolFragment1; the
        // getView() filter skips any instance that has no view.
        Fragment videoPage = restored.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StudyPhoneticSymbolFragment1).findFirst().get()
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StudyPhoneticSymbolVideoFragment && f.getView() != null).findFirst().get();
        // The expected description includes its trailing newline, so the text must match exactly.
        assertEquals("由 e 滑向 ɪ\n", ((TextView) videoPage.requireView().findViewById(R.id.textView)).getText().toString());
    }
}
