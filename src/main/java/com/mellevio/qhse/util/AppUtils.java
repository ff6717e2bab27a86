/*
 * Keeps the signed-in user as JSON in a private preferences file and derives from it the
 * notification topics, one per SGA, that the MQTT connection service should hold.
 * SubscribeListener writes the subscribed list back under SUBSCRIBED once a subscribe succeeds,
 * and ConnectListener compares the service's two lists with sameTopics. Settings are read as
 * string resources by name, and the other helpers set up web views, copy pictures into the cache
 * for upload and show toasts. Everything reaches the app through MyApplication.instance, so that
 * has to be set before any call.
 */
package com.mellevio.qhse.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevio.qhse.MyApplication;
import com.mellevio.qhse.model.LoggedInUser;
import com.mellevio.qhse.model.SGA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The app's own statics: the signed-in user, its preferences, settings, notification topics and a
 * few view helpers.
 */
public final class AppUtils {
    /** Preference keys: the signed-in user as JSON, and the topics the service has subscribed. */
    public static final String USER = "LoggedInUser";
    /**
     * The subscribed list is stored as a JSON array of strings, written by SubscribeListener and
     * read back by subscribedTopics.
     */
    public static final String SUBSCRIBED = "SubscribedTopics";

    /** The app's SharedPreferences. */
    public static SharedPreferences preferences() {
        // Each call opens the same private file named qhse, so one call's edits are seen by the
        // next.
        return MyApplication.instance.getSharedPreferences("qhse", Context.MODE_PRIVATE);
    }

    /** The stored signed-in user, or null when none is stored. */
    public static LoggedInUser loggedInUser() {
        // A missing key defaults to the empty string, and Gson turns empty input into null; the
        // sign-out value written by saveLoggedInUser reads back the same way.
        return new Gson().fromJson(preferences().getString(USER, ""), LoggedInUser.class);
    }

    /** Stores the signed-in user's JSON; an empty string signs out. */
    public static void saveLoggedInUser(String json) {
        // apply writes in the background, but the in-memory preferences change at once, so a
        // following loggedInUser already sees the new value.
        preferences().edit().putString(USER, json).apply();
    }

    /** The setting (a string resource) of that name. */
    public static String setting(String name) {
        Context context = MyApplication.instance;
        // getIdentifier gives 0 when no string resource has that name, and getString then throws
        // Resources.NotFoundException, so every name asked for must exist.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** Topics to subscribe: one per SGA of the stored user, none when signed out. */
    public static ArrayList<String> wantedTopics() {
        ArrayList<String> topics = new ArrayList<>();
        LoggedInUser user = loggedInUser();
        // A user with a null SGA list is treated like one with none, and the list comes back
        // empty.
        if (user != null && user.getList_sga() != null) {
            for (SGA sga : user.getList_sga()) {
                // With prefix P and SGA ids 3 and 7 the topics are P3 and P7; the prefix is looked
                // up again on each pass.
                topics.add(setting("mqtt_topic_prefix") + sga.getId());
            }
        }
        return topics;
    }

    /** Topics the service has already subscribed. */
    public static ArrayList<String> subscribedTopics() {
        ArrayList<String> topics = new Gson().fromJson(preferences().getString(SUBSCRIBED, ""),
                new TypeToken<ArrayList<String>>() {}.getType());
        // When nothing is stored Gson gives null, which becomes an empty list so callers can
        // always iterate.
        return topics == null ? new ArrayList<>() : topics;
    }

    /** Whether two topic lists hold the same topics. */
    public static boolean sameTopics(ArrayList subscribed, ArrayList wanted) {
        // Order is ignored: [a, b] and [b, a] match, while [a] and [a, b] fail the size check.
        // Duplicates are not counted, so [a, b] against [a, a] also matches.
        return subscribed.size() == wanted.size() && subscribed.containsAll(wanted);
    }

    /** Tells the notification service to bring its subscriptions in line with the stored user. */
    public static void startNotificationService() {
        Context context = MyApplication.instance;
        // Starting a service that already runs hands the intent to the running instance rather
        // than making a second one.
        context.startService(new Intent(context, MqttConnectionManagerService.class));
    }

    /** Settings for the app's web pages. */
    public static void setUpWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /** Copies a picked or captured picture into the cache folder, for upload. */
    public static File copyToCache(Uri uri) {
        Context context = MyApplication.instance;
        String name = uri.getLastPathSegment();
        // The file is named after the URI's last path segment, with .jpg added when it has no dot:
        // 1234 becomes 1234.jpg, photo.png stays as it is. A later copy with the same name
        // overwrites the earlier one.
        File file = new File(context.getCacheDir(), name.contains(".") ? name : name + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Both streams are closed by the try block whether or not the copy completes.
            in.transferTo(out);
        } catch (IOException e) {
            // A read or write failure is rethrown unchecked, naming the URI.
            throw new IllegalStateException("Cannot read picture " + uri, e);
        }
        return file;
    }

    /** Shows a message, long or short. */
    public static void showMessage(Context context, String message, boolean isLong) {
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
