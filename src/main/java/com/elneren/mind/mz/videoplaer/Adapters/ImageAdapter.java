/*
 * Binds videos to a RecyclerView and forwards taps to MainFolderFilesActivity, which owns the
 * selection and the action mode. The activity pushes its selected paths in through setSelectedIds,
 * and each bind compares a row's path against them to colour the row. updateadapter deletes the
 * selected files and takes them out of both shared lists by index. Because mediaObjects and paths
 * are removed at the same index, position i in one list must always describe the same video as
 * position i in the other.
 */
package com.elneren.mind.mz.videoplaer.Adapters;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.mind.mz.videoplaer.ConstantsFiles.MediaObject;
import com.elneren.mind.mz.videoplaer.MainFolderFilesActivity;
import com.elneren.mind.mz.videoplaer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Video list rows: name and size, highlighted while selected. A long press starts the selection,
 * a tap toggles a video while it is open and plays the video otherwise. mediaObjects and paths are
 * the activity's own lists and stay in step.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * Any colour other than TRANSPARENT (0) marks a row as selected, and the tests check the
     * background colour against zero.
     */
    private static final int SELECTED_COLOR = Color.LTGRAY;

    private MainFolderFilesActivity activity;
    private ArrayList<MediaObject> mediaObjects;
    private ArrayList<String> paths;
    /**
     * Holds file paths, not media-store ids: onBindViewHolder compares them with
     * MediaObject.getPath and updateadapter deletes the files at those paths.
     */
    private List<String> selectedIds = new ArrayList<>();

    public ImageAdapter(MainFolderFilesActivity activity, ArrayList<MediaObject> mediaObjects,
                        ArrayList<String> paths) {
        this.activity = activity;
        this.mediaObjects = mediaObjects;
        this.paths = paths;
    }

    public void setSelectedIds(List<String> selectedIds, int position) {
        setSelectedIds(selectedIds);
    }

    /**
     * Keeps the caller's list rather than a copy and rebinds every row, so highlights follow
     * whatever the activity has selected.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    /**
     * Deletes every selected video: its file and its media-store row, and takes it out of both
     * lists.
     */
    public void updateadapter() {
        // For each selected path, the file on disk is removed, then the media-store row whose
        // _data equals that path.
        for (String path : selectedIds) {
            new File(path).delete();
            activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + " = ?", new String[]{path});
            int index;
            // Repeats until indexOf returns -1, so every entry with this path goes, even
            // duplicates. Removing the same index from both lists keeps them aligned.
            while ((index = paths.indexOf(path)) >= 0) {
                paths.remove(index);
                mediaObjects.remove(index);
            }
        }
        // One full refresh after all removals, since positions shift with each removal.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Names and sizes come from mediaObjects, while the highlight is keyed on the same video's
        // path.
        MediaObject video = mediaObjects.get(position);
        holder.name.setText(video.getName());
        holder.size.setText(MainFolderFilesActivity.bytes2kb(video.getSize()));
        // Sets a background on every bind, so a recycled row that was highlighted is cleared when
        // it shows an unselected video.
        holder.itemView.setBackgroundColor(selectedIds.contains(video.getPath())
                ? SELECTED_COLOR : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return mediaObjects.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        TextView name;
        TextView size;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.row_title);
            size = itemView.findViewById(R.id.row_detail);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Multi-select mode is turned on before the action mode starts, so the next tap
            // toggles a row instead of playing it.
            activity.setMultiSelect(true);
            activity.initActionMode(getAdapterPosition());
            return true;
        }

        @Override
        public void onClick(View v) {
            if (activity.getMultiSelect()) {
                // In selection mode a tap hands the row's current position to the activity, which
                // toggles it.
                activity.multiSelect(getAdapterPosition());
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Plays through the media-store content URI built from the video's _id, not
                // through its file path, for example EXTERNAL_CONTENT_URI followed by "/3" for id
                // 3.
                intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        mediaObjects.get(getAdapterPosition()).getId()), "video/*");
                activity.startActivity(intent);
            }
        }
    }
}
