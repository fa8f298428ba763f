/*
 * Exposes the app-wide API client and token interceptor to the screens' Dagger components.
 */
package weldetro.netpoint.weldetro.injection;

import weldetro.netpoint.weldetro.api.IBearerTokenRequestInterceptor;
import weldetro.netpoint.weldetro.api.WeldeTroV4Api;

public interface ApplicationComponent {
    WeldeTroV4Api weldetroApi();

    IBearerTokenRequestInterceptor bearerTokenRequestInterceptor();
}
