// Stand-in for the app's HTTP services (not served here): the accounts API's in-memory data per account and its resource methods.
package server;

import com.aylanetworks.aylasdk.setup.AylaSetup;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Resources under {@code accounts/{account}} (names as the API writes them):
 * the account itself, {@code profiles/{id}} (with {@code profiles/{id}/sleep-window}; the account's
 * children in the app's database are among them, see {@link ChildProfiles}),
 * {@code events/{id}}, {@code services/{id}}, {@code dsns/{dsn}} (registered devices with their
 * capabilities and conversion) and {@code clips/{id}}. A device serial belongs to one account at a
 * time. Every method is synchronized: one lock for the whole store.
 */
final class Accounts {
    static final String SMARTSOCK = "DEVICE_TYPE_SMARTSOCK";
    static final String SMARTSOCK3 = "DEVICE_TYPE_SMARTSOCK3";
    static final String DREAMSAMD = "DEVICE_TYPE_SMARTSOCK3_DREAMSAMD";
    static final String SMARTSOCK4 = "DEVICE_TYPE_SMARTSOCK4";
    static final String DREAMSOCK = "DEVICE_TYPE_SMARTSOCK3_SLEEP";
    static final String CAMERA = "DEVICE_TYPE_CAMERA";
    static final String CAMERA2 = "DEVICE_TYPE_CAMERA2";

    private static final Set<String> SOCKS = Set.of(SMARTSOCK, SMARTSOCK3, DREAMSAMD, SMARTSOCK4, DREAMSOCK);
    private static final Set<String> CAMERAS = Set.of(CAMERA, CAMERA2);
    /**
     * Socks whose readings can raise health notifications: the medical Dream Socks (the app's
     * DeviceType SMARTSOCK3_MEDICAL and SMARTSOCK4_MEDICAL), and a Dream Sock that was a Smart Sock 3
     * (its sensor has them). A Dream Sock 3 bought as one has none: the app offers it the upgrade to
     * a Dream Sock 4.
     */
    private static final Set<String> HEALTH_NOTIFICATIONS = Set.of(DREAMSAMD, SMARTSOCK4);
    /** Which sock kinds a sock can be converted to: a Smart Sock 3 to a Dream Sock, a Dream Sock 3 to a Dream Sock 4. */
    private static final Map<String, Set<String>> CONVERSIONS = Map.of(
        SMARTSOCK3, Set.of(DREAMSOCK, DREAMSAMD),
        DREAMSOCK, Set.of(SMARTSOCK4, DREAMSAMD),
        DREAMSAMD, Set.of(SMARTSOCK4));
    /** The sock kind of each base station model (a base in range knows its model). */
    private static final Map<String, String> BASE_MODELS = Map.of("SS2", SMARTSOCK, "Wren3", SMARTSOCK3, "WrenS", DREAMSOCK);
    private static final Set<String> PROFILE_TYPES = Set.of("PROFILE_TYPE_CHILD", "PROFILE_TYPE_PREGNANCY");
    private static final Set<String> SERVER_FIELDS = Set.of("name", "createTime", "updateTime");

    private final Map<String, Account> accounts = new HashMap<>();
    /** Device serial to the id of the account that registered it. */
    private final Map<String, String> owners = new HashMap<>();
    private final Clock clock;
    /** How long a requested conversion stays PROCESSING before it is CONVERTED (0: at once). */
    private final Duration conversionTime;
    /** How long a clip is kept after it is stored. */
    private final Duration clipRetention;

    Accounts(Clock clock, Duration conversionTime, Duration clipRetention) {
        this.clock = clock;
        this.conversionTime = conversionTime;
        this.clipRetention = clipRetention;
    }

    private static final class Account {
        final String id;
        Map<String, Object> resource;
        final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
        /** Ids of the profiles that are children of the account in the app's database. */
        final Set<String> children = new HashSet<>();
        final Map<String, Map<String, Object>> events = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> services = new LinkedHashMap<>();
        final Map<String, Device> devices = new LinkedHashMap<>();
        final Map<String, Clip> clips = new LinkedHashMap<>();

        Account(String id) {
            this.id = id;
        }

        String name() {
            return "accounts/" + id;
        }
    }

    private static final class Device {
        final String dsn;
        String deviceType;
        String environment;
        /** The conversion asked for last: target kind, status once settled, and when it was asked. */
        String conversionTarget;
        String conversionStatus;
        Instant conversionAsked;
        /** A Smart Sock 3 once: its sensor keeps health notifications after a conversion. */
        boolean wasSmartSock3;

        Device(String dsn) {
            this.dsn = dsn;
        }
    }

    private static final class Clip {
        final String id;
        final Instant createTime, startTime, endTime, expireTime;
        final Map<String, Object> resource;

        Clip(String id, Instant createTime, Instant startTime, Instant endTime, Instant expireTime, Map<String, Object> resource) {
            this.id = id;
            this.createTime = createTime;
            this.startTime = startTime;
            this.endTime = endTime;
            this.expireTime = expireTime;
            this.resource = resource;
        }
    }

    /** The account of a signed-in user, made on first use with the e-mail address of the token. */
    private Account account(String id, String email) {
        return accounts.computeIfAbsent(id, key -> {
            Account a = new Account(key);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("name", a.name());
            r.put("email", email);
            String now = Json.rfc3339(clock.instant());
            r.put("createTime", now);
            r.put("updateTime", now);
            a.resource = r;
            return a;
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Dispatch of /v{n}/accounts/{account}/...

    /** Serves one call under {@code accounts/{accountId}}; {@code rest} are the path segments after it. */
    synchronized Reply handle(String method, String accountId, List<String> rest, Map<String, String> query,
                              String body, StandInServer.Caller caller) throws Reply.Refusal, Json.BadRequest {
        if (!accountId.equals(caller.userId)) {
            throw new Reply.Refusal(403, "The signed-in user may not use account " + accountId);
        }
        Account a = account(accountId, caller.email);
        String collection = rest.isEmpty() ? "" : rest.get(0);
        String id = rest.size() > 1 ? rest.get(1) : null;
        if (rest.size() > 3 || (rest.size() == 3 && !(collection.equals("profiles") && rest.get(2).equals("sleep-window"))
                && !(collection.equals("clips") && rest.get(2).equals("thumbnail")))) {
            throw new Reply.Refusal(404, "No such resource");
        }
        switch (collection) {
            case "":
                return accountMethod(method, a, body);
            case "profiles":
                syncProfiles(a);
                if (rest.size() == 3) {
                    requireMethod(method, "GET");
                    return Reply.ok(SleepWindows.compute(a.name() + "/profiles/" + id, id, a.profiles.get(id),
                        a.events.values(), clock.instant()));
                }
                return profiles(method, a, id, query, body);
            case "events":
                return events(method, a, id, query, body);
            case "services":
                return services(method, a, id, body);
            case "dsns":
                return devices(method, a, id, body);
            case "clips":
                if (rest.size() == 3) {
                    requireMethod(method, "GET");
                    return thumbnail(a, id);
                }
                return clips(method, a, id, query, body);
            case "clips:batchDelete":
                if (id != null) throw new Reply.Refusal(404, "No such resource");
                if (!method.equals("PUT") && !method.equals("POST")) throw notAllowed(method);
                return batchDeleteClips(a, body);
            default:
                throw new Reply.Refusal(404, "No collection " + collection);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The account: GET, PATCH (JSON merge patch), DELETE

    private Reply accountMethod(String method, Account a, String body) throws Reply.Refusal, Json.BadRequest {
        switch (method) {
            case "GET":
                return Reply.ok(Json.copy(a.resource));
            case "PATCH": {
                Map<String, Object> patch = Json.parseObject(body);
                dropServerFields(patch);
                @SuppressWarnings("unchecked")
                Map<String, Object> merged = (Map<String, Object>) Json.mergePatch(a.resource, patch);
                Object birthdate = merged.get("birthdate");
                if (birthdate != null && Json.date(birthdate) == null) {
                    throw new Json.BadRequest("birthdate must be a date, yyyy-MM-dd");
                }
                Object email = merged.get("email");
                if (email != null && !(email instanceof String && ((String) email).matches("[^@\\s]+@[^@\\s]+"))) {
                    throw new Json.BadRequest("email must be an e-mail address");
                }
                merged.put("updateTime", Json.rfc3339(clock.instant()));
                a.resource = merged;
                return Reply.ok(Json.copy(merged));
            }
            case "DELETE":
                accounts.remove(a.id);
                return Reply.ok(new LinkedHashMap<>());
            default:
                throw notAllowed(method);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // profiles: List, Create, Get, Update (merge patch), Delete

    private Reply profiles(String method, Account a, String id, Map<String, String> query, String body)
            throws Reply.Refusal, Json.BadRequest {
        if (id == null) {
            switch (method) {
                case "GET":
                    return list(a.profiles.values(), "profiles", query, null);
                case "POST": {
                    Map<String, Object> profile = Json.parseObject(body);
                    dropServerFields(profile);
                    String newId = newId(query.get("profileId"), a.profiles);
                    profile.put("name", a.name() + "/profiles/" + newId);
                    checkProfile(profile);
                    stamp(profile, null);
                    a.profiles.put(newId, profile);
                    return Reply.ok(Json.copy(profile));
                }
                default:
                    throw notAllowed(method);
            }
        }
        Map<String, Object> profile = a.profiles.get(id);
        if (profile == null) throw new Reply.Refusal(404, "No profile " + a.name() + "/profiles/" + id);
        switch (method) {
            case "GET":
                return Reply.ok(Json.copy(profile));
            case "PATCH": {
                Map<String, Object> patch = Json.parseObject(body);
                dropServerFields(patch);
                @SuppressWarnings("unchecked")
                Map<String, Object> merged = (Map<String, Object>) Json.mergePatch(profile, patch);
                checkProfile(merged);
                stamp(merged, profile);
                a.profiles.put(id, merged);
                return Reply.ok(Json.copy(merged));
            }
            case "DELETE":
                a.profiles.remove(id);
                return Reply.ok(new LinkedHashMap<>());
            default:
                throw notAllowed(method);
        }
    }

    /**
     * The account's children in the app's database are its profiles, as the backend keeps them:
     * a new child is added, a changed one updated, and one no longer there removed.
     */
    private void syncProfiles(Account a) {
        Map<String, Map<String, Object>> children = ChildProfiles.of(a.id);
        for (String gone : a.children) if (!children.containsKey(gone)) a.profiles.remove(gone);
        a.children.clear();
        a.children.addAll(children.keySet());
        for (Map.Entry<String, Map<String, Object>> child : children.entrySet()) {
            Map<String, Object> profile = child.getValue();
            profile.put("name", a.name() + "/profiles/" + child.getKey());
            Map<String, Object> previous = a.profiles.get(child.getKey());
            Map<String, Object> was = previous == null ? null : new LinkedHashMap<>(previous);
            if (was != null) was.keySet().removeAll(List.of("createTime", "updateTime"));
            if (profile.equals(was)) continue;
            stamp(profile, previous);
            a.profiles.put(child.getKey(), profile);
        }
    }

    private static void checkProfile(Map<String, Object> profile) throws Json.BadRequest {
        if (!PROFILE_TYPES.contains(profile.get("profileType"))) {
            throw new Json.BadRequest("profileType must be one of " + PROFILE_TYPES);
        }
        for (String key : new String[] {"birthDate", "birthdate", "dueDate"}) {
            if (profile.get(key) != null && Json.date(profile.get(key)) == null) {
                throw new Json.BadRequest(key + " must be a date, yyyy-MM-dd");
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // events: List (filter, orderBy, paging), Create, Update (merge patch), Delete

    private Reply events(String method, Account a, String id, Map<String, String> query, String body)
            throws Reply.Refusal, Json.BadRequest {
        if (id == null) {
            switch (method) {
                case "GET":
                    return list(a.events.values(), "events", query, "startTime");
                case "POST": {
                    Map<String, Object> event = Json.parseObject(body);
                    dropServerFields(event);
                    String newId = newId(query.get("eventId"), a.events);
                    event.put("name", a.name() + "/events/" + newId);
                    event.putIfAbsent("isDiscrete", false);
                    event.putIfAbsent("isUserModified", false);
                    checkEvent(a, event);
                    stamp(event, null);
                    a.events.put(newId, event);
                    return Reply.ok(Json.copy(event));
                }
                default:
                    throw notAllowed(method);
            }
        }
        Map<String, Object> event = a.events.get(id);
        if (event == null) throw new Reply.Refusal(404, "No event " + a.name() + "/events/" + id);
        switch (method) {
            case "PATCH": {
                Map<String, Object> patch = Json.parseObject(body);
                dropServerFields(patch);
                @SuppressWarnings("unchecked")
                Map<String, Object> merged = (Map<String, Object>) Json.mergePatch(event, patch);
                // An event changed through the API has been changed by its user.
                if (!patch.containsKey("isUserModified")) merged.put("isUserModified", true);
                checkEvent(a, merged);
                stamp(merged, event);
                a.events.put(id, merged);
                return Reply.ok(Json.copy(merged));
            }
            case "DELETE":
                a.events.remove(id);
                return Reply.ok(new LinkedHashMap<>());
            default:
                throw notAllowed(method);
        }
    }

    /** Checks an event and writes its profile as a full name of this account. */
    private static void checkEvent(Account a, Map<String, Object> event) throws Json.BadRequest {
        Object profile = event.get("profile");
        if (!(profile instanceof String) || ((String) profile).isEmpty()) throw new Json.BadRequest("profile is required");
        String p = (String) profile;
        if (!p.contains("/")) {
            p = a.name() + "/profiles/" + p;
        } else if (!p.matches("accounts/[^/]+/profiles/[^/]+")) {
            throw new Json.BadRequest("profile must be a profile id or name, accounts/{account}/profiles/{id}");
        }
        event.put("profile", p);
        Object type = event.get("eventType");
        if (!(type instanceof String) || !((String) type).startsWith("EVENT_TYPE_")) {
            throw new Json.BadRequest("eventType must be an EVENT_TYPE_ value");
        }
        Instant start = Json.instant(event.get("startTime"));
        if (start == null) throw new Json.BadRequest("startTime must be a timestamp with an offset");
        Object endTime = event.get("endTime");
        if (endTime != null) {
            Instant end = Json.instant(endTime);
            if (end == null) throw new Json.BadRequest("endTime must be a timestamp with an offset");
            if (end.isBefore(start)) throw new Json.BadRequest("endTime is before startTime");
        }
        if (event.get("eventTime") != null && Json.date(event.get("eventTime")) == null) {
            throw new Json.BadRequest("eventTime must be a date, yyyy-MM-dd");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // services: PUT (create or replace; the body may be empty)

    private Reply services(String method, Account a, String id, String body) throws Reply.Refusal, Json.BadRequest {
        if (id == null || !method.equals("PUT")) throw notAllowed(method);
        Map<String, Object> replacement = Json.parseObject(body);
        dropServerFields(replacement);
        replacement.put("name", a.name() + "/services/" + id);
        stamp(replacement, a.services.get(id));
        a.services.put(id, replacement);
        return Reply.ok(Json.copy(replacement));
    }

    // ---------------------------------------------------------------------------------------------
    // dsns: the account's devices as capabilities (List, Get) and their conversion (POST)

    private Reply devices(String method, Account a, String dsn, String body) throws Reply.Refusal, Json.BadRequest {
        if (dsn == null) {
            if (!method.equals("GET")) throw notAllowed(method);
            List<Object> devices = new ArrayList<>();
            for (Device d : a.devices.values()) devices.add(capabilities(a, d));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("devices", devices);
            return Reply.ok(out);
        }
        Device device = a.devices.get(dsn);
        if (device == null) throw new Reply.Refusal(404, "No device " + dsn + " in " + a.name());
        switch (method) {
            case "GET":
                return Reply.ok(capabilities(a, device));
            case "POST":
                return convert(a, device, Json.parseObject(body));
            default:
                throw notAllowed(method);
        }
    }

    /** The capabilities of one device of the account, as the list holds them; null when it is not there. */
    synchronized Map<String, Object> capabilitiesOf(String accountId, String dsn) {
        Account a = accounts.get(accountId);
        Device d = a == null ? null : a.devices.get(dsn);
        return d == null ? null : capabilities(a, d);
    }

    private Map<String, Object> capabilities(Account a, Device d) {
        settle(d);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("deviceType", d.deviceType);
        out.put("name", a.name() + "/dsns/" + d.dsn);
        if (SOCKS.contains(d.deviceType)) {
            out.put("healthNotificationsCapable", HEALTH_NOTIFICATIONS.contains(d.deviceType)
                || (DREAMSOCK.equals(d.deviceType) && d.wasSmartSock3));
            if (d.conversionStatus == null) {
                out.put("conversion", null);
            } else {
                Map<String, Object> conversion = new LinkedHashMap<>();
                conversion.put("status", d.conversionStatus);
                out.put("conversion", conversion);
            }
        }
        return out;
    }

    /** A conversion asked for earlier is CONVERTED once its time has passed, and the device is then of the new kind. */
    private void settle(Device d) {
        if (!"PROCESSING".equals(d.conversionStatus)) return;
        if (!clock.instant().isBefore(d.conversionAsked.plus(conversionTime))) {
            d.wasSmartSock3 |= SMARTSOCK3.equals(d.deviceType);
            d.deviceType = d.conversionTarget;
            d.conversionStatus = "CONVERTED";
        }
    }

    private Reply convert(Account a, Device d, Map<String, Object> request) throws Reply.Refusal, Json.BadRequest {
        settle(d);
        Object target = request.get("deviceType");
        if (!(target instanceof String) || !SOCKS.contains(target)) {
            throw new Json.BadRequest("deviceType must be a sock device type");
        }
        if (target.equals(d.deviceType) || (target.equals(d.conversionTarget) && "PROCESSING".equals(d.conversionStatus))) {
            return conversionReply(d);
        }
        if ("PROCESSING".equals(d.conversionStatus)) {
            throw new Reply.Refusal(409, "Device " + d.dsn + " is already being converted to " + d.conversionTarget);
        }
        d.conversionTarget = (String) target;
        d.conversionAsked = clock.instant();
        if (!CONVERSIONS.getOrDefault(d.deviceType, Set.of()).contains(target)) {
            d.conversionStatus = "NON_RETRIABLE_ERROR";
            throw new Reply.Refusal(409, "A " + d.deviceType + " cannot be converted to " + target);
        }
        d.conversionStatus = "PROCESSING";
        settle(d);
        return conversionReply(d);
    }

    private static Reply conversionReply(Device d) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", d.conversionStatus == null ? "CONVERTED" : d.conversionStatus);
        return Reply.ok(out);
    }

    /**
     * Registers a device serial to the account (the registration service). A sock's kind is the
     * model of the base station with that serial (unless the request names one; no such base: 404),
     * a camera's the request's or a Cam's. A serial registered to another account is refused;
     * registering it again to the same account keeps its kind and conversion and takes the new
     * environment. A new device's records go to the app's Realtime Database, as the backend writes them.
     */
    synchronized Reply register(String endpoint, String dsn, Map<String, Object> request, StandInServer.Caller caller)
            throws Reply.Refusal, Json.BadRequest {
        Account a = account(caller.userId, caller.email);
        String owner = owners.get(dsn);
        if (owner != null && !owner.equals(a.id)) {
            throw new Reply.Refusal(409, "Device " + dsn + " is registered to another account");
        }
        Object type = request.get("deviceType");
        Set<String> kinds = endpoint.equals("sock") ? SOCKS : CAMERAS;
        if (type != null && !kinds.contains(type)) throw new Json.BadRequest("deviceType must be one of " + kinds);
        Object environment = request.get("environment");
        if (environment != null && !(environment instanceof String)) throw new Json.BadRequest("environment must be text");
        Device d = a.devices.get(dsn);
        if (d == null) {
            String kind = type != null ? (String) type : endpoint.equals("sock") ? baseKind(dsn) : CAMERA;
            if (kind == null) throw new Reply.Refusal(404, "No base station has the serial " + dsn);
            d = new Device(dsn);
            d.deviceType = kind;
            a.devices.put(dsn, d);
            owners.put(dsn, a.id);
            DeviceRecords.write(a.id, dsn, kind, clock.instant());
        } else if (type != null && !type.equals(d.deviceType)) {
            throw new Reply.Refusal(409, "Device " + dsn + " is registered as " + d.deviceType);
        }
        d.environment = (String) environment;
        settle(d);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("name", a.name() + "/dsns/" + dsn);
        out.put("account", a.name());
        out.put("dsn", dsn);
        out.put("deviceType", d.deviceType);
        out.put("environment", d.environment);
        return Reply.ok(out);
    }

    /** The sock kind of the base station in range with that serial, or null. */
    private static String baseKind(String dsn) {
        synchronized (AylaSetup.inRange) {
            for (AylaSetup.BaseStation base : AylaSetup.inRange) if (base.dsn.equals(dsn)) return BASE_MODELS.get(base.model);
        }
        return null;
    }

    /** The account a device serial is registered to, or null. */
    synchronized String ownerOf(String dsn) {
        return owners.get(dsn);
    }

    // ---------------------------------------------------------------------------------------------
    // clips: List (newest first, kept ones only), Create (a camera's upload), and clips:batchDelete

    private Reply clips(String method, Account a, String id, Map<String, String> query, String body)
            throws Reply.Refusal, Json.BadRequest {
        Instant now = clock.instant();
        a.clips.values().removeIf(c -> !c.expireTime.isAfter(now));
        if (id == null) {
            switch (method) {
                case "GET": {
                    List<Clip> kept = new ArrayList<>(a.clips.values());
                    kept.sort(Comparator.comparing((Clip c) -> c.startTime).reversed());
                    List<Map<String, Object>> resources = new ArrayList<>();
                    for (Clip c : kept) resources.add(clipResource(a, c));
                    return list(resources, "clips", query, null);
                }
                case "POST":
                    return Reply.ok(clipResource(a, createClip(a, query.get("clipId"), Json.parseObject(body), now)));
                default:
                    throw notAllowed(method);
            }
        }
        throw new Reply.Refusal(404, "No such resource");
    }

    @SuppressWarnings("unchecked")
    private Clip createClip(Account a, String wantedId, Map<String, Object> request, Instant now)
            throws Reply.Refusal, Json.BadRequest {
        dropServerFields(request);
        request.remove("expireTime");
        Instant start = Json.instant(request.get("startTime"));
        if (start == null) throw new Json.BadRequest("startTime must be a timestamp with an offset");
        Instant end = request.get("endTime") == null ? start : Json.instant(request.get("endTime"));
        if (end == null || end.isBefore(start)) throw new Json.BadRequest("endTime must be a timestamp not before startTime");
        Object event = request.get("event");
        if (!(event instanceof Map)) throw new Json.BadRequest("event is required: the event that made the clip");
        Map<String, Object> e = (Map<String, Object>) event;
        if (!(e.get("eventType") instanceof String)) throw new Json.BadRequest("event.eventType is required");
        if (e.get("startTime") == null) e.put("startTime", request.get("startTime"));
        if (Json.instant(e.get("startTime")) == null) throw new Json.BadRequest("event.startTime must be a timestamp");
        if (e.get("endTime") != null && Json.instant(e.get("endTime")) == null) throw new Json.BadRequest("event.endTime must be a timestamp");
        for (String key : new String[] {"uri", "service"}) {
            if (!(request.get(key) instanceof String)) throw new Json.BadRequest(key + " is required: the video and the camera service");
        }
        String id = newId(wantedId, a.clips);
        Clip clip = new Clip(id, now, start, end, now.plus(clipRetention), request);
        a.clips.put(id, clip);
        return clip;
    }

    /** A kept clip's thumbnail: the image the camera uploaded with it (base64 in {@code thumbnail}). */
    private Reply thumbnail(Account a, String id) throws Reply.Refusal {
        a.clips.values().removeIf(c -> !c.expireTime.isAfter(clock.instant()));
        Clip clip = a.clips.get(id);
        if (clip == null) throw new Reply.Refusal(404, "No clip " + a.name() + "/clips/" + id);
        if (!(clip.resource.get("thumbnail") instanceof String)) throw new Reply.Refusal(404, "The clip has no thumbnail");
        return Reply.bytes(java.util.Base64.getDecoder().decode((String) clip.resource.get("thumbnail")), "image/jpeg");
    }

    /** A clip as the list gives it: every timestamp, the event's too, in the form yyyy-MM-dd'T'HH:mm:ssZ. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> clipResource(Account a, Clip c) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("name", a.name() + "/clips/" + c.id);
        out.put("createTime", Json.clipTime(c.createTime));
        out.put("startTime", Json.clipTime(c.startTime));
        out.put("endTime", Json.clipTime(c.endTime));
        out.put("expireTime", Json.clipTime(c.expireTime));
        for (Map.Entry<String, Object> field : c.resource.entrySet()) {
            if (!out.containsKey(field.getKey())) out.put(field.getKey(), Json.copy(field.getValue()));
        }
        Map<String, Object> event = (Map<String, Object>) out.get("event");
        for (String key : new String[] {"startTime", "endTime"}) {
            Instant t = Json.instant(event.get(key));
            if (t != null) event.put(key, Json.clipTime(t));
        }
        return out;
    }

    /**
     * Deletes the clips named in {@code names} (full names or ids; the keys {@code clips} or
     * {@code clipsToDelete} are read the same way, and an entry may be an object with a name or id).
     * All or nothing: one unknown clip refuses the whole batch.
     */
    @SuppressWarnings("unchecked")
    private Reply batchDeleteClips(Account a, String body) throws Reply.Refusal, Json.BadRequest {
        Map<String, Object> request = Json.parseObject(body);
        Object list = null;
        for (String key : new String[] {"names", "clips", "clipsToDelete"}) {
            if (request.get(key) != null) {
                list = request.get(key);
                break;
            }
        }
        if (!(list instanceof List)) throw new Json.BadRequest("names must list the clips to delete");
        List<String> ids = new ArrayList<>();
        for (Object entry : (List<Object>) list) {
            Object name = entry instanceof Map ? ((Map<String, Object>) entry).getOrDefault("name", ((Map<String, Object>) entry).get("id")) : entry;
            if (!(name instanceof String)) throw new Json.BadRequest("each clip to delete must be a name");
            String n = (String) name;
            if (n.contains("/") && !n.startsWith(a.name() + "/clips/")) throw new Json.BadRequest(n + " is not a clip of " + a.name());
            ids.add(n.substring(n.lastIndexOf('/') + 1));
        }
        for (String id : ids) {
            if (!a.clips.containsKey(id)) throw new Reply.Refusal(404, "No clip " + a.name() + "/clips/" + id);
        }
        for (String id : ids) a.clips.remove(id);
        return Reply.ok(new LinkedHashMap<>());
    }

    // ---------------------------------------------------------------------------------------------
    // Shared parts of the methods

    /**
     * A List answer {@code {"<key>": [...], "nextPageToken": "..."}} after filter, orderBy
     * ("field" or "field desc", comma-separated) and paging (pageSize, default 100, at most 1000;
     * pageToken as given by the previous page).
     */
    private Reply list(Iterable<Map<String, Object>> all, String key, Map<String, String> query, String defaultOrder)
            throws Json.BadRequest {
        Predicate<Map<String, Object>> filter = Filter.parse(query.get("filter"));
        List<Map<String, Object>> matched = new ArrayList<>();
        for (Map<String, Object> r : all) if (filter.test(r)) matched.add(r);
        String order = query.getOrDefault("orderBy", defaultOrder);
        if (order != null && !order.isBlank()) matched.sort(ordering(order));
        int size = 100;
        if (query.get("pageSize") != null) {
            try {
                size = Integer.parseInt(query.get("pageSize"));
            } catch (NumberFormatException e) {
                throw new Json.BadRequest("pageSize must be a number");
            }
            if (size < 0) throw new Json.BadRequest("pageSize must not be negative");
            if (size == 0) size = 100;
            size = Math.min(size, 1000);
        }
        int from = 0;
        String token = query.get("pageToken");
        if (token != null && !token.isEmpty()) {
            try {
                from = Integer.parseInt(new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).replace("offset:", ""));
            } catch (IllegalArgumentException e) {
                throw new Json.BadRequest("pageToken is not one this server gave");
            }
            if (from < 0 || from > matched.size()) throw new Json.BadRequest("pageToken is not one this server gave");
        }
        int to = Math.min(matched.size(), from + size);
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> r : matched.subList(from, to)) page.add(Json.copy(r));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, page);
        if (to < matched.size()) {
            out.put("nextPageToken", Base64.getUrlEncoder().withoutPadding().encodeToString(("offset:" + to).getBytes(StandardCharsets.UTF_8)));
        }
        return Reply.ok(out);
    }

    private static Comparator<Map<String, Object>> ordering(String orderBy) {
        Comparator<Map<String, Object>> result = null;
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            String field = words[0];
            boolean desc = words.length > 1 && words[1].equalsIgnoreCase("desc");
            Comparator<Map<String, Object>> c = (x, y) -> compareValues(x.get(field), y.get(field));
            if (desc) c = c.reversed();
            result = result == null ? c : result.thenComparing(c);
        }
        return result;
    }

    /** Missing values first; timestamps as instants, numbers as numbers, else text. */
    private static int compareValues(Object x, Object y) {
        if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
        Instant a = Json.instant(x), b = Json.instant(y);
        if (a != null && b != null) return a.compareTo(b);
        if (x instanceof Number && y instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        return String.valueOf(x).compareTo(String.valueOf(y));
    }

    /** The id asked for (letters, digits, '-', '_', '.'), refused when taken; else a new one. */
    private static String newId(String wanted, Map<String, ?> taken) throws Reply.Refusal, Json.BadRequest {
        if (wanted == null || wanted.isEmpty()) return UUID.randomUUID().toString();
        if (!wanted.matches("[A-Za-z0-9._-]{1,63}")) throw new Json.BadRequest("Invalid id " + wanted);
        if (taken.containsKey(wanted)) throw new Reply.Refusal(409, wanted + " already exists");
        return wanted;
    }

    private void stamp(Map<String, Object> resource, Map<String, Object> previous) {
        String now = Json.rfc3339(clock.instant());
        resource.put("createTime", previous != null && previous.get("createTime") != null ? previous.get("createTime") : now);
        resource.put("updateTime", now);
    }

    /** Output-only fields in a request are ignored. */
    private static void dropServerFields(Map<String, Object> body) {
        for (String field : SERVER_FIELDS) body.remove(field);
    }

    private static void requireMethod(String method, String allowed) throws Reply.Refusal {
        if (!method.equals(allowed)) throw notAllowed(method);
    }

    private static Reply.Refusal notAllowed(String method) {
        return new Reply.Refusal(405, method + " is not served here");
    }
}
