/*
 * Robolectric tests for push handling: a broadcast with the push RECEIVE action reaches the app's
 * receiver, which starts GcmIntentService, and the test then runs the service's onHandleIntent and
 * reads the notification it posts. push runs that whole path for one message type and returns the
 * first posted notification, or null when none is posted. The tests cover the "app", "web" and
 * "webimg" types and the notifications preference switched off. The "webimg" test serves a picture
 * from a local HTTP server and runs AsyncTask work inline so the download finishes before the
 * notification is read.
 */
package com.evvelix.businesscardmaker;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the push broadcast and runs the service that the receiver starts; returns its notification. */
    private Notification push(String type, String url, String imgurl) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications, so get(0) below is the one posted for this push.
        manager.cancelAll();
        // The category is the app's own package name, so the broadcast is addressed to this
        // package.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("type", type).putExtra("title", "Hello").putExtra("message", "New cards")
                .putExtra("url", url).putExtra("imgurl", imgurl);
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND"); // as the push service holds it
        app.sendBroadcast(intent);
        // Delivers the broadcast, which makes the receiver start the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // create alone does not hand the intent to the service, so onHandleIntent is called
        // directly with the started intent.
        Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Returns null when nothing was posted, which the test with notifications turned off
        // expects.
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static Intent tapIntent(Notification notification) {
        // The intent saved in the notification's PendingIntent is what a tap would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void appAndWebPushesOpenTheStartOrTheAddress() {
        Notification app = push("app", null, null);
        assertEquals("Hello", app.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New cards", app.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(StartActivity.class.getName(), tapIntent(app).getComponent().getClassName());

        Notification web = push("web", "http://cards.example/new", null);
        // A "web" push opens its url with ACTION_VIEW instead of starting an activity of the app.
        assertEquals(Intent.ACTION_VIEW, tapIntent(web).getAction());
        assertEquals("http://cards.example/new", tapIntent(web).getDataString());
    }

    @Test
    public void imagePushShowsTheDownloadedPicture() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] image = png.toByteArray();
        // Port 0 takes a free local port. Every path answers with the same 64x32 PNG.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        // Runs AsyncTask work inline, so the image download completes inside push.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Notification notification = push("webimg", "http://cards.example/new",
                    "http://localhost:" + server.getAddress().getPort() + "/push.png");
            Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
            // A width of 64 shows the served PNG itself was attached as the big picture.
            assertEquals(64, picture.getWidth());
            assertEquals("http://cards.example/new", tapIntent(notification).getDataString());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void noNotificationWhenTurnedOff() {
        // commit writes at once, so the setting is in place before the push arrives.
        Const.getPreferences(app).edit().putBoolean("notifications", false).commit();
        assertNull(push("app", null, null));
    }
}
