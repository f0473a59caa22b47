/*
 * Holds a folder's name and path and a running total that starts at 0 videos and 0 bytes and grows
 * only through addVideo, plus a selection flag for the list row.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model;

/**
 * A folder that holds videos, with the count and summed byte size of those videos.
 */
public class Folder {
    private String name;
    private String path;
    private int totalVideos;
    private long totalSize;
    private boolean selected;

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Counts one more video of the given byte size in this folder.
     */
    public void addVideo(long size) {
        // For example, Movies gets addVideo(1500) and then addVideo(2048), which gives 2 videos
        // and 3548 bytes.
        totalVideos++;
        totalSize += size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
