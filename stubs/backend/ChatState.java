// Stand-in for the app's REST backend: the chat area's state (chat groups, join requests, the
// random-match queue). Read and changed only by ChatApi's handlers, under the Backend's lock.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatState {
    static final class Group {
        int id;                      // the chat service's group id
        int owner;
        String name, logo, location, createdAt;
        final Set<Integer> members = new LinkedHashSet<>();   // the owner first
    }

    static final class JoinRequest {
        int id, groupId, userId;
        int isAgree;                 // 0 pending, 1 agreed, 2 refused
        boolean read;                // seen by the group's owner in the request list
        String createdAt;
    }

    /** By id, oldest first. */
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, JoinRequest> requests = new LinkedHashMap<>();
    int lastRequestId;
    /** Users waiting for a random match, longest waiting first. */
    final List<Integer> waiting = new ArrayList<>();
    /** A matched user who was waiting -> the user who matched them, until they ask again. */
    final Map<Integer, Integer> matchedBy = new HashMap<>();
}
