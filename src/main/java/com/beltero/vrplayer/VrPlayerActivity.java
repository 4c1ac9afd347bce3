/*
 * Full-screen player screen. It resolves the video path from the intent, gathers optional display
 * settings from extras, looks up the last saved position for that path, and hands everything to a
 * PlayerController, whose view is added to the layout. Lifecycle callbacks are forwarded to the
 * player when one exists, and audio focus is requested in onStart and dropped in onStop. Key and
 * touch events go to the player's controls first and reach the normal dispatch only when the
 * controls do not handle them.
 */
package com.beltero.vrplayer;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.beltero.vrplayer.common.ContextInitializer;
import com.beltero.vrplayer.db.ItemsProvider;
import com.beltero.vrplayer.player.PlayerController;
import com.beltero.vrplayer.views.PlayerControls;
import com.beltero.vrplayer.views.PlayerView;

import io.vov.vitamio.LibsChecker;

/**
 * VrPlayerActivity
 * 视频播放
 *
 */
public class VrPlayerActivity extends Activity {

    private Window window;
    private PlayerController player;
    private PlayerControls controls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a failed check, onCreate returns early and player stays null; the lifecycle methods
        // below test for that.
        if (!LibsChecker.checkVitamioLibs(this))
            return;
        // Built for its effect with the application context; the instance is not kept.
        new ContextInitializer(getApplicationContext());
        window = getWindow();
        // 隐藏软件，底部操作栏
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // 灯光常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(AppResources.layout.vrp_activity);// 设置layout

        // 视频的路径
        String path = "";
        // A "filePath" extra wins; otherwise the intent's data string is URI-decoded, so for
        // example %20 becomes a space.
        if (!getIntent().hasExtra("filePath")) {
            path = Uri.decode(getIntent().getDataString());
        } else {
            path = getIntent().getExtras().getString("filePath");
        }
        // A content URI is resolved to a file path through the DATA column of its first row; if
        // the query returns null or throws, the URI string stays as the path.
        if (path.startsWith("content")) {
            Uri contentUri = Uri.parse(path);
            Cursor cursor = null;
            try {
                String[] proj = { MediaStore.Images.Media.DATA };
                cursor = getContentResolver().query(contentUri, proj, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // 获取视频模式
        int fileMode = 0;
        // Extra value 0 gives mode 0 and 1 gives mode 2; any other value, or no extra, leaves 0.
        if (getIntent().hasExtra("fileMode")) {
            if (getIntent().getExtras().getInt("fileMode") == 0) {
                fileMode = 0;
            } else if (getIntent().getExtras().getInt("fileMode") == 1) {
                fileMode = 2;
            }
        }

        // 获取视频的名称
        String fileName = "";
        if (getIntent().hasExtra("fileName")) {
            fileName = getIntent().getExtras().getString("fileName");
        } else {
            try {
                // Takes the text between the last '/' and the last '.', so /sdcard/clip.mp4 gives
                // clip. With no dot the end index is -1, the call throws, and fileName stays
                // empty.
                fileName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        int flag = 0;
        if (getIntent().hasExtra("flag")) {
            flag = getIntent().getExtras().getInt("flag");
        }

        int format = 0;
        // Maps extra values 1, 2 and 3 to 0, 1 and 2; anything else, or no extra, gives 0.
        if (getIntent().hasExtra("format")) {
            if (getIntent().getExtras().getInt("format") == 1) {
                format = 0;
            } else if (getIntent().getExtras().getInt("format") == 2) {
                format = 1;
            } else if (getIntent().getExtras().getInt("format") == 3) {
                format = 2;
            } else {
                format = 0;
            }
        }

        // 影片的上次的播放进度
        int progress = 0;
        // sqlEscapeString quotes the path and doubles any single quotes so it is a literal in the
        // selection; with no matching row, progress stays 0.
        Cursor cursor = getContentResolver().query(ItemsProvider.CONTENT_URI,
                ItemsProvider.PROJECTION, "path = " + DatabaseUtils.sqlEscapeString(path), null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
            }
            cursor.close();
        }

        // 播放类
        player = new PlayerController(this, path, fileMode, format, progress);

        // 获取播放的view
        PlayerView view = player.getPlayerView();
        // 获取播放的controller
        controls = player.getControls();
        // 设置视频的名称
        controls.setVideoInfo(fileName, flag);
        // 把播放的view设置到layout
        FrameLayout layout = (FrameLayout) findViewById(AppResources.id.layout_vrplayer);
        layout.addView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Asks for transient focus on the music stream with no listener, so focus changes are not
        // reported back here.
        am.requestAudioFocus(null, android.media.AudioManager.STREAM_MUSIC,
                android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.onStop();
        }
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Releases the focus requested in onStart.
        am.abandonAudioFocus(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void finish() {
        // The player's finish hook runs after the activity has been marked as finishing.
        super.finish();
        if (player != null) {
            player.onFinish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true when the controls consume the event; otherwise the activity's normal
        // dispatch decides the result.
        boolean handled = controls.handleKeyEvent(event);
        if (!handled) {
            return super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = controls.handleTouchEvent(event);
        if (!handled) {
            return super.dispatchTouchEvent(event);
        }
        return handled;
    }
}
