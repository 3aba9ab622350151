/*
 * Static shortcuts to the Glide singleton and to the request manager for a context.
 */
package com.talnoza.hecapp.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @NonNull
    public static GlideRequestManager getRequestManager(@NonNull Context context) {
        // The cast throws ClassCastException unless Glide is set up to create GlideRequestManager.
        return (GlideRequestManager) Glide.with(context);
    }

}
