/*
 * Callback that receives the clicked item of type T.
 */
package com.syvazo.plugin.widget.listener;

public interface OnItemClickListener<T> {
    void onItemClick(T item);
}
