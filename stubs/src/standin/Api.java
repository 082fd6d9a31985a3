// Stand-in for the app's server, which can't be had here: the calls of inertfaces.RestManager,
// answered from an in-memory store (seed: /standin/seed.json). Each public method is one call and
// has the call's name; it takes the request body (or the query parameters) and returns the answer.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Api {
    private static final Gson G = new Gson();
    private static final String OK = "Success", FAIL = "FAILED";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"), HM = DateTimeFormatter.ofPattern("HH:mm"),
            UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] VEHICLE_KEYS = {"VehicleSK", "Make", "ModelName", "ModelYear", "Trim", "Color", "LicencePlateNo", "EngineNo", "VIN", "BTGroupSK"};
    private static final String[] ADDRESS_KEYS = {"AddressType", "Coordinates", "HouseNo", "Street", "City", "Zipcode", "Landmark", "State", "Country"};

    final JsonObject db;
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private final DateTimeFormatter day;

    Api(JsonObject seed) {
        db = seed;
        day = DateTimeFormatter.ofPattern(s(app(), "DateDisplayFormat"));
        // Seed dates are given as days from today.
        for (String c : new String[]{"Appointments", "Fuel", "Trips"}) {
            for (JsonObject o : list(c)) {
                if (o.has("Day")) {
                    LocalDateTime t = LocalDate.now().plusDays(o.remove("Day").getAsInt()).atTime(LocalTime.parse(o.has("Time") ? s(o, "Time") : "09:00"));
                    o.remove("Time");
                    o.addProperty("DateTime", t.format(ISO));
                }
            }
        }
    }

    // ---- store helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return r;
    }

    private static JsonObject msg(String m, String d) {
        return o("Msg", m, "DisplayMsg", d.isEmpty() ? m : d);
    }

    private static JsonObject res(String m, String d, Object... kv) {
        JsonObject r = o(kv);
        r.add("ServerMsg", msg(m, d));
        return r;
    }

    private static String norm(String v) {
        return v.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private JsonArray arr(String n) {
        if (!db.has(n)) db.add(n, new JsonArray());
        return db.getAsJsonArray(n);
    }

    private List<JsonObject> list(String n) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(n)) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> where(String n, String k, String v) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(n)) if (!v.isEmpty() && s(o, k).equalsIgnoreCase(v)) l.add(o);
        return l;
    }

    private JsonObject one(String n, String k, String v) {
        List<JsonObject> l = where(n, k, v);
        return l.isEmpty() ? null : l.get(0);
    }

    private String next(String n, String k) {
        long m = 0;
        for (JsonObject o : list(n)) m = Math.max(m, (long) num(s(o, k)));
        return String.valueOf(m + 1);
    }

    private JsonObject add(String n, JsonObject o) {
        arr(n).add(o);
        return o;
    }

    private static JsonArray rows(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private void copy(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) if (!s(from, k).isEmpty()) to.addProperty(k, s(from, k));
    }

    private JsonObject app() {
        return db.getAsJsonObject("App");
    }

    private JsonObject set() {
        return db.getAsJsonObject("Settings");
    }

    private JsonObject customer(String sk) {
        return "0".equals(sk) ? null : one("Customers", "CustomerSK", sk);
    }

    private JsonObject shop(String sk) {
        return one("Shops", "ShopSK", sk);
    }

    private JsonObject shopOr(String sk) {
        JsonObject s = shop(sk);
        return s != null ? s : shop(s(set(), "DefaultShopSK"));
    }

    private List<JsonObject> branches(JsonObject shop) {
        return where("Shops", "ParentShopSK", s(shop, "ParentShopSK"));
    }

    private JsonObject mine(String n, String k, String v, JsonObject q) {
        JsonObject o = one(n, k, v);
        return o != null && s(o, "CustomerSK").equals(s(q, "CustomerSK")) ? o : null;
    }

    private void send(String type, String to, String subject, String body) {
        add("Outbox", o("Type", type, "To", to, "Subject", subject, "Body", body, "At", LocalDateTime.now().format(UTC)));
    }

    private String image(String base64, String name) {
        files.put(name, Base64.getMimeDecoder().decode(base64));
        return "{base}files/" + name;
    }

    // ---- languages ----

    private JsonObject labels(String lang) {
        JsonObject all = db.getAsJsonObject("Labels"), r = all.getAsJsonObject(s(db, "DefaultLanguage")).deepCopy();
        if (all.has(lang)) all.getAsJsonObject(lang).entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
        return r;
    }

    private String lang(String code) {
        String c = code.replace('-', '_'), l = c.split("_")[0].replace("iw", "he");
        for (JsonObject o : list("Languages")) if (s(o, "code").equalsIgnoreCase(c)) return s(o, "code");
        for (JsonObject o : list("Languages")) if (!l.isEmpty() && s(o, "code").startsWith(l + "_")) return s(o, "code");
        return s(db, "DefaultLanguage");
    }

    private String text(JsonObject c, String key) {
        return s(labels(lang(s(c, "LocaleCode"))), key);
    }

    private JsonObject languages(String code, boolean changed) {
        String lang = lang(code);
        JsonObject l = labels(lang), ll = l.deepCopy();
        ll.addProperty("LanguageDate", s(db, "LanguageDate"));
        JsonObject r = res(OK, "", "Language", db.get("Languages"), "LanguageLabels", ll, "LanguageLabelsAndroid", l.toString(),
                "SelectedLanguage", lang, "IsLangaugeChanged", changed,
                "ShowRegistration", set().get("ShowRegistration"), "ShowSignup", set().get("ShowSignup"), "ShowSkip", set().get("ShowSkip"));
        return r;
    }

    public JsonObject ListOfLanguages(JsonObject q) {
        return languages(s(q, "DefaultLanguage"), !s(db, "LanguageDate").equals(s(q, "LanguageDate")));
    }

    public JsonObject GetLanguageLabels(JsonObject q) {
        return languages(s(q, "LanguageCode"), true);
    }

    // ---- sign in, sessions, registration ----

    private JsonObject guest(JsonObject shop) {
        return o("CustomerSK", "0", "CustomerID", "", "FirstName", "Guest", "LastName", "", "IsOTPVerified", "Y", "PreferredLocation", s(shop, "ShopSK"));
    }

    private JsonObject profile(JsonObject c, JsonObject shop) {
        JsonObject r = app().deepCopy();
        copy(r, shop, "ShopSK", "ParentShopSK", "ShopName", "Logo", "ShopcountryCode", "AllowRefferal", "WebURL");
        c.entrySet().forEach(e -> {
            if (e.getValue().isJsonPrimitive() && !e.getKey().equals("Password")) r.add(e.getKey(), e.getValue());
        });
        r.addProperty("EmailAddress", s(c, "EmailID"));
        r.addProperty("CustomerCount", "1");
        return r;
    }

    private void device(JsonObject c, JsonElement d) {
        if (d == null || !d.isJsonObject()) return;
        JsonArray devs = c.has("Devices") ? c.getAsJsonArray("Devices") : new JsonArray();
        for (JsonElement e : devs) if (s(e.getAsJsonObject(), "DeviceID").equals(s(d.getAsJsonObject(), "DeviceID"))) return;
        devs.add(d);
        c.add("Devices", devs);
    }

    private List<JsonObject> byLogin(JsonObject q) {
        List<JsonObject> l = new ArrayList<>();
        String sk = s(q, "CustomerSK");
        for (JsonObject c : where("Customers", "UserName", s(q, "UserName"))) {
            if (s(c, "Password").equals(s(q, "Password")) && (sk.isEmpty() || sk.equals("0") || sk.equals(s(c, "CustomerSK")))) l.add(c);
        }
        return l;
    }

    public JsonObject loginValidation(JsonObject q) {
        if ("1".equals(s(q, "SkipLogin"))) {
            JsonObject shop = shopOr("");
            return res("SUCCESS", "", "LoginReturn", profile(guest(shop), shop));
        }
        List<JsonObject> l = byLogin(q);
        if (l.isEmpty()) return res(FAIL, "incorrect_login");
        if (l.size() > 1) {
            JsonArray a = new JsonArray();
            for (JsonObject c : l) {
                JsonObject r = o("ShopName", s(shop(s(c, "ShopSK")), "ShopName"));
                copy(r, c, "CustomerSK", "MobileNo", "EmailID", "CountryCode");
                a.add(r);
            }
            return res("SUCCESS", "", "LoginReturn", o("CustomerCount", String.valueOf(l.size()), "EmailAddress", s(l.get(0), "EmailID"), "CustomerList", a));
        }
        JsonObject c = l.get(0);
        device(c, q.get("DeviceData"));
        return res("SUCCESS", "", "LoginReturn", profile(c, shop(s(c, "ShopSK"))));
    }

    public JsonObject LoggedUser(JsonObject q) {
        List<JsonObject> l = byLogin(q);
        return l.size() != 1 ? res(FAIL, "incorrect_login") : res(OK, "", "LoginReturn", profile(l.get(0), shop(s(l.get(0), "ShopSK"))));
    }

    public JsonObject Already_LoggedUser(JsonObject q) {
        String sk = s(q, "CustomerSK");
        JsonObject c = customer(sk);
        if (c == null && !sk.isEmpty() && !sk.equals("0")) return res("SIGNOUT", "");
        JsonObject shop = c != null ? shop(s(c, "ShopSK")) : shopOr(s(q, "ShopSK"));
        if (c != null) device(c, o("DeviceID", s(q, "FirebaseToken"), "DeviceType", s(q, "DeviceType"), "IsActive", "Y"));
        JsonObject p = profile(c != null ? c : guest(shop), shop);
        return res(OK, "", "LoginReturn", p);
    }

    public JsonObject Send_OTP(JsonObject q) {
        JsonObject c = customer(s(q, "CustomerSK"));
        if (c == null) return res("INVALID", "customer_not_found");
        String otp = String.format("%04d", rnd.nextInt(10000));
        otps.put(s(c, "CustomerSK"), otp);
        String to = s(q, "NewMobileNo").isEmpty() ? s(c, "MobileNo") : s(q, "NewMobileNo");
        send(s(q, "OTPOption"), to.isEmpty() ? s(c, "EmailID") : to, "Verification code", otp);
        return res("SUCCESS", "otp_success", "OTP", otp, "Autoload", s(set(), "OtpAutoload"), "Mobile", s(c, "MobileNo"));
    }

    public JsonObject Confirm_Otp(JsonObject q) {
        JsonObject c = customer(s(q, "CustomerSK"));
        if (c == null || s(q, "OTP").isEmpty() || !s(q, "OTP").equals(otps.get(s(c, "CustomerSK")))) return msg(FAIL, "OTP_you_entered_incorrect");
        otps.remove(s(c, "CustomerSK"));
        c.addProperty("IsOTPVerified", "Y");
        copy(c, q, "UserName", "Password");
        return msg("SUCCESS", "otp_success");
    }

    public JsonObject GET_UniqueCustomerID(JsonObject q) {
        return where("Customers", "UserName", s(q, "UserName").trim()).isEmpty() ? msg("SUCCESS", "Username_Available") : msg(FAIL, "Username_already_exists");
    }

    public JsonObject customerRegistration(JsonObject q) {
        String v = norm(s(q, "VehicleParamValue")), key = "VIN".equalsIgnoreCase(s(q, "VehicleParamType")) ? "VIN" : "LicencePlateNo";
        JsonArray a = new JsonArray();
        boolean found = false;
        for (JsonObject c : where("Customers", "LastName", s(q, "Lastname").trim())) {
            boolean has = false;
            for (JsonObject veh : where("Vehicles", "CustomerSK", s(c, "CustomerSK"))) has |= !v.isEmpty() && norm(s(veh, key)).equals(v);
            found |= has;
            if (has && !"Y".equals(s(c, "IsOTPVerified"))) {
                JsonObject shop = shop(s(c, "ShopSK")), r = new JsonObject();
                copy(r, c, "CustomerSK", "FirstName", "LastName", "UserName", "MobileNo", "EmailID", "CountryCode", "ShopSK");
                copy(r, shop, "ShopName", "ShopcountryCode", "TermsURL", "PolicyURL");
                a.add(r);
            }
        }
        if (a.size() == 0) return res(FAIL, found ? "You_already_registered_with_us" : "we_did_not_find_you");
        return res("SUCCESS", "", "RegisterData", a);
    }

    public JsonObject GetShopReferral(JsonObject q) {
        JsonArray shops = new JsonArray();
        for (JsonObject b : where("Shops", "ParentShopSK", s(q, "ParentShopSK"))) {
            JsonObject r = new JsonObject();
            copy(r, b, "ShopSK", "ShopName", "Address", "Logo", "CountryCode");
            shops.add(r);
        }
        JsonObject r = res(OK, "", "ShopList", shops), ref = one("Customers", "RefferalCode", s(q, "RefferalCode").trim());
        if (ref != null) {
            JsonObject d = o("CustomerSK", s(ref, "CustomerSK"));
            copy(d, shop(s(ref, "ShopSK")), "ShopSK", "ShopName", "Address");
            r.add("CustomerDetails", d);
        }
        return r;
    }

    public JsonObject GetNewUserRegistration(JsonObject q) {
        JsonObject d = q.has("CustomerDetails") ? q.getAsJsonObject("CustomerDetails") : new JsonObject();
        if (s(d, "UserName").trim().isEmpty() || s(d, "Password").isEmpty()) return res(FAIL, "new_cust_added_failed");
        if (!where("Customers", "UserName", s(d, "UserName").trim()).isEmpty()) return res(FAIL, "Username_already_exists");
        String sk = next("Customers", "CustomerSK"), shop = s(shopOr(s(d, "ShopSK")), "ShopSK");
        JsonObject c = add("Customers", o("CustomerSK", sk, "CustomerID", "C" + sk, "ShopSK", shop, "IsOTPVerified", "N", "PreferredLocation", "",
                "RefferalCode", s(d, "UserName").trim().toUpperCase(Locale.ROOT) + sk, "BTGroupSK", 1));
        copy(c, d, "FirstName", "LastName", "CompanyName", "UserName", "Password", "MobileNo", "EmailID", "CountryCode", "RefferedBy");
        if (!s(d, "ImageData").isEmpty()) c.addProperty("ProfileImage", image(s(d, "ImageData"), "profile-" + sk + ".jpg"));
        JsonObject v = q.has("CustomerVehicle") ? q.getAsJsonObject("CustomerVehicle") : new JsonObject();
        if (!s(v, "Make").isEmpty() || !s(v, "VIN").isEmpty() || !s(v, "LicencePlateNo").isEmpty()) {
            v.addProperty("CustomerSK", sk);
            addCustVehicle(v);
        }
        return res(OK, "new_cust_added_success", "CustomerSK", sk);
    }

    public JsonObject GetForgotpassword(JsonObject q) {
        List<JsonObject> l = where("Customers", "UserName", s(q, "UserName").trim());
        if (!s(q, "CustomerSK").isEmpty()) l.removeIf(c -> !s(c, "CustomerSK").equals(s(q, "CustomerSK")));
        if (l.isEmpty()) return res(FAIL, "enter_correct_username");
        if (l.size() > 1) {
            JsonArray a = new JsonArray();
            for (JsonObject c : l) {
                JsonObject shop = shop(s(c, "ShopSK")), r = o("CustomerName", s(c, "FirstName") + " " + s(c, "LastName"), "ShopName", s(shop, "ShopName"), "AllowSMS", s(shop, "AllowSMS"));
                copy(r, c, "CustomerSK", "MobileNo", "EmailID");
                a.add(r);
            }
            return res(OK, "", "ForgotPassword", o("CustomerCount", String.valueOf(l.size()), "CustomerList", a));
        }
        JsonObject c = l.get(0);
        StringBuilder pw = new StringBuilder();
        for (int i = 0; i < 8; i++) pw.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(rnd.nextInt(31)));
        c.addProperty("Password", pw.toString());
        send("Mail", s(c, "EmailID").isEmpty() ? s(c, "MobileNo") : s(c, "EmailID"), "New password", pw.toString());
        return res(OK, "pwd_send_to_you", "ForgotPassword", o("CustomerCount", "1"));
    }

    public JsonObject changePassword(JsonObject q) {
        JsonObject c = customer(s(q, "CustomerSK"));
        if (c == null || s(q, "NewPassword").isEmpty()) return msg(FAIL, "passwordfailure");
        if (!s(c, "Password").equals(s(q, "OldPassword"))) return msg(FAIL, "passwrod_incorrect");
        c.addProperty("Password", s(q, "NewPassword"));
        return msg(OK, "Password_has_been_changed");
    }

    public JsonObject removeDevice(JsonObject q) {
        JsonObject c = customer(s(q, "CustomerSK"));
        if (c == null) return msg(FAIL, "validationfailed");
        if (c.has("Devices")) c.getAsJsonArray("Devices").asList().removeIf(e -> s(e.getAsJsonObject(), "DeviceID").equals(s(q, "DeviceID")));
        return msg("SUCCESS", "");
    }

    // ---- profile, shops, offers, tools ----

    public JsonObject GetProfile_Options(JsonObject q) {
        JsonArray a = db.getAsJsonArray("ProfileOptions").deepCopy();
        if (customer(s(q, "CustomerSK")) == null) a.asList().removeIf(e -> s(e.getAsJsonObject(), "OptCode").equals("CHPASS"));
        return res(OK, "", "ProfileOptions", a);
    }

    public JsonObject Update_Profile(JsonObject q) {
        JsonObject c = customer(s(q, "CustomerSK"));
        if (c == null || s(q, "ImageData").isEmpty()) return res(FAIL, "profile_retrived_failed");
        c.addProperty("ProfileImage", image(s(q, "ImageData"), "profile-" + s(c, "CustomerSK") + "-" + files.size() + ".jpg"));
        return res(OK, "profile_updated", "Image", s(c, "ProfileImage"));
    }

    private Set<String> preferred(JsonObject c) {
        return new LinkedHashSet<>(Arrays.asList(s(c, "PreferredLocation").split(",")));
    }

    private JsonArray shopRows(JsonObject shop, JsonObject c, String search) {
        JsonArray a = new JsonArray();
        for (JsonObject b : branches(shop)) {
            if (!s(b, "ShopName").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            JsonObject r = b.deepCopy();
            for (String k : new String[]{"Offers", "Tools", "Advisors", "Services"}) r.remove(k);
            r.addProperty("IsPreferredLocation", preferred(c).contains(s(b, "ShopSK")) ? "1" : "0");
            a.add(r);
        }
        return a;
    }

    public JsonObject Getpreferred_Location(JsonObject q) {
        JsonObject c = customer(s(q, "CustomerSK"));
        return res(OK, "", "ShopAndBranchList", shopRows(shopOr(s(q, "ShopSK")), c, ""), "PreferredLocation", s(c, "PreferredLocation"));
    }

    public JsonObject SetPreferred_Location(JsonObject q) {
        JsonObject c = customer(s(q, "CustomerSK"));
        if (c == null) return msg(FAIL, "preferred_location_failed");
        for (String sk : s(q, "PreferredLocation").split(",")) if (shop(sk.trim()) == null) return msg(FAIL, "preferred_location_failed");
        c.addProperty("PreferredLocation", s(q, "PreferredLocation").replace(" ", ""));
        return msg(OK, "preferred_location_success");
    }

    public JsonObject mGet_All_Shops(JsonObject q) {
        return res(OK, "", "ShopAndBranchList", shopRows(shopOr(s(q, "ShopSK")), customer(s(q, "CustomerSK")), s(q, "Search")));
    }

    private List<JsonObject> offers(JsonObject shop, LocalDate on) {
        List<JsonObject> l = new ArrayList<>();
        if (shop != null && shop.has("Offers")) {
            for (JsonElement e : shop.getAsJsonArray("Offers")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("ShopSK", s(shop, "ShopSK"));
                if (!on.isBefore(LocalDate.parse(s(r, "ValidFrom"))) && !on.isAfter(LocalDate.parse(s(r, "ExpiresOn")))) l.add(r);
            }
        }
        return l;
    }

    public JsonObject GetListOfOffers(JsonObject q) {
        JsonObject shop = shopOr(s(q, "ShopSK")), c = customer(s(q, "CustomerSK"));
        JsonObject r = res(OK, "", "OffersList", rows(offers(shop, LocalDate.now())), "LocationSK", s(shop, "ShopSK"), "LocationCount", branches(shop).size(),
                "ListOfShopAppTools", shop.get("Tools"));
        copy(r, shop, "OfferBanner");
        copy(r, set(), "AppToolsEnabled", "ShowWarningLightVideos", "ShowVoyo");
        if (c != null) r.add("Refferal", o("RefferalCode", s(c, "RefferalCode"), "RefferalImage", "{base}files/referral.png", "RefferalText", s(set(), "RefferalText")));
        return r;
    }

    public JsonObject getOffer(JsonObject q) {
        JsonObject shop = shop(s(q, "ShopSK"));
        LocalDateTime d = when(s(q, "Date"));
        if (shop == null || d == null) return res(FAIL, "invalidates", "OffersList", new JsonArray());
        List<JsonObject> l = offers(shop, d.toLocalDate());
        return res(OK, l.isEmpty() ? "No_offers_found" : "", "OffersList", rows(l));
    }

    /** The shop's services that fit the make, vehicle type and job type the request gives. */
    public JsonObject GetJobPackages(JsonObject q) {
        JsonObject shop = shop(s(q, "ShopSK"));
        if (shop == null) return res(FAIL, "select_one_shop");
        JsonArray a = new JsonArray();
        next:
        for (JsonElement e : shop.getAsJsonArray("Services")) {
            JsonObject j = e.getAsJsonObject();
            for (String k : new String[]{"Make", "VehicleType", "JobType"})
                if (!s(j, k).isEmpty() && !s(q, k).matches("0?") && !s(j, k).equalsIgnoreCase(s(q, k))) continue next;
            JsonObject r = new JsonObject();
            copy(r, j, "Id", "Name", "JobType");
            a.add(r);
        }
        return res(OK, "", "JobPackages", a);
    }

    // ---- appointments ----

    private LocalDateTime when(String v) {
        v = v.trim();
        String f = s(app(), "DateDisplayFormat");
        for (String p : new String[]{f + " HH:mm", "M-d-yyyy H:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "dd-MM-yyyy HH:mm"}) {
            try {
                return LocalDateTime.parse(v, DateTimeFormatter.ofPattern(p));
            } catch (RuntimeException ignored) {
            }
        }
        for (String p : new String[]{f, "M-d-yyyy", "yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(v, DateTimeFormatter.ofPattern(p)).atStartOfDay();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    private static LocalDateTime at(JsonObject o) {
        return LocalDateTime.parse(s(o, "DateTime"), ISO);
    }

    private List<String> hours(JsonObject shop) {
        List<String> l = new ArrayList<>();
        for (int h = shop.get("OpenHour").getAsInt(); h < shop.get("CloseHour").getAsInt(); h++) l.add(String.format("%02d:00", h));
        return l;
    }

    private List<JsonObject> booked(JsonObject shop, LocalDate d, String except) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : where("Appointments", "ShopSK", s(shop, "ShopSK"))) {
            if (!s(a, "StatusCode").equals("CNLD") && at(a).toLocalDate().equals(d) && !s(a, "AppointmentSK").equals(except)) l.add(a);
        }
        return l;
    }

    private boolean open(JsonObject shop, LocalDate d, String except) {
        boolean works = false;
        for (JsonElement e : shop.getAsJsonArray("WorkDays")) works |= e.getAsInt() == d.getDayOfWeek().getValue();
        return works && !d.isBefore(LocalDate.now()) && booked(shop, d, except).size() < shop.get("Capacity").getAsInt();
    }

    private boolean free(JsonObject shop, LocalDate d, String time, String rec, String except) {
        if (!open(shop, d, except)) return false;
        if ("0".equals(s(shop, "ShowTime"))) return true;
        if (!hours(shop).contains(time) || !LocalDateTime.of(d, LocalTime.parse(time)).isAfter(LocalDateTime.now())) return false;
        int n = 0;
        for (JsonObject a : booked(shop, d, except)) {
            if (!at(a).format(HM).equals(time)) continue;
            if (!rec.equals("0") && rec.equals(s(a, "RecId"))) return false;
            n++;
        }
        return n < shop.getAsJsonArray("Advisors").size();
    }

    public JsonObject GetAppointmentDates(JsonObject q) {
        JsonObject shop = shop(s(q, "ShopSK"));
        if (shop == null) return res(FAIL, "select_one_shop");
        JsonArray a = new JsonArray();
        for (int i = 0; i < 45; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            boolean free = false;
            for (String h : hours(shop)) free |= free(shop, d, h, "0", "");
            a.add(o("Date", d.toString(), "IsAvailable", free ? "1" : "0"));
        }
        return res(OK, "", "AppointmentDates", a);
    }

    public JsonObject GetAppointmentAdvisors(JsonObject q) {
        JsonObject shop = shop(s(q, "ShopSK"));
        LocalDateTime d = when(s(q, "SelectedDate"));
        if (shop == null || d == null) return res(FAIL, "invalidates");
        JsonArray a = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("Advisors")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            JsonArray h = new JsonArray();
            for (String t : hours(shop)) h.add(o("Hour", t, "IsAvailable", free(shop, d.toLocalDate(), t, s(r, "RecId"), "") ? "1" : "0"));
            r.add("Hour", h);
            a.add(r);
        }
        return res(OK, "", "ServiceAdvisor", a);
    }

    /** An appointment as the app reads it: the stored one joined with its shop, vehicle and status. */
    private JsonObject appt(JsonObject a) {
        JsonObject r = a.deepCopy(), shop = shop(s(a, "ShopSK")), st = db.getAsJsonObject("Statuses").getAsJsonObject(s(a, "StatusCode"));
        LocalDateTime t = at(a);
        boolean timed = !"0".equals(s(shop, "ShowTime"));
        r.addProperty("AppointmentDate", t.format(day));
        r.addProperty("AppointmentTime", timed ? t.format(HM) : "");
        r.addProperty("AppointmentTHTime", t.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(UTC));
        r.addProperty("Shop", s(shop, "ShopName"));
        r.addProperty("ShowOdometers", s(shop, "ShowOdometer"));
        r.addProperty("ShowOffers", s(shop, "ShowOffer"));
        copy(r, shop, "ParentShopSK", "ShowTime", "ShowComment", "CurrencySymbol", "CurrencyCode");
        copy(r, one("Vehicles", "CustomerVehicleSK", s(a, "CustomerVehicleSK")), "Make", "ModelName", "LicencePlateNo", "VIN", "BTGroupSK");
        r.addProperty("AppointmentColor", s(st, "Color"));
        r.addProperty("AppointmentTextColor", s(st, "TextColor"));
        for (String k : new String[]{"ShowPaymentOption", "PaymentAmount", "InvoiceURL", "RecId", "OdometerReading"}) if (!r.has(k)) r.addProperty(k, k.equals("PaymentAmount") ? "0.00" : k.equals("InvoiceURL") ? "" : "0");
        JsonArray opts = new JsonArray();
        List<String> chosen = Arrays.asList(s(a, "Options").split(","));
        for (JsonElement e : shop.getAsJsonArray("ShopCustomOptions")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("IsEnabled", chosen.contains(s(x, "ShopToolsSK")) ? 1 : 0);
            opts.add(x);
        }
        r.add("ShopCustomOptions", opts);
        JsonObject addr = one("Addresses", "CustomerAddressSK", s(a, "CustomerAddressSK"));
        r.addProperty("IAmMobileMechanic", addr != null ? "Y" : "N");
        if (addr != null) r.add("CustomerAddress", addr);
        return r;
    }

    private JsonObject fill(JsonObject a, JsonObject q, JsonObject shop) {
        a.addProperty("RecId", s(q, "RecId").isEmpty() ? "0" : s(q, "RecId"));
        a.addProperty("ReceivingName", s(q, "RecId").isEmpty() || s(q, "RecId").equals("0") ? "any_advisor" : s(q, "ReceivingName"));
        for (String k : new String[]{"ReceiverCode", "Comments", "OdometerReading", "OfferSK", "CustomerAddressSK"}) a.addProperty(k, s(q, k));
        a.addProperty("Options", s(q, "ShopCustomOptions"));
        JsonObject offer = null;
        for (JsonElement e : shop.getAsJsonArray("Offers")) if (s(e.getAsJsonObject(), "OfferSK").equals(s(q, "OfferSK"))) offer = e.getAsJsonObject();
        a.addProperty("OfferCode", s(offer, "OfferCode"));
        JsonArray jobs = new JsonArray();
        if (q.has("Workdescription") && q.get("Workdescription").isJsonArray()) {
            for (JsonElement e : q.getAsJsonArray("Workdescription")) {
                JsonObject w = e.getAsJsonObject();
                jobs.add(o("JobTypeSK", s(w, "Id"), "JobName", s(w, "Description"), "JobType", s(w, "JobType")));
            }
        }
        a.add("AppJobEntry", jobs);
        return a;
    }

    /** Checks a booking or a change; returns null when it may be made, else the answer. */
    private JsonObject refuse(JsonObject q, JsonObject shop, JsonObject veh, LocalDateTime t, String except) {
        if (shop == null || veh == null || t == null || !s(veh, "CustomerSK").equals(s(q, "CustomerSK"))) return msg(FAIL, "validationfailed");
        if (!open(shop, t.toLocalDate(), except)) return msg("Already", "date_already_full");
        String time = t.format(HM), rec = s(q, "RecId").isEmpty() ? "0" : s(q, "RecId");
        if (!"0".equals(s(shop, "ShowTime")) && !free(shop, t.toLocalDate(), time, rec, except)) return msg("Already", "appointment_already");
        return null;
    }

    private LocalDateTime slot(JsonObject q, JsonObject shop) {
        LocalDateTime t = when(s(q, "DateTime"));
        return t != null && shop != null && !s(q, "DateTime").trim().contains(" ") ? t.withHour(shop.get("OpenHour").getAsInt()) : t;
    }

    public JsonObject book(JsonObject q) {
        JsonObject shop = shop(s(q, "ShopSK")), veh = one("Vehicles", "CustomerVehicleSK", s(q, "VehicleSK")), c = customer(s(q, "CustomerSK"));
        LocalDateTime t = slot(q, shop);
        JsonObject no = c == null ? msg(FAIL, "validationfailed") : refuse(q, shop, veh, t, "");
        if (no != null) return res(s(no, "Msg"), s(no, "DisplayMsg"));
        add("Appointments", fill(o("AppointmentSK", next("Appointments", "AppointmentSK"), "CustomerSK", s(c, "CustomerSK"), "ShopSK", s(shop, "ShopSK"),
                "CustomerVehicleSK", s(veh, "CustomerVehicleSK"), "DateTime", t.format(ISO), "StatusCode", "PND"), q, shop));
        Set<String> pref = preferred(c);
        pref.remove("");
        pref.add(s(shop, "ShopSK"));
        c.addProperty("PreferredLocation", String.join(",", pref));
        return res("SUCCESS", "apt_created_suss", "ShopAddress", s(shop, "Address"), "PreferredLocation", s(c, "PreferredLocation"));
    }

    public JsonObject Modify_Appointment(JsonObject q) {
        JsonObject a = mine("Appointments", "AppointmentSK", s(q, "AppointmentID"), q);
        if (a == null) return msg(FAIL, "appointment_update_failed");
        if (!Arrays.asList("BKD", "PND").contains(s(a, "StatusCode"))) return msg(FAIL, "cant_edit_appoint");
        JsonObject shop = shop(s(a, "ShopSK")), veh = one("Vehicles", "CustomerVehicleSK", s(q, "VehicleSK"));
        LocalDateTime t = slot(q, shop);
        JsonObject no = refuse(q, shop, veh, t, s(a, "AppointmentSK"));
        if (no != null) return no;
        a.addProperty("DateTime", t.format(ISO));
        a.addProperty("CustomerVehicleSK", s(veh, "CustomerVehicleSK"));
        fill(a, q, shop);
        JsonObject r = msg("SUCCESS", "apt_updated_suss");
        r.addProperty("ShopAddress", s(shop, "Address"));
        return r;
    }

    public JsonObject ListOfAppointments(JsonObject q) {
        String type = s(q, "VehicleType"), status = s(q, "Status");
        List<String> ended = Arrays.asList("DLVD", "CNLD", "AMSD");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : where("Appointments", "CustomerSK", s(q, "CustomerSK"))) {
            JsonObject r = appt(a);
            String st = s(a, "StatusCode");
            boolean shown = status.isEmpty() || (status.equals("ACTV") ? !ended.contains(st) : st.equals(status.equals("MISSED") ? "AMSD" : status));
            if (shown && (type.isEmpty() || type.equals("0") || s(r, "BTGroupSK").equals(type))) l.add(r);
        }
        l.sort(Comparator.comparing((JsonObject r) -> s(r, "DateTime")).reversed());
        return res(OK, l.isEmpty() ? "no_appointment" : "", "VehicleAppointmentList", rows(l), "CancelReasons", db.get("CancelReasons"));
    }

    public JsonObject Cancel_Appointment(JsonObject q) {
        JsonObject a = mine("Appointments", "AppointmentSK", s(q, "AppointmentSK"), q);
        if (a == null || !Arrays.asList("BKD", "PND").contains(s(a, "StatusCode"))) return msg(FAIL, "appointment_cancel_no_permission");
        a.addProperty("StatusCode", "CNLD");
        copy(a, q, "Reason", "Comments");
        return msg(OK, "Cancelled_Successfully");
    }

    public JsonObject GetAppointmentData(JsonObject q) {
        JsonObject a = one("Appointments", "AppointmentSK", s(q, "AppointmentSK"));
        if (a == null) return res(FAIL, "no_data");
        JsonObject r = appt(a);
        r.addProperty("Logo", s(shop(s(a, "ShopSK")), "Logo"));
        return res(OK, "", "AppointmentData", r);
    }

    public JsonObject Get_Approve_CSK(JsonObject q) {
        JsonArray l = new JsonArray();
        for (JsonObject a : where("Appointments", "CustomerSK", s(q, "CustomerSK"))) {
            JsonObject r = appt(a);
            if (s(a, "StatusCode").equals("WFUA") && (s(q, "ParentShopSK").isEmpty() || s(r, "ParentShopSK").equals(s(q, "ParentShopSK")))) l.add(r);
        }
        return res(OK, "", "Approval_Appointments", l);
    }

    public JsonObject GetApproveAppointment(JsonObject q) {
        JsonObject a = mine("Appointments", "AppointmentSK", s(q, "AppointmentSK"), q);
        if (a == null || !s(a, "StatusCode").equals("WFUA")) return msg(FAIL, "cust_status_approve_failed");
        a.addProperty("StatusCode", "WIP");
        return msg(OK, "customer_approved");
    }

    public JsonObject RatingServices(JsonObject q) {
        JsonObject a = mine("Appointments", "AppointmentSK", s(q, "AppointmentSK"), q), c = customer(s(q, "CustomerSK"));
        double r = num(s(q, "Rating"));
        if (a == null || !(r >= 1 && r <= 5)) return msg(FAIL, text(c, "validationfailed"));
        a.addProperty("Rating", s(q, "Rating"));
        a.addProperty("RatingComments", s(q, "Comments"));
        return msg(OK, text(c, "rate_success"));
    }

    // ---- payment ----

    public JsonObject CreatePaymentIntent(JsonObject q) {
        JsonObject a = one("Appointments", "AppointmentSK", s(q, "AppointmentSK"));
        if (a == null || !s(a, "StatusCode").equals("AWB") || !"1".equals(s(a, "ShowPaymentOption"))) return res(FAIL, text(null, "some_went_wrong"));
        String id = "pi_standin_" + s(a, "AppointmentSK") + "_" + (arr("Payments").size() + 1);
        String secret = id + "_secret_" + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
        add("Payments", o("PaymentIntentId", id, "ClientSecret", secret, "AppointmentSK", s(a, "AppointmentSK"), "Amount", s(a, "PaymentAmount"),
                "CurrencyCode", s(shop(s(a, "ShopSK")), "CurrencyCode"), "Status", "requires_payment_method"));
        return res(OK, "", "ClientSecret", secret);
    }

    public JsonObject CustomerCards(JsonObject q) {
        JsonObject a = one("Appointments", "AppointmentSK", s(q, "AppointmentSK"));
        JsonArray l = new JsonArray();
        if (a != null) for (JsonObject c : where("Cards", "CustomerSK", s(a, "CustomerSK"))) {
            JsonObject r = c.deepCopy();
            r.addProperty("Selected", false);
            l.add(r);
        }
        return res(a == null ? FAIL : OK, "", "CardDetails", l);
    }

    public JsonObject PaymentUpdateStatus(JsonObject q) {
        JsonObject p = one("Payments", "PaymentIntentId", s(q, "TransactionID")), a = mine("Appointments", "AppointmentSK", s(q, "AppointmentSK"), q);
        if (p == null || a == null || !s(p, "AppointmentSK").equals(s(a, "AppointmentSK"))) return msg(FAIL, "validationfailed");
        p.addProperty("Status", s(q, "Status"));
        if (s(q, "Status").equalsIgnoreCase("Success")) {
            a.addProperty("StatusCode", "RFD");
            a.addProperty("ShowPaymentOption", "0");
            a.addProperty("TransactionID", s(q, "TransactionID"));
        }
        return msg(OK, "");
    }

    public JsonObject SendCrashReport(JsonObject q) {
        add("CrashReports", o("Report", s(q, "Report"), "At", LocalDateTime.now().format(UTC)));
        return msg(OK, "");
    }

    // ---- vehicles, catalogue, specifications, videos, FAQ, recalls, vehicles for sale ----

    private List<JsonObject> vehicles(JsonObject q) {
        List<JsonObject> l = where("Vehicles", "CustomerSK", s(q, "CustomerSK"));
        String type = s(q, "VehicleType");
        if (!type.isEmpty() && !type.equals("0")) l.removeIf(v -> !s(v, "BTGroupSK").equals(type));
        return l;
    }

    public JsonObject getCustumerVehicleList(JsonObject q) {
        return res(OK, "", "CustVehiclesList", rows(vehicles(q)));
    }

    public JsonObject getVehicleList(JsonObject q) {
        return res("SUCCESS", "", "CustVehiclesList", rows(vehicles(q)));
    }

    private JsonObject saveVehicle(JsonObject v, JsonObject q) {
        for (JsonObject o : where("Vehicles", "CustomerSK", s(v, "CustomerSK"))) {
            if (o == v) continue;
            if (!s(q, "VIN").isEmpty() && norm(s(o, "VIN")).equals(norm(s(q, "VIN")))) return msg(FAIL, "veh_already_list_VIN");
            if (!s(q, "LicencePlateNo").isEmpty() && norm(s(o, "LicencePlateNo")).equals(norm(s(q, "LicencePlateNo")))) return msg(FAIL, "veh_already_list_Licence");
        }
        copy(v, q, VEHICLE_KEYS);
        JsonObject cat = one("Catalogue", "VehicleSK", s(v, "VehicleSK"));
        if (cat == null) for (JsonObject x : where("Catalogue", "Make", s(v, "Make"))) {
            if (s(x, "ModelName").equalsIgnoreCase(s(v, "ModelName")) && s(x, "ModelYear").equals(s(v, "ModelYear"))) cat = x;
        }
        if (cat != null) copy(v, cat, "VehicleSK", "Make", "ModelName", "ModelYear", "Trim", "BTGroupSK");
        if (s(v, "BTGroupSK").isEmpty()) v.addProperty("BTGroupSK", "1");
        return null;
    }

    public JsonObject addCustVehicle(JsonObject q) {
        if (customer(s(q, "CustomerSK")) == null) return msg(FAIL, "vehicle_add_failed");
        if ((s(q, "Make") + s(q, "VehicleSK") + s(q, "VIN") + s(q, "LicencePlateNo")).trim().isEmpty()) return msg(FAIL, "vehicle_add_failed");
        String sk = next("Vehicles", "CustomerVehicleSK");
        JsonObject v = o("CustomerVehicleSK", sk, "CustomerSK", s(q, "CustomerSK"), "VehiclePicture", "{base}files/vehicle-" + sk + ".png");
        JsonObject no = saveVehicle(v, q);
        if (no != null) return no;
        add("Vehicles", v);
        return msg("SUCCESS", "vehicle_added");
    }

    public JsonObject modifyCustVehicle(JsonObject q) {
        JsonObject v = mine("Vehicles", "CustomerVehicleSK", s(q, "CustomerVehicleSK"), q);
        if (v == null) return msg(FAIL, "vehicle_update_failed");
        JsonObject no = saveVehicle(v, q);
        return no != null ? no : msg("SUCCESS", "vehicle_updated");
    }

    public JsonObject getVehicleListByCatagory(JsonObject q) {
        JsonArray a = new JsonArray();
        next:
        for (JsonObject x : list("Catalogue")) {
            for (String k : new String[]{"ModelYear", "Make", "ModelName", "Trim", "BTGroupSK"}) if (!s(q, k).isEmpty() && !s(q, k).equalsIgnoreCase(s(x, k))) continue next;
            JsonObject r = new JsonObject();
            copy(r, x, "VehicleSK", "ModelYear", "Make", "ModelName", "Trim", "BTGroupSK");
            a.add(r);
        }
        return res("SUCCESS", "", "ListOfVehicles", a);
    }

    public JsonObject getVehicleSpecifications(JsonObject q) {
        JsonObject x = one("Catalogue", "VehicleSK", s(q, "ModelID"));
        return x == null || !x.has("Spec") ? res(FAIL, "Vehicle_specification_data_not_found") : res("SUCCESS", "", "VehicleSpecificationData", x.get("Spec"));
    }

    public JsonObject getVehicleVideos(JsonObject q) {
        JsonArray a = new JsonArray();
        for (JsonObject v : where("Videos", "ParentShopSK", s(shopOr(s(q, "ShopSK")), "ParentShopSK"))) {
            if (!s(v, "Lang").equals(lang(s(q, "Lang")))) continue;
            JsonObject r = v.deepCopy();
            r.remove("Children");
            a.add(r);
        }
        return res(a.size() == 0 ? FAIL : "SUCCESS", a.size() == 0 ? "Video_Not_Found" : "", "VehicleVideoList", a);
    }

    public JsonObject getListOfChildVideo(JsonObject q) {
        JsonObject v = one("Videos", "VideoSK", s(q, "VideoSK"));
        return v == null ? res(FAIL, "Video_Not_Found") : res("SUCCESS", "", "ListOfChildVideo", v.get("Children"));
    }

    public JsonObject getFAQList(JsonObject q) {
        List<JsonObject> l = where("FAQ", "ParentShopSK", s(shopOr(s(q, "ShopSK")), "ParentShopSK"));
        return res(l.isEmpty() ? FAIL : "SUCCESS", l.isEmpty() ? "FAQ_Not_found" : "", "FAQList", rows(l));
    }

    public JsonObject getRecallList(JsonObject q) {
        JsonArray a = new JsonArray();
        if (q.has("CustomerVehicleSK") && q.get("CustomerVehicleSK").isJsonArray()) {
            for (JsonElement e : q.getAsJsonArray("CustomerVehicleSK")) {
                JsonObject v = one("Vehicles", "CustomerVehicleSK", e.getAsString()), x = one("Catalogue", "VehicleSK", s(v, "VehicleSK"));
                if (x == null || !x.has("Recalls")) continue;
                for (JsonElement r : x.getAsJsonArray("Recalls")) {
                    JsonObject row = r.getAsJsonObject().deepCopy();
                    copy(row, v, "CustomerVehicleSK", "LicencePlateNo", "Make", "ModelName", "ModelYear");
                    a.add(row);
                }
            }
        }
        return res("SUCCESS", a.size() == 0 ? "Recalls_Data_Not_Found" : "", "RecallList", a);
    }

    private List<JsonObject> forSale(JsonObject q) {
        List<JsonObject> l = where("ForSale", "ParentShopSK", s(shopOr(s(q, "ShopSK")), "ParentShopSK"));
        l.sort(Comparator.comparingDouble((JsonObject v) -> num(s(v, "VehicleForSaleSK"))).reversed());
        return l;
    }

    public JsonObject GetVehicleSaleList(JsonObject q) {
        List<JsonObject> l = forSale(q);
        int from = Math.max(0, (int) num(s(q, "Offset").isEmpty() ? "0" : s(q, "Offset"))), size = set().get("SalePageSize").getAsInt();
        return res(OK, "", "TotalRecords", String.valueOf(l.size()), "VehicleforSale", rows(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()))));
    }

    public JsonObject GetRefreshVehicleSaleList(JsonObject q) {
        List<JsonObject> l = forSale(q), newer = new ArrayList<>(l);
        newer.removeIf(v -> num(s(v, "VehicleForSaleSK")) <= num(s(q, "VehicleForSaleSK")));
        return res(OK, "", "TotalRecords", String.valueOf(l.size()), "VehicleforSale", rows(newer));
    }

    // ---- fuel, trips, mail, addresses, speed limit ----

    public JsonObject AddFuelTracker(JsonObject q) {
        JsonObject v = one("Vehicles", "CustomerVehicleSK", s(q, "CustomerVehicleSK"));
        LocalDateTime d = when(s(q, "FuelFilledOn"));
        double odo = num(s(q, "OdometerReading")), qty = num(s(q, "FuelQuantity"));
        if (v == null || d == null || !(qty > 0)) return msg(FAIL, "fuel_tracker_add_failed");
        if (!(odo >= 0)) return msg(FAIL, "Enter_Valid_Odometer_Reading");
        JsonObject f = one("Fuel", "FuelTrackerSK", s(q, "FuelTrackerSK"));
        if (f == null) {
            for (JsonObject o : where("Fuel", "CustomerVehicleSK", s(v, "CustomerVehicleSK"))) if (num(s(o, "OdometerReading")) >= odo) return msg(FAIL, "fuel_tracker_incorrect_odometer");
            f = add("Fuel", o("FuelTrackerSK", next("Fuel", "FuelTrackerSK"), "CustomerVehicleSK", s(v, "CustomerVehicleSK")));
        }
        f.addProperty("DateTime", d.format(ISO));
        f.addProperty("OdometerReading", s(q, "OdometerReading").trim());
        f.addProperty("FuelQuantity", s(q, "FuelQuantity"));
        f.addProperty("IsTankFilled", s(q, "IsTankFilled"));
        return msg(OK, s(q, "FuelTrackerSK").matches("0*") ? "fuel_tracker_added" : "fuel_tracker_updated");
    }

    public JsonObject Get_Fuel_list(JsonObject q) {
        List<JsonObject> l = where("Fuel", "CustomerVehicleSK", s(q, "CustomerVehicleSK"));
        l.sort(Comparator.comparingDouble(f -> num(s(f, "OdometerReading"))));
        JsonArray chart = new JsonArray(), rows = new JsonArray();
        for (int i = l.size() - 1; i >= 0; i--) {
            JsonObject f = l.get(i), r = f.deepCopy();
            r.addProperty("FuelFilledOn", at(f).format(day));
            if (i > 0) {
                String mpg = String.format(Locale.US, "%.2f", (num(s(f, "OdometerReading")) - num(s(l.get(i - 1), "OdometerReading"))) / num(s(f, "FuelQuantity")));
                r.addProperty("MPG", mpg);
                chart.asList().add(0, o("SeqNo", i, "MPG", mpg));
            }
            rows.add(r);
        }
        return res("SUCCESS", "", "MaxOfOdometerReading", l.isEmpty() ? "" : s(l.get(l.size() - 1), "OdometerReading"), "FuelTackerChart", chart, "ListOfFuelTracker", rows);
    }

    private List<JsonObject> trips(JsonObject q) {
        LocalDateTime from = when(s(q, "FromDate")), to = when(s(q, "ToDate"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : where("Vehicles", "CustomerSK", s(q, "CustomerSK"))) {
            if (!s(q, "LicencePlateNo").isEmpty() && !norm(s(v, "LicencePlateNo")).equals(norm(s(q, "LicencePlateNo")))) continue;
            for (JsonObject t : where("Trips", "CustomerVehicleSK", s(v, "CustomerVehicleSK"))) {
                LocalDateTime start = at(t);
                if (from != null && start.toLocalDate().isBefore(from.toLocalDate()) || to != null && start.toLocalDate().isAfter(to.toLocalDate())) continue;
                JsonObject r = t.deepCopy();
                r.addProperty("LicencePlateNo", s(v, "LicencePlateNo"));
                r.addProperty("StartDate", start.format(day) + " " + start.format(HM));
                LocalDateTime end = start.plusMinutes(t.get("Minutes").getAsLong());
                r.addProperty("EndDate", end.format(day) + " " + end.format(HM));
                l.add(r);
            }
        }
        l.sort(Comparator.comparing((JsonObject r) -> s(r, "DateTime")).reversed());
        return l;
    }

    public JsonObject ListBusinessTripTrackerByLicencePlateNo(JsonObject q) {
        List<JsonObject> l = trips(q), done = new ArrayList<>(l);
        done.removeIf(t -> !"Y".equals(s(t, "IsTripCompleted")));
        return res("SUCCESS", "", "ListOfBusinessTripTracker", rows(l), "ListOfCompleteBusinessTripTracker", rows(done));
    }

    public JsonObject SendMail(JsonObject q) {
        if (!s(q, "EmailID").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return msg(FAIL, "Enter_valid_email");
        StringBuilder b = new StringBuilder("Plate, Start, End, From, To, Distance\n");
        for (JsonObject t : trips(q)) {
            for (String k : new String[]{"LicencePlateNo", "StartDate", "EndDate", "StartLocation", "EndLocation"}) b.append(s(t, k)).append(", ");
            b.append(s(t, "Distance")).append('\n');
        }
        send("Mail", s(q, "EmailID"), "Business trips", b.toString());
        return msg("SUCCESS", "email_sent_success");
    }

    public JsonObject GetAddressList(JsonObject q) {
        return res(OK, "", "CustomerAddressList", rows(where("Addresses", "CustomerSK", s(q, "CustomerSK"))));
    }

    public JsonObject ManageAddressDetails(JsonObject q) {
        if (customer(s(q, "CustomerSK")) == null) return res(FAIL, "validationfailed");
        JsonObject a = s(q, "CustomerAddressSK").matches("0*") ? null : mine("Addresses", "CustomerAddressSK", s(q, "CustomerAddressSK"), q);
        if (a == null && !s(q, "CustomerAddressSK").matches("0*")) return res(FAIL, "validationfailed");
        if (a == null) a = add("Addresses", o("CustomerAddressSK", next("Addresses", "CustomerAddressSK"), "CustomerSK", s(q, "CustomerSK")));
        for (String k : ADDRESS_KEYS) a.addProperty(k, s(q, k));
        JsonArray l = new JsonArray();
        l.add(a);
        return res(OK, "address_saved", "CustomerAddressList", l);
    }

    public JsonObject DeleteAddress(JsonObject q) {
        return arr("Addresses").remove(one("Addresses", "CustomerAddressSK", s(q, "CustomerAddressSK"))) ? msg(OK, "address_deleted") : msg(FAIL, "validationfailed");
    }

    public JsonObject SetSpeedlimitDialog(JsonObject q) {
        JsonObject c = customer(s(q, "CustomerSK"));
        if (c == null) return res(FAIL, text(null, "please_login"));
        String[] keys = {"SpeedLimitType", "SpeedLimitPercent", "SpeedLimitMPH"};
        copy(c, q, keys);
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(c, k).isEmpty() ? "0" : s(c, k));
        return res(OK, text(c, "speedlimit_saved"), "SpeedLimit", r);
    }

    /** A page under files/: the seed's pages, or the invoice of the stored appointment it names; else null. */
    String page(String name) {
        if (db.getAsJsonObject("Pages").has(name)) return s(db.getAsJsonObject("Pages"), name);
        JsonObject a = name.matches("invoice-\\d+\\.html") ? one("Appointments", "AppointmentSK", name.replaceAll("\\D", "")) : null;
        if (a == null || s(a, "PaymentAmount").isEmpty()) return null;
        StringBuilder jobs = new StringBuilder();
        if (a.has("AppJobEntry")) for (JsonElement j : a.getAsJsonArray("AppJobEntry")) jobs.append("<li>").append(s(j.getAsJsonObject(), "JobName")).append("</li>");
        return "<h2>Invoice " + s(a, "AppointmentSK") + "</h2><p>" + s(shop(s(a, "ShopSK")), "ShopName") + ", " + s(a, "DateTime") + "</p><ul>" + jobs
                + "</ul><p>Total: " + s(shop(s(a, "ShopSK")), "CurrencySymbol") + s(a, "PaymentAmount") + "</p>";
    }

    /** Speed-limit service: the road nearest to lat/lon, Nominatim style. */
    JsonObject reverse(JsonObject q) {
        double lat = num(s(q, "lat")), lon = num(s(q, "lon")), best = Double.MAX_VALUE;
        JsonObject road = null;
        for (JsonObject r : list("Roads")) {
            double dy = lat - num(s(r, "lat")), dx = (lon - num(s(r, "lon"))) * Math.cos(Math.toRadians(lat)), d = dx * dx + dy * dy;
            if (d < best) {
                best = d;
                road = r;
            }
        }
        if (road == null || Double.isNaN(best)) return o("error", "Unable to geocode");
        // The answer repeats the lat and lon of the request, while Nominatim gives the coordinates
        // of the place it found. Here place_id is a string, and Nominatim gives a number.
        // extratags is always sent here, but Nominatim adds it only when the request asks for it.
        // The answer also has no osm_id, licence or boundingbox, which Nominatim includes.
        return o("place_id", s(road, "id"), "osm_type", "way", "lat", s(q, "lat"), "lon", s(q, "lon"), "category", "highway",
                "display_name", s(road, "road") + ", " + s(road, "city") + ", " + s(road, "country"),
                "address", o("road", s(road, "road"), "city", s(road, "city"), "country", s(road, "country")),
                "extratags", o("maxspeed", s(road, "maxspeed")));
    }
}
