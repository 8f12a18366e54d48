/*
 * Backs a list or grid with the shared static list Data.ObjectList2, so every adapter reads the
 * same page of items and its filter rewrites that page. Each row comes from the subclass's
 * GetView, and a row's position is also its item id. Filtering scans the full Data.ObjectList on
 * the Filter's worker thread. publishResults then replaces the contents of Data.ObjectList2 with
 * the matches on the main thread and redraws. After a search the page holds every match, not a
 * page-sized slice.
 */
package com.eltetix.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.eltetix.lib.Data;
import com.eltetix.model.AbsObject;

import java.util.ArrayList;

/**
 * Adapter over Data.ObjectList2, the page of items a fragment shows. Subclasses build each row in
 * GetView. The filter keeps the entries of Data.ObjectList whose name holds the typed text.
 */
public abstract class AbsAdapter extends BaseAdapter implements Filterable {
    protected AbsActivity activity;
    /**
     * Built once from the activity, so subclasses can inflate row layouts without looking up an
     * inflater for every row.
     */
    protected LayoutInflater inflater;

    public AbsAdapter(AbsActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    protected abstract View GetView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return Data.ObjectList2.size();
    }

    @Override
    public Object getItem(int position) {
        return Data.ObjectList2.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so the same object gets a different id once the filter
        // reorders or shrinks the page.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return GetView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<AbsObject> List = new ArrayList<AbsObject>();
                for (AbsObject object : Data.ObjectList) {
                    // This is a case-sensitive substring test. An empty constraint keeps every
                    // object, so clearing the search restores the whole of Data.ObjectList.
                    if (object.Name.contains(constraint))
                        List.add(object);
                }
                FilterResults Results = new FilterResults();
                Results.values = List;
                Results.count = List.size();
                return Results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults Results) {
                // The list is cleared and refilled in place rather than replaced, so any code
                // holding a reference to Data.ObjectList2 sees the filtered page.
                Data.ObjectList2.clear();
                Data.ObjectList2.addAll((ArrayList<AbsObject>) Results.values);
                notifyDataSetChanged();
            }
        };
    }
}
