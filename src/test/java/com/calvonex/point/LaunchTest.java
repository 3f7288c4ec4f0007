package com.calvonex.point;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calvonex.point.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchReachesMainActivityOnHomeTab() {
        TestApp.prepare();
        MainActivity main = TestApp.launch();
        assertTrue(!main.isFinishing());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("mallfragment"));
    }
}
