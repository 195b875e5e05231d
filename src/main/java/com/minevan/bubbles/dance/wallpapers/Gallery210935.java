/*
 * Shows the gallery's bundled asset photos as a grid of square thumbnails and lets the user open
 * one, set it as wallpaper or share it. A tap sends the adapter position to a detail activity. A
 * long press opens a context menu whose item id carries the position. To set a wallpaper, the
 * photo is copied into a public Pictures folder and its MediaStore URI is offered through an
 * attach-data chooser; otherwise the asset is streamed straight to WallpaperManager. The
 * wallpaperPending flag is set before any wallpaper change and cleared by the broadcast receiver,
 * which shows one success toast per request. The selectedPosition field keeps the chosen photo
 * across the storage permission request.
 */
package com.minevan.bubbles.dance.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery210935 extends AndromoActivity implements ItemClickListener {

  /**
   * Holds -1 until a position is chosen; no code in this class changes it.
   */
  private int pendingPosition = -1;
  /**
   * Set just before a wallpaper change starts and cleared either by the receiver or when the
   * change fails, so the success toast shows only for changes this activity started.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

  /**
   * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
   */
  final class WallpaperReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Wallpaper changes made while no request is pending are ignored. Clearing the flag after
      // the toast limits it to one toast per request.
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;

  /**
   * Computed only once, on the first onCreate, while it still holds -1.
   */
  int initialColumns = -1;
  /**
   * Both values are worked out in onCreate from the display size and passed to the adapter.
   */
  private int thumbnailSize = 0;
  private int columnCount = 0;
  // 0 = list, 1 = grid
  private int layoutMode = 1;

  private static boolean canShare = true;
  /**
   * Static, so both values are fixed once for every instance and also read by the nested holder to
   * decide which context menu items exist.
   */
  private static boolean canSetWallpaper = ! FeatureFlags.isRestricted();

  private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

  int permissionRequestCode;
  private int selectedPosition;

  private Uri saveImageForWallpaper(int position, boolean promptAfterSaving) {
    Uri uri = null;
    String assetFile = getPhotoPath(position);
    if (assetFile != "") {
      uri = Uri.parse(assetFile);
      File file = null;
      if (uri != null) {
        String filename = uri.getLastPathSegment();
        String extension = filename.substring(filename.lastIndexOf("."));
        if (promptAfterSaving) {
          if ((filename != null) && !"".equals(filename)) {
            extension = filename.substring(filename.lastIndexOf("."));
            filename = "wallpaper";
          } else {
            filename = "wallpaper";
            extension = ".jpg";
          }
        } else {
          if ((filename == null) || "".equals(filename)) {
            filename = "image";
            extension = ".jpg";
          }
        }
        File externalFile = null;
        // From FROYO on, the platform's public Pictures directory is used; older versions build
        // the same path under external storage by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          externalFile = new File(Environment.getExternalStoragePublicDirectory(
              Environment.DIRECTORY_PICTURES), File.separator + "Dance Wallpapers");
        } else {
          externalFile = new File(Environment.getExternalStorageDirectory() +
              File.separator + "Pictures" + File.separator + "Dance Wallpapers");
        }
        // mkdirs creates any missing parent folders as well.
        if (! externalFile.exists()) {
          externalFile.mkdirs();
        }

        String newFile = externalFile.getAbsolutePath();

        if (newFile != null) {
          newFile = uniqueFileUri(newFile, filename, extension);
        }

        if (newFile != null) {
          uri = Uri.parse(newFile);
          if (uri != null) {
            file = new File(uri.getPath());
          }
        } else {
          uri = null;
        }

        if (file != null) {
          try {
            // The asset is opened through its file descriptor and copied byte for byte. The
            // scanner broadcast then asks the media scanner to index the new file so that other
            // apps can find it.
            copyAssetToFile(getResources().getAssets().openFd(assetFile), file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
          }
          catch (IOException e) {
            e.printStackTrace();
            // A failed copy yields null, so attachAsWallpaper makes no chooser after the error
            // toast.
            uri = null;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
    return uri;
  }

  /**
   * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns a
   * content URI built from its _ID. If no row exists but the file does, it inserts one and returns
   * the insert's URI. If there is neither a row nor a file, it returns null.
   */
  private static Uri findOrInsertMediaUri(Context context, File file) {
    Uri result = null;
    String path = file.getAbsolutePath();
    String[] projection = { MediaStore.Images.Media._ID };
    Cursor cursor =  context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection, MediaStore.Images.Media.DATA+"=? ", new String[]{path}, null);
    if (cursor != null && cursor.moveToFirst()){
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    else {
      if (file.exists()) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }
    }
    // The cursor is closed on both paths, whether a row was found or not.
    if (cursor != null) {
      cursor.close();
    }
    return result;
  }

  private static String uniqueFileUri(String path, String basename, String extension) {
    File checkFile;
    String filename = basename + extension;
    checkFile = new File(path, filename);
    int n = 0;
    while (checkFile.exists()) {
      n++;
      filename = basename + n + extension;
      checkFile = new File(path, filename);
    }
    return "file://" + path + File.separator + filename;
  }

  /**
   * Streams the asset in 8192-byte chunks until read returns -1. It closes the input first and
   * then the output. Any IOException is printed and rethrown so the caller can report the failure.
   */
  private static void copyAssetToFile(AssetFileDescriptor assetFd, File targetFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      byte[] buffer = new byte[8192];
      in = new BufferedInputStream(assetFd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(targetFile));
      int bytesRead = 0;
      while ((bytesRead = in.read(buffer)) != -1) {
        out.write(buffer, 0, bytesRead);
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      throw e;
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * The position indexes R.array.Gallery210935_photo_files and must lie within its bounds. The
   * adapter uses the same positions for its thumbnail array, so the two arrays must list photos in
   * the same order.
   */
  private String getPhotoPath(int position) {
    String assetFile = "";
    String[] photoFiles = getResources().getStringArray(R.array.Gallery210935_photo_files);
    if (photoFiles[position] != "") {
      assetFile = "Gallery210935/gallery_0/" + photoFiles[position];
    }
    return assetFile;
  }

  /**
   * Runs only when wallpaper setting is allowed. From GINGERBREAD on, or when
   * WallpaperSupport.isUnsupported() is true, it hands off to the save-and-attach flow. Older
   * versions stream the asset straight into WallpaperManager.
   */
  private void setWallpaper(int position) {
    if (canSetWallpaper) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
          WallpaperSupport.isUnsupported()) {
        attachAsWallpaper(position);
      } else {
        String assetFile = getPhotoPath(position);
        if (assetFile != "") {
          try {
            // Set before setStream so that the broadcast caused by the change finds the flag
            // already true.
            wallpaperPending = true;
            InputStream in = getResources().getAssets().open(assetFile);
            try {
              WallpaperManager.getInstance(this).setStream(in);
            } finally {
              in.close();
            }
            getActivityTitleForAnalytics();
          } catch (IOException e) {
            // The flag is cleared on failure, so a later, unrelated wallpaper change does not show
            // the success toast.
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  private void attachAsWallpaper(int position) {
    if (canSetWallpaper) {
      String assetFile = getPhotoPath(position);
      if (assetFile != "") {
        Uri uri = saveImageForWallpaper(position, canSetWallpaper);
        Uri mediaUri = (uri == null) ? null : findOrInsertMediaUri(this, new File(uri.getPath()));
        if (mediaUri != null) {
          Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          attachIntent.setDataAndType(mediaUri, "image/*");
          attachIntent.putExtra("mimeType", "image/*");
          attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
              Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooserIntent =
              Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
          // NEW_TASK starts the chooser in its own task.
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivityTitleForAnalytics();
          // The app that takes the chooser sets the wallpaper, so its change shows the toast too.
          wallpaperPending = true;
          try {
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException e) {
            // If no activity takes the chooser, the WallpaperSupport prompt is used when
            // available; otherwise the asset is streamed to WallpaperManager as on older versions.
            if (WallpaperSupport.canPromptForWallpaper()) {
              WallpaperSupport.promptForWallpaper(this);
            } else {
              try {
                wallpaperPending = true;
                InputStream in = getResources().getAssets().open(assetFile);
                try {
                  WallpaperManager.getInstance(this).setStream(in);
                } finally {
                  in.close();
                }
                getActivityTitleForAnalytics();
              } catch (IOException ioException) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
              } catch (NullPointerException pe) {
              }
            }
          }
        }
      }
    }
  }

  @Override
  public final void onItemClick(int position) {
    try {
      Class<?> detailClass = Class.forName("com.minevan.bubbles.dance.wallpapers.Gallery210935_Content");
      Intent intent = new Intent(this, detailClass);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);
      ActivityLauncher.launch(this, intent);
    } catch (ClassNotFoundException e) { }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery210935_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  /**
   * Class names read from R.array.activity_000_classes are returned as this screen's parents.
   */
  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    // Whether the parent can be reached is left to the shared helper, called with the "material"
    // key.
    return navHelper.isParentReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The item id carries the adapter position, and the group id selects the action (1 wallpaper,
    // 3 share), as added in onCreateContextMenu.
    final int position = item.getItemId();
    if (position != RecyclerView.NO_POSITION) {
      // Group 2 is consumed with no action, and onCreateContextMenu never adds it.
      switch (item.getGroupId()) {
        case 1:
          if (canSetWallpaper) {
            // Request code 2 is stored, and onRequestPermissionsResult matches it. The position is
            // saved because the permission answer arrives later, in a separate callback.
            permissionRequestCode = 2;
            selectedPosition = position;
            if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
              // If the system says a rationale should be shown, a dialog with the save-permission
              // message is shown first, and the request is made only when the positive button is
              // pressed. Otherwise the permission is requested at once.
              if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final DialogInterface.OnClickListener listener =
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface d, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                          ActivityCompat.requestPermissions(
                              Gallery210935.this, new String[]{
                                  Manifest.permission.WRITE_EXTERNAL_STORAGE},
                              permissionRequestCode);
                        }
                      }
                    };
                android.support.v7.app.c.a builder =
                    new android.support.v7.app.c.a(this);
                builder.b(getString(R.string.file_save_permission_request))
                    .a(listener)
                    .b(listener)
                    .d()
                    .show();
              } else {
                ActivityCompat.requestPermissions(this,
                    new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
              }
            } else {
              // With storage permission already granted, the wallpaper is set right away.
              setWallpaper(selectedPosition);
            }
          }
          return true;
        case 2:
          return true;
        case 3:
          if (canShare) {
            Intent share = new Intent(Intent.ACTION_SEND);
            // The MIME type is always image/jpeg, whatever the asset's extension.
            share.setType("image/jpeg");
            String assetFile = getPhotoPath(position);
            if (assetFile != "") {
              // The stream URI is the FileAssetProvider authority followed by the asset path, so
              // the receiving app reads the photo through that provider rather than from a copied
              // file.
              share.putExtra(Intent.EXTRA_STREAM,
                  Uri.parse("content://com.minevan.bubbles.dance.wallpapers.provider.FileAssetProvider/".concat(assetFile)));
              share = Intent.createChooser(share, getString(R.string.share_using));
            } else {
              share = null;
            }
            if (share != null) {
              startActivity(share);
            }
          }
          return true;
      }
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The receiver stays registered from creation until onDestroy, so success toasts can still
    // arrive while a chooser or another app is in front.
    IntentFilter wallpaperIntentFilter =
        new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, wallpaperIntentFilter);
    if (initialColumns == -1) {
      initialColumns = LayoutUtil.computeColumns(this);
    }
    setToolbarTitle(R.string.Gallery210935_activity_title);
    recyclerView = findViewById(R.id.recycler);
    if (recyclerView != null) {
      Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // The thumbnail side starts as a third of the shorter screen dimension, and the column count
      // is rounded up so that columns fill the width. For example, at 1000x1920: min(333, 640) =
      // 333, and 1000/333 = 3, which is below 3.003, so there are 4 columns. The final size is
      // 1000/4 = 250 pixels. At 1080x1920 there are 3 columns of 360 pixels.
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / thumbnailSize;
      if (columnCount < (double)display.getWidth() / thumbnailSize) {
        columnCount++;
      }
      thumbnailSize = display.getWidth() / columnCount;
      recyclerView.setHasFixedSize(true);
      // Only layout mode 1 gives a grid; 0 and any other value give a vertical list.
      switch (layoutMode) {
        case 1:
          layoutManager = new GridLayoutManager(this, columnCount);
          break;
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
          break;
      }
      recyclerView.setLayoutManager(layoutManager);
      adapter = new PhotoAdapter(this, thumbnailSize, this);
      // Spacing between cells is added only in grid mode.
      if (layoutMode == 1) {
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
      }

      recyclerView.setAdapter(adapter);
    }
    LinearLayout adWrapper = findViewById(R.id.contentAdLayout);
    AdLoader.load(this, adWrapper);
  }

  /**
   * Create the adapter which contains the bitmaps of the photos
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter {

    /**
     * The holder calls back with its adapter position, both for taps and for the context menu. The
     * activity then reads that position from the item id.
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

      ImageView thumbnail = null;
      private ItemClickListener clickListener;

      public ThumbnailHolder(View container, int thumbnailSize, ItemClickListener listener) {
        super(container);
        clickListener = listener;
        // setup events
        container.setOnClickListener(this);
        // With both actions disabled, no context menu listener is attached, so a long press shows
        // no menu.
        if (canSetWallpaper || canShare) {
          container.setOnCreateContextMenuListener(this);
        }
        // create thumbnail view
        thumbnail = container.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // A square size is forced on the thumbnail so that every cell in the grid matches the
          // computed column width.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
          thumbnail.setLayoutParams(params);
        }
      }

      @Override
      public final void onClick(View v) {
        if (clickListener != null) {
          int position = this.getAdapterPosition();
          clickListener.onItemClick(position);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The adapter position goes into each item's id, and the group id picks the action, 1 for
        // wallpaper and 3 for share.
        final int position = this.getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
          menu.add(3, position, 0, R.string.photo_context_menu_share);
        }
      }

    }

    private int thumbnailSize;
    /**
     * The thumbnails come from a separate photo index array, which uses the same asset folder as
     * the full photos.
     */
    int photoIndexResId = R.array.Gallery210935_photo_index_files;
    Resources resources;
    String[] photoFiles;
    private final LayoutInflater inflater;
    private ThumbnailCache thumbnailCache = null;
    private ItemClickListener clickListener;

    public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
      inflater = LayoutInflater.from(context);
      thumbnailCache = ThumbnailCache.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoIndexResId);
      this.thumbnailSize = thumbnailSize;
      this.clickListener = listener;
    }

    @Override
    public final int getItemCount() {
      // The item count is the length of the index array, so every position handed to the activity
      // comes from this range.
      return photoFiles.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ThumbnailHolder photoHolder = (ThumbnailHolder) holder;
      if (photoHolder != null) {
        if (photoHolder.thumbnail != null) {
          String filename = "Gallery210935/gallery_0/" + photoFiles[position];
          ThumbnailTask task = new ThumbnailTask(photoHolder.thumbnail, filename);
          // The tag records which file the view is waiting for. If the cache returns a drawable at
          // once, the drawable is shown and the tag is cleared; otherwise the task passed to the
          // cache is left to fill the view.
          photoHolder.thumbnail.setTag(filename);
          BitmapDrawable thumbnailDrawable = thumbnailCache.load(filename, task);
          if (thumbnailDrawable != null) {
            photoHolder.thumbnail.setImageDrawable(thumbnailDrawable);
            photoHolder.thumbnail.setTag(null);
          }
        }
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      // The item layout is inflated with the parent but not attached, as RecyclerView requires.
      View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
      return new ThumbnailHolder(itemView, thumbnailSize, clickListener);
    }
  }
  PhotoAdapter adapter;

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    // After a delayed ad load, the ad is loaded again into the same container used in onCreate.
    LinearLayout adWrapper = findViewById(R.id.contentAdLayout);
    AdLoader.load(this, adWrapper);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registerReceiver call in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    // Only request code 2, the wallpaper save request, is handled here. Its first result must be a
    // grant, and a denial or empty results leave the wallpaper unchanged. Any other code goes to
    // the superclass.
    switch (requestCode) {
      case 2:
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setWallpaper(selectedPosition);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected void setContentView() {
    // The layout must contain both the recycler and contentAdLayout, which onCreate looks up by
    // id.
    setContentView(R.layout.photo_index_main);
  }

}
