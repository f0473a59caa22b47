/*
 * Creates one Ads instance in onCreate, when the process starts, and keeps it in a static field
 * that any class can read.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.Others;

import android.app.Application;

/**
 * The application. It holds the ad service, from which every screen loads its banner.
 */
public class Base extends Application {
    public static Ads ads;

    @Override
    public void onCreate() {
        super.onCreate();
        ads = new Ads();
    }
}
