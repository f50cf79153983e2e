/*
 * Builds one equal-width child button per label, keeps track of which index is checked, and
 * reports clicks on a new index to a single listener. setLabels rebuilds every child and
 * re-applies the stored index, so the checked choice survives a change of labels as long as that
 * index still exists.
 */
package com.solronex.weather2019.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.custom.toggle.ToggleViewHolder;

import java.util.ArrayList;
import java.util.List;

// A row of labelled buttons of which one is checked. A two-way switch takes its labels from XML
// (textToggleLeft, textToggleRight); setLabels gives it others.
public class ToggleSwitch extends LinearLayout {
    private final List<ToggleViewHolder> toggles = new ArrayList<>();
    private OnToggleSwitchChangeListener listener;
    /**
     * -1 means none is checked. Any index outside the buttons likewise leaves none selected.
     */
    private int checkedPosition = -1;

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToggleSwitch);
        ArrayList<String> labels = new ArrayList<>();
        labels.add(array.getString(R.styleable.ToggleSwitch_textToggleLeft));
        labels.add(array.getString(R.styleable.ToggleSwitch_textToggleRight));
        array.recycle();
        setLabels(labels);
    }

    public void setLabels(ArrayList<String> labels) {
        // The views and the holders are cleared together, which keeps list index i matched to
        // child i.
        removeAllViews();
        toggles.clear();
        for (int i = 0; i < labels.size(); i++) {
            ToggleViewHolder toggle = new ToggleViewHolder(getContext());
            toggle.getTextView().setText(labels.get(i));
            final int position = i;
            toggle.getRootView().setOnClickListener(view -> onToggleClicked(position));
            // Width 0 with weight 1 splits the row equally, so three labels get a third each.
            addView(toggle.getRootView(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            toggles.add(toggle);
        }
        setCheckedTogglePosition(checkedPosition);
    }

    // Checks a button without telling the listener
    public void setCheckedTogglePosition(int position) {
        checkedPosition = position;
        for (int i = 0; i < toggles.size(); i++) {
            toggles.get(i).getRootView().setSelected(i == position);
            // Every button except the last shows a separator. With one label, no separator is
            // shown.
            if (i < toggles.size() - 1) {
                toggles.get(i).showSeparator();
            } else {
                toggles.get(i).hideSeparator();
            }
        }
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    private void onToggleClicked(int position) {
        // Clicking the already-checked button is ignored, so the listener hears only real changes,
        // and always with isChecked true.
        if (position == checkedPosition) {
            return;
        }
        setCheckedTogglePosition(position);
        if (listener != null) {
            listener.onToggleSwitchChangeListener(position, true);
        }
    }
}
