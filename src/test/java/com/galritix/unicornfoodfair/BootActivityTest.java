/*
 * Robolectric tests that drive BootActivity through consent, the permission request and the splash
 * to the hand-off to FakerActivity. setUp clears the default shared preferences, so LastAppVersion
 * is missing and each test starts as a first run; tests of later runs store "1" and grant
 * PERMISSIONS up front. On a first run, agree stores the version and requests PERMISSIONS with
 * code 3333, and the test feeds back the result by calling onRequestPermissionsResult itself.
 * Cancel stores NEVER_USED, broadcasts action.exit and exits the process. The splash lasts
 * SplashAD.SHOW_MS before BootActivity starts the game and finishes.
 */
package com.galritix.unicornfoodfair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.ads.AdsManager;
import com.common.ads.AdsType;
import com.common.ads.Recorder;
import com.common.agreement.Agreement;
import com.fakerandroid.boot.FakerActivity;
import com.funpop.android_celebrityclean.R;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

/** The start: BootActivity launched as the launcher does, on a first run and later ones. */
@RunWith(RobolectricTestRunner.class)
public class BootActivityTest {
    /**
     * These are the permissions passed back through onRequestPermissionsResult and granted up
     * front in the tests of later runs.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Recorder.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().clear().commit();
    }

    /**
     * Returns the dialog and hands the activity back through out[0], since callers need both; the
     * dialog BootActivity shows is the latest AlertDialog Robolectric recorded.
     */
    private AlertDialog launchToDialog(BootActivity[] out) {
        out[0] = Robolectric.buildActivity(BootActivity.class).setup().get();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunConsentPermissionsSplashThenGame() {
        BootActivity[] boot = new BootActivity[1];
        AlertDialog dialog = launchToDialog(boot);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The printed lines only show the dialog text in the test output; the assertions follow.
        System.out.println("BootActivity dialog: " + text(dialog, R.id.tv_title));
        System.out.println("  " + text(dialog, R.id.tv_content));
        System.out.println("  " + text(dialog, R.id.tv_all));
        System.out.println("  [" + text(dialog, R.id.tv_cancel) + "] [" + text(dialog, R.id.tv_agree) + "]");
        assertEquals(app.getString(R.string.tvContent0) + app.getString(R.string.app_name) + app.getString(R.string.tvContent1),
                text(dialog, R.id.tv_content));
        Spanned links = (Spanned) ((TextView) dialog.findViewById(R.id.tv_all)).getText();
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        // The spans come in order: the first covers the bracketed privacy policy title, the second
        // the user agreement title.
        assertEquals("《" + app.getString(R.string.privacy_policy) + "》",
                links.subSequence(links.getSpanStart(spans[0]), links.getSpanEnd(spans[0])).toString());
        assertEquals("《" + app.getString(R.string.user_agreement) + "》",
                links.subSequence(links.getSpanStart(spans[1]), links.getSpanEnd(spans[1])).toString());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals("1", prefs.getString("LastAppVersion", null));
        // Agreeing requests the permissions with request code 3333, the code the test answers with
        // below.
        assertEquals(3333, shadowOf(boot[0]).getLastRequestedPermission().requestCode);
        shadowOf(boot[0]).getNextStartedActivity(); // the system's permission screen
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Robolectric does not deliver permission results, so the test calls the callback itself
        // after granting.
        boot[0].onRequestPermissionsResult(3333, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup splash = boot[0].findViewById(R.id.splash_container);
        System.out.println("Splash: " + ((TextView) splash.getChildAt(0)).getText());
        // While the splash is up, no other activity has been started yet.
        assertNull(shadowOf(boot[0]).getNextStartedActivity());

        // Once SHOW_MS has passed, BootActivity opens FakerActivity and finishes.
        ShadowLooper.idleMainLooper(SplashAD.SHOW_MS, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(boot[0]).getNextStartedActivity();
        System.out.println("Opens: " + next.getComponent().getClassName());
        assertEquals(FakerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(boot[0].isFinishing());
    }

    @Test
    public void linksOpenAgreementWithTheirOption() {
        BootActivity[] boot = new BootActivity[1];
        AlertDialog dialog = launchToDialog(boot);
        Spanned links = (Spanned) ((TextView) dialog.findViewById(R.id.tv_all)).getText();
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        String[] options = {"privacy", "agreement"};
        for (int i = 0; i < 2; i++) {
            // Clicking each span must start Agreement with the matching option extra.
            spans[i].onClick(dialog.findViewById(R.id.tv_all));
            Intent intent = shadowOf(boot[0]).getNextStartedActivity();
            assertEquals(Agreement.class.getName(), intent.getComponent().getClassName());
            assertEquals(options[i], intent.getStringExtra("option"));
        }
    }

    @Test
    public void cancelStoresNeverUsedBroadcastsExitAndEndsTheProcess() {
        BootActivity[] boot = new BootActivity[1];
        AlertDialog dialog = launchToDialog(boot);
        // The current security manager is kept and put back in finally, so the exit-blocking
        // manager never outlives this test.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.tv_cancel).performClick();
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals("NEVER_USED", prefs.getString("LastAppVersion", null));
        assertEquals("action.exit", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(boot[0].isFinishing());
    }

    @Test
    public void deniedPermissionShowsToastAndGoesOn() {
        BootActivity[] boot = new BootActivity[1];
        launchToDialog(boot).findViewById(R.id.tv_agree).performClick();
        // Both permissions are denied; the toast asks the user to open settings, and the boot
        // still goes on to the splash.
        boot[0].onRequestPermissionsResult(3333, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.open_settings_title), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(boot[0].findViewById(R.id.splash_container));
    }

    @Test
    public void relaunchUnderSameVersionSkipsDialogAndAnEmptySplashMovesOnAtOnce() {
        prefs.edit().putString("LastAppVersion", "1").commit();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // AdsManager is set up for the splash type, using a BootActivity that is built but never
        // created, before the real launch. After that, one idle of the looper, without waiting
        // SHOW_MS, is enough for BootActivity to open FakerActivity.
        AdsManager.getInstance(Robolectric.buildActivity(BootActivity.class).get()).setup(AdsType.SPLASH.value);
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // With LastAppVersion already at 1, no consent dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FakerActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
        assertTrue(boot.isFinishing());
    }

    @Test
    public void aSecondLaunchInTheSameProcessGoesOnToTheGame() {
        prefs.edit().putString("LastAppVersion", "1").commit();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Both launches share every static, as two launches in one process would, and the second
        // must reach FakerActivity too.
        for (int i = 0; i < 2; i++) {
            BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowLooper.idleMainLooper(SplashAD.SHOW_MS, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(boot).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(FakerActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
