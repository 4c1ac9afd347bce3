package com.beltero.manager.module.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.module.db.DownloadBean;
import com.beltero.manager.module.download.event.DownloadProgressChangeEvent;
import com.beltero.manager.module.download.event.InstallEvent;
import com.beltero.manager.module.download.event.TaskFinishEvent;
import com.beltero.manager.module.download.event.UnInstallEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the downloads of BGService: at most MAX_RUNNING at once, the others waiting (status 1) in
 * the order they were added; the next one starts when one ends. Called on the main thread.
 */
public class DownloadServiceManager implements ServiceManager, DownloadStatus {

    static final int MAX_RUNNING = 2;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final LinkedList<DownloadTask> waiting = new LinkedList<>();
    private final List<DownloadTask> running = new ArrayList<>();
    /**
     * Paused or removed while running: their thread may still write until the task ends.
     */
    private final List<DownloadTask> stopping = new ArrayList<>();
    private final Map<DownloadTask, DownloadBean> beans = new HashMap<>();

    /**
     * Keeps the stored games' status in step with installs and uninstalls of their package.
     */
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                    && Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                return;
            }
            onPackageChanged(intent.getData().getSchemeSpecificPart(), Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()));
        }
    };

    /**
     * Nothing runs after a restart: downloads stored as waiting or downloading become paused.
     */
    @Override
    public void init() {
        EventController.regist(this);
        for (DownloadBean bean : DownloadDataManager.getInstance().getDownloadBeanList()) {
            if (bean.status == STATUS_WAITING || bean.status == STATUS_DOWNLOADING) {
                bean.status = STATUS_PAUSED;
                DownloadDataManager.getInstance().updateNewDownload(bean);
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        VRApplication.getContext().registerReceiver(packageReceiver, filter);
    }

    @Override
    public void onStart() {
    }

    /**
     * The service ends: every download stops, paused.
     */
    @Override
    public void onDesotry() {
        EventController.unRegist(this);
        VRApplication.getContext().unregisterReceiver(packageReceiver);
        for (DownloadTask task : new ArrayList<>(beans.keySet())) {
            DownloadBean bean = stop(task);
            if (bean.status != STATUS_DELETED) {
                setStatus(bean, STATUS_PAUSED);
            }
        }
        executor.shutdown();
    }

    /**
     * Queues a new download; one of the same itemid already queued or running is kept instead.
     */
    public void addNewDownloadTask(DownloadBean bean) {
        if (find(bean.getItemid()) == null) {
            enqueue(bean);
        }
    }

    /**
     * Queues the stored download again; it goes on from the bytes already in its file.
     */
    public void resumeDownloadTask(String itemId) {
        if (find(itemId) != null) {
            return;
        }
        DownloadBean bean = DownloadDataManager.getInstance().getDownloadBeanByID(itemId);
        if (bean != null) {
            enqueue(bean);
        }
    }

    public void pauseDownloadTask(String itemId) {
        DownloadTask task = find(itemId);
        if (task != null) {
            setStatus(stop(task), STATUS_PAUSED);
            startNext();
        }
    }

    /**
     * Stops the downloads of these itemids and deletes their files and stored rows; subscribers
     * get each bean with status 5.
     */
    public void removeDownloadTask(Collection<String> itemIds) {
        for (String itemId : new ArrayList<>(itemIds)) {
            DownloadTask task = find(itemId);
            DownloadBean bean = task != null ? stop(task) : DownloadDataManager.getInstance().getDownloadBeanByID(itemId);
            if (bean != null) {
                bean.status = STATUS_DELETED;
                delete(bean);
                EventController.postEvent(new DownloadProgressChangeEvent(bean));
            }
            // a paused one still ending must not store its row again
            for (DownloadTask stopped : stopping) {
                if (stopped.equals(itemId)) {
                    beans.get(stopped).status = STATUS_DELETED;
                }
            }
        }
        startNext();
    }

    /**
     * A task ended (done, failed or stopped): running ones that ended leave the list; stopped ones
     * that ended get their final state written again over whatever their thread wrote last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskFinishEvent event) {
        for (Iterator<DownloadTask> it = running.iterator(); it.hasNext(); ) {
            DownloadTask task = it.next();
            if (task.getState() == Task.STATE_FINISH || beans.get(task).status == STATUS_ERROR) {
                it.remove();
                beans.remove(task);
            }
        }
        for (Iterator<DownloadTask> it = stopping.iterator(); it.hasNext(); ) {
            DownloadTask task = it.next();
            if (task.getState() == Task.STATE_FINISH) {
                it.remove();
                DownloadBean bean = beans.remove(task);
                if (find(bean.getItemid()) == null) {
                    if (bean.status == STATUS_DELETED) {
                        delete(bean);
                    } else {
                        DownloadDataManager.getInstance().updateNewDownload(bean);
                    }
                }
            }
        }
        startNext();
    }

    private void enqueue(DownloadBean bean) {
        DownloadTask task = new DownloadTask(bean);
        beans.put(task, bean);
        waiting.add(task);
        setStatus(bean, STATUS_WAITING);
        startNext();
    }

    private void startNext() {
        while (running.size() < MAX_RUNNING && !waiting.isEmpty()) {
            DownloadTask task = waiting.removeFirst();
            running.add(task);
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Takes the task out of the queue; a running one is cancelled and watched until it ends.
     */
    private DownloadBean stop(DownloadTask task) {
        DownloadBean bean = beans.get(task);
        if (running.remove(task)) {
            task.cancel();
            stopping.add(task);
        } else {
            waiting.remove(task);
            if (!stopping.contains(task)) {
                beans.remove(task);
            }
        }
        return bean;
    }

    /**
     * The queued or running task of itemId (a task equals its itemid), or null.
     */
    private DownloadTask find(String itemId) {
        for (DownloadTask task : running) {
            if (task.equals(itemId)) {
                return task;
            }
        }
        for (DownloadTask task : waiting) {
            if (task.equals(itemId)) {
                return task;
            }
        }
        return null;
    }

    private void setStatus(DownloadBean bean, int status) {
        bean.setStatus(status);
        DownloadDataManager.getInstance().updateNewDownload(bean);
        EventController.postEvent(new DownloadProgressChangeEvent(bean));
    }

    private void delete(DownloadBean bean) {
        if (bean.getSavePath() != null) {
            new File(bean.getSavePath()).delete();
        }
        DownloadDataManager.getInstance().removeDownload(bean.getItemid());
    }

    /**
     * An installed game shows as installed (7); uninstalled, it can be installed again from its
     * file (4), or, without the file, it is dropped from the list.
     */
    void onPackageChanged(String packageName, boolean added) {
        for (DownloadBean bean : DownloadDataManager.getInstance().getDownloadBeanList()) {
            if (bean.type != DownloadType.DOWNLOAD_TYPE_GAME || !packageName.equals(bean.packageName)) {
                continue;
            }
            if (added) {
                bean.status = STATUS_INSTALLED;
                DownloadDataManager.getInstance().updateNewDownload(bean);
                EventController.postEvent(new InstallEvent(bean));
            } else if (bean.status == STATUS_INSTALLED) {
                if (bean.getSavePath() != null && new File(bean.getSavePath()).exists()) {
                    bean.status = STATUS_DONE;
                    DownloadDataManager.getInstance().updateNewDownload(bean);
                } else {
                    bean.status = STATUS_DELETED;
                    DownloadDataManager.getInstance().removeDownload(bean.getItemid());
                }
                EventController.postEvent(new UnInstallEvent(bean));
            }
        }
    }
}
