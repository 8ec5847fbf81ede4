/*
 * Robolectric tests that launch AppActivity through StartApp.launch and check its effects through
 * shadows. They cover the engine view and keep-screen-on flag, the static handles in Utils, the
 * SMS composer gated on the telephony feature, vibration, and the device id. They also check the
 * retry dialog shown when the native game library cannot load, whose button must exit the process
 * and schedule a relaunch.
 */
package com.pelranor.zplayOff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.security.Permission;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The same Application the activity runs in, so features and settings changed through its
     * shadows are seen by AppActivity's static helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchShowsEngineViewAndKeepsScreenOn() {
        AppActivity activity = StartApp.launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine view must be the first child of the content frame, which is the view
        // onCreateView returned and onCreate passed to setContentView.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The window flags are a bitmask, so the screen-on bit is isolated with AND and tested for
        // nonzero.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertSame(activity, Utils.activity);
        assertSame(activity, Utils.mContext);
        assertNull(Utils.bp);
    }

    @Test
    public void sendSmsOpensComposerOnlyWithTelephony() {
        StartApp.launch();
        // With telephony switched off, sendSMS must return false and start no activity, so the
        // started-activity queue stays empty.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        assertFalse(AppActivity.sendSMS("0901234567", "xin chào"));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertTrue(AppActivity.sendSMS("0901234567", "xin chào"));
        // getNextStartedActivity removes the intent it returns, so this is the composer started by
        // the second call.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The phone number is carried as an smsto: URI, and the text travels in the sms_body
        // extra.
        assertEquals("smsto:0901234567", sent.getDataString());
        assertEquals("xin chào", sent.getStringExtra("sms_body"));
    }

    @Test
    public void vibrateAndDeviceIdReachTheDevice() {
        StartApp.launch();
        AppActivity.vibrate(250);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator shadow records the duration of the last vibration, so 250 here proves the
        // call reached the system service.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());

        // Writing ANDROID_ID into the emulated secure settings first means the method has to read
        // it from there to return this value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        assertEquals("a1b2c3d4e5f60718", AppActivity.getDeviceUniqueID());
    }

    @Test
    public void missingNativeLibraryOffersRestart() {
        Bundle metaData = new Bundle();
        // The metadata must be in place before launch because Cocos2dxActivity.onCreate reads
        // lib_name and loads that library. A name with no matching library makes the load fail.
        metaData.putString("android.app.lib_name", "missing_game_library");
        app.getApplicationInfo().metaData = metaData;
        StartApp.launch();

        // The latest dialog is the last one the launch showed, expected to be the memory-full
        // notice with a single neutral retry button.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadowDialog = shadowOf(dialog);
        assertEquals("Bộ nhớ bị đầy", shadowDialog.getTitle().toString());
        assertEquals("Bộ nhớ bị đầy, bạn vui lòng tắt bớt các chương trình khác.",
                shadowDialog.getMessage().toString());
        assertEquals("Thử lại", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, which turns System.exit into a catchable exception so the test JVM
        // keeps running. The empty checkPermission lets every other check pass. The previous
        // manager is restored in finally, even when the test fails.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        // The time is taken before the click, so it is a lower bound for when the relaunch alarm
        // was scheduled.
        long clicked = System.currentTimeMillis();
        try {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // Idling the main looper runs any work the click posted, in case the restart happens
            // there rather than inside the click.
            shadowOf(Looper.getMainLooper()).idle();
            fail("restartGame did not exit");
        } catch (SecurityException expected) {
            // The message carries the exit status, so this checks that the process exits with
            // status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm relaunch = null;
        // Only alarms whose PendingIntent starts an activity are kept, which skips the comeback
        // broadcast from Utils.setAlarm. If none is found, relaunch stays null and the next
        // assertion throws.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).isActivityIntent())
                relaunch = alarm;
        }
        assertEquals(AppActivity.class.getName(),
                shadowOf(relaunch.operation).getSavedIntent().getComponent().getClassName());
        // The relaunch must be due within one second of the click. A click at T with trigger T +
        // 100 gives a delay of 100 and passes.
        long delay = relaunch.getTriggerAtMs() - clicked;
        assertTrue("delay " + delay, delay >= 0 && delay <= 1000);
    }
}
