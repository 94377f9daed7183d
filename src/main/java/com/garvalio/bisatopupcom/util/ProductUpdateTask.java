/*
 * An AsyncTask whose background step ignores its arguments and returns "app ready", after which
 * the UI thread logs "Product updated" under the "Insertion" tag.
 */
package com.garvalio.bisatopupcom.util;

import android.os.AsyncTask;
import android.util.Log;

public class ProductUpdateTask extends AsyncTask<String, Integer, String> {
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String string) {
        Log.i("Insertion", "Product updated");
    }

    @Override
    protected String doInBackground(String... strings) {
        return "app ready";
    }
}
