/*
 * Uploads a scoop picture and then an activity sign-up photo against the shared start data, with
 * each screen opened by route from a plain Activity after login. pick and submit come from
 * ScoopSubmitTest. Each upload's key is read back from the server's circle_uploads list in order,
 * and the test checks that the saved scoop and the newest sign-up player both hold an image URL
 * built from that key.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.login;
import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeTest.root;
import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopSubmitTest.pick;
import static com.ixnevex.cloud.webtv.yunshang.scoop.ScoopSubmitTest.submit;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.chenenyu.router.Router;
import com.google.gson.JsonArray;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Uploads under the start command's data, each area with its own token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class StartDataUploadTest extends AppTestSupport {
    @Override
    protected String data() {
        return "../../../../stubs/server/data.json";
    }

    /**
     * index is the order of uploads in this test: 0 is the scoop picture and 1 is the sign-up
     * photo.
     */
    private String uploaded(int index) {
        return server.list("circle_uploads").get(index).getAsJsonObject().get("key").getAsString();
    }

    @Test
    public void aScoopPictureAndAnActivitySignUpPhotoUpload() throws Exception {
        login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("scoop_pic").with("plateId", "1").go(from);
        ScoopAddPictureActivity scoop = next(from, ScoopAddPictureActivity.class);
        pick(scoop, R.id.pick, "street.jpg");
        submit(scoop, "东岳大街积水");
        // The screen finishing is the sign that the submit went through.
        waitFor(scoop::isFinishing);
        assertTrue(server.list("brokes").get(0).toString().contains("http://img.cityapp.example/scoop/" + uploaded(0)));
        // The coin toast follows the scoop upload, so it is awaited before moving on.
        waitFor(() -> ShadowToast.showedToast("金币+5"));

        Router.build("sign_up_act").with("actId", 1010).go(from);
        SignUpActActivity signUp = next(from, SignUpActActivity.class);
        // The photo button is looked up only after the sign-up screen has built it, so pick waits
        // for it to exist.
        waitFor(() -> signUp.findViewById(R.id.sign_work_add) != null);
        pick(signUp, R.id.sign_work_add, "run.jpg");
        ((EditText) signUp.findViewById(R.id.sign_act_edit)).setText("王小明");
        find(root(signUp), "女").performClick();
        signUp.findViewById(R.id.sign_up_submit).performClick();
        waitFor(signUp::isFinishing);
        JsonArray players = server.list("actPlayers");
        // The last player is checked because the start data may already hold earlier players.
        assertTrue(players.get(players.size() - 1).toString().contains("http://img.cityapp.example/" + uploaded(1)));
    }
}
