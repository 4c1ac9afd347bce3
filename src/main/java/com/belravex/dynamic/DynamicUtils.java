package com.belravex.dynamic;

import android.util.Log;

import com.beltero.manager.core.http.HttpManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DynamicUtils {
	private static final String TAG = "DynamicManager";

	public static boolean extractFiles(String zipName, String storePath) {
		ZipInputStream inZip = null;
		FileOutputStream fos = null;
		try {
			inZip = new ZipInputStream(new FileInputStream(zipName));
			ZipEntry ze = null;
			File pFolder = new File(storePath);
			if (!pFolder.exists())
				pFolder.mkdirs();
			while ((ze = inZip.getNextEntry()) != null) {
				if (ze.isDirectory()) {
					String name = ze.getName();
					name = name.substring(0, name.length() - 1);
					File file = new File(storePath + File.separator + name);
					checkInside(pFolder, file);
					file.mkdir();
				} else {
					File file = new File(storePath + File.separator + ze.getName());
					checkInside(pFolder, file);
					file.getParentFile().mkdirs();
					file.createNewFile();
					fos = new FileOutputStream(file);
					byte[] buf = new byte[10240];
					int len = 0;
					while ((len = inZip.read(buf)) != -1) {
						fos.write(buf, 0, len);
					}
					fos.flush();
					fos.close();
					fos = null;
				}
			}
			inZip.close();
			return true;
		} catch (Exception e) {
			Log.e(TAG, " error's occured in extractFiles() ");
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
			try {
				if (inZip != null) {
					inZip.close();
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	private static void checkInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!filePath.equals(basePath) && !filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
			throw new IOException("zip entry outside target folder: " + file.getPath());
		}
	}

	public static boolean deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
				file.delete();
			}
			return true;
		} else {
			Log.i(TAG, file.getName() + " does not exist.");
			return false;
		}
	}

	public static boolean emptyFile(File file) {
		if (file.exists()) {
			if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			return true;
		} else {
			Log.i(TAG, file.getName() + " does not exist.");
			return false;
		}
	}

	public static String readLocalFile(String path) {
		String data = "";
		try {
			File file = new File(path);
			InputStreamReader inReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			BufferedReader in = new BufferedReader(inReader);
			String line = null;
			while ((line = in.readLine()) != null) {
				data += line;
			}
			inReader.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public static String getHttpData(String path) {
		String data = null;
		BufferedReader br = null;
		InputStream is = null;
		HttpURLConnection urlConn = null;

		try {
			URL url = new URL(HttpManager.resolveUrl(path));
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.connect();
			
			is = urlConn.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			StringBuilder strB = new StringBuilder();
			String temp = null;
			while ((temp = br.readLine()) != null) {
				strB.append(temp);
			}
			data = strB.toString();
			
			br.close();
			is.close();
			urlConn.disconnect();
		} catch (Exception e) {
			Log.e(TAG, " error's occured in getHttpData() " + path);
			e.printStackTrace();

			if (urlConn != null) {
				urlConn.disconnect();
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
			}
		}

		return data;
	}

	public static boolean downHttpFile(String fileUrl, String fileName) {
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		HttpURLConnection urlConn = null;

		try {
			URL url = new URL(HttpManager.resolveUrl(fileUrl));
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.connect();

			bis = new BufferedInputStream(urlConn.getInputStream());
			fos = new FileOutputStream(fileName);
			Log.i(TAG, "downloading file: " + fileUrl);
			byte[] buf = new byte[1024];
			int size = 0;

			while ((size = bis.read(buf)) != -1) {
				fos.write(buf, 0, size);
			}
			fos.close();
			bis.close();
			urlConn.disconnect();
			return true;
		} catch (IOException e) {
			Log.e(TAG, " error's occured in downHttpFile() ");
			e.printStackTrace();
			
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (Exception e) {
			}
		}
		return false;
	}
}
