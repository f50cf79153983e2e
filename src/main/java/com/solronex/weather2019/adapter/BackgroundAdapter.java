/*
 * Supplies RecyclerView rows from the item_background layout, inflated through data binding so
 * each BackgroundHolder keeps its binding and reaches the background view directly. The
 * ClickListener passed to the constructor is held in a field for the adapter's lifetime.
 */
package com.solronex.weather2019.adapter;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.binding.ItemBackgroundViewBinding;

public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {
    private ClickListener listener;
    private int[] colors;

    public BackgroundAdapter(ClickListener listener) {
        this.listener = listener;
    }

    private void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BackgroundHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing false for attachToRoot leaves attaching to the RecyclerView, which requires an
        // item view that is not yet attached.
        ItemBackgroundViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_background, viewGroup, false);
        return new BackgroundHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundHolder backgroundHolder, int position) {
        backgroundHolder.binding.background.setBackgroundColor(Color.RED);
        // The lambda captures the position at bind time, so a row that moves without being rebound
        // still reports its old position.
        backgroundHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public interface ClickListener {
        void onBackgroundClick();
    }

    public final class BackgroundHolder extends RecyclerView.ViewHolder {
        /**
         * Holding the binding lets bind code reach layout views by field instead of calling
         * findViewById on each bind.
         */
        ItemBackgroundViewBinding binding;

        public BackgroundHolder(ItemBackgroundViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void highlight() {
            binding.background.setBackgroundColor(Color.RED);
        }
    }
}
