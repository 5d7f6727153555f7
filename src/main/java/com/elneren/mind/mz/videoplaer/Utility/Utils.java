package com.elneren.mind.mz.videoplaer.Utility;

import android.database.Cursor;
import android.provider.MediaStore;

import com.elneren.mind.mz.videoplaer.ConstantsFiles.MediaObject;
import com.elneren.mind.mz.videoplaer.ConstantsFiles.MediaType;

import java.util.ArrayList;

public class Utils {

    /**
     * One MediaObject of the given type per row of the cursor, in the cursor's order. The cursor
     * must be before its first row and must hold the _id, _data, _display_name and _size columns.
     */
    public static ArrayList<MediaObject> extractMediaList(Cursor cursor, MediaType mediaType) {
        ArrayList<MediaObject> mediaObjects = new ArrayList<>();
        while (cursor.moveToNext()) {
            mediaObjects.add(new MediaObject(
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))));
        }
        return mediaObjects;
    }
}
