/*
 * Walks the oral English catalog for one textbook. The screen opens with a book bean, and its
 * units load from ServerRule's server. Opening a unit loads that unit's sections, and choosing a
 * section starts the practice screen with the section's sentences. The started intent is then
 * built into the practice screen to check its first page before any scoring.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfoContent;
import com.talrivel.zhongkaopai.mvp.model.bean.HearList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HearInfoActivityTest {

    @Before
    public void setUp() {
        ServerRule.server();
        ServerRule.reset();
    }

    /** A textbook's unit opens to its sections; a section's sentences go to the practice screen, unscored. */
    @Test
    @SuppressWarnings("unchecked")
    public void sectionOfCatalogOpensItsSentencesForPractice() {
        HearList.RecordsDTO book = new HearList.RecordsDTO();
        book.setId(1);
        book.setBookName("英语 七年级上册");
        // The bean extra carries only the id and bookName set here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HearInfoActivity.class).putExtra("bean", book);
        // visible() attaches the window, so the RecyclerView lays out and getChildCount counts
        // real rows.
        HearInfoActivity activity = Robolectric.buildActivity(HearInfoActivity.class, intent).setup().visible().get();
        RecyclerView units = activity.findViewById(R.id.recyclerview);
        // Two unit rows are expected for book 1.
        ServerRule.await(() -> units.getChildCount() == 2);
        assertEquals("人教版", ((TextView) activity.findViewById(R.id.textView_2)).getText().toString());
        assertEquals("Unit 1 My name's Gina.", ((TextView) units.getChildAt(0).findViewById(R.id.textView)).getText().toString());

        units.getChildAt(0).performClick();
        // Each unit row holds its own nested recyclerView of sections, filled after the click; two
        // sections are expected.
        ServerRule.await(() -> ((RecyclerView) units.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() == 2);
        ((RecyclerView) units.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(HearPlayActivity.class.getName(), practice.getComponent().getClassName());
        List<HearInfoContent.EnglishTextBookContentListDTO> sentences =
                (List<HearInfoContent.EnglishTextBookContentListDTO>) practice.getSerializableExtra("list");
        assertEquals(3, sentences.size());
        assertEquals("What's your name?", sentences.get(1).getContent());
        // The section that was clicked sent catalogId 11 when its sentences were queried.
        assertEquals("11", ServerRule.lastRequest("/app/v2/vip/queryEnglishTextBookContentList").param("catalogId"));

        // not yet practised: the first page shows the English sentence, without scores
        HearPlayActivity play = Robolectric.buildActivity(HearPlayActivity.class, practice).setup().get();
        // The page is found by its fragment's sentence rather than by position in the fragment
        // manager's list.
        View page = play.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HearPlayActivity.HearPlayFragment
                        && "Good morning!".equals(((HearPlayActivity.HearPlayFragment) f).getBean().getContent()))
                .findFirst().get().requireView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.textView_1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.textView_3).getVisibility());
    }
}
