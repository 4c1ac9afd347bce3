package com.belravex.libs;

import android.util.Log;

import com.belravex.player.tools.PlayerLog;
import com.beltero.manager.core.http.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CyberPlayerLibDownloader implements LibDownloaderInterface {
	
	private final static String TAG = "CyberPlayerLibDownloader";

	private LibInformation mLibInformation = null;

	private String absLibDirName = null;
	
	private String absDownloadDirName = null;
	private String downloadFileName = null;
	
	private boolean cancelFlag = false;

	private boolean isDownloading = false;
	private OnLibEventListener mOnLibEventListener = null;
	

	CyberPlayerLibDownloader(LibInformation info, String libDirName, String downloadDirName) {
		this.mLibInformation = info;
		this.absLibDirName = libDirName;

		this.absDownloadDirName = downloadDirName;
		this.downloadFileName = absDownloadDirName+"/cyberplayer.zip";
	}

	public void startDownload() {
		cancelFlag = false; 
		if (!isDownloading) {
			isDownloading = true;
			new Thread() {
				public void run() {
					isDownloading = true;
					if (downloadLib(mLibInformation.url)) {
						unzipLib();
					}
					isDownloading = false;
				}
			}.start();
		}
	}

	public void cancelDownload() {
		cancelFlag = true;
	}

	private void notifyObservers(int event, int arg1, int arg2) {
		if (event == 12
				|| event == 13
				|| event == 14) {
			isDownloading = false;
		}
		if (mOnLibEventListener!= null) {
			mOnLibEventListener.onLibEvent(event, arg1, arg2);
		}
	}

	private boolean unzipLib() {
		boolean ret = false;

		notifyObservers(20, 0, 0);
		
		try {
			PlayerLog.i(TAG, "UnZiping " + downloadFileName + " to " + absLibDirName);
			LibDownloaderUtils.UnZipFolder(downloadFileName, absLibDirName);
			PlayerLog.i(TAG, "UnZipFolder success");
			

			/* 删除下载文件 */
			File file = new File(downloadFileName);
			file.delete();

			notifyObservers(22, 0, 0);

			ret = true;

		} catch (Exception e) {
			PlayerLog.e(TAG, "UnZipFolder fail" + e.toString());
			notifyObservers(21, 0, 0);
		}
		
		return ret;
	}

	private boolean downloadLib(String downloadSite) {
		
		Log.d(TAG, "download url is "+downloadSite);
		
		Log.d(TAG, "save name is"+downloadFileName);
		
		File zipFile = new File(downloadFileName);
		
		
		if (zipFile.exists()) {
			if (!zipFile.delete()) {
				Log.e(TAG, "can not delete previous download");
				notifyObservers(12, 0, 0);
				return false;
			}
		}
		
		try {
			zipFile.createNewFile();
		} catch (IOException e) {
			Log.e(TAG, "can not create download file: " + e.toString());
			notifyObservers(12, 0, 0);
			return false;
		}
		InputStream is = null;
		OutputStream os = null;
		int readed = 0; 
		int per = 0;
		try {  
			URL url = new URL(HttpManager.resolveUrl(downloadSite));  
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(6*1000);
			is = conn.getInputStream();
			mLibInformation.md5 = conn.getHeaderField("Content-MD5");
			int total = conn.getContentLength();
			if (total <= 0) {
				Log.e(TAG, "download file getContentLength 0");
			}
			os = new FileOutputStream(zipFile);
			byte[] buff = new byte[1024];
			
			int ret = -1;
			do {  
				if (cancelFlag == true) {
					break;
				}
				
				ret = is.read(buff);
				if (ret == -1) {
					break;
				}
				
				readed += ret; 
				float value = (float)readed / total; 
				if ((int)(value * 100) > per)  
				{  
					per = (int)(value * 100);
					notifyObservers(11, per, 0);
				}
				os.write(buff, 0, ret);
				
			}
			while (true);
			is.close();
			os.close();

			if (cancelFlag == true) {
				notifyObservers(13, 0, 0);
				return false;
			} else {
				if (LibDownloaderUtils.checkMd5(mLibInformation.md5, downloadFileName)) {
					notifyObservers(14, 0, 0);
				} else {
					notifyObservers(12, 0, 0);
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "down load lib error 111");
			notifyObservers(12, 0, 0);
			return false;
		} finally {
			try {
				if (is != null) is.close();  
			} catch (IOException e1) {  
				e1.printStackTrace();
			}
			try {  
				if (os != null) os.close();  
			} catch (IOException e1) {  
				e1.printStackTrace();
			}  
		}
	}
	
	public void setOnLibEventListener(OnLibEventListener listener){
		this.mOnLibEventListener = listener;
	}
}
