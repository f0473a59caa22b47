/*
 * Landing screen with two image buttons. One swaps the content area to the all-videos list and the
 * other to the folder list, each adding a back-stack entry. It also loads a banner into the layout
 * and handles the Up button the same way as the folder list.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Fragments;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.Others.Base;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;

public class Start extends Fragment {

    Uri selectedUri;

    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int REQUEST_VIDEO_TRIMMER = 0x01;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_start, container, false);

        // Needed so that this fragment's onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RelativeLayout adViewBanner = (RelativeLayout) v.findViewById(R.id.adViewBanner);
        Base.ads.loadBanner(adViewBanner);

        final ImageView allVideos = (ImageView) v.findViewById(R.id.allVideos);
        final ImageView folders = (ImageView) v.findViewById(R.id.folder);

        allVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing flContent with a back-stack entry lets Back or Up return to this
                // screen.
                getFragmentManager().beginTransaction().replace(R.id.flContent, new AllVideos()).addToBackStack(null).commit();
            }
        });

        folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.flContent, new FolderActivity()).addToBackStack(null).commit();
            }
        });

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up pops the back stack when it has entries and otherwise defers to the
                // activity's back handling.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().onBackPressed();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
