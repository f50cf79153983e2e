/*
 * Resolves a condition id to a drawable looked up by name at runtime, falling back to wc_1 when no
 * match exists or the lookup throws.
 */
package com.solronex.weather2019.helper;

import android.content.Context;
import android.content.res.Resources;

import com.climate.forecast.weather.solronex.R;

/** Maps weather condition ids to drawable resources. */
public final class WeatherIconResolver {

    public static int getIconResource(Context context, int conditionId, boolean light) {
        int id = R.drawable.wc_1;
        try {
            Resources resources = context.getResources();
            // For id 800, this looks up "ic_svg_800" when light is true and "ic_svg_dark_800"
            // otherwise.
            id = resources.getIdentifier(
                    light ? "ic_svg_" + conditionId : "ic_svg_dark_" + conditionId,
                    "drawable",
                    context.getPackageName()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getIdentifier returns 0 when no resource has that name.
        return id != 0 ? id : R.drawable.wc_1;
    }
}
