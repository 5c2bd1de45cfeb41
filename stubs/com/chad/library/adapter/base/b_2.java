package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the view holder of a list library that no registry serves: a RecyclerView view
 * holder of the row's view.
 */
public class b_2 extends RecyclerView.ViewHolder {
    public b_2(View view) {
        super(view);
    }
}
