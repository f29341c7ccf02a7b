// Stand-in for the outside HTTP servers the app calls, on 127.0.0.1: the proof-image upload
// (stores the image, answers its URL), the USDT rate (answers the rate it was given), FCM's send
// endpoint (records each message) and a file host (serves the files put into it, such as the APK).
// The app's URL settings (deposit_fragment.UPLOAD_URL, USDT_RATE_URL, FcmSender2.FCM_URL and the
// status document's package_name) are pointed at url(...).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final double usdtRate;

    public StandInServer(double usdtRate) throws IOException {
        this.usdtRate = usdtRate;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload_image_to_storage.php", this::upload);
        server.createContext("/files/", exchange -> {
            byte[] file = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
        });
        // Answers the fixed rate whatever ids and vs_currencies are asked, unlike CoinGecko's
        // endpoint, which answers per query.
        server.createContext("/api/v3/simple/price", exchange ->
                reply(exchange, 200, ("{\"tether\":{\"pkr\":" + this.usdtRate + "}}").getBytes(StandardCharsets.UTF_8)));
        // Ignores the Authorization header that FCM's legacy endpoint requires, and answers every
        // body with a message_id counting from 1.
        server.createContext("/fcm/send", exchange -> {
            String message = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int id;
            synchronized (messages) {
                messages.add(message);
                id = messages.size();
            }
            reply(exchange, 200, ("{\"message_id\":" + id + "}").getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves bytes at url("/files/" + name). */
    public void put(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** The bodies of the push messages received so far, oldest first. */
    public List<String> messages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange exchange) throws IOException {
        String image = null;
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            if (pair.startsWith("image=")) {
                image = URLDecoder.decode(pair.substring("image=".length()), "UTF-8");
            }
        }
        String answer;
        if (image == null || image.isEmpty()) {
            answer = "{\"status\":\"error\",\"message\":\"No image received\"}";
        } else {
            String name = "proof-" + (files.size() + 1) + ".jpg";
            files.put(name, Base64.getDecoder().decode(image));
            answer = "{\"status\":\"success\",\"imageUrl\":\"" + url("/files/" + name) + "\"}";
        }
        reply(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
