/*
 * Lists saved locations and reports taps on a row or on its delete icon to an
 * OnLocationActionListener. When the location at position 0 is marked favorite, it is shown as the
 * auto-detected location, with a home icon and no delete button. Every other row shows its own
 * name and a delete icon. Click handlers read the holder's adapter position at click time, not the
 * position passed to bind, so they follow items that have moved.
 */
package com.solronex.weather2019.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltara.weatherlib.models.LocationModel;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.helper.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public final class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    private List<LocationModel> locations = new ArrayList<>();
    private Context context;
    private OnLocationActionListener listener;
    private int mode;

    public LocationAdapter(Context context, OnLocationActionListener listener, int mode, List<LocationModel> locations) {
        this.locations = locations;
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        holder.bindViewHolder(locations.get(position), position);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @NonNull
    private LocationViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location, parent, false);
        return new LocationViewHolder(view);
    }

    public final class LocationViewHolder extends RecyclerView.ViewHolder {

        private ImageView tabIconView;
        private TextView nameView;
        private ImageView deleteView;

        public LocationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_location_name);
            tabIconView = itemView.findViewById(R.id.iv_current_tab);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }

        private void bindViewHolder(LocationModel location, int position) {
            // Both conditions are required. A favorite at any other position is shown like an
            // ordinary location, with its name and a visible delete icon.
            if (location.favorite && position == 0) {
                nameView.setText(context.getString(R.string.auto_detect_location));
                tabIconView.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_home_black_24dp : R.drawable.ic_home_white_24dp);
                // Hiding the icon keeps the auto-detect entry from being deleted. The else branch
                // sets VISIBLE again because holders are reused between rows.
                deleteView.setVisibility(View.GONE);
            } else {
                nameView.setText(location.locationName);
                tabIconView.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_local : R.drawable.ic_place_light_24dp);
                deleteView.setVisibility(View.VISIBLE);
            }
            // The icon is set on every row, even when hidden, so it always matches the current
            // theme.
            deleteView.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_delete : R.drawable.ic_delete_dark);
            // Listeners are set again on each bind. They pass the holder instead of the bound
            // position, so the position is resolved when the tap happens.
            itemView.setOnClickListener(view -> onItemClicked(this, view));
            deleteView.setOnClickListener(view -> onDeleteClicked(this, view));
        }
    }

    private void onItemClicked(LocationViewHolder holder, View view) {
        listener.onLocationSelected(holder.getAdapterPosition());
    }

    private void onDeleteClicked(LocationViewHolder holder, View view) {
        // Sends the postal code of the tapped location together with its position. The adapter
        // does not remove the item itself; that is left to the listener.
        listener.onLocationDeleted(locations.get(holder.getAdapterPosition()).postalCode, holder.getAdapterPosition());
    }

    /**
     * Implemented by the screen that owns the list and receives both row actions.
     */
    public interface OnLocationActionListener {

        void onLocationSelected(int position);

        void onLocationDeleted(String postalCode, int position);
    }
}
