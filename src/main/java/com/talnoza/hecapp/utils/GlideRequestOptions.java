/*
 * Glide request options laid out like the request builder: every overridden library method
 * forwards to a set* method (or to copy, lockOptions or cloneOptions), which calls the library
 * version and casts back to GlideRequestOptions. A chain such as new
 * GlideRequestOptions().centerCrop().setPriority(p) therefore keeps this type. GlideRequestManager
 * stores its default options as this class, converting plain RequestOptions through
 * applyRequestOptions. The class is final, so each cast only ever sees this exact class or a clone
 * of it.
 */
package com.talnoza.hecapp.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The library returns this object, or a changed clone once autoClone is on; either has
        // this runtime class, so the typed setter's cast holds.
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@DrawableRes int resourceId) {
        return setPlaceholderResId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@Nullable Drawable drawable) {
        return setPlaceholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions priority(@NonNull Priority priority) {
        return setPriority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
        return setSignature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions set(@NonNull Option option, @NonNull Object value) {
        // The unchecked call binds Y to the raw option, so nothing checks at compile time that the
        // value fits the option.
        return setOption(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return setDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions transform(@NonNull Transformation transformation) {
        // The raw Transformation reaches the Bitmap-typed setter through an unchecked conversion.
        return setBitmapTransformation(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return setDownsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull Class resourceClass) {
        return setResourceClass(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return setSkipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@DrawableRes int resourceId) {
        return setErrorResId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions apply(@NonNull BaseRequestOptions other) {
        // Values set on other take precedence over those already held here.
        return applyRequestOptions(other);
    }

    @Override
    @CheckResult
    public RequestOptions clone() {
        // The copy comes back unlocked and can be changed without touching this instance.
        return copy();
    }

    @Override
    @NonNull
    public RequestOptions lock() {
        // After locking, any further setter call throws IllegalStateException unless autoClone was
        // enabled.
        return lockOptions();
    }

    @Override
    @NonNull
    public RequestOptions autoClone() {
        // Enables auto-cloning and locks: each later setter works on a fresh copy and returns it,
        // leaving this instance unchanged, so callers must keep the returned object.
        return cloneOptions();
    }

    // Casts to make the return types more specific than the super class

    /**
     * @see RequestOptions#sizeMultiplier(float)
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions setSizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // The library throws IllegalArgumentException for a multiplier outside 0 to 1.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions setSkipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * @see RequestOptions#diskCacheStrategy(DiskCacheStrategy)
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions setDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * @see RequestOptions#priority(Priority)
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions setPriority(@NonNull Priority priority) {
        // Priority orders queued loads, for example IMMEDIATE ahead of LOW.
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions setPlaceholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions setPlaceholderResId(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions setErrorResId(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    /**
     * @see RequestOptions#override(int, int)
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions setOverrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions setSignature(@NonNull com.bumptech.glide.load.Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @CheckResult
    public GlideRequestOptions copy() {
        // Object cloning keeps the runtime class, so the cast holds.
        return (GlideRequestOptions) super.clone();
    }

    /**
     * @see RequestOptions#set(Option, Object)
     */
    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions setOption(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * @see RequestOptions#decode(Class)
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions setResourceClass(@NonNull Class<?> resourceClass) {
        // Sets the class decoded to; Glide then transcodes it to the requested type.
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    /**
     * @see RequestOptions#downsample(DownsampleStrategy)
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions setDownsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }


    @NonNull
    @CheckResult
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }


    @NonNull
    @CheckResult
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }


    @NonNull
    @CheckResult
    public GlideRequestOptions setBitmapTransformation(@NonNull Transformation<Bitmap> transformation) {
        // Stores the transformation for Bitmap, replacing an earlier Bitmap transformation such as
        // the one from centerCrop.
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * @see RequestOptions#apply(BaseRequestOptions)
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions applyRequestOptions(@NonNull BaseRequestOptions<?> other) {
        // The cast relies on super.apply returning this instance or a clone of it.
        return (GlideRequestOptions) super.apply(other);
    }

    @NonNull
    public GlideRequestOptions lockOptions() {
        // Returns this same instance, now locked against further changes.
        return (GlideRequestOptions) super.lock();
    }

    @NonNull
    public GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.autoClone();
    }
}
