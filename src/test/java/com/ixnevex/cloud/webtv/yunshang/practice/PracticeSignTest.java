/*
 * Covers volunteer sign-up from the practice tab: a missing field is refused locally, a full form
 * with two uploaded pictures and organisation details is stored, and the score page then shows the
 * volunteer. Two further tests fail the upload token and sign up a phone that already belongs to a
 * volunteer. sign() opens the form, waits for its tag, team and institution options and fills in
 * the name, leaving birth and phone to each test.
 */
package com.ixnevex.cloud.webtv.yunshang.practice;

import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopSubmitTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.score.PracticeScoreActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.volunteer.sign.PracticeVolunteerSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PracticeSignTest extends PracticeTestSupport {

    /** 成为小美 from the 文明实践 tab */
    private PracticeVolunteerSignActivity sign(HomeActivity home) throws Exception {
        click(home, "成为小美");
        final PracticeVolunteerSignActivity sign = next(home, PracticeVolunteerSignActivity.class);
        // All three option groups load from the server; clicks made before they arrive would find
        // nothing.
        waitFor(() -> shows(sign, "环境保护") && shows(sign, "青年服务队") && shows(sign, "岱宗街道实践所"));
        ((EditText) sign.findViewById(R.id.name)).setText("赵新人");
        return sign;
    }

    @Test
    public void signUpRefusesAMissingFieldThenSendsPicturesAndOrganisationAndMyScorePageShowsTheVolunteer() throws Exception {
        HomeActivity home = practiceTab(PHONE);
        final PracticeVolunteerSignActivity sign = sign(home);
        click(sign, "提交");
        // Birth is still empty, so the form refuses locally and no /vol/join request is made.
        assertEquals("请填写姓名、手机号和出生日期！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.seen.toString().contains("/vol/join"));

        ((EditText) sign.findViewById(R.id.birth)).setText("1990-01-01");
        click(sign, "环境保护");
        click(sign, "青年服务队");
        click(sign, "岱宗街道实践所");
        pick(sign, R.id.logo, "face.jpg");
        // Each upload is awaited before the next pick, so circle_uploads index 0 is the logo and
        // index 1 the publicity picture.
        waitFor(() -> server.list("circle_uploads").size() == 1);
        pick(sign, R.id.publicity_image, "team.jpg");
        // The progress dialog must also be gone before the form is touched again.
        waitFor(() -> server.list("circle_uploads").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) sign.findViewById(R.id.org_name)).setText("岱宗青年队");
        ((EditText) sign.findViewById(R.id.org_des)).setText("服务社区老人");
        ((EditText) sign.findViewById(R.id.org_type)).setText("青年");
        click(sign, "提交");
        waitFor(sign::isFinishing);
        assertEquals("恭喜你，已成功注册成为志愿者！", ShadowToast.getTextOfLatestToast());
        // The phone was never typed here, yet the record is found under PHONE.
        JsonObject vol = StubServer.find(server.list("volunteers"), "phone", PHONE);
        // The clicked options reach the server as tagIds 2 and orgIds 11, and the logo as the
        // public address of the first upload.
        assertEquals("2", vol.get("tagIds").getAsString());
        assertEquals("11", vol.get("orgIds").getAsString());
        assertEquals("http://img.cityapp.example/practice/" + server.list("circle_uploads").get(0).getAsJsonObject().get("key").getAsString(),
                vol.get("logo").getAsString());
        // birth, the publicity picture and the street go under the same hidden name: the record keeps each
        assertEquals("http://img.cityapp.example/practice/" + server.list("circle_uploads").get(1).getAsJsonObject().get("key").getAsString(),
                vol.getAsJsonArray("").get(1).getAsString());
        assertEquals("岱宗青年队 服务社区老人 青年", vol.get("orgName").getAsString() + " " + vol.get("orgDes").getAsString() + " " + vol.get("orgType").getAsString());

        // The score page is opened by route with the new record's id and identity 1.
        final PracticeScoreActivity score = open(home, "practice_score", PracticeScoreActivity.class,
                "userName", PHONE, "id", vol.get("id").getAsString(), "identity", 1, "instId", "1");
        waitFor(() -> shows(score, "赵新人"));
        assertTrue(shows(score, "积分排名"));
    }

    @Test
    public void aPictureWhoseUploadTokenFailsToLoadIsReported() throws Exception {
        // A null reply leaves the picture without an upload token.
        server.on("/api#getUpToken", (s, r) -> null);
        PracticeVolunteerSignActivity sign = sign(practiceTab(PHONE));
        pick(sign, R.id.logo, "face.jpg");
        waitFor(() -> "上传失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        // The failure toast shows and the progress dialog is dismissed rather than left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhoneThatIsAlreadyAVolunteerIsRefused() throws Exception {
        PracticeVolunteerSignActivity sign = sign(practiceTab(PHONE));
        ((EditText) sign.findViewById(R.id.birth)).setText("1990-01-01");
        ((EditText) sign.findViewById(R.id.phone)).setText("13800000002");
        click(sign, "提交");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已是小美： 王小美", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        // The screen stays open and the store still holds three volunteers, so nothing was added.
        assertEquals(3, server.list("volunteers").size());
    }
}
