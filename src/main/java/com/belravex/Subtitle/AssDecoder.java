/*
 * Reads an ASS subtitle stream into a list of TextItem objects. exploreEncoding first checks for a
 * byte-order mark to choose the charset, falling back to GB18030. decodeText then keeps "Dialogue"
 * lines whose style field contains "Default" and rewrites their times into an SRT-style
 * "HH:MM:SS,mmm --> HH:MM:SS,mmm" line through instructTime. It strips override tags from the text
 * and hands index, time line and text to parseOne, which converts the times to milliseconds. The
 * textEncoding field links the two steps, so the mark check must run before the reader is built.
 */
package com.belravex.Subtitle;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

class AssDecoder implements DecoderInterface {
    private static String TAG = "AssDecoder";
    /**
     * exploreEncoding overwrites this field when it finds a mark. The field is never reset, so a
     * later call on the same instance starts from whatever the previous stream set.
     */
    String textEncoding = "GB18030";

    @Override
    public ArrayList<TextItem> decodeText(InputStream inputStream) {
        ArrayList<TextItem> items = null;
        if (inputStream == null) {
            return items;
        }
        try {
            // The returned pushback stream replaces the caller's stream, with any mark bytes
            // already consumed, so the reader never sees them.
            inputStream = exploreEncoding(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        InputStreamReader inr = null;
        try {
            inr = new InputStreamReader(inputStream, textEncoding);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Log.d(TAG, "encoding is " + inr.getEncoding());

        BufferedReader br = new BufferedReader(inr);
        try {
            items = new ArrayList<TextItem>();
            String line;
            ArrayList<String> srtTextlist = new ArrayList<String>();
            int index = 0;
            while ((line = br.readLine()) != null) {
                if (';' != line.indexOf(0)
                        && !line.isEmpty()
                        && line.startsWith("Dialogue")) {
                    // The limit of 10 keeps commas inside the dialogue text within the tenth
                    // field, lineItems[9]. Fields 1 and 2 hold the start and end times, and field
                    // 3 holds the style.
                    String[] lineItems = line.split(",", 10);
                    if (lineItems.length >= 10 && lineItems[3].contains("Default")) {
                        // srtTextlist is filled as index, time line, then text, which is the order
                        // parseOne reads it in.
                        srtTextlist.add(String.valueOf(++index));
                        StringBuilder startTimeBuilder = instructTime(lineItems[1]);
                        StringBuilder endTimeBuilder = instructTime(lineItems[2]);
                        srtTextlist.add(startTimeBuilder + " --> " + endTimeBuilder);
                        String text = lineItems[9];
                        if (!text.isEmpty()) {
                            // strip ASS override tags such as {\i1}
                            String rex = "\\{\\\\(.+?)\\}";
                            // The lazy .+? stops at the first closing brace, so "{\i1}Hi{\i0}"
                            // becomes "Hi" rather than losing everything between the two tags.
                            String textTemp = text.replaceAll(rex, "");
                            textTemp = textTemp.replace("\\N", "\n");
                            textTemp = textTemp.replace("\\n", "\n");
                            // A lone leftover character is also blanked. The entry is still added,
                            // so the dialogue yields an item with an empty body.
                            if (textTemp.length() <= 1) {
                                textTemp = "";
                            }
                            srtTextlist.add(textTemp);
                        }
                        // A parse failure here skips only this line, and the loop goes on.
                        try {
                            TextItem item = parseOne(srtTextlist);
                            if (item != null) {
                                items.add(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Cleared after every kept dialogue so each one is parsed from a fresh
                        // list. This holds even when the text field was empty and parseOne
                        // returned null.
                        srtTextlist.clear();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty result is returned as null, the same as for a null stream.
        if (items.size() == 0) {
            items = null;
        }
        return items;
    }

    private TextItem parseOne(ArrayList<String> strs) {
        // Only two entries means the text field was empty and nothing was added for it, so that
        // dialogue produces no item.
        if (strs.size() < 3) {
            return null;
        }
        TextItem strItem = new TextItem();
        String line = strs.get(0);
        Log.d(TAG, "parseOne line  " + line);
        // The index comes from the counter in decodeText, so items are numbered from 1 in the
        // order their dialogues were kept.
        strItem.setIndex(Integer.parseInt(line));
        String timeTotime = strs.get(1);

        // The offsets assume the layout "00:01:02,500 --> 00:01:04,000": the start occupies 0–12,
        // " --> " occupies 12–17, and the end occupies 17–29. For the start shown, (0*3600 + 1*60
        // + 2)*1000 + 500 = 62500 ms.
        int begin_hour = Integer.parseInt(timeTotime.substring(0, 2));
        int begin_mintue = Integer.parseInt(timeTotime.substring(3, 5));
        int begin_scend = Integer.parseInt(timeTotime.substring(6, 8));
        int begin_milli = Integer.parseInt(timeTotime.substring(9, 12));
        int beginTime = (begin_hour * 3600 + begin_mintue * 60 + begin_scend) * 1000 + begin_milli;

        int end_hour = Integer.parseInt(timeTotime.substring(17, 19));
        int end_mintue = Integer.parseInt(timeTotime.substring(20, 22));
        int end_scend = Integer.parseInt(timeTotime.substring(23, 25));
        int end_milli = Integer.parseInt(timeTotime.substring(26, 29));
        int endTime = (end_hour * 3600 + end_mintue * 60 + end_scend) * 1000 + end_milli;
        strItem.setBeginTime(beginTime);
        strItem.setEndTime(endTime);

        String body = "";
        // Joins the entries from index 2 to the end with newlines between them. With exactly three
        // entries, bodynum starts at 1 and the body is just strs.get(2).
        for (int bodynum = strs.size() - 2; bodynum > 0; bodynum--) {
            body += strs.get(strs.size() - bodynum);
            if (bodynum  > 1) {
                body += "\n";
            }
        }
        strItem.setTextBody(body);

        return strItem;
    }

    /**
     * Only the first byte is compared. The remaining one or two bytes of the mark are read and
     * discarded unchecked: two after 0xef, one after 0xfe or 0xff.
     */
    private InputStream exploreEncoding(InputStream in) throws IOException {
        PushbackInputStream testin = new PushbackInputStream(in);
        int ch = testin.read();
        switch (ch) {
            case 0xef: {
                testin.read();
                testin.read();
                textEncoding = "UTF-8";
                break;
            }
            case 0xfe: {
                testin.read();
                textEncoding = "UTF-16BE";
                break;
            }
            case 0xff: {
                testin.read();
                textEncoding = "UTF-16LE";
                break;
            }
            default:
                // A first byte that is not a mark is pushed back so the reader still receives it
                // as text.
                testin.unread(ch);
        }
        return testin;
    }

    /**
     * Turns "0:01:02.50" into "00:01:02,500". The '.' becomes ':' so the fraction is a fourth
     * field, a decimal fraction (ASS gives centiseconds) right-padded to three digits. The hour
     * gets one leading '0', which matches the offsets in parseOne only for a one-digit hour. Fields after the fourth are ignored.
     */
    private StringBuilder instructTime(String time) {
        StringBuilder standardTimeBuilder = null;
        if (!time.isEmpty()) {
            String timeString = time.replace('.', ':');
            String[] standardTimeArr = timeString.split(":");
            if (standardTimeArr.length > 0) {
                standardTimeBuilder = new StringBuilder();
                for (int i = 0; i < standardTimeArr.length; i++) {
                    if (i == 0) {
                        standardTimeBuilder.append('0');
                        standardTimeBuilder.append(standardTimeArr[i]);
                        standardTimeBuilder.append(':');
                    } else if (i == 1) {
                        standardTimeBuilder.append(standardTimeArr[i]);
                        standardTimeBuilder.append(':');
                    } else if (i == 2) {
                        standardTimeBuilder.append(standardTimeArr[i]);
                        standardTimeBuilder.append(',');
                    } else if (i == 3) {
                        int length = standardTimeArr[i].length();
                        standardTimeBuilder.append(standardTimeArr[i]);
                        if (length == 0) {
                            standardTimeBuilder.append("000");
                        } else if (1 == length) {
                            standardTimeBuilder.append("00");
                        } else if (2 == length) {
                            standardTimeBuilder.append('0');
                        }
                    }
                }
            }
        }
        return standardTimeBuilder;
    }
}
