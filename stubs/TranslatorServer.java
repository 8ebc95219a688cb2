/*
 * Stand-in for the online translation service that the translator MIDlet (wqy.a) calls; the real
 * service can't be had here. It translates word by word from words.txt beside this file.
 *
 *   java stubs/TranslatorServer.java PORT
 *
 * GET /translate?lang=en-ru&text=hello%20world answers ["привет мир"] as UTF-8. Pairs: en-ru, ru-en,
 * en-uk, uk-en. Words it lacks stay as they are; a missing lang or text, or another pair, gets 400.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class TranslatorServer {
    /** pair -> (word -> translation) */
    private final Map<String, Map<String, String>> dictionaries = new HashMap<>();

    TranslatorServer(File words) throws IOException {
        String[][] pairs = { { "en-ru", "0", "1" }, { "ru-en", "1", "0" }, { "en-uk", "0", "2" }, { "uk-en", "2", "0" } };
        for (String[] pair : pairs) {
            dictionaries.put(pair[0], new HashMap<>());
        }
        for (String line : Files.readAllLines(words.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) continue;
            String[] w = line.trim().split("\\|");
            for (String[] pair : pairs) {
                dictionaries.get(pair[0]).put(w[Integer.parseInt(pair[1])], w[Integer.parseInt(pair[2])]);
            }
        }
    }

    /** The text translated word by word, or null for a pair it doesn't know. */
    String translate(String lang, String text) {
        Map<String, String> words = dictionaries.get(lang);
        if (words == null) return null;
        StringBuilder out = new StringBuilder();
        for (String word : text.split(" ", -1)) {
            if (out.length() > 0) out.append(' ');
            String t = words.get(word.toLowerCase());
            out.append(t == null ? word : t);
        }
        return out.toString();
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    query.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String lang = query.get("lang");
        String text = query.get("text");
        String translation = (lang == null || text == null) ? null : translate(lang, text);
        int status = 200;
        String body;
        if (translation == null) {
            status = 400;
            body = "bad request: lang and text are needed, lang one of en-ru ru-en en-uk uk-en";
        } else {
            body = "[\"" + translation.replace("\\", "\\\\").replace("\"", "\\\"") + "\"]";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Starts the service on the port, on this machine's loopback address. */
    static HttpServer start(int port, File words) throws IOException {
        TranslatorServer service = new TranslatorServer(words);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/translate", service::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File here = new File(System.getProperty("stubs.dir", "stubs"));
        start(port, new File(here, "words.txt"));
        System.out.println("Translator stand-in on http://localhost:" + port + "/translate");
    }
}
