/*
 * Static factory that builds PFAssetImpl assets from an asset file descriptor, a URI or a path
 * string, attaching the given observer before returning each one, and creates plain or VR views
 * for an activity. assetFromUrlExists checks for a file in the app's data directory named by the
 * MD5 hex of the path plus ".mp4". registerLicenseKey stores a key in a public static field shared
 * by the whole process, and vr switches off the "global" java.util.logging logger before building
 * its view.
 */
package com.garrabex.android.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.util.Log;

import com.garrabex.android.lib.a.PFAssetImpl;
import com.garrabex.android.lib.a.PFViewImpl;
import com.garrabex.android.lib.a.PFVrViewImpl;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PFObjectFactory {
    public static String _licenseKey = new String();

    public static PFAsset assetFromAssetFileDescriptor(Context context, AssetFileDescriptor afd, PFAssetObserver observer) {
        PFAssetImpl asset = new PFAssetImpl(context, afd);
        asset.setObserver(observer);
        return asset; 
    }
    
    public static PFAsset assetFromUri(Context context, Uri uri, PFAssetObserver observer) {
        PFAssetImpl asset = new PFAssetImpl(context, uri);
        asset.setObserver(observer);
        return asset;
    }
    
    public static PFAsset assetFromUrl(Activity activity,String path, PFAssetObserver observer) {
        PFAssetImpl asset = new PFAssetImpl(activity, path);
        asset.setObserver(observer);
        return asset;
    }
    
    /**
     * Returns true only when the derived file exists, for example dataDir + "/" + 32 hex
     * characters + ".mp4"; the path string itself is never read or fetched.
     */
    public static boolean assetFromUrlExists(Activity activity,String path) {
		PackageManager m = activity.getPackageManager();
		// falls back to the package name when the data directory cannot be resolved
		String s = activity.getPackageName();
		PackageInfo p;
		try {
			p = m.getPackageInfo(s, 0);
			s = p.applicationInfo.dataDir;
		} catch (NameNotFoundException e) {
			Log.w("yourtag", "Error Package name not found ", e);
		}
		
    	String assetPathName = s + "/"+getMd5Hash(path) + ".mp4";
        Log.i("info", assetPathName);
		
    	return (new File(assetPathName)).exists();
    }
	/**
	 * Digests the input's bytes in the platform default charset and returns lowercase hex; returns
	 * null if MD5 is unavailable, so the caller's name then becomes "null.mp4".
	 */
	private static String getMd5Hash(String input) {
	    try { 
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        byte[] messageDigest = md.digest(input.getBytes());
	        // Signum 1 reads the digest as a positive number, so toString(16) never gives a minus
	        // sign.
	        BigInteger number = new BigInteger(1, messageDigest);
	        String md5 = number.toString(16);
	        // BigInteger drops leading zero digits: a digest whose first byte is 0x0A prints 31
	        // hex digits, and one "0" is prepended to restore 32.
	        while (md5.length() < 32) {
	            md5 = "0" + md5;
	        }
	        return md5;
	    } catch (NoSuchAlgorithmException e) {
	        Log.e("MD5", e.getLocalizedMessage());
	        return null;
	    }
	}
    public static void registerLicenseKey(String licenseKey)
    {
        // Overwrites any earlier key without checks, so the last call wins.
        _licenseKey = licenseKey;
    }
    
    public static PFView view(Activity activity) {
        return new PFViewImpl(activity);
    }
    
    public static PFView vr(Activity activity) {
        // Sets the "global" logger to OFF for the whole process each time a VR view is made.
        Logger.getLogger("global").setLevel(Level.OFF);
        return new PFVrViewImpl(activity);
    }
}
