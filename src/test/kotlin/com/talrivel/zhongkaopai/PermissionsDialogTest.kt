/*
 * Checks the permissions dialog: its body text must hold exactly three clickable spans, and each
 * span must cover one bracketed agreement title and nothing around it. The dialog is shown on a
 * bare host activity, and clicking the first span must start Agreement1Activity.
 */
package com.talrivel.zhongkaopai

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talrivel.zhongkaopai.ui.activity.Agreement1Activity
import com.talrivel.zhongkaopai.widget.PermissionsDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionsDialogTest {

    @Test
    fun eachLinkCoversJustItsTitle() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the dialog is shown, so the dialog's views inflate with the app
        // theme and not with the plain host's theme.
        host.setTheme(R.style.AppTheme)
        PermissionsDialog.start(host.supportFragmentManager, null)
        // Runs pending main-looper work, including the fragment transaction the show queued, so
        // the lookup by tag below finds the dialog.
        ShadowLooper.idleMainLooper()
        val dialog = host.supportFragmentManager.findFragmentByTag("PermissionsDialog") as PermissionsDialog
        val text = dialog.requireView().findViewById<TextView>(R.id.tv)!!.text as Spanned
        // Sorting by start offset puts the spans in reading order, because the list assertion
        // compares titles by position.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户注册协议》", "《用户个人信息保护政策》", "《儿童个人信息保护规则》"),
                spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        spans[0].onClick(dialog.requireView())
        // shadowOf(host) records started intents without launching them, and nextStartedActivity
        // returns the one the span's click fired.
        assertEquals(Agreement1Activity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
