package com.minevan.bubbles.dance.wallpapers;

/** Build switches. */
public final class FeatureFlags {
  /** A restricted build offers no "set as wallpaper" entry. This build is not restricted. */
  private static final boolean RESTRICTED = false;

  public static boolean isRestricted() {
    return RESTRICTED;
  }
}
