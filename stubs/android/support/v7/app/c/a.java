/*
 * Stand-in: the app calls the support library's alert dialog builder by this obfuscated name,
 * which no served package holds. It hands on to the served android.support.v7.app.AlertDialog.
 */
package android.support.v7.app.c;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class a {
  private final AlertDialog.Builder builder;

  public a(Context context) {
    builder = new AlertDialog.Builder(context);
  }

  /** The message. */
  public a b(CharSequence message) {
    builder.setMessage(message);
    return this;
  }

  /** The positive button. */
  public a a(DialogInterface.OnClickListener listener) {
    builder.setPositiveButton(android.R.string.ok, listener);
    return this;
  }

  /** The negative button. */
  public a b(DialogInterface.OnClickListener listener) {
    builder.setNegativeButton(android.R.string.cancel, listener);
    return this;
  }

  /** Creates the dialog. */
  public AlertDialog d() {
    return builder.create();
  }
}
