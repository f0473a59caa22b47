/*
 * Checks where the units step up: a value just below one unit stays in bytes, and an exact power
 * moves to the next prefix, in both 1024 and 1000 steps.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TheUtilityTest {

    @Test
    public void readableSizesStepUpAtEachUnit() {
        assertEquals("1023 B", TheUtility.humanReadableByteCount(1023, false));
        assertEquals("1.0 KiB", TheUtility.humanReadableByteCount(1024, false));
        assertEquals("1.0 MiB", TheUtility.humanReadableByteCount(1024 * 1024, false));
        assertEquals("999 B", TheUtility.humanReadableByteCount(999, true));
        // An exact 1000^3 must give GB, not MB.
        assertEquals("1.0 GB", TheUtility.humanReadableByteCount(1000000000L, true));
    }
}
