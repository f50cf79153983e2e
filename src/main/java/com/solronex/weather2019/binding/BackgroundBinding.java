/*
 * Gives typed access to the toolbar and list view of the fragment_background layout. The abstract
 * class holds those two references plus inflate and bind helpers. Every helper calls
 * DataBindingUtil with that layout id. The concrete subclass finds the views and passes them to
 * the protected constructor, and helpers without a component argument use the default component.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.climate.forecast.weather.solronex.R;

public abstract class BackgroundBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  protected BackgroundBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView, Toolbar toolbar) {
    // Zero observed local fields, since the layout binds no expressions.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  private static BackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static BackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil picks the concrete binding class from the layout id; attachToRoot only takes
    // effect when root is non-null.
    return DataBindingUtil.<BackgroundBinding>inflate(inflater, R.layout.fragment_background, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static BackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static BackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root comes back detached and the caller must add it to a
    // container.
    return DataBindingUtil.<BackgroundBinding>inflate(inflater, R.layout.fragment_background, null, false, bindingComponent);
  }

  private static BackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static BackgroundBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (BackgroundBinding)bind(bindingComponent, view, R.layout.fragment_background);
  }
}
