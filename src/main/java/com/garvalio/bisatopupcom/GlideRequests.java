/*
 * A Glide request manager subclass that hands out GlideRequest builders and makes every stored
 * option set a GlideOptions. The asBitmap, asDrawable and asGif casts hold only when the
 * superclass builds those builders through the as method overridden here. The load overloads cast
 * the superclass result the same way. setRequestOptions wraps plain RequestOptions in a fresh
 * GlideOptions before storing them.
 */
package com.garvalio.bisatopupcom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A generated subclass of {@link RequestManager} that returns {@link GlideRequest} instances and
 * applies {@link GlideOptions}.
 *
 * <p>Obtain instances through {@link GlideApp}.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide,
      @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
    return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
  }

  /**
   * Creates the builder directly instead of calling super, so every builder made through as is a
   * GlideRequest; glide and context are fields inherited from RequestManager.
   */
  @Override
  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  /**
   * Example: a plain RequestOptions with centerCrop set becomes new GlideOptions().apply(it), a
   * GlideOptions that carries centerCrop. A GlideOptions argument is stored as given, with no copy
   * made here.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions options) {
    if (options instanceof GlideOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new GlideOptions().apply(options));
    }
  }
}
