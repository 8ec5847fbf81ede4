// Stand-in for the Cocos2d-x plug-in layer: no plug-in is loaded here, so it handles no result.
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class PluginWrapper {
    public static void init(Context context) {
        Log.i("PluginWrapper", "init " + context);
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        Log.i("PluginWrapper", "setGLSurfaceView " + view);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("PluginWrapper", "onActivityResult " + requestCode + " " + resultCode);
        return false;
    }
}
