// Stand-in for com.google.android.gms.common.api.Api (play-services-base, com.google.android.gms:play-
// services-base): Google Play services are not available here, so an Api is only a named token handed to
// GoogleApiClient.Builder.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }

        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
