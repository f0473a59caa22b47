/*
 * Base class for the app tests. Before each test it registers a media content provider, makes
 * AsyncTask work run inline, and stores three real video files, with matching rows, in a fresh
 * temporary folder. Subclasses then launch MainActivity and tap through the screens. They use the
 * helpers to idle the main looper, reach the list's action mode and the latest dialog, and read
 * text, highlights and row counts. Every helper that clicks idles afterwards, so assertions see
 * posted results.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.Others.MediaStoreProvider;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Starts the app in Robolectric as a user does, over the media-store stand-in. The store holds
 * a.mp4 (1500 bytes) and b.mp4 (2048 bytes) in Movies, and c.mp4 (3000 bytes) in Camera, each a
 * real file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A fresh folder for each test that JUnit deletes afterwards, so files one test deletes are
     * back for the next test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    protected File movies;
    protected File camera;
    protected MainActivity activity;

    @Before
    public void setUpStore() throws IOException {
        // Registers MediaStoreProvider under the "media" authority, which the MediaStore URIs use,
        // so the app's content-resolver calls reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Background work runs at once, and its result reaches the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        movies = storage.newFolder("Movies");
        camera = storage.newFolder("Camera");
        // The sizes and durations are chosen for the texts the tests check: 61000 ms shows as
        // 1:01, 2048 bytes as 2.0 KiB, and the three sizes sum to 6548 bytes.
        addVideo(movies, "a.mp4", 1500, 61000);
        addVideo(movies, "b.mp4", 2048, 5000);
        addVideo(camera, "c.mp4", 3000, 600000);
    }

    protected static void addVideo(File folder, String name, long size, long duration) throws IOException {
        File file = new File(folder, name);
        // setLength makes a real file of exactly size bytes, so a test can check deletion with
        // exists().
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            data.setLength(size);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        // The title is the name without .mp4, so b.mp4 gets the title b.
        values.put(MediaStore.Video.Media.TITLE, name.replace(".mp4", ""));
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        // Every video gets the same seconds value, so the date checks do not depend on which row
        // is used.
        values.put(MediaStore.Video.Media.DATE_ADDED, 1700000000L);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RESOLUTION, "1280x720");
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.SIZE, size);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    protected static void setCanWriteSettings(boolean allowed) {
        Context context = RuntimeEnvironment.getApplication();
        // MODE_ERRORED means denied; the mode is set for this process's uid and the app's package.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    protected static void idle() {
        // Runs everything queued on the main looper, such as posted background results and
        // committed fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the Start fragment's commit run before the tests look for its views.
        idle();
        return activity;
    }

    /**
     * Launches the app and taps the Start screen's button with the given id.
     */
    protected ListView open(int button) {
        launch();
        activity.findViewById(button).performClick();
        idle();
        // The screen that the button opens provides the view with id listview.
        return (ListView) activity.findViewById(R.id.listview);
    }

    protected Fragment shown() {
        // The fragment that is now in flContent, the container that MainActivity fills.
        return activity.getFragmentManager().findFragmentById(R.id.flContent);
    }

    protected void pressUp() {
        MenuItem up = new RoboMenuItem(android.R.id.home);
        // Sends android.R.id.home through the options-panel path, the same path a tap on Up in the
        // action bar takes.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, up);
        idle();
    }

    /**
     * The action mode that checking rows started, as the list's listener receives it.
     */
    protected static ActionMode actionMode(ListView list) {
        // Reads a private ListView field by its framework name, so this helper depends on that
        // internal name.
        return ReflectionHelpers.getField(list, "mChoiceActionMode");
    }

    protected static void clickAction(ListView list, int item) {
        actionMode(list).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    protected static View dialog() {
        // The decor view holds the dialog's whole content, so findViewById can reach any of its
        // views.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static void clickDialog(int button) {
        dialog().findViewById(button).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static boolean highlighted(ListView list, int position) {
        // A new row is built with no recycled view, so the result comes from the adapter's data;
        // it is true only for a ColorDrawable of #EEEEEE.
        Drawable background = list.getAdapter().getView(position, null, list).findViewById(R.id.background).getBackground();
        return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.parseColor("#EEEEEE");
    }

    protected static int storedVideos() {
        // Counts every video row; try-with-resources closes the cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
