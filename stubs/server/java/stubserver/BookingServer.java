// Stand-in for the app's booking server: answers the app's /api/employee/ calls and Google's directions path on loopback, computed from its own state (seeded from seed.json).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One handler dispatches by path to a small method per call. Requests carry {"corpo": {...}}
 * (GET query parameters are read the same way); answers use the app's envelope
 * {"status": true|false, "message": ..., ...}.
 */
public class BookingServer {
    private static final String API = "/api/employee/";
    private static final DateTimeFormatter DAY = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd MMM yyyy").toFormatter(Locale.US);
    private static final DateTimeFormatter DAY_IN = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("d MMM yyyy").toFormatter(Locale.US);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final Pattern CLOCK = Pattern.compile("(\\d{1,2}):(\\d{1,2})\\s*([AaPp][Mm])?");
    /** Keys every booking answer carries, as "" when the booking has no value. */
    private static final String[] BOOKING_KEYS = ("id corpuid querynumber uniqueid triptype trippackage pickcity pickupaddress "
            + "dropcity dropaddress landmark vehicletype pickupdate pickuptime dropdate droptime remark attemptstatus createdon "
            + "cancelreason startkm endkm drivername drivermobile leads bookingstatus requesttype reportingtime starttime "
            + "closetime driverrating servicerating cabrating signature starttripimage endtripimage starttripcoords "
            + "endtripcoords employeeremark tripstartdate tripenddate poolid approvaltime").split(" ");
    /** Request keys a booking enquiry or its edit writes into the booking. */
    private static final String[] ENQUIRY_KEYS = ("trippackage pickcity pickupaddress dropaddress landmark vehicletype "
            + "pickupdate pickuptime dropdate droptime remark leads starttripcoords endtripcoords").split(" ");

    private final HttpServer http;
    private final JSONObject seed;
    private final List<JSONObject> employees = new ArrayList<>();
    private final List<JSONObject> bookings = new ArrayList<>();
    private final List<JSONObject> cabRequests = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();   // device id -> uniqueid
    private final Map<String, String[]> otps = new HashMap<>();     // mobile -> {otp, device id, push token}
    private final Map<String, String> sentOtps = new HashMap<>();   // mobile -> last OTP sent
    private final Map<String, String> sms = new HashMap<>();        // mobile -> last SMS text
    private final Map<String, byte[]> files = new HashMap<>();      // name -> stored upload
    private final Map<String, JSONArray> received = new HashMap<>(); // call path -> request bodies
    private final Random random = new Random();
    private int lastBooking, lastEmployee, lastFile;

    private BookingServer() throws IOException, JSONException {
        try (InputStream in = BookingServer.class.getClassLoader().getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (JSONObject e : list(seed.getJSONArray("employees"))) {
            employees.add(new JSONObject(e.toString()));
            lastEmployee = Math.max(lastEmployee, Integer.parseInt(e.getString("uniqueid").replaceAll("\\D", "")));
        }
        LocalDate today = LocalDate.now();
        for (JSONObject s : list(seed.getJSONArray("bookings"))) {
            JSONObject b = new JSONObject(s.toString());
            LocalDate pickup = today.plusDays(b.optInt("day"));
            b.put("pickupdate", DAY.format(pickup));
            if (b.has("dropday")) b.put("dropdate", DAY.format(today.plusDays(b.optInt("dropday"))));
            LocalDate created = pickup.minusDays(2).isBefore(today) ? pickup.minusDays(2) : today;
            b.put("createdon", DAY.format(created) + " 10:15 AM");
            String state = b.getString("bookingstatus");
            if (state.equals("Approved") || state.equals("Running") || state.equals("Completed")) {
                b.put("approvaltime", DAY.format(created) + " 11:30 AM");
            }
            for (JSONObject r : list(b.optJSONArray("remarks"))) r.put("remarkdate", DAY.format(created) + " 11:30 AM");
            if (!b.optString("starttime").isEmpty()) b.put("tripstartdate", b.getString("pickupdate"));
            if (!b.optString("closetime").isEmpty()) b.put("tripenddate", b.getString("pickupdate"));
            b.remove("day");
            b.remove("dropday");
            JSONObject owner = emp(b.getString("uniqueid"));
            b.put("corpuid", owner.getString("corpuid"));
            b.put("querynumber", queryNumber(b.getInt("id")));
            lastBooking = Math.max(lastBooking, b.getInt("id"));
            bookings.add(b);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "booking-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    // ---- API for tests and the start ----

    /** Starts a server on 127.0.0.1 on a free port. */
    public static BookingServer start() {
        try {
            BookingServer server = new BookingServer();
            server.http.start();
            return server;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("booking server did not start", e);
        }
    }

    /** "http://127.0.0.1:PORT": the value for the app's homecab.server and homecab.maps properties. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last 4-digit OTP sent to that mobile, or null. */
    public synchronized String lastOtp(String mobile) {
        return sentOtps.get(mobile);
    }

    /** The last SMS text sent to that mobile (it carries the OTP after the first ':'), or null. */
    public synchronized String lastSms(String mobile) {
        return sms.get(mobile);
    }

    /** Every booking as the app's calls answer it, oldest first. */
    public synchronized List<JSONObject> bookings() {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject b : bookings) all.add(view(b));
        return all;
    }

    /** The employee with that mobile as the app's profile calls answer it, or null. */
    public synchronized JSONObject employee(String mobile) {
        JSONObject e = find(employees, "mobileno", mobile);
        return e == null ? null : profile(e);
    }

    /** The bodies ("corpo" objects, or multipart text parts) the app sent to a call path, e.g. "Sos" or "latlong". */
    public synchronized JSONArray received(String path) {
        return copy(received.getOrDefault(path, new JSONArray()));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        Object answer;
        int code = 200;
        String type = "application/json";
        synchronized (this) {
            try {
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                JSONObject query = query(ex.getRequestURI().getRawQuery());
                if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                    answer = files.get(path.substring(7));
                    type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                } else if (path.equals("/maps/api/directions/json")) {
                    answer = directions(query);
                } else if (!path.startsWith(API)) {
                    answer = fail("Unknown path " + path);
                    code = 404;
                } else if (path.equals(API + "Uploadimage") && contentType != null && contentType.startsWith("multipart/form-data")) {
                    JSONObject parts = multipart(contentType, body);
                    record(path.substring(API.length()), parts);
                    answer = upload(parts);
                } else {
                    JSONObject request = body.length == 0 ? query
                            : new JSONObject(new String(body, StandardCharsets.UTF_8));
                    JSONObject corpo = request.optJSONObject("corpo");
                    if (corpo == null) corpo = request;
                    String call = path.substring(API.length());
                    record(call, corpo);
                    answer = call(call, corpo);
                    if (answer == null) {
                        answer = fail("Unknown path " + path);
                        code = 404;
                    }
                }
            } catch (JSONException | RuntimeException e) {
                answer = fail("Bad request: " + e.getMessage());
                code = 400;
            }
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JSONObject call(String call, JSONObject c) throws JSONException {
        switch (call) {
            case "Checkloginstatus": return checkLoginStatus(c);
            case "Login": return login(c);
            case "Sendotp": return sendOtp(c);
            case "Logout": return logout(c);
            case "Adduser": return addUser(c);
            case "Updateprofile": return updateProfile(c);
            case "Commonapi": return commonApi(c);
            case "Adddepartment": return departments(c);
            case "city/index": return ok("Cities").put("data", seed.getJSONArray("cities"));
            case "faq_list": return ok("FAQ").put("data", seed.getJSONArray("faq"));
            case "feedbacklist": return ok("Feedback").put("data", seed.getJSONArray("feedbacklist"));
            case "Sos": return sos(c);
            case "Bookinglist/index": return bookingList(c);
            case "todayforbreakdown": return breakdownList(c);
            case "Bookingdetails": return bookingDetails(c);
            case "poollist": return poolRoute(c);
            case "Bookingenquiry": return bookingEnquiry(c);
            case "Editbookingenquiry": return editBookingEnquiry(c);
            case "Updatebookingstatus": return updateBookingStatus(c);
            case "Poststartenddatetime/index": return startEndTrip(c);
            case "createbreakdown": return createBreakdown(c);
            case "callcab": return callCab(c);
            case "requestcab": return requestCab(c);
            case "Requestcablist": return requestCabList(c);
            case "Submitrating": return submitRating(c);
            case "postfeedback": return postFeedback(c);
            case "latlong": return latLong(c);
            case "cablate": return cabLate(c);
            default: return null;
        }
    }

    // ---- sign-in and profile ----

    private JSONObject checkLoginStatus(JSONObject c) throws JSONException {
        String uid = sessions.get(c.optString("imeidevice"));
        JSONObject e = uid == null ? null : emp(uid);
        if (e == null) return fail("You are not signed in on this device");
        if (!c.optString("firebaseid").isEmpty()) e.put("firebaseid", c.getString("firebaseid"));
        return signedIn(e, "Welcome back " + e.getString("fullname"));
    }

    private JSONObject login(JSONObject c) throws JSONException {
        String mobile = c.optString("mobileno");
        if (!mobile.matches("\\d{10}")) return fail("Enter a valid 10 digit mobile number");
        if (find(employees, "mobileno", mobile) == null) return fail("This mobile number is not registered");
        sendOtp(mobile, c.optString("imeidevice"), c.optString("firebaseid"));
        return ok("OTP sent to your mobile number ending " + mobile.substring(6));
    }

    private JSONObject sendOtp(JSONObject c) throws JSONException {
        String mobile = c.optString("mobileno");
        JSONObject e = find(employees, "mobileno", mobile);
        String[] pending = otps.get(mobile);
        if (e == null) return fail("This mobile number is not registered");
        if (pending == null) return fail("Sign in with your mobile number first");
        if (c.optString("action").equals("resend")) {
            sendOtp(mobile, pending[1], pending[2]);
            return ok("OTP sent again to your mobile number ending " + mobile.substring(6));
        }
        if (!c.optString("action").equals("match")) return fail("Unknown action");
        if (!pending[0].equals(c.optString("otp").trim())) return fail("The OTP does not match, please try again");
        otps.remove(mobile);
        sessions.put(pending[1], e.getString("uniqueid"));
        e.put("imeidevice", pending[1]).put("firebaseid", pending[2]);
        return signedIn(e, "Signed in successfully");
    }

    private void sendOtp(String mobile, String device, String token) {
        String otp = String.format(Locale.US, "%04d", random.nextInt(10000));
        otps.put(mobile, new String[]{otp, device, token});
        sentOtps.put(mobile, otp);
        sms.put(mobile, "Your HOMECB login otp: " + otp + " (valid for 10 minutes, do not share it)");
    }

    private JSONObject logout(JSONObject c) throws JSONException {
        String uid = c.optString("uniqueid");
        JSONObject e = emp(uid);
        if (e == null) return fail("Unknown user");
        sessions.values().removeIf(uid::equals);
        e.put("imeidevice", "").put("firebaseid", "");
        return ok("Logged out successfully");
    }

    private JSONObject addUser(JSONObject c) throws JSONException {
        String mobile = c.optString("mobileno");
        String corp = c.optString("corpuid");
        if (c.optString("fullname").trim().isEmpty()) return fail("Enter employee name");
        if (!mobile.matches("\\d{10}")) return fail("Enter a valid 10 digit mobile number");
        if (find(employees, "mobileno", mobile) != null) return fail("This mobile number is already registered");
        if (find(seed.getJSONArray("companies"), "corpuid", corp) == null) return fail("Select a valid company");
        if (find(seed.getJSONArray("cities"), "id", c.optString("operationcity")) == null) return fail("Select a valid operation city");
        JSONObject manager = find(seed.getJSONArray("managers"), "uniqueid", c.optString("report_manger"));
        if (manager == null || !manager.getString("corpuid").equals(corp)) return fail("Select a valid reporting manager");
        JSONObject e = new JSONObject();
        for (String k : "fullname emailid employeeid mobileno alternatemobile operationcity department designation report_manger register_by completeprofile gender".split(" ")) {
            e.put(k, c.optString(k).trim());
        }
        e.put("uniqueid", "EMP" + (++lastEmployee)).put("corpuid", corp).put("status", c.optString("status").trim())
                .put("businestype", c.optString("businesstype")).put("rollmanage", seed.getString("defaultroles"));
        employees.add(e);
        return ok("Registered successfully. Sign in with your mobile number " + mobile);
    }

    private JSONObject updateProfile(JSONObject c) throws JSONException {
        JSONObject e = emp(c.optString("uniqueid"));
        if (e == null) return fail("Unknown user");
        JSONObject other = find(employees, "mobileno", c.optString("mobileno"));
        if (other != null && other != e) return fail("This mobile number belongs to another employee");
        if (c.optString("fullname").trim().isEmpty()) return fail("Enter employee name");
        if (find(seed.getJSONArray("cities"), "id", c.optString("operationcity")) == null) return fail("Select a valid operation city");
        JSONObject manager = find(seed.getJSONArray("managers"), "uniqueid", c.optString("undermanager"));
        if (manager == null || !manager.getString("corpuid").equals(e.getString("corpuid"))) return fail("Select a valid reporting manager");
        for (String k : "fullname emailid alternatemobile employeeid operationcity gender".split(" ")) e.put(k, c.optString(k).trim());
        if (c.optString("mobileno").matches("\\d{10}")) e.put("mobileno", c.getString("mobileno"));
        e.put("report_manger", manager.getString("uniqueid")).put("businestype", c.optString("rollbusinestype"));
        return signedIn(e, "Profile updated successfully");
    }

    /** The answer of a successful sign-in, session check or profile update. */
    private JSONObject signedIn(JSONObject e, String message) throws JSONException {
        JSONObject roles = new JSONObject();
        List<String> granted = Arrays.asList(e.optString("rollmanage").split(","));
        for (int i = 1; i <= 12; i++) roles.put("id" + i, granted.contains(String.valueOf(i)) ? "yes" : "no");
        return ok(message).put("countcity", String.valueOf(seed.getJSONArray("cities").length()))
                .put("countvehicle", String.valueOf(seed.getJSONArray("vehiclelist").length()))
                .put("version", "")
                .put("data", new JSONArray().put(profile(e))).put("rollmanage", new JSONArray().put(roles));
    }

    private JSONObject profile(JSONObject e) {
        try {
            JSONObject p = new JSONObject();
            for (String k : ("corpuid uniqueid fullname mobileno imeidevice emailid employeeid alternatemobile operationcity department "
                    + "status designation report_manger register_by rollmanage completeprofile businestype gender").split(" ")) {
                p.put(k, e.optString(k));
            }
            JSONObject manager = find(seed.getJSONArray("managers"), "uniqueid", e.optString("report_manger"));
            JSONObject city = find(seed.getJSONArray("cities"), "id", e.optString("operationcity"));
            return p.put("loginstatus", sessions.containsValue(e.optString("uniqueid")) ? "yes" : "no")
                    .put("usertype", "employee").put("verifynewuser", "yes").put("undermanager", e.optString("report_manger"))
                    .put("cityname", city == null ? "" : city.getString("location"))
                    .put("corporate", company(e.optString("corpuid")).optString("company"))
                    .put("manager", manager == null ? "" : manager.getString("fullname"));
        } catch (JSONException x) {
            throw new IllegalStateException(x);
        }
    }

    // ---- master lists ----

    private JSONObject commonApi(JSONObject c) throws JSONException {
        if (!c.optString("action").equals("manager")) return fail("Unknown action");
        String corp = c.optString("corpuid");
        JSONObject answer = ok("Company lists").put("companylist", seed.getJSONArray("companies"));
        if (!corp.isEmpty()) {
            JSONObject company = find(seed.getJSONArray("companies"), "corpuid", corp);
            if (company == null) return fail("Company not found");
            answer.put("companydetails", new JSONObject(company.toString()).put("corporate", company.getString("company")));
        }
        return answer.put("managerlist", filter(seed.getJSONArray("managers"), "corpuid", corp))
                .put("vehiclelist", seed.getJSONArray("vehiclelist"))
                .put("localpacklist", seed.getJSONArray("localpacklist"))
                .put("cancelreasonlist", seed.getJSONArray("cancelreasonlist"));
    }

    private JSONObject departments(JSONObject c) throws JSONException {
        String corp = c.optString("corpuid");
        if (!c.optString("requesttype").equals("get")) return fail("Unknown request type");
        if (find(seed.getJSONArray("companies"), "corpuid", corp) == null) return fail("Company not found");
        return ok("Departments").put("data", filter(seed.getJSONArray("departments"), "corpuid", corp));
    }

    private JSONObject sos(JSONObject c) throws JSONException {
        JSONObject e = emp(c.optString("uniqueid"));
        if (e == null) return fail("Unknown user");
        JSONArray alerts = e.optJSONArray("sos");
        if (alerts == null) e.put("sos", alerts = new JSONArray());
        alerts.put(new JSONObject().put("latitude", c.optString("latitude")).put("longitude", c.optString("longitude")).put("time", now()));
        return ok("Emergency message sent to " + company(e.getString("corpuid")).optString("company")
                + " travel desk with your location " + c.optString("latitude") + "," + c.optString("longitude"));
    }

    // ---- booking lists and details ----

    private JSONObject bookingList(JSONObject c) throws JSONException {
        String type = c.optString("bookingtype");
        String by = c.optString("filterby");
        String param = c.optString("requestparam");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : visible(c)) {
            if (inList(b, type) && matches(b, by, param)) rows.add(b);
        }
        rows.sort(Comparator.comparingInt(b -> b.optInt("id")));
        if (!c.optString("orderby").equalsIgnoreCase("ASC")) java.util.Collections.reverse(rows);
        int limit = c.optString("limit").matches("\\d+") ? Integer.parseInt(c.getString("limit")) : rows.size();
        int page = c.optString("start").matches("\\d+") ? Integer.parseInt(c.getString("start")) : 0;
        return rows(rows.subList(Math.min(rows.size(), page * limit), Math.min(rows.size(), page * limit + limit)),
                "No " + type + " bookings found");
    }

    private JSONObject breakdownList(JSONObject c) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : visible(c)) if (breakdownEligible(b)) rows.add(b);
        return rows(rows, "No trips today can be reported as a breakdown");
    }

    private JSONObject rows(List<JSONObject> rows, String none) throws JSONException {
        if (rows.isEmpty()) return fail(none);
        JSONArray data = new JSONArray();
        for (JSONObject b : rows) data.put(view(b));
        return ok(rows.size() + " bookings").put("data", data);
    }

    private JSONObject bookingDetails(JSONObject c) throws JSONException {
        JSONObject b = booking(c.optString("id"));
        if (b == null || !visible(c).contains(b)) return fail("Booking not found");
        return ok("Booking details").put("data", new JSONArray().put(view(b)));
    }

    private JSONObject poolRoute(JSONObject c) throws JSONException {
        String id = c.optString("poolid");
        JSONObject p = id.isEmpty() ? null : find(seed.getJSONArray("pools"), "poolid", id);
        if (p == null) return fail("This booking is not pooled");
        List<JSONObject> stops = new ArrayList<>();
        for (JSONObject r : list(p.getJSONArray("riders"))) {
            stops.add(new JSONObject().put("name", r.getString("employeename")).put("location", r.getString("location"))
                    .put("time", r.getString("time")));
        }
        for (JSONObject b : bookings) {
            if (!id.equals(b.optString("poolid"))) continue;
            stops.add(new JSONObject().put("name", emp(b.getString("uniqueid")).getString("fullname"))
                    .put("location", b.getString("pickupaddress")).put("time", b.getString("pickuptime")));
        }
        stops.sort(Comparator.comparingInt(s -> minutes(s.optString("time"))));
        return ok("Pool route").put("data", new JSONArray(stops));
    }

    /** Bookings this user may see: their own and, for a manager, their reportees'. */
    private List<JSONObject> visible(JSONObject c) {
        String uid = c.optString("uniqueid");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject b : bookings) {
            JSONObject owner = emp(b.optString("uniqueid"));
            if (b.optString("uniqueid").equals(uid) || owner.optString("report_manger").equals(uid)) mine.add(b);
        }
        return mine;
    }

    private static boolean inList(JSONObject b, String type) {
        String state = b.optString("bookingstatus");
        LocalDate day = date(b.optString("pickupdate"));
        LocalDate today = LocalDate.now();
        switch (type.toLowerCase(Locale.US)) {
            case "new": return state.equals("Pending");
            case "today": return state.equals("Approved") && today.equals(day);
            case "upcoming": return (state.equals("Approved") || state.equals("Pending")) && day != null && day.isAfter(today);
            case "running": return state.equals("Running");
            case "complete": return state.equals("Completed");
            case "cancel": return state.equals("Cancelled");
            case "reject": return state.equals("Rejected");
            default: return false;
        }
    }

    /** The filter screens' keys: date "d1|d2", time "h:m X|h:m X", city id, employee name. */
    private boolean matches(JSONObject b, String by, String param) {
        String[] range = param.split("\\|");
        switch (by.toLowerCase(Locale.US)) {
            case "date": {
                LocalDate day = date(b.optString("pickupdate"));
                LocalDate from = date(range[0]), to = date(range.length > 1 ? range[1] : range[0]);
                return day != null && from != null && to != null && !day.isBefore(from) && !day.isAfter(to);
            }
            case "time": {
                int t = minutes(b.optString("pickuptime")), from = minutes(range[0]);
                int to = minutes(range.length > 1 ? range[1] : range[0]);
                return from <= to ? t >= from && t <= to : t >= from || t <= to;
            }
            case "city": {
                JSONObject city = find(seed.optJSONArray("cities"), "id", param);
                return city != null && (city.optString("location").equalsIgnoreCase(b.optString("pickcity"))
                        || city.optString("location").equalsIgnoreCase(b.optString("dropcity")));
            }
            case "name":
                return emp(b.optString("uniqueid")).optString("fullname").toLowerCase(Locale.US)
                        .contains(param.trim().toLowerCase(Locale.US));
            default:
                return true;
        }
    }

    private static boolean breakdownEligible(JSONObject b) {
        String state = b.optString("bookingstatus");
        return LocalDate.now().equals(date(b.optString("pickupdate"))) && !b.optString("attemptstatus").equals("breakdown")
                && (state.equals("Approved") || state.equals("Running"));
    }

    /** A booking as the app reads it: stored fields plus everything derived from the employee, cities, pool and times. */
    private JSONObject view(JSONObject b) {
        try {
            JSONObject v = new JSONObject();
            for (String k : BOOKING_KEYS) v.put(k, b.optString(k));
            JSONObject e = emp(b.getString("uniqueid"));
            JSONObject manager = find(seed.getJSONArray("managers"), "uniqueid", e.optString("report_manger"));
            double[] from = point(b.optString("starttripcoords"), b.optString("pickcity"), null);
            double[] leadAt = latLng(b.optString("leads").replaceAll("^[^(]*\\(([^)]*)\\).*$", "$1"));
            double[] to = point(b.optString("endtripcoords"), b.optString("dropcity"), leadAt != null && leadAt[0] != 0 ? leadAt : from);
            long km = Math.round(distanceKm(from, to) * 1.2);
            String type = b.optString("triptype");
            Matcher packageKm = Pattern.compile("(\\d+) Km").matcher(b.optString("trippackage"));
            if (type.equals("Local") && packageKm.find()) km = Long.parseLong(packageKm.group(1));
            LocalDate pick = date(b.optString("pickupdate")), drop = date(b.optString("dropdate"));
            v.put("employeename", e.optString("fullname")).put("employeeid", e.optString("employeeid"))
                    .put("designation", e.optString("designation")).put("createdby", e.optString("fullname"))
                    .put("corporate", company(e.optString("corpuid")).optString("company"))
                    .put("reportingmanager", manager == null ? "" : manager.getString("fullname"))
                    .put("reportmanageruid", e.optString("report_manger"))
                    .put("pickupcityid", cityId(b.optString("pickcity"))).put("dropcityid", cityId(b.optString("dropcity")))
                    .put("startlat", String.valueOf(from[0])).put("startlong", String.valueOf(from[1]))
                    .put("endlat", String.valueOf(to[0])).put("endlong", String.valueOf(to[1]))
                    .put("googlekm", String.valueOf(km)).put("estmreturnkm", String.valueOf(km))
                    .put("estreturntime", (km / 40) + " Hr " + (km % 40 * 60 / 40) + " Min")
                    .put("totalkm", b.optString("startkm").isEmpty() || b.optString("endkm").isEmpty() ? ""
                            : km(number(b.optString("endkm")) - number(b.optString("startkm"))))
                    .put("noofdays", String.valueOf(pick != null && drop != null ? ChronoUnit.DAYS.between(pick, drop) + 1 : 1))
                    .put("pickupdatetime", b.optString("pickupdate") + " " + b.optString("pickuptime"))
                    .put("dropdatetime", type.equals("Roundtrip") ? b.optString("dropdate") + " " + b.optString("droptime") : "")
                    .put("bookingdatetime", b.optString("createdon"))
                    .put("driverstatus", b.optString("drivername").isEmpty() ? "notassigned" : "assigned")
                    .put("totalhours", hours(b))
                    .put("bookingtype", category(b));
            JSONArray riders = new JSONArray();
            JSONObject pool = b.optString("poolid").isEmpty() ? null : find(seed.getJSONArray("pools"), "poolid", b.getString("poolid"));
            if (pool != null) {
                for (JSONObject r : list(pool.getJSONArray("riders"))) {
                    riders.put(new JSONObject().put("employeename", r.getString("employeename"))
                            .put("employeeid", r.getString("employeeid")).put("mobileno", r.getString("mobileno")));
                }
            }
            JSONArray leads = new JSONArray();
            for (String lead : b.optString("leads").split("\\|")) {
                String[] f = lead.split("#", -1);
                if (f.length < 4 || f[0].isEmpty()) continue;
                double[] at = latLng(f[2].replaceAll("^.*\\((.*)\\)$", "$1"));
                leads.put(new JSONObject().put("name", f[0]).put("mobile", f[1])
                        .put("location", f[2].replaceAll("\\(.*\\)$", "")).put("time", f[3])
                        .put("lat", at == null ? 0.0 : at[0]).put("long", at == null ? 0.0 : at[1]));
            }
            JSONArray via = new JSONArray();
            JSONArray stops = b.optJSONArray("via");
            for (int i = 0; stops != null && i < stops.length(); i++) via.put(new JSONObject().put("cityname", stops.getString(i)));
            JSONArray remarks = b.optJSONArray("remarks");
            return v.put("poollist", riders).put("leadslist", leads).put("via", via)
                    .put("remarklist", remarks == null ? new JSONArray() : copy(remarks));
        } catch (JSONException x) {
            throw new IllegalStateException(x);
        }
    }

    private static String category(JSONObject b) {
        for (String type : "new today upcoming running complete cancel reject".split(" ")) if (inList(b, type)) return type;
        return "";
    }

    // ---- booking changes ----

    private JSONObject bookingEnquiry(JSONObject c) throws JSONException {
        JSONObject e = emp(c.optString("bookedby"));
        if (e == null) return fail("Unknown employee");
        String problem = enquiryProblem(c);
        if (problem != null) return fail(problem);
        JSONObject b = newBooking(e);
        fill(b, c);
        return ok("Booking request " + b.getString("querynumber") + " sent to your manager for approval");
    }

    private JSONObject editBookingEnquiry(JSONObject c) throws JSONException {
        JSONObject b = booking(c.optString("id"));
        if (b == null || !visible(new JSONObject().put("uniqueid", c.optString("bookedby"))).contains(b)) return fail("Booking not found");
        String state = b.getString("bookingstatus");
        if (!state.equals("Pending") && !state.equals("Approved")) return fail("A " + state.toLowerCase(Locale.US) + " booking can't be edited");
        String problem = enquiryProblem(c);
        if (problem != null) return fail(problem);
        fill(b, c);
        return ok("Booking " + b.getString("querynumber") + " updated successfully");
    }

    private String enquiryProblem(JSONObject c) {
        String type = c.optString("triptype").toLowerCase(Locale.US);
        if (!Arrays.asList("local", "oneway", "roundtrip").contains(type)) return "Select a trip type";
        if (cityId(c.optString("pickcity")).isEmpty()) return "Select a valid pickup city";
        if (c.optString("pickupaddress").trim().isEmpty()) return "Enter pickup address";
        LocalDate pick = date(c.optString("pickupdate"));
        if (pick == null) return "Select a valid pickup date";
        if (pick.isBefore(LocalDate.now())) return "The pickup date has passed";
        if (!type.equals("local") && stops(c.optString("dropcity")).isEmpty()) return "Enter Drop City";
        LocalDate drop = date(c.optString("dropdate"));
        if (type.equals("roundtrip") && (drop == null || drop.isBefore(pick))) return "Select a drop date on or after the pickup date";
        return null;
    }

    private void fill(JSONObject b, JSONObject c) throws JSONException {
        for (String k : ENQUIRY_KEYS) b.put(k, c.optString(k).trim());
        String type = c.getString("triptype").toLowerCase(Locale.US);
        b.put("triptype", type.equals("local") ? "Local" : type.equals("oneway") ? "Oneway" : "Roundtrip");
        b.put("pickupdate", DAY.format(date(c.getString("pickupdate"))));
        b.put("pickuptime", clock(c.optString("pickuptime")));
        LocalDate drop = date(c.optString("dropdate"));
        b.put("dropdate", drop == null ? "" : DAY.format(drop)).put("droptime", clock(c.optString("droptime")));
        List<String> stops = stops(c.optString("dropcity"));
        b.put("dropcity", stops.isEmpty() ? "" : stops.get(0));
        b.put("via", new JSONArray(stops.isEmpty() ? stops : stops.subList(1, stops.size())));
        b.put("requesttype", c.optString("businesstype"));
    }

    private JSONObject newBooking(JSONObject owner) throws JSONException {
        int id = ++lastBooking;
        JSONObject b = new JSONObject().put("id", String.valueOf(id)).put("querynumber", queryNumber(id))
                .put("uniqueid", owner.getString("uniqueid")).put("corpuid", owner.getString("corpuid"))
                .put("bookingstatus", "Pending").put("createdon", now());
        bookings.add(b);
        return b;
    }

    private JSONObject updateBookingStatus(JSONObject c) throws JSONException {
        JSONObject b = booking(c.optString("id"));
        String uid = c.optString("uniqueid");
        if (b == null || !visible(c).contains(b)) return fail("Booking not found");
        String state = b.getString("bookingstatus");
        String attempt = c.optString("attemptstatus").toLowerCase(Locale.US);
        boolean manager = emp(b.getString("uniqueid")).optString("report_manger").equals(uid);
        boolean open = state.equals("Pending") || state.equals("Approved");
        String to;
        if (attempt.equals("cancel") && open) to = "Cancelled";
        else if (attempt.equals("reject") && open && manager) to = "Rejected";
        else if (attempt.equals("approve") && state.equals("Pending") && manager) to = "Approved";
        else return fail("This booking can't be set to " + attempt + " now (it is " + state + ")");
        JSONObject by = find(seed.getJSONArray("managers"), "uniqueid", uid);
        if (by == null) by = emp(uid);
        b.put("bookingstatus", to).put("attemptstatus", attempt);
        if (to.equals("Approved")) {
            JSONObject driver = seed.getJSONArray("drivers").getJSONObject(b.getInt("id") % seed.getJSONArray("drivers").length());
            b.put("approvaltime", now()).put("drivername", driver.getString("drivername")).put("drivermobile", driver.getString("drivermobile"));
        } else {
            b.put("cancelreason", c.optString("cancelreason"));
            if (!manager) b.put("employeeremark", c.optString("remark"));
        }
        JSONArray remarks = b.optJSONArray("remarks");
        if (remarks == null) b.put("remarks", remarks = new JSONArray());
        String reason = manager && c.optString("cancelreason").isEmpty() ? c.optString("remark") : c.optString("cancelreason");
        remarks.put(new JSONObject().put("remarktype", to).put("remark", c.optString("remark")).put("reason", reason)
                .put("remarkdate", now()).put("remarkby", by.optString("fullname"))
                .put("designation", manager ? "manager" : by.optString("designation")));
        return ok("Trip " + to + " Successfully");
    }

    private JSONObject startEndTrip(JSONObject c) throws JSONException {
        JSONObject b = booking(c.optString("id"));
        if (b == null || !b.getString("uniqueid").equals(c.optString("uniqueid"))) return fail("Booking not found");
        String kms = c.optString("kms").trim();
        if (!kms.matches("\\d+(\\.\\d+)?")) return fail("Enter the meter reading in km");
        if (c.optString("action").equals("start")) {
            if (!b.getString("bookingstatus").equals("Approved")) return fail("Only an approved trip can be started");
            if (b.optString("drivermobile").isEmpty()) return fail("Driver not assigned, the trip can't start");
            String day = date(c.optString("tripstartdate")) == null ? DAY.format(LocalDate.now()) : c.getString("tripstartdate");
            b.put("bookingstatus", "Running").put("startkm", kms).put("reportingtime", clock(c.optString("reportingtime")))
                    .put("starttime", c.optString("tripstarttime").isEmpty() ? TIME.format(LocalTime.now()) : clock(c.getString("tripstarttime")))
                    .put("tripstartdate", day);
            return ok("Trip started successfully").put("data", new JSONObject().put("id", b.getString("id"))
                    .put("querynumber", b.getString("querynumber")).put("triptype", b.getString("triptype")));
        }
        if (!c.optString("action").equals("end")) return fail("Unknown action");
        if (!b.getString("bookingstatus").equals("Running")) return fail("Only a running trip can be ended");
        if (number(kms) < number(b.optString("startkm"))) return fail("End km can't be less than start km " + b.optString("startkm"));
        String day = date(c.optString("tripenddate")) == null ? DAY.format(LocalDate.now()) : c.getString("tripenddate");
        b.put("bookingstatus", "Completed").put("endkm", kms).put("tripenddate", day)
                .put("closetime", c.optString("tripendtime").isEmpty() ? TIME.format(LocalTime.now()) : clock(c.getString("tripendtime")));
        return ok("Trip ended successfully, " + km(number(kms) - number(b.getString("startkm"))) + " km travelled")
                .put("data", new JSONObject().put("id", b.getString("id")));
    }

    private JSONObject createBreakdown(JSONObject c) throws JSONException {
        JSONObject b = booking(c.optString("tableid"));
        if (b == null || !b.getString("uniqueid").equals(c.optString("uniqueid"))) return fail("Booking not found");
        if (!c.optString("querynumber", b.getString("querynumber")).equals(b.getString("querynumber"))) return fail("The query number does not match the booking");
        if (!breakdownEligible(b)) return fail("Only today's approved or running trips can be reported as a breakdown");
        JSONObject n = newBooking(emp(b.getString("uniqueid")));
        for (String k : "triptype trippackage pickcity pickupaddress dropcity dropaddress vehicletype dropdate droptime requesttype leads starttripcoords endtripcoords poolid".split(" ")) {
            n.put(k, b.optString(k));
        }
        n.put("via", copy(b.optJSONArray("via") == null ? new JSONArray() : b.getJSONArray("via")))
                .put("pickupdate", DAY.format(LocalDate.now())).put("pickuptime", TIME.format(LocalTime.now()))
                .put("remark", "Breakdown replacement for " + b.getString("querynumber"));
        b.put("attemptstatus", "breakdown");
        return ok("Breakdown reported. New request " + n.getString("querynumber") + " sent for approval");
    }

    private JSONObject callCab(JSONObject c) throws JSONException {
        JSONObject b = find(bookings, "querynumber", c.optString("querynumber"));
        if (b == null || !b.getString("uniqueid").equals(c.optString("uniqueid"))) return fail("Booking not found");
        if (c.optString("currentlocation").trim().isEmpty()) return fail("Enter Current Location");
        JSONObject n = newBooking(emp(b.getString("uniqueid")));
        for (String k : "pickcity vehicletype requesttype".split(" ")) n.put(k, b.optString(k));
        n.put("triptype", "Local").put("pickupaddress", c.getString("currentlocation").trim()).put("dropcity", "")
                .put("pickupdate", DAY.format(LocalDate.now())).put("pickuptime", clock(c.optString("datetime")))
                .put("remark", c.optString("remarks"));
        return ok("Cab requested for " + n.getString("pickuptime") + ", query number " + n.getString("querynumber"));
    }

    private JSONObject requestCab(JSONObject c) throws JSONException {
        JSONObject b = find(bookings, "querynumber", c.optString("querynumber"));
        if (b == null || !b.getString("uniqueid").equals(c.optString("uniqueid"))) return fail("Booking not found");
        if (c.optString("currentlocation").trim().isEmpty()) return fail("Enter Current Location");
        if (!c.optString("usedkm").trim().matches("\\d+(\\.\\d+)?") || !c.optString("extrakm").trim().matches("\\d+(\\.\\d+)?")) {
            return fail("Enter the km used and the extra km as numbers");
        }
        JSONArray meeting = new JSONArray();
        for (String place : stops(c.optString("meetinglocation"))) meeting.put(new JSONObject().put("location", place));
        cabRequests.add(new JSONObject().put("id", String.valueOf(cabRequests.size() + 1)).put("booking", b.getString("id"))
                .put("querynumber", b.getString("querynumber")).put("uniqueid", b.getString("uniqueid"))
                .put("currentlocation", c.getString("currentlocation").trim()).put("meetinglocation", meeting)
                .put("usedkm", c.getString("usedkm").trim()).put("extrakm", c.getString("extrakm").trim())
                .put("remark", c.optString("remark")).put("bookingdate", now()).put("status", "pending"));
        return ok("Extra km request for " + b.getString("querynumber") + " sent to your travel desk");
    }

    private JSONObject requestCabList(JSONObject c) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject r : cabRequests) {
            if (!r.getString("uniqueid").equals(c.optString("uniqueid"))) continue;
            JSONObject b = booking(r.getString("booking"));
            JSONObject e = emp(r.getString("uniqueid"));
            JSONObject v = new JSONObject(r.toString()).put("name", e.getString("fullname"))
                    .put("pickupcity", b.optString("pickcity")).put("pickupdate", b.optString("pickupdate"))
                    .put("mobileno", company(e.getString("corpuid")).optString("caremobile"));
            data.put(v);
        }
        int limit = c.optString("limit").matches("\\d+") ? Integer.parseInt(c.getString("limit")) : data.length();
        int page = c.optString("start").matches("\\d+") ? Integer.parseInt(c.getString("start")) : 0;
        JSONArray slice = new JSONArray();
        for (int i = page * limit; i < Math.min(data.length(), page * limit + limit); i++) slice.put(data.get(i));
        return slice.length() == 0 ? fail("No requests found") : ok(slice.length() + " requests").put("data", slice);
    }

    private JSONObject submitRating(JSONObject c) throws JSONException {
        JSONObject b = booking(c.optString("id"));
        if (b == null || !b.getString("uniqueid").equals(c.optString("uniqueid"))) return fail("Booking not found");
        if (!b.getString("bookingstatus").equals("Completed")) return fail("Only a completed trip can be rated");
        for (String k : "driverrating servicerating cabrating".split(" ")) b.put(k, c.optString(k));
        if (!c.optString("imgbase64").isEmpty()) {
            b.put("signature", keep("signature_" + b.getString("id") + ".jpg", Base64.getMimeDecoder().decode(c.getString("imgbase64"))));
        }
        b.put("ratingremark", c.optString("remarks"));
        return ok("Thank you for rating your ride").put("data", new JSONObject().put("id", b.getString("id"))
                .put("driverrating", b.getString("driverrating")).put("servicerating", b.getString("servicerating"))
                .put("cabrating", b.getString("cabrating")).put("signature", b.optString("signature")));
    }

    private JSONObject postFeedback(JSONObject c) throws JSONException {
        JSONObject b = booking(c.optString("bookingtableid"));
        if (b == null) return fail("Booking not found");
        JSONArray answers = c.optJSONArray("postdata");
        if (answers == null || answers.length() == 0) return fail("Select at least one reason with response");
        b.put("feedback", answers);
        return ok("Thank you for your feedback");
    }

    private JSONObject latLong(JSONObject c) throws JSONException {
        JSONObject b = booking(c.optString("bookingid"));
        if (b == null || !b.getString("uniqueid").equals(c.optString("uniqueid"))) return fail("Booking not found");
        if (!(c.opt("latitude") instanceof Number) && !c.optString("latitude").matches("-?\\d+(\\.\\d+)?")) return fail("Bad position");
        b.put("lastposition", new JSONObject().put("latitude", c.optString("latitude")).put("longitude", c.optString("longitude"))
                .put("action", c.optString("action")));
        return ok("Position recorded for " + b.getString("querynumber"));
    }

    private JSONObject cabLate(JSONObject c) throws JSONException {
        JSONObject b = booking(c.optString("id"));
        if (b == null || !b.getString("uniqueid").equals(c.optString("uniqueid"))) return fail("Booking not found");
        boolean late = c.optString("cablate").equals("yes");
        if (late && c.optString("latetime").isEmpty()) return fail("Please Select Time Slot?");
        b.put("cablate", late ? c.getString("latetime") : "");
        return ok(late ? "Travel desk told that the cab is late by " + c.getString("latetime") : "Thanks for confirming the cab is on time");
    }

    /** Retrofit's multipart photo upload: parts id, uniqueid, action ("start"/"end") and the file "filename". */
    private JSONObject upload(JSONObject parts) throws JSONException {
        JSONObject b = booking(parts.optString("id"));
        String action = parts.optString("action");
        if (b == null || !b.getString("uniqueid").equals(parts.optString("uniqueid"))) return fail("Booking not found");
        if (!action.equals("start") && !action.equals("end")) return fail("Unknown action");
        if (!parts.has("file")) return fail("No photo received");
        String name = action + "_" + b.getString("id") + "_" + (++lastFile) + ".jpg";
        String url = keep(name, (byte[]) parts.get("file"));
        b.put(action.equals("start") ? "starttripimage" : "endtripimage", url);
        return ok("Meter photo uploaded").put("action", action).put("imageurl", url);
    }

    // ---- Google's directions ----

    /** routes[0].legs[0].steps[].polyline.points along the straight line from origin to destination. */
    private JSONObject directions(JSONObject q) throws JSONException {
        double[] a = latLng(q.optString("origin")), z = latLng(q.optString("destination"));
        // Only plain "lat,lng" text is parsed here, and anything else gives just an empty routes
        // array with no status field, while Google's Directions service also accepts addresses and
        // place names and always answers with a top-level status.
        if (a == null || z == null) return new JSONObject().put("routes", new JSONArray());
        double[][] pts = new double[5][];
        // Unlike Google's service, which follows roads, the route here is the straight line cut
        // into five evenly spaced points: origin 10,20 and destination 14,24 give 10,20, 11,21,
        // 12,22, 13,23 and 14,24.
        for (int i = 0; i < 5; i++) pts[i] = new double[]{a[0] + (z[0] - a[0]) * i / 4, a[1] + (z[1] - a[1]) * i / 4};
        JSONArray steps = new JSONArray();
        for (int s = 0; s < 2; s++) {
            // The two steps are points 0 to 2 and 2 to 4, sharing the middle point, and each
            // carries only its polyline, without the distance, duration and instructions that
            // Google's steps carry.
            double[][] part = Arrays.copyOfRange(pts, s * 2, s * 2 + 3);
            steps.put(new JSONObject().put("polyline", new JSONObject().put("points", encode(part))));
        }
        JSONObject leg = new JSONObject().put("steps", steps);
        // The single route and leg hold nothing but these steps, unlike Google's routes, which
        // also carry an overview polyline, bounds and a summary.
        return new JSONObject().put("routes", new JSONArray().put(new JSONObject().put("legs", new JSONArray().put(leg))));
    }

    /** Google's encoded polyline format. */
    private static String encode(double[][] pts) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long d : new long[]{lat - lastLat, lng - lastLng}) {
                long v = d < 0 ? ~(d << 1) : d << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    // ---- helpers ----

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("status", true).put("message", message);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("status", false).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void record(String call, Object body) {
        JSONObject copy = new JSONObject();
        try {
            JSONObject from = (JSONObject) body;
            for (java.util.Iterator<String> it = from.keys(); it.hasNext(); ) {
                String k = it.next();
                copy.put(k, from.get(k) instanceof byte[] ? "(" + ((byte[]) from.get(k)).length + " bytes)" : from.get(k));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        received.computeIfAbsent(call, k -> new JSONArray()).put(copy);
    }

    private JSONObject emp(String uniqueid) {
        return find(employees, "uniqueid", uniqueid);
    }

    private JSONObject booking(String id) {
        return find(bookings, "id", id);
    }

    private JSONObject company(String corpuid) {
        JSONObject c = find(seed.optJSONArray("companies"), "corpuid", corpuid);
        return c == null ? new JSONObject() : c;
    }

    private String cityId(String name) {
        JSONArray cities = seed.optJSONArray("cities");
        for (JSONObject c : list(cities)) if (c.optString("location").equalsIgnoreCase(name.trim())) return c.optString("id");
        return "";
    }

    /** "lat,lng" when it is a real point, else the named city's centre, else the fallback (or 0,0). */
    private double[] point(String coords, String city, double[] fallback) {
        double[] p = latLng(coords);
        if (p != null && (p[0] != 0 || p[1] != 0)) return p;
        for (JSONObject c : list(seed.optJSONArray("cities"))) {
            if (c.optString("location").equalsIgnoreCase(city.trim())) return new double[]{c.optDouble("lat"), c.optDouble("lng")};
        }
        return fallback != null ? fallback : new double[]{0, 0};
    }

    private static double[] latLng(String s) {
        String[] f = s.split(",");
        try {
            return f.length == 2 ? new double[]{Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** Stops of a "city|via|via2,via3" text. */
    private static List<String> stops(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.split("[|,]")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY_IN);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Minutes after midnight of "h:m", "hh:mm AM" or the filter's "14:5 PM" (24-hour hours keep their value). */
    private static int minutes(String text) {
        Matcher m = CLOCK.matcher(text);
        if (!m.find()) return -1;
        int h = Integer.parseInt(m.group(1)), min = Integer.parseInt(m.group(2));
        if (m.group(3) != null && h <= 12) h = h % 12 + (m.group(3).equalsIgnoreCase("PM") ? 12 : 0);
        return h * 60 + min;
    }

    /** A time as "hh:mm AM", the form the app's detail screens cut up; text that is no time stays as sent. */
    private static String clock(String text) {
        int m = minutes(text);
        return m < 0 || m >= 24 * 60 ? text : TIME.format(LocalTime.of(m / 60, m % 60));
    }

    private static String hours(JSONObject b) {
        LocalDate d1 = date(b.optString("tripstartdate")), d2 = date(b.optString("tripenddate"));
        int t1 = minutes(b.optString("starttime")), t2 = minutes(b.optString("closetime"));
        if (d1 == null || d2 == null || t1 < 0 || t2 < 0) return "";
        long total = ChronoUnit.DAYS.between(d1, d2) * 24 * 60 + t2 - t1;
        return (total / 60) + ":" + String.format(Locale.US, "%02d", total % 60);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String km(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static String now() {
        return DAY.format(LocalDate.now()) + " " + TIME.format(LocalDateTime.now());
    }

    private static String queryNumber(int id) {
        return String.format(Locale.US, "HC%05d", id);
    }

    private String keep(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl() + "/files/" + name;
    }

    private static JSONObject find(JSONArray items, String key, String value) {
        return find(list(items), key, value);
    }

    private static JSONObject find(List<JSONObject> items, String key, String value) {
        for (JSONObject o : items) if (o.optString(key).equals(value)) return o;
        return null;
    }

    private static JSONArray filter(JSONArray items, String key, String value) {
        JSONArray out = new JSONArray();
        for (JSONObject o : list(items)) if (o.optString(key).equals(value)) out.put(o);
        return out;
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optJSONObject(i));
        return out;
    }

    private static JSONArray copy(JSONArray a) {
        try {
            return new JSONArray(a.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject query(String raw) throws JSONException {
        JSONObject q = new JSONObject();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Text parts as strings and the file part's bytes under "file". */
    private static JSONObject multipart(String contentType, byte[] body) throws JSONException {
        JSONObject parts = new JSONObject();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!bm.find()) return parts;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(bm.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) parts.put("file", content.getBytes(StandardCharsets.ISO_8859_1));
            else parts.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }
}
