/*
 * Starts the main menu from the launcher intent and checks the ad container, the permission gate
 * on the two video rows, the rate-us link and the permission-denied toast. Each test builds a new
 * menu activity, then drives the app's shadowed connectivity, permission, package-manager and
 * toast state and reads back what was started or shown.
 */
package com.elneren.mind.mz.videoplaer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainMenuActivity startFromLauncher() {
        // Also proves the manifest names MainMenuActivity as the launcher screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
    }

    @Test
    public void startShowsAdContainerOnlineAndHidesItOffline() {
        assertTrue(app instanceof MultiDexClass);
        // The test environment reports an active network by default, so the ad container is
        // visible.
        assertEquals(View.VISIBLE, startFromLauncher().findViewById(R.id.ADD).getVisibility());

        // With no active network, a newly started menu hides the ad container.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, startFromLauncher().findViewById(R.id.ADD).getVisibility());
    }

    @Test
    public void videoRowsAskForPermissionThenOpenTheirScreens() {
        int[] rows = {R.id.nav_folders, R.id.nav_all_videos};
        // Each pass uses a new activity, because without the storage permission a tap must only
        // request it and open nothing else.
        for (int row : rows) {
            MainMenuActivity activity = startFromLauncher();
            activity.findViewById(row).performClick();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            // The permission request shows up as a started activity with the platform's
            // request-permissions action.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        }
        // Once the permission is granted, the same rows open the folder list and the all-videos
        // list, in that order.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainMenuActivity activity = startFromLauncher();
        Class<?>[] screens = {MainFoldersActivity.class, MainAllVideosFilesActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rateUsOpensStoreElseWebPage() {
        MainMenuActivity activity = startFromLauncher();
        // From here on, an intent that nothing resolves can't be started, so the app's fallback
        // choice is what gets tested.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse(MainMenuActivity.rateAppLink);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());

        activity.findViewById(R.id.nav_rate_us).performClick();
        // Only the web link resolves, so it is the one opened.
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());

        Uri market = Uri.parse("market://details?id=com.elneren.mind.mz.videoplaer");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), new ResolveInfo());
        activity.findViewById(R.id.nav_rate_us).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(market, store.getData());
        // Once the market URI also resolves, it is preferred and opened with exactly these three
        // flags.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT, store.getFlags());
    }

    @Test
    public void deniedPermissionShowsToastOnlyWhileRationaleWouldShow() {
        MainMenuActivity activity = startFromLauncher();
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Denied while the platform wouldn't show a rationale, so no toast appears.
        activity.onRequestPermissionsResult(303, perms, denied);
        // An empty result array, as after a cancelled request, also gives no toast.
        activity.onRequestPermissionsResult(303, perms, new int[0]);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        // A grant gives no toast even while a rationale would show.
        activity.onRequestPermissionsResult(303, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());

        activity.onRequestPermissionsResult(303, perms, denied);
        // Only a denial while a rationale would show gives the toast.
        assertEquals("Storage Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
