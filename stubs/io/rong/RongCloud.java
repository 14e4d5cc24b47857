// Stand-in for the RongCloud server API (not served by any registry), which the app's backend calls:
// chat groups and their members, kept in this process for the chat kit stand-in (io.rong.imkit)
// to deliver group messages to. The service gives each new group its id.
package io.rong;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RongCloud {

    private static final RongCloud INSTANCE = new RongCloud();

    private static final class Group {
        String name;
        final Set<String> members = new LinkedHashSet<>();
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();
    private int lastGroupId;

    public static RongCloud getInstance() {
        return INSTANCE;
    }

    /** A new group with its first member (the owner); answers the group's id. */
    public synchronized String createGroup(String ownerId, String name) {
        String id = String.valueOf(++lastGroupId);
        Group g = new Group();
        g.name = name;
        g.members.add(ownerId);
        groups.put(id, g);
        return id;
    }

    public synchronized void refreshGroup(String groupId, String name) {
        Group g = groups.get(groupId);
        if (g != null) {
            g.name = name;
        }
    }

    public synchronized void joinGroup(String userId, String groupId) {
        Group g = groups.get(groupId);
        if (g != null) {
            g.members.add(userId);
        }
    }

    public synchronized void quitGroup(String userId, String groupId) {
        Group g = groups.get(groupId);
        if (g != null) {
            g.members.remove(userId);
        }
    }

    public synchronized void dismissGroup(String groupId) {
        groups.remove(groupId);
    }

    /** The group's members, first joined first; empty for no such group. */
    public synchronized List<String> groupMembers(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? new ArrayList<String>() : new ArrayList<>(g.members);
    }

    /** The group's name, or null for no such group. */
    public synchronized String groupName(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.name;
    }
}
