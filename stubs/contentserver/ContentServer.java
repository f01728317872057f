/*
 * Stand-in for the app's content server, which cannot be reached from here. It answers the
 * requests that HttpDataSource makes, computing each answer from the request and from
 * catalogue.json beside this file, and serves the covers (plain solid placeholders), the episode
 * media files and the update package that those answers point to: a package archive of the app at
 * the catalogue's update code and name, which Debian's aapt makes. When the JVM's http proxy points
 * at it, it also answers the two video-site lookups that util.VideoUrlParser makes.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ContentServer {

    /** The stand-in player plays a thousand bytes a second, so an episode of N seconds is N thousand bytes. */
    private static final int BYTES_PER_SECOND = 1000;

    private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ/\\:._-1234567890";

    private final HttpServer server;

    private final JSONObject catalogue;

    private final byte[] updatePackage;

    /** Every request's host and path, in order of arrival. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private ContentServer(File catalogueFile) throws IOException, JSONException {
        catalogue = new JSONObject(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8));
        updatePackage = packageArchive(catalogue.getJSONObject("update"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port with the catalogue in stubs/contentserver. */
    public static ContentServer start() throws IOException, JSONException {
        System.setProperty("java.awt.headless", "true");
        return new ContentServer(new File("stubs/contentserver/catalogue.json"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/mytree/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        requests.add(host + path);
        Object answer;
        try {
            answer = answer(host, path, query);
        } catch (JSONException | RuntimeException e) {
            answer = null;
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer
                : answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private Object answer(String host, String path, Map<String, String> query) throws JSONException, IOException {
        Matcher m;
        if (host.equals("v.youku.com") && (m = Pattern.compile("/player/getPlayList/VideoIDS/(.+)").matcher(path)).matches()) {
            return youkuPlayList(m.group(1));
        }
        if (host.equals("f.youku.com") && (m = Pattern.compile(".*/fileid/(\\d{8})[0-9A-F]{2}(\\d+)").matcher(path)).matches()) {
            return episodeFile(String.valueOf(Integer.parseInt(m.group(1))), Integer.parseInt(m.group(2)));
        }
        if (host.equals("www.flvxz.com") && path.equals("/getFlv.php")) {
            return flvxzLookup(query.get("url"));
        }
        if (!path.startsWith("/mytree/")) {
            return null;
        }
        String name = path.substring("/mytree/".length());
        switch (name) {
            case "checkVersion.do":
                JSONObject update = catalogue.getJSONObject("update");
                return new JSONObject().put("apkVersionCode", update.getInt("code")).put("apkVersionName", update.getString("name"))
                        .put("apkSize", String.valueOf(updatePackage.length)).put("apkUrl", baseUrl() + "files/update.apk");
            case "getCategory.do":
                return categories();
            case "getCover.do":
                return covers(Integer.parseInt(query.get("coverType")));
            case "getRootMeidas.do":
            case "getMeidas.do":
                return mediaPage(name.startsWith("getRoot"), Integer.parseInt(query.get("mediaCat")), query);
            case "getMeida.do":
                return mediaDetail(query.get("mediaId"));
            case "files/update.apk":
                return updatePackage;
        }
        if ((m = Pattern.compile("files/cover/(\\w+)\\.png").matcher(name)).matches()) {
            return cover(m.group(1));
        }
        if ((m = Pattern.compile("files/media/(\\d+)/(\\d+)\\.mp4").matcher(name)).matches()) {
            return episodeFile(m.group(1), Integer.parseInt(m.group(2)));
        }
        return null;
    }

    /** The app's manifest packed by aapt with the update's version code and name. */
    private static byte[] packageArchive(JSONObject update) throws IOException, JSONException {
        File apk = File.createTempFile("update", ".apk");
        try {
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
                    "-I", "/usr/share/android-framework-res/framework-res.apk", "--version-code", String.valueOf(update.getInt("code")),
                    "--version-name", update.getString("name"), "--replace-version", "-F", apk.getPath()).inheritIO().start();
            if (aapt.waitFor() != 0) {
                throw new IOException("aapt could not make the update package");
            }
            return Files.readAllBytes(apk.toPath());
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            apk.delete();
        }
    }

    private JSONArray categories() throws JSONException {
        JSONArray tops = catalogue.getJSONArray("categories");
        JSONArray result = new JSONArray();
        for (int i = 0; i < tops.length(); i++) {
            JSONObject top = tops.getJSONObject(i);
            result.put(new JSONObject().put("id", top.getInt("id")).put("pId", 0).put("name", top.getString("name")));
        }
        for (int i = 0; i < tops.length(); i++) {
            JSONArray subs = tops.getJSONObject(i).getJSONArray("subs");
            for (int j = 0; j < subs.length(); j++) {
                result.put(new JSONObject(subs.getJSONObject(j).toString()).put("pId", tops.getJSONObject(i).getInt("id")));
            }
        }
        return result;
    }

    /** Nine tiles for an age group: its medias, then the category that the catalogue gives it. */
    private JSONArray covers(int age) throws JSONException {
        JSONObject top = category(catalogue.getJSONObject("coverCategories").getInt(String.valueOf(age)));
        JSONArray result = new JSONArray();
        for (JSONObject media : medias()) {
            if (result.length() < 8 && media.getJSONArray("ages").toString().matches(".*\\b" + age + "\\b.*")) {
                JSONObject item = mediaItem(media).put("mediaType", media.getBoolean("play") ? 0 : 1);
                if (media.getBoolean("play")) {
                    item.put("videoId", media.getString("id") + "_1").put("videoUrl", episodeUrl(media, 1)).put("videoEpisodeNum", 1);
                }
                result.put(item);
            }
        }
        return result.put(new JSONObject().put("mediaId", String.valueOf(top.getInt("id"))).put("mediaTitle", top.getString("name"))
                .put("coverUrl", baseUrl() + "files/cover/cat" + top.getInt("id") + ".png").put("mediaType", 2));
    }

    /** A page of the medias under a top category (root) or holding a sub-category's bit. */
    private JSONObject mediaPage(boolean root, int cat, Map<String, String> query) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject media : medias()) {
            if (root ? media.getInt("top") == cat : (media.getInt("cat") & cat) != 0) {
                found.add(media);
            }
        }
        int start = query.containsKey("startIndex") ? Integer.parseInt(query.get("startIndex")) : 0;
        int end = Math.min(found.size() - 1, query.containsKey("endIndex") ? Integer.parseInt(query.get("endIndex")) : start + 99);
        JSONArray infos = new JSONArray();
        for (int i = start; i <= end; i++) {
            infos.put(mediaItem(found.get(i)));
        }
        return new JSONObject().put("totalNum", found.size()).put("startIndex", start).put("endIndex", Math.max(end, start - 1))
                .put("mediaCat", cat).put("mediaInfos", infos);
    }

    private JSONObject mediaDetail(String id) throws JSONException {
        JSONObject media = media(id);
        if (media == null) {
            return null;
        }
        JSONObject detail = mediaItem(media).put("mediaYear", media.getString("year"))
                .put("mediaDescription", media.getString("description")).put("mediaCatStr", subNames(media.getInt("cat")));
        JSONArray recommended = new JSONArray();
        for (JSONObject other : medias()) {
            if (other.getInt("top") == media.getInt("top") && !other.getString("id").equals(id) && recommended.length() < 6) {
                recommended.put(mediaItem(other));
            }
        }
        JSONArray episodes = new JSONArray();
        for (int n = 1; n <= media.getInt("episodes"); n++) {
            episodes.put(new JSONObject().put("videoId", id + "_" + n).put("videoUrl", episodeUrl(media, n)).put("videoEpisodeNum", n));
        }
        return detail.put("recommendedMedias", recommended).put("episodeVideos", episodes);
    }

    private JSONObject mediaItem(JSONObject media) throws JSONException {
        JSONObject top = category(media.getInt("top"));
        return new JSONObject().put("mediaId", media.getString("id")).put("mediaTitle", media.getString("title"))
                .put("coverUrl", baseUrl() + "files/cover/" + media.getString("id") + ".png").put("mediaCat", media.getInt("cat"))
                .put("mediaCatP", top.getInt("id")).put("mediaCatPStr", top.getString("name"))
                .put("totalEpisodes", media.getInt("episodes")).put("mediaGrade", media.getString("grade"))
                .put("isFinished", media.getBoolean("finished"));
    }

    /** Where an episode plays: the video site that the catalogue names, or a file of this server. */
    private String episodeUrl(JSONObject media, int n) throws JSONException {
        switch (media.optString("site")) {
            case "youku":
                return "http://v.youku.com/v_show/id_XM" + media.getString("id") + "E" + n + ".html";
            case "letv":
                return "http://www.letv.com/ptv/vplay/" + media.getString("id") + "_" + n + ".html";
            default:
                return baseUrl() + "files/media/" + media.getString("id") + "/" + n + ".mp4";
        }
    }

    private boolean hasEpisode(String id, int n) throws JSONException {
        JSONObject media = media(id);
        return media != null && n >= 1 && n <= media.getInt("episodes");
    }

    private byte[] episodeFile(String id, int n) throws JSONException {
        return hasEpisode(id, n) ? filler(id + " episode " + n, media(id).getInt("seconds") * BYTES_PER_SECOND) : null;
    }

    /**
     * youku's playlist for a video id: the file id (8 digits of the media, 2 of the segment, then the
     * episode) coded as "*"-joined indexes into the key table of a seed, and one segment.
     */
    private JSONObject youkuPlayList(String vid) throws JSONException {
        Matcher m = Pattern.compile("XM(\\d+)E(\\d+)").matcher(vid);
        JSONObject data = new JSONObject();
        if (!m.matches() || !hasEpisode(m.group(1), Integer.parseInt(m.group(2)))) {
            data.put("error_code", -6);
        } else {
            int seed = Math.abs(vid.hashCode()) % 65536;
            String table = keyTable(seed);
            String fileId = String.format("%08d00%s", Integer.parseInt(m.group(1)), m.group(2));
            StringBuilder key = new StringBuilder();
            for (char c : fileId.toCharArray()) {
                key.append(key.length() > 0 ? "*" : "").append(table.indexOf(c));
            }
            data.put("seed", seed).put("streamfileids", new JSONObject().put("mp4", key.toString()))
                    .put("segs", new JSONObject().put("mp4", new JSONArray().put(new JSONObject().put("k", vid.toLowerCase()))));
        }
        return new JSONObject().put("data", new JSONArray().put(data));
    }

    /** The same permutation of KEY_CHARS for a seed as the player's site uses. */
    static String keyTable(int seed) {
        StringBuilder pool = new StringBuilder(KEY_CHARS);
        StringBuilder table = new StringBuilder();
        while (pool.length() > 0) {
            seed = (seed * 211 + 30031) % 65536;
            int at = (int) (seed / 65536.0 * pool.length());
            table.append(pool.charAt(at));
            pool.deleteCharAt(at);
        }
        return table.toString();
    }

    /** flvxz's lookup of a page url (base64): a link to the episode's media file on this server, else an error page. */
    private String flvxzLookup(String encoded) throws JSONException {
        String page = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8).replace("##", "//");
        Matcher m = Pattern.compile("http://www\\.letv\\.com/ptv/vplay/(\\d+)_(\\d+)\\.html(\\?.*)?").matcher(page);
        if (!m.matches() || !hasEpisode(m.group(1), Integer.parseInt(m.group(2)))) {
            return "<p>" + page + ": no video found</p>";
        }
        return "<a href=\"" + baseUrl() + "files/media/" + m.group(1) + "/" + m.group(2) + ".mp4\">" + page + "</a>";
    }

    private byte[] cover(String name) throws IOException {
        BufferedImage image = new BufferedImage(80, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(name.hashCode() * 0.618f % 1, 0.6f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Episode bodies here are the line "<id> episode <n>" repeated until the file is seconds ×
     * BYTES_PER_SECOND bytes long (90 seconds give 90000 bytes), so they hold no encoded video
     * that a real MP4 decoder could play.
     */
    private static byte[] filler(String text, int size) {
        byte[] pattern = (text + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = pattern[i % pattern.length];
        }
        return bytes;
    }

    private List<JSONObject> medias() throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = catalogue.getJSONArray("medias");
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private JSONObject media(String id) throws JSONException {
        for (JSONObject media : medias()) {
            if (media.getString("id").equals(id)) {
                return media;
            }
        }
        return null;
    }

    private JSONObject category(int id) throws JSONException {
        JSONArray tops = catalogue.getJSONArray("categories");
        for (int i = 0; i < tops.length(); i++) {
            if (tops.getJSONObject(i).getInt("id") == id) {
                return tops.getJSONObject(i);
            }
        }
        return null;
    }

    private String subNames(int bits) throws JSONException {
        StringBuilder names = new StringBuilder();
        JSONArray tops = catalogue.getJSONArray("categories");
        for (int i = 0; i < tops.length(); i++) {
            JSONArray subs = tops.getJSONObject(i).getJSONArray("subs");
            for (int j = 0; j < subs.length(); j++) {
                if ((subs.getJSONObject(j).getInt("id") & bits) != 0) {
                    names.append(names.length() > 0 ? "、" : "").append(subs.getJSONObject(j).getString("name"));
                }
            }
        }
        return names.toString();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
