/*
 * OkHttp interceptor with a standing bearer token plus an override for upcoming calls.
 */
package weldetro.netpoint.weldetro.api;

import okhttp3.Interceptor;

public interface IBearerTokenRequestInterceptor extends Interceptor {
    String getBearerToken();

    void setBearerToken(String bearerToken);

    void setBearerTokenForNextCall(String bearerToken);

    void clearNextCallTokenOverride();

    void decrementNextCallTokenOverrideUsage();
}
