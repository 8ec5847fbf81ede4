// Stand-in for the Cocos2d-x engine's activity: no engine runs here. It loads the game's native
// library when the manifest names one and shows the view that onCreateView() makes.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    public static Context getContext() {
        Log.i("Cocos2dxActivity", "getContext");
        return sContext;
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Bundle metaData = getApplicationInfo().metaData;
        String libName = metaData == null ? null : metaData.getString("android.app.lib_name");
        Log.i("Cocos2dxActivity", "onCreate, native library: " + libName);
        if (libName != null) {
            System.loadLibrary(libName);
        }
        setContentView(onCreateView());
    }
}
