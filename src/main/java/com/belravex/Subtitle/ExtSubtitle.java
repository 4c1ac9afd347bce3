package com.belravex.Subtitle;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * An external subtitle file (ASS/SSA) loaded through its decoder. Given the playback position it
 * tells its listener whenever the text on screen changes ("" when none is shown).
 */
public class ExtSubtitle {
    public interface OnTimedTextListener {
        void onTimedText(String text);
    }

    private final List<TextItem> items;
    private long delayInMs;
    private OnTimedTextListener listener;
    private String shown = "";

    private ExtSubtitle(List<TextItem> items) {
        this.items = items;
    }

    /** Loads the file; null when it cannot be read or holds no timed text. */
    public static ExtSubtitle load(String path, long delayInMs, OnTimedTextListener listener) {
        String lower = path == null ? "" : path.toLowerCase();
        if (!lower.endsWith(".ass") && !lower.endsWith(".ssa")) return null;
        List<TextItem> items = null;
        try (InputStream in = new FileInputStream(path)) {
            items = new AssDecoder().decodeText(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (items == null) return null;
        ExtSubtitle subtitle = new ExtSubtitle(items);
        subtitle.delayInMs = delayInMs;
        subtitle.listener = listener;
        return subtitle;
    }

    public void setDelay(long delayInMs) {
        this.delayInMs = delayInMs;
    }

    /** The text shown at a playback position, "" when none. */
    public String getText(long positionMs) {
        long t = positionMs - delayInMs;
        StringBuilder sb = new StringBuilder();
        for (TextItem item : items) {
            if (t >= item.getBeginTime() && t < item.getEndTime()) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(item.getTextBody());
            }
        }
        return sb.toString();
    }

    public void onPosition(long positionMs) {
        String text = getText(positionMs);
        if (!text.equals(shown)) {
            shown = text;
            if (listener != null) listener.onTimedText(text);
        }
    }
}
