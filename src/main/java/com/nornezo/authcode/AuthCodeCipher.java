/*
 * Reversible string encoder built on MD5-derived subkeys. authCode first turns characters at or
 * above U+4E00 into hex text and derives two subkeys from the key's MD5. It picks a 4-character
 * salt, taken from the clock when encoding and from the input's head when decoding. Encoding
 * builds a body of an expiry field, a 16-character checksum and the data, XORs it with the
 * keystream, and Base64-encodes it behind the salt. Decoding reverses these steps and validates
 * the result.
 */
package com.nornezo.authcode;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class AuthCodeCipher {

    /**
     * Ten years in seconds: 31,536,000 seconds per 365-day year, times 10.
     */
    public static int expirySeconds = 31536000 * 10;

    /**
     * Copies the input character by character, skipping '\n' and '\r', so the Base64 output ends
     * up on a single line.
     */
    private static String removeLineBreaks(String in) {
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i < in.length()) {
            char c = in.charAt(i);
            if (c != '\n' && c != '\r') {
                stringBuffer.append(in.subSequence(i, i + 1));
            }
            i++;
        }
        return new String(stringBuffer);
    }

    /**
     * Encrypts str with key, or decrypts it when operation is "DECODE",
     * using a 128-entry RC4-style keystream. Returns "" if a decoded value
     * is expired or fails its checksum.
     */
    public static String authCode(String str, String key, String operation) throws NoSuchAlgorithmException, IOException {
        str = toHexChars(str);
        int expiry = expirySeconds;
        // An empty key is replaced by a fixed default before hashing.
        String str4 = MD5.getMD5(key == "" ? "12345678" : key);
        // substring(16, 32) needs the 32-character MD5 hex string. Its first half hashes into
        // key2, which seeds the keystream, and its second half into key, which salts the checksum.
        String key2 = MD5.getMD5(str4.substring(0, 16));
        key = MD5.getMD5(str4.substring(16, 32));
        String keyc;
        if (operation == "DECODE") {
            keyc = str.substring(0, 4);
        } else {
            // The encoding salt is the last 4 hex characters of the MD5 of the current Unix
            // second, so the same text encoded in different seconds gives different output.
            keyc = MD5.getMD5(Long.toString(System.currentTimeMillis() / 1000)).substring(28);
        }

        // The seed is key2 plus MD5(key2 + salt), 64 characters in all, so the 128-slot loop below
        // uses each byte twice (i % length).
        str4 = key2 + MD5.getMD5(key2 + keyc);
        int length = str4.length();
        String substring;
        if (operation == "DECODE") {
            substring = new String(Base64.decode(str.substring(4)));
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(new Formatter().format("", new Object[]{Integer.valueOf(expiry > 0 ? expiry + ((int) (System.currentTimeMillis() / 1000)) : 0)}));
            stringBuilder.append("");
            // The checksum is the first 16 characters of MD5(data + key), placed before the data
            // so decoding can recompute and compare it.
            stringBuilder.append(MD5.getMD5(str + key).substring(0, 16));
            stringBuilder.append(str);
            substring = stringBuilder.toString();
        }

        int stringLength = substring.length();
        int[] int1 = new int[128];
        int[] int2 = new int[128];
        byte[] data2Array = str4.getBytes();
        // RC4-style key scheduling over 128 slots: int1 starts as the identity permutation and is
        // shuffled by the seed bytes.
        for (int i = 0; i < 128; i++) {
            int1[i] = i;
            int2[i] = data2Array[i % length] & 255;
        }
        int j = 0;
        for (int i2 = 0; i2 < 128; i2++) {
            j = ((j + int1[i2]) + int2[i2]) % 128;
            int tmp = int1[i2];
            int1[i2] = int1[j];
            int1[j] = tmp;
        }

        byte[] data3Array = substring.getBytes();
        data2Array = new byte[stringLength];
        j = 0;
        int i3 = 0;
        // Each body byte is XORed with the next keystream value. Because XOR is its own inverse,
        // this same loop both encrypts and decrypts when given the same seed.
        for (int i4 = 0; i4 < stringLength; i4++) {
            i3 = (i3 + 1) % 128;
            j = (j + int1[i3]) % 128;
            int tmp = int1[i3];
            int1[i3] = int1[j];
            int1[j] = tmp;
            data2Array[i4] = (byte) ((data3Array[i4] & 255) ^ (int1[(int1[i3] + int1[j]) % 128] & 255));
        }

        String result;
        if (operation == "DECODE") {
            String strTemp = new String(data2Array);
            // The decoded layout is chars 0–9 for the expiry Unix time (0 means none), 10–25 for
            // the checksum, and 26 onward for the data. The result is "" if a nonzero expiry is
            // not after now or the checksum differs, because && binds tighter than ||. A
            // non-numeric prefix makes parseLong throw instead.
            if (Long.parseLong(strTemp.substring(0, 10)) != 0
                    && Long.parseLong(strTemp.substring(0, 10)) - ((int) (System.currentTimeMillis() / 1000)) <= 0
                    || !strTemp.substring(10, 26).equals(MD5.getMD5(strTemp.substring(26) + key).substring(0, 16))) {
                result = "";
            } else {
                result = strTemp.substring(26);
            }
        } else {
            // The output is the 4-character salt followed by single-line Base64, which is exactly
            // the shape the DECODE branch splits apart.
            result = keyc + removeLineBreaks(Base64.encode(data2Array));
        }
        return result;
    }


    /**
     * Replaces every char at or above U+4E00 with its lowercase hex code and copies other
     * characters unchanged; for example, '中' (U+4E2D) becomes "4e2d".
     */
    private static String toHexChars(String str) {

        String retStr = "";

        for (int i = 0; i < str.length(); i++) {

            char ch = str.charAt(i);

            if (ch >= 0x4E00 && ch <= 0x29FA5) {

                retStr += "" + Integer.toHexString(ch);

            } else {
                retStr += str.charAt(i);
            }

        }
        return retStr;
    }
}
