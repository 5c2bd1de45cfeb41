/*
 * Every row uses the one layout id given to the constructor. onCreateViewHolder inflates that
 * layout, and onBindViewHolder passes the item at the position to the subclass's bindView.
 * ItemViewHolder's setters look up the child by id on each call, cast it and return the holder, so
 * a subclass can chain them.
 */
package com.syvazo.plugin.widget.view.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list in rows of one layout; a subclass fills each row in bindView.
 */
public abstract class SimpleListAdapter<T> extends RecyclerView.Adapter<SimpleListAdapter.ItemViewHolder> {
    /**
     * The list is kept as given, so changes to it show only after the adapter is notified.
     */
    private final List<T> data;
    private final int layoutId;

    public SimpleListAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void bindView(ItemViewHolder holder, T item);

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindView(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return data == null ? 0 : data.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Throws NullPointerException if the id is not under the row, and ClassCastException if
         * that view is not an ImageView.
         */
        public ItemViewHolder setImageResource(int viewId, int resId) {
            ((ImageView) itemView.findViewById(viewId)).setImageResource(resId);
            return this;
        }

        /**
         * Any TextView subclass works here, LocalTextView included.
         */
        public ItemViewHolder setText(int viewId, CharSequence text) {
            ((TextView) itemView.findViewById(viewId)).setText(text);
            return this;
        }
    }
}
