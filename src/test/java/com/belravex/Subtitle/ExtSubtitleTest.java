package com.belravex.Subtitle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExtSubtitleTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void assFileDecodesToTimedTextsAtTheirTimes() throws Exception {
        File file = dir.newFile("movie.ass");
        String ass = "[Script Info]\nTitle: test\n\n[Events]\n"
                + "Format: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
                + "; a comment\n"
                + "Dialogue: 0,0:00:01.50,0:00:03.05,Default,,0,0,0,,{\\i1}你好{\\i0}, world\n"
                + "Dialogue: 0,0:01:02.00,0:01:04.70,Default,,0,0,0,,first\\Nsecond\n"
                + "Dialogue: 0,0:00:05.00,0:00:06.00,Sign,,0,0,0,,not a dialogue style\n";
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xef, (byte) 0xbb, (byte) 0xbf});
            out.write(ass.getBytes("UTF-8"));
        }
        final StringBuilder shown = new StringBuilder();
        ExtSubtitle subtitle = ExtSubtitle.load(file.getPath(), 0, new ExtSubtitle.OnTimedTextListener() {
            @Override
            public void onTimedText(String text) {
                shown.append('[').append(text).append(']');
            }
        });

        assertEquals("", subtitle.getText(1499));
        assertEquals("你好, world", subtitle.getText(1500));
        assertEquals("你好, world", subtitle.getText(3049));
        assertEquals("", subtitle.getText(3050));
        assertEquals("", subtitle.getText(5500));
        assertEquals("first\nsecond", subtitle.getText(64699));

        subtitle.setDelay(500);
        subtitle.onPosition(1900);
        subtitle.onPosition(2000);
        subtitle.onPosition(2100);
        subtitle.onPosition(3600);
        assertEquals("[你好, world][]", shown.toString());
    }
}
