// Stand-in for the WeldeTro API server and the OpenStreetMap tile server, which cannot be had here.
// Serves a data folder on 127.0.0.1: /api/<path> answers <data>/api/<path>.json (401 under
// /api/weldetro/patient/ without an Authorization header); /api/weldetro/patient/files lists
// <data>/files; /files/<name> serves a file, refusing requests that carry a token; /tiles/<z>/<x>/<y>.png
// answers one plain tile. Run alone: java stubs/weldetro/stub/ApiServer.java PORT DATA
package weldetro.stub;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.StringJoiner;

import javax.imageio.ImageIO;

public final class ApiServer {
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean token = exchange.getRequestHeaders().containsKey("Authorization");
            File file = new File(data, path.startsWith("/api/") ? path + ".json" : path);
            byte[] body = new byte[0];
            int status = 200;
            if (path.startsWith("/api/weldetro/patient/") && !token) {
                status = 401;
            } else if (path.equals("/api/weldetro/patient/files")) {
                body = list(new File(data, "files"), exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.startsWith("/files/") && token) {
                status = 400;
            } else if ((path.startsWith("/api/") || path.startsWith("/files/")) && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else if (path.matches("/tiles/\\d+/\\d+/\\d+\\.png")) {
                body = tile();
            } else {
                status = 404;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static byte[] list(File folder, String host) {
        String[] names = folder.list();
        Arrays.sort(names);
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (String name : names) {
            json.add("{\"name\":\"" + name + "\",\"url\":\"http://" + host + "/files/" + name + "\"}");
        }
        return json.toString().getBytes();
    }

    private static byte[] tile() throws IOException {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0xAAD3DF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
