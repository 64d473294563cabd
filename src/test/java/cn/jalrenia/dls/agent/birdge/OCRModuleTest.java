/*
 * Checks the front-side ID-card scan with permissions granted. It covers the camera screen started
 * for request code 1024 with its extras, and how the result code and extras settle the promise.
 * Results go through Host.result, so any posted work has run before the outcome is read.
 */
package cn.jalrenia.dls.agent.birdge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passportreader.sdk.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OCRModuleTest {

    @Test
    public void scanIDCardOpensTheCameraAndResolvesTheRecognition() {
        Host host = new Host().granted();
        Host.Outcome outcome = host.scan(false);
        IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(1024, started.requestCode);
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra("nMainId", 0));
        assertEquals(Devcode.devcode, started.intent.getStringExtra("devcode"));
        assertEquals(0, started.intent.getIntExtra("flag", -1));

        // Result code 111 with a recognition resolves with the three extras copied under the same
        // keys.
        host.result(1024, 111, new Intent().putExtra("recogResult", "姓名:张三")
                .putExtra("cutPagePath", "/sdcard/id.jpg").putExtra("returnRecogIDCard", "front"));
        assertEquals(Map.of("recogResult", "姓名:张三", "cutPagePath", "/sdcard/id.jpg",
                "returnRecogIDCard", "front"), outcome.value);
    }

    @Test
    public void anErrorResultRejectsWithItsText() {
        Host host = new Host().granted();
        Host.Outcome outcome = host.scan(false);
        // Code 112 rejects with the "exception" extra as the message.
        host.result(1024, 112, new Intent().putExtra("exception", "no card found"));
        assertEquals("ocr_error", outcome.code);
        assertEquals("no card found", outcome.message);
    }

    @Test
    public void resultsWithoutARecognitionReject() {
        // Paired with the codes below: a recogResult of "" under 111 despite an image path, no
        // data under 111, and a cancel carrying an exception text.
        Intent[] results = {new Intent().putExtra("recogResult", "").putExtra("cutPagePath", "/sdcard/id.jpg"),
                null, new Intent().putExtra("exception", "cancelled")};
        int[] codes = {111, 111, Activity.RESULT_CANCELED};
        for (int i = 0; i < codes.length; i++) {
            Host host = new Host().granted();
            Host.Outcome outcome = host.scan(false);
            host.result(1024, codes[i], results[i]);
            assertEquals("ocr_error", outcome.code);
            assertNull(outcome.value);
        }
    }
}
