/*
 * Drives the share screens as a signed-in user whose data comes from share.json. It checks the
 * home screen's labels and invite code, then opens the face-to-face screen and reads its QR image
 * back with ZXing to compare it with the invite link. Finally it taps the message button and
 * checks the SMS intent. Every step acts on the same ShareHome instance.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.user.share.ShareFacingtwo;
import com.ixnevex.cloud.webtv.yunshang.user.share.ShareHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends LoginSupport {
    /**
     * The one expected invite link. Both the QR check and the SMS check compare against it, so the
     * two must carry exactly the same text.
     */
    private static final String LINK = "http://www.cityapp.example/share/21/13800000001";

    @Override
    protected String data() {
        return "share.json";
    }

    @Test
    public void shareHomeShowsItsTabsAndCodeSendsTheInviteLinkAndFaceToFaceShowsItsQrCode() throws Exception {
        // Sign in through the support class first, under the same screen key that is then passed
        // to open.
        loginThrough("share_Home");
        ShareHome share = open("share_Home", ShareHome.class);
        assertTrue(shows(share, "邀请攻略") && shows(share, "我的好友") && shows(share, "去邀请"));
        assertTrue(shows(share, "CX8001"));

        click(share, R.id.share_facinttow);
        ShareFacingtwo facing = next(share, ShareFacingtwo.class);
        assertTrue(shows(facing, "小城") && shows(facing, "CX8001"));
        // The casts assume the screen filled the ImageView with a BitmapDrawable; anything else
        // fails the test with a ClassCastException.
        Bitmap qr = ((BitmapDrawable) ((ImageView) facing.findViewById(R.id.qrimg)).getDrawable()).getBitmap();
        // Copy every ARGB pixel row by row, with the stride equal to the width, so ZXing can build
        // a luminance source. HybridBinarizer then turns that source into black and white for the
        // reader.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // decode throws when no QR code is found, which also fails the test.
        assertEquals(LINK, new QRCodeReader().decode(image).getText());

        click(share, R.id.share_message);
        // The SMS activity may be recorded only after the click has been handled, so poll for it.
        // getNextStartedActivity then consumes it.
        waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent sms = shadowOf(share).getNextStartedActivity();
        // endsWith lets the message carry any text before the link.
        assertTrue(sms.getStringExtra("sms_body").endsWith(LINK));
    }
}
