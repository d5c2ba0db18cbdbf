/*
 * Under Robolectric, checks that showOf and showCenterOf each show a toast whose text is exactly
 * the string passed in, reading it back through ShadowToast.
 */
package com.talrivel.librarys.ext;

import android.app.Application;

import com.talrivel.librarys.ChiLanCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonExtTest {

    /** The app targets API 34, where text toasts have no view to restyle. */
    @Test
    public void toastShowsOnCurrentTargets() {
        // The core is initialised with the Robolectric application before any toast helper is
        // called.
        ChiLanCore.init(RuntimeEnvironment.getApplication());
        CommonExtKt.showOf("提交成功");
        // Only the latest toast is read, so each assertion has to follow its own call.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        CommonExtKt.showCenterOf("已经是最新版本！");
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());
    }
}
