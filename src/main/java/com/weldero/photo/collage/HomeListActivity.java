/*
 * Base for screens that list the children of one database node. Subclasses name the node and the
 * row text, and may react to taps. onCreate reads the node once and keeps each matching item in
 * items and its label in labels at the same index, so a tapped row position maps straight back to
 * its item. The empty view's text changes only when the read ends: to the empty text on success,
 * or to the error text on failure.
 */
package com.weldero.photo.collage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.weldero.photo.collage.grid.CollegeApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list of the items under one database node. Each child of the node is a map of strings with a
 * "category" entry; with a non-empty "category" extra only the items of that category show.
 */
public abstract class HomeListActivity extends AppCompatActivity {

    /**
     * Filled once, in onDataChange, in the same order as the adapter's labels, so row i is
     * items.get(i).
     */
    protected final List<Map<String, String>> items = new ArrayList<>();

    /** The database node that holds the items. */
    protected abstract String node();

    /** The text of an item's row. */
    protected abstract String label(Map<String, String> item);

    /**
     * Does nothing by default; subclasses override it to act on the tapped item's map.
     */
    protected void onPick(Map<String, String> item) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_list);
        ListView list = (ListView) findViewById(R.id.home_list);
        final TextView empty = (TextView) findViewById(R.id.home_list_empty);
        list.setEmptyView(empty);
        final List<String> labels = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(items.get(position));
            }
        });

        // A missing extra (null) or an empty string shows every item. Otherwise items match
        // without regard to case, so "Kids" matches "kids". An item with no category entry never
        // matches, because equalsIgnoreCase(null) is false.
        final String category = getIntent().getStringExtra("category");
        CollegeApplication app = (CollegeApplication) getApplicationContext();
        app.fbDbInit();
        // This is a single read, not a live listener, so later database changes do not refresh the
        // list.
        app.mDatabase.child(node()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    // Each child is read as a map of strings; a child that yields null is skipped
                    // by the check below.
                    Map<String, String> item = child.getValue(new GenericTypeIndicator<Map<String, String>>() {
                    });
                    if (item != null && (category == null || category.equals("")
                            || category.equalsIgnoreCase(item.get("category")))) {
                        items.add(item);
                        labels.add(label(item));
                    }
                }
                // The adapter holds labels by reference, so one notify after the loop shows all
                // the added rows.
                adapter.notifyDataSetChanged();
                empty.setText(R.string.home_list_empty);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                empty.setText(R.string.home_list_error);
            }
        });
    }
}
