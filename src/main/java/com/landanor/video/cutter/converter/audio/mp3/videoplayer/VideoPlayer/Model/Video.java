/*
 * Carries one media-store row as the query read it: ids and sizes as numbers, the date and
 * duration already formatted as text, and a selection flag that the list screens set. Every field
 * is a String, long or boolean, so default serialization covers all of them.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Utils.TheUtility;

import java.io.Serializable;

/**
 * One video of the media store. Serializable, because AllVideos hands the list to
 * VideoPlayerActivity in a Bundle. The text members are what the rows and dialogs show.
 */
public class Video implements Serializable {
    /**
     * The media-store row id; deleting a video removes the row that matches this value.
     */
    private long _ID;
    private String name;
    private String title;
    private String data;
    /**
     * Already formatted as yyyy-MM-dd HH:mm when the query builds the object.
     */
    private String dateAdded;
    private String mime;
    private String resolution;
    private String duration;
    /**
     * In bytes; getSizeReadable turns 2048 into "2.0 KiB".
     */
    private long size;
    /**
     * The constructor does not set this, so every video starts unselected.
     */
    private boolean selected;

    public Video(long _ID, String name, String title, String data, String dateAdded, String mime,
                 String resolution, String duration, long size) {
        this._ID = _ID;
        this.name = name;
        this.title = title;
        this.data = data;
        this.dateAdded = dateAdded;
        this.mime = mime;
        this.resolution = resolution;
        this.duration = duration;
        this.size = size;
    }

    public long get_ID() {
        return _ID;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The file path.
     */
    public String getData() {
        return data;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getMime() {
        return mime;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * minutes:seconds
     */
    public String getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getSizeReadable() {
        return TheUtility.humanReadableByteCount(size, false);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
