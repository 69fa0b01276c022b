/*
 * Drives the app's push receiver with the broadcasts JPush sends, then checks what the receiver
 * leaves behind: the notifications posted to NotificationManager and the next activity started on
 * the application. A pushed message must become a notification whose tap opens the book named in
 * its push_url. An opened push is routed on the push_url's path to recharge or a web page; other
 * paths, an empty push_url and missing extras must start nothing and post nothing.
 */
package com.torvelin.mofread.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GenericWebFragment;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push broadcasts as JPush sends them to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(String action, String message, String extras) {
        // The intent is limited to this app's package and carries the package name as a category,
        // so Android hands it only to receivers whose filter lists that category as well as the
        // action.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Robolectric queues the receiver's call on the main looper, and idling the looper here
        // lets each caller check the result straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Opens a notification as a user would, by taping it; returns the screen it starts. */
    private Intent open(Notification notification) throws Exception {
        // Firing the content intent does what a tap does. The idle lets any broadcast it sends
        // reach the receiver before the next started activity is read, which is null if none was
        // started.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent opened(String pushUrl) {
        // There is no message text, since an opened push carries only the extras JSON.
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, null, "{\"push_url\":\"" + pushUrl + "\"}");
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheBook() throws Exception {
        broadcast(JPushInterface.ACTION_MESSAGE_RECEIVED, "新章节已更新", "{\"push_url\":\"mfyd://app/detail?book_id=3\"}");
        Notification shown = notifications().get(0);
        assertEquals("魔方阅读", shadowOf(shown).getContentTitle().toString());
        assertEquals("新章节已更新", shadowOf(shown).getContentText().toString());

        Intent detail = open(shown);
        // Expects book_id to come from the push_url's query, and an empty title because the URL
        // has none.
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("book_id"));
        assertEquals("", detail.getStringExtra("title"));
    }

    @Test
    public void openedPushesGoToRechargeOrTheWebPageAndOthersNowhere() {
        assertEquals(RechargeActivity.class.getName(), opened("mfyd://app/moeny").getComponent().getClassName());

        Intent web = opened("mfyd://app/url?url=http%3A%2F%2Fpage.example%2Fa.html");
        assertEquals(GenericActivity.class.getName(), web.getComponent().getClassName());
        Action action = (Action) web.getSerializableExtra(GenericActivity.EXTRA_ACTION);
        assertEquals(GenericWebFragment.class.getSimpleName(), action.type);
        assertEquals("http://page.example/a.html", action.getString("url"));

        assertNull(opened("mfyd://app/other"));
        assertNull(opened(""));
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, null, null);
        broadcast(JPushInterface.ACTION_MESSAGE_RECEIVED, "无附加", null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, notifications().size());
    }
}
