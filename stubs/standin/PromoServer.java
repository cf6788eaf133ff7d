/*
 * Serves one handler on a free loopback port: a GET for a .png path gets a 48×48 one-colour PNG,
 * and other requests take their method from the last path part of the SOAPAction header, or else
 * from the Body's first element name. That method then answers the package or name list, records a
 * click and answers "1", or answers a soap:Fault with HTTP 500. useAsProxy points the JVM's
 * plain-HTTP proxy settings at this port.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A plain stand-in for the maker's promotion servers (app list, click counter, promo icons), for
 * runs and tests. useAsProxy() sends the app's plain-HTTP calls here.
 */
public class PromoServer {
    private final HttpServer server;
    private final List<String> packages, names;
    private final List<Map<String, String>> clicks = new CopyOnWriteArrayList<>();

    private PromoServer(List<String> packages, List<String> names) throws IOException {
        this.packages = packages;
        this.names = names;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PromoServer start(List<String> packages, List<String> names) throws IOException {
        return new PromoServer(packages, names);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public List<Map<String, String>> getClicks() {
        return clicks;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange x) throws IOException {
        if (x.getRequestMethod().equals("GET") && x.getRequestURI().getPath().endsWith(".png")) {
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[48 * 48];
            Arrays.fill(pixels, 0x8E24AA);
            icon.setRGB(0, 0, 48, 48, pixels, 0, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            send(x, 200, "image/png", png.toByteArray());
            return;
        }
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String action = x.getRequestHeaders().getFirst("SOAPAction");
        Matcher m = Pattern.compile("Body[^>]*>\\s*<(?:[\\w.-]+:)?([\\w.-]+)").matcher(body);
        String method = action != null ? action.replaceAll(".*/|\"", "") : m.find() ? m.group(1) : "";
        String reply;
        if (method.equals("get_app_package_list")) {
            reply = result("ns_applistby_apppackagename", method, packages);
        } else if (method.equals("get_app_desc_list")) {
            reply = result("ns_applistby_apppackagename", method, names);
        } else if (method.equals("clickcount_bypackagename")) {
            Map<String, String> click = new HashMap<>();
            for (String key : new String[] {"packagefrom", "packageto", "type"}) {
                Matcher v = Pattern.compile("<(?:[\\w.-]+:)?" + key + "[^>]*>([^<]*)<").matcher(body);
                click.put(key, v.find() ? unescape(v.group(1)) : null);
            }
            clicks.add(click);
            reply = result("ns_allclickcounter", method, Collections.singletonList("1"));
        } else {
            reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown method "
                    + escape(method) + "</faultstring></soap:Fault>";
        }
        send(x, reply.startsWith("<soap:Fault") ? 500 : 200, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    private static String result(String ns, String method, List<String> values) {
        StringBuilder s = new StringBuilder("<" + method + "Response xmlns=\"" + ns + "\"><" + method + "Result>");
        for (String v : values) {
            s.append("<string>").append(escape(v)).append("</string>");
        }
        return s.append("</" + method + "Result></" + method + "Response>").toString();
    }

    private static void send(HttpExchange x, int code, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
