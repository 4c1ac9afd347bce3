package com.norsatia.frameratetest;

import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.widget.TextView;

import com.beltero.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The frame-rate test screen plays the device's test video and reports how it went.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playsTheTestVideoAndShowsProgressThenTheResult() {
        String video = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test4K.mkv";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView result = a.findViewById(R.id.resultText);

        a.findViewById(R.id.startTestBtn).performClick();
        assertEquals("请准备好后重试", ShadowToast.getTextOfLatestToast());

        // no GPU here: the test hands the view its surface as the renderer would
        SurfaceTexture surface = new SurfaceTexture(1);
        ((TextureView) a.findViewById(R.id.textureView)).setSurfaceTexture(surface);
        a.onSurfaceTextureAvailable(surface, 640, 360);
        a.findViewById(R.id.startTestBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("50%", result.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(result.getText().toString(), result.getText().toString().contains("是否成功播放：true"));
    }
}
