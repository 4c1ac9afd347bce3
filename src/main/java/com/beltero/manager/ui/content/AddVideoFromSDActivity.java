/*
 * Lists the videos that MediaStore reports on external storage, lets the user pick from them, and
 * writes chosen videos into the app's own video provider. onCreate wires the list, adapter and
 * button listeners, then each onResume calls loadVideoList. loadVideoList rebuilds the shared
 * videoItems list while holding its lock, refreshes the adapter, and then starts a new thread
 * running loadRunnable. ensureThumbnail fills an item's bitmap from a PNG cached under
 * AppConfig.thumbnailDir, or else from MediaStore or a default drawable, and caches that result on
 * disk. insertVideo stores one row through the ContentResolver.
 */
package com.beltero.manager.ui.content;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.beltero.manager.AppConfig;
import com.beltero.manager.R;
import com.beltero.manager.model.VideoItem;
import com.beltero.manager.util.AppUtils;
import com.beltero.manager.db.VideoColumns;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加视频界面
 * 从SD卡读取视频列表
 */
public class AddVideoFromSDActivity extends Activity {

    /*****************************************************
     *
     * 变量
     *
     *****************************************************/

    private ListView videoListView;
    private Button backButton;

    // 全局查询的视频列表
    List<VideoItem> videoItems = new ArrayList<VideoItem>();
    // videoItems的适配器
    VideoListAdapter adapter;
    ContentResolver resolver;
    // 添加按钮
    Button addButton;
    // 刷新处理者
    Handler handler = new RefreshHandler(this);

    // 缩略图加载任务
    private Runnable loadRunnable = new ThumbnailLoader(this);

    /**
     * 创建时执行
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_video_from_sd);
        // The cache directory must exist before saveThumbnail writes files into it. An exception
        // here is only reported to analytics, and onCreate carries on without the directory.
        File dir = new File(AppConfig.thumbnailDir);
        // 创建视频缩略图暂存目录
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                MobclickAgent.reportError(AddVideoFromSDActivity.this,AppUtils.stackTraceOf(e));
            }
        }
        // 初始化组件
        backButton = (Button) this.findViewById(R.id.back_to_addVideo);
        videoListView = (ListView) this.findViewById(R.id.list);
        addButton = (Button) this.findViewById(R.id.add_video);

        resolver = getContentResolver();
        //适配器绑定及设置视频被选中的监听器
        adapter = new VideoListAdapter(this, videoItems);
        // The listener and the button handlers below receive this activity, so they can reach its
        // list, adapter and insertVideo.
        adapter.setOnVideoSelectListener(new VideoSelectListener(this));

        videoListView.setAdapter(adapter);

        backButton.setOnClickListener(new BackClickListener(this));
        addButton.setOnClickListener(new AddClickListener(this));
    }

    /**
     * 恢复时执行
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The list is rebuilt on every resume, so videos added or removed while the screen was
        // paused show up.
        loadVideoList();
    }

    /**
     * 暂停时执行
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 将视频文件加载到列表中
     */
    private void loadVideoList() {
        // These are the only columns the loop reads. The query sorts rows by display name, so the
        // list comes out in name order.
        String[] projections = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION
        };
        Cursor cursor = null;
        try{
        	//query
        	cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projections,null,null, MediaStore.Video.Media.DISPLAY_NAME);
        	// When there are no rows, or the query fails, the list is cleared.
        	if (cursor != null && cursor.moveToFirst()) {
        		// Every change to videoItems happens while holding its monitor, including the
        		// clears in the else and catch branches, so code that locks the list never sees it
        		// half rebuilt.
        		synchronized (videoItems) {
        			videoItems.clear();
        			// 初始化数据
        			do {
        				VideoItem item = new VideoItem();
                    	item.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                    	String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    	// 判断路径是否有效
                    	if (path != null && !path.isEmpty()) {
                    		item.setPath(path);
                    	} else {
                    		// In a do-while, continue jumps to the loop condition, so moveToNext
                    		// still runs and the row is dropped without an item being added.
                    		continue;
                    	}
                    	// 判断名称是否有效
                    	String name = AppUtils.cleanName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                    	if (name == null || name.isEmpty()) {
                    		// When the display name is empty after cleaning, the last path segment
                    		// is used instead, so "/sdcard/DCIM/a.mp4" gives "a.mp4". A path with
                    		// no slash gives "Unknown".
                    		int i = path.lastIndexOf("/");
                    		if (i < 0) {
                    			name = "Unknown";
                    		} else {
                    			name = path.substring(i + 1);
                    		}
                    	}
                    	item.setName(name);
                    	item.setSize(AppUtils.formatSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))));
                    	item.setDuration(AppUtils.formatDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
                    	// File.lastModified returns 0 when the file is missing or cannot be read,
                    	// so such items get a modified time of 0.
                    	item.setModifiedTime(new File(item.getPath()).lastModified());
                    	item.setSelected(false);
                    	videoItems.add(item);
        			} while (cursor.moveToNext());
        		}
        	} else {
        		synchronized (videoItems) {
        			videoItems.clear();
        		}
        	}
        }catch(Exception e){
        	synchronized (videoItems) {
        		videoItems.clear();
        	}
        	MobclickAgent.reportError(AddVideoFromSDActivity.this,AppUtils.stackTraceOf(e));
        }finally{
        	// Because this runs in finally, the adapter is refreshed and a fresh thumbnail thread
        	// starts on success, on an empty result and after an exception alike.
        	adapter.notifyDataSetChanged();
            // 启动线程加载缩略图
            (new Thread(loadRunnable)).start();
        }
    }

    /**
     * 确保缩略图
     *
     * @param item
     */
    final boolean ensureThumbnail(VideoItem item) {
        // Returns true only when this call assigned a thumbnail. It returns false when the item
        // already had one.
        if (item.getThumbnail() == null) {
            // The cache file is named after the item name, so two videos with the same name share
            // one cached image.
            File file = new File(AppConfig.thumbnailDir, item.getName() + ".png");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half width and half height, which is a quarter of the
            // pixels.
            options.inSampleSize = 2;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            if (file.isFile() && file.exists()) {
                // The path is built by plain concatenation, so it matches the file checked above
                // only if AppConfig.thumbnailDir ends with a separator.
                item.setThumbnail(BitmapFactory.decodeFile(AppConfig.thumbnailDir + item.getName() + ".png", options));
            } else {
                // This fetches MediaStore's smallest (micro) thumbnail for the video's _ID.
                Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), item.getId(), MediaStore.Video.Thumbnails.MICRO_KIND, options);
                // 如果无法取得缩略图，则设为默认图标
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_loader);
                }
                // 保存以便后续使用
                saveThumbnail(bitmap, item.getName() + ".png");
                item.setThumbnail(bitmap);
            }
            return true;
        }

        return false;
    }

    final void insertVideo(String name, String fullPath, String expandName, String fileSize, String fileDuration) {
    	ContentValues values=new ContentValues();
    	values.put("videoname", name);
    	values.put("fullpath", fullPath);
    	// importtime is the wall-clock time of the insert, in milliseconds since the epoch.
    	values.put("importtime", System.currentTimeMillis());
    	values.put("videosize", fileSize);
    	values.put("filetimes", fileDuration);
    	// The row goes through the ContentResolver to whichever provider serves
    	// VideoColumns.CONTENT_URI.
    	getContentResolver().insert(VideoColumns.CONTENT_URI, values);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存缩略图
     */
    private void saveThumbnail(Bitmap bitmap, String newFile) {
        File file = new File(AppConfig.thumbnailDir, newFile);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value 70.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            MobclickAgent.reportError(AddVideoFromSDActivity.this,AppUtils.stackTraceOf(e));
        } catch (IOException e) {
        	MobclickAgent.reportError(AddVideoFromSDActivity.this,AppUtils.stackTraceOf(e));
        } finally {
            // The stream is closed in finally, so it is released even when opening succeeded but
            // compressing or flushing failed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    MobclickAgent.reportError(AddVideoFromSDActivity.this,AppUtils.stackTraceOf(e));
                }
            }
        }
    }
}
