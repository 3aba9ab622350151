/*
 * Static camera and display helpers. They pick the largest preview and picture sizes a camera
 * reports, and rotate the camera preview to follow the current display rotation. They also fix the
 * window brightness when the system is in automatic mode and resolve the app's external pictures
 * directory. The methods keep no state and do not depend on each other.
 */
package com.talnoza.hecapp.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.Settings;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.List;

public class DeviceUtils {

    /**
     * 获取最大预览尺寸
     *
     * @param camera 照相机
     */
    public static int[] getMaxPreviewSize(Camera camera) {
        int maxWidth = 0;
        int maxHeight = 0;
        int[] preSizes = {maxWidth, maxHeight};
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes(); //获取相机所支持的预览尺寸
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            // Chooses by area, and with >= a later size of equal area replaces an earlier one;
            // e.g. 1920x1080 (2073600) beats 1280x720 (921600). An empty list leaves the result at
            // {0, 0}.
            if (size.width * size.height >= preSizes[0] * preSizes[1]) {
                preSizes[0] = size.width;
                preSizes[1] = size.height;
            }
        }
        return preSizes;
    }

    /**
     * 获取最大图片尺寸
     *
     * @param camera 照相机
     */
    public static int[] getMaxPictureSize(Camera camera) {
        int maxWidth = 0;
        int maxHeight = 0;
        int[] picSizes = {maxWidth, maxHeight};
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();//获取相机所支持的图片尺寸
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            // Unlike the preview search, a size wins only when both its width and its height are
            // at least the current best, so the result depends on list order: after 4000x3000, a
            // 4608x2592 is skipped because its height is smaller.
            if (size.width >= picSizes[0] && size.height >= picSizes[1]) {
                picSizes[0] = size.width;
                picSizes[1] = size.height;
            }
        }
        return picSizes;
    }

    /**
     * 设置相机显示的角度为当前屏幕的角度
     *
     * @param camera 相机
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // 获取窗口信息
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        // Front cameras mirror the image, so the summed angle is inverted; e.g. sensor orientation
        // 270 at display rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {
            // Adding 360 keeps the value non-negative before the modulo; e.g. orientation 90 at
            // rotation 270 gives (90-270+360)%360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * 亮度调节
     *
     * @param window 窗口
     */
    public static void applyAutoBrightness(Window window, ContentResolver appContentResolver) {
        // 当前亮度调节模式
        int currentMode = Settings.System.getInt(appContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // 如果是自动亮度调节
        if (currentMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            // Only in automatic mode is a fixed brightness of 0.6 set, and only for this window,
            // not the system setting; in manual mode the window is left unchanged.
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.screenBrightness = 0.6f;//亮度（0.0~1.0）
            window.setAttributes(wl);
        }
    }

    /**
     * 获取照片存储路径
     */
    public static String getPicturesDirectory(Context context) {
        String path = null;
        // Returns null when external storage is not mounted or the directory cannot be obtained,
        // so callers must handle null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (storageDir != null) {
                path = storageDir.getPath();
            }
        }
        return path;
    }

}
