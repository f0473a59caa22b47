/*
 * Checks the Start screen and the navigation around it. Both buttons show with Up enabled, each
 * button puts its screen on the back stack as one entry, and Up pops that entry or, on Start,
 * finishes the activity.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.ActionBar;
import android.view.View;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Fragments.AllVideos;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Fragments.FolderActivity;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Fragments.Start;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsStartWithBothButtonsAndUp() {
        launch();
        assertTrue(shown() instanceof Start);
        assertTrue(activity.findViewById(R.id.allVideos).isShown());
        assertTrue(activity.findViewById(R.id.folder).isShown());
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue(actionBar.isShowing());
        // The mask keeps only the home-as-up bit, so the other display options do not affect the
        // check.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void buttonsOpenTheirScreensOnTheBackStack() {
        open(R.id.allVideos);
        assertTrue(shown() instanceof AllVideos);
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());

        // Back pops this entry on a device; the host's back only finishes the activity.
        activity.getFragmentManager().popBackStackImmediate();
        assertTrue(shown() instanceof Start);
        activity.findViewById(R.id.folder).performClick();
        idle();
        assertTrue(shown() instanceof FolderActivity);
        // The count is still 1, since the first entry was popped before the second screen opened.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void upPopsBackAndActsAsBackOnStart() {
        open(R.id.allVideos);
        pressUp();
        assertTrue(shown() instanceof Start);

        activity.findViewById(R.id.folder).performClick();
        idle();
        pressUp();
        assertTrue(shown() instanceof Start);
        // Up from a screen only pops the back stack; the activity must still be running.
        assertFalse(activity.isFinishing());

        pressUp();
        // With nothing left to pop, Up on Start finishes the activity, as Back would.
        assertTrue(activity.isFinishing());
    }
}
