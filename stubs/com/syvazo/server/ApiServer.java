package com.syvazo.server;

import android.content.Context;
import android.preference.PreferenceManager;

import com.rinfon.secret.NativeHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.iq80.snappy.Snappy;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's API server, which is not part of this code: an HTTP server in this
 * process on 127.0.0.1 and a free port. It deciphers each device command's "json" field, keeps and
 * prints the command, and answers the envelope {"Status":1,"ErrorMessage":"","Result":R}, R being
 * the server time coded as ResponseConverter undoes it (hex RC4 of the Snappy-compressed text).
 */
public class ApiServer {

    private final HttpServer server;
    private final List<JSONObject> commands = new CopyOnWriteArrayList<>();

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/device/sendcmd/", this::deviceCmd);
        server.start();
    }

    /**
     * Points the app at this server through its "apikey" setting.
     */
    public ApiServer pointAppAt(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("apikey", "127.0.0.1:" + server.getAddress().getPort()).commit();
        return this;
    }

    public List<JSONObject> getCommands() {
        return commands;
    }

    public void stop() {
        server.stop(0);
    }

    private void deviceCmd(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        String answer;
        try {
            JSONObject command = new JSONObject(NativeHelper.getDecodeMsg(form.get("json")));
            commands.add(command);
            System.out.println("API server stand-in: device command " + command);
            byte[] time = new JSONObject().put("gmtime", System.currentTimeMillis() * 1000).toString().getBytes(StandardCharsets.UTF_8);
            String result = new String(NativeHelper.encodeBytes(Snappy.compress(time)), StandardCharsets.US_ASCII);
            answer = new JSONObject().put("Status", 1).put("ErrorMessage", "").put("Result", result).toString();
        } catch (JSONException | RuntimeException e) {
            answer = "{\"Status\":0,\"ErrorMessage\":\"bad command\",\"Result\":\"\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
