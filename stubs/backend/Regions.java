// Stand-in for the app's REST backend: region names by id, read from the app's own region file.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Regions {
    // Gson shape of data.json: {"province":[{"name","value","city":[{"name","value","county":[{"name","value"}]}]}]}
    private static final class Node {
        String name, value;
        List<Node> city, county;
    }

    private static final class File {
        List<Node> province;
    }

    private final Map<Integer, String> names = new HashMap<>();    // keyed by level*10^8 + id (1 province, 2 city, 3 county)
    private final Map<Integer, Integer> parents = new HashMap<>();

    static Regions load(String resource) {
        InputStream in = Regions.class.getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("region file " + resource + " is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Regions(new Gson().fromJson(r, File.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    private Regions(File f) {
        if (f == null || f.province == null) return;
        for (Node p : f.province) {
            int pid = put(1, p, 0);
            if (p.city == null) continue;
            for (Node c : p.city) {
                int cid = put(2, c, pid);
                if (c.county == null) continue;
                for (Node k : c.county) put(3, k, cid);
            }
        }
    }

    private int put(int level, Node n, int parent) {
        int id = Integer.parseInt(n.value.trim());
        names.put(key(level, id), n.name);
        parents.put(key(level, id), parent);
        return id;
    }

    private static int key(int level, int id) {
        return level * 100_000_000 + id;
    }

    String province(int id) { return name(1, id); }
    String city(int id) { return name(2, id); }
    String county(int id) { return name(3, id); }

    private String name(int level, int id) {
        String n = names.get(key(level, id));
        return n == null ? "" : n;
    }

    /** True when every non-zero id exists and sits under the one above it (0 = not chosen). */
    boolean consistent(int provinceId, int cityId, int countyId) {
        if (provinceId != 0 && !names.containsKey(key(1, provinceId))) return false;
        if (cityId != 0 && !Integer.valueOf(provinceId).equals(parents.get(key(2, cityId)))) return false;
        return countyId == 0 || Integer.valueOf(cityId).equals(parents.get(key(3, countyId)));
    }
}
