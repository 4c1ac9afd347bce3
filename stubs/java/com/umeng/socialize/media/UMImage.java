// Stand-in for the Umeng social share SDK's picture (com.umeng.socialize.media.UMImage): a picture
// given by resource id, URL or bitmap, handed to the platform's app as a content URI.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

public class UMImage {
    private final Context context;
    private int resId;
    private String url;
    private Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.context = context.getApplicationContext();
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context.getApplicationContext();
        this.bitmap = bitmap;
    }

    /** The picture as a URI another app can read, or null when there is none. */
    Uri toUri() {
        if (url != null && url.length() > 0) {
            return Uri.parse(url);
        }
        if (resId != 0) {
            return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(context.getPackageName()).appendPath(String.valueOf(resId)).build();
        }
        if (bitmap != null) {
            try {
                File dir = new File(context.getCacheDir(), "umeng_share");
                dir.mkdirs();
                File file = new File(dir, "share_" + System.identityHashCode(bitmap) + ".png");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                return FileProvider.getUriForFile(context, context.getPackageName() + ".umeng.fileprovider", file);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** Puts the picture into a share intent. */
    public void addTo(Intent intent) {
        Uri uri = toUri();
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
        }
    }
}
