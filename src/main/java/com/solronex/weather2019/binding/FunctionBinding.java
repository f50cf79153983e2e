/*
 * Gives typed access to the views of the fragment_function layout: a toolbar plus five rows, each
 * made of a ConstraintLayout container, a TextView and an ImageView. The abstract class stores
 * those sixteen views as public final fields, set once through the protected constructor. The
 * concrete subclass calls that constructor after locating the views. The private inflate and bind
 * helpers all end in DataBindingUtil calls with the fragment_function layout id, and those without
 * a component argument substitute the default component.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;

public abstract class FunctionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStateImage;

  @NonNull
  public final ImageView ivStateMyDay;

  @NonNull
  public final ImageView ivStateNext24h;

  @NonNull
  public final ImageView ivStateParameter;

  @NonNull
  public final ImageView ivStateNext15Days;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvMyDay;

  @NonNull
  public final TextView tvNext24h;

  @NonNull
  public final TextView tvParameter;

  @NonNull
  public final TextView tvNext15Days;

  @NonNull
  public final ConstraintLayout viewImage;

  @NonNull
  public final ConstraintLayout viewMyDay;

  @NonNull
  public final ConstraintLayout viewNext24h;

  @NonNull
  public final ConstraintLayout viewParameter;

  @NonNull
  public final ConstraintLayout viewNext15Days;

  protected FunctionBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView ivStateImage, ImageView ivStateMyDay, ImageView ivStateNext24h,
      ImageView ivStateParameter, ImageView ivStateNext15Days, Toolbar toolbar, TextView tvImage,
      TextView tvMyDay, TextView tvNext24h, TextView tvParameter, TextView tvNext15Days,
      ConstraintLayout viewImage, ConstraintLayout viewMyDay, ConstraintLayout viewNext24h,
      ConstraintLayout viewParameter, ConstraintLayout viewNext15Days) {
    // Zero observed local fields: the layout holds no expressions, so no field change needs to
    // trigger a rebind.
    super(_bindingComponent, _root, 0);
    // Arguments arrive in the constructor's own parameter order, grouped by view type rather than
    // by row, so callers must keep them aligned or a field will point at the wrong row.
    this.ivStateImage = ivStateImage;
    this.ivStateMyDay = ivStateMyDay;
    this.ivStateNext24h = ivStateNext24h;
    this.ivStateParameter = ivStateParameter;
    this.ivStateNext15Days = ivStateNext15Days;
    this.toolbar = toolbar;
    this.tvImage = tvImage;
    this.tvMyDay = tvMyDay;
    this.tvNext24h = tvNext24h;
    this.tvParameter = tvParameter;
    this.tvNext15Days = tvNext15Days;
    this.viewImage = viewImage;
    this.viewMyDay = viewMyDay;
    this.viewNext24h = viewNext24h;
    this.viewParameter = viewParameter;
    this.viewNext15Days = viewNext15Days;
  }

  @NonNull
  private static FunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static FunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The generic type only fixes the return type; DataBindingUtil picks the concrete class from
    // the layout id.
    return DataBindingUtil.<FunctionBinding>inflate(inflater, R.layout.fragment_function, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static FunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static FunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, leaving the root for the caller to place.
    return DataBindingUtil.<FunctionBinding>inflate(inflater, R.layout.fragment_function, null, false, bindingComponent);
  }

  private static FunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static FunctionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated fragment_function view; the cast relies on the layout id mapping
    // to a FunctionBinding subclass.
    return (FunctionBinding)bind(bindingComponent, view, R.layout.fragment_function);
  }
}
