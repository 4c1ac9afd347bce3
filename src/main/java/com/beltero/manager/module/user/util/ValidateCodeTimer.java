/*
 * Shared countdown that ticks once per second on a java.util.Timer thread and reports each
 * remaining value, then the end, to one listener. setTime only takes effect when no countdown is
 * running or pending, start begins ticking when time is positive, and the task cancels its own
 * timer at the end. Example: start(3) reports 3, 2, 1 at about 0, 1 and 2 seconds, then onEnd at
 * 3.
 */
package com.beltero.manager.module.user.util;

import java.util.Timer;
import java.util.TimerTask;

public class ValidateCodeTimer {
    static ValidateCodeTimer mInstance = new ValidateCodeTimer();

    public static ValidateCodeTimer getInstance(){
        return mInstance;
    }

    TimerTask task;
    Timer timer;

    /**
     * Single listener: setting a new one replaces the previous, and callbacks arrive on the Timer
     * thread, not the UI thread.
     */
    TimerListenner listenner;

    public void setListenner(TimerListenner listenner){
        this.listenner = listenner;
    }

    int time = 0;
    boolean isRunning = false;

    public int getTime(){
        return time;
    }

    public void setTime(int time){
        // Ignored while a countdown is active, so calling start(60) mid-count keeps the current
        // value and starts nothing new.
        if (isEnd()) {

            this.time = time;
            isRunning = false;
        }
    }

    public boolean isEnd(){
        // After the last decrement time is 0 but isRunning stays true until the next tick calls
        // onEnd, so isEnd is false for that final second.
        return time<=0 && !isRunning;
    }

    public void start(){
        if (time > 0 && !isRunning) {
            isRunning = true;
            timer = new Timer();
            task = new ValidateTimeTask();
            // Delay 0 gives the first tick at once, then one every 1000 ms.
            timer.schedule(task, 0, 1000);
        }
    }

    public void start(int time){
        setTime(time);
        start();
    }

    public interface TimerListenner{
        void onRunning(int time);
        void onEnd();
    }

    class ValidateTimeTask extends TimerTask {
        @Override
        public void run() {
            if (time>0) {
                isRunning = true;
                // Reported before decrementing, so the listener sees values down to 1 and never 0.
                if (listenner != null){ listenner.onRunning(time); }
                time--;
            }else{
                isRunning = false;
                if (listenner != null){ listenner.onEnd(); }
                timer.cancel();
                task.cancel();

            }

        }
    }
}
