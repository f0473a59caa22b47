/*
 * Sets the activity layout and, on a first start only, adds a Start fragment to flContent through
 * the platform fragment manager.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Fragments.Start;

/**
 * The launcher. Its layout holds flContent, where the Start screen and the screens it opens go.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the fragment by itself; adding it again
        // would stack a second Start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.flContent, new Start()).commit();
        }
    }
}
