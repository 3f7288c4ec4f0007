/*
 * Checks the start path. TestApp.prepare sets up the server and permissions, and TestApp.launch
 * runs the splash screen into MainActivity. Each test then inspects that activity.
 */
package com.calvonex.point;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.calvonex.point.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchReachesMainActivityOnHomeTab() {
        TestApp.prepare();
        MainActivity main = TestApp.launch();
        assertTrue(!main.isFinishing());
        // A fragment under this tag proves the home tab was added on launch.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("mallfragment"));
    }

    @Test
    public void firstLaunchAsksForLocationAndClosesOnlyWhenItIsDeniedForGood() {
        TestApp.prepare();
        // Runs after prepare, which granted location, so the main screen is built without the
        // permission and has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = TestApp.launch();
        TestApp.assertAsksThenClosesOnlyWhenDeniedForGood(main, Manifest.permission.ACCESS_FINE_LOCATION, 102);
    }
}
