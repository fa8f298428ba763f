// Stand-in for the WeldeTro API server and the OpenStreetMap tile server; alone: ApiServer.java PORT DATA
package weldetro.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class ApiServer {
  public static HttpServer start(int port, File data) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      boolean token = exchange.getRequestHeaders().containsKey("Authorization");
      // Every /tiles/ request gets the same tile.png here, unlike the OpenStreetMap tile server,
      // which returns a different tile for each zoom, x and y in the path.
      File file = new File(data, path.startsWith("/tiles/") ? "tile.png" : path.startsWith("/api/") ? path + ".json" : path);
      byte[] body = new byte[0];
      int status = 200;
      if (path.startsWith("/api/weldetro/patient/") && !token) {
        status = 401;
      } else if (path.equals("/api/weldetro/patient/files")) {
        body = Arrays.stream(new File(data, "files").list()).sorted()
            .map(name -> "{\"name\":\"" + name + "\",\"url\":\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + name + "\"}")
            .collect(Collectors.joining(",", "[", "]")).getBytes();
      } else if (path.startsWith("/files/") && token) {
        status = 400;
      } else if (file.isFile()) {
        body = Files.readAllBytes(file.toPath());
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

  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]), new File(args[1]));
  }
}
