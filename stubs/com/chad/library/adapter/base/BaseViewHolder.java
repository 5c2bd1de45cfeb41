package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the view holder of a list library whose support-library releases no registry
 * serves (its served releases build on androidx): a RecyclerView view holder of the row's view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
