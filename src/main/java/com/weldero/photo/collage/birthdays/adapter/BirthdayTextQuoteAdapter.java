/*
 * Binds a list of quote strings to RecyclerView rows. Each row is inflated through the activity's
 * inflater, and its holder keeps the TextView so that binding only sets text.
 */
package com.weldero.photo.collage.birthdays.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldero.photo.collage.R;

import java.util.List;

/**
 * One text row per birthday quote.
 */
public class BirthdayTextQuoteAdapter extends RecyclerView.Adapter<BirthdayTextQuoteAdapter.Holder> {
    private final Activity activity;
    private final List<String> quotes;

    public BirthdayTextQuoteAdapter(Activity activity, List<String> quotes) {
        this.activity = activity;
        // The list is held by reference, not copied.
        this.quotes = quotes;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.birthday_quote_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The position indexes straight into quotes, so row order is list order.
        holder.tvQuote.setText(quotes.get(position));
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvQuote;

        Holder(View itemView) {
            super(itemView);
            tvQuote = (TextView) itemView.findViewById(R.id.tvBirthdayQuote);
        }
    }
}
