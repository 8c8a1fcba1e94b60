/*
 * Checks that when an advertising-id request fails, nothing escapes the worker thread built from
 * AdvertisingIdClient$XI with a null argument. An uncaught-exception handler records any
 * throwable, and the test expects it to stay empty.
 */
package com.huawei.hms.ads.identifier;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class AdvertisingIdPrefetchTest {

    @Test
    public void aFailedRequestDoesNotEscapeTheWorkerThread() throws Exception {
        try {
            AdvertisingIdClient.requestAdvertisingIdInfo(null);
            // This line is reached only if the direct request returns; the IOException it throws
            // is what makes the thread check meaningful.
            fail("this machine has no advertising id service");
        } catch (IOException expected) {
        }
        final AtomicReference<Throwable> escaped = new AtomicReference<>();
        Thread worker = new Thread(new AdvertisingIdClient$XI(null));
        worker.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                escaped.set(error);
            }
        });
        worker.start();
        worker.join();
        assertNull(escaped.get());
    }
}
