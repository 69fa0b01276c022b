package com.torvelin.mofread.ui.adapterview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of {@link DataHolder}s. Each row's view type is its holder's
 * type; subclasses create the view holder for each type, and each DataHolder binds its own row.
 */
public abstract class GenericAdapter extends RecyclerView.Adapter<GenericViewHolder> {
    private final Context context;
    private final List<DataHolder> dataHolders = new ArrayList<>();

    public GenericAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Appends the holders and redraws the list.
     */
    public void addDataHolders(List<DataHolder> holders) {
        dataHolders.addAll(holders);
        notifyDataSetChanged();
    }

    public void clearDataHolders(boolean notify) {
        dataHolders.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the holder wherever it stands without redrawing; the caller notifies.
     */
    public void removeDataHolder(DataHolder holder) {
        dataHolders.remove(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return dataHolders.get(position).getType();
    }

    @Override
    public void onBindViewHolder(GenericViewHolder holder, int position) {
        DataHolder dataHolder = dataHolders.get(position);
        dataHolder.onBindView(context, holder, position, dataHolder.getData());
    }

    @Override
    public int getItemCount() {
        return dataHolders.size();
    }
}
