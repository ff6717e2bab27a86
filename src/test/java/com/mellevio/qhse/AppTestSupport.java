/*
 * startServer runs in setUp and stopServer in teardown, as MainScreenTest does. startServer also
 * clears static state an earlier test left in the same process. signIn goes through the server's
 * login endpoint and stores the reply as the app does. waitFor drives the Robolectric main looper
 * until asynchronous work has settled. shoot and pullToRefresh replay gestures that Robolectric
 * does not perform by itself.
 */
package com.mellevio.qhse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistub.ApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.mellevio.qhse.util.AppUtils;

/**
 * Test support: a fresh API stand-in per test, a seed user signed in as the app stores one, and
 * waiting for answers that arrive through the main looper.
 */
public final class AppTestSupport {
    /**
     * Every request built in call starts from this base, so it must point at the port startServer
     * binds.
     */
    public static final String BASE = "http://127.0.0.1:18080/";
    private static ApiServer server;

    /**
     * Once taken, the lock is held for the life of the JVM; stopServer frees the port but not the
     * lock.
     */
    private static java.nio.channels.FileLock portLock;

    /**
     * Starts the stand-in with fresh seed data and drops what an earlier test left in this process,
     * as a new process would: the app's cached client, Dexter's unanswered request and the
     * FileProvider's roots in that test's data folder.
     */
    public static ApiServer startServer() {
        // Stops a server an earlier test may have left running, so the port is free again.
        stopServer();
        try {
            // Test runs in other JVMs on this machine wait for the port instead of sharing it.
            if (portLock == null) {
                portLock = java.nio.channels.FileChannel.open(java.nio.file.Path.of(System.getProperty("java.io.tmpdir"),
                        "qhse-api-18080.lock"), java.nio.file.StandardOpenOption.CREATE,
                        java.nio.file.StandardOpenOption.WRITE).lock();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Started after the lock is held, so only one JVM binds the port at a time.
        server = ApiServer.start(18080);
        com.bumptech.glide.c_2.b = null;
        try {
            // If a library lacks the named field, getDeclaredField throws and the test fails with
            // an AssertionError instead of running on leftover state.
            java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
            dexter.setAccessible(true);
            // A static field, so it is set with a null target.
            dexter.set(null, null);
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs tasks posted to the main looper, where results from background threads arrive.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background work, such as network calls, time to post its
                // results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after the loop, then the assertion, so a condition met during the final
        // sleep still passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Signs a seed user in: the stand-in's login answer is stored as the sign-in screen stores it. */
    public static void signIn(String username, String password) {
        // The JSON is built by concatenation, so username and password must not contain quotes or
        // backslashes.
        String json = call("POST", "user/login",
                "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}");
        AppUtils.saveLoggedInUser(json);
    }

    /**
     * Takes a picture with the camera button of an activity's screen: Dexter's screen grants CAMERA,
     * the camera writes the file behind EXTRA_OUTPUT and answers RESULT_OK. Returns the file's name.
     */
    public static String shoot(android.app.Activity activity, android.view.View cameraButton) throws IOException {
        cameraButton.performClick();
        // The click starts DexterActivity; building it from that exact intent lets Dexter run its
        // permission flow.
        com.karumi.dexter.DexterActivity dexter = org.robolectric.Robolectric.buildActivity(
                com.karumi.dexter.DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Granted before answering, so later permission checks also see CAMERA as granted.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Answers with the request code Dexter last asked with, as the system would.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The next activity started for a result must be the camera capture; its action is checked
        // before the extra is used.
        android.content.Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The bytes are written through the content resolver to the URI the app chose, so the file
        // exists before the result is delivered.
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write("camera picture".getBytes());
        }
        // The result carries no data Intent, so the app has to find the picture through the URI it
        // passed.
        shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The file name is the last segment of the URI the app created.
        return output.getLastPathSegment();
    }

    /** Pulls to refresh: the layout starts refreshing and tells its listener, as a swipe does. */
    public static void pullToRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // listener is read from the private mListener field and called directly.
        layout.setRefreshing(true);
        try {
            java.lang.reflect.Field listener = layout.getClass().getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A request to the stand-in, as the app's client sends it; returns the body. */
    public static String call(String method, String path, String json) {
        // A null json sends no body, as for a GET.
        RequestBody body = json == null ? null : RequestBody.create(json, MediaType.get("application/json"));
        // Every request carries the same Authorization header.
        Request request = new Request.Builder().url(BASE + path).header("Authorization", "Basic test")
                .method(method, body).build();
        // A new OkHttpClient is made for each call; try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is returned whatever the status code, so an error reply comes back as text,
            // not as an exception.
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
