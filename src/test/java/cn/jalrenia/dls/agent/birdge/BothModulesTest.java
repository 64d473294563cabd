/*
 * Runs each check once for the ID-card scan and once for the bank-card scan, each pass on a fresh
 * Host so listeners and promises don't carry over. The checks cover routing by request code, the
 * need for a resumed activity, and the permission flow. That flow covers a rationale dialog when
 * one is due, the PermissionActivity screen that asks for the permissions, and a settings dialog
 * after a denial with no rationale due. Dialog buttons are found and checked by their labels, and
 * the main looper is idled after clicks and results so posted work has run before outcomes are
 * checked.
 */
package cn.jalrenia.dls.agent.birdge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * What both modules do alike: the request codes they answer to, the current activity they need,
 * and the permission dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class BothModulesTest {
    /**
     * false is the ID-card scan and true the bank-card scan, as Host.scan takes them.
     */
    private static final boolean[] BOTH = {false, true};

    @Test
    public void eachModuleIgnoresTheOthersRequestCode() {
        // Carries the extras of both kinds of result, so only the request code decides which
        // module settles.
        Intent success = new Intent().putExtra("recogResult", "姓名:张三").putExtra("Success", 2);
        for (boolean bankCard : BOTH) {
            Host host = new Host().granted();
            Host.Outcome idCard = host.scan(false);
            Host.Outcome bank = host.scan(true);
            // 1023 is the bank-card code and 1024 the ID-card one; for example, on the bank pass
            // only the bank promise settles and the ID-card one stays pending.
            host.result(bankCard ? 1023 : 1024, 111, success);
            assertEquals(bankCard, idCard.pending());
            assertEquals(!bankCard, bank.pending());
        }
    }

    @Test
    public void withoutACurrentActivityAScanDoesNothing() {
        for (boolean bankCard : BOTH) {
            // Not resumed, so the modules see no current activity.
            Host host = new Host(false).granted();
            assertTrue(host.scan(bankCard).pending());
            assertNull(shadowOf(host.activity.getApplication()).getNextStartedActivity());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void rationaleYesGoesOnWithTheRequestAndNoCancelsIt() {
        for (boolean bankCard : BOTH) {
            Host host = new Host();
            for (String permission : Host.permissions(bankCard)) {
                shadowOf(host.activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
            host.scan(bankCard);
            // The positive button goes on to the permission request, seen as PermissionActivity
            // being started; reading that start here consumes it, so the later check sees only
            // newer starts.
            AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE, "是");
            assertEquals("提示", shadowOf(dialog).getTitle());
            assertEquals(PermissionActivity.class.getName(),
                    shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());

            Host.Outcome outcome = host.scan(bankCard);
            dialog = click(DialogInterface.BUTTON_NEGATIVE, "否");
            // Advances the looper clock so that work delayed after the click has run before the
            // checks.
            Host.idle(250);
            assertNull(shadowOf(host.activity).getNextStartedActivity());
            assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("ocr_error", outcome.code);
        }
    }

    @Test
    public void permanentDenialOffersTheAppsSettingsPage() {
        for (boolean bankCard : BOTH) {
            Host host = new Host();
            denyForGood(host, bankCard);
            click(DialogInterface.BUTTON_POSITIVE, "去设置");
            Intent settings = shadowOf(host.activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:cn.jalrenia.dls.agent", settings.getDataString());

            // The promise is already rejected once the denial is handled, before any button of the
            // settings dialog is pressed.
            Host.Outcome outcome = denyForGood(host, bankCard);
            assertEquals("ocr_error", outcome.code);
            AlertDialog dialog = click(DialogInterface.BUTTON_NEGATIVE, "取消");
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(host.activity).getNextStartedActivity());
        }
    }

    /** Scans, then refuses in the permission screen what the scan asks for, with no rationale due. */
    private static Host.Outcome denyForGood(Host host, boolean bankCard) {
        Host.Outcome outcome = host.scan(bankCard);
        Intent request = shadowOf(host.activity).getNextStartedActivity();
        // Built from the module's own intent; setup() runs its lifecycle, during which it asks for
        // the permissions.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Host.permissions(bankCard), Arrays.asList(asked));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Every permission is refused; since no rationale flag was set, the module treats this as
        // a denial with no rationale due.
        screen.onRequestPermissionsResult(1, asked, results);
        Host.idle(250);
        return outcome;
    }

    /** Clicks the latest dialog's button, after checking its label. */
    private static AlertDialog click(int which, String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Checking the label first guards against clicking the wrong dialog's button.
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        Host.idle(0);
        return dialog;
    }
}
