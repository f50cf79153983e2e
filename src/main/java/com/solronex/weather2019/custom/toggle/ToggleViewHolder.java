/*
 * Inflates the toggle-switch item layout and keeps its root, text view and separator. Callers use
 * it to show or hide the separator.
 */
package com.solronex.weather2019.custom.toggle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;

public final class ToggleViewHolder {
    private View rootView;
    private TextView textView;
    private View separator;

    public ToggleViewHolder(Context context) {
        // With a null parent, the layout's root LayoutParams are not created, so the caller's
        // container supplies them when it adds the view.
        this(LayoutInflater.from(context).inflate(R.layout.item_widget_toggle_switch, (ViewGroup)null));
    }

    private ToggleViewHolder(View view) {
        this.rootView = view;
        this.textView = (TextView)view.findViewById(R.id.text_view);
        this.separator = view.findViewById(R.id.separator);
    }

    public View getRootView() {
        return this.rootView;
    }

    public TextView getTextView() {
        return this.textView;
    }

    private View getSeparator() {
        return this.separator;
    }

    public void showSeparator() {
        this.separator.setVisibility(View.VISIBLE);
    }

    public void hideSeparator() {
        // INVISIBLE keeps the separator's space, so the row does not shift when it is hidden.
        this.separator.setVisibility(View.INVISIBLE);
    }
}
