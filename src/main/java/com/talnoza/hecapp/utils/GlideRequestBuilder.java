/*
 * Typed Glide request builder: each library method it overrides forwards to a matching set*
 * method, which calls the library version and casts the result back to GlideRequestBuilder.
 * Chained calls therefore keep this type and its TranscodeType. The set* methods always call
 * super, never the override, so the two layers cannot recurse into each other.
 * GlideRequestManager.asType creates instances through the package-private constructor.
 */
package com.talnoza.hecapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * TranscodeType is the resource type the request delivers, for example Drawable or Bitmap.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder listener(@Nullable RequestListener requestListener) {
        // The raw RequestListener from the library signature reaches the typed setter as
        // RequestListener<TranscodeType> by unchecked conversion.
        return setRequestListener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        // The model can be any source a registered loader accepts, such as a File, Uri or resource
        // id.
        return setModel(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String string) {
        // Overload resolution picks this method over load(Object) for any argument whose static
        // type is String.
        return setUrl(string);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The library rejects values outside 0 to 1; 0.5 on a 200x200 target decodes at 100x100.
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder placeholder(@DrawableRes int resourceId) {
        return setPlaceholderResId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder override(int width, int height) {
        // Pixel size used instead of the target's measured size, for example 300, 200 decodes for
        // a 300x200 box.
        return setOverrideSize(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder placeholder(@Nullable Drawable drawable) {
        return setPlaceholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder priority(@NonNull Priority priority) {
        return setPriority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder signature(@NonNull com.bumptech.glide.load.Key signature) {
        // The key becomes part of the cache key, so changing it, for example to a file's modified
        // time, forces a fresh load instead of a cache hit.
        return setSignature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder set(@NonNull Option option, @NonNull Object value) {
        // The raw Option and Object are bound to the generic setOption without a check, so the
        // compiler does not test that the value matches the option's type.
        return setOption(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // The strategy decides whether source data, decoded results, both or neither are written
        // to disk.
        return setDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder transform(@NonNull Transformation transformation) {
        // The raw Transformation is treated as a Transformation<Bitmap> by an unchecked
        // conversion.
        return setBitmapTransformation(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder downsample(@NonNull DownsampleStrategy strategy) {
        return setDownsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder decode(@NonNull Class resourceClass) {
        // Sets the class Glide decodes into before transcoding to TranscodeType.
        return setResourceClass(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder skipMemoryCache(boolean skipMemoryCache) {
        // true makes this request neither read from nor write to the memory cache; the disk cache
        // still applies.
        return setSkipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder error(@DrawableRes int resourceId) {
        return setErrorResId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder apply(@NonNull BaseRequestOptions requestOptions) {
        // Values set in requestOptions overwrite the ones already on this builder.
        return applyRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    public RequestBuilder clone() {
        // Gives an independent copy, so one configured builder can seed several requests without
        // them sharing later changes.
        return cloneBuilder();
    }

    // Casts to make the return types more specific than the super class

    /**
     * @see RequestBuilder#sizeMultiplier(float)
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setSizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // The library method returns the builder it was called on, so the cast matches the runtime
        // class.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setSkipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * @see RequestBuilder#diskCacheStrategy(DiskCacheStrategy)
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * @see RequestBuilder#priority(Priority)
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPriority(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPlaceholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPlaceholderResId(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setErrorResId(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    /**
     * @see RequestBuilder#override(int, int)
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setOverrideSize(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setSignature(@NonNull com.bumptech.glide.load.Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @CheckResult
    public GlideRequestBuilder<TranscodeType> cloneBuilder() {
        // Object cloning keeps the GlideRequestBuilder runtime class, which is what makes this
        // cast hold.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * @see RequestBuilder#set(Option, Object)
     */
    @NonNull
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> setOption(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    /**
     * @see RequestBuilder#decode(Class)
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setResourceClass(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * @see RequestBuilder#downsample(DownsampleStrategy)
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDownsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        // Scales the image to fill the target and trims the overflow evenly from both sides.
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }


    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        // Scales the whole image to fit inside the target, keeping its aspect ratio.
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }


    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        // Centre-crops into a circle and leaves the pixels outside it transparent.
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setBitmapTransformation(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> applyRequestOptions(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setRequestListener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Passing null removes any listener set earlier on this builder.
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * @see RequestBuilder#load(Object)
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setModel(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * @see RequestBuilder#load(String)
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setUrl(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * The manager passed in tracks the requests this builder starts, so they follow its pause and
     * resume cycle.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
