/*
 * Feeds hand-built response envelopes through the response converters of the app and of the
 * widget, each taken from its own factory. It checks how the coded Result is decoded back into
 * JSON, how error statuses become exceptions, and when a logout event is posted. One test also
 * calls the app API against a local ApiServer. The instance registers on the default EventBus only
 * during the error test, and collects the logout events it receives in logouts.
 */
package com.syvazo.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.rinfon.secret.NativeHelper;
import com.syvazo.common.ApiProvider;
import com.syvazo.model.LogoutEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.server.ApiServer;
import com.syvazo.util.ConfigStore;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.iq80.snappy.Snappy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The app's ResponseConverter and the widget's copy, each through its own factory.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseConverterTest {
    private static final Converter.Factory APP = ResponseConverterFactory.create();
    private static final Converter.Factory WIDGET = com.syvazo.plugin.widget.net.ResponseConverterFactory.create();
    /**
     * Filled by onLogout while the instance is registered; JUnit makes a new instance for each
     * test, so the list starts empty.
     */
    private final List<LogoutEvent> logouts = new ArrayList<>();

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logouts.add(event);
    }

    private static String coded(String text) {
        // Codes text the way the converters expect Result to arrive: Snappy-compressed UTF-8,
        // passed through NativeHelper.encodeBytes and lowercased.
        return new String(NativeHelper.encodeBytes(Snappy.compress(text.getBytes(StandardCharsets.UTF_8)))).toLowerCase();
    }

    private static String envelope(int status, String message, String result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Status", status);
        envelope.addProperty("ErrorMessage", message);
        envelope.addProperty("Result", result);
        return envelope.toString();
    }

    private static JsonObject convert(Converter.Factory factory, String body) throws IOException {
        // Requests a converter to JsonObject with no annotations and a null Retrofit instance, so
        // neither factory may depend on those.
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(JsonObject.class, new Annotation[0], null);
        return (JsonObject) converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void answersADeviceCommandThroughTheApi() throws Exception {
        ConfigStore.init(RuntimeEnvironment.getApplication());
        // pointAppAt routes the app's API calls to the local server; the finally block stops the
        // server even when an assertion fails.
        ApiServer server = new ApiServer().pointAppAt(RuntimeEnvironment.getApplication());
        try {
            StringResponseEntry entry = ApiProvider.getApi().getDeviceCmdCall("u1", "dt1", "t1", "TASK_ARM", false).execute().body();
            assertEquals(1, entry.getStatus());
            assertEquals("", entry.getResult());
        } finally {
            server.stop();
        }
    }

    @Test
    public void putsTheDecodedResultBackByItsShape() throws Exception {
        // Each pair holds the decoded text and the Result expected from it. A "data" member next
        // to gmtime becomes the Result whatever its kind, and gmtime alone gives an empty string.
        // Other objects, arrays and JSON strings stay whole, and text that isn't JSON becomes a
        // string.
        String[][] cases = {
                {"{\"gmtime\":5,\"data\":{\"a\":1}}", "{\"a\":1}"},
                {"{\"gmtime\":5,\"data\":[1,2]}", "[1,2]"},
                {"{\"gmtime\":5,\"data\":\"ok\"}", "\"ok\""},
                {"{\"gmtime\":5}", "\"\""},
                {"{\"gmtime\":5,\"a\":1}", "{\"gmtime\":5,\"a\":1}"},
                {"[3]", "[3]"},
                {"\"abc\"", "\"abc\""},
                {"abc", "\"abc\""},
        };
        for (Converter.Factory factory : Arrays.asList(APP, WIDGET)) {
            for (String[] c : cases) {
                JsonElement result = convert(factory, envelope(1, "", coded(c[0]))).get("Result");
                // The decoded text is the failure message, so a failure names the case that broke.
                assertEquals(c[0], JsonParser.parseString(c[1]), result);
            }
            // A Result of "null" is not decoded and comes back as the string "null", not as JSON
            // null.
            assertEquals(new JsonPrimitive("null"), convert(factory, envelope(1, "", "null")).get("Result"));
        }
    }

    @Test
    public void throwsOnErrorStatusesAndLogsOutOnMinus12() {
        // Registered only for this test and unregistered in finally, so no later test posts events
        // to this instance.
        EventBus.getDefault().register(this);
        try {
            NetWorkException logout = assertThrows(NetWorkException.class, () -> convert(APP, envelope(-12, "expired", "")));
            // Status -12 throws with that status and posts a logout event. Status 3 throws with
            // the error message and posts none, which is why the count below is two.
            assertEquals(-12, logout.getStatus());
            NetWorkException error = assertThrows(NetWorkException.class, () -> convert(APP, envelope(3, "bad", "")));
            assertEquals("bad", error.getMsgDes());
            com.syvazo.plugin.widget.net.NetWorkException widgetLogout = assertThrows(com.syvazo.plugin.widget.net.NetWorkException.class,
                    () -> convert(WIDGET, envelope(-12, "expired", "")));
            assertEquals("expired", widgetLogout.getMsgDes());
            com.syvazo.plugin.widget.net.NetWorkException widgetError = assertThrows(com.syvazo.plugin.widget.net.NetWorkException.class,
                    () -> convert(WIDGET, envelope(3, "bad", "")));
            assertEquals(3, widgetError.getStatus());
            // The list is typed with the app's LogoutEvent, so the widget's event type must extend
            // it for EventBus to deliver it here as the second entry.
            assertEquals(2, logouts.size());
            assertTrue(logouts.get(1) instanceof com.syvazo.plugin.widget.model.LogoutEvent);
            // A body that isn't JSON fails with IOException in both converters.
            assertThrows(IOException.class, () -> convert(APP, "<html>"));
            assertThrows(IOException.class, () -> convert(WIDGET, "<html>"));
            // An error status without its message is a failure too, not a result.
            assertThrows(IOException.class, () -> convert(APP, "{\"Status\":3}"));
            assertThrows(IOException.class, () -> convert(WIDGET, "{\"Status\":3}"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
