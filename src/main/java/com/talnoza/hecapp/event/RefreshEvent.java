/*
 * Wraps one message string that is fixed at construction and read through the only getter.
 */
package com.talnoza.hecapp.event;

public class RefreshEvent {

    private String message;

    public RefreshEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
