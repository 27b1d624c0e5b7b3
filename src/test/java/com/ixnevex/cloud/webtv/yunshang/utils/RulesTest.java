/*
 * Calls the shared pieces directly, without opening a screen. type feeds keystrokes to
 * DecimalInputFilter. CryptoUtils is checked by a round trip, and DecryptingCallback by a key that
 * can't open the body. JsonCallback is given a page that is not JSON. answer wraps each body in a
 * canned OkHttp response so that parseNetworkResponse can be called without a network.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.text.SpannedString;

import com.google.gson.JsonSyntaxException;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.DecimalInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The rules under every job: amounts typed, bodies encrypted both ways, and the envelopes of bad answers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Simulates typing `typed` at the end of `text`: the destination span is text.length() to
     * text.length(). A null result means the keystroke is accepted as typed. Any other result
     * replaces it, so an empty string drops the key. For example, "12.55" plus "5" gives "" and
     * stays "12.55".
     */
    private static String type(String text, String typed) {
        CharSequence out = new DecimalInputFilter().filter(typed, 0, typed.length(), new SpannedString(text), text.length(), text.length());
        return text + (out == null ? typed : out);
    }

    /**
     * Builds a minimal 200 response with the body as text/plain. The request URL is set only
     * because the builder requires a request.
     */
    private static Response answer(String body) {
        return new Response.Builder().request(new Request.Builder().url("http://portal.example/api").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/plain"), body)).build();
    }

    @Test
    public void amountsKeepTwoDecimalsOneDotNoLeadingZerosAndStayUnderTheLimit() {
        assertEquals("12.5", type("12.", "5"));
        assertEquals("12.55", type("12.5", "5"));
        // A third decimal is refused. A second dot after "12.5" is refused, and so is a dot as the
        // first character.
        assertEquals("12.55", type("12.55", "5"));
        assertEquals("12.5", type("12.5", "."));
        assertEquals("", type("", "."));
        // After a lone "0" only a dot is taken, so "01" can't be typed.
        assertEquals("0", type("0", "1"));
        assertEquals("0.", type("0", "."));
        assertEquals("12", type("12", "a"));
        // 2147483647 is Integer.MAX_VALUE, and one more digit is refused.
        assertEquals("2147483647", type("2147483647", "0"));
    }

    @Test
    public void encryptedBodiesRoundTripAndABodyTheKeyCannotOpenGivesTheFailEnvelope() throws Exception {
        String body = "{\"code\":200,\"message\":\"ok\",\"data\":\"x\"}";
        // The encrypted string's bytes, decrypted with the same key, must give back the exact
        // body.
        String sealed = CryptoUtils.encrypt("KEY_PREFIX20240501120000000KEY_SUFFIX", body);
        assertEquals(body, CryptoUtils.decrypt("KEY_PREFIX20240501120000000KEY_SUFFIX", sealed.getBytes()));

        // A local subclass exists only to reach parseNetworkResponse. Its callbacks are empty
        // because nothing is delivered through them.
        class Envelope extends DecryptingCallback<BaseBean> {
            Envelope(String key) {
                super(new GsonJsonParser(), key);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(BaseBean response, int id) {
            }
        }
        BaseBean opened = new Envelope("KEY_PREFIX20240501120000000KEY_SUFFIX").parseNetworkResponse(answer(sealed), 0);
        assertEquals(200, opened.getCode());
        // The key differs from the sealing key in one character. parseNetworkResponse doesn't
        // throw here; it returns an envelope with code 1 and message "fail".
        BaseBean refused = new Envelope("KEY_PREFIX20240501120000001KEY_SUFFIX").parseNetworkResponse(answer(sealed), 0);
        assertEquals(1, refused.getCode());
        assertEquals("fail", refused.getMessage());
    }

    @Test
    public void aPlainAnswerThatIsNotJsonReportsAnError() throws Exception {
        JsonCallback<BaseBean> callback = new JsonCallback<BaseBean>(new GsonJsonParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(BaseBean response, int id) {
            }
        };
        // A plain JSON body parses normally. An HTML error page makes Gson throw
        // JsonSyntaxException out of parseNetworkResponse instead of producing an envelope.
        assertEquals("ok", callback.parseNetworkResponse(answer("{\"code\":200,\"message\":\"ok\"}"), 0).getMessage());
        try {
            callback.parseNetworkResponse(answer("<html>502 Bad Gateway</html>"), 0);
            fail("a page that is not JSON is not an answer");
        } catch (JsonSyntaxException expected) {
        }
    }
}
