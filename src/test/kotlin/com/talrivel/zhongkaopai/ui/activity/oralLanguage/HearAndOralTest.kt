/*
 * Tests two oral-English screens against the server from ServerRule. The first test narrows
 * HearActivity's textbook list through BookVersionSelectFragment and checks the request parameters
 * sent. It then shows that a textbook opens VipGradeActivity until the account is made a member
 * and signed in again, after which it opens HearInfoActivity. The second test feeds
 * OralLanguageActivity a synthetic microphone through ShadowAudioRecord and reads the evaluation
 * result as JSON. tearDown clears the token and the audio source so neither carries into the next
 * test.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.Manifest
import android.os.Environment
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.mvp.model.bean.HearList
import com.talrivel.zhongkaopai.signIn
import com.talrivel.zhongkaopai.ui.activity.vip.VipGradeActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.PI
import kotlin.math.sin

/** Oral English: the textbook list with its version picker, and the evaluation demo screen. */
@RunWith(RobolectricTestRunner::class)
class HearAndOralTest {

    @Before
    fun setUp() {
        ServerRule.server()
        ServerRule.reset()
    }

    @After
    fun tearDown() {
        TokenManager.clearToken()
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun versionPickerNarrowsTheTextbooksWhichOpenForMembersOnly() {
        signIn("13800000001")
        val hear = Robolectric.buildActivity(HearActivity::class.java).setup().visible().get()
        val books = hear.findViewById<RecyclerView>(R.id.recyclerview)
        // Four textbooks are listed before any filter is applied.
        ServerRule.await { books.adapter!!.itemCount == 4 }

        hear.findViewById<TextView>(R.id.textViewMore).performClick()
        val tag = BookVersionSelectFragment::class.java.name
        // The picker is a DialogFragment tagged with its class name, and its view exists only once
        // it has been created.
        ServerRule.await { (hear.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null }
        val picker = (hear.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
        val grades = picker.findViewById<RecyclerView>(R.id.recyclerView_1)
        val versions = picker.findViewById<RecyclerView>(R.id.recyclerView_2)
        // the first grade's one version comes first; picking another grade before it lands races it
        ServerRule.await { grades.childCount == 4 && versions.childCount == 1 }
        // The second grade row replaces the version list with that grade's two versions.
        grades.getChildAt(1).performClick()
        ServerRule.await { versions.childCount == 2 }
        versions.getChildAt(1).performClick()
        // Confirming with the second version picked reloads the books with the chosen grade and
        // version.
        picker.findViewById<TextView>(R.id.textView_confirm).performClick()
        ServerRule.await { books.childCount == 1 && books.getChildAt(0).findViewById<TextView>(R.id.textView_2) != null }
        assertEquals("外研版", books.getChildAt(0).findViewById<TextView>(R.id.textView_2).text.toString())
        // lastRequest gives the latest call to that path, so its parameters reflect the confirmed
        // picks.
        val request = ServerRule.lastRequest("/app/v2/vip/queryEnglishTextBookList")
        assertEquals("七年级", request.param("grade"))
        assertEquals("外研版", request.param("bookVersion"))

        // Not a member yet, so the tap leads to VipGradeActivity.
        books.getChildAt(0).performClick()
        assertEquals(VipGradeActivity::class.java.name, shadowOf(hear).nextStartedActivity.component!!.className)
        // The same tap is retried after the account is made a member on the server and signed in
        // again.
        ServerRule.makeMember("13800000001")
        signIn("13800000001")
        books.getChildAt(0).performClick()
        val info = shadowOf(hear).nextStartedActivity
        assertEquals(HearInfoActivity::class.java.name, info.component!!.className)
        // The textbook travels as a Serializable "bean"; the filtered one has id 2.
        assertEquals(2, (info.getSerializableExtra("bean") as HearList.RecordsDTO).id)
    }

    /** The microphone gives a second of tone, then silence: the evaluation ends and shows its result. */
    @Test
    fun evaluationRecordsAndShowsItsResult() {
        // Storage and recording permissions are granted up front, so the activity can record and
        // write its file without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        var delivered = 0
        // Each read is filled with 16-bit little-endian PCM. The first 32000 bytes carry a 440 Hz
        // sine of amplitude 8000 at a 16000 Hz rate, and zeros follow. delivered counts bytes, so
        // delivered / 2 is the sample index; bytes 100 and 101 both belong to sample 50. At 2
        // bytes per sample, 32000 bytes are 16000 samples, one second.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                var i = 0
                // i + 1 < size keeps the loop on whole samples. With an odd size the last byte is
                // left as it was, yet size is still returned.
                while (i + 1 < size) {
                    val s = if (delivered < 32000) (8000 * sin(delivered / 2 * 2 * PI * 440 / 16000)).toInt() else 0
                    // The low byte comes first, then the high byte from shr 8, which is
                    // little-endian order.
                    data[offset + i] = s.toByte()
                    data[offset + i + 1] = (s shr 8).toByte()
                    i += 2
                    delivered += 2
                }
                return size
            }
        })
        val oral = Robolectric.buildActivity(OralLanguageActivity::class.java).setup().get()
        // The recording file is deleted first, so button1 finds no audio and shows its toast.
        val audio = File(Environment.getExternalStorageDirectory(), "zkp/audio/audio.mp3")
        audio.delete()
        oral.findViewById<TextView>(R.id.button1).performClick()
        assertEquals("还没有录制音频哦", ShadowToast.getTextOfLatestToast())

        // button2 starts the evaluation. After the tone turns to silence, the result JSON appears
        // in textView.
        oral.findViewById<TextView>(R.id.button2).performClick()
        val result = oral.findViewById<TextView>(R.id.textView)
        ServerRule.await { result.text.isNotEmpty() }
        val json = JSONObject(result.text.toString())
        assertTrue(json.getDouble("score") > 0)
        // The first line of the result is expected to hold three words.
        assertEquals(3, json.getJSONArray("lines").getJSONObject(0).getJSONArray("words").length())
        assertTrue(audio.length() > 0)
    }
}
