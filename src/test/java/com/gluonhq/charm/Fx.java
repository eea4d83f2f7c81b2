/*
 * Test helper that starts the JavaFX toolkit once per JVM when the class loads. It runs code on
 * the FX thread while blocking the calling test thread for the result, and it polls a condition
 * there.
 */
package com.gluonhq.charm;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

import static org.junit.Assert.assertTrue;

public class Fx {

    static {
        Platform.startup(() -> { });
        // Keeps the toolkit alive after every test stage closes.
        Platform.setImplicitExit(false);
    }

    public static <T> T call(Callable<T> code) throws Exception {
        FutureTask<T> task = new FutureTask<>(code);
        Platform.runLater(task);
        // Waits at most 10 seconds. Exceptions thrown by the code come back wrapped in an
        // ExecutionException, and a timeout raises a TimeoutException.
        return task.get(10, TimeUnit.SECONDS);
    }

    public static void run(Runnable code) throws Exception {
        call(() -> { code.run(); return null; });
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks up to 200 times with 50 ms pauses, roughly 10 seconds, and then fails the test
        // through the assertion if the condition is still false.
        for (int i = 0; i < 200 && !call(condition); i++) {
            Thread.sleep(50);
        }
        assertTrue(call(condition));
    }
}
