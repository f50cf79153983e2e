/*
 * Base binding exposing one view, background, which the subclass sets once; it tracks zero
 * observable fields.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ItemBackgroundViewBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  protected ItemBackgroundViewBinding(DataBindingComponent _bindingComponent, View _root,
      View background) {
    super(_bindingComponent, _root, 0);
    this.background = background;
  }
}
