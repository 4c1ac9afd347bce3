/*
 * Lists the videos found in the device media store and creates their thumbnails. initData asks for
 * read-storage permission if needed; otherwise, or once a PermissionGrantedEvent arrives through
 * the event bus registered in onCreate, a background task queries the media store into beans. When
 * the list is shown, a second task fills in thumbnails one by one, reusing cached PNG files or
 * generating them from the media store, and pushes each path to the view on the UI thread. Player
 * clicks are throttled through a timestamp kept in the view data.
 */
package com.beltero.manager.module.more.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.beltero.manager.bean.LocalVideoBean;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.VRPlayerUtil;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.more.event.PermissionGrantedEvent;
import com.beltero.manager.module.more.mvp.model.LocalVideoViewDate;
import com.beltero.manager.module.more.mvp.view.LocalVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalVideooRresenter extends BasePresenter<LocalVideoView, LocalVideoViewDate> {
    /**
     * Minimum gap in milliseconds between two accepted player clicks.
     */
    private static final int MIN_CLICK_INTERVAL = 1000;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        // Registration lets onEvent receive permission grants; onDestory unregisters it.
        regist();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null) {
            // The analytics event fires when the page becomes hidden, and only while an activity
            // is attached.
            if (!isVisibleToUser) {
                AnalyticsUtils.onEvent("local", "localVideo");
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, nothing is loaded here; loading starts only when onEvent
            // later receives a read-storage PermissionGrantedEvent.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            getLocalVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionGrantedEvent event) {
        // Grants for other permissions are ignored.
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(event.getType())) {
            getLocalVideo();
        }
    }

    private void getLocalVideo() {
        Task<String, String, List<LocalVideoBean>> task = new Task<String, String, List<LocalVideoBean>>() {
            @Override
            public List<LocalVideoBean> onStarting(String... params) throws Exception {
                // The task itself is passed in so the cursor loop can stop as soon as it is
                // canceled.
                return retrieveLocalVideoData(this);
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the view is not told anything, so neither the list nor the empty
                // state is shown.
                super.onError(throwable);
            }

            @Override
            public void onFinish(List<LocalVideoBean> localVideoBeanList) {
                getViewData().setLocalVideoBeanList(localVideoBeanList);
                if (getMvpview() != null) {
                    if (localVideoBeanList != null && localVideoBeanList.size() > 0) {
                        getMvpview().updateDate();
                        // Thumbnails are fetched only after the list is shown, so the indexes sent
                        // to updateImage match rows the view already holds.
                        FetchImage();
                    } else {
                        getMvpview().noDate();
                    }
                }
            }
        };
        task.bindLifeCycle((FragmentActivity) getActivity());
        task.execute();
    }


    private List<LocalVideoBean> retrieveLocalVideoData(Task task) throws Exception {
        List<LocalVideoBean> localVideoBeanList = new ArrayList<>();
        // With no activity, an empty list is returned, which makes onFinish show the empty state.
        if (activity == null) {
            return localVideoBeanList;
        }
        String[] mediaColumns = new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION};

        // Remembers which trimmed names already have a thumbnail path, so that duplicate names get
        // distinct cache files.
        Set<String> names = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    mediaColumns,
                    null,
                    null,
                    "_display_name ASC");

            if (cursor != null) {
                if (cursor.moveToFirst() && !task.isCanceled()) {
                    do {
                        LocalVideoBean info = new LocalVideoBean();
                        info.id = cursor.getLong(cursor.getColumnIndexOrThrow((MediaStore.Video.Media._ID)));
                        String path =
                                cursor.getString(cursor.getColumnIndexOrThrow((MediaStore.Video.Media.DATA)));

                        // Rows with an empty DATA path are skipped entirely.
                        if (!TextUtils.isEmpty(path)) {
                            info.path = path;
                            String name = cursor.getString(cursor.getColumnIndexOrThrow(
                                    (MediaStore.Video.Media.DISPLAY_NAME)));
                            // checkString turns null into "".
                            name = checkString(name);

                            // Example: an empty display name with path /sdcard/a/clip.mp4 falls
                            // back to clip.mp4; a path without a slash falls back to Unknown.
                            if (TextUtils.isEmpty(name)) {
                                int p = path.lastIndexOf("/");
                                if (p < 0) {
                                    name = "Unknown";
                                } else {
                                    name = path.substring(p + 1);
                                }
                            }
                            int p = name.lastIndexOf(".");
                            // Requiring p > 0 keeps names that start with a dot whole, while
                            // clip.mp4 becomes clip.
                            if (p > 0) {
                                name = name.substring(0, p);
                            }
                            info.name = name;
                            info.size = cursor.getLong(cursor.getColumnIndexOrThrow(
                                    (MediaStore.Video.Media.SIZE)));
                            info.duration = cursor.getLong(cursor.getColumnIndexOrThrow(
                                    (MediaStore.Video.Media.DURATION)));
                            // The thumbnail cache path is keyed by the trimmed name, for example
                            // "<image dir>/clip.png"; a later video of the same name adds its row
                            // id: "<image dir>/clip_42.png".
                            info.picPath = Util.getImagePath(getActivity()) + File.separator
                                    + (names.add(name) ? name : name + "_" + info.id) + ".png";
                            localVideoBeanList.add(info);
                        }
                    } while (!task.isCanceled() && cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // The exception is rethrown so it leaves onStarting; the finally block still closes
            // the cursor.
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return localVideoBeanList;
    }

    private void FetchImage() {
        Task task = new Task() {
            @Override
            public Object onStarting(Object[] params) throws Exception {
                List<LocalVideoBean> alist = new ArrayList<>();
                // Works on a copy, so the worker thread iterates a snapshot, and indexOf on that
                // copy gives each item's row position.
                alist.addAll(getViewData().getLocalVideoBeanList());
                for (final LocalVideoBean item : alist) {
                    final String picPath = retrieveVideoThumbnail(item);
                    if (!TextUtils.isEmpty(picPath)) {
                        // View updates must run on the UI thread, so each finished thumbnail is
                        // posted there separately.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getMvpview() != null) {
                                    getMvpview().updateImage(alist.indexOf(item), picPath);
                                }
                            }
                        });
                    }
                }
                return null;
            }
        };
        task.bindLifeCycle((FragmentActivity) getActivity());
        task.execute();
    }

    /**
     * Uses the cached PNG at picPath if it exists. Otherwise it asks the media store for a
     * MINI_KIND thumbnail by row id and saves it under the same file name. Either way the bitmap
     * is only used to produce a file, and the method returns a path.
     */
    private String retrieveVideoThumbnail(LocalVideoBean info) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        File img = new File(info.picPath);
        Bitmap bm = null;
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; the flag is
        // reset so the real decodes return bitmaps.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img.getPath(), options);
        options.inJustDecodeBounds = false;
        // The sample factor is derived from those bounds and the 68 dp and 120 dp sizes converted
        // to pixels.
        options.inSampleSize =
                ((options.outHeight / Util.dip2px(activity, 68.0f)) > (options.outWidth / Util.dip2px(activity, 120.0f)) ?
                        (options.outWidth / Util.dip2px(activity, 68.0f)) :
                        (options.outHeight / Util.dip2px(activity, 120.0f)));
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (img.isFile() && img.exists()) {
            bm = BitmapFactory.decodeFile(img.getPath(), options);
            // Reusing the cached file rewrites picPath as its absolute path.
            info.picPath = img.getAbsolutePath();
        }

        if (null == bm) {
            bm = MediaStore.Video.Thumbnails.getThumbnail(getActivity().getContentResolver(),
                    info.id,
                    kind,
                    options);
            if (null != bm) {
                // saveBitmap returns null on an IO failure, which sets picPath to null, so
                // FetchImage sends no update for that item.
                info.picPath = saveBitmap(bm, img.getName());
            }
        }

        if (null != bm && !bm.isRecycled()) {
            // Only the saved file is used afterwards, so the bitmap's memory is released here.
            bm.recycle();
        }

        // If neither decode produced a bitmap, the planned path set during the query is returned
        // unchanged, and FetchImage still sends it if it is not empty.
        return info.picPath;
    }


    private String saveBitmap(Bitmap bm, String videoName) {
        // Only the file name is passed in, and it is joined again with the image directory.
        File f = new File(Util.getImagePath(getActivity()) + File.separator +
                videoName);
        String picPath = null;
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            picPath = f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return picPath;
    }

    private String checkString(String str) {
        // Turns both null and empty input into an empty string, so later name checks never see
        // null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }


    public void onPlayerClick(int position) {
        // The analytics call comes before the throttle, so rejected rapid clicks are counted too.
        AnalyticsUtils.playLocalVideo();
        //防止连续点击
        if (System.currentTimeMillis() - getViewData().getmLastClick() < MIN_CLICK_INTERVAL) {
            return;
        } else {
            getViewData().setmLastClick(System.currentTimeMillis());
        }
        // The position must be inside the loaded list, otherwise get throws.
        LocalVideoBean bean = getViewData().getLocalVideoBeanList().get(position);
        // The play id is the row id prefixed with local:, so row 42 becomes local:42.
        VRPlayerUtil.play(getActivity(), bean.path, bean.name, 13, "local:"+bean.id, bean.picPath,bean.duration,"");
    }

    @Override
    public void onDestory() {
        super.onDestory();
        unRegist();
    }
}
