/*
 * Shows a consent text whose three bracketed document titles open Agreement1Activity,
 * Agreement2Activity and Agreement3Activity, plus two buttons that lead to MainActivity. Each
 * title is located by searching the text for 《 and given its own ClickableSpan. button_1 writes
 * APP_START_ONE as false directly. button_2 goes through PermissionsDialog, whose onClick writes
 * true and whose finish callback only closes this screen.
 */
package com.talrivel.zhongkaopai.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.utils.PrefsUtils
import com.talrivel.zhongkaopai.widget.PermissionsDialog

/**
 * <pre>
 * @file:Description 权限、协议页
 * </pre>
 */
class PermissionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions)
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()

        val tv = findViewById<TextView>(R.id.tv_title)
        val style = SpannableStringBuilder()
        val text = "感谢您信任并使用【中考派】！使用过程中，会产生WLAN流量或移动网络流量。在您开始使用本软件时，我们可能会对您的部分个人信息进行收集和使用：\n" +
                "1、为帮助您注册验证、浏览推荐，我们会收集您的部分必要信息；\n" +
                "2、为提供上述服务，我们可能会收集手机号码、姓名、学校、班级等敏感信息，您有权拒绝或撤回授权；\n" +
                "3、未经您同意，我们不会向第三方提供、共享您的信息；\n" +
                "请仔细阅读我们的《中考派用户协议》、《用户个人信息保护政策》和《儿童个人信息保护规则》，如您同意本政策内容，请点击“同意”开始使用我们的产品与服务，我们尽全力保护您的个人信息安全。"
        style.append(text)

        // 设置部分文字点击事件
        var clickableSpan: android.text.style.ClickableSpan
        // Each span overrides updateDrawState to paint its title blue without the underline a
        // ClickableSpan draws by default. The three spans differ only in the activity they open.
        clickableSpan = object : android.text.style.ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2164e0")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                startActivity(Intent(this@PermissionsActivity, Agreement1Activity::class.java))
            }
        }
        // Offsets come from the text itself: start is the first 《, and end adds the title's length
        // including both brackets. If the title is removed from the text, indexOf returns -1 and
        // setSpan throws.
        var start = text.indexOf("《")
        var end = start + "《中考派用户协议》".length
        style.setSpan(clickableSpan, start, end, 0)

        clickableSpan = object : android.text.style.ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2164e0")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                startActivity(Intent(this@PermissionsActivity, Agreement2Activity::class.java))
            }
        }
        // Searching from the previous end skips the first title, so this finds the second 《.
        start = text.indexOf("《", end)
        end = start + "《用户个人信息保护政策》".length
        style.setSpan(clickableSpan, start, end, 0)

        clickableSpan = object : android.text.style.ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2164e0")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                startActivity(Intent(this@PermissionsActivity, Agreement3Activity::class.java))
            }
        }
        // lastIndexOf targets the third title, which holds only while it stays the last 《 in the
        // text.
        start = text.lastIndexOf("《")
        end = start + "《儿童个人信息保护规则》".length
        style.setSpan(clickableSpan, start, end, 0)

        // 配置给TextView
        tv.movementMethod = LinkMovementMethod.getInstance()
        // The LinkMovementMethod set just above is what delivers taps to the spans' onClick.
        // Without it the titles would only be colored.
        tv.setText(style, TextView.BufferType.SPANNABLE)

        // Writes APP_START_ONE as false before opening MainActivity, and finishes this activity so
        // Back does not return here.
        findViewById<TextView>(R.id.button_1).setOnClickListener {
                PrefsUtils.putBoolean("APP_START_ONE", false)
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
        }
        findViewById<TextView>(R.id.button_2).setOnClickListener {
                // Nothing is written or opened until the dialog calls back; if it calls finish,
                // APP_START_ONE is left unchanged.
                PermissionsDialog.start(supportFragmentManager, object : PermissionsDialog.OnClickListener {
                    override fun onClick() {
                        PrefsUtils.putBoolean("APP_START_ONE", true)
                        val intent = Intent(this@PermissionsActivity, MainActivity::class.java)
                        startActivity(intent)
                        this@PermissionsActivity.finish()
                    }

                    override fun finish() {
                        this@PermissionsActivity.finish()
                    }
                })
        }

    }

}
