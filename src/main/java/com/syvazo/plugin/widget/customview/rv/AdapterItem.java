package com.syvazo.plugin.widget.customview.rv;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A row of a list: its layout, how it binds to the layout's binding B, and what a tap on it does.
 */
public interface AdapterItem<B> {
    int getLayoutID();

    /**
     * Called on a tap on the row; true when the tap was handled.
     */
    boolean onDo(View view);

    void convert(BaseViewHolder helper, B binding);
}
