// Stand-in for the course server and every other .example host the app calls (HTTPS 127.0.0.1:443, HTTP :80, by Host header); start() runs it in its own JVM.
package coursestub;

import com.selrivia.practiceapp.utility.AESEncryption;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public class CourseServer {
    static final ObjectMapper JSON = new ObjectMapper();
    static final Charset ISO = StandardCharsets.ISO_8859_1, UTF8 = StandardCharsets.UTF_8;
    private static final String LOCK = "coursestub.state.lock";
    private static final char[] PASS = "changeit".toCharArray();
    private static final List<String> ZIP_HOSTS = Arrays.asList("content.example", "courses.example", "content-server.example", "course-server.example");
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static boolean started;

    static {
        JSON.getJsonFactory().configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true);
    }

    interface Op {
        Object apply(Map<String, Object> state) throws Exception;
    }

    public static void main(String[] args) throws Exception {
        File ks = new File(System.getProperty("coursestub.keystore", "target/coursestub/server.p12"));
        if (!ks.exists()) new ProcessBuilder("sh", "stubs/keys.sh").inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{https, HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64)}) {
            s.createContext("/", CourseServer::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("[coursestub] serving 127.0.0.1:443 (https) and :80 (http), state " + stateFile());
    }

    public static synchronized void start() {
        if (started || listening()) {
            started = true;
            return;
        }
        try {
            List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
                    System.getProperty("java.class.path")));
            for (String k : new String[]{"coursestub.state", "coursestub.content", "coursestub.keystore"})
                if (System.getProperty(k) != null) cmd.add("-D" + k + "=" + new File(System.getProperty(k)).getAbsolutePath());
            cmd.add(CourseServer.class.getName());
            File log = new File(stateFile().getParentFile(), "server.log");
            log.getParentFile().mkdirs();
            Process server = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; i < 600 && server.isAlive() && !listening(); i++) Thread.sleep(100);
            if (!listening()) throw new IllegalStateException("see " + log);
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("course server stand-in did not start", e);
        }
    }

    private static boolean listening() {
        try (Socket s = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void gradeAssignment(String loginId, String assignmentId, int grade, int coins, String feedback) {
        update(st -> {
            Decrees.map(Decrees.map(Decrees.find(st, loginId), "assignments"), assignmentId)
                    .putAll(m("teacher_grade", "" + grade, "coins", "" + coins, "teacher_feedback", feedback));
            return null;
        });
    }

    public static String otp(String id) {
        return (String) update(st -> {
            Map<String, Object> o = (Map<String, Object>) Decrees.map(st, "otps").get(id.trim().toLowerCase());
            return o == null ? null : o.get("code");
        });
    }

    static File stateFile() {
        return new File(System.getProperty("coursestub.state", "target/coursestub/state.json")).getAbsoluteFile();
    }

    static Object update(Op op) {
        synchronized (LOCK) {
            File f = stateFile();
            f.getParentFile().mkdirs();
            try (FileChannel lock = FileChannel.open(new File(f.getPath() + ".lock").toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                 FileLock held = lock.lock()) {
                Map<String, Object> st = f.exists() ? JSON.readValue(f, Map.class) : Decrees.seed();
                Object r = op.apply(st);
                File tmp = new File(f.getPath() + ".tmp");
                JSON.writerWithDefaultPrettyPrinter().writeValue(tmp, st);
                Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return r;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static File content(String rel) {
        Path root = new File(System.getProperty("coursestub.content", "stubs/content")).getAbsoluteFile().toPath().normalize();
        Path p = root.resolve(rel).normalize();
        return p.startsWith(root) ? p.toFile() : null;
    }

    static Map<String, Object> readJson(String rel) throws IOException {
        File f = content(rel);
        return f != null && f.isFile() ? JSON.readValue(f, Map.class) : null;
    }

    static File upload(String name) {
        File dir = new File(stateFile().getParentFile(), "uploads");
        dir.mkdirs();
        return new File(dir, new File(name).getName());
    }

    static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, 0x1e3d7c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void handle(HttpExchange x) throws IOException {
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
        String path = x.getRequestURI().getPath(), type = "text/html; charset=utf-8";
        int code = 200;
        byte[] out;
        try {
            Map<String, Object> form = form(x.getRequestHeaders().getFirst("Content-Type"), x.getRequestBody().readAllBytes());
            String query = x.getRequestURI().getRawQuery();
            if (query != null) form.putAll(form(null, query.getBytes(ISO)));
            File f;
            if (host.equals("course-server.example") && path.equals("/live/service-mobile.php")) {
                type = "text/plain";
                out = api((String) form.get("obj"));
            } else if (ZIP_HOSTS.contains(host) && path.startsWith("/view/course_data/")) {
                type = "application/zip";
                out = zip(path.substring(18));
            } else if (path.startsWith("/view/profile_pic/")) {
                type = "image/png";
                f = upload(path.substring(18));
                out = f.isFile() ? Files.readAllBytes(f.toPath()) : png();
            } else if ((host.equals("media.example") || host.equals("upload.example")) && path.equals("/live/upload.php")
                    || host.equals("assignments.example") && path.equals("/live/upload_assignment.php")
                    || host.equals("live.platform.example") && path.endsWith("/cs_addattendee.php")
                    || host.equals("service.example") && path.equals("/emp/report.php")) {
                if (!path.endsWith("report.php")) type = "text/plain";
                out = String.valueOf(update(st -> Decrees.web(st, path, form))).getBytes(UTF8);
            } else if ((host.equals("content.example") || host.equals("content-host.example")) && path.startsWith("/live/")
                    && (f = content(path.substring(1))) != null && f.isFile()) {
                type = path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".json") ? "application/json" : path.endsWith(".html") ? type : "application/octet-stream";
                out = Files.readAllBytes(f.toPath());
            } else if (host.equals("course-server.example") && path.equals("/feedback/feedback.php")) {
                out = feedback(x.getRequestMethod().equals("POST") ? form : null).getBytes(UTF8);
            } else if (path.matches(".*\\.(png|jpe?g)$")) {
                type = "image/png";
                out = png();
            } else if (path.endsWith(".mp4")) { // every video asked for is the app's own silent placeholder clip
                type = "video/mp4";
                out = Files.readAllBytes(new File("src/main/assets/video_na.mp4").toPath());
            } else if (path.endsWith("/") || path.matches(".*\\.(php|html?)$")) {
                out = ("<!DOCTYPE html><!-- stand-in page of the course-server stand-in --><html><body><h3>" + host + "</h3><p>" + path
                        + "</p></body></html>").getBytes(UTF8);
            } else {
                out = null;
            }
            if (out == null) {
                code = 404;
                type = "text/plain";
                out = "not found".getBytes(UTF8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain";
            out = String.valueOf(e).getBytes(UTF8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    /** The help desk's feedback form; a sent form is kept in the state's "feedback" list and acknowledged. */
    private static String feedback(Map<String, Object> sent) {
        if (sent != null) update(st -> Decrees.list(st, "feedback").add(m("received", System.currentTimeMillis(), "name", sent.get("name"),
                "email", sent.get("email"), "message", sent.get("message"))));
        return "<!DOCTYPE html><!-- feedback form of the course-server stand-in --><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body>" + (sent != null ? "<h3>Thank you</h3><p>Your feedback was received.</p>" : "<h3>Feedback</h3>"
                + "<form method=\"post\" action=\"feedback.php\"><p>Name<br><input name=\"name\"></p><p>E-mail<br><input name=\"email\" type=\"email\"></p>"
                + "<p>Message<br><textarea name=\"message\" rows=\"6\" required></textarea></p><p><button type=\"submit\">Send</button></p></form>")
                + "</body></html>";
    }

    private static Map<String, Object> form(String type, byte[] body) throws IOException {
        Map<String, Object> f = new HashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            String s = new String(body, ISO);
            for (String part : s.split(Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher n = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h));
                if (!n.find()) continue;
                String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                f.put(n.group(1), part.substring(0, h).contains("filename=") ? v.getBytes(ISO) : new String(v.getBytes(ISO), UTF8));
            }
        } else {
            for (String kv : new String(body, UTF8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), UTF8), URLDecoder.decode(kv.substring(i + 1), UTF8));
            }
        }
        return f;
    }

    private static byte[] api(String hex) throws Exception {
        Map<String, Object> q = JSON.readValue(new String(new AESEncryption().decrypt(hex)).trim(), Map.class);
        Map<String, Object> reply = (Map<String, Object>) update(st -> new Decrees(st, q).run());
        System.out.println("[coursestub] " + q.get("decree") + " -> " + reply.get("retCode"));
        return AESEncryption.bytesToHex(new AESEncryption().encrypt(JSON.writeValueAsString(reply))).getBytes(ISO);
    }

    private static byte[] zip(String rel) throws IOException {
        File dir = rel.endsWith(".zip") ? content("courses/" + rel.substring(0, rel.length() - 4)) : null;
        if (dir == null || !dir.isDirectory()) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        List<Path> files = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(dir.toPath())) {
            walk.filter(Files::isRegularFile).sorted().forEach(files::add);
        }
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            for (Path p : files) {
                z.putNextEntry(new ZipEntry(dir.getName() + "/" + dir.toPath().relativize(p).toString().replace('\\', '/')));
                z.write(p.toString().endsWith(".png") ? png() : Files.readAllBytes(p));
                z.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
}
