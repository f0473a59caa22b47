/*
 * Turns a list of Folder objects into list rows that show a name and a video count, and keeps each
 * folder's selection on the Folder object itself. setSelection and endSelection change those flags
 * and redraw, and getView paints a selected row grey. deleteFolder removes items from the list in
 * place, and because the caller holds that same list, it sees the change too.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model.Folder;

import java.util.Iterator;
import java.util.List;

/**
 * Backs the folder rows. It keeps a reference to the caller's list, so removals made here also
 * change the caller's list.
 */
public class FolderAdapter extends BaseAdapter {
    private Context context;
    private List<Folder> list;

    public FolderAdapter(Context context, List<Folder> list) {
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
        // Every row reports id 0, so ids tell rows apart in nothing; the other methods work by
        // position.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new row, so an unselected row keeps the layout's own background.
        View v = LayoutInflater.from(context).inflate(R.layout.folder_item, null);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView totalVideos = (TextView) v.findViewById(R.id.total_videos);
        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.background);

        if (list.get(position).isSelected()) {
            // This is the same grey that AppTest.highlighted checks for, so a change here must go
            // there too.
            relativeLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }

        name.setText(list.get(position).getName());
        // A folder that received two addVideo calls shows "2 videos".
        totalVideos.setText(list.get(position).getTotalVideos() + " videos");

        return v;
    }

    public void setSelection(int pos, boolean selected) {
        // pos indexes the list directly, so it must lie in 0..getCount()-1.
        list.get(pos).setSelected(selected);
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every item, not only the checked ones, then redraws.
     */
    public void endSelection() {
        for (int i = 0; i < getCount(); i++) {
            list.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the folders with the given paths. This does not notify, so the caller must call
     * notifyDataSetChanged.
     */
    public void deleteFolder(List<String> paths) {
        // Removing through the iterator keeps the loop valid; calling list.remove inside a
        // for-each would throw ConcurrentModificationException. Each folder costs one contains
        // scan of paths.
        for (Iterator<Folder> it = list.iterator(); it.hasNext(); ) {
            if (paths.contains(it.next().getPath())) {
                it.remove();
            }
        }
    }
}
