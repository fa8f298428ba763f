/*
 * Adds an App-Version header to each outgoing OkHttp request, plus a Bearer Authorization header
 * whenever the current token is non-empty. A default token can be replaced with setBearerToken.
 * setBearerTokenForNextCall sets a temporary override that is used for a counted number of
 * following requests. Each intercept consumes one use and drops the override once the count
 * reaches zero. The lock guards header building and the override token and counter.
 */
package weldetro.netpoint.weldetro.api;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import weldetro.netpoint.weldetro.BuildConfig;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BearerTokenRequestInterceptor implements IBearerTokenRequestInterceptor {
    private String bearerToken = BuildConfig.WELDETRO_API_KEY;
    private String tempBearerToken = null;
    private final Lock interceptLock = new ReentrantLock();
    private long tokenUsageCount = 0;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        interceptLock.lock();
        Request.Builder requestBuilder = chain.request().newBuilder();

        String version = "Android:" + BuildConfig.APPLICATION_ID + ":" + BuildConfig.VERSION_CODE;
        requestBuilder.addHeader("App-Version", version);

        if (!getBearerToken().isEmpty()) {
            requestBuilder.addHeader("Authorization", "Bearer " + getBearerToken());
        }

        // Consumes one use of the override. For example, two setBearerTokenForNextCall("a") calls
        // give a count of 2. The first request sends "a" and leaves 1. The second sends "a",
        // reaches 0 and clears. The third falls back to the default token.
        decrementNextCallTokenOverrideUsage();
        interceptLock.unlock();
        // The lock is released before proceed, so other requests are not blocked while this one is
        // on the network.
        return chain.proceed(requestBuilder.build());
    }

    @Override
    public String getBearerToken() {
        return hasOverrideBearerToken() ? tempBearerToken : bearerToken;
    }

    @Override
    public void setBearerToken(String bearerToken) {
        this.bearerToken = bearerToken;
    }

    @Override
    public void setBearerTokenForNextCall(String bearerToken) {
        interceptLock.lock();

        // Repeating the current override token adds one more use. A different token replaces the
        // override and restarts the count at 1.
        if (!bearerToken.equals(tempBearerToken)) {
            tempBearerToken = bearerToken;
            tokenUsageCount = 1;
        } else {
            tokenUsageCount++;
        }

        interceptLock.unlock();
    }

    @Override
    public void clearNextCallTokenOverride() {
        interceptLock.lock();

        tempBearerToken = null;
        tokenUsageCount = 0;

        interceptLock.unlock();
    }

    @Override
    public void decrementNextCallTokenOverrideUsage() {
        if (tokenUsageCount > 0) {
            tokenUsageCount--;
        }

        // clearNextCallTokenOverride takes the lock again. From intercept, which already holds it,
        // this works only because ReentrantLock lets the holding thread re-enter.
        if (tokenUsageCount <= 0 && hasOverrideBearerToken()) {
            clearNextCallTokenOverride();
        }
    }

    private boolean hasOverrideBearerToken() {
        return tempBearerToken != null;
    }
}
