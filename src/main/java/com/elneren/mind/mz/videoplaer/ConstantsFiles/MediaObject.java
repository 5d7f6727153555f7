package com.elneren.mind.mz.videoplaer.ConstantsFiles;

/**
 * One video as the lists show it: its media-store id, file path, display name and size in bytes.
 */
public class MediaObject {

    private long id;
    private String path;
    private String name;
    private long size;

    public MediaObject(long id, String path, String name, long size) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
