/*
 * Stand-in for OkGo 3.0.x's com.lzy.okgo.model.Progress (com.lzy.net:okgo, not served by any registry).
 * Not the library itself.
 */
package com.lzy.okgo.model;

public class Progress {

    /** Share of the body written so far, 0..1. */
    public float fraction;
}
