package cn.jalrenia.dls.agent.birdge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jalrenia.dls.agent.birdge.module.OCRBankModule;
import cn.jalrenia.dls.agent.birdge.module.OCRModule;

/**
 * React Native's part in the tests: an activity, a context that may be resumed on it, and the
 * modules taken from OCRPackage by name.
 */
class Host {
    /**
     * setup() resumes the activity so it can start other screens for a result.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Built on the application; the current activity is set separately through onHostResume.
     */
    final ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
    final Map<String, NativeModule> modules = new HashMap<>();

    /**
     * false leaves the current activity null, the case in which a scan does nothing.
     */
    Host(boolean resumed) {
        if (resumed) {
            context.onHostResume(activity);
        }
        for (NativeModule module : new OCRPackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
    }

    Host() {
        this(true);
    }

    /** What each scan asks for: storage and camera, and the phone state for a bank card. */
    static List<String> permissions(boolean bankCard) {
        // The order matters: BothModulesTest compares this list with the requested permissions in
        // order.
        List<String> permissions = new ArrayList<>(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA));
        if (bankCard) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        return permissions;
    }

    /** The user's part: grants what both scans ask for. */
    Host granted() {
        // All four are granted, so either scan starts its SDK screen straight away with no dialog.
        shadowOf(activity.getApplication()).grantPermissions(permissions(true).toArray(new String[0]));
        return this;
    }

    /** Calls scanBankCard, or scanIDCard for the front, as JS does. */
    Outcome scan(boolean bankCard) {
        Outcome outcome = new Outcome();
        if (bankCard) {
            ((OCRBankModule) modules.get("OCRBankModule")).scanBankCard(outcome);
        } else {
            WritableMap args = Arguments.createMap();
            // 0 asks for the front.
            args.putInt("frontOrVerso", 0);
            ((OCRModule) modules.get("OCRModule")).scanIDCard(args, outcome);
        }
        return outcome;
    }

    /** Hands an SDK screen's result to the modules, as the host does, and runs what they post. */
    void result(int requestCode, int resultCode, Intent data) {
        context.onActivityResult(activity, requestCode, resultCode, data);
        // idle(0) runs only posts already due; delayed ones need idle with a larger delay.
        idle(0);
    }

    static void idle(long millis) {
        // Moves the main looper's clock on by millis and runs every post that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A JS promise: remembers how it was settled. */
    static class Outcome implements Promise {
        /**
         * A later resolve or reject overwrites the earlier one.
         */
        Object value;
        String code;
        String message;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
        }

        boolean pending() {
            // Resolving with null also leaves the outcome looking pending.
            return value == null && code == null;
        }
    }
}
