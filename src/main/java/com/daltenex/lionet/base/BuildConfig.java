package com.daltenex.lionet.base;

/**
 * Build settings of the base package, as the Android build would generate them. Kept in the
 * sources because this build generates no BuildConfig.
 */
public final class BuildConfig {
  /**
   * "production" for release builds; CommonConstants shares mini programs as the release version
   * (type 0) only then, otherwise as the trial version (type 2).
   */
  public static final String XM_BASE_BUILD_TYPE = "production";

  private BuildConfig() {
  }
}
