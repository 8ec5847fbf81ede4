/*
 * Process-wide static handles for the activity, its context and a billing processor, which other
 * code fills in. setAlarm schedules the comeback reminder from mContext, so mContext must be set
 * before it is called. The class is also registered as an ads and billing listener, and its
 * billing callbacks only write to the log.
 */
package utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.unity3d.ads.IUnityAdsListener;

public class Utils implements IUnityAdsListener, BillingProcessor.IBillingHandler {
    /**
     * AppActivityTest expects activity and mContext to both hold the launched AppActivity, and bp
     * to still be null after launch.
     */
    public static Activity activity = null;
    public static Context mContext = null;
    public static BillingProcessor bp = null;

    /**
     * Schedules the comeback reminder one day from now. FLAG_UPDATE_CURRENT moves the one reminder
     * on each launch instead of adding another.
     */
    public static void setAlarm() {
        Intent intent = new Intent(mContext, ComebackReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. At now = T the trigger is T +
        // 86,400,000 ms, one INTERVAL_DAY later.
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * The billing callbacks below only log under the tag "fplay JAVA". They do not record or grant
     * any purchase.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.i("fplay JAVA", "product purchased " + productId);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.i("fplay JAVA", "purchase history restored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.i("fplay JAVA", "billing error " + errorCode + " " + error);
    }

    @Override
    public void onBillingInitialized() {
        Log.i("fplay JAVA", "billing initialized");
    }
}
