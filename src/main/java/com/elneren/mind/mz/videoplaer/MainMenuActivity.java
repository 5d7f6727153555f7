/*
 * Home screen with three entries: all videos, folders and rate. On API 23 and later, the two video
 * entries open their screens only when external-storage write permission is already granted.
 * Otherwise the tap just asks for it, and the user must tap again after granting, because the
 * result handler opens nothing. The rate entry opens the store app for this package, falling back
 * to a web page in the browser. The ad strip is shown only with a network, and ad lifecycle calls
 * follow the activity's.
 */
package com.elneren.mind.mz.videoplaer;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainMenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Store web page opened when no app can handle the market URI.
     */
    public static String rateAppLink = "https://play.google.com/store/apps/details?id=com.example.videoplayer";

    /**
     * Request code that ties onRequestPermissionsResult to requestNecessaryPermissions.
     */
    private static final int REQUEST_CODE_STORAGE_PERMS = 303;

    private RelativeLayout ADD;
    private StartAppAd startAppAd = new StartAppAd(this);

    RelativeLayout nav_wstatus, nav_all_videos, nav_folders, nav_rate_us;

    /**
     * Shared static value; MainFolderFilesActivity sets it to 1 when it builds its list.
     */
    public static int FILETYPEPOSITION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(MainMenuActivity.this, getString(R.string.accountID), getString(R.string.appID));
        setContentView(R.layout.activity_mainmenu);

        ADD = (RelativeLayout) findViewById(R.id.ADD);

        if (isOnline()) {
            ADD.setVisibility(View.VISIBLE);
        } else {
            ADD.setVisibility(View.GONE);
        }
        nav_all_videos = (RelativeLayout) findViewById(R.id.nav_all_videos);
        nav_folders = (RelativeLayout) findViewById(R.id.nav_folders);
        nav_rate_us = (RelativeLayout) findViewById(R.id.nav_rate_us);

        nav_rate_us.setOnClickListener(this);
        nav_all_videos.setOnClickListener(this);
        nav_folders.setOnClickListener(this);
        if (nav_wstatus != null) {
            nav_wstatus.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.nav_all_videos:
                // Below API 23, permissions are granted at install time, so the screen opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasPermissions()) {
                        requestNecessaryPermissions();
                    } else {
                        Intent intent = new Intent(MainMenuActivity.this, MainAllVideosFilesActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MainMenuActivity.this, MainAllVideosFilesActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.nav_folders:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasPermissions()) {
                        requestNecessaryPermissions();
                    } else {
                        Intent intent = new Intent(MainMenuActivity.this, MainFoldersActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MainMenuActivity.this, MainFoldersActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.nav_rate_us:
                // Store deep link built from the running package name rather than from
                // rateAppLink.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the history stack, and NEW_DOCUMENT
                // together with MULTIPLE_TASK opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateAppLink)));
                }
                break;
        }
    }

    // check permission
    private boolean hasPermissions() {
        // Returns false at the first permission that is not granted; with one entry this is a
        // single check.
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String perm : perms) {
            int res = checkCallingOrSelfPermission(perm);
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // request necessary permission
    @TargetApi(Build.VERSION_CODES.M)
    private void requestNecessaryPermissions() {

        String[] permissions = new String[1];
        permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // Repeats the caller's API check, since requestPermissions exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, REQUEST_CODE_STORAGE_PERMS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts as true, so results for another request code, or an empty result array from a
        // cancelled prompt, count as granted.
        boolean granted = true;

        if (requestCode == REQUEST_CODE_STORAGE_PERMS) {
            for (int grantResult : grantResults) {
                granted = granted && grantResult == PackageManager.PERMISSION_GRANTED;
            }
        }
        // The toast appears only when the permission was denied and the rationale can still be
        // shown, so a denial with "don't ask again" stays silent.
        if (!granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Treats an active network that is connected or connecting as online; no active network means
     * offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startAppAd.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
