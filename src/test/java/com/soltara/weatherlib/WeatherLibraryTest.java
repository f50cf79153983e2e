/*
 * Runs the weather library's loaders, searches and location lookups end to end against a
 * WeatherApiServer started fresh for each test, with Robolectric supplying the Android context.
 * Results reach the test only through the ListenerRegistry singleton: setUp installs listeners
 * that push whatever they receive into one blocking queue, and next() takes items from it in
 * arrival order. Where a test checks cache files or expects silence, it first calls awaitLoads so
 * the library's executor pool has gone quiet. The assertions fix which results arrive, in what
 * order, and which files appear in the context's cache directory.
 */
package com.soltara.weatherlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solronex.weather2019.AppHost;
import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.executor.ThreadPoolManager;
import com.soltara.weatherlib.fetch.CurrentWeatherLoader;
import com.soltara.weatherlib.fetch.DailyForecastLoader;
import com.soltara.weatherlib.fetch.EnglishSearchTask;
import com.soltara.weatherlib.fetch.HourlyWeatherLoader;
import com.soltara.weatherlib.fetch.LocationKeyFetcher;
import com.soltara.weatherlib.fetch.LocationLookupTask;
import com.soltara.weatherlib.fetch.SearchTask;
import com.soltara.weatherlib.listeners.ListenerRegistry;
import com.soltara.weatherlib.listeners.WeatherListener;
import com.soltara.weatherlib.models.CurrentConditions;
import com.soltara.weatherlib.models.DailyForecast;
import com.soltara.weatherlib.models.ExtendedDailyForecast;
import com.soltara.weatherlib.models.ExtendedHourlyForecast;
import com.soltara.weatherlib.models.HourlyForecast;
import com.soltara.weatherlib.models.LocationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import weatherapi.WeatherApiServer;

// The library as WeatherService and the location screens call it, against the weather service stand-in.
@RunWith(RobolectricTestRunner.class)
public class WeatherLibraryTest {
    /**
     * Every listener writes here, so one queue can hold conditions, lists, the string "failed",
     * search arrays or LocationModels; each test casts by the call it just made, so a leftover
     * item would shift every later cast.
     */
    private final BlockingQueue<Object> delivered = new LinkedBlockingQueue<>();
    private WeatherApiServer api;
    private Context context;

    /**
     * Each callback keeps only its payload and drops the LocationModel; onLoadFailed enqueues
     * "failed", which then shows up at a test's cast or at a null check on the queue.
     */
    private final WeatherListener recorder = new WeatherListener() {
        public void onCurrentConditions(CurrentConditions c, LocationModel m) { delivered.add(c); }
        public void onDailyForecasts(List<DailyForecast> l, LocationModel m) { delivered.add(l); }
        public void onDailyDetails(List<ExtendedDailyForecast> l, LocationModel m) { delivered.add(l); }
        public void onHourlyForecasts(List<HourlyForecast> l, LocationModel m) { delivered.add(l); }
        public void onHourlyDetails(List<ExtendedHourlyForecast> l, LocationModel m) { delivered.add(l); }
        public void onLoadFailed() { delivered.add("failed"); }
    };

    @Before
    public void setUp() throws Exception {
        // Every test binds the same default port, so tearDown must stop this server before the
        // next setUp starts another.
        api = WeatherApiServer.start(WeatherApiServer.DEFAULT_PORT);
        context = RuntimeEnvironment.getApplication();
        // Every model that home() builds has postalCode "home", the key this listener is put
        // under.
        ListenerRegistry.getInstance().listeners.put("home", recorder);
        // Search results are stored as a two-element array: [0] is the list of locations and [1]
        // is the English flag; the query is dropped.
        ListenerRegistry.getInstance().currentListener = (list, query, english) -> delivered.add(new Object[]{list, english});
        ListenerRegistry.getInstance().locationListener = delivered::add;
    }

    @After
    public void tearDown() {
        // The unreachable-service test stops the server itself and nulls api, so this check keeps
        // tearDown from stopping it twice.
        if (api != null) {
            api.stop();
        }
    }

    /**
     * With type left unset, the tests expect this model's caches under home_ names such as
     * home_current.json; setting type 2 makes them expect the key as the file prefix instead.
     */
    private static LocationModel home(String key) {
        LocationModel model = new LocationModel();
        model.postalCode = "home";
        model.locationKey = key;
        return model;
    }

    private Object next() throws InterruptedException {
        // The 20-second bound turns a delivery that never comes into a failed assertion instead of
        // a hung test, since poll returns null on timeout.
        Object item = delivered.poll(20, TimeUnit.SECONDS);
        assertTrue("nothing delivered", item != null);
        return item;
    }

    // Waits until the loads submitted so far have run to their end (the pool stays idle for a while)
    private static void awaitLoads() throws InterruptedException {
        // Five quiet 40 ms checks in a row are needed, about 200 ms; a busy check sets idle to -1,
        // which the loop's increment brings back to 0. For example, if the pool is busy at the
        // third check, five more quiet checks are needed.
        for (int idle = 0; idle < 5; idle++) {
            Thread.sleep(40);
            if (AppHost.working(ThreadPoolManager.getInstance().executorPool)) {
                idle = -1;
            }
        }
    }

    @Test
    public void loadersDeliverTheWeatherOfALocationAndCacheIt() throws Exception {
        // The date check below uses Europe/Berlin for this key.
        LocationModel berlin = home("100012");
        CurrentWeatherLoader.loadCurrentWeather(context, berlin);
        // Each result is taken before the next load starts, so the type of each delivery is known
        // when it is cast.
        CurrentConditions current = (CurrentConditions) next();
        assertTrue(current.weatherText.length() > 1);
        assertTrue(current.pastDayMinimum <= current.pastDayMaximum);
        assertTrue(current.pressure > 900);

        HourlyWeatherLoader.loadHourlyWeather(context, berlin);
        List<?> hours = (List<?>) next();
        assertEquals(24, hours.size());
        HourlyForecast firstHour = (HourlyForecast) hours.get(0);
        // epochDateTime is in seconds, so it is multiplied by 1000 to compare it with
        // currentTimeMillis; the first hour must lie in the future.
        assertTrue(firstHour.epochDateTime * 1000 > System.currentTimeMillis());

        DailyForecastLoader.loadDailyForecast(context, berlin);
        List<?> days = (List<?>) next();
        assertTrue(days.size() >= 7);
        DailyForecast today = (DailyForecast) days.get(0);
        assertTrue(today.minTemperature <= today.maxTemperature);
        // Today is the first ten characters of the date, compared with now formatted in Berlin's
        // zone. At 23:30 UTC, Berlin is already on the next day, so comparing against the UTC date
        // would fail.
        assertEquals(WeatherDataLoader.formatEpochInZone("Europe/Berlin", System.currentTimeMillis() / 1000, "yyyy-MM-dd"),
                today.date.substring(0, 10));

        DailyForecastLoader.loadDailyDetails(context, berlin);
        ExtendedDailyForecast details = (ExtendedDailyForecast) ((List<?>) next()).get(0);
        assertTrue(details.sunriseEpoch < details.sunsetEpoch);
        assertTrue(details.windDirection.length() > 2);

        // The caches are read back only after the pool is idle, so they are read after the loads'
        // work has ended.
        awaitLoads();
        // the widgets and notification read the home caches back
        assertEquals(current.temperature, WeatherDataLoader.loadCurrentConditions(context).temperature, 0);
        assertEquals(firstHour.temperature, WeatherDataLoader.loadHourlyForecasts(context).get(0).temperature, 0);
        assertEquals(today.maxTemperature, WeatherDataLoader.loadDailyForecasts(context).get(0).maxTemperature, 0);

        // a saved location caches under its key
        LocationModel paris = home("100013");
        paris.type = 2;
        CurrentWeatherLoader.loadCurrentWeather(context, paris);
        // The delivery is discarded; only the file name of the cache matters here.
        next();
        awaitLoads();
        assertTrue(new File(context.getCacheDir(), "100013_current.json").exists());
    }

    @Test
    public void aCacheIsTrustedForAMinuteThenFetchedAgain() throws Exception {
        File cache = new File(context.getCacheDir(), "home_current.json");
        // This is a one-element array in the service's current-conditions shape, with an empty
        // Localized wind direction and an English one of "N".
        String cached = "[{\"WeatherIcon\":1,\"WeatherText\":\"Cached\",\"Temperature\":{\"Metric\":{\"Value\":5}},"
                + "\"RealFeelTemperature\":{\"Metric\":{\"Value\":5}},\"RelativeHumidity\":50,\"DewPoint\":{\"Metric\":{\"Value\":1}},"
                + "\"Wind\":{\"Direction\":{\"Localized\":\"\",\"English\":\"N\"},\"Speed\":{\"Metric\":{\"Value\":3}}},"
                + "\"Visibility\":{\"Metric\":{\"Value\":10}},\"UVIndex\":0,\"CloudCover\":10,\"Pressure\":{\"Metric\":{\"Value\":1000}},"
                + "\"TemperatureSummary\":{\"Past24HourRange\":{\"Minimum\":{\"Metric\":{\"Value\":1}},\"Maximum\":{\"Metric\":{\"Value\":9}}}}}]";
        WeatherDataLoader.writeFile(cached, cache.getAbsolutePath());
        // At 10 seconds the cache is inside the one-minute limit, so the cached value must be the
        // only delivery and the file must stay byte for byte the same.
        cache.setLastModified(System.currentTimeMillis() - 10_000);

        CurrentWeatherLoader.loadCurrentWeather(context, home("100012"));
        CurrentConditions fromCache = (CurrentConditions) next();
        assertEquals("Cached", fromCache.weatherText);
        // Because the localized direction is empty, the English "N" is expected in its place.
        assertEquals("N", fromCache.windDirectionText);
        awaitLoads();
        assertNull(delivered.poll());
        assertEquals(cached, WeatherDataLoader.readFile(cache.getAbsolutePath()));

        // At 61 seconds the cache is just past the minute: the cached value is delivered first and
        // a fetched one second, and the file is rewritten.
        cache.setLastModified(System.currentTimeMillis() - 61_000);
        CurrentWeatherLoader.loadCurrentWeather(context, home("100012"));
        assertEquals("Cached", ((CurrentConditions) next()).weatherText);
        assertNotEquals("Cached", ((CurrentConditions) next()).weatherText);
        awaitLoads();
        assertNotEquals(cached, WeatherDataLoader.readFile(cache.getAbsolutePath()));

        // an answer that could not be read is fetched again, even where the cache is trusted
        WeatherDataLoader.writeFile("{\"Code\":\"ServiceUnavailable\"}", new File(context.getCacheDir(), "home_hourly.json").getAbsolutePath());
        LocationModel trusted = home("100012");
        // Rank 1 is the trusted case named above; the unreadable cache must still lead to a fetch.
        trusted.rank = 1;
        HourlyWeatherLoader.loadHourlyWeather(context, trusted);
        // The first delivery must be the fetched 24 hours; nothing comes from the broken cache.
        assertEquals(24, ((List<?>) next()).size());
    }

    @Test
    @Config(qualifiers = "vi")
    public void searchFindsCitiesInTheDeviceLanguageOrElseInEnglish() throws Exception {
        // The second argument is the query in percent-encoded UTF-8 and the third is as typed; the
        // vi qualifier makes Vietnamese the device language.
        new SearchTask(context, "H%C3%A0", "Hà").run();
        Object[] result = (Object[]) next();
        assertEquals("Hà Nội, Vietnam", ((LocationModel) ((List<?>) result[0]).get(0)).city);
        // False marks an answer from the device-language search.
        assertFalse((Boolean) result[1]);

        // no Vietnamese name starts with "Hanoi": the caller then asks in English
        new SearchTask(context, "Hanoi", "Hanoi").run();
        result = (Object[]) next();
        // No match still delivers an empty list rather than a failure, which is how the caller
        // knows to ask in English.
        assertTrue(((List<?>) result[0]).isEmpty());
        new EnglishSearchTask(context, "Hanoi", "Hanoi").run();
        result = (Object[]) next();
        LocationModel hanoi = (LocationModel) ((List<?>) result[0]).get(0);
        assertEquals("Hanoi, Vietnam", hanoi.city);
        assertEquals("100001", hanoi.locationKey);
        // True marks the answer of the English search.
        assertTrue((Boolean) result[1]);
    }

    @Test
    public void locationsAreFoundByKeyAndByPosition() throws Exception {
        // The task is run directly on the test thread; next() still waits in case delivery comes
        // later.
        new LocationLookupTask(context, "100014").run();
        LocationModel london = (LocationModel) next();
        assertEquals("100014", london.locationKey);
        assertEquals("London", london.locationName);
        assertEquals("Europe/London", london.timeZoneId);
        // The 1e-9 tolerance requires the coordinates exactly as the service gives them.
        assertEquals(51.5074, london.latitude, 1e-9);
        assertEquals(-0.1278, london.longitude, 1e-9);

        LocationModel position = new LocationModel();
        position.latitude = 48.8;
        position.longitude = 2.5;
        // Only a position is given, with no key; the callback must receive a model with its name
        // and country filled in.
        LocationKeyFetcher.requestLocationKey(context, position, new LocationKeyFetcher.LocationCallback() {
            public void onLocationKeyFound(LocationModel model) { delivered.add(model); }
            // Left empty, so a failure here shows as next() timing out.
            public void onLocationFailed() { }
        });
        LocationModel paris = (LocationModel) next();
        assertEquals("Paris", paris.locationName);
        assertEquals("France", paris.country);
    }

    @Test
    public void nothingIsDeliveredWhenTheServiceCannotBeReached() throws Exception {
        // The server is stopped before any call, so every request below fails to connect.
        api.stop();
        CurrentWeatherLoader.loadCurrentWeather(context, home("100012"));
        DailyForecastLoader.loadDailyForecast(context, home("100012"));
        new SearchTask(context, "Paris", "Paris").run();
        new LocationLookupTask(context, "100013").run();
        // Of these five calls, the test expects only the key fetcher to report a failure.
        LocationKeyFetcher.requestLocationKey(context, new LocationModel(), new LocationKeyFetcher.LocationCallback() {
            public void onLocationKeyFound(LocationModel model) { }
            public void onLocationFailed() { delivered.add("no key"); }
        });
        assertEquals("no key", next());
        awaitLoads();
        // An empty queue also shows that the recorder's onLoadFailed was never called, since it
        // would have enqueued "failed".
        assertNull(delivered.poll());
        // A failed fetch must leave no cache file behind.
        assertFalse(new File(context.getCacheDir(), "home_current.json").exists());
        // Nulling api makes tearDown skip a second stop.
        api = null;
    }
}
