package com.calvonex.point.common.view.widget;

/**
 * Callback with a flag and an int. The caller decides what they mean.
 */
public abstract interface OnValueChangedListener
{
  public abstract void onValueChanged(boolean flag, int value);
}
