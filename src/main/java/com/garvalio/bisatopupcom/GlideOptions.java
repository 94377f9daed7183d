/*
 * Narrows Glide's RequestOptions so each chainable setter returns GlideOptions instead of the base
 * type. This lets option chains stay typed for the app's GlideRequests manager. Every override
 * calls the superclass method. Most cast the result back to GlideOptions; lock instead returns
 * this directly.
 */
package com.garvalio.bisatopupcom;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type used by this application's generated {@code GlideApp} API.
 */
public final class GlideOptions extends RequestOptions  implements Cloneable {
  /**
   * The cast relies on the superclass returning this instance or a copy of the same runtime class;
   * any other result throws ClassCastException, and the same holds for every cast override below.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  /**
   * The result of super.lock() is ignored and this is returned, so the caller gets the same, now
   * locked, object back.
   */
  @Override
  @NonNull
  public GlideOptions lock() {
    super.lock();
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions onlyRetrieveFromCache(boolean allowHardwareConfig) {
    return (GlideOptions) super.onlyRetrieveFromCache(allowHardwareConfig);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  /**
   * A null drawable is accepted and forwarded to the superclass as is.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions placeholder(@Nullable Drawable placeholderDrawable) {
    return (GlideOptions) super.placeholder(placeholderDrawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions placeholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions skipMemoryCache(boolean memoryCache) {
    return (GlideOptions) super.skipMemoryCache(memoryCache);
  }

  /**
   * Width and height are forwarded unchanged; for example, override(200, 100) asks for a 200 by
   * 100 pixel target.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions override(int overrideWidth, int overrideHeight) {
    return (GlideOptions) super.override(overrideWidth, overrideHeight);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  /**
   * The type parameter Y ties the value's type to the option's type at compile time, so a
   * mismatched option and value pair does not compile.
   */
  @Override
  @CheckResult
  @NonNull
  public <Y> GlideOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions decode(@NonNull Class<?> decodeClass) {
    return (GlideOptions) super.decode(decodeClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  /**
   * Merges another options object into this one through the superclass.
   * GlideRequests.setRequestOptions uses this on a fresh GlideOptions to convert plain
   * RequestOptions.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
    return (GlideOptions) super.apply(o);
  }

  @Override
  @NonNull
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }
}
