/*
 * Backs a grid with a list of CustomGallery items, which addAll appends to before refreshing the
 * grid. getView reuses cells and loads each picture through Universal Image Loader as a file Uri,
 * showing the selection overlay only in multiple-pick mode. changeSelection flips an item's flag
 * and updates that one cell directly without a full refresh, and getSelected collects the flagged
 * items in grid order.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldero.photo.collage.R;

import java.util.ArrayList;

/**
 * Grid of pictures on the device; in multiple-pick mode a tap marks or unmarks a picture.
 */
public class GalleryAdapter extends BaseAdapter {

    /** One picture of the grid. */
    public static class CustomGallery {
        public String sdcardPath;
        public boolean isSelected;
    }

    private LayoutInflater inflater;
    private ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();
    private ImageLoader imageLoader;
    private boolean isActionMultiplePick;

    public GalleryAdapter(Context context, ImageLoader imageLoader) {
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomGallery getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids. Items are only ever appended, so an item keeps its id.
        return position;
    }

    public void setMultiplePick(boolean isMultiplePick) {
        // Setting the mode does not redraw anything, so cells already drawn keep their overlay
        // until they are bound again.
        this.isActionMultiplePick = isMultiplePick;
    }

    public ArrayList<CustomGallery> getSelected() {
        ArrayList<CustomGallery> selected = new ArrayList<CustomGallery>();
        for (CustomGallery item : data) {
            if (item.isSelected) {
                selected.add(item);
            }
        }
        return selected;
    }

    public boolean isSelected(int position) {
        return data.get(position).isSelected;
    }

    public void addAll(ArrayList<CustomGallery> files) {
        data.addAll(files);
        notifyDataSetChanged();
    }

    /**
     * Flips the mark of the picture at position and shows it on its grid cell v.
     */
    public void changeSelection(View v, int position) {
        CustomGallery item = data.get(position);
        item.isSelected = !item.isSelected;
        // Updates only the given cell view. v must be the cell currently showing this position, or
        // another cell's overlay changes.
        v.findViewById(R.id.photo_img_selected).setVisibility(
                item.isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_gallery_item, parent, false);
        }
        CustomGallery item = data.get(position);
        imageLoader.displayImage("file://" + item.sdcardPath,
                (ImageView) convertView.findViewById(R.id.photo_img_item));
        // Set on every bind, because a recycled cell keeps the visibility of the item it showed
        // before.
        convertView.findViewById(R.id.photo_img_selected).setVisibility(
                isActionMultiplePick && item.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
