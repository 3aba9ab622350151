package com.talnoza.hecapp;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The platform's APK certificate collection under Robolectric. There the framework's own
 * getPackageArchiveInfo parses an APK's manifest, but with GET_SIGNATURES it returns null for any APK:
 * the v1 (JAR) check needs StrictJarFile's native zip code, which Robolectric lacks, and the v2/v3 path
 * stops at the v4 step (IncrementalManager natives). This shadow keeps the framework's parse and reads
 * the v1 signature with the JDK's verifying JarFile instead: every entry outside META-INF must be signed
 * by the same signer, or the archive counts as unreadable (null), as on a phone.
 * Use with {@code @Config(shadows = ApkSignatures.class)}.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ApkSignatures extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        PackageInfo info = super.getPackageArchiveInfo(archiveFilePath, flags & ~PackageManager.GET_SIGNATURES);
        if (info != null && (flags & PackageManager.GET_SIGNATURES) != 0) {
            info.signatures = v1Signatures(archiveFilePath);
            return info.signatures == null ? null : info;
        }
        return info;
    }

    private static Signature[] v1Signatures(String path) {
        Certificate[] signer = null;
        byte[] buffer = new byte[8192];
        try (JarFile jar = new JarFile(path, true)) {
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // reading the whole entry checks its digest
                    }
                }
                Certificate[] certs = entry.getCertificates();
                if (certs == null || (signer != null && !Arrays.equals(signer, certs))) {
                    return null;
                }
                signer = certs;
            }
            if (signer == null) {
                return null;
            }
            Signature[] signatures = new Signature[signer.length];
            for (int i = 0; i < signer.length; i++) {
                signatures[i] = new Signature(signer[i].getEncoded());
            }
            return signatures;
        } catch (Exception e) {
            return null;
        }
    }
}
