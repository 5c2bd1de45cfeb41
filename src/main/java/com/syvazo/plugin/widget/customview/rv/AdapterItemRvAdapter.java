/*
 * Shows a list of AdapterItems and uses each item's layout id as its view type, so rows are
 * inflated and recycled per layout. onCreateViewHolder inflates the viewType id directly.
 * onBindViewHolder gets the binding for that layout from DataBinderMapperImpl, passes it to the
 * item's convert and routes a tap on the row to onDo.
 */
package com.syvazo.plugin.widget.customview.rv;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.DataBinderMapperImpl;

import java.util.List;

/**
 * Shows a list of AdapterItems, each row in its own layout and bound through that layout's binding.
 */
public class AdapterItemRvAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<? extends AdapterItem<?>> items;

    public AdapterItemRvAdapter(List<? extends AdapterItem<?>> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // If DataBinderMapperImpl does not know an item's layout id, onBindViewHolder throws for
        // that row.
        return items.get(position).getLayoutID();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The binding arrives as Object, so each item's B must match the class the mapper returns
        // for its layout, or convert fails with a ClassCastException.
        AdapterItem<Object> item = (AdapterItem<Object>) items.get(position);
        // A new binding is built on every bind, repeating the child lookups each time.
        item.convert(holder, DataBinderMapperImpl.getDataBinder(holder.itemView, item.getLayoutID()));
        // Binding replaces the listener left by the row's previous item. The boolean onDo returns
        // is discarded.
        holder.itemView.setOnClickListener(item::onDo);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
