/*
 * Checks the first-launch permissions screen. Its title text must carry three clickable spans that
 * each cover just one bracketed agreement title. The third span must open Agreement3Activity,
 * which loads children.html from the app's assets. Pressing button_1 must start MainActivity,
 * finish the screen and store APP_START_ONE as false.
 */
package com.talrivel.zhongkaopai.ui.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.utils.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsActivityTest {

    @Test
    fun linksOpenTheRulesAndAgreeingOpensMain() {
        val a = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        val text = a.findViewById<TextView>(R.id.tv_title)!!.text as Spanned
        // Sorting by start offset puts the spans in reading order for the positional comparison
        // below.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《中考派用户协议》", "《用户个人信息保护政策》", "《儿童个人信息保护规则》"),
                spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // Clicks the third span, the children's rules title, and then builds the activity it
        // started from the recorded intent.
        spans[2].onClick(a.findViewById(R.id.tv_title)!!)
        val rules = Robolectric.buildActivity(Agreement3Activity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        // The web view must have been asked to load children.html from the asset folder.
        assertEquals("file:///android_asset/children.html", shadowOf(rules.findViewById<WebView>(R.id.mWebView)!!).lastLoadedUrl)
        // Also checks that the asset exists and is not empty, which a check on the loaded URL
        // alone would miss.
        assertTrue(rules.assets.open("children.html").use { it.readBytes() }.isNotEmpty())

        a.findViewById<View>(R.id.button_1)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        assertTrue(a.isFinishing)
        // The default true is returned only when no value is stored, so a false here shows that
        // agreeing saved the flag.
        assertFalse(PrefsUtils.getBoolean("APP_START_ONE", true))
    }
}
