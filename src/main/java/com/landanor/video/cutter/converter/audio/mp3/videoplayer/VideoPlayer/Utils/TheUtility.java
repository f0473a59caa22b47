package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Utils;

import java.util.Locale;

/**
 * Formats a byte count as text with one decimal and a unit prefix; Video.getSizeReadable calls it.
 */
public class TheUtility {

    /**
     * Bytes as readable text, such as "1.5 MiB". si counts in steps of 1000 (kB, MB), otherwise in
     * steps of 1024 (KiB, MiB).
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // Divides step by step, as a logarithm puts an exact power such as 1000^3 one step short.
        double value = bytes;
        int exp = 0;
        while (value >= unit) {
            value /= unit;
            exp++;
        }
        // exp 1 picks K and exp 2 picks M: 1048576 divides twice to 1.0, so exp is 2 and the
        // result is "MiB".
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // Locale.US keeps the decimal point a dot whatever the device locale is.
        return String.format(Locale.US, "%.1f %sB", value, prefix);
    }
}
