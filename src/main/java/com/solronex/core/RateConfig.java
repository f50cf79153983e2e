/*
 * Plain holder with package-level fields: the title and both side buttons show and the dialog
 * can't be cancelled unless changed; ids start at 0 and texts at null.
 */
package com.solronex.core;

import android.view.View;

// How RateManager builds its dialog
final class RateConfig {
    boolean showNeutralButton = true;
    boolean showNegativeButton = true;
    boolean showTitle = true;
    boolean cancelable = false;
    View view;
    RateListener listener;
    int titleResId;
    int messageResId;
    int positiveTextResId;
    int neutralTextResId;
    int negativeTextResId;
    String titleText;
    String messageText;
    String positiveText;
    String neutralText;
    String negativeText;
}
