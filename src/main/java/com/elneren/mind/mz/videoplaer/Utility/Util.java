package com.elneren.mind.mz.videoplaer.Utility;

import com.elneren.mind.mz.videoplaer.ConstantsFiles.MediaObject;

import java.util.ArrayList;

public class Util {

    /**
     * The videos handed to MainFolderFilesActivity; set before it starts.
     */
    public static ArrayList<MediaObject> generalData = new ArrayList<>();
}
