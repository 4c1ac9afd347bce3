/*
 * Runs one resumable HTTP download for a DownloadBean inside the Task framework. onStarting opens
 * the save file and asks the server for bytes from currentSize onward. When the reply carries
 * Content-Range it appends to the existing file; when it does not, it restarts from zero. As the
 * copy runs, the bean's size, progress and status are saved through DownloadDataManager and posted
 * as events. onFinish, onError and onCancel post the closing events, and a finished game download
 * is handed to the APK installer.
 */
package com.beltero.manager.module.download;

import android.text.TextUtils;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.download.error.DownloadException;
import com.beltero.manager.module.download.event.DownLoadSuccessEvent;
import com.beltero.manager.module.download.event.DownloadErrorEvent;
import com.beltero.manager.module.download.event.DownloadProgressChangeEvent;
import com.beltero.manager.module.download.event.TaskFinishEvent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask extends Task implements DownloadStatus {



    /**
     * Shared state for the whole task: every step changes this bean, saves it and sends it out in
     * events.
     */
    private DownloadBean downloadBean;

    /**
     * Progress is saved and posted after each 51200 bytes written, not after each buffer; with the
     * 2048-byte buffer that takes at least 25 reads.
     */
    private static final int UPDATE_SIZE = 50 * 1024;

    public DownloadTask(DownloadBean downloadBean) {
        this.downloadBean = downloadBean;
    }

    @Override
    public Object onStarting(Object[] objects) throws Exception {

        // A task cancelled before it runs returns the bean untouched, with no status change.
        if (isCanceled()) {
            return downloadBean;
        }

        int length = -1;
        int offset = 0;
        InputStream is = null;
        byte[] buffer = new byte[2048];
        BufferedInputStream bis = null;
        RandomAccessFile ras = null;
        RandomAccessFile outputStream = null;
        try {
            setStatus(STATUS_DOWNLOADING);
            //判断下载文件父目录是否存在，不然文件创建可能会有问题。
            int subEnd = downloadBean.getSavePath().lastIndexOf(File.separator);
            if (subEnd > -1) {
                String parentDir = downloadBean.getSavePath().substring(0, subEnd);
                File parentDirFile = new File(parentDir);
                if (!parentDirFile.exists()) {
                    parentDirFile.mkdirs();
                }
            }
            //设置RandomAccessFile属性
            outputStream = new RandomAccessFile(downloadBean.getSavePath(), "rwd");

            //获取本地文件长度
            long localFileLength = outputStream.length();
            // An empty or missing file means nothing is on disk, so the stored offset goes back to
            // 0 and the Range below asks for the whole file.
            if (localFileLength <= 0) {
                downloadBean.setCurrentSize(0);
                updateDataBaseBean();
            }
            //构建okhttp标准请求体
            OkHttpClient client = DownloadHttp.getInstance().getOkHttpClient();
            // Asks for bytes from currentSize to the end; for example, currentSize 1000 sends
            // bytes=1000-, and a server that honours it replies 206 with Content-Range.
            Request request = new Request.Builder().url(downloadBean.getDownloadUrl())
                    .header("RANGE", "bytes=" + downloadBean.getCurrentSize() + "-")
                    .build();
            // 请求网络返回数据
            Response response = client.newCall(request).execute();
            // 416: the file already holds every byte, nothing is left past its end
            if (response.code() == 416 && downloadBean.getTotalSize() > 0
                    && downloadBean.getCurrentSize() >= downloadBean.getTotalSize()) {
                // The body is closed and the bean is returned at full progress without reading
                // anything; that progress value is not written to the database here.
                response.body().close();
                downloadBean.setProgress(1.0f);
                return downloadBean;
            }
            // Any reply outside 200 to 299, including a 416 not handled above, closes the body and
            // throws; the catch below hands the exception to onError.
            if (response == null || !response.isSuccessful()) {
                if (response != null && response.body() != null) {
                    response.body().close();
                }
                setStatus(STATUS_ERROR);
                throw new DownloadException("Response is error");
            }
            //获取下载文件的长度
            ResponseBody body = response.body();
            if (body == null) {
                setStatus(STATUS_ERROR);
                throw new DownloadException("Response body is Null");
            }
            // The total is worked out only when no earlier run stored one. For example, resuming
            // at 1000 with a 9000-byte body and Content-Range gives 10000; without Content-Range
            // the body is the whole file, so the total is 9000.
            if (downloadBean.getTotalSize() <= 0) {
                // a resumed (206) reply holds only the bytes after currentSize
                downloadBean.setTotalSize(body.contentLength() + (TextUtils.isEmpty(response.header("Content-Range")) ? 0 : downloadBean.getCurrentSize()));
                updateDataBaseBean();
            }
            //确定是断点续传
            String testContentRangh = response.header("Content-Range");
            // Without Content-Range the server sent the whole file, so the partial file is deleted
            // and writing starts again at offset 0 through a fresh handle.
            if (TextUtils.isEmpty(testContentRangh)) {
                File file = new File(downloadBean.getSavePath());
                //不支持断点续传 直接下载
                if (file.exists()) {
                    file.delete();
                }
                // outputStream stays open on the deleted file and is closed on its own in the
                // finally block.
                ras = new RandomAccessFile(downloadBean.getSavePath(), "rwd");
                downloadBean.setCurrentSize(0);
                updateDataBaseBean();
            } else {
                //支持断点续传 设置下载位置
                ras = outputStream;
            }
            // Moves to the resume offset; after a restart currentSize is 0, so this goes to the
            // start of the file.
            ras.seek(downloadBean.getCurrentSize());
            is = body.byteStream();
            bis = new BufferedInputStream(is);
            updateDataBaseBean();

            // read returns -1 at end of stream, which ends the loop; the cancel check comes after
            // the read, so a buffer read just before a pause is dropped and neither written nor
            // counted.
            while ((length = bis.read(buffer)) > 0) {
                if (isCanceled()) {
                    break;
                }
                ras.write(buffer, 0, length);
                // The offset in memory grows with every write but reaches the database only at the
                // 51200-byte checkpoints below.
                downloadBean.setCurrentSize(downloadBean.getCurrentSize() + length);
                offset += length;
                if (offset >= UPDATE_SIZE) {
                    offset = 0;
                    // For example, 512000 of 1024000 bytes gives 0.5.
                    float progress = 1.0f * downloadBean.getCurrentSize() / downloadBean.getTotalSize();
                    downloadBean.setProgress(progress);
                    updateDataBaseBean();
                    onProgressChanged();
                }
            }
            // Only a loop that was not cancelled sets progress to 1; a cancelled loop keeps the
            // value from the last checkpoint.
            if (!isCanceled()) {
                downloadBean.setProgress(1.0f);
                updateDataBaseBean();
                onProgressChanged();
            }
        } catch (Exception e) {
            // Every failure, the DownloadException thrown above included, goes to onError instead
            // of leaving this method.
            onError(e);
        } finally {
            // Each close has its own try, so a failure to close one stream does not skip the
            // others.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ras != null) {
                try {
                    ras.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 本地文件句柄未被复用时单独关闭
            if (outputStream != null && outputStream != ras) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The same bean comes back whether the copy finished, was cancelled or failed; only its
        // status and progress differ.
        return downloadBean;
    }

    @Override
    public void onError(Throwable e) {
        // a pause cancels the task and interrupts its read: that is no error
        if (isCanceled()) {
            return;
        }
        // The error status is saved before the events are posted, and onFinish checks that status
        // to skip its success path.
        super.onError(e);
        setStatus(STATUS_ERROR);
        EventController.postEvent(new DownloadErrorEvent(downloadBean, e));
        EventController.postEvent(new TaskFinishEvent());
    }

    /**
     * Called only at the checkpoints and at completion, not after every buffer.
     */
    public void onProgressChanged() {
        EventController.postEvent(new DownloadProgressChangeEvent(downloadBean));
    }

    @Override
    public void onFinish(Object o) {
        super.onFinish(o);
        // A failed run has already been announced by onError, so it posts nothing more here.
        if (downloadBean.getStatus() != STATUS_ERROR) {
            setStatus(STATUS_DONE);
            EventController.postEvent(new DownLoadSuccessEvent(downloadBean));
            EventController.postEvent(new TaskFinishEvent());
            // Game downloads start the APK install from the application context as soon as they
            // finish.
            if (downloadBean.type == DownloadType.DOWNLOAD_TYPE_GAME) {
                Util.installApk(VRApplication.getContext(), downloadBean.savePath);
            }
        }
    }

    @Override
    public void onCancel(Object o) {
        super.onCancel(o);
        // A task cancelled while still in STATE_IDEL never started, so it posts no finish event.
        if (getState() != STATE_IDEL) {
            EventController.postEvent(new TaskFinishEvent());
        }
    }

    /**
     * Every status change is saved and posted straight away through updateDataBaseBean.
     */
    public void setStatus(int status) {
        downloadBean.setStatus(status);
        updateDataBaseBean();
    }

    /**
     * Every save goes through here: it writes the bean through DownloadDataManager and posts a
     * progress event, so each save also updates listeners.
     */
    public void updateDataBaseBean() {
        DownloadDataManager.getInstance().updateNewDownload(downloadBean);
        EventController.postEvent(new DownloadProgressChangeEvent(downloadBean));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof String) {
            String itemId = (String) o;
            return itemId.equals(downloadBean.getItemid());
        } else if (o instanceof DownloadBean) {
            DownloadBean downloadBean = (DownloadBean) o;
            return downloadBean.getItemid().equals(this.downloadBean.getItemid());
        }
        return super.equals(o);
    }

}
