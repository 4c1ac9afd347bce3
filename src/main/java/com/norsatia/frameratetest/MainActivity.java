/*
 * Runs a playback frame-rate test of a fixed file on external storage onto a TextureView and shows
 * progress and the result. The button starts a test only once the surface texture is ready and no
 * test is playing; onPause shuts the running test down.
 */
package com.norsatia.frameratetest;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beltero.manager.R;

import com.norsatia.frameratetest.frametest.FrameTestImpl;
import com.norsatia.frameratetest.frametest.IFrameTest;
import com.norsatia.frameratetest.frametest.TestResult;
import com.norsatia.frameratetest.frametest.renderutils.AutoHeightTextureView;

public class MainActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {

    private Button startTestBtn;

    private IFrameTest iFrameTest;
    /**
     * Set by onSurfaceTextureAvailable and never cleared, even after the surface is destroyed.
     */
    private boolean isSurfaceTextureAvailabled=false;

    /**
     * Last size reported when the surface became available; size changes are not recorded because
     * onSurfaceTextureSizeChanged is empty.
     */
    private int width;
    private int height;


    private AutoHeightTextureView textureView;

    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        textureView = (AutoHeightTextureView)findViewById(R.id.textureView);

        textureView.setSurfaceTextureListener(this);
        startTestBtn = (Button)findViewById(R.id.startTestBtn);


        resultText = (TextView) findViewById(R.id.resultText);
        startTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isSurfaceTextureAvailabled){
                    Toast.makeText(MainActivity.this, "请准备好后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(iFrameTest!=null && iFrameTest.isPlaying()){//表示播放中
                    Toast.makeText(MainActivity.this, "测试正在进行中", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A fresh test object for each run, replacing any finished one.
                iFrameTest = new FrameTestImpl(textureView.getSurfaceTexture(), width, height);
                iFrameTest.setMediaUrl(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test4K.mkv");
                iFrameTest.startFrameTest(MainActivity.this);
                iFrameTest.setProgressUpdate(new FrameTestImpl.ProgressUpdate() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress is shown as a percentage, so 42 displays "42%".
                        resultText.setText(String.valueOf(progress) + "%");
                    }

                    @Override
                    public void onCompleted(TestResult result) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("测试结果：").append("\n");
                        sb.append("是否成功播放："+result.isPlayed()).append("\n");
                        // The source frame rate is fixed text, not read from the file.
                        sb.append("视频原始帧率：").append("29.970").append("\n");
                        sb.append("播放帧率："+result.getFrameRate());
                        resultText.setText(sb.toString());
                    }
                });
            }
        });

    }



    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        if(!isSurfaceTextureAvailabled){
            isSurfaceTextureAvailabled = true;
        }
        this.width = width;
        this.height = height;
        Log.e("--","onSurfaceTextureAvailable");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false means the activity, not the view, is responsible for releasing the
        // SurfaceTexture.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }



    @Override
    protected void onPause() {
        super.onPause();
        if(iFrameTest!=null){
            iFrameTest.shutTest();
            // Cleared so the next click builds a new test instead of checking the stopped one.
            iFrameTest=null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the previous result whenever the screen returns to the foreground.
        resultText.setText("");
    }
}
