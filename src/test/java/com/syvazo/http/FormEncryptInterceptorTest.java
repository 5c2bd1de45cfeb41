/*
 * Sends a form POST through FormEncryptInterceptor, with a second interceptor taking the place of
 * the network. That second interceptor records the request the first one passes on and returns a
 * response with answerCode. The tests then read the recorded request's URL, its headers and the
 * fields of its form body.
 */
package com.syvazo.http;

import android.app.Application;
import android.preference.PreferenceManager;

import com.rinfon.secret.NativeHelper;
import com.syvazo.config.ServerConfig;
import com.syvazo.util.ConfigStore;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FormEncryptInterceptorTest {
    private Application app;
    private Request sent;
    /**
     * Status of the response the recording interceptor returns; it stays 200 unless a test changes
     * it before post.
     */
    private int answerCode = 200;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ConfigStore needs the application before any request reaches the interceptor.
        ConfigStore.init(app);
    }

    /**
     * Posts through the interceptor; the next link of the chain keeps the request and answers.
     */
    private void post() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new FormEncryptInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(answerCode)
                            .message("answer").body(ResponseBody.create(null, "")).build();
                }).build();
        FormBody form = new FormBody.Builder().add("json", "{\"a\":1}").add("token", "tok").add("name", "x y").build();
        client.newCall(new Request.Builder().url("http://" + ServerConfig.host + "/device/sendcmd/").post(form).build()).execute();
    }

    private String field(String name) {
        // The cast requires the interceptor to pass the body on as a FormBody; a field that is
        // absent gives null.
        FormBody form = (FormBody) sent.body();
        for (int i = 0; i < form.size(); i++) {
            if (form.name(i).equals(name)) {
                return form.value(i);
            }
        }
        return null;
    }

    @Test
    public void encryptsTheFormAndSendsItToTheStoredApikey() throws Exception {
        // A stored apikey holding a host and port replaces the request's host and port, and the
        // path is kept.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("apikey", "127.0.0.1:8123").commit();
        post();
        assertEquals("http://127.0.0.1:8123/device/sendcmd/", sent.url().toString());
        JSONObject json = new JSONObject(NativeHelper.getDecodeMsg(field("json")));
        assertEquals(1, json.getInt("a"));
        long gmtime = json.getLong("gmtime");
        // gmtime divided by 1000 must fall within a minute of the millisecond clock, so the added
        // gmtime is about a thousand times the current millisecond time.
        assertTrue(Math.abs(gmtime / 1000 - System.currentTimeMillis()) < 60000);
        // The token is coded as well and gains an underscore and 16 digits. Plain fields such as
        // name pass through unchanged, and gm is added as "1".
        assertTrue(NativeHelper.getDecodeMsg(field("token")).matches("tok_\\d{16}"));
        assertEquals("x y", field("name"));
        assertEquals("1", field("gm"));
    }

    @Test
    public void carriesTheHostInHeadersWithoutApikey() throws Exception {
        post();
        // With no apikey stored, the URL keeps ServerConfig.host, and the same host is sent in the
        // Host and X-Online-Host headers.
        assertEquals(ServerConfig.host, sent.url().host());
        assertEquals(ServerConfig.host, sent.header("Host"));
        assertEquals(ServerConfig.host, sent.header("X-Online-Host"));
    }

    @Test
    public void throwsOnAnUnsuccessfulAnswer() {
        answerCode = 500;
        // A 500 response makes execute throw IOException from inside post.
        assertThrows(IOException.class, this::post);
    }
}
