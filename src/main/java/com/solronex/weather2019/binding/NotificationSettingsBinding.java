/*
 * Connects the notification settings layout to the fields declared by PrepareYourDayBinding; the
 * binding has no variables or expressions. The public constructor calls mapBindings, which walks
 * the root view and fills a 50-slot array, using the static id table to put each known view in its
 * slot. The private constructor then casts chosen slots and passes them to the parent constructor
 * in that constructor's parameter order. After that, a single dirty flag only records whether a
 * rebind is pending: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.climate.forecast.weather.solronex.R;

/**
 * Adds only the root layout reference to the views it inherits, and cannot be subclassed further.
 */
public final class NotificationSettingsBinding extends PrepareYourDayBinding  {

    /**
     * Left null, so mapBindings creates no bindings for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array. Slot 0 is not in the table
     * because it holds the root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values run from 1 to 49 with no gaps or repeats, which is why mapBindings is given 50
        // slots. For example, R.id.fl_ad_banner maps to 49, so its FrameLayout lands in
        // bindings[49] and is the first view passed to the parent constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_prepare_your_day, 2);
        sViewsWithIds.put(R.id.tv_infor, 3);
        sViewsWithIds.put(R.id.tv_umbrella, 4);
        sViewsWithIds.put(R.id.radio_umbrella, 5);
        sViewsWithIds.put(R.id.tv_coat, 6);
        sViewsWithIds.put(R.id.radio_coat, 7);
        sViewsWithIds.put(R.id.tv_high_temperature, 8);
        sViewsWithIds.put(R.id.radio_high_temperature, 9);
        sViewsWithIds.put(R.id.tv_low_temperature, 10);
        sViewsWithIds.put(R.id.radio_low_temperature, 11);
        sViewsWithIds.put(R.id.view_devider, 12);
        sViewsWithIds.put(R.id.tv_umbrella_setting, 13);
        sViewsWithIds.put(R.id.tv_about_umbrella, 14);
        sViewsWithIds.put(R.id.view_1, 15);
        sViewsWithIds.put(R.id.tv_notify_umbrella, 16);
        sViewsWithIds.put(R.id.tv_min_notify_umbrella, 17);
        sViewsWithIds.put(R.id.tv_max_notify_umbrella, 18);
        sViewsWithIds.put(R.id.view_seekbar_umbrella, 19);
        sViewsWithIds.put(R.id.seekbar_notify_umbrella, 20);
        sViewsWithIds.put(R.id.view_3, 21);
        sViewsWithIds.put(R.id.tv_coat_setting, 22);
        sViewsWithIds.put(R.id.tv_about_coat, 23);
        sViewsWithIds.put(R.id.view_4, 24);
        sViewsWithIds.put(R.id.tv_notify_coat, 25);
        sViewsWithIds.put(R.id.tv_min_notify_coat, 26);
        sViewsWithIds.put(R.id.tv_max_notify_coat, 27);
        sViewsWithIds.put(R.id.view_seekbar_coat, 28);
        sViewsWithIds.put(R.id.seekbar_notify_coat, 29);
        sViewsWithIds.put(R.id.view_5, 30);
        sViewsWithIds.put(R.id.tv_high_temperature_setting, 31);
        sViewsWithIds.put(R.id.tv_about_high_temperature_setting, 32);
        sViewsWithIds.put(R.id.view_6, 33);
        sViewsWithIds.put(R.id.tv_high_temperature_notify, 34);
        sViewsWithIds.put(R.id.tv_min_notify_high_temperature, 35);
        sViewsWithIds.put(R.id.tv_max_notify_high_temperature, 36);
        sViewsWithIds.put(R.id.view_seekbar_high_temperature, 37);
        sViewsWithIds.put(R.id.seekbar_notify_high_temperature, 38);
        sViewsWithIds.put(R.id.view_7, 39);
        sViewsWithIds.put(R.id.tv_low_temperature_setting, 40);
        sViewsWithIds.put(R.id.tv_about_low_temperature_setting, 41);
        sViewsWithIds.put(R.id.view_8, 42);
        sViewsWithIds.put(R.id.tv_low_temperature_notify, 43);
        sViewsWithIds.put(R.id.tv_min_notify_low_temperature, 44);
        sViewsWithIds.put(R.id.tv_max_notify_low_temperature, 45);
        sViewsWithIds.put(R.id.view_seekbar_low_temperature, 46);
        sViewsWithIds.put(R.id.seekbar_notify_low_temperature, 47);
        sViewsWithIds.put(R.id.view_9, 48);
        sViewsWithIds.put(R.id.fl_ad_banner, 49);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * mapBindings runs while the arguments for this(...) are evaluated, so the array is complete
     * before any constructor body runs. The size 50 must stay at least one more than the largest
     * index in sViewsWithIds.
     */
    public NotificationSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the parent constructor expects at that position. The order
     * follows the parent's parameter list, not slot order, so a change on either side must be
     * matched here. A slot that mapBindings did not fill stays null, and the parent receives null
     * for that view.
     */
    private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[49]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.SeekBar) bindings[29]
            , (android.widget.SeekBar) bindings[38]
            , (android.widget.SeekBar) bindings[47]
            , (android.widget.SeekBar) bindings[20]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[15]
            , (android.view.View) bindings[21]
            , (android.support.constraint.ConstraintLayout) bindings[24]
            , (android.view.View) bindings[30]
            , (android.support.constraint.ConstraintLayout) bindings[33]
            , (android.view.View) bindings[39]
            , (android.support.constraint.ConstraintLayout) bindings[42]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[28]
            , (android.support.constraint.ConstraintLayout) bindings[37]
            , (android.support.constraint.ConstraintLayout) bindings[46]
            , (android.support.constraint.ConstraintLayout) bindings[19]
            );
        // Slot 0 holds the root of the inflated layout.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root layout's own view tag before this binding is recorded.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Instance field initializers run right after super returns, so mDirtyFlags already holds
        // all ones here; this call replaces that value with 0x1 and requests the first rebind.
        invalidateAll();
    }

    /**
     * Assigns bit 0 directly instead of OR-ing it in; one flag is enough because there are no
     * variables. requestRebind is called after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero value counts as pending, including the all-ones starting value.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any variable id and stores nothing, so no variable value reaches the views.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Reports no change for every field, so no observed field can start a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock and updates no views; hasPendingBindings then returns false
     * until invalidateAll runs again.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
