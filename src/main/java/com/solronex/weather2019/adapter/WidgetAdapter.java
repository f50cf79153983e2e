/*
 * Shows preview images in one of two sets, widget styles when mode is 0 and notification styles
 * otherwise, and reports each tap to an OnWidgetSelectListener. Position maps straight into the
 * chosen drawable array. A check mark marks selectedIndex, but only in notification mode 1. The
 * adapter does not change selectedIndex when a row is tapped.
 */
package com.solronex.weather2019.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.climate.forecast.weather.solronex.R;

public final class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.WidgetViewHolder> {

    /**
     * Compared against each position during bind. Because the field is public, a caller that
     * changes it directly must also notify the adapter before any row shows the new check mark.
     */
    public int selectedIndex;
    /**
     * Ordered drawable ids. A row's position is used directly as the index into this array or the
     * notification array.
     */
    private int[] widgetImages = {R.drawable.widget_1,R.drawable.widget_2,R.drawable.widget_3,R.drawable.widget_4,R.drawable.widget_6,R.drawable.widget_7,R.drawable.widget_8};
    private int[] notificationImages = {R.drawable.noti_1,R.drawable.noti_2,R.drawable.noti_3,R.drawable.noti_4};

    private Context context;
    private OnWidgetSelectListener listener;
    // 0 shows widget previews, anything else notification previews
    private int mode;

    public WidgetAdapter(Context context, OnWidgetSelectListener listener, int mode, int selectedIndex) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.selectedIndex = selectedIndex;
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public WidgetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetViewHolder holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the active set: 7 rows when mode is 0, and 4 for any other mode.
        return mode == 0 ? widgetImages.length : notificationImages.length;
    }

    private WidgetViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_widget, parent, false);
        return new WidgetViewHolder(view);
    }

    public final class WidgetViewHolder extends RecyclerView.ViewHolder {

        private ImageView backgroundView;
        private ImageView checkedView;

        public WidgetViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.iv_background);
            checkedView = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void bindViewHolder(int position) {
            // The check mark needs mode to be exactly 1. With a mode of 2, the notification images
            // still show but no row is ever checked.
            checkedView.setVisibility(selectedIndex == position && mode == 1 ? View.VISIBLE : View.GONE);
            if (mode == 0) {
                backgroundView.setImageResource(widgetImages[position]);
            } else {
                backgroundView.setImageResource(notificationImages[position]);
            }
        }

        private void onItemClicked(View view) {
            // The drawable id comes from the same array the row displays, so the listener gets the
            // image that was tapped along with its position and the mode.
            listener.onWidgetSelected(getAdapterPosition(), mode, mode == 0 ? widgetImages[getAdapterPosition()] : notificationImages[getAdapterPosition()]);
        }
    }

    public interface OnWidgetSelectListener {

        void onWidgetSelected(int position, int mode, int drawable);
    }
}
