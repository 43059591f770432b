// Stands in for EasyRecyclerView's RecyclerArrayAdapter: a list adapter with item clicks and a load-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int MORE = -1;
    private final List<T> objects = new ArrayList<>();
    private int moreRes;
    private OnLoadMoreListener moreListener;
    private boolean loading, noMore;
    private OnItemClickListener clickListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The context argument is ignored here, whereas the library's adapter keeps it and returns it
     * from its getContext.
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder<T> OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreRes = layoutRes;
        moreListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void addAll(Collection<? extends T> items) {
        if (loading && (items == null || items.isEmpty())) noMore = true;
        loading = false;
        if (items != null) objects.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        loading = noMore = false;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        objects.remove(position);
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return objects;
    }

    private boolean showsMore() {
        return moreListener != null && !noMore && !objects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return objects.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < objects.size() ? 0 : MORE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MORE) return new BaseViewHolder<T>(parent, moreRes);
        final BaseViewHolder<T> holder = OnCreateViewHolder(parent, viewType);
        holder.owner = this;
        if (clickListener != null) holder.itemView.setOnClickListener(v -> clickListener.onItemClick(holder.getAdapterPosition()));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < objects.size()) {
            holder.setData(objects.get(position));
        } else if (!loading) {
            loading = true;
            moreListener.onLoadMore();
        }
    }
}
