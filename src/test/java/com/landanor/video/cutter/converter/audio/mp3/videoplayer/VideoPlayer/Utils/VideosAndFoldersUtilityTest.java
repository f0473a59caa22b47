/*
 * Checks the folder grouping and the folder filter against two extra videos placed where a prefix
 * match would catch them: one in a subfolder of Movies and one in a folder named movies.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Utils;

import static org.junit.Assert.assertEquals;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.AppTest;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model.Folder;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model.Video;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VideosAndFoldersUtilityTest extends AppTest {
    private File old;
    private VideosAndFoldersUtility utility;

    /**
     * Adds Movies/Old/d.mp4, in a folder below Movies, and movies/e.mp4, in a folder whose path
     * differs from Movies only in case.
     */
    @Before
    public void addNearFolders() throws IOException {
        old = new File(movies, "Old");
        old.mkdir();
        addVideo(old, "d.mp4", 100, 1000);
        addVideo(storage.newFolder("movies"), "e.mp4", 200, 1000);
        utility = new VideosAndFoldersUtility(RuntimeEnvironment.getApplication());
    }

    @Test
    public void foldersGroupVideosByTheFolderThatHoldsThem() {
        // fetchAllFolders groups the list that this call caches, so this call must come first.
        utility.fetchAllVideos();
        List<Folder> folders = utility.fetchAllFolders();
        // Name order a, b, c, d, e gives the folders Movies, Camera, Old, movies; the case
        // difference keeps movies separate from Movies.
        assertEquals(4, folders.size());
        assertEquals(movies.getPath(), folders.get(0).getPath());
        assertEquals(2, folders.get(0).getTotalVideos());
        assertEquals(1500 + 2048, folders.get(0).getTotalSize());
        assertEquals("Old", folders.get(2).getName());
        assertEquals(old.getPath(), folders.get(2).getPath());
        assertEquals(1, folders.get(2).getTotalVideos());
    }

    @Test
    public void folderFilterTakesOnlyTheVideosDirectlyInIt() {
        List<Video> videos = utility.fetchVideosByFolder(movies.getPath());
        // d.mp4 and e.mp4 also match the query's pattern but have a different parent, so only two
        // videos remain.
        assertEquals(2, videos.size());
        assertEquals("a.mp4", videos.get(0).getName());
        assertEquals("b.mp4", videos.get(1).getName());
    }
}
