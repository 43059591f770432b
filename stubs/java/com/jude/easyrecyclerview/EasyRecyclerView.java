// Stands in for EasyRecyclerView (com.jude.easyrecyclerview): a RecyclerView inside a pull-to-refresh layout.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        swipe.setEnabled(false);
        recycler = new RecyclerView(context);
        swipe.addView(recycler, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(swipe, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public RecyclerView.Adapter getAdapter() {
        return recycler.getAdapter();
    }

    /**
     * Only onChanged is watched, and only to stop the refresh spinner; the library's observer also
     * swaps in its empty and progress views.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipe.setRefreshing(false);
            }
        });
        recycler.setAdapter(adapter);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recycler.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setEnabled(true);
        swipe.setOnRefreshListener(listener);
    }
}
