package com.belledor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
