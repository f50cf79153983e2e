// Part of the weather service stand-in (see WeatherApiServer): computes the weather of a city from its
// latitude, elevation, the date and the hour (a seasonal and a daily cycle), with cloud, wind and rain chances
// derived from the city's key and the hour; the answers are metric, in the shapes of the current, hourly and
// daily calls.
package weatherapi;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WeatherModel {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
    private static final String[] MOON = {"New", "WaxingCrescent", "First", "WaxingGibbous", "Full", "WaningGibbous", "Last", "WaningCrescent"};

    // The weather of one hour
    static final class Hour {
        ZonedDateTime time;
        boolean daylight;
        double temperature, realFeel, dewPoint, wind, gust, pressure;
        int cloud, precipitation, rain, snow, thunder, humidity, visibility, uv, windDegrees, icon;
    }

    static Hour at(WeatherApiServer.City city, ZonedDateTime time) {
        Hour hour = new Hour();
        hour.time = time;
        long epochHour = Math.floorDiv(time.toEpochSecond(), 3600);
        double[] sun = sun(city, time.toLocalDate());
        double clock = time.getHour() + time.getMinute() / 60.0;
        hour.daylight = clock >= sun[0] && clock < sun[2];
        hour.cloud = (int) Math.round(smooth(city.key, epochHour, 1, 101));
        double latitude = Math.abs(city.latitude);
        double seasonal = 0.2 * latitude * Math.signum(city.latitude) * Math.cos(2 * Math.PI * (time.getDayOfYear() - 196) / 365.25);
        double daily = 4.5 * Math.cos(2 * Math.PI * (clock - sun[1] - 3) / 24);
        hour.temperature = round(27 - 0.3 * latitude + seasonal + daily - hour.cloud / 40.0 - city.elevation * 0.0065);
        hour.precipitation = clamp((hour.cloud - 45) * 2);
        boolean snowy = hour.temperature <= 0.5;
        hour.rain = snowy ? 0 : hour.precipitation;
        hour.snow = snowy ? hour.precipitation : 0;
        hour.thunder = hour.cloud >= 90 && hour.temperature >= 20 ? hour.precipitation / 2 : 0;
        hour.humidity = clamp(45 + hour.cloud / 2 + (hour.precipitation > 0 ? 10 : 0));
        hour.dewPoint = round(hour.temperature - (100 - hour.humidity) / 5.0);
        hour.wind = round(4 + smooth(city.key, epochHour, 2, 26));
        hour.gust = round(hour.wind * 1.4);
        hour.windDegrees = hash(city.key, Math.floorDiv(epochHour, 6), 3) % 360;
        hour.realFeel = round(hour.temperature - hour.wind / 8 + (hour.humidity > 70 && hour.temperature > 25 ? 3 : 0));
        hour.visibility = Math.max(1, 16 - hour.cloud / 10 - hour.precipitation / 20);
        hour.pressure = round(1013 - (hour.cloud - 50) / 5.0);
        double uvPeak = Math.max(0, 12 - Math.abs(city.latitude - declination(time.toLocalDate())) / 7);
        hour.uv = hour.daylight ? (int) Math.round(uvPeak * Math.sin(Math.PI * (clock - sun[0]) / (sun[2] - sun[0])) * (1 - hour.cloud / 150.0)) : 0;
        hour.icon = icon(hour.cloud, hour.precipitation, snowy, hour.thunder, hour.daylight);
        return hour;
    }

    /**
     * Only Metric values are given here, where AccuWeather's current conditions give a Metric and
     * an Imperial value for each measure. TemperatureSummary is always included, where AccuWeather
     * sends it only when details=true.
     */
    static List<Object> current(WeatherApiServer.City city, ZonedDateTime now) {
        Hour hour = at(city, now);
        double minimum = hour.temperature, maximum = hour.temperature;
        for (int i = 1; i < 24; i++) {
            double past = at(city, now.minusHours(i)).temperature;
            minimum = Math.min(minimum, past);
            maximum = Math.max(maximum, past);
        }
        List<Object> answer = new ArrayList<>();
        answer.add(Json.object("LocalObservationDateTime", ISO.format(now), "EpochTime", now.toEpochSecond(),
                "WeatherText", phrase(hour.icon), "WeatherIcon", hour.icon, "HasPrecipitation", hour.precipitation >= 40,
                "PrecipitationType", hour.precipitation < 40 ? null : hour.snow > 0 ? "Snow" : "Rain", "IsDayTime", hour.daylight,
                "Temperature", metric(hour.temperature, "C", 17), "RealFeelTemperature", metric(hour.realFeel, "C", 17),
                "RelativeHumidity", hour.humidity, "DewPoint", metric(hour.dewPoint, "C", 17),
                "Wind", Json.object("Direction", direction(hour.windDegrees), "Speed", metric(hour.wind, "km/h", 7)),
                "WindGust", Json.object("Speed", metric(hour.gust, "km/h", 7)), "UVIndex", hour.uv,
                "Visibility", metric(hour.visibility, "km", 6), "CloudCover", hour.cloud, "Pressure", metric(hour.pressure, "mb", 14),
                "TemperatureSummary", Json.object("Past24HourRange", Json.object(
                        "Minimum", metric(minimum, "C", 17), "Maximum", metric(maximum, "C", 17)))));
        return answer;
    }

    /**
     * RealFeel, dew point, wind, humidity, visibility, UV, cloud and the rain and snow chances are
     * always filled here. AccuWeather's hourly forecast adds them only when details=true.
     */
    static List<Object> hourly(WeatherApiServer.City city, int count, ZonedDateTime now) {
        List<Object> hours = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            Hour hour = at(city, now.truncatedTo(ChronoUnit.HOURS).plusHours(i));
            hours.add(Json.object("DateTime", ISO.format(hour.time), "EpochDateTime", hour.time.toEpochSecond(),
                    "WeatherIcon", hour.icon, "IconPhrase", phrase(hour.icon), "HasPrecipitation", hour.precipitation >= 40,
                    "IsDaylight", hour.daylight, "Temperature", value(hour.temperature, "C", 17),
                    "RealFeelTemperature", value(hour.realFeel, "C", 17), "DewPoint", value(hour.dewPoint, "C", 17),
                    "Wind", Json.object("Speed", value(hour.wind, "km/h", 7), "Direction", direction(hour.windDegrees)),
                    "WindGust", Json.object("Speed", value(hour.gust, "km/h", 7)), "RelativeHumidity", hour.humidity,
                    "Visibility", value(hour.visibility, "km", 6), "UVIndex", hour.uv, "CloudCover", hour.cloud,
                    "PrecipitationProbability", hour.precipitation, "RainProbability", hour.rain, "SnowProbability", hour.snow));
        }
        return hours;
    }

    /**
     * The answer has no Headline object, which AccuWeather's daily forecast puts beside
     * DailyForecasts. Sun, Moon, wind and the Day probabilities are always filled here, where
     * AccuWeather sends them only with details=true.
     */
    static Map<String, Object> daily(WeatherApiServer.City city, int count, ZonedDateTime now) {
        List<Object> days = new ArrayList<>();
        for (int d = 0; d < count; d++) {
            LocalDate date = now.toLocalDate().plusDays(d);
            ZonedDateTime start = date.atStartOfDay(now.getZone());
            double minimum = Double.MAX_VALUE, maximum = -Double.MAX_VALUE, liquid = 0;
            int rain = 0, snow = 0, thunder = 0, cloud = 0;
            for (int h = 0; h < 24; h++) {
                Hour hour = at(city, start.plusHours(h));
                minimum = Math.min(minimum, hour.temperature);
                maximum = Math.max(maximum, hour.temperature);
                if (h >= 7 && h < 19) {
                    rain = Math.max(rain, hour.rain);
                    snow = Math.max(snow, hour.snow);
                    thunder = Math.max(thunder, hour.thunder);
                    cloud += hour.cloud;
                    liquid += hour.precipitation >= 40 ? hour.precipitation / 100.0 : 0;
                }
            }
            Hour noon = at(city, start.plusHours(13));
            Hour night = at(city, start.plusHours(25));
            double[] sun = sun(city, date);
            // Sun has only the epoch times, without AccuWeather's Rise and Set strings, and Moon
            // has only Phase. Night gets just its icon and phrase, where AccuWeather fills Night
            // with the same detail fields as Day.
            days.add(Json.object("Date", ISO.format(start.plusHours(7)), "EpochDate", start.plusHours(7).toEpochSecond(),
                    "Sun", Json.object("EpochRise", start.toEpochSecond() + Math.round(sun[0] * 3600),
                            "EpochSet", start.toEpochSecond() + Math.round(sun[2] * 3600)),
                    "Moon", Json.object("Phase", moonPhase(date)),
                    "Temperature", Json.object("Minimum", value(minimum, "C", 17), "Maximum", value(maximum, "C", 17)),
                    "Day", Json.object("Icon", noon.icon, "IconPhrase", phrase(noon.icon),
                            "Wind", Json.object("Speed", value(noon.wind, "km/h", 7), "Direction", direction(noon.windDegrees)),
                            "PrecipitationProbability", Math.max(rain, snow), "ThunderstormProbability", thunder,
                            "RainProbability", rain, "SnowProbability", snow, "TotalLiquid", value(liquid, "mm", 3),
                            "CloudCover", cloud / 12),
                    "Night", Json.object("Icon", night.icon, "IconPhrase", phrase(night.icon))));
        }
        return Json.object("DailyForecasts", days);
    }

    static double distanceKm(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.pow(Math.sin(dLatitude / 2), 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    // Sunrise, solar noon and sunset of a day, in hours of the city's clock
    private static double[] sun(WeatherApiServer.City city, LocalDate date) {
        double offsetHours = ZoneId.of(city.zone).getRules().getOffset(date.atStartOfDay().plusHours(12)).getTotalSeconds() / 3600.0;
        double noon = 12 + offsetHours - city.longitude / 15;
        double cosHour = -Math.tan(Math.toRadians(city.latitude)) * Math.tan(Math.toRadians(declination(date)));
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHour)))) / 15;
        return new double[]{noon - halfDay, noon, noon + halfDay};
    }

    private static double declination(LocalDate date) {
        return 23.44 * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365);
    }

    private static String moonPhase(LocalDate date) {
        double age = (date.toEpochDay() - LocalDate.of(2000, 1, 6).toEpochDay()) % 29.530588;
        return MOON[(int) Math.floor(age / 29.530588 * 8 + 0.5) % 8];
    }

    private static int icon(int cloud, int precipitation, boolean snowy, int thunder, boolean daylight) {
        if (precipitation >= 70) {
            return snowy ? 22 : thunder > 0 ? 15 : 18;
        } else if (precipitation >= 40) {
            return snowy ? 19 : daylight ? 12 : 39;
        } else if (cloud < 20) {
            return daylight ? 1 : 33;
        } else if (cloud < 50) {
            return daylight ? 3 : 35;
        }
        return cloud < 80 ? (daylight ? 6 : 38) : 7;
    }

    /**
     * Phrases are always English here, whereas AccuWeather translates them by the language
     * parameter. Only city names follow the language in this service.
     */
    private static String phrase(int icon) {
        switch (icon) {
            case 1: return "Sunny";
            case 3: return "Partly sunny";
            case 6: case 38: return "Mostly cloudy";
            case 7: return "Cloudy";
            case 12: return "Showers";
            case 15: return "Thunderstorms";
            case 18: return "Rain";
            case 19: return "Flurries";
            case 22: return "Snow";
            case 33: return "Clear";
            case 35: return "Partly cloudy";
            default: return "Partly cloudy w/ showers";
        }
    }

    private static Map<String, Object> direction(int degrees) {
        String name = COMPASS[(int) Math.round(degrees / 22.5) % 16];
        return Json.object("Degrees", degrees, "Localized", name, "English", name);
    }

    private static Map<String, Object> value(double value, String unit, int unitType) {
        return Json.object("Value", round(value), "Unit", unit, "UnitType", unitType);
    }

    private static Map<String, Object> metric(double value, String unit, int unitType) {
        return Json.object("Metric", value(value, unit, unitType));
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static int clamp(int percent) {
        return Math.max(0, Math.min(100, percent));
    }

    private static int hash(String key, long slot, int stream) {
        long h = key.hashCode() * 0x9E3779B97F4A7C15L ^ (slot + stream * 0x632BE59BD9B4E019L) * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 31;
        h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 29;
        return (int) ((h >>> 33) & 0x7fffffff);
    }

    // A value in [0, range) for the hour, moving smoothly between six-hourly points drawn from the key
    private static double smooth(String key, long epochHour, int stream, int range) {
        long slot = Math.floorDiv(epochHour, 6);
        double a = hash(key, slot, stream) % range;
        double b = hash(key, slot + 1, stream) % range;
        return a + (b - a) * Math.floorMod(epochHour, 6) / 6.0;
    }
}
