/*
 * Data binding ids for the bindable names _all and item.
 */
package com.solronex.weather2019;

public final class BR {
  public static final int _all = 0;

  public static final int item = 1;
}
