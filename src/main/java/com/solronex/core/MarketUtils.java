package com.solronex.core;

import android.net.Uri;

final class MarketUtils {

    // The store page of a package, or the address itself when given one
    static Uri buildMarketUri(String packageOrUrl) {
        return Uri.parse(packageOrUrl.contains("://") ? packageOrUrl : "market://details?id=" + packageOrUrl);
    }
}
