// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper:2.8.0): not served.
// There is no crop window: the image is centre-cropped to the requested aspect ratio at once (an
// oval crop keeps the square), written as a JPEG to the cache dir, and its file Uri returned.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Intent result = new Intent();
        try {
            Bitmap cropped = crop(decode(source), in.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), in.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
            File out = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream os = new FileOutputStream(out)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("Failed to write the cropped image");
            }
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(out));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    /** Decodes the image scaled down to at most MAX_SIDE a side, turned upright by its EXIF orientation. */
    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) throw new IOException("No image to crop");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(is, null, opts);
        }
        int sample = 1;
        while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        }
        if (bitmap == null) throw new IOException("Failed to decode image: " + uri);
        int degrees = 0;
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            degrees = new ExifInterface(is).getRotationDegrees();
        } catch (Exception ignored) {
            // no EXIF data: keep as decoded
        }
        if (degrees == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** The largest centred part of the bitmap with the ratio ax:ay (the whole bitmap when no ratio is set). */
    private static Bitmap crop(Bitmap bitmap, int ax, int ay) {
        if (ax <= 0 || ay <= 0) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = (int) ((long) w * ay / ax);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * ax / ay);
        }
        cw = Math.max(1, cw);
        ch = Math.max(1, ch);
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
