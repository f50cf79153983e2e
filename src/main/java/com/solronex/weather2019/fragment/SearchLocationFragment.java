/*
 * Activity for finding a location by name: typed text is debounced and, when the network is up,
 * submitted as a SearchTask on the shared thread pool. Results come back through
 * onLocationsParsed, which falls back to an EnglishSearchTask when its flag is false and nothing
 * matched. Otherwise it replaces the shared list and asks messageHandler to hide the spinner.
 * Tapping a result stores it and sends message 20, which closes the activity and broadcasts the
 * model locally under "action_location_added" for ManageLocationFragment's receiver.
 */
package com.solronex.weather2019.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.soltara.weatherlib.executor.ThreadPoolManager;
import com.soltara.weatherlib.fetch.EnglishSearchTask;
import com.soltara.weatherlib.fetch.LocationLookup;
import com.soltara.weatherlib.fetch.LocationSearcher;
import com.soltara.weatherlib.fetch.SearchTask;
import com.soltara.weatherlib.listeners.ListenerRegistry;
import com.soltara.weatherlib.models.LocationModel;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.activity.BaseActivity;
import com.solronex.weather2019.adapter.SearchLocationAdapter;
import com.solronex.weather2019.custom.LinnearLayoutManager;
import com.solronex.weather2019.helper.DateFormatter;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.NetworkUtils;
import com.solronex.weather2019.helper.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationFragment extends BaseActivity
        implements SearchLocationAdapter.OnSearchLocationListener, LocationLookup.LocationCallback, LocationSearcher.LocationsCallback {

    private static final String TAG = "SearchLocationFragment";

    private List<LocationModel> locations = new ArrayList<>();
    private SearchLocationAdapter adapter;
    private RecyclerView resultList;
    private EditText searchInput;
    private String locationKey = null;
    private String locationName = null;
    /**
     * Bound to the main thread at construction; message 2 refreshes results after a short delay,
     * and message 20 closes the screen and broadcasts the chosen location.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            if (message.what == 2) {
                new Handler().postDelayed(() -> refreshResults(), 200L);
            } else if (message.what == 20) {
                if (searchView != null) searchView.onActionViewCollapsed();
                DateFormatter.hideKeyboard(SearchLocationFragment.this);
                // finish only schedules destruction, so the broadcast below still goes out; it
                // carries selectedLocation, set by onLocationClicked or onLocationFound.
                finish();
                LocalBroadcastManager.getInstance(SearchLocationFragment.this).sendBroadcast(
                        new Intent("action_location_added")
                                .putExtra("extra_location_model_added",
                                        selectedLocation));
            }
            super.handleMessage(message);
        }

        private void refreshResults() {
            progressBar.setVisibility(View.GONE);
            // Clearing the recycled view pool makes the list build fresh view holders for the new
            // results instead of reusing old ones.
            resultList.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
        }
    };
    private ProgressBar progressBar;
    private LocationModel selectedLocation;
    private SearchView searchView;
    private SearchDoneListener listener;
    private static void startSearch(Context context) {
        context.startActivity(new Intent(context, SearchLocationFragment.class));
    }
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_search_location;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("xxx onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ImageView back = (ImageView)findViewById(R.id.ic_back);
        back.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_back : R.drawable.ic_back_dark);
        back.setOnClickListener(view -> this.onBackClicked(view));
        initViews();

        progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        com.github.ybq.android.spinkit.c.n drawable = new com.github.ybq.android.spinkit.c.n();
        progressBar.setIndeterminateDrawable(drawable);
        progressBar.setVisibility(View.GONE);
    }
    private void setListener(SearchDoneListener listener) {
        this.listener = listener;

    }

    public interface SearchDoneListener {
        void onSearchDone();
    }

    @Override
    public final void onLocationFound(LocationModel locationModel) {
        selectedLocation = locationModel;
        // As in ManageLocationFragment, the key and name saved from the clicked item overwrite the
        // lookup result's own, then message 20 finishes the screen and broadcasts the result.
        locationModel.postalCode = locationModel.locationKey = locationKey;
        locationModel.locationName = locationName;
        messageHandler.sendEmptyMessage(20);
    }

    /**
     * Debounce state: each non-empty edit updates lastInputTime and pendingQuery and posts
     * searchRunnable on delayHandler after searchDelayMs.
     */
    long searchDelayMs = 1000L, lastInputTime = 0L;
    Handler delayHandler = new Handler();
    String pendingQuery = "";
    Runnable searchRunnable = this::searchDelayed;
    private void searchDelayed() {
        // Searches only if more than searchDelayMs minus 500 ms has passed since the last edit;
        // for an edit at t = 10000 ms the runnable fires near 11000, past 10500, so it searches.
        if (System.currentTimeMillis() > lastInputTime + searchDelayMs - 500) {
            Logger.log("xxx search location: "+ pendingQuery);
            search(pendingQuery);
        }
    }

    private void bindBackButton() {
        ImageView back = (ImageView)findViewById(R.id.ic_back);
        back.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_back : R.drawable.ic_back_dark);
        back.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        DateFormatter.hideKeyboard(this);
        finish();
    }

    private void search(String query) {
        // Both checks reject empty text and whitespace-only text such as three spaces, which take
        // the else branch and clear the results.
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);

                // Only spaces are encoded, so "New York" becomes "New%20York"; other characters
                // pass unchanged, and the raw query is passed alongside.
                String encodedQuery = query.replaceAll(" ", "%20");
                ThreadPoolManager.getInstance().executorPool.submit(new SearchTask(this, encodedQuery, query));
            } else {
                Toast.makeText(this, getString(R.string.network_not_found), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            locations.clear();

            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        ListenerRegistry.getInstance().currentListener = this;
        // The adapter holds the same locations list, so the list must be changed in place and
        // followed by a notify call.
        adapter = new SearchLocationAdapter(locations, this);
        resultList = (RecyclerView) findViewById(R.id.rv_location);
        resultList.setHasFixedSize(true);
        resultList.setLayoutManager(new LinnearLayoutManager(this));
        resultList.setAdapter(adapter);
        searchInput = (EditText) findViewById(R.id.edt_search);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.requestFocus();
        searchInput.setOnKeyListener(this::onKeyPressed);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change removes the pending search, so only the runnable posted for the
                // latest edit can run.
                delayHandler.removeCallbacks(searchRunnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    pendingQuery = s.toString();
                    lastInputTime = System.currentTimeMillis();
                    delayHandler.postDelayed(searchRunnable, searchDelayMs);
                } else {
                    // Clearing the field skips the delay and calls search with empty text, which
                    // clears the results at once.
                    search(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private boolean onKeyPressed(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter on key-down cancels the pending debounced search and searches the current text
            // at once; returning false lets the EditText still handle the key.
            delayHandler.removeCallbacks(searchRunnable);
            search(searchInput.getText().toString());
            DateFormatter.hideKeyboard(this);
        }
        return false;
    }

    @Override
    public final void onLocationsParsed(List<LocationModel> resultList, String query, boolean saveresult) {
        // With the flag false and no matches, the same query is resubmitted as an
        // EnglishSearchTask, and the list and spinner stay as they are until that result arrives.
        if (!saveresult && resultList.isEmpty()) {
            String encodedQuery = query.replaceAll(" ", "%20");
            ThreadPoolManager.getInstance().executorPool.submit(new EnglishSearchTask(this, encodedQuery, query));
            return;
        }
        // runOnUiThread runs the swap directly when already on the main thread or posts it there
        // from a worker thread; the list is replaced in place because the adapter shares it.
        runOnUiThread(() -> {
            locations.clear();
            locations.addAll(resultList);
            adapter.notifyDataSetChanged();
        });
        if (messageHandler != null) {
            // Message 2 hides the spinner and refreshes the list 200 ms after the handler receives
            // it.
            messageHandler.sendEmptyMessage(2);
        }
    }


    @Override
    public final void onLocationClicked(LocationModel locationModel) {
        // Keeps the key, and the city as the name, for onLocationFound, then sends message 20 at
        // once, so the clicked model itself is broadcast.
        selectedLocation = locationModel;
        locationKey = locationModel.locationKey;
        locationName = locationModel.city;
        messageHandler.sendEmptyMessage(20);
    }
    private void searchRaw(String query) {
        String encodedQuery = query.replaceAll(" ", "%20");
        ThreadPoolManager.getInstance().executorPool.submit(new SearchTask(this, encodedQuery, query));
    }
}
