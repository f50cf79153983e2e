package com.solronex.weather2019;

public final class BrIds {
  public static final int ALL = 0;

  public static final int ITEM = 1;
}
