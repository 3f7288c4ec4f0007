/*
 * Callback that carries a boolean flag together with an int value.
 */
package com.calvonex.point.common.view.widget;

public interface OnValueChangedListener
{
  public void onValueChanged(boolean flag, int value);
}
