package com.minevan.bubbles.dance.wallpapers;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate sets the screen's content view through the
 * setContentView() hook, then makes the layout's toolbar the action bar, with the Up arrow when
 * the screen's parent is reachable.
 */
public abstract class AndromoActivity extends AppCompatActivity {

  /** Up is offered when the activity's parent class names array names a class. */
  public static class NavigationHelper {
    public boolean isParentReachable(AndromoActivity activity, String navigationStyle) {
      String[] parents = activity.getParentClassNamesArray();
      return parents != null && parents.length > 0 && !"".equals(parents[0]);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView();
    if (isToolbarEnabled()) {
      setSupportActionBar(findViewById(R.id.toolbar));
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
      }
    }
  }

  protected void setToolbarTitle(int titleResId) {
    setTitle(titleResId);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /** Called when an ad that was held back may load; screens with an ad area load it here. */
  public void onDelayedAdLoad() {
  }

  protected abstract String getActivityTitleForAnalytics();

  protected abstract String getActivityTypeForAnalytics();

  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  public abstract String[] getParentClassNamesArray();

  protected boolean isDetailActivity() {
    return false;
  }

  protected boolean isParentReachable() {
    return new NavigationHelper().isParentReachable(this, "material");
  }

  protected boolean isToolbarEnabled() {
    return true;
  }

  protected abstract void setContentView();
}
