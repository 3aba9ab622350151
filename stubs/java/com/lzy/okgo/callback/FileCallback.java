/*
 * Stand-in for OkGo 3.0.x's com.lzy.okgo.callback.FileCallback (com.lzy.net:okgo, not served by any registry).
 * Not the library itself.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * Called on the main thread while the body is written, each time the whole percent done changes.
     */
    public abstract void downloadProgress(Progress progress);

    /**
     * Streams the body to destFileDir/destFileName (replacing an old file) and returns that file.
     */
    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir);
        }
        File file = new File(dir, destFileName);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }
        ResponseBody body = response.body();
        long totalSize = body.contentLength();
        long currentSize = 0;
        int reportedPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                currentSize += read;
                if (totalSize > 0) {
                    int percent = (int) (currentSize * 100 / totalSize);
                    if (percent != reportedPercent) {
                        reportedPercent = percent;
                        postProgress((float) currentSize / totalSize);
                    }
                }
            }
            out.flush();
        }
        return file;
    }

    private void postProgress(float fraction) {
        final Progress progress = new Progress();
        // Only the share written is filled in here. The library's Progress also carries sizes and
        // speed, which this stub leaves out.
        progress.fraction = fraction;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
