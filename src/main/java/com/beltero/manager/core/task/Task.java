/*
 * Runs work on a background executor and delivers progress, results and errors back through a
 * main-looper Handler. A caller can chain more tasks with next() and bind a screen lifecycle, then
 * calls execute or executeOnExecutor once. The worker runs onStarting, then runs any chained task
 * synchronously on the same thread, and posts error and finish messages whose handling calls
 * onError, onFinish or onCancel. cancel() sets a flag, interrupts a running worker and cascades
 * down the chain. State only advances from idle through prepare-start and starting to finish and
 * is never reset, so an instance can execute only once.
 */
package com.beltero.manager.core.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.orhanobut.logger.Logger;
import com.beltero.manager.core.base.fragments.LifeCycleFragment;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Task<Params, Progress, Result> implements Runnable, TaskImplement<Params, Progress, Result> {

    static final String TAG = "Task";
    /**
     * States only ever increase in this order; interruptIfStarted relies on the numeric ordering
     * through its >= comparison.
     */
    public static final byte STATE_IDEL = 0;
    public static final byte STATE_PREPARE_START = 1;
    public static final byte STATE_STARTING = 2;
    public static final byte STATE_FINISH = 3;
    /**
     * Volatile because it is written by the caller, the worker and the main thread and read from
     * any of them.
     */
    private volatile byte state = STATE_IDEL;
    /**
     * Head of a singly linked chain: next() appends at the tail, and run() executes the whole
     * chain one after another on a single worker.
     */
    private Task nextTask;
    private Params[] params;
    /**
     * Delivered to onCancel only when cancellation happens before run() starts; a task that is
     * already running reports its own result instead.
     */
    private Result cancelResult;
    private volatile boolean isCanceled = false;
    private String taskName = "";
    /**
     * Assigned in run() and cleared under this task's lock, which interruptIfStarted also holds. A
     * cleared reference is therefore never interrupted.
     */
    private volatile Thread currentThread;

    /**
     * Handler message codes; each one carries its payload in msg.obj.
     */
    private final static int MSG_PROGRESS_CHANGE = 0;
    private final static int MSG_FINISH = 1;
    private final static int MSG_ERROR = 2;

    @Override
    public void onPrepareStart() {

    }

    @Override
    public final void run() {
        Result result = null;
        if (isCanceled()) {
            sendFinish(cancelResult);
            return;
        }
        // Kept so that cancel() can interrupt the worker thread; cleared in finally.
        currentThread = Thread.currentThread();
        // Set before onStarting so that a cancel during the work passes the >= STATE_STARTING
        // check and interrupts this thread.
        state = STATE_STARTING;
        try {
            result = onStarting(params);
            // Chained tasks receive null params, because only executeOnExecutor assigns them. Each
            // chained run() catches its own exceptions and posts to its own handler, so their
            // failures never reach this catch.
            if (nextTask != null) {//如果多个任务
                nextTask.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure caused by cancellation or interruption is not reported as an error. The
            // finally block still posts finish with null, which reaches onCancel when the task is
            // cancelled.
            if (isCanceled() || Thread.currentThread().isInterrupted()) {
                return;
            }
            // The finally block still posts a finish after this error, so onError is followed by
            // onFinish(null) on the main thread.
            sendError(e);
            return;
        } finally {
            synchronized (this) {
                currentThread = null;
            }
            // Each started run posts exactly one finish message here, whatever path it took.
            sendFinish(result);
        }
    }

    /**
     * Runs on the main thread. Detaching from the lifecycle fragment stops a later destroy from
     * cancelling a finished task. If cancel arrives after the work completed but before this
     * message is handled, the computed result still goes to onCancel.
     */
    private void onFinishHandle(Result result) {
        state = STATE_FINISH;
        if(currentFragment!=null){
            currentFragment.removeLifeCycleListener(lifeCycleListener);
            currentFragment = null;
        }
        if (isCanceled()) {
            onCancel(result);
        } else {
            onFinish(result);
        }
    }

    @Override
    public void onFinish(Result result) {

    }

    @Override
    public void onError(Throwable throwable) {
        // Default reaction only logs; the throwable may be null if the message carried none.
        Logger.e(throwable, "Task run is error!");
    }

    @Override
    public void onCancel(Result result) {

    }

    @Override
    public void onProgressChanged(Progress progress) {
    }

    private void sendError(Throwable throwable) {
        // Payloads travel as Object in msg.obj and are cast back to their generic types inside the
        // handler.
        handler.obtainMessage(MSG_ERROR, throwable).sendToTarget();
    }

    private void sendFinish(Result result) {
        handler.obtainMessage(MSG_FINISH, result).sendToTarget();
    }

    /**
     * Meant to be called from onStarting on the worker. Each call posts one message, so
     * onProgressChanged sees the values in call order on the main thread.
     */
    public final void setProgress(Progress values) {
        handler.obtainMessage(MSG_PROGRESS_CHANGE, values).sendToTarget();
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public final byte getState() {
        return state;
    }

    public final void cancel() {
        cancel(null);
    }

    public final boolean isCanceled() {
        return isCanceled;
    }

    /**
     * May be called from any thread, and more than once. The last cancelResult wins, but only when
     * run() has not started yet.
     */
    public final void cancel(Result cancelResult) {
        this.cancelResult = cancelResult;
        isCanceled = true;
        interruptIfStarted();
        if (nextTask != null) {
            // Chained tasks are cancelled without a result, so a chained task that never started
            // reports null to onCancel.
            nextTask.cancel();
        }
    }


    void interruptIfStarted() {
        synchronized (this) {
            Thread t = this.currentThread;
            Logger.d("interruptIfStarted state="+getState());
            // This condition skips interrupts before the task starts, after the worker reference
            // has been cleared, and when an interrupt is already pending.
            if (getState() >= STATE_STARTING&&t != null && !t.isInterrupted()) {
                try {
                    t.interrupt();
                    Logger.d("interrupt 调用");
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Optional process-wide default for execute(); while it is null, the shared cached pool is
     * used.
     */
    private static Executor THREAD_POOL;

    public static void setDefaultExcutor(Executor excutor) {
        THREAD_POOL = excutor;
    }

    /**
     * Must be called while idle, otherwise it throws. onPrepareStart runs synchronously on the
     * calling thread before queueing, so any setup done there is in place before onStarting.
     */
    public final Task<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        if (state != STATE_IDEL) {
            throw new IllegalStateException(
                    "Cannot execute task: the task is already running.");
        }
        this.params = params;
        state = STATE_PREPARE_START;
        onPrepareStart();
        executor.execute(this);
        return this;
    }

    public final Task<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(THREAD_POOL == null ? ThreadExecutor.CACHE_THREAD_POOL : THREAD_POOL, params);
    }

    /**
     * Only allowed before execution. Appending recurses to the tail, so a.next(b).next(c) runs a,
     * then b, then c, and the head is returned rather than the appended task.
     */
    @SuppressWarnings("unchecked")
    public final Task next(Task task) {
        if (state != STATE_IDEL) {
            throw new IllegalStateException(
                    "Cannot execute task: the task is already running.");
        }
        if (nextTask == null) {
            nextTask = task;
        } else {
            nextTask.next(task);
        }
        return this;
    }


    ///////////////////////     Lifecycle    ///////////////////////////////
    private LifeCycleFragment currentFragment;
    private LifeCycleFragment.LifeCycleListener lifeCycleListener;
    static final String LIFECYCLE_FRAGMENT_TAG = "LifeCycleFragment_Task";

    //绑定生命周期
    public void bindLifeCycle(FragmentActivity fragmentActivity) {
        // Reuses the headless lifecycle fragment found under a fixed tag, or adds one. It then
        // registers a listener that cancels this task on destroy; the listener is removed when the
        // task finishes.
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag(LIFECYCLE_FRAGMENT_TAG);
        LifeCycleFragment liftcycle;
        if (frag == null) {
            liftcycle = new LifeCycleFragment();
            // commitAllowingStateLoss lets the add proceed even after the host has saved its
            // state, but the add may then be lost if that state is restored.
            fm.beginTransaction().add(liftcycle, LIFECYCLE_FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            liftcycle = (LifeCycleFragment) frag;
        }
        currentFragment = liftcycle;
        initLifeCycleListener();
        liftcycle.addLifeCycleListener(lifeCycleListener);
    }

    //绑定生命周期
    public void bindLifeCycle(Fragment f) {
        // The lifecycle fragment is looked up in the manager that holds f, not in f's child
        // manager.
        if (f.getActivity() == null) {
            throw new IllegalArgumentException("You cannot bind a fragment before it is attached");
        }
        FragmentManager fm = f.getFragmentManager();
        Fragment frag = fm.findFragmentByTag(LIFECYCLE_FRAGMENT_TAG);
        LifeCycleFragment liftcycle;
        if (frag == null) {
            liftcycle = new LifeCycleFragment();
            fm.beginTransaction().add(liftcycle, LIFECYCLE_FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            liftcycle = (LifeCycleFragment) frag;
        }
        currentFragment = liftcycle;
        initLifeCycleListener();
        liftcycle.addLifeCycleListener(lifeCycleListener);
    }

    private void initLifeCycleListener() {
        // Created once per task and reused, so a repeated bind registers the same listener object.
        if (lifeCycleListener == null) {
            lifeCycleListener = new LifeCycleFragment.LifeCycleListener() {
                @Override
                public void onStart() {
                    Logger.d("onStart");
                }

                @Override
                public void onStop() {
                    Logger.d("onStop");
                }

                @Override
                public void onDestroy() {
                    Logger.d("onDestroy");
                    // Destroying the host cancels the task, interrupting its work and routing the
                    // outcome to onCancel.
                    Task.this.cancel();
                }
            };
        }
    }

    /**
     * Bound to the main looper, so every callback runs on the UI thread no matter which thread
     * posted. As an anonymous inner class, it keeps this task reachable until its messages are
     * handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS_CHANGE:
                    Progress progress = (Progress) msg.obj;
                    Task.this.onProgressChanged(progress);
                    break;
                case MSG_FINISH:
                    Result result = null;
                    if (msg.obj != null) {
                        result = (Result) msg.obj;
                    }
                    Task.this.onFinishHandle(result);
                    break;
                case MSG_ERROR:
                    Throwable throwable = null;
                    if (msg.obj != null) {
                        throwable = (Throwable) msg.obj;
                    }
                    Task.this.onError(throwable);
                    break;
            }
        }
    };

    /**
     * 获得固定4线程的线程池
     *
     * @return
     */
    public static ExecutorService getFixThreadPool() {
        // A shared pool of four fixed threads; execute() uses it only if it is set through
        // setDefaultExcutor.
        return ThreadExecutor.FOUR_KERNEL_THREAD_POOL;
    }

    /**
     * Holder class whose pools are created on first access, meaning the first execute without a
     * default or the first getFixThreadPool call.
     */
    private static class ThreadExecutor {
        private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                Thread thread;
                // Names include the task name and a counter that starts at 1; for example, the
                // third thread created for a task named load ends in "#load #3".
                if (r instanceof Task) {
                    Task task = (Task) r;
                    String tName = task.getTaskName();
                    thread = new Thread(r, "WhaleyTask #" + tName + " #" + mCount.getAndIncrement());
                } else {
                    thread = new Thread(r, "WhaleyTask #" + mCount.getAndIncrement());
                }
                return thread;
            }
        };
        /**
         * The cached pool grows as needed and reuses idle threads, so a reused thread keeps the
         * name of the task that caused its creation.
         */
        public static final ExecutorService CACHE_THREAD_POOL = Executors.newCachedThreadPool(THREAD_FACTORY);
        private static final ThreadFactory FOUR_KERNEL_THREAD_FACTORY = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                Thread thread;
                if (r instanceof Task) {
                    Task task = (Task) r;
                    String tName = task.getTaskName();
                    thread = new Thread(r, "WhaleyTask_four_kernel #" + tName + " #" + mCount.getAndIncrement());
                } else {
                    thread = new Thread(r, "WhaleyTask_four_kernel #" + mCount.getAndIncrement());
                }
                return thread;
            }
        };
        /**
         * At most four tasks run at once; further tasks wait in the pool's queue.
         */
        public static final ExecutorService FOUR_KERNEL_THREAD_POOL = Executors.newFixedThreadPool(4, FOUR_KERNEL_THREAD_FACTORY);
    }

}
