// Stand-in for the Cocos2d-x engine's GL view: it has no renderer, the engine draws nothing here.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(final Context context) {
        super(context);
        Log.i("Cocos2dxGLSurfaceView", "created");
    }
}
