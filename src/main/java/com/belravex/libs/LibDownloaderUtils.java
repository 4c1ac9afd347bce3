package com.belravex.libs;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LibDownloaderUtils {

    /** Unpacks the zip file into the folder, keeping the entries' paths inside it. */
    public static void UnZipFolder(String zipFile, String outFolder) throws Exception {
        File root = new File(outFolder).getCanonicalFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buf = new byte[8192];
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File out = new File(root, e.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(root.getPath())) throw new SecurityException("entry outside " + outFolder);
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
        }
    }

    /**
     * Whether the file's MD5 is the one given, as Content-MD5 gives it (Base64 of the digest) or
     * as hex digits. A missing value cannot be checked and fails.
     */
    public static boolean checkMd5(String md5, String file) {
        if (TextUtils.isEmpty(md5)) return false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) digest.update(buf, 0, n);
            byte[] sum = digest.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : sum) hex.append(String.format("%02x", b & 0xff));
            return md5.trim().equalsIgnoreCase(hex.toString())
                    || md5.trim().equals(Base64.encodeToString(sum, Base64.NO_WRAP));
        } catch (Exception e) {
            return false;
        }
    }
}
