// Stand-in for the ip-api.com service, which can't be reached here: an HTTP server on 127.0.0.1, on a
// free port, answering GET /json. "query" is the caller's address as this server sees it; the location
// fields come from location.properties beside this file. start() also points the JVM's
// http.proxyHost/http.proxyPort at it, so the app's fixed http://ip-api.com/json reaches it unchanged.
package ipapi;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class IpApiServer {

    public static HttpServer start() throws IOException {
        Properties location = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/ipapi/location.properties"), StandardCharsets.UTF_8)) {
            location.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/json", exchange -> {
            Map<String, String> fields = new HashMap<>();
            for (String key : location.stringPropertyNames()) {
                fields.put(key, location.getProperty(key));
            }
            // Always success here; the real service answers "fail" with a message for private or
            // reserved ranges.
            fields.put("status", "success");
            fields.put("query", exchange.getRemoteAddress().getAddress().getHostAddress());
            byte[] body = new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
