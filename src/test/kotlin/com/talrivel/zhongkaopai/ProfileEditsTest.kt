/*
 * Drives the profile-editing screens end to end against the server held by ServerRule: a phone
 * change checked with codes sent to both numbers, showing and saving the grade, resetting a
 * forgotten password, and choosing an avatar. Each test starts from a reset server and a signed-in
 * account. It fills the screen's fields, clicks the submit view and waits until the activity is
 * finishing. Only then does it read the saved user record from the server's store through user().
 * The wait on isFinishing keeps those store reads after the update request.
 */
package com.talrivel.zhongkaopai

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.ui.activity.login.ForgetPasswordActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.AvatarSettingActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.ModifyPhoneActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.ModifySchoolActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.OwnInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileEditsTest {
    /**
     * Used both to sign in and as the old number in the phone change; user() reads the record with
     * userId 10001, the account these assertions treat as this phone's.
     */
    private val phone = "13800000001"

    @Before
    fun setUp() {
        // Reset runs before sign-in, so the log-in lands on fresh data and edits saved by an
        // earlier test cannot leak into this one.
        ServerRule.reset()
        signIn(phone)
    }

    private fun user() = ServerRule.server().store().find("users", "userId", "10001")

    @Test
    fun changePhoneWithCodesSentToTheOldAndTheNewNumber() {
        // Puts the phone into account preferences so the screen can prefill ed_account with it,
        // which the next assertion checks.
        AccountSharedPreferences.getInstance().updatePhone(phone)
        val newPhone = "13900000009"
        val a = Robolectric.buildActivity(ModifyPhoneActivity::class.java).setup().get()
        assertEquals(phone, a.findViewById<EditText>(R.id.ed_account)!!.text.toString())
        a.findViewById<View>(R.id.tv_send)!!.performClick()
        // solveCaptcha finishes the captcha step for this number, and only then does lastSmsCode
        // have a code to read for it.
        solveCaptcha(phone)
        a.findViewById<EditText>(R.id.ed_code)!!.setText(ServerRule.lastSmsCode(phone))
        a.findViewById<EditText>(R.id.ed_newaccount)!!.setText(newPhone)
        a.findViewById<View>(R.id.tv_newsend)!!.performClick()
        // The new number goes through the same captcha step; its code is read separately, because
        // each number gets its own code.
        solveCaptcha(newPhone)
        a.findViewById<EditText>(R.id.ed_newcode)!!.setText(ServerRule.lastSmsCode(newPhone))
        a.findViewById<View>(R.id.bt_modify)!!.performClick()
        // The screen finishing is taken as success, and both the server record and the locally
        // stored phone must then hold the new number.
        ServerRule.await { a.isFinishing }
        assertEquals(newPhone, user().get("phone").asString)
        assertEquals(newPhone, AccountSharedPreferences.getInstance().phone)
    }

    @Test
    fun profileShowsTheAccountsGrade() {
        val a = Robolectric.buildActivity(OwnInformationActivity::class.java).setup().get()
        assertEquals("九年级", a.findViewById<TextView>(R.id.tv_grade)!!.text.toString())
    }

    @Test
    fun gradeIsSavedAsItsCode() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ModifySchoolActivity::class.java)
                .putExtra("isSchool", false).putExtra("mGrade", "八年级")
        val a = Robolectric.buildActivity(ModifySchoolActivity::class.java, intent).setup().get()
        a.findViewById<View>(R.id.nav_right)!!.performClick()
        ServerRule.await { a.isFinishing }
        // Checks both the grade parameter sent to updateUserInfo and the value stored on the user,
        // so a conversion on only one side would fail.
        assertEquals("8", ServerRule.lastRequest("/app/v2/user/updateUserInfo").param("grade"))
        assertEquals("8", user().get("grade").asString)
    }

    @Test
    fun forgottenPasswordIsResetWithTheSmsCode() {
        val a = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.ed_account)!!.setText(phone)
        a.findViewById<View>(R.id.tv_send)!!.performClick()
        solveCaptcha(phone)
        a.findViewById<EditText>(R.id.ed_code)!!.setText(ServerRule.lastSmsCode(phone))
        a.findViewById<EditText>(R.id.ed_pwd)!!.setText("new888")
        a.findViewById<EditText>(R.id.ed_confirm_pwd)!!.setText("new888")
        a.findViewById<View>(R.id.bt_login)!!.performClick()
        ServerRule.await { a.isFinishing }
        assertEquals("new888", user().get("password").asString)
    }

    @Test
    fun chosenAvatarIsSaved() {
        val a = Robolectric.buildActivity(AvatarSettingActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // Measuring and laying out the list creates its row views, which getChildAt needs; the
        // 1000×1000 box is large enough to hold the third row.
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 1000)
        // Checks the third row, index 2; the saved headIndex is expected to be 3, so the stored
        // value is the row index plus one.
        rv.getChildAt(2).findViewById<CheckBox>(R.id.cb_avatar)!!.isChecked = true
        a.findViewById<View>(R.id.nav_right)!!.performClick()
        ServerRule.await { a.isFinishing }
        assertEquals(3, user().get("headIndex").asInt)
    }
}
