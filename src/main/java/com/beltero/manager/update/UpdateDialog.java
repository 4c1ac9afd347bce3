/*
 * Drives the app's self-update UI. If an update download is already running, it shows progress for
 * that download; otherwise it asks VRProxy on a background thread to check for an update. The
 * result arrives in mUpdateStateListner, which stores mItem and shows either the update dialog or
 * the no-update dialog. Choosing to update opens the download dialog, which starts the download
 * and registers a ContentObserver. Each provider change runs GetDownLoadStateTask, and that task
 * posts progress or success to mHandler, which updates the bar and closes the dialog. mHandler
 * stays null until a download dialog has been built, and messages sent before then are dropped.
 */
package com.beltero.manager.update;

import android.app.AlertDialog;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltero.manager.Constants;
import com.beltero.manager.R;
import com.beltero.manager.db.DownloadProvider;
import com.beltero.manager.model.DownloadItem;
import com.beltero.manager.model.VersionItem;
import com.beltero.manager.service.VRProxy;
import com.beltero.manager.util.Util;

import java.io.File;
import java.util.concurrent.Executors;

public class UpdateDialog {
    /**
     * These are the message codes that GetDownLoadStateTask sends and the handler created in
     * showDownloadDialog handles.
     */
    private static final int UPDATE_PROGRESS = 1;
    private static final int UPDATE_SUCCESS = 2;
    private Context mContext;
    /**
     * Set only by the listener on STATE_CHECK_HAS_UPDATE; showUpdateDialog and
     * showDownloadDialog(false) dereference it, so they must run after that point.
     */
    private VersionItem mItem = null;
    private AlertDialog loadingDialog;
    private AlertDialog noUpdateDlg;
    private AlertDialog updateDlg;
    private AlertDialog downloadDlg;

    public UpdateDialog(Context context) {
        mContext = context;
    }

    /**
     * When auto is true, a spinner is shown, and a running download skips the check and reopens
     * the download dialog in watch-only mode. When auto is false, the check runs silently, and
     * nothing happens if a download is running.
     */
    public void checkUpdateOrShowUpdate(final boolean auto) {
        if (auto) {
            showLoadingDialog();
            if (!getDownloadingState()) {
                // checkUpdate runs off the calling thread, and its answer comes back through
                // mUpdateStateListner.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        VRProxy.getDefault(mContext).checkUpdate(mUpdateStateListner, auto);
                    }
                }).start();


            } else {
                loadingDialog.dismiss();
                showDownloadDialog(true);
            }
        } else {
            if (!getDownloadingState()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        VRProxy.getDefault(mContext).checkUpdate(mUpdateStateListner, auto);
                    }
                }).start();
            }
        }
    }

    private void showLoadingDialog() {
        // A new dialog is built only when none is showing, so repeated calls do not stack
        // spinners.
        if (loadingDialog == null || !loadingDialog.isShowing()) {

            try {
                loadingDialog = new AlertDialog.Builder(mContext)
                        .create();
            } catch (Exception e) {
                // If the dialog cannot be built, nothing is shown and the field keeps its previous
                // value.
                return;
            }
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            final Window window = loadingDialog.getWindow();
            // The layout is set after show() because AlertDialog installs its own content when it
            // is first shown, which would replace a layout set earlier.
            window.setContentView(R.layout.dialog_loading);
        }
    }

    private void showNoUpdateDialog() {
        if (noUpdateDlg == null || !noUpdateDlg.isShowing()) {

            try {
                noUpdateDlg = new AlertDialog.Builder(mContext)
                        .create();
            } catch (Exception e) {
                return;
            }
            noUpdateDlg.setCanceledOnTouchOutside(false);
            noUpdateDlg.show();

            final Window window = noUpdateDlg.getWindow();
            window.setContentView(R.layout.dialog_no_update);
            TextView iv_finish = (TextView) window.findViewById(R.id.iv_finish);
            iv_finish.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    noUpdateDlg.dismiss();
                }
            });
        }
    }

    private void showUpdateDialog() {
        if (updateDlg == null || !updateDlg.isShowing()) {

            try {
                updateDlg = new AlertDialog.Builder(mContext)
                        .create();
            } catch (Exception e) {
                return;
            }
            updateDlg.setCanceledOnTouchOutside(false);
            updateDlg.show();
            final Window window = updateDlg.getWindow();
            window.setContentView(R.layout.dialog_update);

            Button iv_update = (Button) window.findViewById(R.id.iv_update);
            Button iv_cancle = (Button) window.findViewById(R.id.iv_cancle);
            iv_update.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    updateDlg.dismiss();
                    // Passing false makes the download dialog start a new download from mItem.
                    showDownloadDialog(false);
                }
            });
            iv_cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    updateDlg.dismiss();
                }
            });

            TextView version = (TextView) window.findViewById(R.id.updata_version);
            // The label is the version string, then verName, then the update string, concatenated
            // without separators.
            version.setText(mContext.getString(R.string.version) + mItem.verName + mContext.getString(R.string.update));
        }
    }

    /**
     * A single observer instance is used, so the unregister calls on each close path remove the
     * same registration that showDownloadDialog added.
     */
    private DownLoadObserver observer = new DownLoadObserver(new Handler());

    public class DownLoadObserver extends ContentObserver {
        public DownLoadObserver(Handler handler) {
            // The Handler is created along with this object, so onChange is delivered on the
            // thread that constructed the UpdateDialog.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Each change notification starts a new query of the download row; the work is done in
            // GetDownLoadStateTask.
            new GetDownLoadStateTask().executeOnExecutor(
                    Executors.newCachedThreadPool());
        }
    }

    /**
     * When state is true a download is already running, so only the dialog is shown. When it is
     * false, a DownloadItem is built from mItem and the download is started. The observer is
     * registered here and unregistered by the two buttons or when the download completes.
     */
    private void showDownloadDialog(final boolean state) {
        if (downloadDlg == null || !downloadDlg.isShowing()) {
            try {
                downloadDlg = new AlertDialog.Builder(mContext)
                        .create();
            } catch (Exception e) {
                return;
            }
            // notifyForDescendants is true, so changes to child URIs of the provider also trigger
            // a refresh.
            mContext.getContentResolver().registerContentObserver(DownloadProvider.CONTENT_URI, true, observer);
            downloadDlg.setCanceledOnTouchOutside(false);
            downloadDlg.show();
            final Window window = downloadDlg.getWindow();

            window.setContentView(R.layout.dialog_download);
            final TextView tv_percent = (TextView) window.findViewById(R.id.percent);
            final TextView tv_total = (TextView) window.findViewById(R.id.total);
            Button iv_update = (Button) window.findViewById(R.id.iv_download);
            Button iv_cancle = (Button) window.findViewById(R.id.iv_cancle);
            final ProgressBar mProgressBar = (ProgressBar) window.findViewById(R.id.progressBar);
            // 关闭对话框，下载继续进行
            iv_update.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    downloadDlg.dismiss();
                    mContext.getContentResolver().unregisterContentObserver(observer);
                }
            });
            iv_cancle.setOnClickListener(new View.OnClickListener() {

                // 取消
                @Override
                public void onClick(View v) {
                    // This pauses the download under the same item id that is used when the
                    // download is started below.
                    VRProxy.getDefault(mContext).pauseDownload("WHALEY_VR_APP");
                    downloadDlg.dismiss();
                    mContext.getContentResolver().unregisterContentObserver(observer);
                }
            });
            // The handler is rebuilt for each dialog so that it captures that dialog's views. It
            // replaces any earlier handler, so only the newest dialog receives updates.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case UPDATE_SUCCESS:
                            downloadDlg.dismiss();
                            mContext.getContentResolver().unregisterContentObserver(observer);
                            break;
                        case UPDATE_PROGRESS:
                            // These keys match the ones that GetDownLoadStateTask puts into the
                            // bundle.
                            int progress = msg.getData().getInt("progress");
                            long curent = msg.getData().getLong("current");
                            long total = msg.getData().getLong("total");

                            mProgressBar.setProgress(progress);
                            tv_total.setText(Util.formetFileSize(curent) + "/" + Util.formetFileSize(total));
                            tv_percent.setText(progress + "%");
                            // Reaching 100 percent closes the dialog and stops observing even
                            // before the row reports done status.
                            if (progress == 100) {
                                downloadDlg.dismiss();
                                mContext.getContentResolver().unregisterContentObserver(observer);
                            }
                            break;
                    }
                }
            };

            // When state is true the running download is only watched, and no new DownloadItem is
            // created.
            if (!state) {
                mDownItem = new DownloadItem();
                mDownItem.itemid = "WHALEY_VR_APP";
                mDownItem.type = 6;
                mDownItem.downloadUrl = mItem.downUrl;
                mDownItem.totalSize = mItem.size;
                mDownItem.name = mContext.getString(R.string.app_name);
                mDownItem.pic = mItem.pic;
                // The file name is the last URL segment; for example, a URL ending in
                // /files/app.apk is saved as app.apk in the update directory. A URL with no slash
                // gives lastIndexOf -1, so the whole URL becomes the name.
                mDownItem.savePath = Util.getUpdatePath(mContext) + File.separator + mDownItem.downloadUrl.substring(mDownItem.downloadUrl.lastIndexOf("/") + 1, mDownItem.downloadUrl.length());
                mDownItem.packageName = "com.beltero.manager";
                mDownItem.versionName = mItem.verName;
                mDownItem.versionCode = mItem.verCode;
                VRProxy.getDefault(mContext).startDownload(mDownItem);
            }
        }


    }

    private boolean getDownloadingState() {
        // The query runs on the calling thread and matches the row by its fixed item id.
        Cursor cursor = mContext.getContentResolver().query(DownloadProvider.CONTENT_URI, null, DownloadProvider.COLUMN_ITEMID + " = '" + "WHALEY_VR_APP" + "'", null, null);
        // The method returns true only when the first matching row has downloading status; a null
        // cursor or an empty result gives false.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                DownloadItem mDownItem = new DownloadItem(cursor);
                if (mDownItem.status == Constants.DownloadStatus.downloading.ordinal()) {
                    // The cursor is closed before returning on both the true path and the false
                    // path.
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Null until showDownloadDialog first runs, which is why GetDownLoadStateTask checks it before
     * sending.
     */
    private Handler mHandler;
    /**
     * Set when a download is started and overwritten by each GetDownLoadStateTask result.
     */
    private DownloadItem mDownItem;


    /**
     * The query runs in doInBackground and the cursor is read in onPostExecute on the main thread;
     * the String[] result is always null and is not used.
     */
    private class GetDownLoadStateTask extends AsyncTask<Integer, Integer, String[]> {
        Cursor cursor;

        @Override
        protected String[] doInBackground(Integer... params) {
            cursor = mContext.getContentResolver().query(DownloadProvider.CONTENT_URI, null, DownloadProvider.COLUMN_ITEMID + " = '" + "WHALEY_VR_APP" + "'", null, null);
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    mDownItem = new DownloadItem(cursor);
                    // Both downloading and install statuses report progress, done reports success,
                    // and any other status sends nothing.
                    if (mDownItem.status == Constants.DownloadStatus.downloading.ordinal() || mDownItem.status == Constants.DownloadStatus.install.ordinal()) {
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = UPDATE_PROGRESS;
                            Bundle bundle = new Bundle();
                            bundle.putInt("progress", mDownItem.progress);
                            bundle.putLong("current", mDownItem.currentSize);
                            bundle.putLong("total", mDownItem.totalSize);
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    } else if (mDownItem.status == Constants.DownloadStatus.done.ordinal()) {
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = UPDATE_SUCCESS;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
                // The cursor is closed here whether or not it had a row.
                cursor.close();
            }
        }
    }

    private UpdateStateListener mUpdateStateListner = new UpdateStateListener() {

        @Override
        public void stateChanged(int state, VersionItem item, boolean auto) {
            // The spinner is dismissed for every state, including errors and unknown codes, which
            // show nothing else.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            switch (state) {
                case UpdateState.STATE_CHECK_HAS_UPDATE:
                    // 弹出框更新或取消
                    mItem = item;
                    showUpdateDialog();
                    break;

                case UpdateState.STATE_CHECK_NO_UPDATE:
                    // 弹出无升级提示框
                    if (auto)
                        showNoUpdateDialog();
                    break;
                default:
                    break;
            }
        }
    };

}
