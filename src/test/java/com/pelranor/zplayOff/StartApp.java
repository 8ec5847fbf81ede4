package com.pelranor.zplayOff;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, with Robolectric as the host: mvn -B test -Dtest=StartApp. It does the host's part and
 * takes AppActivity through create, start and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Launches AppActivity as the host does. A device always signs the package; Robolectric's has no
     * certificate for onCreate's key hash, so it gets one first.
     */
    public static ActivityController<AppActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("3082")};
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        launch();
    }
}
