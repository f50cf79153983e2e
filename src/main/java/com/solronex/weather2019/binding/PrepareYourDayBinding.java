/*
 * Abstract data-binding holder for a screen laid out as four matching groups for coat, high
 * temperature, low temperature and umbrella. Each group has nine parts: an ImageView named radio…,
 * a SeekBar, a name text, a setting text, an about text, a value text, min and max labels, and a
 * ConstraintLayout named after the bar. Outside the groups sit a toolbar, a FrameLayout, two
 * heading texts, and the Views view1 to view9 and viewDevider. Every field is final and assigned
 * once by the protected constructor.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class PrepareYourDayBinding extends ViewDataBinding {
    /**
     * Being a FrameLayout, anything added to it at run time is stacked inside rather than placed
     * by constraints.
     */
    @NonNull
    public final FrameLayout flAdBanner;
    /**
     * The four radio… fields are ImageViews, which keep no checked state of their own, so any on
     * or off look must be set on them by code.
     */
    @NonNull
    public final ImageView radioCoat;
    @NonNull
    public final ImageView radioHighTemperature;
    @NonNull
    public final ImageView radioLowTemperature;
    @NonNull
    public final ImageView radioUmbrella;
    /**
     * There is one SeekBar per group. Its progress is a whole number, so any fractional value
     * shown beside it has to come from a conversion in code.
     */
    @NonNull
    public final SeekBar seekbarNotifyCoat;
    @NonNull
    public final SeekBar seekbarNotifyHighTemperature;
    @NonNull
    public final SeekBar seekbarNotifyLowTemperature;
    @NonNull
    public final SeekBar seekbarNotifyUmbrella;
    /**
     * This is the support-library Toolbar, the type that AppCompatActivity.setSupportActionBar
     * accepts, not the framework one.
     */
    @NonNull
    public final Toolbar toolbar;
    /**
     * In the about texts, the two temperature fields end in Setting
     * (tvAboutHighTemperatureSetting), while the coat and umbrella ones do not.
     */
    @NonNull
    public final TextView tvAboutCoat;
    @NonNull
    public final TextView tvAboutHighTemperatureSetting;
    @NonNull
    public final TextView tvAboutLowTemperatureSetting;
    @NonNull
    public final TextView tvAboutUmbrella;
    /**
     * Each group has a name text and a setting text. tvCoat and tvCoatSetting are the coat pair,
     * and the other groups follow the same pattern.
     */
    @NonNull
    public final TextView tvCoat;
    @NonNull
    public final TextView tvCoatSetting;
    @NonNull
    public final TextView tvHighTemperature;
    /**
     * The value texts are not declared in group order: coatValueText and umbrellaValueText appear
     * further down.
     */
    @NonNull
    public final TextView highTemperatureValueText;
    @NonNull
    public final TextView tvHighTemperatureSetting;
    /**
     * tvInfor and tvPrepareYourDay are the only texts outside the four groups.
     */
    @NonNull
    public final TextView tvInfor;
    @NonNull
    public final TextView tvLowTemperature;
    @NonNull
    public final TextView lowTemperatureValueText;
    @NonNull
    public final TextView tvLowTemperatureSetting;
    /**
     * The umbrella's max label breaks the naming pattern as tvMaxNotifyUmbrella, so a search for
     * …MaxText finds only three of the four.
     */
    @NonNull
    public final TextView coatMaxText;
    @NonNull
    public final TextView highTemperatureMaxText;
    @NonNull
    public final TextView lowTemperatureMaxText;
    @NonNull
    public final TextView tvMaxNotifyUmbrella;
    /**
     * The min labels follow the same naming, with tvMinNotifyUmbrella as the odd one out.
     */
    @NonNull
    public final TextView coatMinText;
    @NonNull
    public final TextView highTemperatureMinText;
    @NonNull
    public final TextView lowTemperatureMinText;
    @NonNull
    public final TextView tvMinNotifyUmbrella;
    @NonNull
    public final TextView coatValueText;
    @NonNull
    public final TextView umbrellaValueText;
    @NonNull
    public final TextView tvPrepareYourDay;
    @NonNull
    public final TextView tvUmbrella;
    @NonNull
    public final TextView tvUmbrellaSetting;
    /**
     * view1, view4, view6 and view8 are ConstraintLayouts, while view3, view5, view7 and view9 are
     * plain Views, so only the former can hold children.
     */
    @NonNull
    public final ConstraintLayout view1;
    @NonNull
    public final View view3;
    @NonNull
    public final ConstraintLayout view4;
    @NonNull
    public final View view5;
    @NonNull
    public final ConstraintLayout view6;
    @NonNull
    public final View view7;
    @NonNull
    public final ConstraintLayout view8;
    @NonNull
    public final View view9;
    /**
     * Field names are the camel-case form of the layout ids they bind, so renaming viewDevider
     * means renaming its id as well.
     */
    @NonNull
    public final View viewDevider;
    /**
     * There is one ConstraintLayout per group, named after that group's seek bar.
     */
    @NonNull
    public final ConstraintLayout viewSeekbarCoat;
    @NonNull
    public final ConstraintLayout viewSeekbarHighTemperature;
    @NonNull
    public final ConstraintLayout viewSeekbarLowTemperature;
    @NonNull
    public final ConstraintLayout viewSeekbarUmbrella;

    /**
     * All 49 views are passed positionally in field order. Twenty-six of them are TextViews, so
     * two swapped arguments still compile and show text in the wrong place.
     */
    protected PrepareYourDayBinding(DataBindingComponent _bindingComponent, View _root,
            FrameLayout flAdBanner,
            ImageView radioCoat,
            ImageView radioHighTemperature,
            ImageView radioLowTemperature,
            ImageView radioUmbrella,
            SeekBar seekbarNotifyCoat,
            SeekBar seekbarNotifyHighTemperature,
            SeekBar seekbarNotifyLowTemperature,
            SeekBar seekbarNotifyUmbrella,
            Toolbar toolbar,
            TextView tvAboutCoat,
            TextView tvAboutHighTemperatureSetting,
            TextView tvAboutLowTemperatureSetting,
            TextView tvAboutUmbrella,
            TextView tvCoat,
            TextView tvCoatSetting,
            TextView tvHighTemperature,
            TextView highTemperatureValueText,
            TextView tvHighTemperatureSetting,
            TextView tvInfor,
            TextView tvLowTemperature,
            TextView lowTemperatureValueText,
            TextView tvLowTemperatureSetting,
            TextView coatMaxText,
            TextView highTemperatureMaxText,
            TextView lowTemperatureMaxText,
            TextView tvMaxNotifyUmbrella,
            TextView coatMinText,
            TextView highTemperatureMinText,
            TextView lowTemperatureMinText,
            TextView tvMinNotifyUmbrella,
            TextView coatValueText,
            TextView umbrellaValueText,
            TextView tvPrepareYourDay,
            TextView tvUmbrella,
            TextView tvUmbrellaSetting,
            ConstraintLayout view1,
            View view3,
            ConstraintLayout view4,
            View view5,
            ConstraintLayout view6,
            View view7,
            ConstraintLayout view8,
            View view9,
            View viewDevider,
            ConstraintLayout viewSeekbarCoat,
            ConstraintLayout viewSeekbarHighTemperature,
            ConstraintLayout viewSeekbarLowTemperature,
            ConstraintLayout viewSeekbarUmbrella) {
        // A count of 0 observable fields means nothing here is watched for changes.
        super(_bindingComponent, _root, 0);
        this.flAdBanner = flAdBanner;
        this.radioCoat = radioCoat;
        this.radioHighTemperature = radioHighTemperature;
        this.radioLowTemperature = radioLowTemperature;
        this.radioUmbrella = radioUmbrella;
        this.seekbarNotifyCoat = seekbarNotifyCoat;
        this.seekbarNotifyHighTemperature = seekbarNotifyHighTemperature;
        this.seekbarNotifyLowTemperature = seekbarNotifyLowTemperature;
        this.seekbarNotifyUmbrella = seekbarNotifyUmbrella;
        this.toolbar = toolbar;
        this.tvAboutCoat = tvAboutCoat;
        this.tvAboutHighTemperatureSetting = tvAboutHighTemperatureSetting;
        this.tvAboutLowTemperatureSetting = tvAboutLowTemperatureSetting;
        this.tvAboutUmbrella = tvAboutUmbrella;
        this.tvCoat = tvCoat;
        this.tvCoatSetting = tvCoatSetting;
        this.tvHighTemperature = tvHighTemperature;
        this.highTemperatureValueText = highTemperatureValueText;
        this.tvHighTemperatureSetting = tvHighTemperatureSetting;
        this.tvInfor = tvInfor;
        this.tvLowTemperature = tvLowTemperature;
        this.lowTemperatureValueText = lowTemperatureValueText;
        this.tvLowTemperatureSetting = tvLowTemperatureSetting;
        this.coatMaxText = coatMaxText;
        this.highTemperatureMaxText = highTemperatureMaxText;
        this.lowTemperatureMaxText = lowTemperatureMaxText;
        this.tvMaxNotifyUmbrella = tvMaxNotifyUmbrella;
        this.coatMinText = coatMinText;
        this.highTemperatureMinText = highTemperatureMinText;
        this.lowTemperatureMinText = lowTemperatureMinText;
        this.tvMinNotifyUmbrella = tvMinNotifyUmbrella;
        this.coatValueText = coatValueText;
        this.umbrellaValueText = umbrellaValueText;
        this.tvPrepareYourDay = tvPrepareYourDay;
        this.tvUmbrella = tvUmbrella;
        this.tvUmbrellaSetting = tvUmbrellaSetting;
        this.view1 = view1;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
        this.viewDevider = viewDevider;
        this.viewSeekbarCoat = viewSeekbarCoat;
        this.viewSeekbarHighTemperature = viewSeekbarHighTemperature;
        this.viewSeekbarLowTemperature = viewSeekbarLowTemperature;
        this.viewSeekbarUmbrella = viewSeekbarUmbrella;
    }
}
