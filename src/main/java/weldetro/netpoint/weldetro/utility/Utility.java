/*
 * Downloads a document through the API into the app's cache directory and reports the file or the
 * error through a two-method callback. When asked, it first sets an empty next-call token
 * override.
 */
package weldetro.netpoint.weldetro.utility;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import weldetro.netpoint.weldetro.WeldeTroApplication;
import weldetro.netpoint.weldetro.api.WeldeTroV4Api;

public final class Utility {
    public interface DownloadCallback<T> {
        void OnSucceeded(@NonNull T result);

        void OnFailure(@NonNull Throwable throwable);
    }

    public static void DownloadDocumentFile(WeldeTroV4Api weldetroApi, String url, boolean includeBearerTokenHeaderInRequest, DownloadCallback<File> callback) {
        WeldeTroApplication application = WeldeTroApplication.get();
        if (!includeBearerTokenHeaderInRequest) {
            // Set before the call is enqueued, so the override is in place when this request
            // passes the interceptor.
            application.bearerTokenRequestInterceptor().setBearerTokenForNextCall("");
        }
        weldetroApi.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an HttpException reported through OnFailure, and
                    // the return skips writing the file.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Named after the last URL path segment, so a later download with the same name
                // overwrites it.
                File file = new File(application.getCacheDir(), Uri.parse(url).getLastPathSegment());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The whole body is read into memory. An IOException goes to OnFailure, so
                    // OnSucceeded only follows a completed write.
                    out.write(response.body().bytes());
                } catch (IOException exception) {
                    onFailure(call, exception);
                    return;
                }
                callback.OnSucceeded(file);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callback.OnFailure(throwable);
            }
        });
    }
}
