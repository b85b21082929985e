package ch.beekeeper.sdk.ui.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.listeners.DataChangedListener;

/**
 * RecyclerView adapter over a ListData. It redraws whenever the data tells of a change.
 */
public abstract class ListDataAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Nullable
    private ListData<T> data;

    private final DataChangedListener changedListener = new DataChangedListener() {
        @Override
        public void dataChanged() {
            notifyDataSetChanged();
        }
    };

    /**
     * Shows the given data and follows its changes; the previous data is no longer followed.
     */
    public void setData(@Nullable ListData<T> data) {
        if (this.data != null) {
            this.data.removeChangeListener(changedListener);
        }
        this.data = data;
        if (data != null) {
            data.addChangeListener(changedListener);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return data == null ? 0 : data.getCount();
    }

    public T getItemAt(int index) {
        return data.getItem(index);
    }

    /**
     * The item at an adapter position, or null when the position holds no item.
     */
    @Nullable
    public T getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return getItemAt(position);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public abstract RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Inflates its row layout into the parent's context and binds the holder's ButterKnife fields.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@LayoutRes int layout, ViewGroup container) {
            super(LayoutInflater.from(container.getContext()).inflate(layout, container, false));
            ButterKnife.bind(this, itemView);
        }
    }
}
