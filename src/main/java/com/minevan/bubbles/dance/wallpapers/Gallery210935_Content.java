/*
 * Opens one gallery photo at full size: onCreate reads the tapped grid position from the intent,
 * takes that entry of the photo file array and decodes the matching asset under the gallery folder
 * into the photo view. Because the parent array names the gallery, the base class shows Up, and Up
 * finishes this screen.
 */
package com.minevan.bubbles.dance.wallpapers;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the full photo at the gallery position given by the extra "index_position". */
public class Gallery210935_Content extends AndromoActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must come first: the base onCreate sets the layout, so the toolbar and photo view exist
    // afterwards.
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Gallery210935_activity_title);
    // A missing extra gives 0, the first photo; an index at or past the array's length throws
    // ArrayIndexOutOfBoundsException.
    int position = getIntent().getIntExtra("index_position", 0);
    String[] photoFiles = getResources().getStringArray(R.array.Gallery210935_photo_files);
    try (InputStream in = getAssets().open("Gallery210935/gallery_0/" + photoFiles[position])) {
      ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery210935_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  @Override
  public String[] getParentClassNamesArray() {
    return new String[] { Gallery210935.class.getName() };
  }

  @Override
  protected boolean isDetailActivity() {
    return true;
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_content_main);
  }
}
