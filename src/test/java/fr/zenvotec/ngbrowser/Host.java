/*
 * Keeps one example game, created on first use, and a local HTTP server on a free port that
 * records each request with its query decoded and serves the html registered per path. Tests wait
 * with await, which ticks the game between checks, and read the screen with pixel, which takes a
 * screenshot through the example's shot command. Nothing is cleared between tests, so requests and
 * pages build up over the whole run.
 */
package fr.zenvotec.ngbrowser;

import com.sun.net.httpserver.HttpServer;

import fr.zenvotec.ngbrowser.common.entity.EntityBrowserFrame;
import fr.zenvotec.ngbrowser.example.Example;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Assume;

/** The example as the tests' host, and a page server on this machine that records every request. */
public class Host {
    static Example example;
    /**
     * Written on the server's thread while tests read it, hence the concurrent list.
     */
    static final List<String> requests = new CopyOnWriteArrayList<>();
    static final Map<String, String> pages = new ConcurrentHashMap<>();
    static String base;

    static synchronized Example example() throws Exception {
        // Assume skips rather than fails the test when the native library file is missing, and
        // this is checked on every call.
        Assume.assumeTrue("JCEF 127.3.1 has no natives for this processor", new File("target/jcef-natives/libjcef.so").exists());
        if (example == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getRawQuery();
                // A raw query 400x240%200.5 is recorded as "/log?400x240 0.5", the form
                // awaitRequest compares.
                requests.add(query == null ? path : path + "?" + URLDecoder.decode(query, "UTF-8"));
                // Paths with no page, such as /log, get an empty 200 answer.
                byte[] body = pages.getOrDefault(path, "").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            example = new Example();
        }
        return example;
    }

    /** Serves html at path; its script can call log(text) to record "/log?text". */
    static String page(String path, String html) {
        // Needs example() first, as base is null until then.
        pages.put(path, "<script>function log(s){fetch('/log?'+encodeURIComponent(s))}</script>" + html);
        return base + path;
    }

    /** Runs game ticks until the condition holds, for ten seconds at the most. */
    static void await(String what, BooleanSupplier condition) throws Exception {
        // The condition is checked before each tick, so one already true returns with no tick; the
        // timeout counts only while it stays false.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; requests: " + requests);
            example.tick();
        }
    }

    static void awaitRequest(String request) throws Exception {
        // Matches a whole recorded entry from any earlier point of the run.
        await(request, () -> requests.contains(request));
    }

    /** The colour that the example shows at x, y. */
    static int pixel(int x, int y) {
        try {
            example.run("shot target/shot.png");
            return ImageIO.read(new File("target/shot.png")).getRGB(x, y);
        } catch (Exception e) {
            // Wrapped unchecked so pixel can be called inside a BooleanSupplier.
            throw new IllegalStateException(e);
        }
    }

    static Object[] clientFrames(String url) {
        return example.mc.field_71441_e.field_72996_f.stream().filter(o -> o instanceof EntityBrowserFrame && ((EntityBrowserFrame) o).getUrl().equals(url)).toArray();
    }
}
