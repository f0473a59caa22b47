/*
 * Shows the device's video folders in a list and lets the user open, inspect or delete them. The
 * list is built off the main thread by getAllFolders while a non-cancelable progress dialog is up,
 * and the adapter only exists once that task's onPostExecute runs. Tapping a row swaps the content
 * area to AllVideos for that folder, with a back-stack entry. A long press starts a modal
 * multi-choice mode whose callbacks keep two parallel selection lists: the paths feed
 * DeleteFolders and the Folder objects feed the details dialog.
 */
package com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.landanor.video.cutter.converter.audio.mp3.videoplayer.Others.Base;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.R;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Adapters.FolderAdapter;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Model.Folder;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Utils.TheUtility;
import com.landanor.video.cutter.converter.audio.mp3.videoplayer.VideoPlayer.Utils.VideosAndFoldersUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FolderActivity extends Fragment {
    private ListView listView;

    private FolderAdapter folderAdapter;
    /**
     * The same list object is handed to FolderAdapter, so a row position from the click listener
     * indexes straight into it.
     */
    private List<Folder> folders = new ArrayList<>();

    /**
     * Checked paths, kept in step with foldersSelected; a new list is put in place at each action
     * mode start.
     */
    private List<String> selectedFolders = new ArrayList<>();
    private List<Folder> foldersSelected = new ArrayList<>();

    /**
     * Shown before the folder load starts and cancelled in getAllFolders.onPostExecute.
     */
    ProgressDialog progressDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up pops this fragment's back-stack entry when there is one; otherwise it falls
                // back to the activity's normal back handling. Returning true marks the item as
                // handled.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_all_videos, container, false);
        // Without this the fragment takes no part in the options menu, so onOptionsItemSelected
        // would never get the home item.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RelativeLayout adViewBanner = (RelativeLayout) v.findViewById(R.id.adViewBanner);
        Base.ads.loadBanner(adViewBanner);
        progressDialog = new ProgressDialog(getActivity());
        // The user can't dismiss the dialog with Back, so it stays until the load finishes.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        getActivity().setTitle("Folders");

        listView = (ListView) v.findViewById(R.id.listview);
        // The dialog is shown before the task starts so that onPostExecute always has an open
        // dialog to cancel.
        progressDialog.show();
        new getAllFolders().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes the folder's path and name to the video list for that folder.
                Fragment folder = AllVideos.newInstance(folders.get(position).getPath(), folders.get(position).getName());

                // Adding to the back stack lets Up or Back return to this folder list.
                getFragmentManager().beginTransaction().replace(R.id.flContent, folder).addToBackStack(null).commit();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });

        // In this mode a long press opens the contextual action bar, and further taps toggle rows
        // until the mode ends.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            // Number of checked rows, shown in the action bar title; reset when a new mode starts.
            private int selectedCount = 0;

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                selectedCount = 0;
                // start every selection with fresh lists
                selectedFolders = new ArrayList<>();
                foldersSelected = new ArrayList<>();
                getActivity().getMenuInflater().inflate(R.menu.menu_cab_folders, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                // Each branch opens a dialog and leaves the action mode open, except a confirmed
                // delete. The method returns false for every item.
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        final View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);

                        TextView tvMessage = (TextView) dialogLayout.findViewById(R.id.message);
                        tvMessage.setText(getResources().getString(R.string.this_will_delete_folder));

                        final Button deleteBtnOk = (Button) dialogLayout.findViewById(R.id.btn_ok);
                        Button btnCancel = (Button) dialogLayout.findViewById(R.id.btn_cancel);

                        final Dialog deleteDialog = new Dialog(getActivity());
                        // A window feature has to be requested before setContentView, so the order
                        // here matters.
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setTitle("Delete Folder");

                        deleteDialog.setContentView(dialogLayout);

                        // The platform title divider is looked up by name; getIdentifier gives 0
                        // when the name doesn't resolve, and the null check covers a dialog that
                        // has no such view.
                        int dividerId = deleteDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = deleteDialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        deleteDialog.show();

                        deleteBtnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletion runs in the background while the dialog closes and the
                                // action mode ends at once. The task keeps this selection's list,
                                // which the next onCreateActionMode replaces and does not clear.
                                new DeleteFolders().execute();
                                deleteDialog.dismiss();
                                mode.finish();
                            }
                        });

                        // Cancel only closes the dialog, so the selection and action mode stay as
                        // they were.
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });

                        break;
                    case R.id.menu_details:
                        final Dialog detailsDialog;
                        // Exactly one checked folder gets the full detail view. Any other count,
                        // zero included, takes the summary branch.
                        if (foldersSelected.size() == 1) {
                            View dialogLayout1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_folder, null);
                            TextView tvName = (TextView) dialogLayout1.findViewById(R.id.folder_name);
                            TextView tvPath = (TextView) dialogLayout1.findViewById(R.id.folder_path);
                            TextView tvTotalVideos = (TextView) dialogLayout1.findViewById(R.id.total_videos);
                            TextView tvSize = (TextView) dialogLayout1.findViewById(R.id.size);
                            Button btnOk = (Button) dialogLayout1.findViewById(R.id.btn_ok);

                            tvName.setText(foldersSelected.get(0).getName());
                            tvPath.setText(foldersSelected.get(0).getPath());
                            // Locale.US keeps the count in plain ASCII digits whatever the device
                            // locale is.
                            tvTotalVideos.setText(String.format(Locale.US, "%d", foldersSelected.get(0).getTotalVideos()));
                            tvSize.setText(TheUtility.humanReadableByteCount(foldersSelected.get(0).getTotalSize(), false));

                            detailsDialog = new Dialog(getActivity());
                            detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            detailsDialog.setContentView(dialogLayout1);

                            detailsDialog.setTitle("Detail");

                            int dividerId1 = detailsDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                            View divider1 = detailsDialog.findViewById(dividerId1);
                            if (divider1 != null) {
                                divider1.setBackgroundColor(Color.TRANSPARENT);
                            }

                            detailsDialog.show();

                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    detailsDialog.dismiss();
                                }
                            });

                        } else {
                            View dialogLayout2 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_folder, null);
                            TextView tvSize = (TextView) dialogLayout2.findViewById(R.id.video_size);
                            Button btnOk = (Button) dialogLayout2.findViewById(R.id.btn_ok);
                            ((TextView) dialogLayout2.findViewById(R.id.total_selected)).setText("" + foldersSelected.size());

                            // The sum is a long so that large totals don't overflow. For example,
                            // 1,500,000,000 + 900,000,000 bytes = 2,400,000,000, which is past the
                            // int maximum of 2,147,483,647.
                            long totalSize = 0;
                            for (int i = 0; i < foldersSelected.size(); i++)
                                totalSize += foldersSelected.get(i).getTotalSize();

                            tvSize.setText(TheUtility.humanReadableByteCount(totalSize, false));


                            detailsDialog = new Dialog(getActivity());
                            detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            detailsDialog.setContentView(dialogLayout2);

                            detailsDialog.setTitle("Detail");

                            int dividerId1 = detailsDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                            View divider1 = detailsDialog.findViewById(dividerId1);
                            if (divider1 != null) {
                                divider1.setBackgroundColor(Color.TRANSPARENT);
                            }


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
                return false;
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // Adds and removes keep both lists in step. remove(Object) drops only the first
                // equal entry, so one uncheck undoes one check.
                if (checked) {
                    selectedCount++;
                    selectedFolders.add(((Folder) folderAdapter.getItem(position)).getPath());
                    foldersSelected.add(((Folder) folderAdapter.getItem(position)));
                } else {
                    selectedFolders.remove(((Folder) folderAdapter.getItem(position)).getPath());
                    foldersSelected.remove(((Folder) folderAdapter.getItem(position)));
                    selectedCount--;
                }
                // The adapter is told about every change so it can mark or unmark that row.
                folderAdapter.setSelection(position, checked);
                // For example, three checked rows give the title "3 selected".
                mode.setTitle(selectedCount + " selected");
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // This runs whenever the mode closes, including through mode.finish() after a
                // confirmed delete, so row marks are cleared there as well.
                folderAdapter.endSelection();
            }
        });


        return v;
    }

    @Override
    public void onResume() {
        // Sets the title on every resume, not only when the view is created.
        getActivity().setTitle("Folders");
        super.onResume();
    }

    /**
     * Both fetches run on a worker thread and their result goes into folders. onPostExecute then
     * builds the adapter from it on the main thread.
     */
    private class getAllFolders extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            VideosAndFoldersUtility utility = new VideosAndFoldersUtility(getActivity());
            utility.fetchAllVideos();

            // This replaces the field instead of filling the old list. AsyncTask makes this write
            // visible to onPostExecute.
            folders = utility.fetchAllFolders();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A fresh adapter is made over the newly loaded list, so row positions line up with
            // folders.
            folderAdapter = new FolderAdapter(getActivity(), folders);
            listView.setAdapter(folderAdapter);
            // cancel() also dismisses the dialog, so the list shows once its adapter is set.
            progressDialog.cancel();
        }
    }

    private class DeleteFolders extends AsyncTask<Void, Void, Void> {
        // The paths checked when the delete was confirmed, so a selection started before
        // onPostExecute does not change which folders leave the list.
        private List<String> paths = selectedFolders;

        @Override
        protected Void doInBackground(Void... voids) {
            VideosAndFoldersUtility utility = new VideosAndFoldersUtility(getActivity());
            // The utility deletes the selected paths; onPostExecute drops the same folders from
            // the adapter's data.
            utility.deleteFolders(paths);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, so the list's data changes where it is read and the list
            // redraws without the deleted folders.
            folderAdapter.deleteFolder(paths);
            folderAdapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
    }

}
