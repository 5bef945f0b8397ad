// Stand-in for BRVAH (com.chad.library.adapter.base): the adapter type SimpleClickListener reports; a plain
// RecyclerView adapter base with nothing added.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;

public abstract class BaseQuickAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
}
