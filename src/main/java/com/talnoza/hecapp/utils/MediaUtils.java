/*
 * Static media helpers. They load images into views through the GlideUtils request chain with
 * different placeholder images, and delete files by path. They also JPEG-compress a photo under a
 * size limit and read image pixel size, video size, video duration and screen size in pixels.
 */
package com.talnoza.hecapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talnoza.hecapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MediaUtils {

    public static void loadImage(Context context, String url, ImageView view) {
        // No error image is set here, unlike the two loaders below, which use the same drawable
        // for placeholder and error.
        GlideUtils.getRequestManager(context).loadUrl(url).setPlaceholder(null).into(view);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView view) {
        GlideUtils.getRequestManager(context).loadUrl(url)
                .setPlaceholderResId(R.drawable.icon_place_holder)
                .setErrorResId(R.drawable.icon_place_holder)
                .into(view);
    }

    public static void loadBuildingImage(Context context, String url, ImageView view) {
        GlideUtils.getRequestManager(context).loadUrl(url)
                .setPlaceholderResId(R.drawable.icon_build_pholder)
                .setErrorResId(R.drawable.icon_build_pholder)
                .into(view);
    }

    public static boolean deleteFile(String oldFilePath) {
        File file = toFile(oldFilePath);
        // Deletes only existing regular files. A blank path, a missing file or a directory gives
        // false without touching anything, and false also comes back if the delete itself fails.
        return file != null && file.exists() && file.isFile() && file.delete();
    }

    public static boolean deleteFile(File image) {
        return image != null && image.exists() && image.isFile() && image.delete();
    }

    public static File toFile(String path) {
        // Blank means null, empty or only whitespace; e.g. "  " gives null rather than a File.
        return isBlank(path) ? null : new File(path);
    }

    private static boolean isBlank(String cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * JPEG格式压缩图片
     *
     * @param picPath 图片路径
     * @return 字节数组
     */
    public static byte[] compressToJpeg(String picPath) {
        Bitmap bm = BitmapFactory.decodeFile(picPath);
        int options = 80;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Starts at quality 80 and drops by 10 until the output is at most 4 MB (4194304 bytes),
        // so the tries run 80, 70, 60 and so on, each recompressing the same decoded bitmap.
        while (baos.toByteArray().length > 4 * 1024 * 1024) { // 循环判断如果压缩后图片是否大于4M,大于继续压缩
            options -= 10;// 每次都减少10
            // Clears the previous attempt so the size check measures only the newest output.
            baos.reset();// 重置baos即清空baos
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        return baos.toByteArray();
    }

    /**
     * 图片像素
     *
     * @param picPath 路径
     * @return 下标0 width 下标1 height
     */
    public static String[] getImageSize(String picPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds设为true，decode图片时就只会去读取图片的边界，而不会真正的decode图片。
        options.inJustDecodeBounds = true;
        // Only the header is read, so no pixel memory is allocated and the returned bitmap is
        // null. outWidth and outHeight carry the result, or -1 if the file could not be decoded.
        BitmapFactory.decodeFile(picPath, options);
        String imageWidth = String.valueOf(options.outWidth);
        String imageHeight = String.valueOf(options.outHeight);
        return new String[]{imageWidth, imageHeight};
    }

    /**
     * 视频尺寸
     *
     * @param videoPath 路径
     * @return 下标0 width 下标1 height
     */
    public static String[] getVideoSize(String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        // Values come back as decimal strings from the file's metadata, or null when a key is
        // absent.
        String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return new String[]{width, height};
    }

    /**
     * 视频时长
     *
     * @param videoPath 路径
     * @return 字符串
     */
    public static String getVideoDuration(String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        // The duration string is in milliseconds, e.g. "15000" for a 15 second clip.
        return mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * 获取屏幕宽度和高度
     *
     * @param activity Activity
     * @return 下标0 宽度 下标1 高度
     */
    public static int[] getScreenSize(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills the metrics from the default display, and the pixel counts may leave out system
        // decorations such as the navigation bar.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }
}
