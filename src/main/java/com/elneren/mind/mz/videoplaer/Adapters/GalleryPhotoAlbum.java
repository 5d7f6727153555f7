/*
 * Holds one video folder for the folder list: its bucket id and name, a date and data string, and
 * its video count. Only the name and the count have getters, and those are the two values
 * GalleryAlbumAdapter shows.
 */
package com.elneren.mind.mz.videoplaer.Adapters;

/**
 * One video folder (media-store bucket) of the folder list.
 */
public class GalleryPhotoAlbum {

    private long bucketId;
    private String bucketName;
    private String dateTaken;
    private String data;
    /**
     * Shown as-is by GalleryAlbumAdapter, so a folder with one video reads "1 videos".
     */
    private int totalCount;

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
