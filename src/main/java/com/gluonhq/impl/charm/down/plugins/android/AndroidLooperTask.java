/*
 * Prepares an Android Looper on the thread that runs it, calls execute, then blocks in the message
 * loop until quit stops it.
 */
package com.gluonhq.impl.charm.down.plugins.android;

import android.os.Looper;

public abstract class AndroidLooperTask implements Runnable {

    /**
     * Volatile so a quit call from another thread sees the looper set by run.
     */
    private volatile Looper looper;

    @Override
    public void run() {
        Looper.prepare();                       // Initialize the looper
        looper = Looper.myLooper();
        execute();
        Looper.loop();                          // Start the message loop
    }

    public Looper getLooper() {
        return looper;
    }

    public abstract void execute();

    public void quit() {
        if (looper != null) {
            looper.quit();
        }
    }
}
