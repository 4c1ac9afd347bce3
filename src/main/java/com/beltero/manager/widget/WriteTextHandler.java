/*
 * setText resets the counters and starts a chain of messages that the handler posts to itself on
 * its looper. Each message shows one more leading character and posts the next one, until the last
 * message sets the full content.
 */
package com.beltero.manager.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * Shows the content in a TextView one more character per message.
 */
public final class WriteTextHandler extends Handler {
    private int showTotalWords;
    private int hanlderLen;
    private final CharSequence content;
    private TextView textView;

    public WriteTextHandler(TextView textView, CharSequence content) {
        this.textView = textView;
        this.content = content;
    }

    @Override
    public void handleMessage(Message msg) {
        // Counts down the messages left; for "abc" they show "a", then "ab", then the full text.
        // Empty content sets the empty text on the first message.
        hanlderLen--;
        if (hanlderLen <= 0) {
            textView.setText(content);
        } else {
            showTotalWords++;
            textView.setText(content.subSequence(0, Math.min(content.length(), showTotalWords)));
            sendEmptyMessage(1);
        }
    }

    public void setText() {
        hanlderLen = content.length();
        showTotalWords = 0;
        textView.setText("");
        // Drops pending messages, so a call during a run restarts it rather than running two
        // chains.
        removeMessages(1);
        sendEmptyMessage(1);
    }
}
