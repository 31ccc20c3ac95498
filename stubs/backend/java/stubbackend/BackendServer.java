// Stand-in for the app's backend server: answers the calls of api.TrangTVService from seed.json,
// keeping what the calls change in memory for the run.
package stubbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int HOME_ITEMS = 10;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store;
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private final Random random = new Random();
    private int uploadCount;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Serves on the loopback address at port, with state loaded fresh from seed. */
    public static BackendServer start(int port, File seed) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            final BackendServer server = new BackendServer(http, Store.load(seed));
            http.createContext("/", server::handle);
            http.setExecutor(server.executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: [port, default 8089] [seed file, default stubs/backend/seed.json]. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File seed = new File(args.length > 1 ? args[1] : "stubs/backend/seed.json");
        start(port, seed);
        System.out.println("Stand-in backend listening on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            synchronized (store) {
                r.user = store.userFor(r.token);
                route(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope("500", "Server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void route(Req r) throws IOException {
        switch (r.method + " " + r.path) {
            case "POST v1/auth/authorize": authorize(r); break;
            case "GET v1/auth/get-captcha": captcha(r); break;
            case "POST v1/auth/sign-out": signOut(r); break;
            case "GET v1/pages/get-setting": settings(r); break;
            case "GET v1/pages/more-content": moreContent(r); break;
            case "GET v1/pages/home": homeByChannel(r); break;
            case "GET v2/pages/home": home(r); break;
            case "GET v1/search-suggestion": search(r, true); break;
            case "GET v1/search": search(r, false); break;
            case "GET v1/videos/detail": videoDetail(r); break;
            case "GET v1/videos/get-stream": stream(r); break;
            case "GET v1/channels/detail": channelDetail(r); break;
            case "GET v1/comments/get-comment": getComments(r); break;
            case "POST v1/comments/post-comment": postComment(r); break;
            case "POST v1/default/toggle-like-comment": likeComment(r); break;
            case "POST v1/videos/toggle-favourite": likeVideo(r); break;
            case "POST v1/channels/toggle-favourite": follow(r); break;
            case "POST v1/videos/remove-history": remove(r, true); break;
            case "POST v1/videos/remove-favourite": remove(r, false); break;
            case "POST v1/personal/edit": editChannel(r); break;
            default:
                if (r.method.equals("GET") && r.path.matches("images/(avatar|cover)/[\\w-]+\\.png")) {
                    image(r);
                } else if (r.method.equals("GET") && store.uploads.containsKey(r.path)) {
                    sendBytes(r.ex, 200, "image/" + (r.path.endsWith(".png") ? "png" : "jpeg"), store.uploads.get(r.path));
                } else {
                    send(r.ex, 404, envelope("404", "Unknown call " + r.method + " /" + r.path, null));
                }
        }
    }

    // Sign-in

    /** Refusals answer HTTP 401, which the app's callbacks treat as a failed call. */
    private void authorize(Req r) throws IOException {
        String grant = r.params.get("grant_type");
        Store.Session s = null;
        if (("facebook".equals(grant) || "google".equals(grant)) && !empty(r.params.get("access_token"))) {
            s = store.signIn(grant, r.params.get("access_token"));
        } else if ("refresh-token".equals(grant)) {
            s = store.refresh(r.params.get("refresh_token"));
        }
        if (s == null) {
            send(r.ex, 401, envelope("401", "Sign-in refused: unknown grant type or token", null));
            return;
        }
        Store.Channel c = s.user.channel;
        ok(r, map("access_token", s.access, "refresh_token", s.refresh, "userId", c.id,
                "full_name", c.name, "avatar_image", r.base + c.avatar, "cover_image", r.base + c.cover,
                "description", c.description, "expires_in", Store.EXPIRES_IN));
    }

    private void captcha(Req r) throws IOException {
        String session = r.header("Authorization");
        if (session == null) {
            r.ex.sendResponseHeaders(400, -1);
            return;
        }
        String code = String.format(Locale.US, "%05d", random.nextInt(100000));
        store.captchas.put(r.token != null ? r.token : session, code);
        sendBytes(r.ex, 200, "image/png", Png.captcha(code));
    }

    private void signOut(Req r) throws IOException {
        if (signedIn(r)) {
            store.signOut(r.token, r.params.get("refresh_token"));
            ok(r, null);
        }
    }

    // Pages

    private void settings(Req r) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : store.categories.entrySet()) {
            list.add(map("id", e.getKey(), "name", e.getValue(), "type", "VOD", "filter_type", "VOD",
                    "getMoreContentId", "category_" + e.getKey(), "itemId", "category_" + e.getKey(),
                    "cover_image", r.base + "images/cover/k" + e.getKey() + ".png"));
        }
        ok(r, map("categories", list));
    }

    /** v2 home: the seeded boxes, each with its first items and its total count. */
    private void home(Req r) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Store.Box b : store.boxes) {
            List<Object> items = boxItems(r, b);
            list.add(map("id", b.id, "name", b.name, "type", b.type, "count", items.size(),
                    "content", slice(items, 0, HOME_ITEMS)));
        }
        ok(r, list);
    }

    /** v1 home (the trending tab): one box per channel that has videos. */
    private void homeByChannel(Req r) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Store.Channel c : store.channels.values()) {
            List<Object> items = videoItems(r, store.byChannel(c.id));
            if (!items.isEmpty()) {
                list.add(map("id", String.valueOf(c.id), "name", c.name, "avatarImage", r.base + c.avatar,
                        "videoCount", String.valueOf(items.size()), "followCount", String.valueOf(c.followers),
                        "type", "VOD", "count", items.size(), "content", slice(items, 0, HOME_ITEMS)));
            }
        }
        ok(r, list);
    }

    /** Ids: a box id, "category_<id>", "video_by_channel_<id>", "history" or "favourite". */
    private void moreContent(Req r) throws IOException {
        String id = r.params.get("id");
        String name;
        String type = "VOD";
        List<Object> items;
        if (empty(id)) {
            fail(r, "400", "Missing id");
            return;
        } else if (id.equals("history") || id.equals("favourite")) {
            if (!signedIn(r)) return;
            boolean history = id.equals("history");
            name = history ? "History" : "Favourites";
            items = videoItems(r, store.byIds(history ? r.user.history : r.user.favourites));
        } else if (id.startsWith("video_by_channel_") && channel(id.substring(17)) != null) {
            Store.Channel c = channel(id.substring(17));
            name = c.name;
            items = videoItems(r, store.byChannel(c.id));
        } else if (id.startsWith("category_") && store.categories.containsKey(id.substring(9))) {
            name = store.categories.get(id.substring(9));
            items = videoItems(r, store.byCategory(id.substring(9)));
        } else {
            Store.Box box = null;
            for (Store.Box b : store.boxes) {
                if (b.id.equals(id)) box = b;
            }
            if (box == null) {
                fail(r, "404", "No content with id " + id);
                return;
            }
            name = box.name;
            type = box.channels != null ? "CHANNEL" : "VOD";
            items = boxItems(r, box);
        }
        int limit = number(r.params.get("limit"));
        ok(r, map("id", id, "name", name, "type", type, "count", items.size(),
                "content", slice(items, Math.max(0, number(r.params.get("offset"))), limit > 0 ? limit : 18)));
    }

    /** Video names are matched case- and accent-insensitively against the query. */
    private void search(Req r, boolean suggestion) throws IOException {
        String query = plain(r.params.get("query"));
        List<Store.Video> found = new ArrayList<>();
        for (Store.Video v : store.latest()) {
            if (!query.isEmpty() && plain(v.name).contains(query)) found.add(v);
        }
        List<Object> items = videoItems(r, found);
        Map<String, Object> box = map("id", "search", "name", "Videos", "type", "VOD", "count", items.size(),
                "content", suggestion ? slice(items, 0, 8) : items);
        ok(r, suggestion ? Collections.singletonList(box) : box);
    }

    // Videos and channels

    private void videoDetail(Req r) throws IOException {
        Store.Video v = video(r);
        if (v == null) return;
        Map<String, Object> detail = videoItem(r, v);
        detail.put("owner", channelMap(r, store.channels.get(v.channelId)));
        detail.put("link", r.base + "videos/" + v.id);
        List<Store.Video> related = new ArrayList<>();
        for (Store.Video o : store.latest()) {
            boolean shares = o.channelId == v.channelId || !Collections.disjoint(o.categories, v.categories);
            if (o != v && shares && related.size() < 10) related.add(o);
        }
        ok(r, map("detail", detail, "relateds", map("content", videoItems(r, related))));
    }

    /**
     * A guest gets no URL for a sign-in-only video, and nobody for a package video: no viewer has
     * paid for a package. A signed-in viewer's video goes into history.
     */
    private void stream(Req r) throws IOException {
        Store.Video v = video(r);
        if (v == null) return;
        Map<String, Object> stream;
        if (v.needsPackage || v.needsLogin && r.user == null) {
            String need = v.needsPackage ? "Buy a package" : "Sign in";
            stream = map("url_streaming", "", "error_code", 401, "message", need + " to watch this video",
                    "popup", map("confirm", need));
        } else {
            v.plays++;
            if (r.user != null) {
                r.user.history.remove(Integer.valueOf(v.id));
                r.user.history.addFirst(v.id);
            }
            stream = map("url_streaming", r.base + "media/" + v.id + ".mp4", "error_code", 200, "message", "OK");
        }
        ok(r, map("stream", stream));
    }

    /** Without an id, the signed-in user's own channel. */
    private void channelDetail(Req r) throws IOException {
        String id = r.params.get("id");
        if (empty(id) && !signedIn(r)) return;
        Store.Channel c = empty(id) ? r.user.channel : channel(id);
        if (c == null) {
            fail(r, "404", "No channel with id " + id);
            return;
        }
        List<Object> items = videoItems(r, store.byChannel(c.id));
        ok(r, map("detail", channelMap(r, c), "videos", map("id", "video_by_channel_" + c.id, "name", c.name,
                "type", "VOD", "count", items.size(), "content", slice(items, 0, 18))));
    }

    private void likeVideo(Req r) throws IOException {
        if (!signedIn(r)) return;
        Store.Video v = video(r);
        if (v == null) return;
        boolean liked = !r.user.favourites.remove(Integer.valueOf(v.id));
        if (liked) r.user.favourites.addFirst(v.id);
        v.likes += liked ? 1 : -1;
        ok(r, map("is_favourite", liked ? 1 : 0, "favourite_count", v.likes));
    }

    private void follow(Req r) throws IOException {
        if (!signedIn(r)) return;
        Store.Channel c = channel(r.params.get("id"));
        if (c == null) {
            fail(r, "404", "No channel with id " + r.params.get("id"));
            return;
        }
        boolean followed = !r.user.follows.remove(c.id);
        if (followed) r.user.follows.add(c.id);
        c.followers += followed ? 1 : -1;
        ok(r, map("is_follow", followed ? 1 : 0, "follow_count", c.followers));
    }

    /** ids: "all", or one id (or several, comma separated). */
    private void remove(Req r, boolean history) throws IOException {
        if (!signedIn(r)) return;
        List<Integer> list = history ? r.user.history : r.user.favourites;
        String ids = r.params.get("ids") == null ? "" : r.params.get("ids");
        List<Integer> gone = new ArrayList<>();
        for (Integer id : list) {
            if (ids.equals("all") || ("," + ids.replace(" ", "") + ",").contains("," + id + ",")) gone.add(id);
        }
        if (gone.isEmpty()) {
            fail(r, "404", "Nothing to remove for ids " + ids);
            return;
        }
        list.removeAll(gone);
        if (!history) {
            for (Integer id : gone) {
                store.videos.get(id).likes--;
            }
        }
        ok(r, null);
    }

    /** Multipart parts: name, description, and optional avatar and cover images. */
    private void editChannel(Req r) throws IOException {
        if (!signedIn(r)) return;
        Map<String, byte[]> parts = multipart(r.header("Content-Type"), r.body);
        String name = parts.containsKey("name") ? new String(parts.get("name"), StandardCharsets.UTF_8).trim() : "";
        if (name.isEmpty()) {
            fail(r, "400", "The channel name is required");
            return;
        }
        Store.Channel c = r.user.channel;
        c.name = name;
        if (parts.containsKey("description")) {
            c.description = new String(parts.get("description"), StandardCharsets.UTF_8).trim();
        }
        if (parts.get("avatar") != null && parts.get("avatar").length > 0) c.avatar = upload(parts.get("avatar"));
        if (parts.get("cover") != null && parts.get("cover").length > 0) c.cover = upload(parts.get("cover"));
        ok(r, channelMap(r, c));
    }

    private String upload(byte[] image) {
        boolean png = image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        String path = "uploads/" + (++uploadCount) + (png ? ".png" : ".jpg");
        store.uploads.put(path, image);
        return path;
    }

    private void image(Req r) throws IOException {
        byte[] png = placeholders.get(r.path);
        if (png == null) {
            boolean avatar = r.path.startsWith("images/avatar/");
            png = Png.solid(r.path.substring(r.path.lastIndexOf('/')), avatar ? 96 : 320, avatar ? 96 : 180);
            placeholders.put(r.path, png);
        }
        sendBytes(r.ex, 200, "image/png", png);
    }

    // Comments

    private void getComments(Req r) throws IOException {
        Store.Video v = store.videos.get(number(r.params.get("content_id")));
        if (v == null) {
            fail(r, "404", "No video with id " + r.params.get("content_id"));
            return;
        }
        List<Object> list = new ArrayList<>();
        List<Store.Comment> thread = store.threads.get(v.id);
        for (Store.Comment c : thread == null ? Collections.<Store.Comment>emptyList() : thread) {
            list.add(commentMap(r, c));
        }
        int limit = number(r.params.get("limit"));
        ok(r, slice(list, Math.max(0, number(r.params.get("offset"))), limit > 0 ? limit : 100));
    }

    /** comment_id names the parent for a reply; a reply to a reply joins the parent's thread. */
    private void postComment(Req r) throws IOException {
        if (!signedIn(r)) return;
        Store.Video v = store.videos.get(number(r.params.get("content_id")));
        String text = r.params.get("content") == null ? "" : r.params.get("content").trim();
        Store.Comment parent = empty(r.params.get("comment_id")) ? null : store.comments.get(number(r.params.get("comment_id")));
        if (v == null || (parent == null && !empty(r.params.get("comment_id"))) || (parent != null && parent.videoId != v.id)) {
            fail(r, "404", "No such video or comment");
        } else if (text.isEmpty()) {
            fail(r, "400", "The comment is empty");
        } else {
            Store.Comment c = store.addComment(v.id, r.user.channel.id,
                    parent != null && parent.parent != null ? parent.parent : parent, text, null);
            ok(r, commentMap(r, c));
        }
    }

    private void likeComment(Req r) throws IOException {
        if (!signedIn(r)) return;
        Store.Comment c = store.comments.get(number(r.params.get("comment_id")));
        if (c == null) {
            fail(r, "404", "No comment with id " + r.params.get("comment_id"));
            return;
        }
        boolean liked = !r.user.likedComments.remove(c.id);
        if (liked) r.user.likedComments.add(c.id);
        c.likes += liked ? 1 : -1;
        ok(r, map("is_favourite", liked ? 1 : 0, "favourite_count", c.likes));
    }

    private Map<String, Object> commentMap(Req r, Store.Comment c) {
        Store.Channel author = store.channels.get(c.authorId);
        List<Object> replies = new ArrayList<>();
        for (Store.Comment reply : c.replies) {
            replies.add(commentMap(r, reply));
        }
        return map("id", String.valueOf(c.id), "content", c.content, "name", author.name,
                "avatar_image", r.base + author.avatar, "like_count", c.likes,
                "parent_id", c.parent == null ? null : String.valueOf(c.parent.id), "created_at", c.createdAt,
                "is_like", r.user != null && r.user.likedComments.contains(c.id), "comment_count", c.replies.size(),
                "comments", replies, "type", "VOD");
    }

    // Item rendering

    private List<Object> boxItems(Req r, Store.Box b) {
        if (b.channels != null) {
            List<Object> list = new ArrayList<>();
            for (Integer id : b.channels) {
                Store.Channel c = store.channels.get(id);
                list.add(map("id", String.valueOf(c.id), "name", c.name, "avatar_image", r.base + c.avatar,
                        "followCount", String.valueOf(c.followers), "isFollow", following(r, c) ? 1 : 0));
            }
            return list;
        }
        return videoItems(r, b.videos != null ? store.byIds(b.videos)
                : b.category != null ? store.byCategory(b.category) : store.latest());
    }

    private List<Object> videoItems(Req r, List<Store.Video> videos) {
        List<Object> list = new ArrayList<>();
        for (Store.Video v : videos) {
            list.add(videoItem(r, v));
        }
        return list;
    }

    private Map<String, Object> videoItem(Req r, Store.Video v) {
        Store.Channel c = store.channels.get(v.channelId);
        int liked = r.user != null && r.user.favourites.contains(v.id) ? 1 : 0;
        return map("id", String.valueOf(v.id), "itemId", String.valueOf(v.id), "name", v.name, "type", "VOD",
                "description", v.description, "cover_image", r.base + "images/cover/v" + v.id + ".png",
                "duration", v.duration, "play_times", String.valueOf(v.plays), "published_time", v.published,
                "channel_id", c.id, "channel_name", c.name, "channel_avatar_image", r.base + c.avatar,
                "likeCount", v.likes, "is_favourite", liked, "is_like", liked);
    }

    private Map<String, Object> channelMap(Req r, Store.Channel c) {
        return map("id", String.valueOf(c.id), "name", c.name, "description", c.description,
                "avatar_image", r.base + c.avatar, "cover_image", r.base + c.cover,
                "follow_count", String.valueOf(c.followers), "is_follow", following(r, c) ? 1 : 0,
                "videoCount", store.byChannel(c.id).size());
    }

    private boolean following(Req r, Store.Channel c) {
        return r.user != null && r.user.follows.contains(c.id);
    }

    // Helpers

    private Store.Video video(Req r) throws IOException {
        Store.Video v = store.videos.get(number(r.params.get("id")));
        if (v == null) fail(r, "404", "No video with id " + r.params.get("id"));
        return v;
    }

    private Store.Channel channel(String id) {
        return store.channels.get(number(id));
    }

    /** Answers "403" when the caller has no valid access token. */
    private boolean signedIn(Req r) throws IOException {
        if (r.user == null) fail(r, "403", "Sign in required, or the access token is unknown or expired");
        return r.user != null;
    }

    private static List<Object> slice(List<Object> items, int offset, int limit) {
        int from = Math.min(offset, items.size());
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + limit)));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String plain(String s) {
        String lower = s == null ? "" : s.trim().toLowerCase(Locale.ROOT).replace('đ', 'd');
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private void ok(Req r, Object data) throws IOException {
        send(r.ex, 200, envelope("200", "OK", data));
    }

    /** App-level refusals travel with HTTP 200, so the app's callbacks read the code. */
    private void fail(Req r, String code, String message) throws IOException {
        send(r.ex, 200, envelope(code, message, null));
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /** One request: path without the leading slash, query and form parameters, and the caller. */
    private final class Req {
        final HttpExchange ex;
        final String method, path, base, token;
        final Map<String, String> params = new HashMap<>();
        final byte[] body;
        Store.User user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            body = readAll(ex.getRequestBody());
            form(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            }
            String host = header("Host");
            base = "http://" + (host != null ? host : "localhost:" + http.getAddress().getPort()) + "/";
            String auth = header("Authorization");
            token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        private void form(String encoded) throws IOException {
            if (empty(encoded)) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** The parts of a multipart/form-data body by name, file parts included. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        byte[] dash = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
        for (int at = indexOf(body, dash, 0), next; at >= 0; at = next) {
            int from = at + dash.length + 2;
            next = indexOf(body, dash, from);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            Matcher m = name.matcher(new String(body, from, headersEnd - from, StandardCharsets.UTF_8));
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
