/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's com.chad.library.adapter.base.BaseQuickAdapter
 * (com.github.CymChad:BaseRecyclerViewAdapterHelper, not served by any registry), built on RecyclerView 28.0.0.
 * Not the library itself: only the members the app calls.
 */
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x00000111;

    private final int layoutResId;
    private List<T> data;
    /** Holds the header views; it is the single item before the data when it has any child. */
    private LinearLayout headerLayout;
    private boolean headerViewAsFlow;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * Shows this list (kept, not copied); null stands for an empty list.
     */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(getHeaderLayoutCount() + data.size() - newData.size(), newData.size());
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Adds a view to the header shown before the data; returns its index within the header.
     */
    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return headerLayout.getChildCount() - 1;
    }

    /**
     * In a GridLayoutManager the header takes one cell like an item (true) or the full row (false).
     */
    public void setHeaderViewAsFlow(boolean asFlow) {
        this.headerViewAsFlow = asFlow;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderLayoutCount() ? HEADER_VIEW : 0;
    }

    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            ViewParent oldParent = headerLayout.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(headerLayout);
            }
            return createViewHolder(headerLayout);
        }
        final K holder = createViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    /** Every adapter in the app uses BaseViewHolder itself as K. */
    @SuppressWarnings("unchecked")
    private K createViewHolder(View view) {
        // This stub always builds a plain BaseViewHolder and casts it to K, so an adapter
        // declaring its own BaseViewHolder subclass as K would fail with a ClassCastException once
        // the holder is used as that subclass. The library instead creates an instance of the
        // declared K class by reflection.
        K holder = (K) new BaseViewHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (getItemViewType(position) != HEADER_VIEW) {
            convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == HEADER_VIEW && !headerViewAsFlow) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    public interface OnItemClickListener {
        /** position: the index in getData() */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /** position: the index in getData() */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
