// Stand-in for the Cocos2d-x Facebook sign-in plug-in: no sign-in service is reached here.
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FacebookWrapper {
    public static void onCreate(Activity activity) {
        Log.i("FacebookWrapper", "onCreate " + activity);
    }

    public static void onAcitivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("FacebookWrapper", "onAcitivityResult " + requestCode + " " + resultCode);
    }

    public static void onSaveInstanceState(Bundle outState) {
        Log.i("FacebookWrapper", "onSaveInstanceState");
    }
}
