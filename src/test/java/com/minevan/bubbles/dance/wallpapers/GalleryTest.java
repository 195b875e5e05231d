/*
 * Drives the gallery from end to end under Robolectric: each test starts the app through
 * Start.launch, then taps, long-presses or picks context-menu entries on grid cells and checks the
 * intents, files, dialogs, toasts and permission requests that follow. The helpers idle the main
 * looper after each action so posted work has run before the assertions, and pick finds entries by
 * title rather than by position. The tests rely on cell n showing photo_(n+1).jpg when they
 * compare bytes.
 */
package com.minevan.bubbles.dance.wallpapers;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
  /**
   * Asset folder for thumbnails and full photos alike; file names in the array resources are
   * relative to it.
   */
  private static final String DIR = "Gallery210935/gallery_0/";

  /**
   * Runs every task queued on the main looper, so posted results, dialogs and broadcasts take
   * effect before the next assertion.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Reads an asset's full bytes, the reference that a saved copy or a served stream must equal.
   */
  private static byte[] asset(Activity activity, String path) throws Exception {
    try (InputStream in = activity.getAssets().open(path)) {
      return in.readAllBytes();
    }
  }

  /**
   * One middle pixel is used to match two decoded images without comparing every pixel.
   */
  private static int centreColour(Bitmap bitmap) {
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
  }

  private static RecyclerView grid(Activity gallery) {
    return gallery.findViewById(R.id.recycler);
  }

  /** Long-presses a cell and returns the context menu's dialog. */
  private static AlertDialog longPress(Activity gallery, int cell) {
    // performLongClick returns true only when a listener handled it, so this also checks that the
    // cell has a long-click handler.
    assertTrue(grid(gallery).getChildAt(cell).performLongClick());
    idle();
    // The context menu is shown as the most recent dialog.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** Picks an entry of the cell's context menu, by its title. */
  private static void pick(Activity gallery, int cell, int titleResId) {
    // Matching by title keeps the helper independent of the menu's entry order.
    ListView entries = longPress(gallery, cell).getListView();
    for (int i = 0; i < entries.getCount(); i++) {
      if (gallery.getString(titleResId).equals(entries.getItemAtPosition(i).toString())) {
        // Passes the row's view, position and id, which is what the list's item-click listener
        // receives.
        entries.performItemClick(entries.getChildAt(i), i, entries.getItemIdAtPosition(i));
        idle();
        return;
      }
    }
    // Reached only when no entry's title matches, so the failure names the missing entry.
    throw new AssertionError("no menu entry " + gallery.getString(titleResId));
  }

  /**
   * Set-as and share both start a chooser wrapping the real intent; this checks the wrapper and
   * returns the wrapped intent. getNextStartedActivity consumes what it returns, so each call sees
   * the next started activity.
   */
  private static Intent chooserTarget(Activity gallery) {
    Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  /**
   * The folder under public Pictures where the app is expected to save wallpaper copies.
   */
  private static File savedCopy(String name) {
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "Dance Wallpapers/" + name);
  }

  /**
   * Checks the toolbar title, a span count equal to LayoutUtil.computeColumns, one child per
   * thumbnail file, each cell showing its own asset, each thumbnail cached, and no Up arrow on
   * this top-level screen.
   */
  @Test
  public void galleryOpensWithOneLoadedThumbnailPerEntry() throws Exception {
    Activity gallery = Start.launch();
    assertEquals(gallery.getString(R.string.Gallery210935_activity_title),
        ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle().toString());
    assertEquals(LayoutUtil.computeColumns(gallery),
        ((GridLayoutManager) grid(gallery).getLayoutManager()).getSpanCount());
    String[] thumbs = gallery.getResources().getStringArray(R.array.Gallery210935_photo_index_files);
    assertEquals(thumbs.length, grid(gallery).getChildCount());
    for (int i = 0; i < thumbs.length; i++) {
      ImageView cell = grid(gallery).getChildAt(i).findViewById(R.id.thumbnail);
      Bitmap expected = BitmapFactory.decodeStream(gallery.getAssets().open(DIR + thumbs[i]));
      assertEquals(centreColour(expected), centreColour(((BitmapDrawable) cell.getDrawable()).getBitmap()));
      // A null task works here only on a cache hit, since load calls task.execute on a miss; a
      // miss would end the test with NullPointerException.
      assertTrue(ThumbnailCache.getInstance(gallery).load(DIR + thumbs[i], null) != null);
    }
    // Zero means DISPLAY_HOME_AS_UP is off for the gallery.
    assertEquals(0, ((AppCompatActivity) gallery).getSupportActionBar().getDisplayOptions()
        & ActionBar.DISPLAY_HOME_AS_UP);
  }

  @Test
  public void thumbnailTaskCachesButLeavesARecycledViewAlone() throws Exception {
    Activity gallery = Start.launch();
    ImageView recycled = new ImageView(gallery);
    recycled.setTag("another asset");
    String path = DIR + "photo_1.jpg";
    ThumbnailTask task = new ThumbnailTask(recycled, path);
    // The assertion needs this path to be absent from the cache, so load starts the task and
    // returns null.
    assertNull(ThumbnailCache.getInstance(gallery).load(path, task));
    // get blocks until doInBackground has finished, and by then it has already put the drawable
    // into the cache; idle then runs onPostExecute.
    task.get();
    idle();
    assertTrue(ThumbnailCache.getInstance(gallery).load(path, null) != null);
    // onPostExecute left the view alone because its tag didn't equal the path.
    assertNull(recycled.getDrawable());
  }

  @Test
  public void tappingAThumbnailOpensItsPhotoAndUpReturns() throws Exception {
    Activity gallery = Start.launch();
    // Cell 1 must open the content screen with index_position 1, which maps to photo_2.jpg.
    grid(gallery).getChildAt(1).performClick();
    Intent open = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Gallery210935_Content.class.getName(), open.getComponent().getClassName());
    assertEquals(1, open.getIntExtra("index_position", -1));

    // Builds the content activity from the exact intent the gallery started.
    AppCompatActivity content =
        Robolectric.buildActivity(Gallery210935_Content.class, open).setup().get();
    Bitmap shown = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
    Bitmap photo = BitmapFactory.decodeStream(content.getAssets().open(DIR + "photo_2.jpg"));
    // Same width and height as the decoded asset show the full photo, not a scaled thumbnail.
    assertEquals(photo.getWidth(), shown.getWidth());
    assertEquals(photo.getHeight(), shown.getHeight());
    assertEquals(centreColour(photo), centreColour(shown));
    assertEquals(gallery.getString(R.string.Gallery210935_activity_title), content.getTitle().toString());
    // Up is on because the content screen names the gallery as its parent.
    assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    // Home goes through AndromoActivity.onOptionsItemSelected, which finishes the screen.
    content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertTrue(content.isFinishing());
  }

  @Test
  public void longPressMenuOffersWallpaperAndShareForTheCell() throws Exception {
    Activity gallery = Start.launch();
    // Long-pressing cell 2 must open a titled menu with exactly two entries, set-as first and
    // share second.
    AlertDialog menu = longPress(gallery, 2);
    assertEquals(gallery.getString(R.string.photo_context_menu_title),
        shadowOf(menu).getTitle().toString());
    ListView entries = menu.getListView();
    assertEquals(2, entries.getCount());
    android.view.MenuItem wallpaper = (android.view.MenuItem) entries.getItemAtPosition(0);
    android.view.MenuItem share = (android.view.MenuItem) entries.getItemAtPosition(1);
    assertEquals(gallery.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle().toString());
    // The two entries sit in different groups, 1 and 3, but both use item id 2, and the test pins
    // all of these values.
    assertEquals(1, wallpaper.getGroupId());
    assertEquals(2, wallpaper.getItemId());
    assertEquals(gallery.getString(R.string.photo_context_menu_share), share.getTitle().toString());
    assertEquals(3, share.getGroupId());
    assertEquals(2, share.getItemId());
  }

  @Test
  public void shareSendsTheAssetUriThatTheProviderServes() throws Exception {
    Activity gallery = Start.launch();
    // Share must send ACTION_SEND typed image/jpeg, with a content URI as EXTRA_STREAM.
    pick(gallery, 2, R.string.photo_context_menu_share);
    Intent send = chooserTarget(gallery);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The authority is the provider's full class name and the path after it is the asset path,
    // which openAssetFile reads after dropping the leading slash.
    assertEquals("content://com.minevan.bubbles.dance.wallpapers.provider.FileAssetProvider/"
        + DIR + "photo_3.jpg", stream.toString());
    // The resolver routes this to FileAssetProvider.openAssetFile, so the bytes read must equal
    // the asset.
    try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
      assertArrayEquals(asset(gallery, DIR + "photo_3.jpg"), in.readAllBytes());
    }
  }

  @Test
  public void grantedWallpaperSavesAUniqueCopyAndStartsSetAs() throws Exception {
    Activity gallery = Start.launch();
    // With the permission already granted, set-as goes straight to saving and needs no request.
    shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    pick(gallery, 0, R.string.photo_context_menu_wallpaper);
    // The chooser wraps ACTION_ATTACH_DATA, whose data is a row URI under MediaStore's external
    // images.
    Intent attach = chooserTarget(gallery);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertEquals("image/*", attach.getType());
    assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    byte[] photo = asset(gallery, DIR + "photo_1.jpg");
    // The copy must be byte for byte the asset of cell 0.
    assertArrayEquals(photo, Files.readAllBytes(savedCopy("wallpaper.jpg").toPath()));
    // The first broadcast asks the media scanner to index the saved file.
    Intent scan = shadowOf(gallery.getApplication()).getBroadcastIntents().get(0);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(savedCopy("wallpaper.jpg").getPath(), scan.getData().getPath());

    // A second set-as must not overwrite: the new copy gets a number before the extension,
    // wallpaper1.jpg, and the first file stays as it was.
    pick(gallery, 0, R.string.photo_context_menu_wallpaper);
    // Consumes the second chooser so it can't linger in the started-activity queue.
    chooserTarget(gallery);
    assertArrayEquals(photo, Files.readAllBytes(savedCopy("wallpaper1.jpg").toPath()));
    assertArrayEquals(photo, Files.readAllBytes(savedCopy("wallpaper.jpg").toPath()));
  }

  @Test
  public void setAsReportsAFailedCopyAndReusesAFoundMediaRow() throws Exception {
    Activity gallery = Start.launch();
    shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    // An empty name gives the save folder's own path.
    File folder = savedCopy("");
    folder.getParentFile().mkdirs();
    // A plain file where the folder should be makes the copy fail, which must show the failure
    // toast and start nothing.
    assertTrue(folder.createNewFile());
    pick(gallery, 0, R.string.photo_context_menu_wallpaper);
    assertEquals(gallery.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(gallery).getNextStartedActivity());

    // Removing the file lets the next save succeed.
    assertTrue(folder.delete());
    // A cursor on the images table returning _ID 7 models an image that MediaStore already holds.
    RoboCursor row = new RoboCursor();
    row.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID));
    row.setResults(new Object[][] {{7}});
    shadowOf(gallery.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    pick(gallery, 0, R.string.photo_context_menu_wallpaper);
    // The app must reuse the found row's id, giving a data URI ending in /7, and close the cursor.
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", chooserTarget(gallery).getData().toString());
    assertTrue(row.isClosed());
  }

  @Test
  public void rationaleDialogRequestsOnlyFromItsPositiveButton() throws Exception {
    Activity gallery = Start.launch();
    // When the rationale should show, set-as must first explain the permission in a dialog.
    shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
    pick(gallery, 0, R.string.photo_context_menu_wallpaper);
    // The rationale is the support library's AlertDialog, unlike the context menu's framework
    // dialog, hence the different cast.
    android.support.v7.app.AlertDialog dialog =
        (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(gallery.getString(R.string.file_save_permission_request),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    // Cancel must request nothing.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertNull(shadowOf(gallery).getLastRequestedPermission());

    // The same pick shows a fresh dialog; only its OK button issues the request.
    pick(gallery, 0, R.string.photo_context_menu_wallpaper);
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
    // Request code 2 and only WRITE_EXTERNAL_STORAGE are expected.
    assertEquals(2, request.requestCode);
    assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
  }

  @Test
  public void directRequestSetsTheWallpaperOnlyWhenGranted() throws Exception {
    Activity gallery = Start.launch();
    // With no grant and no rationale, set-as requests the permission directly.
    pick(gallery, 1, R.string.photo_context_menu_wallpaper);
    PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
    assertEquals(2, request.requestCode);
    // Robolectric also starts the system's permission activity for the request; consuming it here
    // keeps the later null check meaningful.
    assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
        shadowOf(gallery).getNextStartedActivity().getAction());

    // A denial and an empty result, as after a cancelled request, must both be ignored: no chooser
    // and no saved file.
    gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PERMISSION_DENIED});
    gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
    assertNull(shadowOf(gallery).getNextStartedActivity());
    assertFalse(savedCopy("wallpaper.jpg").exists());

    // Only a grant goes ahead, and it must set the photo of cell 1 picked earlier, so the app has
    // to remember which photo was waiting.
    gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
    assertEquals(Intent.ACTION_ATTACH_DATA, chooserTarget(gallery).getAction());
    assertArrayEquals(asset(gallery, DIR + "photo_2.jpg"),
        Files.readAllBytes(savedCopy("wallpaper.jpg").toPath()));
  }

  @Test
  public void wallpaperChangeToastsOnceAndOnlyAfterARequest() throws Exception {
    Activity gallery = Start.launch();
    // A wallpaper change before any set-as must show no toast.
    gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    idle();
    assertEquals(0, ShadowToast.shownToastCount());

    shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    pick(gallery, 0, R.string.photo_context_menu_wallpaper);
    // After a set-as, the first change shows the success toast and the second shows none, so each
    // request toasts at most once.
    gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    idle();
    gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    idle();
    assertEquals(1, ShadowToast.shownToastCount());
    assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
  }
}
