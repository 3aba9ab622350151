/*
 * Has no fields, so the type alone is the whole content.
 */
package com.talnoza.hecapp.event;

public class RefreshPhotoEvent {
}
