/*
 * Locates the sixteen named views of an inflated fragment_function view, passes them to
 * FunctionBinding and tracks pending bindings with a single dirty flag. The layout has no
 * variables or expressions, so setVariable, onFieldChange and executeBindings do no binding work,
 * and a rebind only clears the flag. Construction order matters: views are mapped first, then the
 * root is tagged with this binding, and only then is a rebind requested.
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

public final class FunctionBindingImpl extends FunctionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots are numbered in the order listed, after the root at slot 0. For example, the image row
    // takes 2 (container), 3 (text) and 4 (icon), and the ids containing the_next_15_days feed the
    // Next15Days fields.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.view_image, 2);
    sViewsWithIds.put(R.id.tv_image, 3);
    sViewsWithIds.put(R.id.iv_state_image, 4);
    sViewsWithIds.put(R.id.view_my_day, 5);
    sViewsWithIds.put(R.id.tv_my_day, 6);
    sViewsWithIds.put(R.id.iv_state_my_day, 7);
    sViewsWithIds.put(R.id.view_next_24h, 8);
    sViewsWithIds.put(R.id.tv_next_24h, 9);
    sViewsWithIds.put(R.id.iv_state_next_24h, 10);
    sViewsWithIds.put(R.id.view_the_next_15_days, 11);
    sViewsWithIds.put(R.id.tv_the_next_15_days, 12);
    sViewsWithIds.put(R.id.iv_state_the_next_15_days, 13);
    sViewsWithIds.put(R.id.view_parameter, 14);
    sViewsWithIds.put(R.id.tv_parameter, 15);
    sViewsWithIds.put(R.id.iv_state_parameter, 16);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public FunctionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is one more than the highest slot, 16 for iv_state_parameter; a new mapped view needs
    // both a slot and a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FunctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to its expected type, so a layout change that alters a view's class fails
    // here with a ClassCastException; slot 4, for instance, must be an ImageView and becomes
    // ivStateImage.
    super(bindingComponent, root, (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[8]
            , (android.support.constraint.ConstraintLayout) bindings[14]
            , (android.support.constraint.ConstraintLayout) bindings[11]
            );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id without storing the value, as the layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private   long mDirtyFlags = 0xffffffffffffffffL;
}
