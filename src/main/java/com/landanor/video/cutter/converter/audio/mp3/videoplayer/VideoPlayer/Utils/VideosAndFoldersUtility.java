/*
 * Reads the media store's video rows into Video objects through one private query and builds the
 * rest on that list. fetchAllVideos caches the list, fetchAllFolders groups the cached list by
 * parent directory, and fetchVideosByFolder runs a narrowed query and then filters by exact
 * parent. The delete methods remove each file and its row, and deleteFolders reuses the folder
 * filter, so only videos that lie directly in a folder are deleted. Every query sorts by display
 * name, so every list and folder order follows the names.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model.Folder;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model.Video;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads and deletes the device's videos through MediaStore.
 */
public class VideosAndFoldersUtility {
    /**
     * query reads the cursor by positions 0 to 8, so the order of this array must match those
     * indexes.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
    };

    private Context context;
    /**
     * Starts empty, so calling fetchAllFolders before any fetchAllVideos returns an empty list.
     */
    private ArrayList<Video> videos = new ArrayList<>();

    public VideosAndFoldersUtility(Context context) {
        this.context = context;
    }

    /**
     * Reads every video and keeps the list, which fetchAllFolders groups.
     */
    public ArrayList<Video> fetchAllVideos() {
        videos = query(null, null);
        return videos;
    }

    /**
     * Groups the videos of the last fetchAllVideos call by the folder that holds their file.
     */
    public ArrayList<Folder> fetchAllFolders() {
        // Keeps folders in the order first seen; with the name sort, a.mp4 puts Movies first and
        // c.mp4 puts Camera second. Keys are exact path strings, so Movies and movies stay
        // separate folders.
        Map<String, Folder> folders = new LinkedHashMap<>();
        for (Video video : videos) {
            File parent = new File(video.getData()).getParentFile();
            Folder folder = folders.get(parent.getPath());
            if (folder == null) {
                folder = new Folder(parent.getName(), parent.getPath());
                folders.put(parent.getPath(), folder);
            }
            folder.addVideo(video.getSize());
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * The videos whose file lies directly in the folder at path, not in a folder below it.
     */
    public ArrayList<Video> fetchVideosByFolder(String path) {
        ArrayList<Video> inFolder = new ArrayList<>();
        // The LIKE pattern narrows the store query but also matches files in folders below path,
        // and SQLite's LIKE ignores ASCII case, so Movies/% also returns Movies/Old/d.mp4 and
        // movies/e.mp4; the exact parent check below drops both.
        for (Video video : query(MediaStore.Video.Media.DATA + " LIKE ?", new String[]{path + "/%"})) {
            if (path.equals(new File(video.getData()).getParent())) {
                inFolder.add(video);
            }
        }
        return inFolder;
    }

    /**
     * Deletes each video's file and its MediaStore row.
     */
    public void deleteVideos(List<Video> videos) {
        for (Video video : videos) {
            // File.delete returns false instead of throwing, so the row delete and the loop go on
            // whether or not the file was removed.
            new File(video.getData()).delete();
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media._ID + " = ?", new String[]{String.valueOf(video.get_ID())});
        }
    }

    /**
     * Deletes the videos that lie directly in each of the folders at paths.
     */
    public void deleteFolders(List<String> paths) {
        for (String path : paths) {
            // Videos in folders below path stay, and the directories themselves are not removed.
            deleteVideos(fetchVideosByFolder(path));
        }
    }

    private ArrayList<Video> query(String selection, String[] selectionArgs) {
        ArrayList<Video> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, selectionArgs, MediaStore.Video.Media.DISPLAY_NAME);
        // A null cursor gives an empty list rather than an exception.
        if (cursor == null) {
            return list;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            while (cursor.moveToNext()) {
                // DURATION is in milliseconds: 61000 gives 61 s, which is formatted below as
                // "1:01"; minutes are not capped at an hour, so 600000 gives "10:00".
                long seconds = cursor.getLong(7) / 1000;
                // DATE_ADDED is in seconds, which is why it is multiplied by 1000 for Date, and
                // the formatter uses the device's default time zone.
                list.add(new Video(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), dateFormat.format(new Date(cursor.getLong(4) * 1000)),
                        cursor.getString(5), cursor.getString(6),
                        String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60), cursor.getLong(8)));
            }
        } finally {
            // The finally block closes the cursor even when a read throws.
            cursor.close();
        }
        return list;
    }
}
