package com.beltero.manager.mediaplayer;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beltero.manager.Constants;
import com.beltero.manager.R;
import com.beltero.manager.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's PanFrame player: with no licence the panorama SDK plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VRPanPlayerActivityTest {

    @Test
    public void opensButPlaysNothingWithoutThePanoramaLicence() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRPanPlayerActivity.class)
                .putExtra(Constants.INTENT_PLAY_URL, "http://127.0.0.1:1/media/vr1001.mp4")
                .putExtra(Constants.INTENT_PLAY_NAME, "冰岛极光")
                .putExtra(Constants.INTENT_PLAY_TYPE, 1)
                .putExtra(Constants.INTENT_PLAY_DURATION, 377L);
        VRPanPlayerActivity a = Robolectric.buildActivity(VRPanPlayerActivity.class, intent).setup().get();

        assertEquals("冰岛极光", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_toolbar).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // still buffering: the unlicensed asset never reaches PLAYING
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_imgBuffer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.video_toolbar).getVisibility());

        a.findViewById(R.id.ib_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveShowOpenedThroughTheOldHelperCannotSeekAndShowsItsHour() {
        Util.openVideoFile(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/live/1", "直播", 2, "1", null, null, null, 3600L);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VRPanPlayerActivity a = Robolectric.buildActivity(VRPanPlayerActivity.class, started).setup().get();

        assertFalse(a.findViewById(R.id.video_toolbar_time_seekbar).isEnabled());
        assertEquals("01:00:00", ((TextView) a.findViewById(R.id.video_toolbar_time_total)).getText().toString());
        // the current and total times lie side by side, not over each other
        Rect current = new Rect(), total = new Rect();
        a.findViewById(R.id.video_toolbar_time_current).getGlobalVisibleRect(current);
        a.findViewById(R.id.video_toolbar_time_total).getGlobalVisibleRect(total);
        assertFalse(Rect.intersects(current, total));
    }
}
