package com.minevan.bubbles.dance.wallpapers;

import android.content.Context;
import android.util.DisplayMetrics;

public final class LayoutUtil {
  /**
   * A thumbnail is a third of the shorter screen side; the columns are the screen width over
   * that size, rounded up.
   */
  public static int computeColumns(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int thumbnailSize = Math.min(metrics.widthPixels, metrics.heightPixels) / 3;
    return (metrics.widthPixels + thumbnailSize - 1) / thumbnailSize;
  }
}
