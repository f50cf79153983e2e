package com.soltara.weatherlib.data;

/**
 * Holds only static data. The entries are lower-case two-letter codes, with "en" first.
 */
public final class WeatherConstants {
    // Language codes the weather service answers in; the device language is matched by prefix
    public static final String[] supportedLanguages = {
            "en", "ar", "cs", "da", "de", "el", "es", "fi", "fr", "hi", "hu", "it", "ja", "ko", "ms", "nl",
            "no", "pl", "pt", "ro", "ru", "sk", "sv", "th", "tr", "uk", "vi", "zh"
    };
}
