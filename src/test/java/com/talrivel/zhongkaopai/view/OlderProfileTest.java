/*
 * Exercises the older profile screens against the server rows in oldUsers, oldBindings and
 * oldFavorites: editing nickname, gender, address and school, binding QQ through ShareSDK, and
 * deleting favourites. Tests tap the screens, fill each picker through pick, which walks the
 * latest dialog's view tree with collect, and then check both the shown text and the server's row.
 * Clicks are re-enabled through the main looper after each tap, so the tests drain it with
 * ServerRule.await(() -> true) before tapping again.
 */
package com.talrivel.zhongkaopai.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.view.activity.BindingActivity;
import com.talrivel.zhongkaopai.view.activity.MyCollectActivity;
import com.talrivel.zhongkaopai.view.activity.UserInfoActivity;
import com.talrivel.zhongkaopai.view.activity.UserInfoUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import standin.server.StandInServer;

/** The older part's profile, bindings and favourites against the stand-in of the older server. */
@RunWith(RobolectricTestRunner.class)
public class OlderProfileTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ServerRule.server();
        ServerRule.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("my_sp", Context.MODE_PRIVATE)
                .edit().putString("user_id", "1").commit();
    }

    @After
    public void tearDown() {
        // The QQ platform's authorized account is static ShareSDK state that outlives the test, so
        // the account set by the binding test is cleared.
        ShareSDK.getPlatform(QQ.NAME).setAuthorizedAccount(false, null);
        ServerRule.await(() -> true); // runs ButterKnife's pending click re-enable before the looper is reset
    }

    private JsonObject user() {
        // The signed-in user's row (id 1) in the server's store, read to check what the screens
        // saved.
        return server.store().find("oldUsers", "id", "1");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first with the parent before its children, so matches come in view-tree order; pick
     * relies on that order to map its rows to wheels.
     */
    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Turns the latest picker's wheels to the given rows and presses 确定. */
    private static void pick(int... rows) {
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        // rows[i] goes to the i-th wheel found; passing more rows than there are wheels throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < rows.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(rows[i]);
        }
        // The confirm label is searched among all TextViews, Buttons included; the first match is
        // clicked and the method returns.
        List<View> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (View t : texts) {
            if ("确定".equals(((TextView) t).getText().toString())) {
                t.performClick();
                return;
            }
        }
        // Reached only when no view in the dialog reads 确定.
        throw new AssertionError("no 确定");
    }

    @Test
    public void profileRowsUpdateNicknameGenderAddressAndSchool() {
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ServerRule.await(() -> "小明".equals(text(a, R.id.tv_nick_name)));
        assertEquals("男", text(a, R.id.tv_gender));

        // nickname: the edit screen hands the new text back
        a.findViewById(R.id.layout_nick_name).performClick();
        // The row starts the editor for a result; Robolectric records that request instead of
        // running it, so the editor is built from its intent and its result is handed back with
        // receiveResult below.
        Intent edit = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoUpdateActivity.class.getName(), edit.getComponent().getClassName());
        UserInfoUpdateActivity u = Robolectric.buildActivity(UserInfoUpdateActivity.class, edit).setup().get();
        assertEquals("小明", ((EditText) u.findViewById(R.id.et_content)).getText().toString());
        ((EditText) u.findViewById(R.id.et_content)).setText("大明");
        ((androidx.appcompat.widget.Toolbar) u.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        // Saving must set RESULT_OK on the editor before the result is passed on.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(u).getResultCode());
        Shadows.shadowOf(a).receiveResult(edit, Activity.RESULT_OK, Shadows.shadowOf(u).getResultIntent());
        ServerRule.await(() -> "大明".equals(text(a, R.id.tv_nick_name)));
        assertEquals("大明", user().get("nickName").getAsString());

        // Drains the looper before the next row's tap.
        ServerRule.await(() -> true);
        a.findViewById(R.id.layout_gender).performClick();
        // Wheel row 1 is 女, which the server stores as sex 2.
        pick(1);
        ServerRule.await(() -> "女".equals(text(a, R.id.tv_gender)));
        assertEquals(2, user().get("sex").getAsInt());

        ServerRule.await(() -> true);
        a.findViewById(R.id.layout_address).performClick();
        // The address picker is shown only after a wait, so its wheels are turned once a dialog is
        // showing.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Rows 0, 0, 1 give 北京市, 北京市, 朝阳区, saved as province 1, city 11 and county 121.
        pick(0, 0, 1);
        ServerRule.await(() -> "北京市北京市朝阳区".equals(text(a, R.id.tv_address)));
        assertEquals(121, user().get("countyId").getAsInt());
        assertEquals(1, user().get("provinceId").getAsInt());
        assertEquals(11, user().get("cityId").getAsInt());

        // the schools of the county now chosen (朝阳区)
        ServerRule.await(() -> true);
        // The address dialog is kept so the wait below can tell the school picker's dialog from
        // it.
        Dialog addressPicker = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.layout_school).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != addressPicker);
        // Row 0 of the schools listed for 朝阳区.
        pick(0);
        ServerRule.await(() -> "朝阳外国语学校".equals(text(a, R.id.tv_school)));
    }

    @Test
    public void addressRowTappedTwiceWhileLoadingOpensOnePicker() throws Exception {
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ServerRule.await(() -> "小明".equals(text(a, R.id.tv_nick_name)));

        a.findViewById(R.id.layout_address).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask(); // ButterKnife lets the next tap through
        a.findViewById(R.id.layout_address).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(500); // a second parse of the small asset would have answered by now
        ServerRule.await(() -> true);
        // Exactly one showing dialog means the second tap did not open a second picker.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // Rows 1, 0, 1 give 上海市, 上海市, 徐汇区.
        pick(1, 0, 1);
        ServerRule.await(() -> "上海市上海市徐汇区".equals(text(a, R.id.tv_address)));
    }

    @Test
    public void nicknameRowOpensTheEditorWhenTheProfileFailedToLoad() {
        // Signed in as user 99, the profile does not load and the screen shows the 请先登录 toast
        // instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_sp", Context.MODE_PRIVATE)
                .edit().putString("user_id", "99").commit();
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ServerRule.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.layout_nick_name).performClick();
        Intent edit = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoUpdateActivity.class.getName(), edit.getComponent().getClassName());
        UserInfoUpdateActivity u = Robolectric.buildActivity(UserInfoUpdateActivity.class, edit).setup().get();
        // The editor still opens, with an empty field, when no nickname was loaded.
        assertEquals("", ((EditText) u.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void bindingBindsQqThroughTheSignInAndUnbindsAfterConfirming() {
        Map<String, String> account = new HashMap<>();
        account.put("userID", "qq-openid-1");
        account.put("nickname", "小明Q");
        account.put("icon", "/qq.png");
        // The QQ platform is given an authorized account, so the binding tap signs in with it:
        // userID becomes the stored valueKey and nickname the shown label.
        ShareSDK.getPlatform(QQ.NAME).setAuthorizedAccount(true, account);
        BindingActivity a = Robolectric.buildActivity(BindingActivity.class).setup().get();
        ServerRule.await(() -> "未绑定".equals(text(a, R.id.QQBinding)));

        a.findViewById(R.id.QQBinding_linear).performClick();
        ServerRule.await(() -> "小明Q".equals(text(a, R.id.QQBinding)));
        assertEquals("qq-openid-1", server.store().find("oldBindings", "userId", "1").get("valueKey").getAsString());
        // Binding QQ leaves the WeChat row unbound.
        assertEquals("未绑定", text(a, R.id.weixinBinding));

        ServerRule.await(() -> true);
        // A tap on a bound row asks for confirmation instead of binding again.
        a.findViewById(R.id.QQBinding_linear).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("解除绑定后将不再使用QQ登录中考派学习网\n是否继续？",
                ((TextView) confirm.findViewById(R.id.texttitles)).getText().toString());
        // Confirming removes the binding row from the server, and the label returns to 未绑定.
        confirm.findViewById(R.id.dialog_linear_sure).performClick();
        ServerRule.await(() -> "未绑定".equals(text(a, R.id.QQBinding)));
        assertEquals(0, server.store().table("oldBindings").size());
    }

    @Test
    public void favouritesListAndDeleteTheChosenOnes() {
        // Two favourites for user 1 with ids 1 and 2 and catalog ids 10111 and 10112, the second
        // inserted last.
        for (int i = 1; i <= 2; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("id", i);
            f.addProperty("userId", "1");
            f.addProperty("courseId", 101);
            f.addProperty("courseCatalogId", 10110 + i);
            f.addProperty("courseName", "初一数学：有理数");
            f.addProperty("catalogName", "课时" + i);
            f.addProperty("videoTime", 600);
            f.addProperty("updateTime", System.currentTimeMillis());
            server.store().insert("oldFavorites", f);
        }
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.view_main);
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Selection mode is on, so the tap on row 0 selects the newest favourite, id 2.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        a.findViewById(R.id.btn_confirm).performClick();
        // the newest (listed first) goes
        ServerRule.await(() -> server.store().table("oldFavorites").size() == 1);
        // Only the favourite with id 1 is left.
        assertEquals(1, server.store().table("oldFavorites").get(0).getAsJsonObject().get("id").getAsInt());
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
    }
}
