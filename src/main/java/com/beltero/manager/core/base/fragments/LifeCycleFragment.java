/*
 * Relays this fragment's onStart, onStop and onDestroy to registered listeners in the order they
 * were added, so other objects can follow a host's lifecycle. The listener list is created on
 * first add and emptied after onDestroy.
 */
package com.beltero.manager.core.base.fragments;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义了生命周期的Fragment
 */
public class LifeCycleFragment extends Fragment{

    /**
     * Null until the first add; duplicate entries are kept and each copy is notified.
     */
    private List<LifeCycleListener> listeners;

    public void addLifeCycleListener(LifeCycleListener listener){
        if(listeners == null){
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeLifeCycleListener(LifeCycleListener listener){
        // Removes only the first equal entry.
        if(listeners != null && listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(listeners != null){
            // Listeners must not add or remove during a callback, because changing the ArrayList
            // while it is iterated throws ConcurrentModificationException.
            for(LifeCycleListener listener:listeners){
                listener.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(listeners != null){
            for(LifeCycleListener listener:listeners){
                listener.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(listeners != null){
            for(LifeCycleListener listener:listeners){
                listener.onDestroy();
            }
            // Cleared after the final notification, so listeners must register again if the
            // instance is reused.
            listeners.clear();
        }
    }


    public interface LifeCycleListener{
        void onStart();
        void onStop();
        void onDestroy();
    }
}
