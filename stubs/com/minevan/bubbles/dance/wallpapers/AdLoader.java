/*
 * Stand-in for the ad service: it is not rebuilt here, so the ad area is handed over and left
 * empty.
 */
package com.minevan.bubbles.dance.wallpapers;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
  public static void load(Activity activity, LinearLayout adWrapper) {
  }
}
