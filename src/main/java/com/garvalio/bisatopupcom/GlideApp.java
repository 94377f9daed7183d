/*
 * Gives the app a static entry point that fetches Glide's request manager for a context or
 * activity and casts it to GlideRequests, so callers get the app's typed builder methods.
 */
package com.garvalio.bisatopupcom;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * The entry point for this application's generated Glide API.
 */
public final class GlideApp {

  /**
   * @see com.bumptech.glide.Glide#with(android.content.Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast throws ClassCastException if Glide.with returns a RequestManager that is not a
    // GlideRequests.
    return (GlideRequests) Glide.with(context);
  }

  /**
   * @see com.bumptech.glide.Glide#with(androidx.fragment.app.FragmentActivity)
   */
  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }
}
