/*
 * Checks the update prompt MainActivity shows by comparing the server's version record with the
 * installed versionCode 1. An equal version shows nothing and a newer one shows an optional
 * dialog. A minimum above 1 shows a forced dialog whose button opens the apk URL. Each case builds
 * a fresh MainActivity after changing the record.
 */
package com.calvonex.point.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.common.view.widget.HDWindow;
import com.calvonex.point.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    /**
     * The records set in these tests carry no URL, so this address comes from elsewhere in the
     * server's data.
     */
    private static final String APP_URL = "http://127.0.0.1:18090/app/point.apk";

    /** The version record of the seed: the installed version (versionCode 1). */
    private static final String INSTALLED =
            "{\"latestVersionName\":\"1.0\",\"latestVersionCode\":1,\"minSupportedVersionCode\":1}";

    private StandInServer server;

    @After
    public void restoreVersion() {
        if (server != null) {
            // Put back after each test so later tests again see the installed version as the
            // latest.
            server.updateVersion(INSTALLED);
        }
    }

    /** Starts the main screen and waits for the server's version answer. */
    private static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("no version answer",
                TestApp.waitUntil(() -> ReflectionHelpers.getField(main, "versionModel") != null, 10000));
        return main;
    }

    /** The update dialog on show, or null. */
    private static HDWindow updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing HDWindow counts, since the latest dialog may be of another kind or
        // already dismissed.
        return dialog instanceof HDWindow && dialog.isShowing() ? (HDWindow) dialog : null;
    }

    @Test
    public void newerVersionShowsUpdateDialogEqualShowsNothing() {
        server = TestApp.prepare();
        server.updateVersion(INSTALLED);
        mainScreen();
        assertNull(updateDialog());

        // Code 2 is above the installed 1 while the minimum is 1, so an update exists but is not
        // required and the skip button shows.
        server.updateVersion("{\"latestVersionName\":\"1.1\",\"latestVersionCode\":2,\"minSupportedVersionCode\":1}");
        mainScreen();
        HDWindow dialog = updateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.version_info)).getText().toString().contains("1.1"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_not_update).getVisibility());
        dialog.findViewById(R.id.btn_not_update).performClick();
        assertFalse(dialog.isShowing());

        // Minimum 2 is above the installed 1, so the update is forced. The record has no name, and
        // the dialog still has to appear.
        server.updateVersion("{\"latestVersionCode\":3,\"minSupportedVersionCode\":2}");
        MainActivity main = mainScreen();
        dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_not_update).getVisibility());
        dialog.findViewById(R.id.btn_update).performClick();
        assertFalse(dialog.isShowing());
        // The update button starts a VIEW intent on the apk URL, leaving the download to whatever
        // app handles it.
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(APP_URL, update.getDataString());
    }
}
