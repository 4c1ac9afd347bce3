package com.belravex.libs;

/**
 * Where a player library archive is fetched from, and the MD5 its server gives for it.
 */
public class LibInformation {
    public String url;
    public String md5;
}
