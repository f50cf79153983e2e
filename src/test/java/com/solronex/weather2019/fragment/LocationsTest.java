/*
 * Exercises MainActivity's location-management screen under Robolectric by opening it from the
 * drawer, searching in the add-location activity, picking results and deleting rows. It checks
 * that the on-screen list, the ViewPager page count and the rows in LocationDatabase stay in step.
 * setUp gets a WeatherApiServer from AppHost.installed() and launches MainActivity through a new
 * AppHost for every test, and tearDown stops that server. The helpers chain: openManage returns
 * the manage view, search opens the search activity from that view's toolbar and types a query,
 * and pick clicks the matching result. Every UI action is followed by host.settle() before
 * anything is read.
 */
package com.solronex.weather2019.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.AppHost;
import com.solronex.weather2019.activity.MainActivity;
import com.solronex.weather2019.db.LocationDatabase;
import com.soltara.weatherlib.models.LocationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import weatherapi.WeatherApiServer;

// Manage locations, and search and add a location, from the drawer, against the weather service stand-in.
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {
    /**
     * Application context used for the LocationDatabase singleton and for system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Held only so tearDown can stop the server that setUp obtained.
     */
    private WeatherApiServer api;
    private AppHost host;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is obtained before the AppHost is built and the activity launched.
        api = AppHost.installed();
        host = new AppHost(true);
        main = (MainActivity) host.launch();
    }

    @After
    public void tearDown() {
        // setUp creates a server for every test, so every test must stop its own here.
        api.stop();
    }

    private View screen() {
        // Returns whatever fragment currently fills R.id.main_container, which changes on
        // navigation, so callers fetch it again after each click rather than keep an old view.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    private RecyclerView list(View screen) {
        return screen.findViewById(R.id.rv_location);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * throws for rows that are not bound.
     */
    private String row(RecyclerView list, int position) {
        return AppHost.text(list.findViewHolderForAdapterPosition(position).itemView, R.id.tv_location_name);
    }

    /**
     * One pager page per saved location; with the starting row plus one added city this is 2.
     */
    private int pages() {
        return ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount();
    }

    /**
     * Clicks the drawer's manage entry and returns the new screen only after settling, so its list
     * is populated.
     */
    private View openManage() {
        main.findViewById(R.id.view_manage_location).performClick();
        host.settle();
        return screen();
    }

    // "+" then a search for the text, as typed
    private Activity search(View manage, String text) {
        ((android.support.v7.widget.Toolbar) manage.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_add_location, 0);
        host.settle();
        // Read after settling so the activity opened by the "+" action is the current one.
        Activity search = host.current();
        ((EditText) search.findViewById(R.id.edt_search)).setText(text);
        // Results are read only after the typed text has been processed.
        host.settle();
        return search;
    }

    /**
     * Starts from screen() each time, which must be the manage screen because search() looks up
     * its toolbar.
     */
    private void add(String query, String city) {
        pick(search(screen(), query), city);
    }

    private void pick(Activity search, String city) {
        RecyclerView results = search.findViewById(R.id.rv_location);
        // Linear scan of the result positions; the first row whose name equals the city is
        // clicked.
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            if (row(results, i).equals(city)) {
                results.findViewHolderForAdapterPosition(i).itemView.performClick();
                host.settle();
                // Returns on the first match, so a duplicate name later in the list is never
                // clicked.
                return;
            }
        }
        // A missing city fails the test with its name in the message.
        throw new AssertionError(city + " not found");
    }

    @Test
    public void aSearchedCityIsLookedUpSavedListedAndPaged() {
        // The manage list starts with one row at position 0, so the first added city lands at
        // position 1.
        View manage = openManage();
        assertEquals(1, list(manage).getAdapter().getItemCount());
        assertTrue(AppHost.texts(main).contains("Add location"));

        // A partial query, "Par", is enough to bring back the full name "Paris, France".
        Activity search = search(manage, "Par");
        List<String> results = AppHost.texts(search);
        assertTrue(results.contains("Paris, France"));

        pick(search, "Paris, France");
        // Choosing a result finishes the search activity and returns to the manage screen.
        assertTrue(search.isFinishing());
        assertEquals(2, list(manage).getAdapter().getItemCount());
        assertEquals("Paris, France", row(list(manage), 1));
        assertEquals(2, pages());
        // Index 1 in database order matches list row 1, and its stored fields are compared with
        // the values the server returned for that city.
        LocationModel saved = LocationDatabase.getInstance(app).getLocations().get(1);
        assertEquals("100013", saved.locationKey);
        // Latitude is compared within 1e-6 because it is stored as a double.
        assertEquals(48.8566, saved.latitude, 1e-6);
        assertEquals("Europe/Paris", saved.timeZoneId);

        // Adding the same city again shows a toast and leaves the database count at 2 instead of
        // saving a duplicate.
        add("Par", "Paris, France");
        assertEquals("This location already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(2, LocationDatabase.getInstance(app).getLocations().size());
    }

    @Test
    @Config(qualifiers = "vi")
    public void aQueryWithNoLocalNameIsSearchedInEnglishAndEmptyTextClears() {
        // With the "vi" locale qualifier, the query still returns the English name "Hanoi,
        // Vietnam".
        Activity search = search(openManage(), "Hanoi");
        assertTrue(AppHost.texts(search).contains("Hanoi, Vietnam"));
        ((EditText) search.findViewById(R.id.edt_search)).setText("");
        host.settle();
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_location)).getAdapter().getItemCount());
    }

    @Test
    public void withoutANetworkTheSearchSaysSo() {
        View manage = openManage();
        // The network is removed only after the manage screen is open, so only the search sees it
        // as missing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search(manage, "Par");
        assertEquals("Network not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectingARowShowsItsPageAndDeletingRemovesItAfterConfirming() {
        openManage();
        // After two adds the rows are the starting row at 0, Berlin at 1 and Tokyo at 2.
        add("Ber", "Berlin, Germany");
        add("Tok", "Tokyo, Japan");
        RecyclerView rows = list(screen());
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 0 hides its delete icon, so the first location cannot be removed from this list.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).getVisibility());

        // Tokyo's delete icon, at position 2, opens a confirmation dialog.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this location?", ((TextView) confirm.findViewById(R.id.alertTitle)).getText().toString());
        // The negative button cancels, so all three rows remain in the database.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertEquals(3, LocationDatabase.getInstance(app).getLocations().size());

        // The same delete, confirmed with the positive button, removes Tokyo.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals(2, LocationDatabase.getInstance(app).getLocations().size());
        assertEquals(2, rows.getAdapter().getItemCount());
        // The list, the database and the pager all drop to 2.
        assertEquals(2, pages());

        // Tapping row 1, Berlin, returns to the home pager on page 1 with Berlin as the toolbar
        // title.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(screen().findViewById(R.id.viewPager) != null);
        assertEquals("Berlin, Germany", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void backOnManageReturnsHome() {
        openManage();
        // Back from the manage screen restores the home fragment that holds the pager.
        main.onBackPressed();
        host.settle();
        assertTrue(screen().findViewById(R.id.viewPager) != null);
        // "Add location" belongs only to the manage screen, so its absence shows that screen is
        // gone.
        assertFalse(AppHost.texts(main).contains("Add location"));
    }
}
