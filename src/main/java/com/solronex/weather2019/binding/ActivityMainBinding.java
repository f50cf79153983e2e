/*
 * Gives typed access to the views of the framgent_main layout through the Android data binding
 * library, so callers use final fields instead of looking up views by id. Because the class is
 * abstract, a subclass must find the views and pass each one to the protected constructor, which
 * only stores them. The static inflate and bind helpers go through DataBindingUtil, using either a
 * given DataBindingComponent or the library default, and cast the result to this type. No binding
 * variables or expressions are declared here, so the class holds view references and nothing else.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.custom.ToggleSwitch;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import me.relex.circleindicator.CircleIndicator;

/**
 * Instances exist only as subclasses, which must supply every view at construction; every field is
 * final and marked non-null, so each view must be found before the object exists.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    // Views
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final ImageView ivLocation;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ImageView ivSettings;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView temperatureText;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final CircleIndicator pageIndicator;
    @NonNull
    public final WormDotsIndicator dotsIndicator;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final ImageView ivClose;
    /**
     * The numbered section layouts are listed here in a different order from the constructor
     * parameters (section 7 comes before 5 and 6), so match a field to its parameter by name, not
     * by position.
     */
    @NonNull
    public final ConstraintLayout layoutSection1;
    @NonNull
    public final ConstraintLayout layoutSection2;
    @NonNull
    public final ConstraintLayout layoutSection3;
    @NonNull
    public final ConstraintLayout layoutSection4;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivInfo;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final ImageView ivPrevious;
    @NonNull
    public final ImageView ivHome;
    @NonNull
    public final ConstraintLayout layoutSection7;
    @NonNull
    public final ConstraintLayout layoutSection5;
    @NonNull
    public final ConstraintLayout layoutSection6;
    @NonNull
    public final ImageView ivStar;
    @NonNull
    public final ConstraintLayout layoutSection8;
    @NonNull
    public final ImageView ivHelp;
    @NonNull
    public final ConstraintLayout layoutSection9;
    @NonNull
    public final ConstraintLayout layoutSection10;
    @NonNull
    public final ConstraintLayout layoutSection11;
    @NonNull
    public final ConstraintLayout layoutSection12;
    @NonNull
    public final ConstraintLayout layoutSection13;
    @NonNull
    public final ConstraintLayout layoutSection14;
    @NonNull
    public final ConstraintLayout layoutSection15;
    @NonNull
    public final ConstraintLayout layoutSection16;
    /**
     * Like the other fields, this container is stored exactly as passed; nothing in this class
     * adds children to it or reads it.
     */
    @NonNull
    public final FrameLayout adBannerContainer;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ToggleSwitch toggleSwitch;

    /**
     * The subclass passes the views by position, so changing the order here means changing that
     * call too. Many parameters share a type (ImageView, ConstraintLayout), so a swapped pair
     * would still compile but bind the wrong view to a field.
     */
    protected ActivityMainBinding(DataBindingComponent component, View root, @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout adBannerContainer, @NonNull CircleIndicator pageIndicator, @NonNull ImageView ivMenu, @NonNull ImageView ivLocation, @NonNull ImageView ivShare, @NonNull ImageView ivRefresh, @NonNull ImageView ivSettings, @NonNull ImageView ivAdd, @NonNull ImageView ivClose, @NonNull ImageView ivBack, @NonNull ImageView ivNext, @NonNull ImageView ivPrevious, @NonNull ImageView ivHome, @NonNull ImageView ivInfo, @NonNull ImageView ivHelp, @NonNull ImageView ivStar, @NonNull NavigationView navigationView, @NonNull ToggleSwitch toggleSwitch, @NonNull ConstraintLayout contentLayout, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView temperatureText, @NonNull ConstraintLayout layoutSection1, @NonNull ConstraintLayout layoutSection2, @NonNull ConstraintLayout layoutSection3, @NonNull ConstraintLayout layoutSection4, @NonNull ConstraintLayout layoutSection5, @NonNull ConstraintLayout layoutSection6, @NonNull ConstraintLayout layoutSection7, @NonNull ViewPager viewPager, @NonNull ConstraintLayout layoutSection8, @NonNull ConstraintLayout layoutSection9, @NonNull ConstraintLayout layoutSection10, @NonNull ConstraintLayout layoutSection11, @NonNull ConstraintLayout layoutSection12, @NonNull ConstraintLayout layoutSection13, @NonNull ConstraintLayout layoutSection14, @NonNull ConstraintLayout layoutSection15, @NonNull ConstraintLayout layoutSection16, @NonNull WormDotsIndicator dotsIndicator) {
        // The last argument is the number of observable local fields the base class should track;
        // zero means no observable value is watched for this binding.
        super(component, root, 0);
        // Each line copies one argument into the field of the same name, so every view reference
        // is fixed once construction finishes.
        this.drawerLayout = drawerLayout;
        this.adBannerContainer = adBannerContainer;
        this.pageIndicator = pageIndicator;
        this.ivMenu = ivMenu;
        this.ivLocation = ivLocation;
        this.ivShare = ivShare;
        this.ivRefresh = ivRefresh;
        this.ivSettings = ivSettings;
        this.ivAdd = ivAdd;
        this.ivClose = ivClose;
        this.ivBack = ivBack;
        this.ivNext = ivNext;
        this.ivPrevious = ivPrevious;
        this.ivHome = ivHome;
        this.ivInfo = ivInfo;
        this.ivHelp = ivHelp;
        this.ivStar = ivStar;
        this.navigationView = navigationView;
        this.toggleSwitch = toggleSwitch;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.temperatureText = temperatureText;
        this.layoutSection1 = layoutSection1;
        this.layoutSection2 = layoutSection2;
        this.layoutSection3 = layoutSection3;
        this.layoutSection4 = layoutSection4;
        this.layoutSection5 = layoutSection5;
        this.layoutSection6 = layoutSection6;
        this.layoutSection7 = layoutSection7;
        this.viewPager = viewPager;
        this.layoutSection8 = layoutSection8;
        this.layoutSection9 = layoutSection9;
        this.layoutSection10 = layoutSection10;
        this.layoutSection11 = layoutSection11;
        this.layoutSection12 = layoutSection12;
        this.layoutSection13 = layoutSection13;
        this.layoutSection14 = layoutSection14;
        this.layoutSection15 = layoutSection15;
        this.layoutSection16 = layoutSection16;
        this.dotsIndicator = dotsIndicator;
    }

    /**
     * Uses the library's default component, then delegates to the four-argument overload. This
     * overload and the others below are private, so only code inside this class can call them.
     */
    @NonNull
    private static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true and a non-null root, the inflated hierarchy is added to root. The
        // cast assumes the binding created for framgent_main is this class or a subclass; any
        // other type throws ClassCastException.
        return (ActivityMainBinding)DataBindingUtil.inflate(inflater, R.layout.framgent_main, root, attachToRoot, component);
    }
    @NonNull
    private static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument overload below, but with the default component filled in.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes a null parent with attachToRoot false, so the inflated root stays detached and
        // gets no layout params from a parent.
        return (ActivityMainBinding)DataBindingUtil.inflate(inflater, R.layout.framgent_main, null, false, component);
    }
    private static ActivityMainBinding bind(@NonNull View view) {
        // For a view that is already inflated; delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The inherited static ViewDataBinding.bind matches the view to its binding using the
        // framgent_main layout id; the cast carries the same type assumption as inflate.
        return (ActivityMainBinding)bind(component, view, R.layout.framgent_main);
    }
}
