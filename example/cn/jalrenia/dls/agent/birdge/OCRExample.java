/*
 * Drives both OCR modules end to end without a device. It builds an activity, resumes a React
 * context on it, grants the scans' permissions and takes the modules from OCRPackage by name. Each
 * scan gets a promise that records its outcome. runScreen then takes the activity the module
 * started, builds that screen from the same intent and passes its result back through the context,
 * whose listeners settle the promise. Each runScreen call must come right after the scan whose
 * screen it runs, because it reads the next started activity.
 */
package cn.jalrenia.dls.agent.birdge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.dalbelia.bankcard.camera.ScanCamera;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.kernal.passportreader.sdk.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import cn.jalrenia.dls.agent.birdge.module.OCRBankModule;
import cn.jalrenia.dls.agent.birdge.module.OCRModule;

/**
 * Does React Native's part for both modules under Robolectric and prints what each call leads
 * to. Run: mvn -q test -Dtest=OCRExample
 */
@RunWith(RobolectricTestRunner.class)
public class OCRExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The user's part: the permissions both scans ask for are granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        // Sets the current activity that the modules start their screens from; without it a scan
        // neither starts a screen nor settles its promise.
        context.onHostResume(activity);
        Map<String, NativeModule> modules = new HashMap<>();
        for (NativeModule module : new OCRPackage().createNativeModules(context)) {
            // Keyed by getName, so the casts below depend on those exact names.
            modules.put(module.getName(), module);
        }

        OCRModule ocr = (OCRModule) modules.get("OCRModule");
        System.out.println("OCRModule constants: " + ocr.getConstants());
        WritableMap args = Arguments.createMap();
        args.putInt("frontOrVerso", 1);
        // A one-slot array lets the anonymous promise write back; it keeps "pending" if neither
        // resolve nor reject is called.
        String[] id = {"pending"};
        ocr.scanIDCard(args, printing(id));
        runScreen(activity, context, CameraActivity.class);
        System.out.println("scanIDCard({frontOrVerso: 1}) promise: " + id[0]);

        OCRBankModule bank = (OCRBankModule) modules.get("OCRBankModule");
        String[] card = {"pending"};
        bank.scanBankCard(printing(card));
        runScreen(activity, context, ScanCamera.class);
        System.out.println("scanBankCard() promise: " + card[0]);
    }

    /** Runs the SDK screen the module started and hands its result back, as the host does. */
    private static void runScreen(Activity activity, ReactApplicationContext context,
                                  Class<? extends Activity> screenClass) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("started " + started.intent.getComponent().getClassName() + " for result "
                + started.requestCode + " with " + started.intent.getExtras());
        // The screen is built from the module's own intent, so it sees the extras the module put;
        // create() takes it only through onCreate.
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(screenClass, started.intent).create().get());
        // The result intent may be null, so its extras are read only when it is present.
        System.out.println("  it returned result " + screen.getResultCode() + " with "
                + (screen.getResultIntent() == null ? null : screen.getResultIntent().getExtras()));
        // Same route the host takes; idling the main looper afterwards lets anything the modules
        // post run before the outcome is printed.
        context.onActivityResult(activity, started.requestCode, screen.getResultCode(), screen.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Promise printing(final String[] outcome) {
        return new Promise() {
            @Override
            public void resolve(Object value) {
                outcome[0] = "resolved " + value;
            }

            @Override
            public void reject(String code, String message) {
                outcome[0] = "rejected " + code + ": " + message;
            }
        };
    }
}
