/*
 * When the comeback alarm fires, this posts one notification inviting the player back, or nothing
 * if AppActivity.active is set. The notification shows a fixed title and one of fourteen
 * descriptions picked at random. It plays a sound bundled with the app, opens AppActivity when
 * tapped and removes itself once opened.
 */
package utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelranor.zplayOff.AppActivity;
import com.pelranor.zplayOff.R;

import java.util.Random;

/**
 * Fires from the alarm that Utils.setAlarm sets; invites the player back unless the game is in front.
 */
public class ComebackReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppActivity.active)
            return;
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one tap intent across firings rather than
        // creating a new one each time.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, AppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // R gives notif_comeback_desc0 to notif_comeback_desc13 consecutive ids.
        int desc = R.string.notif_comeback_desc0 + new Random().nextInt(14);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.notif)
                .setContentTitle(context.getString(R.string.notif_comeback_title))
                .setContentText(context.getString(desc))
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is fixed, so a reminder still on screen is replaced by the next one instead of
        // stacking.
        nm.notify(0, notification);
    }
}
