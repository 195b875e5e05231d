/*
 * Starts an activity from another one by handing the intent straight to startActivity.
 */
package com.minevan.bubbles.dance.wallpapers;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class ActivityLauncher {
  public static void launch(Activity from, Intent intent) {
    from.startActivity(intent);
  }
}
