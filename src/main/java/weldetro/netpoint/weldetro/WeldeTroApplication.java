/*
 * Builds one Retrofit client for the WeldeTro API when the process starts. It exposes that client,
 * and the bearer-token interceptor wired into its HTTP client, through ApplicationComponent and
 * the static get().
 */
package weldetro.netpoint.weldetro;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import weldetro.netpoint.weldetro.api.BearerTokenRequestInterceptor;
import weldetro.netpoint.weldetro.api.IBearerTokenRequestInterceptor;
import weldetro.netpoint.weldetro.api.WeldeTroV4Api;
import weldetro.netpoint.weldetro.injection.ApplicationComponent;

public class WeldeTroApplication extends Application implements ApplicationComponent {
    /**
     * Set in onCreate, so get() returns null until the application has been created.
     */
    private static WeldeTroApplication instance;
    /**
     * One shared instance, so token changes made through the accessor apply to every request of
     * the client built below.
     */
    private final IBearerTokenRequestInterceptor bearerTokenRequestInterceptor = new BearerTokenRequestInterceptor();
    private WeldeTroV4Api weldetroApi;

    public static WeldeTroApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A weldetro.api.endpoint system property overrides the built-in endpoint URL. The
        // trailing slash lets Retrofit append the relative paths of WeldeTroV4Api, and callbacks
        // are posted to the main looper.
        weldetroApi = new Retrofit.Builder()
                .baseUrl(System.getProperty("weldetro.api.endpoint", BuildConfig.API_ENDPOINT_URL) + BuildConfig.API_ENDPOINT_PATH + "/")
                .client(new OkHttpClient.Builder().addInterceptor(bearerTokenRequestInterceptor).build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(WeldeTroV4Api.class);
    }

    @Override
    public WeldeTroV4Api weldetroApi() {
        return weldetroApi;
    }

    @Override
    public IBearerTokenRequestInterceptor bearerTokenRequestInterceptor() {
        return bearerTokenRequestInterceptor;
    }
}
