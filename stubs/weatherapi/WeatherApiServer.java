// Stand-in for the app's remote services, which cannot be reached here: the AccuWeather-style weather and
// location API and the ip-api IP-location service. It answers the calls the app makes (res/values/urls.xml)
// with the JSON shapes its parsers read, from the cities in cities.csv and the address table in ip-ranges.csv;
// the weather itself is computed by WeatherModel. Run on its own: java -cp target/classes weatherapi.WeatherApiServer [port]
package weatherapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WeatherApiServer {
    public static final int DEFAULT_PORT = 8787;

    static final class City {
        String key, name, region, country, zone;
        double latitude, longitude, elevation;
        final Map<String, String> names = new HashMap<>();

        String name(String language) {
            return names.getOrDefault(language, name);
        }
    }

    private static final Pattern HOURLY = Pattern.compile("/forecasts/v1/hourly/(\\d+)hour/(\\w+)");
    private static final Pattern DAILY = Pattern.compile("/forecasts/v1/daily/(\\d+)day/(\\w+)");
    private static final Pattern CURRENT = Pattern.compile("/currentconditions/v1/(\\w+)");
    private static final Pattern LOCATION = Pattern.compile("/locations/v1/(\\w+)");

    private final Map<String, City> cities = new LinkedHashMap<>();
    private final List<long[]> ipRanges = new ArrayList<>();
    private final List<String> ipCities = new ArrayList<>();
    private final HttpServer server;

    private WeatherApiServer(int port) throws IOException {
        for (String[] row : read("cities.csv")) {
            City city = new City();
            city.key = row[0];
            city.name = row[1];
            city.region = row[2];
            city.country = row[3];
            city.latitude = Double.parseDouble(row[4]);
            city.longitude = Double.parseDouble(row[5]);
            city.elevation = Double.parseDouble(row[6]);
            city.zone = row[7];
            for (String name : row.length > 8 ? row[8].split(";") : new String[0]) {
                city.names.put(name.substring(0, name.indexOf('=')), name.substring(name.indexOf('=') + 1));
            }
            cities.put(city.key, city);
        }
        for (String[] row : read("ip-ranges.csv")) {
            ipRanges.add(new long[]{address(InetAddress.getByName(row[0])), address(InetAddress.getByName(row[1]))});
            ipCities.add(row[2]);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "weather-api");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
    }

    public static WeatherApiServer start(int port) throws IOException {
        WeatherApiServer api = new WeatherApiServer(port);
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Weather service stand-in on http://localhost:" + port);
    }

    private List<String[]> read(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WeatherApiServer.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split("\\|"));
                }
            }
        }
        return rows;
    }

    private static long address(InetAddress address) {
        long value = 0;
        for (byte part : address.getAddress()) {
            value = (value << 8) | (part & 0xff);
        }
        return value;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                query.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        String language = query.getOrDefault("language", "en");
        Object body = answer(exchange.getRequestURI().getPath(), query, language, exchange.getRemoteAddress().getAddress());
        byte[] bytes = (body == null ? "{\"Message\":\"Not found\"}" : Json.write(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Only the q and language query parameters are read; apikey, metric and details change nothing
     * here. The AccuWeather API refuses a call without a valid apikey and gives forecasts in
     * imperial units unless metric=true is sent.
     */
    private Object answer(String path, Map<String, String> query, String language, InetAddress caller) {
        Matcher matcher;
        if (path.equals("/json")) {
            return ipLocation(caller);
        } else if (path.equals("/locations/v1/cities/geoposition/search")) {
            String[] position = query.getOrDefault("q", "").split(",");
            return position.length == 2 ? location(nearest(Double.parseDouble(position[0]), Double.parseDouble(position[1])), language) : null;
        } else if (path.equals("/locations/v1/cities/autocomplete")) {
            return autocomplete(query.getOrDefault("q", ""), language);
        } else if ((matcher = HOURLY.matcher(path)).matches() && cities.containsKey(matcher.group(2))) {
            // Any hour count in the path is served here. The AccuWeather API offers only its fixed
            // lengths of 1, 12, 24, 72 and 120 hours.
            return WeatherModel.hourly(cities.get(matcher.group(2)), Integer.parseInt(matcher.group(1)), now(matcher.group(2)));
        } else if ((matcher = DAILY.matcher(path)).matches() && cities.containsKey(matcher.group(2))) {
            // Any day count in the path is served here. The AccuWeather API offers only its fixed
            // lengths of 1, 5, 10, 15 and 45 days.
            return WeatherModel.daily(cities.get(matcher.group(2)), Integer.parseInt(matcher.group(1)), now(matcher.group(2)));
        } else if ((matcher = CURRENT.matcher(path)).matches() && cities.containsKey(matcher.group(1))) {
            return WeatherModel.current(cities.get(matcher.group(1)), now(matcher.group(1)));
        } else if ((matcher = LOCATION.matcher(path)).matches() && cities.containsKey(matcher.group(1))) {
            return location(cities.get(matcher.group(1)), language);
        }
        return null;
    }

    private ZonedDateTime now(String key) {
        return ZonedDateTime.now(java.time.ZoneId.of(cities.get(key).zone)).truncatedTo(ChronoUnit.MINUTES);
    }

    private City nearest(double latitude, double longitude) {
        City nearest = null;
        double best = Double.MAX_VALUE;
        for (City city : cities.values()) {
            double distance = WeatherModel.distanceKm(latitude, longitude, city.latitude, city.longitude);
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        return nearest;
    }

    private List<Object> autocomplete(String prefix, String language) {
        List<Object> results = new ArrayList<>();
        String wanted = prefix.trim().toLowerCase(Locale.ROOT);
        for (City city : cities.values()) {
            if (!wanted.isEmpty() && city.name(language).toLowerCase(Locale.ROOT).startsWith(wanted) && results.size() < 10) {
                results.add(Json.object("Key", city.key, "LocalizedName", city.name(language),
                        "Country", Json.object("LocalizedName", city.country)));
            }
        }
        return results;
    }

    /**
     * The location has fewer fields than the AccuWeather answer. TimeZone carries only Name, where
     * AccuWeather also gives Code, GmtOffset and IsDaylightSaving, and there is no Type, Rank or
     * AdministrativeArea.
     */
    private static Map<String, Object> location(City city, String language) {
        return Json.object("Key", city.key, "LocalizedName", city.name(language), "EnglishName", city.name,
                "Region", Json.object("LocalizedName", city.region, "EnglishName", city.region),
                "Country", Json.object("LocalizedName", city.country, "EnglishName", city.country),
                "TimeZone", Json.object("Name", city.zone),
                "GeoPosition", Json.object("Latitude", city.latitude, "Longitude", city.longitude,
                        "Elevation", Json.object(
                                "Metric", Json.object("Value", city.elevation, "Unit", "m", "UnitType", 5),
                                "Imperial", Json.object("Value", Math.round(city.elevation * 3.28084) * 1.0, "Unit", "ft", "UnitType", 0))));
    }

    /**
     * Only an IPv4 caller inside a listed range gets a city, and every other caller gets the
     * reserved-range failure. ip-api also locates IPv6 and other public addresses, and its success
     * answer carries more fields, such as countryCode, region, regionName, zip, isp, org and as.
     */
    private Map<String, Object> ipLocation(InetAddress caller) {
        long value = address(caller);
        for (int i = 0; i < ipRanges.size(); i++) {
            if (caller.getAddress().length == 4 && value >= ipRanges.get(i)[0] && value <= ipRanges.get(i)[1]) {
                City city = cities.get(ipCities.get(i));
                return Json.object("status", "success", "country", city.country, "city", city.name,
                        "lat", city.latitude, "lon", city.longitude, "timezone", city.zone, "query", caller.getHostAddress());
            }
        }
        return Json.object("status", "fail", "message", "reserved range", "query", caller.getHostAddress());
    }
}
