/*
 * Feeds NotificationMonitorService notifications the way the system's listener framework does. It
 * checks what the service does with them: cancelling them, keeping them in the static
 * notifications list, saving them through NotificationCleaner, posting its own notification and
 * sending ACTION_UPDATE broadcasts. setUp resets the static list and the settings store and
 * registers a local receiver that records each broadcast in updates; tearDown clears the list and
 * unregisters the receiver. Every post adds the notification to the shadow's active list, then
 * calls onNotificationPosted and runs the main looper, so queued work finishes before the
 * assertions.
 */
package com.jalnotec.pkgname.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bellavo.NotificationCleaner;
import app.notify.NotificationInfo;
import app.prefs.SettingsStore;

/** The notification monitor as the system drives it: the service starts, then notifications are posted to it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorTest {

    private Context context;
    /**
     * Every ACTION_UPDATE intent received, in order of arrival.
     */
    private final List<Intent> updates = new ArrayList<>();
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            updates.add(intent);
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // statics outlive one test's application
        SettingsStore.prefs = null;
        NotificationMonitorService.notifications.clear();
        LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver,
                new IntentFilter(NotificationMonitorService.ACTION_UPDATE));
    }

    @After
    public void tearDown() {
        // other tests' screens read the kept list
        NotificationMonitorService.notifications.clear();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
    }

    /**
     * Calls onListenerConnected after create, as the system does once the listener is bound; the
     * saved-list test shows that the kept list is loaded during this start.
     */
    private static NotificationMonitorService startService() {
        NotificationMonitorService service = Robolectric.buildService(NotificationMonitorService.class).create().get();
        service.onListenerConnected();
        return service;
    }

    /** Posts a notification of pkg to the service as the system would (it is active until cancelled). */
    public static StatusBarNotification post(NotificationMonitorService service, String pkg, int id, int flags) {
        return post(service, pkg, id, flags, "Title " + id, "Message " + id);
    }

    private static StatusBarNotification post(NotificationMonitorService service, String pkg, int id, int flags,
            CharSequence title, CharSequence text) {
        Context ctx = RuntimeEnvironment.getApplication();
        Notification n = new Notification.Builder(ctx, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text)
                .setContentIntent(PendingIntent.getActivity(ctx, id, new Intent("test.OPEN_" + id), PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Extra flags such as FLAG_ONGOING_EVENT are OR-ed onto the flags the builder set.
        n.flags |= flags;
        // uid 10123 and pid 0 are fixed, and the key is built from the package, id, null tag and
        // uid, so posting the same package and id again gives the same key.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 10123, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        return sbn;
    }

    @Test
    public void postedNotificationIsCancelledKeptSavedAndShownInCleanBox() {
        NotificationMonitorService service = startService();

        post(service, "com.example.chat", 7, 0);

        // The service cancelled the posted notification, so nothing stays active; its content is
        // kept and saved once, notification 30001 is posted, and one update is broadcast.
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals(1, NotificationMonitorService.notifications.size());
        NotificationInfo kept = NotificationMonitorService.notifications.get(0);
        assertEquals("com.example.chat", kept.packageName);
        assertEquals("Title 7", kept.title);
        assertEquals("Message 7", kept.text);
        assertNotNull(kept.contentIntent);
        assertEquals(1, NotificationCleaner.loadSavedItems(context).length);
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification(30001));
        assertEquals(1, updates.size());
    }

    @Test
    public void styledTitleAndTextAreKeptAsText() {
        // Bold and italic spans must be dropped, because the kept title and text are compared with
        // plain strings.
        SpannableString sender = new SpannableString("Anna");
        sender.setSpan(new StyleSpan(Typeface.BOLD), 0, sender.length(), 0);
        SpannableString message = new SpannableString("See you at 5");
        message.setSpan(new StyleSpan(Typeface.ITALIC), 0, 3, 0);

        post(startService(), "com.example.chat", 8, 0, sender, message);

        NotificationInfo kept = NotificationMonitorService.notifications.get(0);
        assertEquals("Anna", kept.title);
        assertEquals("See you at 5", kept.text);
    }

    @Test
    public void savedListIsLoadedWhenTheServiceStartsAgain() {
        // Two service instances each save; the static list is then cleared, so the third start can
        // fill it only from the saved items, newest first.
        post(startService(), "com.example.chat", 1, 0);
        post(startService(), "com.example.mail", 2, 0);
        // a new process: the static list is empty, the saved one is on disk
        NotificationMonitorService.notifications.clear();

        startService();

        assertEquals(2, NotificationMonitorService.notifications.size());
        assertEquals("com.example.mail", NotificationMonitorService.notifications.get(0).packageName);
        assertEquals("Title 1", NotificationMonitorService.notifications.get(1).title);
    }

    @Test
    public void leavesAloneWhiteListedOngoingAndOwnNotificationsAndAllWhileOff() {
        SettingsStore.addBellaVoWhite("com.example.bank");
        NotificationMonitorService service = startService();

        // A whitelisted package, an ongoing notification and the app's own notification are all
        // left alone.
        post(service, "com.example.bank", 1, 0);
        post(service, "com.example.music", 2, Notification.FLAG_ONGOING_EVENT);
        post(service, context.getPackageName(), 3, 0);
        assertTrue(NotificationMonitorService.notifications.isEmpty());

        // With both switches off, the chat notification is neither cancelled, kept, saved nor
        // broadcast: all four posts stay active, and loadSavedItems returns null because nothing
        // was ever saved.
        SettingsStore.setBellaVoEnabled(false);
        NotificationMonitorService.setMonitorEnabled(false);
        post(service, "com.example.chat", 4, 0);

        assertTrue(NotificationMonitorService.notifications.isEmpty());
        assertEquals(4, service.getActiveNotifications().length);
        assertNull(NotificationCleaner.loadSavedItems(context));
        assertTrue(updates.isEmpty());
        // and a restarted service reads the stored switch
        NotificationMonitorService.setMonitorEnabled(true);
        post(startService(), "com.example.chat", 5, 0);
        assertTrue(NotificationMonitorService.notifications.isEmpty());
    }

    @Test
    public void aRepostReplacesTheKeptEntryAndNewestComesFirst() {
        NotificationMonitorService service = startService();
        post(service, "com.example.chat", 1, 0);
        post(service, "com.example.mail", 2, 0);
        // Reposting chat 1 replaces its entry instead of adding a second one, and moves it ahead
        // of mail.
        post(service, "com.example.chat", 1, 0);

        assertEquals(2, NotificationMonitorService.notifications.size());
        assertEquals("com.example.chat", NotificationMonitorService.notifications.get(0).packageName);
        assertEquals("com.example.mail", NotificationMonitorService.notifications.get(1).packageName);
    }
}
