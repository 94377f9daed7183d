// Stand-in for PickImage (com.github.jrvansuita:PickImage:2.2.4): not served (JitPack only).
// Serves the files of the cache dir's "pickimage" folder so that the camera app can write its full-size
// picture there. Optional: without the manifest entry, the camera's small preview bitmap is used instead.
package com.vansuita.pickimage.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PickProvider extends ContentProvider {

    public static String authority(Context context) {
        return context.getPackageName() + ".com.vansuita.pickimage.provider";
    }

    /** A new empty file in the picker's folder of the cache dir. */
    public static File newFile(Context context, String suffix) throws IOException {
        File dir = new File(context.getCacheDir(), "pickimage");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        return File.createTempFile("pick", suffix, dir);
    }

    /** The content Uri of a file made by newFile, or null when this provider is not declared in the manifest. */
    public static Uri uriFor(Context context, File file) {
        String authority = authority(context);
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) return null;
        return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String name = uri.getLastPathSegment();
        if (name == null || name.contains("/") || name.startsWith(".")) throw new FileNotFoundException(uri.toString());
        File file = new File(new File(getContext().getCacheDir(), "pickimage"), name);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
