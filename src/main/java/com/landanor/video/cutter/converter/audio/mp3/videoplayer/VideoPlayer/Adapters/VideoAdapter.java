/*
 * Supplies rows for a list of videos, each showing name, duration, resolution and a micro
 * thumbnail from the media store, with a grey background on rows whose model is marked selected.
 * The adapter keeps the caller's list reference rather than a copy, so setSelection, endSelection
 * and deleteVideo change the same list the caller holds. The first two redraw at once, while
 * deleteVideo leaves the redraw to the caller.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model.Video;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    private Context context;
    private List<Video> list;

    public VideoAdapter(Context context, List<Video> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids passed to list callbacks carry no per-item meaning.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call and the passed-in view is not reused, so no grey
        // background or thumbnail carries over from another row.
        View v = LayoutInflater.from(context).inflate(R.layout.video_item, null);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView duration = (TextView) v.findViewById(R.id.duration);
        TextView resolution = (TextView) v.findViewById(R.id.resolution);
        ImageView thumb = (ImageView) v.findViewById(R.id.thumb);
        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.background);

        if (list.get(position).isSelected()) {
            relativeLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }

        name.setText(list.get(position).getName());
        duration.setText(list.get(position).getDuration());
        resolution.setText(list.get(position).getResolution());


        setThumbs(list.get(position).get_ID(), thumb);

        return v;
    }

    private void setThumbs(long id, ImageView imageView) {
        ContentResolver crThumb = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Fetched synchronously on the calling thread; an inSampleSize of 1 decodes the micro
        // thumbnail at its stored size.
        Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
        imageView.setImageBitmap(curThumb);
    }

    public void setSelection(int pos, boolean selected) {
        list.get(pos).setSelected(selected);
        notifyDataSetChanged();
    }

    public void endSelection() {
        for (int i = 0; i < getCount(); i++) {
            list.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void deleteVideo(List<Video> paths) {
        for (int i = 0; i < paths.size(); i++) {
            // Removal goes by equals on Video, so an entry absent from the list is skipped
            // silently; no notifyDataSetChanged is made here.
            list.remove(paths.get(i));
            Log.d("Check this out", "Removed");
        }
    }
}
