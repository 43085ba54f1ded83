/*
 * Checks that the package's launcher intent names SplashActivity. It also checks that the splash
 * screen, built from that intent, shows its bezierView once setup has run.
 */
package com.belnorex.diantaojisu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belnorex.diantaojisu.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherStartsSplashWithTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // Fails if the running Application is not the app's own MyApplication subclass.
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the visibility check sees the screen as
        // a user would.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bezierView).getVisibility());
    }
}
