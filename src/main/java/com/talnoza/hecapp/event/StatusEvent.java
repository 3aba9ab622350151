/*
 * Carries one int status, set only by the constructor and read-only afterwards.
 */
package com.talnoza.hecapp.event;

public class StatusEvent {

    private int status;

    public StatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
