/*
 * One class serves two strips. The public constructor builds the group strip: thumbs holds the
 * first URL of each group at the group's index. A tap there sets an adapter on rvSubCards, made by
 * the private constructor from that group's URLs. In this second mode groups and rvSubCards are
 * null, and a tap passes the card's URL to the listener; the null groups field is what tells the
 * two modes apart.
 */
package com.weldero.photo.collage.birthdays.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.WorkSpace;
import com.weldero.photo.collage.birthdays.model.images.BirthdayImages;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards strip shows the first image of each group; a tapped group fills rvSubCards with its
 * cards, and a tapped card goes to the listener.
 */
public class ThumbImageViewAdapter extends RecyclerView.Adapter<ThumbImageViewAdapter.Holder> {
    private final ArrayList<BirthdayImages> groups;
    private final List<String> thumbs = new ArrayList<>();
    private final RecyclerView rvSubCards;
    private final RvOnItemClickListener listener;

    public ThumbImageViewAdapter(ArrayList<BirthdayImages> images, RecyclerView rvSubCards, RvOnItemClickListener listener) {
        this.groups = images;
        this.rvSubCards = rvSubCards;
        this.listener = listener;
        for (BirthdayImages group : images) {
            // Keeps thumbs the same length as groups, so a row position is also a group index. An
            // empty group binds a null URL.
            thumbs.add(group.getImages().isEmpty() ? null : group.getImages().get(0));
        }
        // Cards are kept in the disk cache too, where the share button looks for them.
        WorkSpace.initImageLoader(rvSubCards.getContext());
    }

    /** The sub-card strip of one group. */
    private ThumbImageViewAdapter(List<String> cards, RvOnItemClickListener listener) {
        // A null groups field marks the sub-card mode for onBindViewHolder.
        this.groups = null;
        this.rvSubCards = null;
        this.listener = listener;
        thumbs.addAll(cards);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageLoader.getInstance().displayImage(thumbs.get(position), holder.ivThumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder when the tap happens, because the position
                // bound earlier may be out of date after the list changes. For example, a tap on
                // the third group's thumb gives that group's cards.
                int position = holder.getAdapterPosition();
                if (groups != null) {
                    // Each tap builds a fresh adapter, which replaces whatever group was shown
                    // before.
                    rvSubCards.setAdapter(new ThumbImageViewAdapter(groups.get(position).getImages(), listener));
                } else {
                    listener.rvOnItemClick(thumbs.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivThumb;

        Holder(View itemView) {
            super(itemView);
            ivThumb = (ImageView) itemView.findViewById(R.id.ivBirthdayThumb);
        }
    }
}
