/*
 * Checks how DropDownMenu maps tab-strip children to titles and popups. Child index 4 belongs to
 * the third title, 科目, and to popups.get(2). A chosen text replaces that tab's title, and closing
 * hides the popup's container. Clicking child 0 calls the reset listener, and resetData puts the
 * original titles back.
 */
package com.talrivel.librarys.view.expandtabview;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DropDownMenuTest {

    @Test
    public void tabAtChildIndexOpensItsPanelAndTakesTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DropDownMenu menu = new DropDownMenu(activity);
        List<View> popups = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            popups.add(new View(activity));
        }
        int[] resets = {0};
        menu.setDropDownMenu(Arrays.asList("全部", "年级", "科目", "版本"), popups, new View(activity));
        menu.setReset(v -> resets[0]++);

        // 4 is a child index of the tab strip, not a title index; it opens the third popup and
        // leaves the others hidden.
        menu.showMenu(4);
        assertEquals(View.VISIBLE, popups.get(2).getVisibility());
        assertEquals(View.GONE, popups.get(1).getVisibility());
        menu.setTabText("数学");
        menu.closeMenu();
        // The popup itself is not hidden; its parent container is what closeMenu hides.
        assertEquals(View.GONE, ((View) popups.get(2).getParent()).getVisibility());
        assertEquals("数学", ((TextView) menu.getTabMenuView().getChildAt(4)).getText().toString());

        menu.getTabMenuView().getChildAt(0).performClick();
        assertEquals(1, resets[0]);
        // Passing the original titles replaces the chosen 数学 with 科目 again.
        menu.resetData(new String[]{"全部", "年级", "科目", "版本"});
        assertEquals("科目", ((TextView) menu.getTabMenuView().getChildAt(4)).getText().toString());
    }
}
