/*
 * Checks the bank-card scan, with permissions granted, from the start to the settled promise. It
 * covers the screen started for request code 1023 with its extras, and how each kind of result
 * becomes the resolved map or a rejection. Results go through Host.result, which also idles the
 * main looper.
 */
package cn.jalrenia.dls.agent.birdge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalbelia.bankcard.camera.Devcode;
import com.dalbelia.bankcard.camera.ScanCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OCRBankModuleTest {

    @Test
    public void scanBankCardOpensTheScannerAndResolvesTheCroppedCard() {
        Host host = new Host().granted();
        Host.Outcome outcome = host.scan(true);
        IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(1023, started.requestCode);
        assertEquals(ScanCamera.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Devcode.devCode, started.intent.getStringExtra("devCode"));
        assertEquals("", started.intent.getStringExtra("CopyrightInfo"));

        host.result(1023, 111, new Intent().putExtra("Success", 2).putExtra("PicAll", "/sdcard/card.jpg")
                .putExtra("StringS", "6222 0000 1111 2222").putExtra("StringD", "12/30").putExtra("devCode", "sn"));
        assertEquals(Map.of("Success", 2, "picAll", "file:///sdcard/card.jpg", "cardNo", "6222 0000 1111 2222",
                "validDate", "12/30", "devCode", "sn"), outcome.value);
    }

    @Test
    public void anUncroppedCardResolvesItsPathAndRegion() {
        Host host = new Host().granted();
        Host.Outcome outcome = host.scan(true);
        host.result(1023, 111, new Intent().putExtra("Success", 3).putExtra("Path", "/sdcard/raw.jpg")
                .putExtra("l", 10).putExtra("t", 20).putExtra("w", 300).putExtra("h", 190));
        assertEquals(Map.of("Success", 3, "Path", "/sdcard/raw.jpg", "l", 10, "t", 20, "w", 300, "h", 190),
                outcome.value);
    }

    @Test
    public void aCancelOrAResultWithoutDataRejects() {
        for (Intent data : new Intent[] {new Intent().putExtra("Success", 2), null}) {
            Host host = new Host().granted();
            Host.Outcome outcome = host.scan(true);
            // Two cases: a cancel that does carry data, and result code 111 with no data at all.
            host.result(1023, data == null ? 111 : Activity.RESULT_CANCELED, data);
            assertEquals("ocr_error", outcome.code);
            assertNull(outcome.value);
        }
    }
}
