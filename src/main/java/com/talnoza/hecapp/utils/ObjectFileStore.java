/*
 * Persists one Serializable object per file name in the app's cache directory with Java
 * serialization, and reads it back. Both methods catch exceptions. saveObject reports success as a
 * boolean, and loadObject returns null when there is no file or reading fails. Saving under an
 * existing name overwrites that file.
 */
package com.talnoza.hecapp.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/***
 * 本地持久化对象文件
 *
 */
public class ObjectFileStore {

    /**
     * 保存任意Object
     *
     * @param context      上下文
     * @param ser          object
     * @param objectFileNm 文件名
     */
    public static boolean saveObject(Context context, Serializable ser, String objectFileNm) {
        boolean result = false;
        // A null object or an empty file name returns false without creating a file.
        if (ser != null && !TextUtils.isEmpty(objectFileNm)) {
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(new FileOutputStream(getCacheFile(context, objectFileNm)));
                objectOutputStream.writeObject(ser);
                // Closing before setting success means a failure while flushing counts as a
                // failure; the close in finally then runs a second time, which has no further
                // effect.
                objectOutputStream.close();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (objectOutputStream != null) {
                        objectOutputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 获得缓存的对象
     *
     * @param context 上下文
     */
    public static Serializable loadObject(Context context, String objectFileNm) {
        Serializable ser = null;
        if (context != null && !TextUtils.isEmpty(objectFileNm)) {
            File file = getCacheFile(context, objectFileNm);
            // A missing file gives null without any exception.
            if (file.isFile() && file.exists()) {
                ObjectInputStream objectInputStream = null;
                try {
                    objectInputStream = new ObjectInputStream(new FileInputStream(file));
                    // The caller must cast the result back to the type it saved; a class that
                    // changed incompatibly since saving fails to read and gives null.
                    ser = (Serializable) objectInputStream.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (objectInputStream != null) {
                            objectInputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return ser;
    }

    /**
     * 获取缓存文件
     *
     * @param context     上下文
     * @param fileName    缓存文件名
     */
    private static File getCacheFile(Context context, String fileName) {
        // Files live in the cache directory, which the system may clear when storage runs low, so
        // a load can return null even after a save.
        File cacheDir = context.getCacheDir();
        return new File(cacheDir, fileName);
    }

}
