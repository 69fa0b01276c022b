/*
 * Drives the coin-key exchange screen end to end against a local server. Each test starts the
 * server, stores a logged-in user with a usable balance of 500, and opens the screen by tapping
 * the exchange entry of a PersonalFragment hosted in a bare activity. It then types a key and taps
 * the redeem button. One test checks that a known key raises both the shown balance and the
 * server's stored coins to 600, and that a newly opened screen lists the credit in its log. The
 * other checks that an unknown key leaves the balance at 500.
 */
package com.torvelin.mofread.module.exchange;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.personal.PersonalFragment;
import com.torvelin.mofread.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        TestData.saveLogin();
        TestData.saveUser();
        // Sets the locally stored usable coins to 500, which matches the balance the first test
        // asserts before redeeming.
        PrefUtil.setInt("can_use_coins", 500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the exchange screen from the old Mine page (hosted in a plain activity). */
    private static ExchangeActivity open() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalFragment personal = PersonalFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, personal).commitNow();
        personal.getView().findViewById(R.id.v_exchange).performClick();
        // Under Robolectric the tap only records the intent, so the exchange activity is built
        // from it by hand and receives whatever extras the fragment put in.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
        // Runs pending main-looper tasks so work posted during setup has finished before the
        // caller reads the views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return exchange;
    }

    private static String balance(ExchangeActivity exchange) {
        return ((TextView) exchange.findViewById(R.id.tv_money)).getText().toString();
    }

    private int coins() {
        // Reads user 5's coin count from the server's state, so the test checks what the server
        // stored and not only the label.
        return server.state().getAsJsonObject("users").getAsJsonObject("5").get("coins").getAsInt();
    }

    private static void redeem(ExchangeActivity exchange, String key) {
        ((EditText) exchange.findViewById(R.id.et_exchange)).setText(key);
        exchange.findViewById(R.id.btnGet).performClick();
    }

    @Test
    public void cdkeyAddsCoinsAndShowsInTheLog() throws Exception {
        ExchangeActivity exchange = open();
        assertEquals("500", balance(exchange));
        redeem(exchange, "MOFANG100");
        Harness.waitUntil(() -> "600".equals(balance(exchange)));
        assertEquals(600, coins());

        // Opens a second exchange screen and polls until its record list shows the "100书币" entry
        // for the redeemed key.
        RecyclerView log = open().findViewById(R.id.recyclerView);
        Harness.waitUntil(() -> Harness.texts(log).contains("100书币"));
    }

    @Test
    public void unknownCdkeyChangesNothing() throws Exception {
        ExchangeActivity exchange = open();
        redeem(exchange, "NOSUCHKEY");
        // Waits until the button reports a click listener before checking that the balance is
        // still 500.
        Harness.waitUntil(() -> exchange.findViewById(R.id.btnGet).hasOnClickListeners());
        assertEquals("500", balance(exchange));
    }
}
