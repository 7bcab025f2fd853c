// Stand-in for the card upload server of UploadBusinessCard (the real one cannot be had); not part
// of the app. It takes the multipart POST (text parts name, email, submit and the file part img),
// stores the image as DIR/<n>_<file name> and the fields in DIR/<n>.properties, and answers the
// JSON that the app reads: {"status":"1","msg":...}, or status "0" when no image came.
// Run: java stubs/server/UploadServer.java PORT DIR   (PORT 0 takes a free port; it prints the port)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {

    public static void main(String[] args) throws IOException {
        File dir = new File(args[1]);
        dir.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String answer;
            try {
                answer = store(exchange, dir);
            } catch (Exception e) {
                answer = json("0", e.toString());
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("UploadServer listening on port " + server.getAddress().getPort());
    }

    static synchronized String store(HttpExchange exchange, File dir) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null ? null : attr(type, "boundary");
        if (!"POST".equals(exchange.getRequestMethod()) || boundary == null) {
            return json("0", "multipart POST expected");
        }
        // ISO-8859-1 keeps one char per byte, so the image bytes come back unchanged.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Properties fields = new Properties();
        byte[] image = null;
        String imageName = null;
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            byte[] content = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                image = content;
                imageName = new File(fileName).getName();
            } else if (name != null) {
                fields.setProperty(name, new String(content, StandardCharsets.UTF_8));
            }
        }
        if (image == null) {
            return json("0", "no card image");
        }
        int n = 1;
        while (new File(dir, n + ".properties").exists()) {
            n++;
        }
        fields.setProperty("img", n + "_" + imageName);
        Files.write(new File(dir, n + "_" + imageName).toPath(), image);
        try (OutputStream out = new FileOutputStream(new File(dir, n + ".properties"))) {
            fields.store(out, null);
        }
        return json("1", "card " + n + " received");
    }

    /** The value of key=value or key="value" after a ';' in a header. */
    static String attr(String header, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    static String json(String status, String msg) {
        return "{\"status\":\"" + status + "\",\"msg\":\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }
}
