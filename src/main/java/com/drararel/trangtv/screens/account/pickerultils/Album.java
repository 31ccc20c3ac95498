/*
 * Holds one media-store bucket as an album: its id, display name, the number of images counted for
 * it and the id of one image in it. PickImageActivity fills these fields while grouping image
 * rows.
 */
package com.drararel.trangtv.screens.account.pickerultils;

public class Album {
    private String bucketName;
    private String bucketId;
    private int imageCount;
    private long coverId;

    /**
     * The count starts at 1 because loadAlbums creates an album when it reads the first image row
     * of a bucket. Each later row of the same bucket adds one.
     */
    public Album() {
        imageCount = 1;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCoverId(long coverId) {
        this.coverId = coverId;
    }

    @Override
    public String toString() {
        return this.bucketId + " " + this.bucketName + " " + this.imageCount + " " + this.coverId;
    }
}
