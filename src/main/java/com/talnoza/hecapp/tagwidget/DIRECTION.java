/*
 * Two-valued direction for tag text, each value carrying an int code. TagGroupModel stores that
 * code, and fromValue turns it back into a direction.
 */
package com.talnoza.hecapp.tagwidget;

/**
 * 标签文字相对圆点的方向，value 存入 TagGroupModel.direction
 */
public enum DIRECTION {
    /**
     * 文字在圆点左侧，垂直居中
     */
    LEFT_CENTER(0),
    /**
     * 文字在圆点右侧，垂直居中
     */
    RIGHT_CENTER(1);

    private final int value;

    DIRECTION(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 由存储的 int 值取方向，未知的值按 LEFT_CENTER 处理
     */
    static DIRECTION fromValue(int value) {
        // Linear scan over both constants: fromValue(1) matches RIGHT_CENTER on the second pass,
        // while fromValue(7) matches nothing and reaches the return below.
        for (DIRECTION direction : values()) {
            if (direction.value == value) {
                return direction;
            }
        }
        return LEFT_CENTER;
    }
}
