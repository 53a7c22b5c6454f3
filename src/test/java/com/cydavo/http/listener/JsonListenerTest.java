/*
 * Feeds raw response strings and Volley errors straight to JsonListener and records each callback
 * in Recorder, in order. The tests show which input reaches onSuccess and which error code each
 * failing input produces.
 */
package com.cydavo.http.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.BaseJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonListenerTest {

    /** Records what the listener hands on: "ok" or the error code with its message. */
    private static class Recorder implements ResponseCallback<BaseJson> {
        /**
         * Callbacks append here in order, so the tests compare the whole sequence.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Holds whatever the latest callback passed, including the body given to onError.
         */
        BaseJson result;

        @Override
        public void onSuccess(BaseJson data) {
            calls.add("ok");
            result = data;
        }

        @Override
        public void onError(int errorCode, String errorMsg, BaseJson result) {
            calls.add(errorCode + ":" + errorMsg);
            this.result = result;
        }
    }

    @Test
    public void onlyRetOneIsSuccessAndOtherCodesCarryTheServerMessage() {
        Recorder recorder = new Recorder();
        JsonListener<BaseJson> listener = new JsonListener<>(recorder, BaseJson.class);

        // ret 1 is the only value that leads to onSuccess.
        listener.onResponse("{\"ret\":1}");
        listener.onResponse("{\"re\":1007,\"msg\":\"already registered\"}");

        assertEquals("ok", recorder.calls.get(0));
        assertEquals("1007:already registered", recorder.calls.get(1));
        // onError also receives the parsed body, so the caller can still read its fields.
        assertEquals(1007, recorder.result.getRet());
    }

    @Test
    public void badBodiesAndTransportFailuresGiveTheirCodes() {
        Recorder recorder = new Recorder();
        JsonListener<BaseJson> listener = new JsonListener<>(recorder, BaseJson.class);

        listener.onResponse("<html>not json</html>");
        listener.onResponse("");
        listener.onErrorResponse(new NoConnectionError());
        listener.onErrorResponse(new TimeoutError());
        new JsonListener<BaseJson>(recorder, null).onResponse("{\"ret\":1}");

        // The mapping is: the HTML body gives -1001, the empty body -100, NoConnectionError 4,
        // TimeoutError 3, and a null target class -1001. Each of these comes with an empty
        // message.
        assertEquals("[-1001:, -100:, 4:, 3:, -1001:]", recorder.calls.toString());
        // The last call, made with a null class, passes no body.
        assertNull(recorder.result);
    }
}
