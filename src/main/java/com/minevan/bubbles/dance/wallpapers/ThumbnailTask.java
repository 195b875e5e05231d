package com.minevan.bubbles.dance.wallpapers;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a thumbnail asset in the background and caches it. The view shows it only while its tag
 * still names this asset, since a recycled view may be waiting for another one by then.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
  private final ImageView view;
  private final String assetPath;
  private final Resources resources;

  public ThumbnailTask(ImageView view, String assetPath) {
    this.view = view;
    this.assetPath = assetPath;
    this.resources = view.getResources();
  }

  @Override
  protected BitmapDrawable doInBackground(Void... params) {
    try (InputStream in = resources.getAssets().open(assetPath)) {
      BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
      ThumbnailCache.getInstance(view.getContext()).put(assetPath, drawable);
      return drawable;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  protected void onPostExecute(BitmapDrawable drawable) {
    if (drawable != null && assetPath.equals(view.getTag())) {
      view.setImageDrawable(drawable);
      view.setTag(null);
    }
  }
}
