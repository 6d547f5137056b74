// Stand-in for the app's own servers, which can't be reached here: the collector (registration,
// analytics, crash and feedback posts, analytics.ServerUrls) and the config server (remote config and
// update config, ServerUrls.CONFIG_URL / UPDATE_URL). Point ServerUrls at it (http://127.0.0.1:<port>/...).
//
// Every JSON body posted to it is stored as one file per request under <data dir>/<request path>/,
// named by arrival order (000001.json, 000002.json, ...). A request whose path ends in /config is
// answered with the config JSON file it was started with, one ending in /update with the update JSON
// file (re-read on every request, "{}" when none was given); every other request is answered "{}".
//
// Command line: java server.LocalServer <port> <data dir> [config.json] [update.json]
// In tests: new LocalServer(0, dir, config, update).start(); then getPort() / url("/config"); stop().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalServer {
    private final int requestedPort;
    private final File dataDir;
    private final File configJson;
    private final File updateJson;
    private final AtomicInteger sequence = new AtomicInteger();
    private HttpServer server;
    private int port = -1;

    /**
     * port 0 picks a free port. configJson and updateJson may be null.
     */
    public LocalServer(int port, File dataDir, File configJson, File updateJson) {
        this.requestedPort = port;
        this.dataDir = dataDir;
        this.configJson = configJson;
        this.updateJson = updateJson;
    }

    public synchronized LocalServer start() throws IOException {
        dataDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    /** The port it listens on (kept after stop), -1 before start. */
    public synchronized int getPort() {
        return port;
    }

    /** The full address of a path on this server, e.g. url("/config"). */
    public String url(String path) {
        return "http://127.0.0.1:" + getPort() + path;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The bodies stored for a request path, oldest first. */
    public List<String> received(String path) throws IOException {
        File[] files = folderFor(path).listFiles((dir, name) -> name.endsWith(".json"));
        List<String> bodies = new ArrayList<>();
        if (files == null) {
            return bodies;
        }
        Arrays.sort(files);
        for (File f : files) {
            bodies.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        return bodies;
    }

    private File folderFor(String path) {
        File folder = dataDir;
        for (String segment : path.split("/")) {
            // Only plain names make a folder, so a path can't leave the data dir.
            String name = segment.replaceAll("[^A-Za-z0-9._-]", "_");
            if (!name.isEmpty() && !name.equals(".") && !name.equals("..")) {
                folder = new File(folder, name);
            }
        }
        return folder;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] answer;
            try {
                byte[] body = readAll(exchange.getRequestBody());
                if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                    File folder = folderFor(path);
                    folder.mkdirs();
                    String name = String.format(Locale.ROOT, "%06d.json", sequence.incrementAndGet());
                    // Written aside, then moved into place, so received() never reads a half-written body.
                    File part = new File(folder, name + ".part");
                    Files.write(part.toPath(), body);
                    Files.move(part.toPath(), new File(folder, name).toPath(), StandardCopyOption.ATOMIC_MOVE);
                }
                answer = "{}".getBytes(StandardCharsets.UTF_8);
                File file = path.endsWith("/config") ? configJson : path.endsWith("/update") ? updateJson : null;
                if (file != null && file.isFile()) {
                    answer = Files.readAllBytes(file.toPath());
                }
            } catch (IOException | RuntimeException e) {
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java server.LocalServer <port> <data dir> [config.json] [update.json]");
            System.exit(2);
        }
        File config = args.length > 2 ? new File(args[2]) : null;
        File update = args.length > 3 ? new File(args[3]) : null;
        LocalServer s = new LocalServer(Integer.parseInt(args[0]), new File(args[1]), config, update).start();
        System.out.println("LocalServer listening on http://127.0.0.1:" + s.getPort() + " (data in " + args[1] + ")");
    }
}
