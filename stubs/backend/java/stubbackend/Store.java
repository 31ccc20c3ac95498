// Stand-in for the app's backend: the in-memory state of BackendServer, loaded from seed.json.
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds all state in memory, filled once by load from a JSON seed file: channels, categories,
 * videos, boxes and comments with replies. Series entries expand into one video per episode, with
 * ids from first_id to first_id + count - 1. addComment numbers comments from one counter and puts
 * each at the front of its video's thread or its parent's replies. Signing in makes one user and
 * channel per provider and token. Each session gets fresh access and refresh UUIDs, indexed in two
 * maps, and expiry is checked only when userFor looks up the access token.
 */
final class Store {
    static final long EXPIRES_IN = 3600;

    static final class Channel {
        int id, followers;
        String name, description, avatar, cover;
    }

    static final class Video {
        int id, channelId, plays, likes;
        String name, description, duration, published;
        boolean needsLogin, needsPackage;
        Set<String> categories = new HashSet<>();
    }

    static final class Box {
        String id, name, type, category;
        List<Integer> videos, channels;
    }

    static final class Comment {
        int id, videoId, authorId, likes;
        Comment parent;
        String content, createdAt;
        List<Comment> replies = new ArrayList<>();
    }

    static final class User {
        Channel channel;
        LinkedList<Integer> history = new LinkedList<>();
        LinkedList<Integer> favourites = new LinkedList<>();
        Set<Integer> follows = new HashSet<>();
        Set<Integer> likedComments = new HashSet<>();
    }

    static final class Session {
        User user;
        String access, refresh;
        long expiresAt;
    }

    final Map<Integer, Channel> channels = new LinkedHashMap<>();
    final Map<String, String> categories = new LinkedHashMap<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final List<Box> boxes = new ArrayList<>();
    final Map<Integer, Comment> comments = new HashMap<>();
    final Map<Integer, List<Comment>> threads = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private int nextChannelId = 1001;
    private int nextCommentId = 1;

    static Store load(File seed) throws IOException {
        Store s = new Store();
        JsonObject root;
        try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(in).getAsJsonObject();
        }
        for (JsonElement e : root.getAsJsonArray("channels")) {
            JsonObject o = e.getAsJsonObject();
            Channel c = new Channel();
            c.id = o.get("id").getAsInt();
            c.name = str(o, "name");
            c.description = str(o, "description");
            c.followers = num(o, "followers");
            c.avatar = "images/avatar/c" + c.id + ".png";
            c.cover = "images/cover/c" + c.id + ".png";
            s.channels.put(c.id, c);
        }
        for (JsonElement e : root.getAsJsonArray("categories")) {
            s.categories.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name"));
        }
        for (JsonElement e : root.getAsJsonArray("videos")) {
            s.addVideo(e.getAsJsonObject(), e.getAsJsonObject().get("id").getAsInt(), 0);
        }
        if (root.has("series")) {
            for (JsonElement e : root.getAsJsonArray("series")) {
                JsonObject o = e.getAsJsonObject();
                for (int n = 1; n <= num(o, "count"); n++) {
                    s.addVideo(o, num(o, "first_id") + n - 1, n);
                }
            }
        }
        for (JsonElement e : root.getAsJsonArray("boxes")) {
            JsonObject o = e.getAsJsonObject();
            Box b = new Box();
            b.id = str(o, "id");
            b.name = str(o, "name");
            b.type = str(o, "type");
            b.category = str(o, "category");
            b.videos = ints(o.getAsJsonArray("videos"));
            b.channels = ints(o.getAsJsonArray("channels"));
            s.boxes.add(b);
        }
        for (JsonElement e : root.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment top = s.addComment(num(o, "video"), num(o, "by"), null, str(o, "content"), str(o, "created_at"));
            top.likes = num(o, "likes");
            if (o.has("replies")) {
                for (JsonElement r : o.getAsJsonArray("replies")) {
                    JsonObject ro = r.getAsJsonObject();
                    s.addComment(top.videoId, num(ro, "by"), top, str(ro, "content"), str(ro, "created_at"))
                            .likes = num(ro, "likes");
                }
            }
        }
        return s;
    }

    /** n > 0 fills the "%d" of a series entry's name and description with the episode number. */
    private void addVideo(JsonObject o, int id, int n) {
        Video v = new Video();
        v.id = id;
        v.name = n > 0 ? String.format(str(o, "name"), n) : str(o, "name");
        v.description = n > 0 ? String.format(str(o, "description"), n) : str(o, "description");
        v.channelId = num(o, "channel");
        v.duration = str(o, "duration");
        v.plays = num(o, "plays") + n * 37;
        v.likes = num(o, "likes") + n;
        v.published = str(o, "published");
        v.needsLogin = o.has("needs_login") && o.get("needs_login").getAsBoolean();
        v.needsPackage = o.has("needs_package") && o.get("needs_package").getAsBoolean();
        for (JsonElement c : o.getAsJsonArray("categories")) {
            v.categories.add(c.getAsString());
        }
        videos.put(id, v);
    }

    /** Top-level comments and replies are both kept newest first (seed comments come oldest first). */
    Comment addComment(int videoId, int authorId, Comment parent, String content, String createdAt) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.videoId = videoId;
        c.authorId = authorId;
        c.parent = parent;
        c.content = content;
        c.createdAt = createdAt != null ? createdAt
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        comments.put(c.id, c);
        if (parent != null) {
            parent.replies.add(0, c);
        } else {
            List<Comment> thread = threads.get(videoId);
            if (thread == null) {
                threads.put(videoId, thread = new ArrayList<>());
            }
            thread.add(0, c);
        }
        return c;
    }

    /** Newest first by published date, then by id. */
    List<Video> latest() {
        List<Video> list = new ArrayList<>(videos.values());
        Collections.sort(list, (a, b) -> {
            int d = b.published.compareTo(a.published);
            return d != 0 ? d : b.id - a.id;
        });
        return list;
    }

    List<Video> byChannel(int channelId) {
        List<Video> list = new ArrayList<>();
        for (Video v : latest()) {
            if (v.channelId == channelId) list.add(v);
        }
        return list;
    }

    List<Video> byCategory(String categoryId) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (v.categories.contains(categoryId)) list.add(v);
        }
        return list;
    }

    List<Video> byIds(List<Integer> ids) {
        List<Video> list = new ArrayList<>();
        for (Integer id : ids) {
            if (videos.containsKey(id)) list.add(videos.get(id));
        }
        return list;
    }

    /** A provider identity ("google:<token>") maps to one user, who owns a channel of his own. */
    Session signIn(String provider, String token) {
        User u = users.get(provider + ":" + token);
        if (u == null) {
            Channel c = new Channel();
            c.id = nextChannelId++;
            c.name = Character.toUpperCase(provider.charAt(0)) + provider.substring(1) + " user " + c.id;
            c.description = "";
            c.avatar = "images/avatar/c" + c.id + ".png";
            c.cover = "images/cover/c" + c.id + ".png";
            channels.put(c.id, c);
            u = new User();
            u.channel = c;
            users.put(provider + ":" + token, u);
        }
        return newSession(u);
    }

    /** The refresh token is used up: both old tokens stop working. Null for an unknown token. */
    Session refresh(String refreshToken) {
        Session old = refreshToken == null ? null : byRefresh.remove(refreshToken);
        if (old == null) return null;
        byAccess.remove(old.access);
        return newSession(old.user);
    }

    private Session newSession(User u) {
        Session s = new Session();
        s.user = u;
        s.access = UUID.randomUUID().toString();
        s.refresh = UUID.randomUUID().toString();
        s.expiresAt = System.currentTimeMillis() + EXPIRES_IN * 1000;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    /** The user of a valid, unexpired access token, else null. */
    User userFor(String accessToken) {
        Session s = accessToken == null ? null : byAccess.get(accessToken);
        if (s != null && s.expiresAt < System.currentTimeMillis()) {
            byAccess.remove(accessToken);
            s = null;
        }
        return s == null ? null : s.user;
    }

    void signOut(String accessToken, String refreshToken) {
        Session s = byAccess.remove(accessToken);
        if (s != null) byRefresh.remove(s.refresh);
        Session r = refreshToken == null ? null : byRefresh.get(refreshToken);
        if (r != null && s != null && r.user == s.user) byRefresh.remove(refreshToken);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static List<Integer> ints(JsonArray a) {
        if (a == null) return null;
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsInt());
        }
        return list;
    }
}
