/*
 * Robolectric test that an AndroidLooperTask run on its own thread exposes a Looper whose Handler
 * runs posted work on that same thread, and that quit lets the thread end. The test treats the
 * call to execute as the sign that getLooper can be used.
 */
package com.gluonhq.impl.charm.down.plugins.android;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AndroidLooperTaskTest {

    /**
     * Written on the looper thread. The handled latch makes the write visible to the test thread
     * once await returns.
     */
    private Thread handledOn;

    @Test
    public void handlesMessagesOnItsThreadUntilQuit() throws Exception {
        CountDownLatch ready = new CountDownLatch(1);
        AndroidLooperTask task = new AndroidLooperTask() {
            @Override
            public void execute() {
                ready.countDown();
            }
        };
        Thread thread = new Thread(task);
        thread.start();
        // Without this wait, getLooper might be read before the task's thread has set it up.
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        CountDownLatch handled = new CountDownLatch(1);
        new Handler(task.getLooper()).post(() -> {
            handledOn = Thread.currentThread();
            handled.countDown();
        });
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        task.quit();
        // A join with a timeout does not fail by itself. The isAlive check below is what proves
        // that quit ended the loop.
        thread.join(5000);
        assertEquals(thread, handledOn);
        assertFalse(thread.isAlive());
    }
}
