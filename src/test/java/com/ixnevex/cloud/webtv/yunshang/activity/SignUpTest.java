/*
 * Robolectric tests of signing up for an activity, from the detail page's sign-up button through
 * the form to the server's player records. A signed-in user opens the activity's detail page and
 * fills the form built from the activity's fields. The first test checks the form's validation
 * toasts, renaming the work, the saved player record, and the detail page's signed-up state
 * afterwards. The second checks the toast shown when the form's fields cannot be loaded. joined()
 * reads the server's request log to prove that a refused form sent nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityListTempActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SignUpTest extends ActivityTestSupport {

    private static String signUpButton(ActivityNewDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.input_singup)).getText().toString();
    }

    private boolean joined() {
        // True once any request to /player/joinActEncrypt has been seen, whatever its answer.
        return server.seen.stream().anyMatch(s -> s.contains("/player/joinActEncrypt"));
    }

    @Test
    public void signUpAsksTheActivitysFieldsRefusesMissingRequiredOnesRenamesTheWorkAndSignsUpOnce() throws Exception {
        login();
        ActivityListTempActivity list = openList();
        ActivityNewDetailActivity detail = openDetail(list, "全民健身月·健身达人评选");
        tap(detail.findViewById(R.id.input_singup));
        SignUpActActivity signUp = next(detail, SignUpActActivity.class);
        waitFor(() -> shows(signUp, "个人简介"));
        assertTrue(texts(signUp.getWindow().getDecorView()).containsAll(Arrays.asList("姓名", "性别", "男", "女", "参赛项目", "长跑", "所在区县", "东城区", "出生日期", "参赛作品", "作品名称：未命名")));

        tap(signUp.findViewById(R.id.sign_up_submit));
        // Validation stops at the first missing required field, checking the name before the
        // gender.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.sign_act_edit)).setText("王小明");
        tap(signUp.findViewById(R.id.sign_up_submit));
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the join endpoint.
        assertFalse(joined());

        tap(find(signUp.getWindow().getDecorView(), "女"));
        tap(find(signUp.getWindow().getDecorView(), "长跑"));
        tap(signUp.findViewById(R.id.sign_up_change_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.work_name)).setText("我的晨跑&夜跑");
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(shows(signUp, "作品名称：我的晨跑&夜跑"));
        tap(signUp.findViewById(R.id.sign_up_submit));
        // The form closes itself after a successful join.
        waitFor(signUp::isFinishing);
        assertTrue(ShadowToast.showedToast("报名成功"));

        JsonArray players = server.list("actPlayers");
        // The last entry in actPlayers is the player just added.
        JsonObject player = players.get(players.size() - 1).getAsJsonObject();
        // The work name is stored as the player's playerName, beside the signed-in user's account
        // name.
        assertEquals("我的晨跑&夜跑", player.getAsJsonObject("player").get("playerName").getAsString());
        assertEquals("13800000001", player.get("userName").getAsString());
        // Choice answers are stored as resultText: the multi-choice 长跑 is stored with a trailing
        // comma, while the gender 女 has none.
        assertTrue(player.get("results").toString().contains("\"resultText\":\"女\"") && player.get("results").toString().contains("\"resultText\":\"长跑,\""));

        ActivityNewDetailActivity again = openDetail(list, "全民健身月·健身达人评选");
        // Reopening the same activity must show 已报名 on a disabled button, so no second sign-up can
        // start.
        waitFor(() -> "已报名".equals(signUpButton(again)));
        assertFalse(again.findViewById(R.id.input_singup).isEnabled());
    }

    @Test
    public void signUpSaysSoWhenItsFieldsFailToLoad() throws Exception {
        login();
        // The form's field request gets null from the handler, and the form must then toast the
        // network failure.
        server.on("/act/playerView", (s, r) -> null);
        ActivityNewDetailActivity detail = openDetail(openList(), "全民健身月·健身达人评选");
        tap(detail.findViewById(R.id.input_singup));
        next(detail, SignUpActActivity.class);
        waitFor(() -> ShadowToast.showedToast("网络请求失败，请稍后再试！"));
    }
}
