/*
 * Hands Glide the app's configuration by passing the options, component and manifest-parsing
 * callbacks on to one MyAppGlideModule created in the constructor, and also supplies a
 * request-manager factory. The class sits in Glide's own package because getRequestManagerFactory
 * has no access modifier in the parent, so only a subclass in the same package can override it.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.talnoza.hecapp.utils.GlideRequestManager;
import com.talnoza.hecapp.utils.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Glide 注解处理器本应为 MyAppGlideModule 生成的类（此处手写，不运行注解处理器）。
 * Glide 4.9.0 按类名反射加载它：应用 MyAppGlideModule 的配置，
 * 并让 Glide.with(...) 返回应用自己的 GlideRequestManager。
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module class declared in the manifest is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every RequestManager that Glide builds through this factory is a GlideRequestManager, so
        // callers may cast the result of Glide.with to that type.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
