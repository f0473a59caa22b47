/*
 * Stand-in for the ad service, which is not rebuilt here. It serves no ads, so every banner slot
 * stays empty.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.Others;

import android.widget.RelativeLayout;

public class Ads {

    /**
     * Leaves the banner slot without an ad.
     */
    public void loadBanner(RelativeLayout adViewBanner) {
    }
}
