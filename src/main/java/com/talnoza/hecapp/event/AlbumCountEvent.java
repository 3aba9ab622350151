/*
 * Carries a position and a title as a read-only pair. Both are fixed in the constructor, and the
 * class has no setters.
 */
package com.talnoza.hecapp.event;

public class AlbumCountEvent {

    private int position;
    private String title;

    public AlbumCountEvent(int position, String title) {
        this.position = position;
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
