/*
 * Declares only the callback through which a found location is delivered.
 */
package com.soltara.weatherlib.fetch;

import com.soltara.weatherlib.models.LocationModel;

public final class LocationLookup {
    public interface LocationCallback {
        void onLocationFound(LocationModel locationModel);
    }
}
