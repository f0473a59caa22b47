/*
 * Drives the Folders screen opened from Start: one row per folder, tapping a folder to see its
 * videos, deleting a folder's videos, and the details dialog. Movies holds a.mp4 and b.mp4 and
 * Camera holds c.mp4, so Movies comes first because a.mp4 is first by name.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Fragments.AllVideos;

import org.junit.Test;

import java.io.File;

public class FolderActivityTest extends AppTest {

    @Test
    public void listsOneRowPerFolderTitledFolders() {
        ListView list = open(R.id.folder);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Movies", text(row, R.id.name));
        // Movies holds two of the three stored videos.
        assertEquals("2 videos", text(row, R.id.total_videos));
        assertEquals("Folders", activity.getTitle().toString());
    }

    @Test
    public void tapOpensThatFolderOnly() {
        ListView list = open(R.id.folder);
        list.performItemClick(null, 1, 0);
        idle();
        assertTrue(shown() instanceof AllVideos);
        // The folder's name becomes the title, and only c.mp4 is listed, not the two Movies
        // videos.
        assertEquals("Camera", activity.getTitle().toString());
        ListView videos = (ListView) activity.findViewById(R.id.listview);
        assertEquals(1, videos.getAdapter().getCount());
        assertEquals("c.mp4", text(videos.getAdapter().getView(0, null, videos), R.id.name));
    }

    @Test
    public void deleteAsksThenRemovesTheFoldersVideos() {
        ListView list = open(R.id.folder);
        list.setItemChecked(0, true);
        ActionMode mode = actionMode(list);
        assertEquals("1 selected", mode.getTitle().toString());
        assertNotNull(mode.getMenu().findItem(R.id.menu_details));
        assertTrue(highlighted(list, 0));
        // Row 0 is Movies, so the delete targets a.mp4 and b.mp4.
        clickAction(list, R.id.menu_delete);
        clickDialog(R.id.btn_cancel);
        assertEquals(3, storedVideos());

        clickAction(list, R.id.menu_delete);
        dialog().findViewById(R.id.btn_ok).performClick();
        // The list's rows change only on the main thread, as the list is told, and by the
        // folders deleted, even when a new selection starts before then.
        assertEquals(2, list.getAdapter().getCount());
        list.setItemChecked(1, true);
        idle();
        assertFalse(new File(movies, "a.mp4").exists());
        assertFalse(new File(movies, "b.mp4").exists());
        // Only the Movies videos go; c.mp4 in Camera stays, and the late check on row 1 adds
        // nothing to the delete.
        assertTrue(new File(camera, "c.mp4").exists());
        assertEquals(1, storedVideos());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Camera", text(list.getAdapter().getView(0, null, list), R.id.name));
    }

    @Test
    public void detailsShowOneFolderOrTheCountAndSummedSize() {
        ListView list = open(R.id.folder);
        list.setItemChecked(0, true);
        clickAction(list, R.id.menu_details);
        assertEquals("Movies", text(dialog(), R.id.folder_name));
        assertEquals(movies.getPath(), text(dialog(), R.id.folder_path));
        assertEquals("2", text(dialog(), R.id.total_videos));
        // Movies holds 1500 + 2048 = 3548 bytes, and 3548 / 1024 ≈ 3.46, shown as 3.5 KiB.
        assertEquals("3.5 KiB", text(dialog(), R.id.size));

        list.setItemChecked(1, true);
        clickAction(list, R.id.menu_details);
        assertEquals("2", text(dialog(), R.id.total_selected));
        // Both folders hold 3548 + 3000 = 6548 bytes, and 6548 / 1024 ≈ 6.39, shown as 6.4 KiB.
        assertEquals("6.4 KiB", text(dialog(), R.id.video_size));
    }
}
