/*
 * Drives the All Videos screen, opened from the Start button, over the three stored videos: the
 * listing, tapping to play, the write-settings check, the checked-row action mode, delete and
 * info. Each test opens the screen afresh through AppTest.open.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

public class AllVideosTest extends AppTest {

    @Test
    public void listsEveryVideo() {
        // All three videos appear, not just one folder's, and row 0 is a.mp4 because the query
        // sorts by name.
        ListView list = open(R.id.allVideos);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("a.mp4", text(row, R.id.name));
        // a.mp4 was stored with a duration of 61000 ms, which the query turns into 1:01.
        assertEquals("1:01", text(row, R.id.duration));
        assertEquals("1280x720", text(row, R.id.resolution));
        assertNotNull(row.findViewById(R.id.thumb));
        assertEquals("All Videos", activity.getTitle().toString());
        // getLatestDialog must find a dialog that was shown while the screen opened, and that
        // dialog must be closed by now.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tapPlaysThatVideoWithWriteSettings() {
        setCanWriteSettings(true);
        ListView list = open(R.id.allVideos);
        // Position 1 is b.mp4 in name order; the player activity is then built from the exact
        // intent that was captured.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getBundleExtra("video_info").getInt("video_index"));

        VideoView video = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get()
                .findViewById(R.id.videoView);
        // The player resolves index 1 of the passed list to b.mp4's path and then calls start.
        assertEquals(new File(movies, "b.mp4").getPath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void tapWithoutWriteSettingsAsksThenFinishes() {
        setCanWriteSettings(false);
        ListView list = open(R.id.allVideos);
        list.performItemClick(null, 0, 0);
        assertEquals("Permission is required", ShadowToast.getTextOfLatestToast());
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());

        // Cancelling the settings screen must lead to a second toast and to the activity
        // finishing.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("This permission is required.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkingRowsStartsTheActionModeAndHighlights() {
        ListView list = open(R.id.allVideos);
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        ActionMode mode = actionMode(list);
        assertEquals("2 selected", mode.getTitle().toString());
        assertNotNull(mode.getMenu().findItem(R.id.delete));
        assertNotNull(mode.getMenu().findItem(R.id.info));
        // Highlight is judged on freshly built rows, so it reflects the selection state held in
        // the data, not in old views.
        assertTrue(highlighted(list, 0));
        assertFalse(highlighted(list, 1));
        assertTrue(highlighted(list, 2));

        // Ending the mode must clear the highlight on every row.
        mode.finish();
        assertFalse(highlighted(list, 0));
        assertFalse(highlighted(list, 2));
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() {
        ListView list = open(R.id.allVideos);
        list.setItemChecked(0, true);
        clickAction(list, R.id.delete);
        clickDialog(R.id.btn_cancel);
        assertTrue(new File(movies, "a.mp4").exists());
        assertEquals(3, storedVideos());

        // The row stays checked after cancel, so delete can be chosen again straight away.
        clickAction(list, R.id.delete);
        dialog().findViewById(R.id.btn_ok).performClick();
        // The list's rows change only on the main thread, as the list is told, and by the
        // videos deleted, even when another row is checked before then.
        assertEquals(3, list.getAdapter().getCount());
        list.setItemChecked(1, true);
        idle();
        // Only a.mp4 was checked, so only its file and row go; the late check on row 1 does not
        // add b.mp4 to the delete.
        assertFalse(new File(movies, "a.mp4").exists());
        assertEquals(2, storedVideos());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("b.mp4", text(list.getAdapter().getView(0, null, list), R.id.name));
    }

    @Test
    public void infoShowsOneVideoOrTheCountAndSummedSize() {
        ListView list = open(R.id.allVideos);
        list.setItemChecked(1, true);
        clickAction(list, R.id.info);
        // The title is the name without .mp4, and b.mp4's 5000 ms and 2048 bytes show as 0:05 and
        // 2.0 KiB.
        assertEquals("b", text(dialog(), R.id.video_title));
        assertEquals("b.mp4", text(dialog(), R.id.video_name));
        assertEquals(new File(movies, "b.mp4").getPath(), text(dialog(), R.id.video_path));
        assertTrue(text(dialog(), R.id.video_date_added).startsWith("2023-11-1"));
        assertEquals("video/mp4", text(dialog(), R.id.video_mime));
        assertEquals("1280x720", text(dialog(), R.id.video_resolution));
        assertEquals("0:05", text(dialog(), R.id.video_duration));
        assertEquals("2.0 KiB", text(dialog(), R.id.video_size));

        // Row 1 stays checked, so checking row 0 makes two: 1500 + 2048 = 3548 bytes, and 3548 /
        // 1024 ≈ 3.46, shown as 3.5 KiB.
        list.setItemChecked(0, true);
        clickAction(list, R.id.info);
        assertEquals("2", text(dialog(), R.id.total_selected));
        assertEquals("3.5 KiB", text(dialog(), R.id.video_size));
    }
}
