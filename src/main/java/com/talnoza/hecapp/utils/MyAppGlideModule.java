package com.talnoza.hecapp.utils;

import com.bumptech.glide.annotation.GlideModule;

/**
 * ================================================
 * 应用的 Glide 模块，Glide 注解处理器据此生成代码。
 * ================================================
 */
@GlideModule
public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {}
