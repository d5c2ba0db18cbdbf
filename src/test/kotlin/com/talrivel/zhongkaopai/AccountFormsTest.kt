/*
 * Checks the newer account forms against the server rows under ServerRule: resetting a password
 * and changing a phone number through the security question, picking a school down the region
 * levels, completing a teacher's profile, and binding a third-party id by SMS code. Each test
 * builds its screen, fills fields with text, turns wheels with pick and taps, then checks the
 * server's users row, the last request or AccountSharedPreferences. Data is reset before and after
 * each test because the tests change the shipped users. The school picker tests pace their taps
 * with served, which waits on the server's count of requests per path.
 */
package com.talrivel.zhongkaopai

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import com.talrivel.librarys.view.areapickerview.AddressBean
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.ui.activity.login.ForgetPasswordActivity
import com.talrivel.zhongkaopai.ui.activity.login.PerfectInfomationActivity
import com.talrivel.zhongkaopai.ui.activity.login.ThirdBindingActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.ModifyPhoneActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.ModifySchoolActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.OwnInformationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The account forms not covered elsewhere: security-question paths, the school picker, profile completion, SMS binding. */
@RunWith(RobolectricTestRunner::class)
class AccountFormsTest {
    /**
     * The shipped account used by most tests; its users row is found by this number.
     */
    private val phone = "13800000001"
    private val question = "我的小学叫什么名字？" // the shipped account's, third in R.array.question

    @Before
    fun setUp() {
        ServerRule.reset()
    }

    /** Leaves the shipped data for the classes that follow. */
    @After
    fun tearDown() {
        ServerRule.reset()
    }

    /**
     * Looks up a users row in the server's store by phone number.
     */
    private fun user(phone: String) = ServerRule.server().store().find("users", "phone", phone)

    /**
     * Pre-order flattening: each group comes before its children, so filterIsInstance finds views
     * in tree order.
     */
    private fun views(v: View): List<View> =
            if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /** Turns the wheel on screen to the item and confirms. */
    private fun pick(index: Int) {
        val all = views(ShadowDialog.getLatestDialog().window!!.decorView)
        // Only the first NumberPicker is turned; first throws NoSuchElementException when the
        // dialog has no wheel, or no Button reading 确定.
        all.filterIsInstance<NumberPicker>().first().value = index
        all.filterIsInstance<Button>().first { it.text == "确定" }.performClick()
    }

    /**
     * Sets the EditText with that id; the !! fails the test when no view has the id.
     */
    private fun text(a: android.app.Activity, id: Int, value: String) = a.findViewById<EditText>(id)!!.setText(value)

    @Test
    fun forgottenPasswordIsResetByTheSecurityQuestion() {
        val a = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        // Switches the form to the question path, which hides the SMS code row.
        a.findViewById<View>(R.id.tv_byquestion)!!.performClick()
        assertEquals(View.GONE, a.findViewById<View>(R.id.ly_code)!!.visibility)
        text(a, R.id.ed_account, phone)
        a.findViewById<View>(R.id.question)!!.performClick()
        // pick(2) selects the question the shipped account was set up with, as the label check
        // below confirms.
        pick(2)
        assertEquals(question, a.findViewById<TextView>(R.id.tv_question)!!.text.toString())
        text(a, R.id.ed_answer, "希望小学")
        text(a, R.id.ed_pwd, "qa2026")
        text(a, R.id.ed_confirm_pwd, "qa2026")
        a.findViewById<View>(R.id.bt_login)!!.performClick()
        ServerRule.await { a.isFinishing }
        // The new password is written to the account's users row.
        assertEquals("qa2026", user(phone).get("password").asString)
    }

    @Test
    fun phoneIsChangedAfterTheSecurityQuestion() {
        signIn(phone)
        val newPhone = "13900000007"
        val a = Robolectric.buildActivity(ModifyPhoneActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tv_bymsg)!!.performClick()
        a.findViewById<View>(R.id.question)!!.performClick()
        pick(2)
        text(a, R.id.ed_answer, "希望小学")
        text(a, R.id.ed_newaccount, newPhone)
        a.findViewById<View>(R.id.tv_newsend)!!.performClick()
        solveCaptcha(newPhone)
        text(a, R.id.ed_newcode, ServerRule.lastSmsCode(newPhone))
        a.findViewById<View>(R.id.bt_modify)!!.performClick()
        ServerRule.await { a.isFinishing }
        // The account is found by userId 10001 because its phone has changed;
        // AccountSharedPreferences holds the new number too.
        assertEquals(newPhone, ServerRule.server().store().find("users", "userId", "10001").get("phone").asString)
        assertEquals(newPhone, AccountSharedPreferences.getInstance().phone)
    }

    @Test
    fun schoolIsPickedDownThroughTheRegionsAndSaved() {
        signIn(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), ModifySchoolActivity::class.java)
                .putExtra("isSchool", true).putExtra("mSchool", "第一中学")
        val a = Robolectric.buildActivity(ModifySchoolActivity::class.java, intent).setup().get()
        // each pick asks for the level after the next one, so a level is picked once that has arrived, as a user's pause allows
        val beans = ModifySchoolActivity::class.java.getDeclaredField("addressBeans").apply { isAccessible = true }.get(a) as List<AddressBean>
        // Two provinces are loaded before the picker opens.
        ServerRule.await { beans.size == 2 }
        a.findViewById<View>(R.id.ly_school)!!.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_area_picker)!!
        // province 北京市, city 北京市, area 海淀区, school 实验中学
        val ready = listOf({ beans[0].children.size == 1 }, { beans[0].children[0].children.size == 2 },
                { beans[0].children[0].children[0].children.size == 2 }, { true })
        // Pairs choices 0, 0, 0, 1 with those checks; each click also waits until the list shows
        // more than choice rows, so the school click at row 1 needs two rows.
        for ((choice, loaded) in listOf(0, 0, 0, 1).zip(ready)) {
            ServerRule.await { loaded() && list.adapter.count > choice }
            list.performItemClick(null, choice, 0)
        }
        // School row 1 is 实验中学.
        assertEquals("实验中学", a.findViewById<TextView>(R.id.tv_school)!!.text.toString())
        a.findViewById<View>(R.id.nav_right)!!.performClick()
        ServerRule.await { a.isFinishing }
        // Saving sends the chosen school's id, 2, to updateUserInfo, and the stored account data
        // takes its name.
        assertEquals("2", ServerRule.lastRequest("/app/v2/user/updateUserInfo").param("schoolId"))
        assertEquals("实验中学", AccountSharedPreferences.getInstance().getAccountData()?.schoolName)
    }

    /** Every request on the path so far (at least count) has been answered, and the answers have landed. */
    private fun served(path: String, count: Int) {
        // Counts are totals of requests the server saw on that path, so callers pass running
        // totals, such as city/list at 2 and later at 4.
        ServerRule.await { ServerRule.server().requests().count { it.path() == path } >= count }
        ServerRule.server().awaitQuiet(200, 5000)
        // Drains the main looper so the answers' callbacks have run before the next tap.
        ServerRule.await { true }
    }

    /**
     * The picker's rows as strings, in adapter order.
     */
    private fun labels(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    /** The school screen with its picker open and 北京市 / 北京市 picked; the picker's dialog. */
    private fun openSchoolPicker(): Pair<ModifySchoolActivity, android.app.Dialog> {
        signIn(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), ModifySchoolActivity::class.java)
                .putExtra("isSchool", true).putExtra("mSchool", "第一中学")
        val a = Robolectric.buildActivity(ModifySchoolActivity::class.java, intent).setup().get()
        // The province list is fetched once when the screen starts.
        served("/app/v2/common/province/list", 1)
        a.findViewById<View>(R.id.ly_school)!!.performClick()
        // After the tap the city list has been asked for twice in all.
        served("/app/v2/common/city/list", 2)
        val picker = ShadowDialog.getLatestDialog()
        val list = picker.findViewById<ListView>(R.id.lv_area_picker)!!
        list.performItemClick(null, 0, 0) // province 北京市
        served("/app/v2/common/area/list", 1)
        list.performItemClick(null, 0, 0) // city 北京市
        // With the city picked, two school list requests have been answered; the picker is
        // returned showing the city's areas.
        served("/app/v2/common/school/list", 2)
        return Pair(a, picker)
    }

    @Test
    fun reopenedSchoolPickerListsEachCityOnceAndKeepsThePickedAreasSchools() {
        val (a, picker) = openSchoolPicker()
        val list = picker.findViewById<ListView>(R.id.lv_area_picker)!!
        list.performItemClick(null, 0, 0) // area 海淀区
        // Closed after an area is picked but before any school.
        picker.findViewById<View>(R.id.tv_area_close)!!.performClick()

        Thread.sleep(1100) // the school row takes one tap a second
        a.findViewById<View>(R.id.ly_school)!!.performClick()
        served("/app/v2/common/city/list", 4)
        // Reopened on the schools of 海淀区, each listed once rather than appended to the earlier
        // list.
        assertEquals(listOf("第一中学", "实验中学"), labels(list))
        picker.findViewById<View>(R.id.tv_area_tab_area)!!.performClick()
        // The area and city tabs also list their levels once: two areas, one city.
        assertEquals(listOf("海淀区", "朝阳区"), labels(list))
        picker.findViewById<View>(R.id.tv_area_tab_city)!!.performClick()
        assertEquals(listOf("北京市"), labels(list))
    }

    @Test
    fun pickingTheSameCityOrProvinceAgainListsItsSchoolsAndAreasOnce() {
        val (_, picker) = openSchoolPicker()
        val list = picker.findViewById<ListView>(R.id.lv_area_picker)!!
        // Back to the city tab, and 北京市 is picked a second time.
        picker.findViewById<View>(R.id.tv_area_tab_city)!!.performClick()
        list.performItemClick(null, 0, 0) // 北京市 again
        served("/app/v2/common/school/list", 4)
        list.performItemClick(null, 0, 0) // 海淀区
        // The schools for 海淀区 appear once, not doubled by the repeated pick.
        assertEquals(listOf("第一中学", "实验中学"), labels(list))

        picker.findViewById<View>(R.id.tv_area_tab_province)!!.performClick()
        list.performItemClick(null, 0, 0) // 北京市 again
        served("/app/v2/common/area/list", 2)
        list.performItemClick(null, 0, 0) // and its city
        served("/app/v2/common/school/list", 6)
        // After the province and city are picked again, the list shows the city's two areas once.
        assertEquals(listOf("海淀区", "朝阳区"), labels(list))
    }

    @Test
    fun ownInformationShowsTheProfileAndOpensItsEditors() {
        // The grade is set on the stored row before signIn; grade 9 is expected on screen as 九年级.
        user(phone).addProperty("grade", "9")
        signIn(phone)
        AccountSharedPreferences.getInstance().updatePhone(phone)
        val a = Robolectric.buildActivity(OwnInformationActivity::class.java).setup().get()
        // Texts.shown collects the screen's shown texts, and each expected value must be among
        // them.
        val shown = Texts.shown(a)
        for (value in listOf("李明", "第一中学", "九年级", phone, "20260001")) {
            assert(value in shown) { "$value not in $shown" }
        }
        a.findViewById<View>(R.id.ly_grade)!!.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ModifySchoolActivity::class.java.name, next.component?.className)
        // With a default of true, this check passes only if the grade row passes isSchool=false
        // explicitly.
        assertFalse(next.getBooleanExtra("isSchool", true))
        assertEquals("九年级", next.getStringExtra("mGrade"))
    }

    @Test
    fun headTeacherCompletesTheProfileWithTheCodeSentToTheNumber() {
        val teacher = "13800000002"
        val row = user(teacher)
        // Role 102, not yet perfected and with no grade; the test fills the form and checks the
        // row the server updates.
        row.addProperty("role", "102")
        row.addProperty("isPerfect", "0")
        row.addProperty("grade", "")
        signIn(teacher)
        val a = Robolectric.buildActivity(PerfectInfomationActivity::class.java).setup().get()
        text(a, R.id.ed_name, "王芳")
        a.findViewById<View>(R.id.tv_question)!!.performClick()
        // Wheel row 0 is the question later stored as 我的梦想是什么？.
        pick(0)
        text(a, R.id.ed_answer, "当老师")
        text(a, R.id.ed_phone, teacher)
        a.findViewById<View>(R.id.tv_send)!!.performClick()
        solveCaptcha(teacher)
        text(a, R.id.ed_code, ServerRule.lastSmsCode(teacher))
        a.findViewById<View>(R.id.tv_grade)!!.performClick()
        // Grade row 2 is stored as grade 8.
        pick(2)
        // Choosing yes leads to isMasterTeacher 1 and the class name being stored, and the subject
        // row must then be shown.
        a.findViewById<RadioButton>(R.id.rb_yes)!!.isChecked = true
        text(a, R.id.ed_className, "初二(3)班")
        assertTrue(a.findViewById<View>(R.id.tv_subject)!!.isShown)
        a.findViewById<View>(R.id.tv_subject)!!.performClick()
        // Subject row 1 is stored as 数学.
        pick(1)
        a.findViewById<View>(R.id.bt_finish)!!.performClick()
        ServerRule.await { a.isFinishing }
        assertEquals("1", row.get("isPerfect").asString)
        assertEquals("8", row.get("grade").asString)
        assertEquals("1", row.get("isMasterTeacher").asString)
        assertEquals("初二(3)班", row.get("className").asString)
        assertEquals("数学", row.get("subject").asString)
        assertEquals("我的梦想是什么？", row.get("question").asString)
        assertEquals("王芳", AccountSharedPreferences.getInstance().getAccountData()?.name)
    }

    @Test
    fun bindingByAnSmsCodeCreatesTheAccountAndAsksForTheProfile() {
        val newPhone = "13700000005"
        val intent = Intent(RuntimeEnvironment.getApplication(), ThirdBindingActivity::class.java)
                .putExtra("unionId", "QQ-OPENID-5").putExtra("headimgurl", "").putExtra("mType", "1")
        val a = Robolectric.buildActivity(ThirdBindingActivity::class.java, intent).setup().get()
        // Switches to the SMS path, which shows the send button; in this mode ed_pwd takes the SMS
        // code.
        a.findViewById<View>(R.id.tv_changeWay)!!.performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_send)!!.visibility)
        text(a, R.id.ed_account, newPhone)
        a.findViewById<View>(R.id.tv_send)!!.performClick()
        solveCaptcha(newPhone)
        text(a, R.id.ed_pwd, ServerRule.lastSmsCode(newPhone))
        a.findViewById<View>(R.id.bt_binding)!!.performClick()
        // Waits until a next screen has been requested, then checks that it is the profile form.
        ServerRule.await { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(PerfectInfomationActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        // With mType 1 the unionId is stored as the new account's qqKey, and a token is saved.
        assertEquals("QQ-OPENID-5", user(newPhone).get("qqKey").asString)
        assertEquals(false, TokenManager.getToken().isEmpty())
    }
}
