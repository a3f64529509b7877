package com.ms1881;

public abstract class BuildConfig {
  public static final String SOURCE = null;
}
