// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper:2.8.0): not served.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/** Only the nested types of the crop view are used here: the crop shape and the crop result. */
public class CropImageView {
    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }

    /** The outcome of a crop: the Uri of the cropped image, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
