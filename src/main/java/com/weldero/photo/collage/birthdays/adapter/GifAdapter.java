/*
 * Feeds an array of image URLs to RecyclerView rows and loads each one into its row's ImageView
 * through the shared Universal Image Loader. The constructor initialises the loader if nothing has
 * yet. Every row gets the same content description, the category passed in.
 */
package com.weldero.photo.collage.birthdays.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.WorkSpace;

/**
 * One image per GIF URL; the category names the images for accessibility.
 */
public class GifAdapter extends RecyclerView.Adapter<GifAdapter.Holder> {
    private final Activity activity;
    private final String category;
    private final String[] gifUrls;

    public GifAdapter(Activity activity, String category, String[] gifUrls) {
        this.activity = activity;
        this.category = category;
        this.gifUrls = gifUrls;
        // Done here because this list can open before any sticker screen has set up the loader,
        // and displayImage needs it.
        WorkSpace.initImageLoader(activity);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.birthday_gif_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.ivGif.setContentDescription(category);
        // Loading is asynchronous; a recycled holder shows the new URL's image once it arrives,
        // cached as WorkSpace's default options say.
        ImageLoader.getInstance().displayImage(gifUrls[position], holder.ivGif);
    }

    @Override
    public int getItemCount() {
        // One row per URL; an empty array shows no rows.
        return gifUrls.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivGif;

        Holder(View itemView) {
            super(itemView);
            ivGif = (ImageView) itemView.findViewById(R.id.ivBirthdayGif);
        }
    }
}
