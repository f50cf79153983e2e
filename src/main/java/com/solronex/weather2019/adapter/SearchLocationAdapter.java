/*
 * Shows search results as a list of city names and reports the chosen LocationModel to an
 * OnSearchLocationListener. The list is held by reference and indexed directly for the count, for
 * binding and for clicks.
 */
package com.solronex.weather2019.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltara.weatherlib.models.LocationModel;
import com.climate.forecast.weather.solronex.R;

import java.util.List;

public final class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.SearchLocationViewHolder> {

    private List<LocationModel> locations;
    private OnSearchLocationListener listener;
    private Context context;

    public SearchLocationAdapter(List<LocationModel> locations, OnSearchLocationListener listener) {
        this.locations = locations;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchLocationViewHolder holder, int position) {
        holder.bindViewHolder(locations.get(position));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @NonNull
    private SearchLocationViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_search_location, parent, false);
        return new SearchLocationViewHolder(view);
    }

    public final class SearchLocationViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public SearchLocationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_location_name);
            // Registered once per holder in the constructor. It looks up the item by the holder's
            // current adapter position at click time, so it stays correct after the holder is
            // rebound to another row.
            itemView.setOnClickListener(view -> listener.onLocationClicked(locations.get(getAdapterPosition())));
        }

        private void bindViewHolder(LocationModel locationModel) {
            // Only the city field is shown, not the full location name.
            nameView.setText(locationModel.city);
        }
    }

    /**
     * Receives the whole model for the tapped row, not just its index.
     */
    public interface OnSearchLocationListener {

        void onLocationClicked(LocationModel locationModel);
    }
}
