// Stand-in for PickImage (com.github.jrvansuita:PickImage:2.2.4): not served (JitPack only).
package com.vansuita.pickimage.bean;

import android.net.Uri;

/** The picked image (a local file path and the Uri it came from) or the error that stopped the pick. */
public class PickResult {
    private Uri uri;
    private String path;
    private Exception error;

    public Uri getUri() {
        return uri;
    }

    public PickResult setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public String getPath() {
        return path;
    }

    public PickResult setPath(String path) {
        this.path = path;
        return this;
    }

    public Exception getError() {
        return error;
    }

    public PickResult setError(Exception error) {
        this.error = error;
        return this;
    }
}
