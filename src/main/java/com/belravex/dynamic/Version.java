package com.belravex.dynamic;

public class Version {
	String version; 
	String downUrl;
	String md5;
	
	public boolean checkNotEmpty() {
		if (version == null || version.equals("") || downUrl == null || downUrl.equals("")
			|| md5 == null || md5.equals("")) {
			return false;
		}
		return true;
	}
}
