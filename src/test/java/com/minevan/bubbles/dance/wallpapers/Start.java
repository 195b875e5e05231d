/*
 * Starts the app as a launcher would and waits for the grid's thumbnails; the other tests use
 * launch as their starting point. launch takes the activity class from the package manager's
 * launch intent, so it follows what the manifest marks as launcher, and setup takes it through
 * create, start and resume and makes it visible. The start test prints the screen, its title and
 * each cell's file, then draws the decor view into a bitmap saved as a PNG.
 */
package com.minevan.bubbles.dance.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The device's part (README: the start): starts the launcher activity from the manifest's
 * launcher intent, lets the thumbnails load, prints what the screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  /** Starts the app as a launcher would and waits until the thumbnails have loaded. */
  static Activity launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    @SuppressWarnings("unchecked")
    Class<Activity> launcherClass =
        (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
    RecyclerView grid = activity.findViewById(R.id.recycler);
    // At most 200 rounds of 10 ms: the sleep gives the background decodes time and the idle runs
    // their results on the main looper. Returning at the limit lets the callers' assertions report
    // what didn't load.
    for (int i = 0; i < 200 && waiting(grid); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return activity;
  }

  /**
   * True while any child's thumbnail has no drawable; an empty grid counts as loaded.
   */
  static boolean waiting(RecyclerView grid) {
    for (int i = 0; i < grid.getChildCount(); i++) {
      if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void start() throws Exception {
    Activity activity = launch();
    System.out.println("screen: " + activity.getClass().getSimpleName() + ", title: " + activity.getTitle());
    String[] files = activity.getResources().getStringArray(R.array.Gallery210935_photo_index_files);
    RecyclerView grid = activity.findViewById(R.id.recycler);
    for (int i = 0; i < grid.getChildCount(); i++) {
      ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
      System.out.println("cell " + i + ": " + files[i] + ", image shown: " + (thumbnail.getDrawable() != null));
    }
    View decor = activity.getWindow().getDecorView();
    Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new android.graphics.Canvas(screen));
    try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: target/screenshot.png");
  }
}
