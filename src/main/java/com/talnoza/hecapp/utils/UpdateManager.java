/*
 * Checks a remote endpoint for a newer app version, and if one exists shows a dialog that
 * downloads the APK, verifies it and opens the system installer. checkUpdate fetches and parses
 * the version record and compares it with the installed versionName; showUpdateDialog offers the
 * update; downloadApk saves the file into the public Downloads folder; installApk hands it to the
 * installer only when isSignedLikeInstalledApp confirms the same package and signatures. The
 * static notifyDownloadProgress flag is set by checkUpdate and read later by downloadApk, so the
 * most recent checkUpdate call decides whether a progress notification is shown.
 */
package com.talnoza.hecapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featurepic.bean.VersionUpdateEntity;

import java.io.File;
import java.util.Arrays;

public class UpdateManager {

    /**
     * Written on every checkUpdate call and read only when a download starts, so the value from
     * the most recent check applies.
     */
    private static boolean notifyDownloadProgress = false;

    /**
     * 获取软件版本号
     *
     * @param context 上下文
     * @return 当前应用的版本号
     */
    public static String getVersionName(Context context) {
        // Stays null when the package lookup fails, and that null is what the caller receives.
        String versionName = null;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    public static void checkUpdate(final Activity activity, final boolean showNewest, final boolean notifyProgress) {
        notifyDownloadProgress = notifyProgress;
        String url = "https://update.example/hawk-pz-api-1.0/hawkResource/getAppVersion";
        // The request parameters are built from an empty ParamMap plus the stored preferences and
        // sent as the single query parameter "d".
        String json = RequestParamsBuilder.buildRequestJson(new ParamMap(), AppPreferences.getInstance(activity.getApplicationContext()));
        GetRequest<String> getRequest = OkGo.get(url);
        getRequest.params("d", json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                VersionUpdateEntity entity = JsonUtils.getInstance().fromJson(body, VersionUpdateEntity.class);
                // A body that cannot be parsed is only logged; no dialog or toast is shown.
                if (entity == null) {
                    AppLogger.warn(activity.getString(R.string.data_parse_fail));
                } else {
                    // Only code "0" counts as success; any other code is silently ignored.
                    if ("0".equals(entity.getCode())) {
                        VersionUpdateEntity.DataBean bean = entity.getData();
                        if (bean != null) {
                            // versions are compared part by part, a missing part counting as 0
                            String[] newVersion = bean.getAppVersionNumber().trim().split("\\.");
                            String[] currentVersion = UpdateManager.getVersionName(activity).trim().split("\\.");
                            int compared = 0;
                            // The loop stops at the first differing part. For example, "1.2.10"
                            // against "1.2.9" compares 1=1, 2=2, then 10>9, giving a positive
                            // result and the dialog. "1.3" against "1.3.0" pads the missing third
                            // part with 0, so all parts are equal and no dialog appears.
                            for (int i = 0; compared == 0 && i < Math.max(newVersion.length, currentVersion.length); i++) {
                                compared = Integer.compare(i < newVersion.length ? Integer.parseInt(newVersion[i]) : 0,
                                        i < currentVersion.length ? Integer.parseInt(currentVersion[i]) : 0);
                            }
                            if (compared > 0) {
                                showUpdateDialog(bean, activity);
                            } else {
                                // The "already newest" toast appears only for checks the user
                                // asked for; background checks stay silent.
                                if (showNewest) {
                                    Toast.makeText(activity, R.string.mine_already_newest, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Logs the message of the exception attached to the failed response.
                AppLogger.error(response.getException().getMessage());
            }
        });
    }

    /**
     * Builds a non-cancelable dialog, so it can be closed only through its buttons. For a
     * mandatory update (isMustUpdate == 1), the cancel button and its divider are hidden and the
     * dialog stays open while downloading.
     */
    private static void showUpdateDialog(final VersionUpdateEntity.DataBean bean, final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_upgrade_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tv_upgrade_info = view.findViewById(R.id.tv_upgrade_info);
        tv_upgrade_info.setText(String.format("%s%s\n%s%s", "版本:", bean.getAppVersionNumber(), "包大小:", bean.getAppSize()));
        TextView tv_upgrade_feature = view.findViewById(R.id.tv_upgrade_feature);
        // Each "✿" in the update notes becomes a line break, so the notes show one item per line.
        tv_upgrade_feature.setText(String.format("%s\n%s", "更新说明:", bean.getUpdateContents().replace("✿", "\n")));
        final TextView tv_upgrade_cancel = view.findViewById(R.id.tv_upgrade_cancel);
        final View view_line3 = view.findViewById(R.id.view_line3);
        final TextView tv_upgrade_confirm = view.findViewById(R.id.tv_upgrade_confirm);
        tv_upgrade_cancel.setText("下次再说");
        tv_upgrade_confirm.setText("立即更新");
        tv_upgrade_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_upgrade_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a mandatory update, the confirm button is disabled rather than closing the
                // dialog, which blocks a second download. installApk or the download's onError
                // makes the button clickable again.
                if (1 == bean.getIsMustUpdate()) {
                    tv_upgrade_confirm.setClickable(false);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                downloadApk(bean.getAppDownloadUrl(), activity, tv_upgrade_confirm);
            }
        });
        if (1 == bean.getIsMustUpdate()) {
            tv_upgrade_cancel.setVisibility(View.GONE);
            view_line3.setVisibility(View.GONE);
        } else {
            tv_upgrade_cancel.setVisibility(View.VISIBLE);
            view_line3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the APK as "camera.apk" in the public Downloads directory. Any earlier file of that
     * name is deleted first, so a stale APK cannot be installed if this download fails. The two
     * branches differ only in whether progress is posted as a notification.
     */
    private static void downloadApk(final String url, final Activity activity, final TextView textView) {
        File downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String absoluteDownloadFile = downloadFile.getAbsolutePath();
        File apk = new File(absoluteDownloadFile, "camera.apk");
        if (apk.exists()) {
            //noinspection ResultOfMethodCallIgnored
            apk.delete();
        }
        if (notifyDownloadProgress) {
            final NotificationCompat.Builder builder = createDownloadNotification(activity);
            OkGo.get(url).execute(new FileCallback(absoluteDownloadFile, "camera.apk") {
                @Override
                public void onSuccess(Response<File> response) {
                    File apkFile = response.body();
                    // The notification becomes a tap-to-install shortcut only if the file passes
                    // the signature check. installApk below performs the same check again on its
                    // own.
                    if (apkFile != null && apkFile.exists() && isSignedLikeInstalledApp(apkFile, activity)) {
                        Intent intent = createInstallIntent(apkFile, activity);
                        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentText("下载完成，点击安装")
                                .setContentIntent(pendingIntent);
                        postNotification(activity, builder.build());
                    }
                    installApk(apkFile, activity, textView);
                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    // Re-enables the confirm button so a mandatory update can be retried after a
                    // failed download.
                    textView.setClickable(true);
                }

                @Override
                public void downloadProgress(Progress progress) {
                    // Converts the 0..1 fraction to a whole percentage by truncation. For example,
                    // 0.456 becomes 45.
                    int progressInt = (int) (progress.fraction * 100);
                    builder.setProgress(100, progressInt, false).setContentText(progressInt + "%");
                    postNotification(activity, builder.build());
                }
            });
        } else {
            OkGo.get(url).execute(new FileCallback(absoluteDownloadFile, "camera.apk") {
                @Override
                public void onSuccess(Response<File> response) {
                    File apkFile = response.body();
                    installApk(apkFile, activity, textView);
                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    textView.setClickable(true);
                }

                @Override
                public void downloadProgress(Progress progress) {

                }
            });
        }
    }

    /**
     * Re-enables the button before any early return, so a missing or rejected file still leaves
     * the user able to retry. A file that fails the signature check is deleted instead of
     * installed.
     */
    private static void installApk(File apkFile, Activity activity, TextView textView) {
        if (textView != null) {
            textView.setClickable(true);
        }
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        if (!isSignedLikeInstalledApp(apkFile, activity)) {
            //noinspection ResultOfMethodCallIgnored
            apkFile.delete();
            return;
        }
        Intent intent = createInstallIntent(apkFile, activity);
        activity.startActivity(intent);
    }

    /**
     * Returns true only when the archive declares this app's package name and its signature array
     * equals the installed one element by element, in the same order. It returns false for an
     * unreadable archive, an archive with no signatures, or a failed lookup of the installed
     * package.
     */
    private static boolean isSignedLikeInstalledApp(File apkFile, Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && installedInfo.signatures != null
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @NonNull
    private static Intent createInstallIntent(File apkFile, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = activity.getString(R.string.file_provider_authorities);
            Uri uri = FileProvider.getUriForFile(activity, authority, apkFile);
            // NEW_TASK is set on both branches because the same intent is also wrapped in a
            // PendingIntent that launches from the notification.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    private static NotificationCompat.Builder createDownloadNotification(Activity activity) {
        NotificationCompat.Builder builder;
        // API 26 and above requires a notification channel. Re-creating the channel on each
        // download reuses the existing "channel_0x01" instead of creating a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("channel_0x01", "下载通知", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(activity, "channel_0x01");
            builder.setTicker("正在下载")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(),
                            R.mipmap.ic_launcher))
                    .setContentTitle("下载中")
                    .setAutoCancel(true);
        } else {
            builder = new NotificationCompat.Builder(activity);
            builder.setTicker("正在下载")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(),
                            R.mipmap.ic_launcher))
                    .setContentTitle("下载中")
                    .setAutoCancel(true);
        }
        return builder;
    }

    private static void postNotification(Activity activity, Notification notification) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 1000 makes each progress update and the final "tap to install" message
        // replace the same notification instead of stacking new ones.
        manager.notify(1000, notification);
    }
}
