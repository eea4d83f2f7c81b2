package com.gluonhq.impl.charm.down.plugins.android;

import android.os.Looper;

public abstract class AndroidLooperTask implements Runnable {

    @Override
    public void run() {
        Looper.prepare();                       // Initialize the looper
        execute();
        Looper.loop();                          // Start the message loop
    }

    public Looper getLooper() {
        return Looper.myLooper();
    }

    public abstract void execute();

    public void quit() {
        if (Looper.myLooper() != null) {
            Looper.myLooper().quit();
        }
    }
}
