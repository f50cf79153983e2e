/*
 * Manages the saved-locations screen: loads rows from the location database into a RecyclerView,
 * lets the user pick or delete one, and adds new ones picked on the search screen. Adding takes
 * several hops: the toolbar button opens SearchLocationFragment, whose "action_location_added"
 * local broadcast reaches addReceiver, which remembers the key and name and submits a
 * LocationLookupTask; onLocationFound then sends message 20 so updateHandler checks for a
 * duplicate, inserts a row and appends to the list. Selections and deletions go to the host
 * through LocationChangeListener as list positions, and all three flows share one loading dialog.
 */
package com.solronex.weather2019.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.soltara.weatherlib.executor.ThreadPoolManager;
import com.soltara.weatherlib.fetch.LocationLookup;
import com.soltara.weatherlib.fetch.LocationLookupTask;
import com.soltara.weatherlib.listeners.ListenerRegistry;
import com.soltara.weatherlib.models.LocationModel;
import com.climate.forecast.weather.solronex.R;
import com.solronex.core.BannerAdView;
import com.solronex.weather2019.adapter.LocationAdapter;
import com.solronex.weather2019.callback.LocationCallback;
import com.solronex.weather2019.custom.LinnearLayoutManager;
import com.solronex.weather2019.db.LocationDatabase;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.MyApplication;
import com.solronex.weather2019.helper.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public final class ManageLocationFragment extends BaseFragment
        implements LocationAdapter.OnLocationActionListener, LocationLookup.LocationCallback {
    /**
     * Shared with LocationAdapter by reference, so every clear, add or remove here must be
     * followed by an adapter notify call on the main thread.
     */
    private List<LocationModel> locations = new ArrayList<>();
    private LocationAdapter adapter;
    private RecyclerView locationList;
    private int tabIndex;
    private LocationModel selectedLocation;
    private ProgressDialog loadingDialog;
    private LocationCallback listener;
    private String locationKey = null;
    private String locationName = null;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment, normally the main thread; sending message 20 from any thread moves the database
     * and list work onto it.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 20) {
                Logger.log("xxx listener key " + selectedLocation.postalCode);
                boolean exist = false;
                // Scans every stored row without stopping early; exist becomes true if any stored
                // key equals the new location's key, so a location already saved is not inserted
                // twice.
                for (LocationModel locationModel : LocationDatabase
                        .getInstance(getContext()).getLocations()) {
                    if (locationModel.locationKey.equals(selectedLocation.locationKey))
                        exist = true;
                }
                if (!exist) {
                    SQLiteDatabase database = LocationDatabase
                            .getInstance(getContext())
                            .getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // Every inserted row gets tab index 1 and set_home 1 whatever the list already
                    // holds, and listener_key repeats location_key.
                    values.put("location_tab_index", 1);
                    values.put("set_home", 1);
                    values.put("location_name", selectedLocation.locationName);
                    values.put("location_latitude", selectedLocation.latitude);
                    values.put("location_longitude", selectedLocation.longitude);
                    values.put("location_key", selectedLocation.locationKey);
                    values.put("location_time_zone", selectedLocation.timeZoneId);
                    values.put("listener_key", selectedLocation.locationKey);
                    database.insert("tl_location", null, values);
                    database.close();
                }
                // The host is notified and the list grows only for a new location, after its row
                // is written; a duplicate gets a toast instead, and both paths dismiss the loading
                // dialog.
                if (!exist) {
                    if (callback != null) {
                        callback.onLocationSelected(selectedLocation);
                    }
                    locations.add(selectedLocation);
                    adapter.notifyDataSetChanged();

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                } else {
                    Toast.makeText(
                            requireContext(), getString(R.string.location_exist),
                            Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        }
    };
    private BroadcastReceiver addReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // Replaces selectedLocation with the broadcast model and keeps its key and city, which
            // onLocationFound later writes over whatever the lookup returns.
            selectedLocation = intent.getParcelableExtra("extra_location_model_added");
            locationKey = selectedLocation.locationKey;
            locationName = selectedLocation.city;
            ThreadPoolManager.getInstance().executorPool.submit(new LocationLookupTask(requireContext(), locationKey));
        }
    };

    @Override
    public final void onLocationFound(LocationModel locationModel) {
        selectedLocation = locationModel;
        // The chained assignment sets both locationKey and postalCode to the key saved by
        // addReceiver, so the result is stored under the broadcast model's key even if it arrived
        // with another, and its name becomes the broadcast model's city.
        locationModel.postalCode = locationModel.locationKey = locationKey;
        locationModel.locationName = locationName;
        updateHandler.sendEmptyMessage(20);
    }
    private void setListener(LocationChangeListener callback) {
        this.callback = callback;
    }

    /**
     * Set by the first handled selection and never cleared, so any later selection on this
     * instance does nothing.
     */
    private boolean busy = false;

    /**
     * Set as soon as a valid index is selected, before the 100 ms delay, so delete requests during
     * that wait and after it are ignored.
     */
    private boolean selectionMade = false;

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(requireContext());
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.loading));
    }

    /**
     * Package-private field holding the host listener; newInstance sets it directly, so it lives
     * only in this object and is not kept in the arguments Bundle.
     */
    LocationChangeListener callback;

    /**
     * The arguments Bundle is empty, so initViews reads tab index 0 for fragments built here.
     */
    private static ManageLocationFragment newInstance(LocationChangeListener callback) {
        Bundle args = new Bundle();
        ManageLocationFragment fragment = new ManageLocationFragment();
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    /**
     * Host notifications: a newly added location, and the list position of a selected or removed
     * item.
     */
    public interface LocationChangeListener {

        void onLocationSelected(LocationModel locationModel);

        void onItemSelected(int index);

        void onItemRemoved(int index);
    }

    @Override
    public final void styleToolbar(Toolbar mToolbar) {
        mToolbar.setTitle(getString(R.string.add_location));
        mToolbar.inflateMenu(R.menu.menu_add_location);
        mToolbar.getMenu().findItem(R.id.item_add_location).setOnMenuItemClickListener(this::onAddClicked);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Pops this screen, then sends "action_reload_page" through Context.sendBroadcast,
                // a system-wide broadcast rather than the LocalBroadcastManager used for added
                // locations.
                requireActivity().getSupportFragmentManager().popBackStack();
                requireContext().sendBroadcast(new Intent("action_reload_page"));
            }
        });
    }

    private boolean onAddClicked(MenuItem item) {
        // SearchLocationFragment extends BaseActivity, so it is started as an activity; the chosen
        // location comes back through the "action_location_added" local broadcast that addReceiver
        // handles.
        startActivityForResult(new Intent(requireActivity(), SearchLocationFragment.class), 239);
        return true;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_manage_location;
    }

    private void reloadLocations() {
        new LoadLocationsTask().execute();
    }
    @Override
    public final void initViews() {
        Bundle args = getArguments();
        tabIndex = args.getInt("current_tab_choosen", 0);
        adapter = new LocationAdapter(getContext(), this, tabIndex, locations);
        locationList = (RecyclerView) findView(R.id.rv_location);
        locationList.setHasFixedSize(true);
        locationList.setLayoutManager(new LinnearLayoutManager(getContext()));
        locationList.setAdapter(adapter);
        // Puts this fragment into the shared ListenerRegistry's location listener slot, replacing
        // whatever object held it.
        ListenerRegistry.getInstance().locationListener = this;

        loadingDialog = new ProgressDialog(requireContext());
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.loading));

        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(this.addReceiver, new IntentFilter("action_location_added"));
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        new LoadLocationsTask().execute();

        if (!MyApplication.isPro) {
            FrameLayout ad = (FrameLayout) findView(R.id.fl_ad_banner);
            new BannerAdView(requireContext(), ad)
                    .setAdSize(AdSize.LARGE_BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .loadAd();
        }
    }
    private void loadAds() {
        if (!MyApplication.isPro) {
            FrameLayout ad = (FrameLayout) findView(R.id.fl_ad_banner);
            new BannerAdView(requireContext(), ad)
                    .setAdSize(AdSize.LARGE_BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .loadAd();
        }
    }
    private void registerAddReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(addReceiver, new IntentFilter("action_location_added"));
    }

    /**
     * Raw-typed AsyncTask that reads stored locations on a worker thread and swaps them into the
     * shared list on the main thread half a second after it finishes.
     */
    final class LoadLocationsTask extends AsyncTask {
        private List<LocationModel> loaded;

        private LoadLocationsTask() {

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        private Void loadLocations() {
            locations.clear();
            locations.addAll(LocationDatabase.getInstance(getContext()).getLocations());

            List<LocationModel> list = LocationDatabase
                    .getInstance(requireContext()).getLocations();
            for (LocationModel l : list) {
                Logger.log("locationModel add " + l.locationKey + "___" + l.locationName);
            }
            if (locations.size() > 0) {
                for (LocationModel location : locations) {
                    location.favorite = false;
                }

                locations.get(0).favorite = true;
            }
            return null;
        }

        private void onLoaded(Void result) {
            super.onPostExecute(result);
            new Handler().postDelayed(this::refreshList, 500L);
        }

        @Override
        protected final void onPostExecute(Object o) {
            super.onPostExecute((Void)o);
            // Waits 500 ms on a main-thread Handler, then refreshList dismisses the loading dialog
            // and refills the list in place, because LocationAdapter holds that same list object.
            new Handler().postDelayed(this::refreshList, 500L);
        }

        private void refreshList() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            locations.clear();
            locations.addAll(loaded);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // The database is queried twice: once for the result list and once only to log each
            // row's key and name.
            loaded = LocationDatabase.getInstance(getContext()).getLocations();

            List<LocationModel> list = LocationDatabase
                    .getInstance(requireContext()).getLocations();
            for (LocationModel l : list) {
                Logger.log("locationModel add " + l.locationKey + "___" + l.locationName);
            }
            // Only the first row is marked favorite and all others are cleared; rows A, B, C leave
            // A true and B, C false. The size check keeps get(0) from throwing on an empty table.
            if (loaded.size() > 0) {
                for (LocationModel location : loaded) {
                    location.favorite = false;
                }

                loaded.get(0).favorite = true;
            }
            return null;
        }
    }

    @Override
    public final void onLocationSelected(int index) {
        if (index == -1) return;

        selectionMade = true;
        // The host callback and the back-stack pop run 100 ms later through finishWithIndex.
        new Handler().postDelayed(() -> finishWithIndex(index), 100L);
    }
    private void finishWithIndex(int index) {
        // busy lets only the first call through, so repeated taps before the pop cannot notify the
        // host twice.
        if (busy) return;
        busy = true;
        if (callback != null) callback.onItemSelected(index);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public final void onLocationDeleted(String locationKey, int index) {
        if (index == -1) return;

        // No confirmation is shown once a selection has been made on this instance.
        if (selectionMade) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), ThemeHelper.getAlertDialogStyle());
        builder.setTitle(getResources().getString(R.string.delete_this_location));

        builder.setNegativeButton(android.R.string.no, (dialog, which) -> dismissDialog(dialog, which));
        builder.setPositiveButton(android.R.string.yes,
                (dialog, which) -> deleteAfterConfirm(locationKey, index, dialog, which));
        builder.setCancelable(false);
        builder.create().show();
    }
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void deleteAfterConfirm(String locationKey, int index, DialogInterface dialog, int which) {
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
        // The loading dialog is shown first, and the delete runs 500 ms later on the main thread.
        new Handler().postDelayed(() -> deleteLocation(locationKey, index), 500L);
    }

    private void deleteLocation(String locationKey, int index) {
        // Rows are deleted by location_key, so every row with that key goes, while the in-memory
        // list loses only the item at index.
        LocationDatabase
                .getInstance(getContext())
                .getWritableDatabase()
                .delete("tl_location", "location_key = ?", new String[]{String.valueOf(locationKey)});
        if (callback != null) {
            Logger.log("index deleted: ".concat(String.valueOf(index)));
            // result unused; fails early if the index is out of range
            locations.get(index);
            // The host hears about the removal before the local list and adapter change.
            callback.onItemRemoved(index);
        }
        // index is an int, so this calls List.remove(int) and removes by position, not by matching
        // a model.
        locations.remove(index);
        adapter.notifyItemRemoved(index);
        // The loading dialog stays up for 2 seconds after the removal before it is hidden.
        new Handler().postDelayed(this::hideLoadingDialog, 2000L);
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // requireContext throws IllegalStateException once the fragment is detached; the catch
            // lets onDestroy still reach super.onDestroy, which the framework requires.
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(addReceiver);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        super.onDestroy();
    }
}
