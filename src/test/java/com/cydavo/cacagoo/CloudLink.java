package com.cydavo.cacagoo;

import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.cydavo.http.HttpClient;

import org.junit.rules.ExternalResource;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * A test's stand-in cloud server, from fresh app state, with the application started again on a
 * new HTTP queue; counts the update checks that got their answer.
 */
public class CloudLink extends ExternalResource {
    public final CloudServer cloud = new CloudServer();
    public final AtomicInteger checks = new AtomicInteger();
    private final RequestQueue.RequestFinishedListener<Object> counter = request -> {
        if (request.getUrl().endsWith("appNewVersion")) {
            checks.incrementAndGet();
        }
    };

    @Override
    protected void before() throws Throwable {
        AppState.reset();
        cloud.start(CloudServer.PORT);
        AppState.restartApplication();
        HttpClient.getInstance().getRequestQueue().addRequestFinishedListener(counter);
    }

    @Override
    protected void after() {
        cloud.stop();
        HttpClient.getInstance().getRequestQueue().removeRequestFinishedListener(counter);
    }

    /** Lets the answers reach the main thread until the condition holds. */
    public void await(BooleanSupplier condition) {
        assertTrue("not reached", BoxLink.poll(condition, 10000));
    }
}
