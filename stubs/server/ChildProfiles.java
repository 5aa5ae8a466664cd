// Stand-in for the company's backend (not served here): an account's profiles, kept in step with the children the app writes into its Realtime Database.
package server;

import com.google.firebase.database.FirebaseDatabase;
import java.time.Instant;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each child of an account in the Realtime Database of the app's default Firebase app (a key in
 * {@code Accounts/{a}/serviceUserKeys} whose {@code Monitorees/{id}} node has type "child") is the
 * account's profile {@code {id}}: a PROFILE_TYPE_CHILD with the child's birth and due dates (the
 * node's epoch seconds, as dates where this server runs).
 */
final class ChildProfiles {
    private ChildProfiles() {
    }

    /** The account's children as profiles by id; none when the app does not run in this process. */
    static Map<String, Map<String, Object>> of(String accountId) {
        Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
        FirebaseDatabase database;
        try {
            database = FirebaseDatabase.getInstance();
        } catch (IllegalStateException | LinkageError noApp) {
            return profiles; // no Firebase app in this process (a plain JVM): no database to read
        }
        Object keys = database.getReference("Accounts/" + accountId + "/serviceUserKeys").get().getResult().getValue();
        if (!(keys instanceof Map)) return profiles;
        for (Object id : ((Map<?, ?>) keys).keySet()) {
            Object node = database.getReference("Monitorees/" + id).get().getResult().getValue();
            if (!(node instanceof Map) || !"child".equals(((Map<?, ?>) node).get("type"))) continue;
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("profileType", "PROFILE_TYPE_CHILD");
            for (String key : new String[] {"birthDate", "dueDate"}) {
                Object seconds = ((Map<?, ?>) node).get(key);
                if (seconds instanceof Number) {
                    profile.put(key, Instant.ofEpochSecond(((Number) seconds).longValue()).atZone(ZoneId.systemDefault()).toLocalDate().toString());
                }
            }
            profiles.put((String) id, profile);
        }
        return profiles;
    }
}
