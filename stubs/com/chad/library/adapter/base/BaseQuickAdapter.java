// Stand-in for BaseRecyclerViewAdapterHelper (not served by any registry): a RecyclerView adapter
// over a list of items, one item layout, a convert(holder, item) hook, item and child click
// listeners, and a load-more footer that asks the listener for the next page when it comes into
// view.
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** View type of the load-more footer, the row after the last item. */
    public static final int LOADING_VIEW = 0x00000222;
    private static final int IDLE = 0, LOADING = 1, END = 2;

    protected List<T> mData;
    protected int mLayoutResId;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private int loadStatus = IDLE;
    /** Item count when the last page was asked for: a footer bound again with no new rows waits for a tap. */
    private int sizeAtRequest = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void addData(Collection<? extends T> newData) {
        boolean hadFooter = footerShown();
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size() + (!hadFooter && footerShown() ? 1 : 0));
    }

    /** Puts the given items in place of the current ones; load-more starts over. */
    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        loadStatus = IDLE;
        sizeAtRequest = -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadStatus = IDLE;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived: the footer may ask for the next one. */
    public void loadMoreComplete() {
        setLoadStatus(IDLE);
    }

    /** There are no more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        setLoadStatus(END);
    }

    private void setLoadStatus(int status) {
        if (loadMoreListener == null) return;
        loadStatus = status;
        if (footerShown()) notifyItemChanged(mData.size());
    }

    private boolean footerShown() {
        return loadMoreListener != null && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mData.size() + (footerShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mData.size() ? LOADING_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW) {
            final View footer = footerView(parent);
            // A tap here asks for the next page whenever the footer is idle; in the library, a tap
            // on the footer only retries a load after loadMoreFail, which this stub does not have.
            footer.setOnClickListener(v -> {
                if (loadStatus == IDLE && footerShown()) {
                    requestLoadMore(footer);
                    showFooter(footer);
                }
            });
            return createBaseViewHolder(footer);
        }
        int layout = getLayoutId(viewType);
        View view = layout != 0 ? LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)
                : new FrameLayout(parent.getContext());
        final K holder = createBaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    /**
     * Always builds a plain BaseViewHolder, unlike the library, which creates an instance of the
     * adapter's own holder class K by reflection.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            if (loadStatus == IDLE && sizeAtRequest != mData.size()) requestLoadMore(holder.itemView);
            showFooter(holder.itemView);
        } else {
            convert(holder, mData.get(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        if (view.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) view.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == LOADING_VIEW ? grid.getSpanCount() : inner.getSpanSize(position);
                }
            });
        }
    }

    private void requestLoadMore(View footer) {
        loadStatus = LOADING;
        sizeAtRequest = mData.size();
        // Posted: the footer is bound while the list lays out, when the data must not change.
        View poster = recyclerView != null ? recyclerView : footer;
        poster.post(() -> {
            if (loadStatus == LOADING && loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
        });
    }

    private View footerView(ViewGroup parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout footer = new LinearLayout(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        ProgressBar progress = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
        TextView text = new TextView(parent.getContext());
        text.setPadding((int) (8 * density), 0, 0, 0);
        footer.addView(progress);
        footer.addView(text);
        return footer;
    }

    private void showFooter(View footer) {
        ViewGroup row = (ViewGroup) footer;
        row.getChildAt(0).setVisibility(loadStatus == LOADING ? View.VISIBLE : View.GONE);
        ((TextView) row.getChildAt(1)).setText(loadStatus == LOADING ? "正在加载..."
                : loadStatus == END ? "没有更多了" : "点击加载更多");
    }
}
