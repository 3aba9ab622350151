/*
 * Collects named parameters in insertion order. A put with an existing key replaces its value but
 * keeps its original position, and getParams returns the live map itself.
 */
package com.talnoza.hecapp.utils;

import java.util.LinkedHashMap;

public class ParamMap {
    private LinkedHashMap<String, Object> params;

    public ParamMap() {
        initParams();
    }

    private void initParams() {
        params = new LinkedHashMap<>();
    }

    /**
     * 参数值为Object
     *
     * @param key   参数名称
     * @param value 参数值
     */
    public void put(String key, Object value) {
        params.put(key, value);
    }

    public LinkedHashMap<String, Object> getParams() {
        return params;
    }

}
