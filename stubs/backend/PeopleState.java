// Stand-in for the app's REST backend: what the people endpoints keep (visits, video views,
// blacklist, likes, greetings, reports) and the seeded users' videos and radar positions.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Guarded by the Backend's lock, like every handler. */
public final class PeopleState {

    /** One viewer's latest view of one user (a profile or a video). */
    public static final class Visit {
        public final int visitor, visited;
        public final String createdAt;
        public String updatedAt;

        Visit(int visitor, int visited, String at) {
            this.visitor = visitor;
            this.visited = visited;
            this.createdAt = this.updatedAt = at;
        }
    }

    public static final class Black {
        public final int id, owner, target;

        Black(int id, int owner, int target) {
            this.id = id;
            this.owner = owner;
            this.target = target;
        }
    }

    public static final class Like {
        public final int from, to;
        public final LocalDate day;
        public final String at;

        Like(int from, int to, LocalDate day, String at) {
            this.from = from;
            this.to = to;
            this.day = day;
            this.at = at;
        }
    }

    public static final class Report {
        public final int reporter, receiver, type;
        public final String content, filename, createdAt;

        Report(int reporter, int receiver, int type, String content, String filename, String createdAt) {
            this.reporter = reporter;
            this.receiver = receiver;
            this.type = type;
            this.content = content;
            this.filename = filename;
            this.createdAt = createdAt;
        }
    }

    /** A radar position (the Baidu radar service's uploads; seeded ones carry no comment text). */
    static final class Position {
        final double lat, lng;
        final String comments;   // null: made from the user's current data
        final String at;         // when uploaded

        Position(double lat, double lng, String comments, String at) {
            this.lat = lat;
            this.lng = lng;
            this.comments = comments;
            this.at = at;
        }
    }

    // Gson shape of seed.json's "people": per seeded phone, a video and a radar position
    private static final class Seed {
        List<SeedPerson> people;
    }

    private static final class SeedPerson {
        String phone, video;
        double[] radar;   // [lat, lng]
    }

    private final List<Visit> visits = new ArrayList<>();        // newest first
    private final List<Visit> videoVisits = new ArrayList<>();   // newest first
    private final List<Black> blacks = new ArrayList<>();
    private final List<Like> likes = new ArrayList<>();
    private final Set<List<Integer>> greets = new LinkedHashSet<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<Integer, String> videos = new HashMap<>();
    final Map<String, Position> radar = new LinkedHashMap<>();  // by radar user id ("2" + user id)
    private int nextBlackId = 1;

    /** The people state of a backend, made and seeded on first use. */
    public static PeopleState of(Backend b) {
        return b.area(PeopleState.class, PeopleState::new);
    }

    /** Videos and radar positions of the seeded users named in seed.json's "people". */
    private PeopleState(Backend b) {
        Seed seed = b.seed(Seed.class);
        if (seed.people == null) return;
        for (SeedPerson p : seed.people) {
            User u = b.userByPhone(p.phone);
            if (u == null) continue;
            if (p.video != null) videos.put(u.id, p.video);
            if (p.radar != null) radar.put("2" + u.id, new Position(p.radar[0], p.radar[1], null, Dates.now()));
        }
    }

    // ---- videos --------------------------------------------------------------------------------

    String video(int userId) {
        return videos.get(userId);
    }

    /** Whether some user's video is at this path (the seed's are relative). */
    boolean hasVideo(String path) {
        return videos.containsValue(path);
    }

    /** A video uploaded through the app (its absolute URL). */
    void setVideo(int userId, String url) {
        videos.put(userId, url);
    }

    // ---- visits ------------------------------------------------------------------------------

    void visit(int visitor, int visited) {
        record(visits, visitor, visited);
    }

    void visitVideo(int visitor, int visited) {
        record(videoVisits, visitor, visited);
    }

    private static void record(List<Visit> list, int visitor, int visited) {
        String now = Dates.now();
        Visit v = null;
        for (Iterator<Visit> it = list.iterator(); it.hasNext(); ) {
            Visit x = it.next();
            if (x.visitor == visitor && x.visited == visited) {
                v = x;
                it.remove();
            }
        }
        if (v == null) v = new Visit(visitor, visited, now);
        v.updatedAt = now;
        list.add(0, v);
    }

    /** Who viewed this user's profile, latest first. */
    public List<Visit> visitsOf(int visited) {
        return of(visits, visited);
    }

    /** Who watched this user's video, latest first. */
    public List<Visit> videoVisitsOf(int visited) {
        return of(videoVisits, visited);
    }

    private static List<Visit> of(List<Visit> list, int visited) {
        List<Visit> out = new ArrayList<>();
        for (Visit v : list) if (v.visited == visited) out.add(v);
        return out;
    }

    // ---- blacklist ---------------------------------------------------------------------------

    /** The new row, or null when the owner had already blacked the target. */
    Black black(int owner, int target) {
        if (blacked(owner, target)) return null;
        Black row = new Black(nextBlackId++, owner, target);
        blacks.add(row);
        return row;
    }

    /** True when there was a row to drop. */
    boolean unblack(int owner, int target) {
        return blacks.removeIf(x -> x.owner == owner && x.target == target);
    }

    public boolean blacked(int owner, int target) {
        for (Black x : blacks) if (x.owner == owner && x.target == target) return true;
        return false;
    }

    /** The owner's blacklist, oldest first. */
    List<Black> blacksOf(int owner) {
        List<Black> out = new ArrayList<>();
        for (Black x : blacks) if (x.owner == owner) out.add(x);
        return out;
    }

    // ---- likes -------------------------------------------------------------------------------

    void like(int from, int to, LocalDate day) {
        likes.add(0, new Like(from, to, day, Dates.now()));
    }

    int likesGivenOn(int from, LocalDate day) {
        int n = 0;
        for (Like l : likes) if (l.from == from && l.day.equals(day)) n++;
        return n;
    }

    /** Likes from one user to another (either may be null for "anyone"). */
    public int likes(Integer from, Integer to) {
        int n = 0;
        for (Like l : likes) if ((from == null || l.from == from) && (to == null || l.to == to)) n++;
        return n;
    }

    /** Every like, latest first. */
    List<Like> likes() {
        return likes;
    }

    // ---- greetings and reports ---------------------------------------------------------------

    void greet(int from, int to) {
        greets.add(Arrays.asList(from, to));
    }

    public boolean greeted(int from, int to) {
        return greets.contains(Arrays.asList(from, to));
    }

    void report(Report r) {
        reports.add(r);
    }

    /** Every report, oldest first. */
    public List<Report> reports() {
        return new ArrayList<>(reports);
    }
}
