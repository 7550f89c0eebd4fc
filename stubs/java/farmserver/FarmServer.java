// Stand-in farm server (not part of the app): replaces the real farm backend, which commands irrigation devices and
// cannot be had. Serves the app's Api under http://HOST:8080/api/app/ from the in-memory Farm, placeholder sensor-type
// images under http://HOST:8082/type/<smallTypeId>.png, and publishes what the farm's devices would send to the MQTT
// broker tcp://HOST:1883. HOST = system property wisefarm.host (default 127.0.0.1).
// Start: mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
//        java -Dwisefarm.host=127.0.0.1 -cp target/test-classes:target/classes:$(cat target/cp.txt) farmserver.FarmServer
package farmserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Each API request merges its query string and form body into one parameter map (a body key
 * overrides the same query key), reads JSESSIONID from the Cookie header, and hands both to
 * Farm.call, passing the session id in a one-element array so that after a login call the value
 * left there is sent back as the JSESSIONID cookie. Every answer goes out with HTTP status 200;
 * the outcome is in resultCode, which is 200 with data on success, a Farm.Fail's own code and
 * message, or 500 for any other runtime exception. Device messages wait 300 ms on one background
 * thread, share a broker client created and connected on first use, and are dropped with a log
 * line if the broker cannot be reached.
 */
public class FarmServer {

    static final String PREFIX = "/api/app/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final String host;
    final Farm farm;
    /** Device messages go out one after another, a moment after the HTTP answer, as from real devices. */
    final ScheduledExecutorService mqtt = Executors.newSingleThreadScheduledExecutor();
    MqttClient client;

    FarmServer(String host, String seed) throws IOException {
        this.host = host;
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(Paths.get(seed)), StandardCharsets.UTF_8)) {
            farm = new Farm(in, this::publish);
        }
    }

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("wisefarm.host", "127.0.0.1");
        FarmServer server = new FarmServer(host, System.getProperty("wisefarm.seed", "stubs/farm-seed.json"));
        HttpServer api = HttpServer.create(new InetSocketAddress(host, 8080), 0);
        api.createContext(PREFIX, server::api);
        api.start();
        HttpServer images = HttpServer.create(new InetSocketAddress(host, 8082), 0);
        images.createContext("/type/", server::image);
        images.start();
        System.out.println("farm server on http://" + host + ":8080" + PREFIX + ", images on :8082, broker tcp://" + host + ":1883");
    }

    void api(HttpExchange x) throws IOException {
        String name = x.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> p = new HashMap<>();
        params(x.getRequestURI().getRawQuery(), p);
        params(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String[] sid = {cookie(x.getRequestHeaders().getFirst("Cookie"))};
        JsonObject answer = new JsonObject();
        try {
            JsonElement data = farm.call(name, p, sid);
            answer.addProperty("resultCode", 200);
            answer.addProperty("message", "成功");
            answer.add("data", data);
            if (name.equals("login")) {
                x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid[0] + "; Path=/; HttpOnly");
            }
        } catch (Farm.Fail f) {
            answer.addProperty("resultCode", f.code);
            answer.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("resultCode", 500);
            answer.addProperty("message", "服务器异常");
        }
        System.out.println(x.getRequestMethod() + " " + name + " " + p + " -> " + answer.get("resultCode"));
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        x.sendResponseHeaders(200, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    static void params(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String cookie(String header) {
        if (header != null) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /** A plain placeholder per sensor type: one filled circle in the type's seed colour. */
    void image(HttpExchange x) throws IOException {
        String id = x.getRequestURI().getPath().substring("/type/".length()).replace(".png", "");
        JsonObject type = Farm.find(farm.types, "smallTypeId", id);
        if (type == null) {
            x.sendResponseHeaders(404, -1);
            x.close();
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(Integer.parseInt(Farm.s(type, "color"), 16)));
        g.fillOval(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        x.getResponseHeaders().add("Content-Type", "image/png");
        x.sendResponseHeaders(200, png.size());
        try (OutputStream out = x.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** Queues a device message; its time is the server clock (epoch ms as text) when it goes out. */
    void publish(String topic, JsonObject message) {
        mqtt.schedule(() -> {
            message.addProperty("time", String.valueOf(System.currentTimeMillis()));
            try {
                if (client == null) {
                    client = new MqttClient("tcp://" + host + ":1883", "farmserver-" + System.nanoTime(), new MemoryPersistence());
                }
                if (!client.isConnected()) {
                    MqttConnectOptions options = new MqttConnectOptions();
                    options.setCleanSession(true);
                    options.setConnectionTimeout(3);
                    client.connect(options);
                }
                client.publish(topic, GSON.toJson(message).getBytes(StandardCharsets.UTF_8), 1, false);
                System.out.println("MQTT " + topic + " " + message);
                Thread.sleep(100);
            } catch (MqttException | InterruptedException e) {
                System.out.println("MQTT broker unreachable, dropped " + topic + " " + message + ": " + e);
            }
        }, 300, TimeUnit.MILLISECONDS);
    }
}
