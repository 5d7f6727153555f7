/*
 * Opens the folder-files screen on every video in the media store, newest first, whatever folder
 * each one is in. onCreate queries all columns, sorted by DATE_TAKEN descending, and turns the
 * rows into MediaObjects with Utils.extractMediaList. The result goes into Util.generalData before
 * the parent screen's setup runs.
 */
package com.elneren.mind.mz.videoplaer;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.elneren.mind.mz.videoplaer.ConstantsFiles.MediaType;
import com.elneren.mind.mz.videoplaer.Utility.Util;
import com.elneren.mind.mz.videoplaer.Utility.Utils;

/**
 * Every video on the device, newest first, in the folder-files screen.
 */
public class MainAllVideosFilesActivity extends MainFolderFilesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null projection returns every column, which covers the _id, _data, _display_name and
        // _size that extractMediaList reads.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        Util.generalData = Utils.extractMediaList(cursor, MediaType.VIDEO);
        // The list is fully built, so the cursor can close before the screen is set up.
        cursor.close();
        // Comes last because Util.generalData must already hold this list when
        // MainFolderFilesActivity starts.
        super.onCreate(savedInstanceState);
    }
}
