package com.talnoza.hecapp;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The camera, the recorder and the preview surface under Robolectric, fed with real data by the test or the host:
 * the shutter hands over the JPEG bytes in {@link JpegCamera#jpeg}; stopping the recorder writes
 * {@link FileRecorder#video} to its output file and reports that file's size and duration.
 * Use with {@code @Config(shadows = {DeviceShadows.ShownSurfaceView.class, DeviceShadows.JpegCamera.class,
 * DeviceShadows.FileRecorder.class})}.
 */
public class DeviceShadows {

    /** The phone's connection: none ("off"), Wi-Fi (switched on and connected) or mobile data (Wi-Fi switched off). */
    public static void network(Context context, String type) {
        context.getSystemService(WifiManager.class).setWifiEnabled(type.equals("wifi"));
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type.equals("off") ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type.equals("wifi")
                ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A SurfaceView gets its surface when its window shows it, as on a phone. */
    @Implements(SurfaceView.class)
    public static class ShownSurfaceView extends ShadowSurfaceView {
        @RealObject
        private SurfaceView view;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(false));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Implementation
        protected void onAttachedToWindow() {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
            }
        }
    }

    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /** What the sensor delivers on the next shutter. */
        public static byte[] jpeg;

        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpegCallback) {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpegCallback != null) {
                jpegCallback.onPictureTaken(jpeg, camera);
            }
        }
    }

    @Implements(MediaRecorder.class)
    public static class FileRecorder extends ShadowMediaRecorder {
        /** What the encoder writes when recording stops. */
        public static byte[] video;

        private long startTime;

        @Implementation
        protected void start() {
            super.start();
            startTime = SystemClock.elapsedRealtime();
        }

        @Implementation
        protected void stop() {
            super.stop();
            String path = getOutputPath();
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(video);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                    String.valueOf(getVideoWidth()));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                    String.valueOf(getVideoHeight()));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(SystemClock.elapsedRealtime() - startTime));
        }
    }
}
