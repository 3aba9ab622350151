package com.talnoza.hecapp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Test helper, run by Robolectric before each test: re-arms ButterKnife's click debounce. It is a static flag that
 * a click turns off until a task posted to the main looper turns it on again; a test that ends right after a click
 * leaves that task undone, and every later click in the same sandbox would be ignored.
 */
public class ClickDebounceReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener", true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
