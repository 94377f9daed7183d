// Stand-in for com.facebook.GraphResponse (com.facebook.android:facebook-core 5.x-12.x API): Facebook is a
// remote service that is not available here; every response carries an error message and no data.
package com.facebook;

public class GraphResponse {

    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "{GraphResponse: error: " + error + "}";
    }
}
