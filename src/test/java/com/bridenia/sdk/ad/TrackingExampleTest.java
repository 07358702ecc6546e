/*
 * Checks that an event built with PYTracker and committed is sent as an HTTP POST to a URL ending
 * in /madv. The TrackingReceiver is set up with pointHttpHere before anything is sent, and is
 * stopped in finally whatever the outcome. The body is checked at two levels: its "et" field is a
 * JSON string whose "ev" names the event and whose "e" is another JSON string holding the data
 * map.
 */
package com.bridenia.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridenia.sdk.ad.open.PYTracker;
import com.bridenia.sdk.ad.util.Tools;
import com.melnovik.standin.TrackingReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The README's SDK example: an event created and committed arrives at the tracking receiver with its
 * fields. Run: mvn -q test -Dtest=TrackingExampleTest
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingExampleTest {

    @Test
    public void committedEventArrivesWithItsFields() throws Exception {
        TrackingReceiver receiver = new TrackingReceiver();
        receiver.pointHttpHere();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Tools.initSave(context, true);
            boolean committed = PYTracker.createEvent(context, null).viewPage()
                    .setData(Collections.singletonMap("page", "home")).commit();
            // The arrival is fetched and printed before any assertion, so the output shows what
            // came even when a check then fails.
            TrackingReceiver.Arrival arrival = receiver.next(20);
            System.out.println("arrived: " + arrival);

            assertTrue(committed);
            assertNotNull(arrival);
            assertEquals("POST", arrival.method);
            assertTrue(arrival.url, arrival.url.endsWith("/madv"));
            // Each level is parsed separately because the fields hold JSON text, not nested
            // objects.
            JSONObject et = new JSONObject(new JSONObject(arrival.body).getString("et"));
            assertEquals("viewPage", et.getString("ev"));
            assertEquals("home", new JSONObject(et.getString("e")).getString("page"));
        } finally {
            receiver.stop();
        }
    }
}
