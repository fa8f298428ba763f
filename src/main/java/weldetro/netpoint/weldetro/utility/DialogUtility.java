/*
 * Static helpers for two dialog types: an info alert that is shown at once, and a progress dialog
 * that is built but left for the caller to show.
 */
package weldetro.netpoint.weldetro.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

public final class DialogUtility {
    public static void showInfoAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static ProgressDialog createProgressDialog(Activity activity, String title, String message, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }
}
