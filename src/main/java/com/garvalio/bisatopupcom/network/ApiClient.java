package com.garvalio.bisatopupcom.network;

import android.content.Context;

import com.garvalio.bisatopupcom.database.User;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The app's one HTTP client. Every path is relative to the backend's base URL, the Remote Config
 * setting URL_API. Calls carry the signed-in user's key (the token stored with the User) in the
 * X-Api-Key header; without a user they go out without it. postWithToken carries the client's own
 * token instead.
 */
public class ApiClient {
    public static final String KEY_HEADER = "X-Api-Key";

    /**
     * Each request runs in an HTTP context of its own over the client's shared one: requests in
     * flight together would otherwise read each other's connection from the shared context, and
     * one whose connection another had released failed with "Connection has been shut down".
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    /** The token that postWithToken calls carry: the Remote Config setting API_TOKEN. */
    public static String getClientToken() {
        return FirebaseRemoteConfig.getInstance().getString("API_TOKEN");
    }

    public static String getBaseUrl() {
        String url = FirebaseRemoteConfig.getInstance().getString("URL_API");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static void get(String path, RequestParams params, Context context, TextHttpResponseHandler handler) {
        client.get(context, getBaseUrl() + path, userHeaders(), params, handler);
    }

    public static void post(String path, RequestParams params, Context context, TextHttpResponseHandler handler) {
        client.post(context, getBaseUrl() + path, userHeaders(), params, null, handler);
    }

    public static void sendRequest(String path, RequestParams params, Context context, TextHttpResponseHandler handler) {
        post(path, params, context, handler);
    }

    public static void postSecure(String path, RequestParams params, Context context, TextHttpResponseHandler handler) {
        client.post(context, getBaseUrl() + path, userHeaders(), params, null, handler);
    }

    /** As postSecure; a File put into the params makes it a multipart upload. */
    public static void postSecureOrUpload(String path, RequestParams params, Context context, TextHttpResponseHandler handler) {
        postSecure(path, params, context, handler);
    }

    public static void request(String path, RequestParams params, Context context, TextHttpResponseHandler handler) {
        postSecure(path, params, context, handler);
    }

    public static void upload(String path, RequestParams params, Context context, TextHttpResponseHandler handler) {
        params.setForceMultipartEntityContentType(true);
        postSecure(path, params, context, handler);
    }

    public static void postWithToken(String path, RequestParams params, TextHttpResponseHandler handler) {
        client.post(null, getBaseUrl() + path, new Header[]{new BasicHeader(KEY_HEADER, getClientToken())}, params, null, handler);
    }

    private static Header[] userHeaders() {
        User user = User.getUser();
        if (user == null || user.realmGet$token() == null) return new Header[0];
        return new Header[]{new BasicHeader(KEY_HEADER, user.realmGet$token())};
    }
}
