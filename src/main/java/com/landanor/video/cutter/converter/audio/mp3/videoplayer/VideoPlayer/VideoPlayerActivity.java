/*
 * Reads the serialized Video list and an index from the launch intent's video_info bundle, points
 * the VideoView at that video's file path and starts playback at once.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model.Video;

import java.util.List;

/**
 * Plays the video that AllVideos picked: "video_info" holds the list and the index into it.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        Bundle videoInfo = getIntent().getBundleExtra("video_info");
        List<Video> videos = (List<Video>) videoInfo.getSerializable("video_list");
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // video_index must be a valid index into video_list; the whole list is passed in, but only
        // this one entry is used.
        videoView.setVideoPath(videos.get(videoInfo.getInt("video_index")).getData());
        videoView.start();
    }
}
