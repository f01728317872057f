/*
 * Abstract adapter that keeps its items in an ArrayList and answers count and item lookups from
 * it, leaving view creation to subclasses, which get a ready LayoutInflater.
 */
package com.neusoft.innovation.bbtv.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseListAdapter extends BaseAdapter {

    protected final Object lock = new Object();

    protected ArrayList items;

    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, ArrayList items) {
        super();
        // A null list becomes an empty one, so getCount returns 0; a non-null list is kept as
        // given, so later changes by the caller show up here.
        this.items = items == null ? new ArrayList() : items;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseListAdapter(Context context, Object... args) {
        super();
        this.items = new ArrayList();
        // The varargs are copied into a new list; with no arguments the adapter is empty.
        this.items.addAll(Arrays.asList(args));
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

}
