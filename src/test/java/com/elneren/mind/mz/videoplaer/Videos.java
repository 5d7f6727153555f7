/*
 * Builds test media: each add writes a real file and inserts a matching row into the provider that
 * registerMediaStore installs. Both must run in the same test, and registerMediaStore first,
 * because each registration starts from an empty in-memory table.
 */
package com.elneren.mind.mz.videoplaer;

import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mediastore.MediaStoreProvider;

/** The media-store stand-in, filled with real video files. */
class Videos {

    static void registerMediaStore() {
        // "media" is the authority of MediaStore.Video.Media.EXTERNAL_CONTENT_URI, so the app's
        // queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Writes a file of size bytes in folder and adds it to the media store; returns its id. */
    static long add(String folder, String name, int size, long dateTaken) throws IOException {
        // String.valueOf turns a null folder into a directory named "null", so a video with no
        // folder still gets a file on disk.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), String.valueOf(folder));
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds size zero bytes, so its length matches the _size column.
            out.write(new byte[size]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.SIZE, size);
        // Derived from the same string as the directory, so videos added with one folder name
        // share a bucket id.
        values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(folder).hashCode());
        // A null folder is stored as a null bucket name, which the folder list leaves out.
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        // The provider appends the new row id to the URI, so parseId returns the _id that play
        // URIs use.
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values));
    }
}
