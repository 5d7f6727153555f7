/*
 * Lists the device's video folders from MediaStore in a ListView, one row per bucket with a path,
 * a date and a video count, and opens a folder's videos on tap. getVideoList fills
 * arrayListAlbums, and setData binds that list to galleryAlbumAdapter. Swipe-to-refresh empties
 * the list and reloads it after one second. A tap queries the folder's videos, converts them to
 * MediaObjects, stores them in the static Util.generalData and starts MainFolderFilesActivity,
 * which reads that list; a StartApp interstitial is requested at the same time.
 */
package com.elneren.mind.mz.videoplaer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elneren.mind.mz.videoplaer.Adapters.GalleryAlbumAdapter;
import com.elneren.mind.mz.videoplaer.Adapters.GalleryPhotoAlbum;
import com.elneren.mind.mz.videoplaer.Adapters.ImageAdapter;
import com.elneren.mind.mz.videoplaer.ConstantsFiles.MediaObject;
import com.elneren.mind.mz.videoplaer.ConstantsFiles.MediaType;
import com.elneren.mind.mz.videoplaer.Utility.Util;
import com.elneren.mind.mz.videoplaer.Utility.Utils;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;

public class MainFoldersActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Interstitial that receives this activity's pause, resume and back callbacks and is shown on
     * each folder tap.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private RelativeLayout ADD;
    // track type(video/image)
    private boolean isImage = true;
    private View adContainer;

    /**
     * Videos of the last tapped folder; the same list is published through Util.generalData.
     */
    private ArrayList<MediaObject> cursorData;
    private Cursor mVideoCursor = null;
    int x = 0;
    private ImageAdapter mAdapter;
    private ListView lvPhotoAlbum;
    SwipeRefreshLayout refreshLayout;
    /**
     * Backing list for the ListView. getVideoList only appends to it, so it has to be cleared
     * before a reload to avoid duplicate rows.
     */
    private ArrayList<GalleryPhotoAlbum> arrayListAlbums;
    private GalleryAlbumAdapter galleryAlbumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.accountID), getString(R.string.appID));
        setContentView(R.layout.activity_folders);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarFolder);
        toolbar.setTitle(getString(R.string.folders));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back__24dp);
        setSupportActionBar(toolbar);

        ADD = (RelativeLayout) findViewById(R.id.ADD);

        if (isOnline()) {
            ADD.setVisibility(View.VISIBLE);
        } else {
            ADD.setVisibility(View.GONE);
        }
        lvPhotoAlbum = (ListView) findViewById(R.id.listview_folders);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        arrayListAlbums = new ArrayList<>();
        // The first load runs on the main thread during onCreate.
        getVideoList();
        isImage = false;

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull calls hideRefreshProgressBar, which also performs the reload.
                hideRefreshProgressBar();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties the list and shows the empty list at once. If the spinner is running, it then
     * reloads after 1000 ms on the UI thread and stops the spinner. If refreshLayout is not
     * refreshing, the list stays empty until the next reload.
     */
    public void hideRefreshProgressBar() {
        arrayListAlbums.clear();
        if (galleryAlbumAdapter != null) {
            galleryAlbumAdapter.setData(arrayListAlbums);
            lvPhotoAlbum.setAdapter(galleryAlbumAdapter);
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getVideoList();

                        isImage = false;

                        refreshLayout.setRefreshing(false);

                        refreshLayout.setEnabled(true);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Counts the videos whose bucket display name equals albumName. Matching is by name rather
     * than by bucket id, so folders that share a name share a count. Any exception, such as one
     * from a null cursor, is logged and yields 0.
     */
    private int videoCountByAlbum(String albumName) {

        try {
            final String orderBy = MediaStore.Video.Media.DATE_TAKEN;

            Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{albumName}, orderBy
                            + " DESC");

            if (cursor.getCount() > 0) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void getVideoList() {
        // closes the implicit WHERE and groups the rows by bucket
        String selection = "1) GROUP BY 1,(2";
        // GROUP BY 1,(2) refers to projection positions, so rows group on BUCKET_ID and
        // BUCKET_DISPLAY_NAME. The parentheses the provider puts around the selection turn the
        // string into WHERE (1) GROUP BY 1,(2).
        String[] projection = new String[]{MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATA};

        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // The sort order MAX(datetaken) DESC puts the bucket with the most recent video first.
        Cursor cur = getApplicationContext().getContentResolver().query(videos,
                projection, // Which columns to return
                selection, // One row per bucket
                null, // Selection arguments (none)
                "MAX(datetaken) DESC");
        Log.v("ListingImages", " query count=" + cur.getCount());

        if (cur.moveToFirst()) {
            String bucket;
            String date;
            String _data;
            long bucket_id;
            int bucketColumn = cur.getColumnIndex(
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int date_taken = cur.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            int data = cur.getColumnIndex(MediaStore.Video.Media.DATA);
            int bucketid = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);

            do {
                // Get the field values
                bucket = cur.getString(bucketColumn);
                date = cur.getString(date_taken);
                _data = cur.getString(data);
                // The bucket id is read as an int and widened to long.
                bucket_id = cur.getInt(bucketid);

                // Buckets with a null or empty name get no row.
                if (bucket != null && bucket.length() > 0) {
                    GalleryPhotoAlbum galleryPhotoAlbum = new GalleryPhotoAlbum();
                    galleryPhotoAlbum.setBucketId(bucket_id);
                    galleryPhotoAlbum.setBucketName(bucket);
                    galleryPhotoAlbum.setDateTaken(date);
                    galleryPhotoAlbum.setData(_data);
                    // Runs one extra count query per bucket inside the cursor loop.
                    galleryPhotoAlbum.setTotalCount(videoCountByAlbum(bucket));
                    arrayListAlbums.add(galleryPhotoAlbum);
                    Log.v("ListingImages", " bucket=" + bucket
                            + "  date_taken=" + date + "  _data=" + _data + " bucket_id=" + bucket_id);
                }

            } while (cur.moveToNext());
        }
        cur.close();
        // Binds whatever was appended; an empty result is handled in setData.
        setData();
    }

    /**
     * Does nothing for an empty list, so a reload that finds no buckets leaves the empty list
     * pushed by hideRefreshProgressBar on screen. The adapter is created once with the application
     * context; later calls reuse it, give it the list and attach it again.
     */
    private void setData() {
        if (arrayListAlbums.size() > 0) {
            if (galleryAlbumAdapter == null) {
                galleryAlbumAdapter = new GalleryAlbumAdapter(getApplicationContext());
            } else {
                galleryAlbumAdapter.notifyDataSetChanged();
            }

            galleryAlbumAdapter.setData(arrayListAlbums);
            lvPhotoAlbum.setAdapter(galleryAlbumAdapter);
            lvPhotoAlbum.setOnItemClickListener(this);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes arrayListAlbums directly; this matches the rows because setData
        // gave the adapter that same list.
        initVideoImages(arrayListAlbums.get(position).getBucketName());
        // The ad is requested right after the next activity is started; every listener callback is
        // empty.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });
    }


    /**
     * Loads the folder's videos, newest DATE_TAKEN first, and opens the file screen only when at
     * least one exists. Utils.extractMediaList reads the cursor before it is closed.
     * Util.generalData is set before startActivity so that the new screen finds the list in its
     * onCreate.
     */
    private void initVideoImages(String bucketName) {
        try {
            final String orderBy = MediaStore.Video.Media.DATE_TAKEN;

            mVideoCursor = getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName}, orderBy
                            + " DESC");

            if (mVideoCursor.getCount() > 0) {
                cursorData = new ArrayList<>();
                cursorData.addAll(Utils.extractMediaList(mVideoCursor, MediaType.VIDEO));
                Intent intent = new Intent(MainFoldersActivity.this, MainFolderFilesActivity.class);
                Util.generalData = cursorData;
                startActivity(intent);
            }
            mVideoCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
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
