package com.minevan.bubbles.dance.wallpapers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The app's thumbnails by asset path, kept up to an eighth of the heap. */
public final class ThumbnailCache {
  private static ThumbnailCache instance;

  private final LruCache<String, BitmapDrawable> drawables =
      new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String assetPath, BitmapDrawable drawable) {
          return drawable.getBitmap().getByteCount();
        }
      };

  public static synchronized ThumbnailCache getInstance(Context context) {
    if (instance == null) {
      instance = new ThumbnailCache();
    }
    return instance;
  }

  /** Returns the cached thumbnail, or starts the task that loads it and returns null. */
  public BitmapDrawable load(String assetPath, ThumbnailTask task) {
    BitmapDrawable drawable = drawables.get(assetPath);
    if (drawable == null) {
      task.execute();
    }
    return drawable;
  }

  void put(String assetPath, BitmapDrawable drawable) {
    drawables.put(assetPath, drawable);
  }
}
