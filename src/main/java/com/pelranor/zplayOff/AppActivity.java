/*
 * Hosts the Cocos2d-x game as an Android activity and connects it to the Facebook plugin, Unity
 * Ads, in-app billing and the Utils helper. onCreateView builds the GL surface and hands it to the
 * plugin wrappers. onCreate then sets up ads, the alarm and optional billing. Static helpers
 * (restartGame, sendSMS, vibrate, getDeviceUniqueID) work through the static instance references,
 * so they need the activity to have been created, and for sendSMS resumed.
 */
package com.pelranor.zplayOff;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.unity3d.ads.UnityAds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.FacebookWrapper;
import org.cocos2dx.plugin.PluginWrapper;

import utils.Utils;

public class AppActivity extends Cocos2dxActivity{
    /**
     * True from onCreate and onResume until onStop or onDestroy, so it reflects whether the
     * activity is between start and stop.
     */
    public static boolean active = false;
    BroadcastReceiver br = null;
    static AppActivity thiz;
    String pass = "YOUR_PASS";
    /**
     * Reads the Android ID through the static Cocos2dx context, so it works only once the activity
     * exists.
     */
    static public String getDeviceUniqueID() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 colour, 16-bit depth and 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        Log.i("fplay JAVA", "on created view");
        // The plugins get the activity before the surface view, and Utils.activity is set here,
        // before onCreate's own setup continues.
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(glSurfaceView);
        FacebookWrapper.onCreate(this);
        Utils.activity = this;

        Log.i("fplay JAVA", "create view ok");
        return glSurfaceView;
    }
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(final Bundle bundle) {
        thiz = this;
        Log.i("fplay JAVA", "start actitvity ");
        active = true;
        // If super.onCreate throws UnsatisfiedLinkError, a dialog offers a retry that restarts the
        // process through restartGame. Any other Error is only logged, and setup goes on in both
        // cases.
        try {
            super.onCreate(bundle);
        } catch (UnsatisfiedLinkError ule) {
            Log.i("fplay JAVA", "error " + ule.toString());
            new AlertDialog.Builder(this).setTitle("Bộ nhớ bị đầy")
                    .setMessage("Bộ nhớ bị đầy, bạn vui lòng tắt bớt các chương trình khác.")
                    .setNeutralButton("Thử lại", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restartGame();
                        }
                    }).setIcon(R.drawable.notif).show();

        }  catch (Error e) {
            Log.i("fplay JAVA", "error" + e.toString());
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.i("fplay JAVA", "start activity ok");
        Utils.mContext = this.getApplicationContext();

        try {
            // Logs a Base64 SHA digest of each signing certificate of this package. A lookup or
            // digest failure is ignored, so nothing is logged.
            PackageInfo info = getPackageManager().getPackageInfo("com.pelranor.zplayOff", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        String keyDev = "";
        final Utils delegate = new Utils();
        if (UnityAds.isSupported()) {
            UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", delegate, false);
        }
        // Replaces the application context stored above with the activity itself, so
        // Utils.setAlarm and later Utils calls get the activity.
        Utils.mContext = this;
        Utils.setAlarm();
        // Utils.bp is created only for a non-empty key. When it is null, onActivityResult and
        // onDestroy skip billing.
        if (!keyDev.equals(""))
            Utils.bp = new BillingProcessor(this, keyDev, delegate);


    }
    /**
     * Relaunches the game by scheduling this activity 100 ms ahead and then killing the process.
     * It needs thiz, which onCreate sets.
     */
    public static void restartGame(){
        Intent mStartActivity = new Intent(thiz, AppActivity.class);
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(thiz, mPendingIntentId,    mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) thiz.getSystemService(Context.ALARM_SERVICE);
        // From KitKat, set() may delay or batch alarms, so setExact keeps the relaunch close to
        // the 100 ms mark.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mgr.setExact(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        } else {
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        }
        System.exit(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        // sendSMS depends on this reference and fails if called before the first onResume.
        myActivity = this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Billing sees every result first. super runs only when PluginWrapper does not consume the
        // result, and Facebook always sees it as well.
        if (Utils.bp != null) {
            Utils.bp.handleActivityResult(requestCode, resultCode, intent);
        }
        if (!PluginWrapper.onActivityResult(requestCode, resultCode, intent)) {
        	super.onActivityResult(requestCode, resultCode, intent);
        }
        FacebookWrapper.onAcitivityResult(requestCode, resultCode, intent);

    }
    @Override
    public void onPause(){
        super.onPause();

    }
    @Override
    public void onDestroy()
    {
        // The billing processor is released before super.onDestroy tears the activity down.
        if (Utils.bp != null)
            Utils.bp.release();
        super.onDestroy();
        active = false;


    }
    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FacebookWrapper.onSaveInstanceState(outState);
    }
    
    private static AppActivity myActivity = null;

    /**
     * Returns true only when the device reports telephony and an SMS app accepts the intent. It
     * returns false when telephony is missing or no activity can handle the intent.
     */
    public static boolean sendSMS(String phoneNumber, String message) {
        boolean supportsSms = myActivity.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TELEPHONY);
        Intent sendIntent = null;
        try {
            if (supportsSms) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // At least KitKat
                {
                    // From KitKat an SMSTO URI opens the default SMS app. Older versions use the
                    // MMS-SMS content type with an explicit address extra.
                    sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                    sendIntent.putExtra("sms_body", message);
                } else // Older versions
                {
                    sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    sendIntent.putExtra("address", phoneNumber);
                    sendIntent.putExtra("sms_body", message);
                }
                myActivity.startActivity(sendIntent);
                return true;
            }
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return false;
    }
    public static void vibrate(int milliseconds) {
        // The duration is in milliseconds, for example 200 gives a 0.2 s buzz.
        Vibrator vib = (Vibrator)AppActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
    public static native void nativeUpdateFBStatus(boolean login);
}
