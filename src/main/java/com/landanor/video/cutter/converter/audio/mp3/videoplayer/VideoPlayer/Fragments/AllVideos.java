/*
 * Shows a list of device videos, either all of them or those of one folder given through
 * newInstance arguments, and opens the player on a tapped row. Loading runs in getAllVideos behind
 * a blocking progress dialog, and its onPostExecute builds the VideoAdapter over the fetched list,
 * so videos and the adapter share one list from then on. A long-press starts a multi-select action
 * mode that keeps videoSelected and a counter in step with checked rows and marks them in the
 * adapter. Its menu either confirms and runs DeleteVideos or shows details for the selection.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.Others.Base;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Adapters.VideoAdapter;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model.Video;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Utils.TheUtility;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Utils.VideosAndFoldersUtility;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.VideoPlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllVideos extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PATH = "path";
    private static final String ARG_NAME = "name";
    Fragment fragment;
    ListView listView;
    String mVideoPath;
    ProgressDialog progressDialog;
    private String path;
    private String name;
    /**
     * Replaced wholesale by the loader task, then shared with the adapter; the player intent
     * serializes this same list.
     */
    private List<Video> videos = new ArrayList<>();
    private VideoAdapter videoAdapter;
    /**
     * Set only when the delete item is used, so onPause and DeleteVideos can finish that mode
     * later.
     */
    private ActionMode actionMode;
    /**
     * Videos checked in the current action mode, in check order; cleared when a new mode starts.
     */
    private List<Video> videoSelected = new ArrayList<>();


    public AllVideos() {
        // Required empty public constructor
    }

    /**
     * Both values may be null; when both are, the loader fetches every video instead of one
     * folder.
     */
    public static AllVideos newInstance(String path, String name) {
        AllVideos fragment = new AllVideos();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance, which leaves path
        // and name null and so loads all videos.
        if (getArguments() != null) {
            name = getArguments().getString(ARG_NAME);
            path = getArguments().getString(ARG_PATH);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for Up and takes the superclass result for any other item.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up pops this fragment off the back stack when an entry exists; otherwise the
                // activity handles it as a back press.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else
                    getActivity().onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_all_videos, container, false);
        // Needed so this fragment receives onOptionsItemSelected for the Up item enabled below.
        setHasOptionsMenu(true);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RelativeLayout adViewBanner = (RelativeLayout) v.findViewById(R.id.adViewBanner);
        // The banner is loaded through the shared ads object on Base into the adViewBanner
        // container.
        Base.ads.loadBanner(adViewBanner);

        progressDialog = new ProgressDialog(getActivity());
        // Back cannot dismiss it; only the loader's onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");


        listView = (ListView) v.findViewById(R.id.listview);
        if (name != null) {
            getActivity().setTitle(name);
        }

        progressDialog.show();
        // Until this task finishes, videoAdapter stays null and the list has no rows.
        new getAllVideos().execute();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // On API 23 and later the player starts only once the app may write system
                // settings; earlier versions skip the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getActivity())) {
                        Intent startVideo = new Intent(getActivity(), VideoPlayerActivity.class);
                        Bundle videoInfo = new Bundle();
                        videoInfo.putInt("video_index", position);
                        // The position indexes the same list that is serialized here, because the
                        // adapter shows videos in list order.
                        videoInfo.putSerializable("video_list", (Serializable) videos);
                        startVideo.putExtra("video_info", videoInfo);
                        startActivity(startVideo);
                    } else {
                        Toast.makeText(getActivity(), "Permission is required", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The package URI opens the settings page for this app rather than a
                        // general list.
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // The result arrives in onActivityResult, which closes the activity if the
                        // permission is still missing.
                        startActivityForResult(intent, 0);
                    }
                }
                else {
                    Intent startVideo = new Intent(getActivity(), VideoPlayerActivity.class);
                    Bundle videoInfo = new Bundle();
                    videoInfo.putInt("video_index", position);
                    videoInfo.putSerializable("video_list", (Serializable) videos);
                    startVideo.putExtra("video_info", videoInfo);
                    startActivity(startVideo);
                }
            }
        });

        // Modal multi-choice starts the action mode on a long-press and routes check changes to
        // the listener below.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            // Count of checked rows, kept equal to videoSelected's size and shown in the mode
            // title.
            private int nr = 0;

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clears every item's selected flag so no grey rows remain once the mode closes,
                // whether by back, by delete or by onPause.
                videoAdapter.endSelection();
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Resets the counter and the selection because a new mode starts with no rows
                // checked.
                nr = 0;
                videoSelected.clear();
                // Returning true is required for the mode to start with this menu.
                getActivity().getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                        TextView tvMessage = (TextView) dialogLayout.findViewById(R.id.message);
                        tvMessage.setText(getResources().getString(R.string.this_will_delete_video));

                        Button deleteBtnOk = (Button) dialogLayout.findViewById(R.id.btn_ok);
                        Button btnCancel = (Button) dialogLayout.findViewById(R.id.btn_cancel);

                        final Dialog deleteDialog = new Dialog(getActivity());
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setContentView(dialogLayout);
                        deleteDialog.setTitle("Delete Video");

                        int dividerId = deleteDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                        deleteDialog.findViewById(dividerId);

                        deleteDialog.show();

                        // Kept so DeleteVideos can close this mode after the rows are removed;
                        // cancelling the dialog leaves the mode open.
                        actionMode = mode;
                        deleteBtnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The task copies videoSelected when it is constructed here,
                                // before the dialog closes.
                                new DeleteVideos().execute();
                                deleteDialog.dismiss();
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });
                        break;
                    case R.id.info:

                        Dialog detailsDialog;
                        View dialogLayout1;

                        // Exactly one checked video gets the full detail view; zero or several get
                        // the count and summed size.
                        if (videoSelected.size() == 1) {
                            dialogLayout1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_video, null);

                            TextView tvVideoTitle = (TextView) dialogLayout1.findViewById(R.id.video_title);
                            TextView tvName = (TextView) dialogLayout1.findViewById(R.id.video_name);
                            TextView tvPath = (TextView) dialogLayout1.findViewById(R.id.video_path);
                            TextView tvDateAdded = (TextView) dialogLayout1.findViewById(R.id.video_date_added);
                            TextView tvMime = (TextView) dialogLayout1.findViewById(R.id.video_mime);
                            TextView tvResolution = (TextView) dialogLayout1.findViewById(R.id.video_resolution);
                            TextView tvDuration = (TextView) dialogLayout1.findViewById(R.id.video_duration);
                            TextView tvSize = (TextView) dialogLayout1.findViewById(R.id.video_size);
                            Button btnOk = (Button) dialogLayout1.findViewById(R.id.btn_ok);


                            // Every field is read from the first and only selected entry.
                            if (videoSelected.get(0) != null) {
                                tvVideoTitle.setText(videoSelected.get(0).getTitle());
                                tvName.setText(videoSelected.get(0).getName());
                                tvPath.setText(videoSelected.get(0).getData());
                                tvDateAdded.setText(videoSelected.get(0).getDateAdded());
                                tvMime.setText(videoSelected.get(0).getMime());
                                tvResolution.setText(videoSelected.get(0).getResolution());
                                tvDuration.setText(videoSelected.get(0).getDuration());
                                tvSize.setText(videoSelected.get(0).getSizeReadable());
                            } else {
                                // Only reached if the selected slot holds null; the toast shows
                                // the list size.
                                Toast.makeText(getActivity(), "Size " + "" + videoSelected.size(), Toast.LENGTH_SHORT).show();

                            }

                            detailsDialog = new Dialog(getActivity());
                            detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            detailsDialog.setContentView(dialogLayout1);
                            detailsDialog.setTitle("Detail");

                            int dividerId1 = detailsDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                            detailsDialog.findViewById(dividerId1);

                            detailsDialog.show();
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    detailsDialog.dismiss();
                                }
                            });
                        } else {
                            dialogLayout1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_video, null);
                            TextView tvSize = (TextView) dialogLayout1.findViewById(R.id.video_size);
                            Button btnOk = (Button) dialogLayout1.findViewById(R.id.btn_ok);

                            TextView tvTotalSelected = (TextView) dialogLayout1.findViewById(R.id.total_selected);

                            tvTotalSelected.setText("" + videoSelected.size());

                            // Summed as a long so large selections do not overflow an int; for
                            // example, two videos of 1000 and 2500 bytes give 3500 bytes, which
                            // TheUtility formats for display.
                            long totalSize = 0;

                            for (Video video : videoSelected) {
                                totalSize += video.getSize();
                            }

                            tvSize.setText(TheUtility.humanReadableByteCount(totalSize, false));

                            detailsDialog = new Dialog(getActivity());
                            detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            detailsDialog.setContentView(dialogLayout1);
                            detailsDialog.setTitle("Detail");

                            int dividerId1 = detailsDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                            detailsDialog.findViewById(dividerId1);

                            detailsDialog.show();
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    detailsDialog.dismiss();
                                }
                            });
                        }
                        break;
                }
                // The mode is not finished here; only DeleteVideos finishes it, after a confirmed
                // delete.
                return false;
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                if (checked) {
                    videoSelected.add((Video) videoAdapter.getItem(position));
                    nr++;
                } else {
                    // Unchecking removes the first equal entry, undoing the earlier add for that
                    // row.
                    videoSelected.remove(videoAdapter.getItem(position));
                    nr--;
                }
                // Marks the model selected and redraws so getView paints the grey background.
                videoAdapter.setSelection(position, checked);
                // For example, checking three rows and then unchecking one gives "2 selected".
                mode.setTitle(nr + " selected");
            }
        });

        return v;
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The only request this fragment starts is the write-settings screen, which exists on API
        // 23 and later. If the permission is still denied, the host activity is closed.
        if (!Settings.System.canWrite(getActivity())) {
            Toast.makeText(getActivity(), "This permission is required.", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        // Sets the title each time the fragment resumes, using the folder name when given and a
        // default otherwise.
        if (name != null) {
            getActivity().setTitle(name);
        } else {
            getActivity().setTitle("All Videos");
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Closes the last mode in which delete was chosen, which also clears the selection flags
        // through onDestroyActionMode; modes where delete was never chosen are not tracked here.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    private class getAllVideos extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            // The folder fetch is used whenever either argument is set, so a name with a null path
            // still calls fetchVideosByFolder with null.
            if (path == null && name == null) {
                // Assigning the field here replaces the empty initial list; the adapter is built
                // from it only afterward, on the main thread.
                videos = new VideosAndFoldersUtility(getActivity()).fetchAllVideos();
            } else {
                videos = new VideosAndFoldersUtility(getActivity()).fetchVideosByFolder(path);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter keeps this same list, so later deletions through it also change videos.
            videoAdapter = new VideoAdapter(getActivity(), videos);
            listView.setAdapter(videoAdapter);
            // Closes the dialog shown in onCreateView once rows are available.
            progressDialog.cancel();
        }
    }


    private class DeleteVideos extends AsyncTask<Void, Void, Void> {
        // A copy of the selection when the delete was confirmed, as the mode stays open and rows
        // checked before onPostExecute change videoSelected.
        private List<Video> deleted = new ArrayList<>(videoSelected);

        @Override
        protected Void doInBackground(Void... voids) {

            // Deletes the selected files.
            new VideosAndFoldersUtility(getActivity()).deleteVideos(deleted);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Drops the same entries from the shared list on the main thread and redraws before
            // finishing the mode. Finishing also runs endSelection over the remaining items.
            videoAdapter.deleteVideo(deleted);
            // Required because deleteVideo removes entries without notifying.
            videoAdapter.notifyDataSetChanged();
            // Uses the mode saved when delete was chosen.
            actionMode.finish();
            super.onPostExecute(aVoid);
        }
    }
}
