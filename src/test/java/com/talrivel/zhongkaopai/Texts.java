/*
 * Lists the trimmed, non-blank texts of the shown TextViews (buttons and edit fields included) by
 * a depth-first walk from a root, with children taken in index order. A view that is not VISIBLE
 * cuts off its whole subtree, even where the children are visible themselves.
 */
package com.talrivel.zhongkaopai;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the texts of its shown TextViews, in layout order. */
public final class Texts {

    private Texts() {
    }

    public static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    public static List<String> shown(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped, so a view holding only spaces adds nothing; for example, "
            // 42 " is added as "42".
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
