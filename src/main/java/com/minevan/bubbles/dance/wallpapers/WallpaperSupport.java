package com.minevan.bubbles.dance.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** What the platform offers for setting a wallpaper. */
public final class WallpaperSupport {
  /** WallpaperManager, which takes the image as a stream, came with API 5. */
  public static boolean isUnsupported() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
  }

  /** The system's wallpaper picker offers live wallpapers too from API 7 on. */
  public static boolean canPromptForWallpaper() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
  }

  /** Opens the system's wallpaper picker. */
  public static void promptForWallpaper(Activity activity) {
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }
}
