// Stands in for EasyRecyclerView's BaseViewHolder: a row inflated from a layout, filled by setData.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    RecyclerArrayAdapter owner;

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(M data) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public RecyclerArrayAdapter getOwnerAdapter() {
        return owner;
    }
}
