/*
 * Stand-in for the device's media store, which the host (Robolectric) does not have: a
 * ContentProvider over an in-memory SQLite table with the MediaStore.Video columns that
 * VideosAndFoldersUtility reads. The start and the tests register it for the authority "media".
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.Others;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "video";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Media.DISPLAY_NAME + " TEXT, " + Media.TITLE + " TEXT, " + Media.DATA + " TEXT, "
                + Media.DATE_ADDED + " INTEGER, " + Media.MIME_TYPE + " TEXT, " + Media.RESOLUTION + " TEXT, "
                + Media.DURATION + " INTEGER, " + Media.SIZE + " INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Unlike MediaStore, which filters by the uri, this stub ignores it, so any URI, even a
        // single-item one, queries the whole table.
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(TABLE, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // MediaStore accepts updates, but this stub always throws.
        throw new UnsupportedOperationException("The app does not update the media store");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
