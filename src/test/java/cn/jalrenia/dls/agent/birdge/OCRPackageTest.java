/*
 * Checks what OCRPackage hands React Native, and what the app's manifest declares for the scans as
 * Robolectric loads it. The manifest check reads the package info of cn.jalrenia.dls.agent with
 * its defined and requested permissions and its activities.
 */
package cn.jalrenia.dls.agent.birdge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.dalbelia.bankcard.camera.ScanCamera;
import com.kernal.passportreader.sdk.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jalrenia.dls.agent.Manifest;
import cn.jalrenia.dls.agent.birdge.module.OCRBankModule;
import cn.jalrenia.dls.agent.birdge.module.OCRModule;

@RunWith(RobolectricTestRunner.class)
public class OCRPackageTest {

    @Test
    public void reactNativeGetsBothModulesByName() {
        Host host = new Host();
        // Set equality, so exactly these two module names must come back.
        assertEquals(Set.of("OCRModule", "OCRBankModule"), host.modules.keySet());
        assertTrue(host.modules.get("OCRModule") instanceof OCRModule);
        assertTrue(host.modules.get("OCRBankModule") instanceof OCRBankModule);
        assertTrue(new OCRPackage().createViewManagers(host.context).isEmpty());
    }

    @Test
    public void idCardConstantsNameBothSides() {
        // Each side's key maps to its own name as the value.
        assertEquals(Map.of("front", "front", "back", "back"),
                ((OCRModule) new Host().modules.get("OCRModule")).getConstants());
    }

    @Test
    public void manifestDeclaresThePermissionsAndBothScreens() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                "cn.jalrenia.dls.agent", PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES);
        // Exactly one permission is defined by the app: its own JPUSH_MESSAGE, with signature
        // protection.
        assertEquals(1, info.permissions.length);
        assertEquals(Manifest.permission.JPUSH_MESSAGE, info.permissions[0].name);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.permissions[0].protectionLevel);
        // containsAll lets the app request more than these: the four scan permissions plus the
        // app's own permission.
        List<String> requested = new ArrayList<>(Host.permissions(true));
        requested.add(Manifest.permission.JPUSH_MESSAGE);
        assertTrue(Arrays.asList(info.requestedPermissions).containsAll(requested));
        List<String> screens = new ArrayList<>();
        for (ActivityInfo activity : info.activities) {
            screens.add(activity.name);
        }
        // Both SDK screens must be declared, since Android will not start an activity that the
        // manifest lacks.
        assertTrue(screens.containsAll(List.of(CameraActivity.class.getName(), ScanCamera.class.getName())));
    }
}
