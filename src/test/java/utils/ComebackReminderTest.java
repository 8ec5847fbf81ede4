/*
 * Tests the comeback chain from launch to notification. Each launch runs Utils.setAlarm, and
 * firing that alarm must post a notification only when the game is not in front. reminder() finds
 * the single alarm aimed at ComebackReceiver. fire() sends that alarm, runs the main looper so
 * onReceive executes, and returns every notification posted so far.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.pelranor.zplayOff.AppActivity;
import com.pelranor.zplayOff.R;
import com.pelranor.zplayOff.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ComebackReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Matches alarms by the receiver class in their saved intent. The test fails on zero matches,
     * and also on two, which would mean a second launch added an alarm instead of moving the
     * first.
     */
    private ShadowAlarmManager.ScheduledAlarm reminder() {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> reminders = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (ComebackReceiver.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                reminders.add(alarm);
        }
        assertEquals(1, reminders.size());
        return reminders.get(0);
    }

    private List<Notification> fire() throws PendingIntent.CanceledException {
        // send() only queues the broadcast, so idling the main looper is what runs
        // ComebackReceiver.onReceive.
        reminder().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // This returns every notification posted so far, so counts add up across calls within one
        // test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void eachLaunchMovesTheOneReminderADayAhead() {
        // before is taken ahead of both launches, so trigger minus before is at least one day. The
        // extra 60,000 ms allows for the time the launches take.
        long before = System.currentTimeMillis();
        StartApp.launch();
        // The second launch must replace the first reminder, which reminder() enforces by
        // requiring exactly one match.
        StartApp.launch();
        long ahead = reminder().getTriggerAtMs() - before;
        assertTrue("ahead " + ahead, ahead >= AlarmManager.INTERVAL_DAY
                && ahead <= AlarmManager.INTERVAL_DAY + 60000);
    }

    @Test
    public void reminderInvitesBackOnlyWhenTheGameIsNotInFront() throws Exception {
        ActivityController<AppActivity> controller = StartApp.launch();
        // Right after setup() the activity is resumed and in front, so firing must post nothing.
        assertEquals(0, fire().size());

        // Pausing and stopping takes the game out of front, so the next firing must post exactly
        // one notification.
        controller.pause().stop();
        List<Notification> posted = fire();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app.getString(R.string.notif_comeback_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        List<String> texts = new ArrayList<>();
        // Looks up desc0 to desc13 by name, matching the 0 to 13 range of nextInt(14), so the
        // posted text must be one of these fourteen strings.
        for (int i = 0; i < 14; i++)
            texts.add(app.getString(app.getResources().getIdentifier("notif_comeback_desc" + i, "string",
                    app.getPackageName())));
        assertTrue(texts.contains(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        // Tapping the notification must open AppActivity.
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
