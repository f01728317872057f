/*
 * Base class for the Robolectric tests, which run in a landscape 1280x720 dp configuration. Before
 * each test it starts the local content server once per JVM and publishes its address as the
 * bbtv.baseUrl system property. It also clears the recorded requests, turns touch mode off and
 * reports connected ethernet. Subclasses then build activities and drive them through await, text
 * and follow.
 */
package com.neusoft.innovation.bbtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import contentserver.ContentServer;
import io.vov.vitamio.Vitamio;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests: the content server stand-in on this machine, a TV box's ethernet,
 * and waiting for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public abstract class AppTest {

    /**
     * Static, so one server and its request list serve every test class in the JVM.
     */
    protected static ContentServer server;

    protected Context context;

    @Before
    public void setUpHost() throws Exception {
        if (server == null) {
            server = ContentServer.start();
            System.setProperty("bbtv.baseUrl", server.baseUrl());
        }
        // Cleared before each test, so counts of server.requests see only that test's requests.
        server.requests.clear();
        context = RuntimeEnvironment.getApplication();
        // a TV box has no touch screen: the remote moves the focus
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Ethernet is registered as connected, so network checks in the app find a network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The decoder's set-up has run once, as after the first start. */
    protected void decoderReady() {
        Vitamio.initialize(context);
    }

    /** Runs the main looper until the condition holds, while the app's background threads work. */
    public static void await(BooleanSupplier condition) {
        // The condition gets ten seconds; after that the assert fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs what background threads have posted to the main looper; the sleep
            // between rounds gives those threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text that a TextView of the activity shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Builds and shows the activity that the given one started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so a second follow from the same activity
        // sees the start after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and its
        // loading has begun.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
