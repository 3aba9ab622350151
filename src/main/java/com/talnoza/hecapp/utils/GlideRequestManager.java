/*
 * A Glide RequestManager whose builders are GlideRequestBuilder instances. as() is routed to
 * asType, which constructs the typed builder, and asBitmap, asDrawable and loadUrl cast what the
 * base class builds along that route. Any RequestOptions the base installs is first converted to
 * GlideRequestOptions, so the stored defaults keep the typed options API.
 */
package com.talnoza.hecapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder as(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String string) {
        return loadUrl(string);
    }

    /**
     * The Lifecycle drives pausing and resuming of this manager's requests, and the tree node
     * links it to child managers.
     */
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle requestManagerTreeNode, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, requestManagerTreeNode, treeNode, context);
    }

    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The base asBitmap builds through as(), which is overridden above to return a
        // GlideRequestBuilder, so this cast holds.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadUrl(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // An existing GlideRequestOptions is stored as passed; a plain RequestOptions is copied
        // into a new GlideRequestOptions through apply.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyRequestOptions(toSet));
        }
    }
}
