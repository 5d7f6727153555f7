/*
 * Shows the video folders as rows in a list view, each with the folder name and a count such as "2
 * videos". setData only swaps the list reference and doesn't notify the list view, so the list
 * must be set before the adapter is attached or the caller must refresh it. getView inflates a row
 * layout only when there is no recycled view, then fills both text views from the album at that
 * position.
 */
package com.elneren.mind.mz.videoplaer.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elneren.mind.mz.videoplaer.R;

import java.util.ArrayList;

/**
 * Folder list rows: the folder's name and how many videos it holds.
 */
public class GalleryAlbumAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a row has to be inflated.
     */
    private Context context;
    private ArrayList<GalleryPhotoAlbum> albums = new ArrayList<>();

    public GalleryAlbumAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<GalleryPhotoAlbum> albums) {
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with attachToRoot false lets the list view place the row itself; recycled
            // rows skip this and are refilled below.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
        }
        GalleryPhotoAlbum album = albums.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(album.getBucketName());
        ((TextView) convertView.findViewById(R.id.row_detail)).setText(album.getTotalCount() + " videos");
        return convertView;
    }
}
