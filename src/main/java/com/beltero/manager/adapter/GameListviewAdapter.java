/*
 * Shows a list of games as RecyclerView rows and drives each row's download button from a cached
 * snapshot of download rows in DownloadProvider. GetDownLoadStateTask rebuilds the mDownList map
 * keyed by itemid, then posts PROGRESS_CHANGE to the handler, which redraws the adapter of the
 * attached grid view. The snapshot is loaded when the constructor's number is 0 and reloaded
 * whenever the provider changes, through the registered DownLoadObserver. A button click reads the
 * row's snapshot status and then starts, pauses, installs, opens or removes a download. When the
 * Wi-Fi-only preference blocks a start, the handler opens a confirmation dialog.
 */
package com.beltero.manager.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beltero.manager.Constants;
import com.beltero.manager.R;
import com.beltero.manager.adapter.viewholder.GameViewHolder;
import com.beltero.manager.db.DownloadProvider;
import com.beltero.manager.model.ContentItem;
import com.beltero.manager.model.DownloadItem;
import com.beltero.manager.service.VRProxy;
import com.beltero.manager.service.download.DownloadManager;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.util.Util;
import com.beltero.manager.widget.AnimRFRecyclerGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameListviewAdapter extends RecyclerView.Adapter<GameViewHolder> {

    /**
     * Created lazily by registObserver and cleared by unRegistObserver, so a registered observer
     * can be told apart from an unregistered one.
     */
    private GameListviewAdapter.DownLoadObserver observer1;

    /**
     * Its adapter is the one the handler refreshes on PROGRESS_CHANGE. It must be set before the
     * first state task finishes, because the handler dereferences it without a null check.
     */
    private AnimRFRecyclerGridView animRFRecyclerGridView;

    private Context mContext;
    private LayoutInflater inflater;
    private AdapterView.OnItemClickListener onItemClickListener;
    private static final int WIFI_ONLY = 2;
    private static final int PROGRESS_CHANGE = 1;

    private List<ContentItem> mList = new ArrayList<>();

    public void setAnimRFRecyclerGridView(AnimRFRecyclerGridView animRFRecyclerGridView) {
        this.animRFRecyclerGridView = animRFRecyclerGridView;
    }

    /**
     * Only number == 0 loads download state and listens for changes. With any other value
     * mDownList stays empty, and every row shows the plain download label until registObserver is
     * called.
     */
    public GameListviewAdapter(Context context, int type, int number, AdapterView.OnItemClickListener onItemClickListener) {
        this.type = type;
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        if (number == 0) {
            registObserver();
        }
    }

    public class DownLoadObserver extends ContentObserver {

        public DownLoadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            new GetDownLoadStateTask().execute();
        }
    }

    /**
     * Loads the snapshot at once and then registers for the provider URI and its descendant URIs.
     * The same observer instance is reused across calls. The owner must call unRegistObserver to
     * stop the callbacks.
     */
    public void registObserver() {
        new GetDownLoadStateTask().execute();
        if (observer1 == null) {
            observer1 = new DownLoadObserver(new Handler());
        }
        mContext.getContentResolver().registerContentObserver(DownloadProvider.CONTENT_URI, true, observer1);
    }

    public void unRegistObserver() {
        if (observer1 != null) {
            mContext.getContentResolver().unregisterContentObserver(observer1);
            observer1 = null;
        }
    }

    /**
     * Copies the list so that later changes to the caller's list do not affect the rows. It does
     * not notify the adapter, so the caller must trigger a redraw.
     */
    public void setData(List<ContentItem> item) {
        mList = new ArrayList<>(item);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so ids are not stable across data changes.
        return position;
    }

    private Toast toast;

    @Override
    public void onBindViewHolder(final GameViewHolder holder, final int position) {
        holder.itemView.setClickable(true);
        final ContentItem mContentItem = mList.get(position);
        // Looked up by itemid in the last snapshot. It is null when no download row exists for the
        // item yet.
        final DownloadItem mDownItem = mDownList.get(mContentItem.itemid);

        // Maps each status ordinal to a button label. The delete status shows an in-progress
        // label, and a status matching no branch leaves the label from the previously bound item.
        if (mDownItem != null) {
            if (mDownItem.status == Constants.DownloadStatus.done.ordinal()) {
                holder.downloadTv.setText("打开");
            } else if (mDownItem.status == Constants.DownloadStatus.downloading.ordinal()) {
                holder.downloadTv.setText(mDownItem.progress + "%");
            } else if (mDownItem.status == Constants.DownloadStatus.pause.ordinal() || mDownItem.status == Constants.DownloadStatus.netError.ordinal()) {
                holder.downloadTv.setText("继续");
            } else if (mDownItem.status == Constants.DownloadStatus.waiting.ordinal()) {
                holder.downloadTv.setText("等待");
            } else if (mDownItem.status == Constants.DownloadStatus.install.ordinal()) {
                holder.downloadTv.setText("安装");
            } else if (mDownItem.status == Constants.DownloadStatus.delete.ordinal()) {
                holder.downloadTv.setText("删除中");
            } else if (mDownItem.status == Constants.DownloadStatus.notstarted.ordinal()) {
                holder.downloadTv.setText("下载");
            }
        } else {
            int getProg = mDownItem != null ? mDownItem.progress : 0;
            holder.downloadTv.setText("下载");
        }
        //设置条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // The listener receives the position that was
                                                   // captured when the row was bound, with a null
                                                   // AdapterView.
                                                   onItemClickListener.onItemClick(null, holder.itemView, position, getItemId(position));
                                               }
                                           }
        );

        holder.name.setText(mContentItem.name);
        holder.hot.setText(mContentItem.urlhit + "");
        holder.size.setText(Util.formatFileSize(mContentItem.size));
        holder.content.setText(mContentItem.intro);

        ImageLoader.getInstance().displayImage(mContentItem.pic, holder.imageview, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    holder.imageview.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // The click acts on the mDownItem snapshot taken at bind time. The next observer refresh
        // redraws the list, which rebinds the row with the current status.
        holder.downloadTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (Util.isNetworkAvailable()) {
                    // Covers the case with no download row at all, and every status from which a
                    // download can be started or resumed.
                    if (mDownItem == null
                            || mDownItem.status == Constants.DownloadStatus.notstarted.ordinal()
                            || mDownItem.status == Constants.DownloadStatus.pause.ordinal()
                            || mDownItem.status == Constants.DownloadStatus.netError.ordinal()) {
                        // If the package is already installed, no download happens. The row is
                        // recorded as done, either as a new insert or an update of the existing
                        // status, so the provider change makes the observer refresh and the button
                        // switch to its open label.
                        if (Util.checkAppInstalled(mContext, mContentItem.pkgname)) {
                            if (mDownItem == null) {
                                DownloadItem mDownloadItem = new DownloadItem();
                                mDownloadItem.itemid = mContentItem.itemid;
                                mDownloadItem.totalSize = mContentItem.size;
                                mDownloadItem.type = Constants.TYPE_GAME;
                                mDownloadItem.progress = 0;
                                mDownloadItem.currentSize = 0;
                                mDownloadItem.downloadUrl = mContentItem.downUrl.replaceAll(" ", "%20");
                                mDownloadItem.name = mContentItem.name;
                                mDownloadItem.pic = mContentItem.pic;
                                mDownloadItem.savePath = Util.getDownloadPath(mContext) + File.separator + mDownloadItem.downloadUrl.substring(mDownloadItem.downloadUrl.lastIndexOf("/") + 1, mDownloadItem.downloadUrl.length());
                                mDownloadItem.packageName = mContentItem.pkgname;
                                mDownloadItem.versionName = mContentItem.vername;
                                mDownloadItem.versionCode = mContentItem.vercode;
                                mDownloadItem.status = Constants.DownloadStatus.done.ordinal();
                                mContext.getContentResolver().insert(DownloadProvider.CONTENT_URI, mDownloadItem.toContentValues());
                            } else {
                                ContentValues mUpdateValues = new ContentValues();
                                mUpdateValues.put("status",
                                        Constants.DownloadStatus.done.ordinal());
                                String queryStr = DownloadProvider.COLUMN_ITEMID + " = ?";
                                mContext.getContentResolver().update(DownloadProvider.CONTENT_URI, mUpdateValues, queryStr, new String[]{mContentItem.itemid});
                            }
                            return;
                        }
                        if (mDownItem == null) {
                            DownloadItem mDownloadItem = new DownloadItem();
                            mDownloadItem.itemid = mContentItem.itemid;
                            mDownloadItem.totalSize = mContentItem.size;
                            mDownloadItem.type = Constants.TYPE_GAME;
                            mDownloadItem.progress = 0;
                            mDownloadItem.currentSize = 0;
                            mDownloadItem.downloadUrl = mContentItem.downUrl.replaceAll(" ", "%20");
                            mDownloadItem.name = mContentItem.name;
                            mDownloadItem.pic = mContentItem.pic;
                            mDownloadItem.savePath = Util.getDownloadPath(mContext) + File.separator + mDownloadItem.downloadUrl.substring(mDownloadItem.downloadUrl.lastIndexOf("/") + 1, mDownloadItem.downloadUrl.length());
                            mDownloadItem.packageName = mContentItem.pkgname;
                            mDownloadItem.versionName = mContentItem.vername;
                            mDownloadItem.versionCode = mContentItem.vercode;
                            download(mDownloadItem);
                        } else {
                            // Resumes using the existing row, keeping its stored URL, path and
                            // progress.
                            download(mDownItem);
                        }

                    } else if (mDownItem.status == Constants.DownloadStatus.waiting.ordinal()) {
                        // A click while the download is waiting asks the proxy to pause it, just
                        // as a click while it is downloading does.
                        VRProxy.getDefault(mContext.getApplicationContext())
                                .pauseDownload(mDownItem.itemid);

                    } else if (mDownItem.status == Constants.DownloadStatus.install.ordinal()) {
                        // If the downloaded APK has disappeared, the row is deleted so the item
                        // falls back to the download label after the refresh.
                        File file = new File(mDownItem.savePath);
                        if (file.exists()) {
                            Util.installApk(mContext, mDownItem.savePath);
                        } else {
                            mContext.getContentResolver().delete(DownloadProvider.CONTENT_URI, DownloadProvider.COLUMN_ITEMID + " = ?", new String[]{mDownItem.itemid});
                        }

                    } else if (mDownItem.status == Constants.DownloadStatus.downloading.ordinal()) {
                        VRProxy.getDefault(mContext.getApplicationContext())
                                .pauseDownload(mDownItem.itemid);
                    } else if (mDownItem.status == Constants.DownloadStatus.done.ordinal()) {
                        // If the app has been uninstalled since it was marked done, the row is
                        // deleted instead of opening the app.
                        if (Util.checkAppInstalled(mContext, mDownItem.packageName)) {
                            Util.openApk(mContext, mDownItem.packageName);
                        } else {
                            mContext.getContentResolver().delete(DownloadProvider.CONTENT_URI, DownloadProvider.COLUMN_ITEMID + " = ?", new String[]{mDownItem.itemid});
                        }
                    }
                } else {
                    showToast("无网络连接，请检查网络");
                }
            }
        });
    }

    private void showToast(String message) {
        // Casts the context to Activity, so the adapter must be built with an Activity context. A
        // fresh layout is inflated for every message.
        View layout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.toast_play_error, null);
        TextView toast_tv = (TextView) layout.findViewById(R.id.toast_tv);
        toast_tv.setText(message);
        // One Toast is reused, so repeated messages replace the current one instead of stacking
        // up.
        if (toast == null) {
            toast = new Toast(mContext);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(layout);
        } else {
            toast.setView(layout);
        }
        toast.show();
    }

    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.game_img_default).showImageOnFail(R.drawable.game_img_default).showImageForEmptyUri(R.drawable.game_img_default).build();

    private int type;

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // With a null parent the root's layout params from XML are ignored. The row is this
        // version's own (the discover tab's game_listview has other ids).
        View convertView = inflater.inflate(R.layout.channel_game_item, null);
        GameViewHolder holder = new GameViewHolder(convertView, type);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private HashMap<String, DownloadItem> mDownList = new HashMap<>();
    /**
     * Runs on the thread that built the adapter. PROGRESS_CHANGE redraws the grid's adapter, and
     * WIFI_ONLY shows the Wi-Fi confirmation dialog for the DownloadItem carried in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROGRESS_CHANGE:
                    animRFRecyclerGridView.getAdapter().notifyDataSetChanged();
                    break;
                case WIFI_ONLY:
                    showDialog((DownloadItem) msg.obj);
                    break;
            }
        }
    };

    private class GetDownLoadStateTask extends
            AsyncTask<Integer, Integer, String[]> {
        /**
         * Filled by the query in doInBackground and read in onPostExecute, so the rows are turned
         * into DownloadItems and the cursor is closed on the main thread.
         */
        Cursor cursor;

        @Override
        protected String[] doInBackground(Integer... params) {
            // Only rows whose type column equals '6' are loaded into the snapshot.
            cursor = mContext.getContentResolver().query(
                    DownloadProvider.CONTENT_URI, null,
                    "type = '6'",
                    null, null);
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // The map is cleared before it is rebuilt, so rows deleted from the provider stop
            // affecting their items. If itemids repeat, the last row read wins.
            mDownList.clear();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        DownloadItem mDownItem = new DownloadItem(cursor);
                        mDownList.put(mDownItem.itemid, mDownItem);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // Sent even when the query returned no cursor, so the list is still redrawn against
            // the now empty map.
            handler.sendEmptyMessage(PROGRESS_CHANGE);
        }

    }


    private void download(DownloadItem mDownBean) {
        // If the Wi-Fi-only preference is on and Wi-Fi is not connected, the start is deferred to
        // a dialog.
        if (SharedPreferencesUtil.getWifiOnly(mContext) && !Util.isWifiConnected()) {
            Message msg = new Message();
            msg.what = WIFI_ONLY;
            msg.obj = mDownBean;
            // Any pending WIFI_ONLY message is dropped first, so several fast clicks within 100 ms
            // open one dialog, for the last item clicked.
            handler.removeMessages(WIFI_ONLY);
            handler.sendMessageDelayed(msg, 100);
        } else {
            VRProxy.getDefault(mContext.getApplicationContext()).startDownload(mDownBean);
        }
    }
    private void showDialog(final DownloadItem item) {
        // Skips the dialog when the Activity is finishing, because showing a dialog on it could
        // fail.
        if (!((Activity) mContext).isFinishing()) {
            AlertDialog dialog;
            try {
                dialog = new AlertDialog.Builder(mContext).create();
            } catch (Exception e) {
                return;
            }
            final AlertDialog dlg = dialog;
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            Window window = dlg.getWindow();
            // 设置窗口的内容页面
            window.setContentView(R.layout.dialog_wifionly);
            // 为继续按钮添加事件,执行开始下载操作
            TextView tv_continue = (TextView) window.findViewById(R.id.tv_continue);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            tv_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming starts the download through DownloadManager directly, without a
                    // second Wi-Fi check.
                    DownloadManager.getInstance(mContext).startDownload(item);
                    dlg.dismiss();
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        }
    }
}
