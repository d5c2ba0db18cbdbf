/*
 * Drives the account screens by typing into their fields and clicking their buttons, then checks
 * preferences, toasts and the rows the server keeps. The screens cover login by password and by a
 * bound QQ account, password recovery and change, phone change, profile completion, feedback and
 * settings. The preferences file my_sp holds user_id: setUp sets it to "1" so screens act for a
 * signed-in user, and tests that need a signed-out start blank it first. user() reads that same
 * user's row from the server store, so a test can see what its screen wrote. SMS codes are read
 * back through ServerRule.lastSmsCode rather than guessed.
 */
package com.talrivel.zhongkaopai.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.common.Constants;
import com.talrivel.zhongkaopai.util.MD5;
import com.talrivel.zhongkaopai.view.activity.ChangePasswordActivity;
import com.talrivel.zhongkaopai.view.activity.ChangePhoneActivity;
import com.talrivel.zhongkaopai.view.activity.CompleteInfoActivity;
import com.talrivel.zhongkaopai.view.activity.FaceBackActivity;
import com.talrivel.zhongkaopai.view.activity.FindPasswordActivity;
import com.talrivel.zhongkaopai.view.activity.LoginActivity;
import com.talrivel.zhongkaopai.view.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import standin.server.StandInServer;

/** The older part's account screens against the stand-in of the older server. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountTest {

    /**
     * Server handle whose store the tests seed and inspect.
     */
    private StandInServer server;
    /**
     * The app's preferences; writes use commit() so they are stored before the activity under test
     * reads them.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        server = ServerRule.server();
        ServerRule.reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("my_sp", Context.MODE_PRIVATE);
        // "1" is the id user() looks up, so the signed-in user and the row checked after each
        // screen are the same.
        prefs.edit().putString("user_id", "1").commit();
    }

    @After
    public void tearDown() {
        ServerRule.await(() -> true); // runs ButterKnife's pending click re-enable before the looper is reset
        // Clears the QQ authorization that the login test sets, so later tests start with no
        // authorized account.
        ShareSDK.getPlatform(QQ.NAME).setAuthorizedAccount(false, null);
    }

    /**
     * Sets the text directly; the screens read their fields when a button is clicked.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the oldUsers row whose id is "1", read after a screen finishes to check the fields
     * it changed.
     */
    private JsonObject user() {
        return server.store().find("oldUsers", "id", "1");
    }

    @Test
    public void loginByPasswordAndByABoundQqAccountStoresTheSid() {
        // Signed out, so a failed attempt can be seen to leave user_id empty.
        prefs.edit().putString("user_id", "").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        // With the wrong password, the test waits for the error toast and user_id must stay empty.
        ServerRule.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs.getString("user_id", ""));

        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the activity; user_id is checked only after that.
        ServerRule.await(login::isFinishing);
        assertEquals("1", prefs.getString("user_id", ""));

        // third-party: the QQ account bound to user 1 signs in as that user
        prefs.edit().putString("user_id", "").commit();
        // The binding links profile type QQ and value key qq-openid-1 to user 1; the account's
        // userID below carries the same value, so signing in with it resolves to user 1.
        JsonObject binding = new JsonObject();
        binding.addProperty("userId", 1);
        binding.addProperty("profileType", "QQ");
        binding.addProperty("valueKey", "qq-openid-1");
        server.store().insert("oldBindings", binding);
        Map<String, String> account = new HashMap<>();
        account.put("userID", "qq-openid-1");
        account.put("nickname", "小明Q");
        ShareSDK.getPlatform(QQ.NAME).setAuthorizedAccount(true, account);
        // A fresh LoginActivity, since the first one is already finishing.
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        second.findViewById(R.id.iv_qq).performClick();
        ServerRule.await(second::isFinishing);
        assertEquals("1", prefs.getString("user_id", ""));
    }

    @Test
    public void findPasswordSetsTheNewPasswordWithTheSmsCode() {
        prefs.edit().putString("user_id", "").commit();
        FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // Waits for the help number to appear, so the screen's own loading has finished before the
        // form is used.
        ServerRule.await(() -> ((TextView) a.findViewById(R.id.tv_phone)).getText().toString().contains("400-000-0000"));
        type(a, R.id.mobile, "13800000001");
        a.findViewById(R.id.send_code).performClick();
        // Waits for both a code recorded for this number and the countdown label, so the send
        // request has completed before the code is typed.
        ServerRule.await(() -> ServerRule.lastSmsCode("13800000001") != null
                && ((TextView) a.findViewById(R.id.send_code)).getText().toString().startsWith("重新获取"));
        type(a, R.id.code, ServerRule.lastSmsCode("13800000001"));
        type(a, R.id.ed_password, "abcdef");
        type(a, R.id.ed_cpassword, "abcdef");
        a.findViewById(R.id.sure).performClick();
        ServerRule.await(a::isFinishing);
        // The server keeps the MD5 of the password, so the expected value uses the same helper and
        // charset.
        assertEquals(MD5.getMD5ofStr("abcdef", "UTF-8"), user().get("password").getAsString());
    }

    @Test
    public void changePasswordNeedsTheOldOneAndMatchingNewOnes() {
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.et_old, "123456");
        type(a, R.id.et_new, "abcdef");
        // With the confirmation field still empty, the confirm button stays disabled.
        assertTrue(!a.findViewById(R.id.btn_confirm).isEnabled());
        type(a, R.id.et_new_two, "abcdeg");
        // The mismatch is caught on the device: the toast is checked at once, with no wait on the
        // server.
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        ServerRule.await(() -> true); // lets ButterKnife's click debounce pass

        type(a, R.id.et_new_two, "abcdef");
        a.findViewById(R.id.btn_confirm).performClick();
        ServerRule.await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5.getMD5ofStr("abcdef", "UTF-8"), user().get("password").getAsString());
    }

    @Test
    public void changePhoneAndCompleteInfoCheckTheSmsCode() {
        // The current number comes in as the Mobile extra; the number typed below replaces it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePhoneActivity.class)
                .putExtra("Mobile", "13800000001");
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class, intent).setup().get();
        type(a, R.id.mobile, "13900000002");
        a.findViewById(R.id.send_code).performClick();
        ServerRule.await(() -> ServerRule.lastSmsCode("13900000002") != null);
        type(a, R.id.code, ServerRule.lastSmsCode("13900000002"));
        a.findViewById(R.id.btn_confirm).performClick();
        ServerRule.await(a::isFinishing);
        assertEquals("13900000002", user().get("mobile").getAsString());
        // RESULT_OK tells the caller that the number changed.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());

        CompleteInfoActivity c = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        type(c, R.id.et_nick_name, "新昵称");
        type(c, R.id.mobile, "13900000003");
        c.findViewById(R.id.send_code).performClick();
        ServerRule.await(() -> ServerRule.lastSmsCode("13900000003") != null);
        // A code of 000000 must be refused with the error toast; the real code is then typed into
        // the same screen.
        type(c, R.id.code, "000000");
        c.findViewById(R.id.btn_confirm).performClick();
        ServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(c, R.id.code, ServerRule.lastSmsCode("13900000003"));
        c.findViewById(R.id.btn_confirm).performClick();
        ServerRule.await(c::isFinishing);
        // One confirm writes both the nickname and the new mobile.
        assertEquals("新昵称", user().get("nickName").getAsString());
        assertEquals("13900000003", user().get("mobile").getAsString());
    }

    @Test
    public void feedbackIsSentWithContentAndContact() {
        FaceBackActivity a = Robolectric.buildActivity(FaceBackActivity.class).setup().get();
        type(a, R.id.et_content, "视频卡顿");
        type(a, R.id.et_contact, "13800000001");
        a.findViewById(R.id.image_submit).performClick();
        ServerRule.await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The first row of oldFeedback must hold the typed content.
        assertEquals("视频卡顿", server.store().table("oldFeedback").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void settingsKeepTheSwitchesClearTheCacheAndLogOut() throws Exception {
        // A 2048-byte file in the cache directory makes the shown cache size non-zero before it is
        // cleared.
        File cached = new File(Constants.PATH_CACHE, "cached-response");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = a.findViewById(R.id.tv_cache);
        assertNotEquals("0.0B", cache.getText().toString());
        a.findViewById(R.id.cache_ll).performClick();
        // Clearing happens synchronously: the file is gone and the label reads 0.0B with no wait.
        assertFalse(cached.exists());
        assertEquals("0.0B", cache.getText().toString());
        ServerRule.await(() -> true); // lets ButterKnife's click debounce pass

        ((CheckBox) a.findViewById(R.id.cb_wifi)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.cb_start_now)).setChecked(true);
        // The switches write their preference as soon as they are checked; no wait comes between
        // setChecked and the reads.
        assertTrue(prefs.getBoolean("sp_wifi_play", false));
        assertTrue(prefs.getBoolean("start_now", false));

        a.findViewById(R.id.out_bt).performClick();
        // Logging out finishes at once and blanks user_id; the default "x" tells an empty stored
        // value apart from a missing key.
        assertTrue(a.isFinishing());
        assertEquals("", prefs.getString("user_id", "x"));
        // The logout request is sent asynchronously, so the test waits until the server has seen
        // it.
        ServerRule.await(() -> ServerRule.lastRequest("/baseApi.html?api=logout") != null);
    }
}
