/*
 * Builds intents for navigating to an address, showing a map point, dialling, writing an email and
 * opening a downloaded file in another app.
 */
package weldetro.netpoint.weldetro.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLConnection;

public final class IntentUtility {
    public static Intent createRouteIntent(String address) {
        // Uri.encode escapes the address, so "Stationsplein 1" is sent as Stationsplein%201.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(address)));
    }

    public static Intent createMapsIntent(double longitude, double latitude) {
        // Longitude arrives first but the URI wants latitude first: 51.9244 and 4.4777 give
        // geo:51.9244,4.4777?q=51.9244,4.4777.
        String point = latitude + "," + longitude;
        return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
    }

    public static Intent createDialerIntent(String telephone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
    }

    public static Intent createMailIntent(Context context, String emailAddress, String subject, String body) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
    }

    public static Intent createOpenIntent(Context context, File file) {
        // The authority is the package name plus .fileprovider. The MIME type is guessed from the
        // extension, so plan.txt gives text/plain, and the read grant lets the receiving app open
        // the content URI.
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), URLConnection.guessContentTypeFromName(file.getName()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
