/*
 * Checks how ConnectSersvice.connectService routes a backend reply to a UICallBack. Before each
 * test, BackendStandIn.shared() gets endpoints that answer with a fixed result code, plus one
 * whose resultJson is a string. Each test sends a JSON body through send, then await runs
 * Robolectric's main looper until the Recorder sees an outcome or the expected broadcasts arrive.
 * The asserted routes are: code 100 reaches onComplete as a parsed bean, 164 reaches onSysFail,
 * and 132 and 612 send broadcasts. An unparsable success reaches onSysFail with 100, and an
 * unregistered path reaches onFail with that path.
 */
package com.melnovik.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melnovik.common.network.checkserver.CheckServerResBean;
import com.melnovik.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The network layer: ConnectSersvice and HttpRequestHandler against the loopback stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectSersviceTest {

    /** Records what reaches the screen's callback. */
    static class Recorder implements UICallBack {
        Object completed;
        /**
         * A separate flag is needed because a success with no reply class leaves completed null.
         */
        boolean complete;
        /**
         * Boxed so that null means onSysFail never ran.
         */
        Integer sysFail;
        String failed;

        @Override
        public void onComplete(Object obj) {
            completed = obj;
            complete = true;
        }

        @Override
        public void onFail(String msg) {
            failed = msg;
        }

        @Override
        public void onSysFail(int code, String msg) {
            // Only the code is kept; tests assert on the code alone, so msg is dropped.
            sysFail = code;
        }
    }

    @Before
    public void startStandIn() throws Exception {
        BackendStandIn standIn = BackendStandIn.shared();
        // Each code gets its own path, such as /test/code164. The loop variable is final so that
        // the anonymous endpoint can capture it.
        for (final int code : new int[] {100, 164, 132, 612}) {
            standIn.on("/test/code" + code, new BackendStandIn.Endpoint() {
                @Override
                public JsonObject answer(JsonObject request) {
                    return BackendStandIn.reply(code, null, null);
                }
            });
        }
        standIn.on("/test/unparsable", new BackendStandIn.Endpoint() {
            @Override
            public JsonObject answer(JsonObject request) {
                JsonObject reply = BackendStandIn.reply(100, null, null);
                // Replaces resultJson with a string, so a bean expecting an object there cannot be
                // filled from it.
                reply.add("resultJson", new JsonPrimitive("not an object"));
                return reply;
            }
        });
    }

    private Recorder call(String path, Class<?> cls) throws Exception {
        final Recorder recorder = new Recorder();
        send(path, cls, recorder);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Stops on any of the three callbacks. It checks complete rather than completed,
                // since completed can legitimately be null.
                return recorder.complete || recorder.sysFail != null || recorder.failed != null;
            }
        });
        return recorder;
    }

    /** Runs the main looper until the condition holds (or 10 s pass). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms after the start. On timeout await returns quietly, and the
        // caller's assertions then fail.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Pauses between polls so the loop does not spin while waiting.
            Thread.sleep(20);
        }
    }

    private static void send(String path, Class<?> cls, Recorder recorder) throws Exception {
        HttpRequestParams params = new HttpRequestParams();
        params.setJsonObj(new org.json.JSONObject("{\"account\":\"13800000000\"}"));
        ConnectSersvice.instance().connectService(params, recorder, cls, RuntimeEnvironment.getApplication(), "", path);
    }

    @Test
    public void successReachesOnCompleteAsParsedBean() throws Exception {
        Recorder recorder = call("/test/code100", CheckServerResBean.class);
        assertTrue(recorder.completed instanceof CheckServerResBean);
        assertEquals(100, ((CheckServerResBean) recorder.completed).getResultCode());
    }

    @Test
    public void successWithoutAReplyClassCompletesWithNoObject() throws Exception {
        // ShareUtil.sendShareToServer wants no reply object
        Recorder recorder = call("/test/code100", null);
        assertTrue(recorder.complete);
        assertNull(recorder.completed);
        assertNull(recorder.sysFail);
    }

    @Test
    public void otherCodeReachesOnSysFail() throws Exception {
        Recorder recorder = call("/test/code164", CheckServerResBean.class);
        assertEquals(Integer.valueOf(164), recorder.sysFail);
        assertNull(recorder.completed);
    }

    @Test
    public void loggedOutAndDisabledCodesSendTheirBroadcasts() throws Exception {
        Recorder recorder = new Recorder();
        // Both requests share one Recorder, since only the broadcasts and the absence of onSysFail
        // are checked.
        send("/test/code132", CheckServerResBean.class, recorder);
        send("/test/code612", CheckServerResBean.class, recorder);
        final List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Waits for two broadcasts, one per code. Their order is not assumed, which is why the
        // actions are later checked with contains.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.size() == 2;
            }
        });
        assertNull(recorder.sysFail);
        List<String> actions = new ArrayList<String>();
        for (Intent intent : sent) {
            actions.add(intent.getAction());
        }
        assertTrue(actions.contains("com.melnovik.cimd"));
        assertTrue(actions.contains("com.melnovik.cimd.disable"));
    }

    /** A reply whose data does not fit the bean. */
    public static class DataBean {
        /**
         * Typed as an object, so the string put there by the unparsable endpoint cannot be mapped
         * onto it.
         */
        ResultJson resultJson;

        static class ResultJson {
            String msgCode;
        }
    }

    @Test
    public void unparsableSuccessReachesOnSysFail() throws Exception {
        Recorder recorder = call("/test/unparsable", DataBean.class);
        // The reported code is the reply's own 100, even though parsing the data failed.
        assertEquals(Integer.valueOf(100), recorder.sysFail);
    }

    @Test
    public void serverErrorReachesOnFailWithThePath() throws Exception {
        Recorder recorder = call("/test/missing", CheckServerResBean.class);
        // No endpoint is registered for /test/missing. The failure message is expected to be the
        // request path itself.
        assertEquals("/test/missing", recorder.failed);
    }
}
