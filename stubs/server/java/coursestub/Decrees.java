// Stand-in for the course server's service-mobile.php decrees and upload pages, answered from the stand-in's own state and sample content.
package coursestub;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static coursestub.CourseServer.JSON;
import static coursestub.CourseServer.m;

@SuppressWarnings("unchecked")
class Decrees {
    private static final Pattern UID = Pattern.compile("<uniqid>([^<]*)</uniqid>");
    private static final Pattern WORD = Pattern.compile("<unit[^>]*\\sword=\"([^\"]*)\"[^>]*\\smeaning=\"([^\"]*)\"[^>]*\\spronunciation=\"([^\"]*)\"");
    private static final Map<String, Object> AWARDS = m("scenario_practice", "<answer>", "vocab_practice", "<unit ", "mcq_practice", "<question>",
            "speed_reading_practice", "<question>");
    private static final Random RND = new Random();
    private final Map<String, Object> st, q;
    private Map<String, Object> p, acct;

    Decrees(Map<String, Object> st, Map<String, Object> q) {
        this.st = st;
        this.q = q;
        p = q.get("param") instanceof Map ? (Map<String, Object>) q.get("param") : new HashMap<>();
        acct = byToken(s(q, "token"));
    }

    static Map<String, Object> seed() {
        Map<String, Object> a = m("user_id", "1001", "first_name", "Sample Learner", "last_name", "", "email_id", "learner@sample.example",
                "phone", "7000000001", "password", "learner123", "country", "United Kingdom", "country_code", "gb", "accepted", 1,
                "active", "yes", "packages", new ArrayList<>());
        return m("next_id", 1002, "accounts", m("1001", a));
    }

    Object run() throws Exception {
        try {
            return decree(s(q, "decree"));
        } catch (IllegalStateException e) {
            return fail("FAILURE", "Your session has expired. Please log in again.");
        }
    }

    private Object decree(String d) throws Exception {
        String code = s(p, "course_code");
        switch (d) {
            case "login":
            case "refreshtoken": {
                Map<String, Object> a = find(st, s(p, "login"));
                if (a == null || !s(a, "password").equals(s(p, "password"))) return fail("LOGIN_FAILED", "Invalid login id or password.");
                if (s(a, "token").isEmpty()) a.put("token", "tk" + Long.toHexString(RND.nextLong()));
                return ok(loginVal(a, "Login successful."));
            }
            case "register": {
                String email = s(p, "email_id").trim().toLowerCase(), mobile = s(p, "mobile").trim();
                if (s(p, "is_otp_based").equals("1") && !verified(email) && !verified(mobile)) return fail("FAILURE", "Please verify the OTP first.");
                if (find(st, email) != null || find(st, mobile) != null) return fail("EXISTS", "An account with this email id or mobile number already exists.");
                String id = String.valueOf(num(st.get("next_id")));
                st.put("next_id", num(id) + 1);
                Map<String, Object> a = m("user_id", id, "first_name", s(p, "first_name"), "last_name", s(p, "last_name"), "email_id", email,
                        "phone", mobile, "password", s(p, "password"), "country_code", s(p, "country_code"), "accepted", 0, "active", "yes",
                        "packages", new ArrayList<>(), "token", "tk" + Long.toHexString(RND.nextLong()),
                        "is_email_verified", verified(email) ? "1" : "0", "is_phone_verified", verified(mobile) ? "1" : "0");
                map(st, "accounts").put(id, a);
                return ok(loginVal(a, "Registration successful."));
            }
            case "generateOTP":
            case "frgtpass": {
                String id = d.equals("frgtpass") ? s(p, "login_id").trim().toLowerCase() : otpId(), act = d.equals("frgtpass") ? "forgot_password" : s(p, "user_action");
                Map<String, Object> a = find(st, id);
                if (id.isEmpty()) return fail("FAILURE", "Please enter your email id or mobile number.");
                if (act.equals("registration") && a != null) return fail("FAILURE", "An account with this email id or mobile number already exists.");
                if (act.equals("forgot_password") && a == null) return fail("FAILURE", "No account was found for " + id + ".");
                String otp = String.format("%06d", RND.nextInt(1000000));
                map(st, "otps").put(id, m("code", otp, "action", act, "verified", false));
                System.out.println("[coursestub] OTP for " + id + " (" + act + "): " + otp);
                return ok(m("msg", "A verification code has been sent to " + id + ".", "expires_on", "30"));
            }
            case "verifyOTP": {
                Map<String, Object> o = (Map<String, Object>) map(st, "otps").get(otpId());
                if (o == null || !s(o, "code").equals(s(p, "user_otp").trim())) return fail("FAILURE", "The OTP you entered is not valid.");
                o.put("verified", true);
                return ok(m("msg", "OTP verified."));
            }
            case "changePassword": {
                Map<String, Object> a = find(st, otpId());
                if (a == null || !verified(otpId())) return fail("FAILURE", "Please verify the OTP first.");
                a.put("password", s(p, "user_password"));
                map(st, "otps").remove(otpId());
                return ok(m("msg", "Password changed successfully."));
            }
            case "getCaptcha":
            case "validateCaptcha": {
                Map<String, Object> caps = map(st, "captchas");
                boolean good = s(caps, s(q, "deviceId")).equalsIgnoreCase(s(p, "user_captcha").trim()) && caps.containsKey(s(q, "deviceId"));
                String cap = Long.toString(10000 + RND.nextInt(90000), 36).toUpperCase();
                caps.put(s(q, "deviceId"), cap);
                return ok(d.equals("getCaptcha") ? m("captcha", cap) : m("retCode", good ? "success" : "failure", "retVal", m("captach", cap)));
            }
            case "clientStatus":
                return ok(acct == null ? "yes" : s(acct, "active"));
            case "getAppUpdate_test":
                return m("retCode", "SUCCESS", "retStat", "Success", "data", Arrays.asList(m("android", "2")), "isLive", "yes", "force_update", "no");
            case "packageinfo":
            case "getpackageinfo":
            case "course_by_product":
                return fail("FAILURE", "The package code " + s(p, "package_code") + " is not valid.");
            case "getword": {
                List<Map<String, Object>> words = new ArrayList<>();
                for (Map<String, Object> pk : packages())
                    for (Object c : list(pk, "courses")) for (Map<String, Object> i : items((String) c)) if (s(i, "_type").equals("vocab_practice")) {
                        Matcher w = WORD.matcher(text(s(i, "data")));
                        while (w.find()) words.add(m("word", w.group(1), "meaning", w.group(2), "pronunciation", w.group(3)));
                    }
                return words.isEmpty() ? fail("FAILURE", "No word today.") : ok(m("wordInfo", words.get(LocalDate.now().getDayOfYear() % words.size())));
            }
            case "save_user_log":
                list(st, "logs").add(m("user_id", acct == null ? "" : acct.get("user_id"), "course_code", code, "package_code", s(p, "package_code"), "msg", s(p, "msg")));
                System.out.println("[coursestub] app log: " + s(p, "msg"));
                return ok(m("msg", "Saved."));
        }
        need();
        switch (d) {
            case "settnc":
                acct.put("accepted", 1);
                return ok(m("msg", "Terms accepted."));
            case "logout":
                acct.remove("token");
                return ok(m("msg", "You have been logged out."));
            case "getuserdetails": {
                Map<String, Object> v = m("id", acct.get("user_id"));
                for (String k : new String[]{"first_name", "last_name", "email_id", "phone", "address_id", "age_range", "city", "country", "education",
                        "employment", "gender", "joining_purpose", "marital_status", "mother_tongue", "is_email_verified", "is_phone_verified"})
                    v.put(k, s(acct, k));
                return ok(v);
            }
            case "setuserdetails": {
                String email = s(p, "email_id").trim().toLowerCase(), phone = s(p, p.get("phone") != null ? "phone" : "user_phone").trim();
                for (String id : new String[]{email, phone}) if (find(st, id) != null && find(st, id) != acct) return fail("FAILURE", id + " is already in use.");
                if (!email.isEmpty() && !email.equals(s(acct, "email_id"))) acct.put("is_email_verified", verified(email) ? "1" : "0");
                if (!phone.isEmpty() && !phone.equals(s(acct, "phone"))) acct.put("is_phone_verified", verified(phone) ? "1" : "0");
                for (Map.Entry<String, Object> e : p.entrySet())
                    if (e.getValue() != null && !e.getKey().matches("password|phone|user_phone|email_id")) acct.put(e.getKey(), s(p, e.getKey()));
                if (!email.isEmpty()) acct.put("email_id", email);
                if (!phone.isEmpty()) acct.put("phone", phone);
                if (!s(p, "password").isEmpty()) acct.put("password", s(p, "password"));
                return ok(m("msg", "Profile updated successfully."));
            }
            case "get_lti_score": {
                Map<String, Object> v = m("user_current_level", acct.containsKey("level") ? s(acct, "level") : "1", "user_current_description", "", "user_current_mapto", "");
                if (acct.containsKey("score")) v.put("score", s(acct, "score"));
                return ok(v);
            }
            case "upgrade_level":
                acct.put("level", String.valueOf(num(p.get("current_level")) + 1));
                return ok(JSON.writeValueAsString(m("next_level", acct.get("level"))));
            case "uploadloc": {
                List<Object> locs = new ArrayList<>();
                for (Object t : list(p, "file_types"))
                    locs.add((num(t) == 0 ? "pic_" : "log_" + locs.size() + "_") + acct.get("user_id"));
                return ok(m("file_locs", locs));
            }
            case "user_device_token":
                map(acct, "device_tokens").put(s(p, "deviceId"), s(p, "token_value"));
                return ok(m("msg", "Saved."));
            case "visiting_user":
                for (Object v : list(p, "visit_data")) if (!list(acct, "visits").contains(v)) list(acct, "visits").add(v);
                return ok(m("msg", "Saved."));
            case "track": {
                for (Map<String, Object> t : params()) {
                    Map<String, Object> r = m("edge_id", s(t, "edge_id"), "course_code", s(t, "course_code"), "package_code", s(t, "package_code"),
                            "start", num(t.get("start_date_ms")), "end", num(t.get("end_date_ms")));
                    if (!list(acct, "tracks").contains(r)) list(acct, "tracks").add(r);
                }
                Map<String, Map<String, Object>> sum = new LinkedHashMap<>();
                for (Map<String, Object> t : tracks()) {
                    Map<String, Object> r = sum.computeIfAbsent(s(t, "edge_id") + "|" + s(t, "course_code") + "|" + s(t, "package_code"), k -> m("edge_id",
                            t.get("edge_id"), "course_code", t.get("course_code"), "package_code", t.get("package_code"), "duration_ms", m("longDate", 0L)));
                    ((Map<String, Object>) r.get("duration_ms")).put("longDate", num(((Map<String, Object>) r.get("duration_ms")).get("longDate")) + ms(t));
                }
                return ok(m("status", "success", "tracking", new ArrayList<>(sum.values())));
            }
            case "pushanswer":
            case "pushanswerattempt": {
                for (Map<String, Object> a : params()) {
                    if (d.equals("pushanswerattempt")) list(acct, "attempts").add(a);
                    for (Object o : d.equals("pushanswer") ? Arrays.asList(a) : list(a, "ques_arr")) {
                        Map<String, Object> ans = (Map<String, Object>) o;
                        list(acct, "answers").removeIf(x -> s((Map<String, Object>) x, "test_uniqid").equals(s(ans, "test_uniqid"))
                                && s((Map<String, Object>) x, "ques_uniqid").equals(s(ans, "ques_uniqid")));
                        list(acct, "answers").add(ans);
                    }
                }
                return ok(m("status", "success", "tracking", list(acct, "answers")));
            }
            case "syncComponentCompletion": {
                Map<String, Object> comp = map(acct, "completion");
                for (Map<String, Object> c : params()) {
                    Map<String, Object> old = (Map<String, Object>) comp.get(s(c, "edge_id") + "|" + s(c, "package_code"));
                    comp.put(s(c, "edge_id") + "|" + s(c, "package_code"), m("completion", old != null && s(old, "completion").equals("C") ? "C" : s(c, "completion"),
                            "course_code", s(c, "course_code"), "edge_id", s(c, "edge_id"), "package_code", s(c, "package_code"), "complete_per", s(c, "complete_per")));
                }
                return ok(new ArrayList<>(comp.values()));
            }
            case "setUserCoins":
                for (Map<String, Object> c : params()) {
                    list(acct, "coins").removeIf(x -> s((Map<String, Object>) x, "component_edge_id").equals(s(c, "component_edge_id"))
                            && s((Map<String, Object>) x, "component_data").equals(s(c, "component_data")));
                    list(acct, "coins").add(c);
                }
                return ok(m("msg", "Saved."));
            case "getUserCoins": {
                String cat = s(p, "edge_id_category"), field = cat.matches("component|chapter|topic") ? cat + "_edge_id" : cat.equals("course") ? "course_code" : null;
                List<Object> detail = new ArrayList<>();
                long all = 0, got = 0;
                for (String c : held()) all += offered(c, s(p, "edge_id"));
                for (Object o : list(acct, "coins")) {
                    if (field == null || s((Map<String, Object>) o, field).equals(s(p, "edge_id"))) {
                        got += num(((Map<String, Object>) o).get("user_coins"));
                        detail.add(o);
                    }
                }
                return ok(m("total_coins_avail", "" + all, "total_earned_coins", "" + got, "coins_detail", detail));
            }
            case "set_goal":
                acct.put("goal", m("goal_id", s(p, "goal_id"), "duration_id", s(p, "duration_id")));
                return ok(acct.get("goal"));
            case "get_goal":
                return ok(acct.containsKey("goal") ? acct.get("goal") : m("goal_id", "1", "duration_id", "1"));
            case "get_daily_goal": {
                Set<LocalDate> days = new HashSet<>();
                long today = 0;
                for (Map<String, Object> t : tracks()) {
                    if (!code.isEmpty() && !code.equals(s(t, "course_code"))) continue;
                    LocalDate day = Instant.ofEpochMilli(num(t.get("end"))).atZone(ZoneId.systemDefault()).toLocalDate();
                    days.add(day);
                    if (day.equals(LocalDate.now())) today += ms(t);
                }
                int streak = 0;
                for (LocalDate day = LocalDate.now(); days.contains(day); day = day.minusDays(1)) streak++;
                return ok(m("duration_mnt", "" + today / 60000, "streakCount", "" + streak));
            }
            case "get_user_bookmark": {
                Map<String, Object> last = null;
                for (Map<String, Object> t : tracks()) if (last == null || num(t.get("end")) >= num(last.get("end"))) last = t;
                List<Object> r = new ArrayList<>();
                for (String c : held()) for (Map<String, Object> tp : topics(c)) for (Map<String, Object> ch : chapters(tp)) {
                    Set<String> ids = ids(items(c, ch));
                    ids.add(s(ch, "edgeId"));
                    if (last != null && r.isEmpty() && ids.contains(s(last, "edge_id"))) r.add(m("course_code", c, "topic_edge_id", s(tp, "edgeId"),
                            "chapter_edge_id", s(ch, "edgeId"), "product_id", p.get("product_id") == null ? "1" : s(p, "product_id")));
                }
                return ok(r);
            }
            case "eventlist": {
                List<Object> r = new ArrayList<>();
                for (Object o : list(readJson("webinars.json"), "webinars")) {
                    Map<String, Object> w = new LinkedHashMap<>((Map<String, Object>) o);
                    int booked = 0;
                    for (Object a : map(st, "accounts").values()) if (list((Map<String, Object>) a, "bookings").contains(s(w, "class_id"))) booked++;
                    w.put("num_avail", "" + (num(w.get("num_total")) - booked));
                    w.put("is_booked", list(acct, "bookings").contains(s(w, "class_id")) ? "yes" : "no");
                    r.add(w);
                }
                return ok(r);
            }
            case "cancelevent":
                list(acct, "bookings").remove(s(p, "class_id").isEmpty() ? s(q, "class_id") : s(p, "class_id"));
                return ok(m("msg", "Your booking has been cancelled."));
            case "getUserAssignments": {
                List<Object> r = new ArrayList<>();
                for (Object o : list(readJson("assignments.json"), "assignments")) {
                    Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) o);
                    Map<String, Object> mine = map(map(acct, "assignments"), s(a, "assignment_id"));
                    boolean graded = mine.containsKey("teacher_grade");
                    a.putAll(m("status", graded ? "graded" : mine.isEmpty() ? "pending" : "submitted", "response_text", s(mine, "response_text"),
                            "assignment_coins_earned", graded ? s(mine, "coins") : "0", "teacher_grade", s(mine, "teacher_grade"), "teacher_feedback", s(mine, "teacher_feedback")));
                    r.add(a);
                }
                return m("retCode", "success", "retStat", "Success", "retVal", r);
            }
            case "getResourcesByCourseFileFolder": {
                List<Object> r = new ArrayList<>();
                File[] slides = CourseServer.content("live/slides/" + code).listFiles((dir, n) -> n.endsWith(".pdf"));
                if (slides != null) for (File f : slides)
                    r.add(m("file_name", f.getName().replace(".pdf", "").replace('-', ' '), "file_path", "slides/" + code + "/" + f.getName()));
                return ok(m("pdfArr", r));
            }
            case "product_by_user": {
                List<Object> r = new ArrayList<>();
                for (Map<String, Object> pk : packages())
                    if (list(acct, "packages").contains(s(pk, "package_code")))
                        r.add(m("product_id", s(pk, "product_id"), "product_name", s(pk, "product_name"), "package_code", s(pk, "package_code"), "thumbnail", ""));
                return ok(r);
            }
            case "course_status": {
                List<Object> r = new ArrayList<>();
                for (String c : held()) r.add(m("course_code", c, "status", "1"));
                return ok(m("courses", r));
            }
            case "unlockedChapterList": {
                List<Object> r = new ArrayList<>();
                for (String c : held()) if (list(p, "course_code").contains(c))
                    for (Map<String, Object> tp : topics(c)) for (Map<String, Object> ch : chapters(tp)) r.add(s(ch, "edgeId"));
                return ok(m("chapter_list", r));
            }
            case "user_course_signup":
                if (!list(acct, "signups").contains(code)) list(acct, "signups").add(code);
                return ok(m("token", acct.get("token"), "msg", "Course signup recorded.", "profile_pic", s(acct, "profile_pic")));
            case "courseCheck": {
                boolean has = held().contains(code) && course(code) != null;
                return ok(m("course_code", code, "status", has ? "1" : "0", "msg", has ? "" : "This course is not in your packages.",
                        "courseArr", has ? JSON.writeValueAsString(CourseServer.readJson("courses/" + code + "/course.json")) : ""));
            }
            case "getChapterMultiComponent": {
                Map<String, Object> ch = held().contains(code) ? chapter(code, s(p, "edge_id")) : null;
                return ok(m("course_code", code, "status", ch != null ? "1" : "0", "msg", ch != null ? "" : "This chapter is not in your packages.",
                        "chapComponent", ch != null ? JSON.writeValueAsString(readJson("courses/" + s(ch, "zipurl").replaceAll("\\.zip$", ".json"))) : ""));
            }
            case "version": {
                List<Object> r = new ArrayList<>();
                for (Map<String, Object> v : params()) {
                    Map<String, Object> c = held().contains(s(v, "course_code")) ? course(s(v, "course_code")) : null;
                    if (c == null) continue;
                    List<Object> chs = new ArrayList<>();
                    for (Map<String, Object> tp : topics(s(v, "course_code"))) for (Map<String, Object> ch : chapters(tp)) chs.add(m("edgeId", s(ch, "edgeId"), "action", "0"));
                    r.add(m("edgeId", s(c, "edgeId"), "version", s(c, "version"), "action", num(c.get("version")) > num(v.get("version")) ? "2" : "0", "chapters", chs));
                }
                return ok(r);
            }
            case "getMyPerformance":
            case "getUserPerformance":
            case "course_overall_data":
            case "course_skill_data":
            case "get_test_data": {
                List<String> codes = code.isEmpty() ? packCourses(s(p, "package_code")) : Arrays.asList(code);
                return codes.isEmpty() || course(codes.get(0)) == null ? fail("FAILURE", "Unknown course " + code + ".") : ok(perf(codes));
            }
            case "getUserCourseReport":
                return ok(m("report_url", "report.php?token=" + acct.get("token") + "&course_code=" + code));
        }
        return fail("FAILURE", "Unknown decree " + d + ".");
    }

    private Map<String, Object> perf(List<String> codes) throws Exception {
        Map<String, String> key = new HashMap<>(), names = new HashMap<>(), skillOf = new HashMap<>();
        Map<String, List<String>> quiz = new HashMap<>();
        Map<String, Map<String, Object>> skills = new LinkedHashMap<>();
        Map<String, Object> skillNames = new HashMap<>();
        List<Object> topicArr = new ArrayList<>(), topicPer = new ArrayList<>();
        long[] tot = new long[7];
        for (String code : codes) skillNames.putAll(map(readJson("courses/" + code + "/course.json"), "_skills"));
        for (String code : codes) for (Map<String, Object> tp : topics(code)) {
            List<Object> chArr = new ArrayList<>();
            long tTime = secs(s(tp, "edgeId")), tItems = 0, tDone = 0, tCoins = 0, tOffer = offered(code, s(tp, "edgeId"));
            for (Map<String, Object> ch : chapters(tp)) {
                List<Map<String, Object>> items = items(code, ch);
                Set<String> ids = ids(items);
                ids.add(s(ch, "edgeId"));
                long done = 0, questions = 0, correct = 0, time = 0, coins = coins("chapter_edge_id", s(ch, "edgeId"));
                for (String id : ids) time += secs(id);
                for (Map<String, Object> i : items) {
                    names.put(s(i, "edgeId"), s(i, "name"));
                    skillOf.put(s(i, "edgeId"), s(ch, "chapterSkill"));
                    for (Object c : map(acct, "completion").values()) if (s((Map<String, Object>) c, "edge_id").equals(s(i, "edgeId")) && s((Map<String, Object>) c, "completion").equals("C")) done++;
                    if (!s(i, "_type").equals("mcq_practice")) continue;
                    List<String> qs = new ArrayList<>();
                    for (String qb : text(s(i, "data")).split("<question>")) {
                        Matcher u = UID.matcher(qb);
                        if (!u.find()) continue;
                        qs.add(u.group(1));
                        for (String ab : qb.split("<answer>")) if (ab.contains("<is_correct>true")) {
                            Matcher a = UID.matcher(ab);
                            if (a.find()) key.put(u.group(1), a.group(1));
                        }
                    }
                    quiz.put(s(i, "edgeId"), qs);
                    questions += qs.size();
                    for (Object a : list(acct, "answers")) if (qs.contains(s((Map<String, Object>) a, "ques_uniqid"))
                            && s((Map<String, Object>) a, "ans_uniqid").equals(key.get(s((Map<String, Object>) a, "ques_uniqid")))) correct++;
                }
                long per = items.isEmpty() ? 0 : done * 100 / items.size();
                Map<String, Object> chOut = m("edge_id", s(ch, "edgeId"), "name", s(ch, "name"), "description", s(ch, "name"), "chapter_time", "" + time,
                        "chapter_percentage", "" + per, "chapterPer", "" + per, "chapter_coin", "" + coins);
                chArr.add(chOut);
                Map<String, Object> sk = skills.computeIfAbsent(s(ch, "chapterSkill"), k -> m("skill_id", k, "skill_name", s(skillNames, k), "t", 0L, "q", 0L,
                        "c", 0L, "ch", 0L, "done", 0L, "scoreAboveSeventy", new ArrayList<>(), "scoreBelowSixty", new ArrayList<>()));
                long[] add = {time, questions, correct, 1, per == 100 ? 1 : 0};
                String[] keys = {"t", "q", "c", "ch", "done"};
                for (int k = 0; k < 5; k++) sk.put(keys[k], num(sk.get(keys[k])) + add[k]);
                if (per >= 70) list(sk, "scoreAboveSeventy").add(chOut);
                if (per < 60) list(sk, "scoreBelowSixty").add(chOut);
                tTime += time;
                tItems += items.size();
                tDone += done;
                tCoins += coins;
                tot[2]++;
                tot[3] += per == 100 ? 1 : 0;
            }
            long per = tItems == 0 ? 0 : tDone * 100 / tItems;
            topicPer.add(m("topicPer", "" + per));
            topicArr.add(m("edge_id", s(tp, "edgeId"), "name", s(tp, "name"), "componentType", "module", "topic_time", "" + tTime, "topic_per", "" + per,
                    "topic_percentage", "" + per, "topic_coins_earned", "" + tCoins, "ttl_topic_coins", "" + tOffer, "ttl_global_assign_coins", "0",
                    "global_assign_coins_earned", "0", "ttl_class_assign_coins", "0", "class_assign_earned_coins", "0", "chapter_Array", chArr));
            tot[0]++;
            tot[1] += per == 100 ? 1 : 0;
            tot[4] += tTime;
            tot[5] += tCoins;
            tot[6] += tOffer;
        }
        List<Object> skillArr = new ArrayList<>();
        for (Map<String, Object> sk : skills.values()) {
            long q = num(sk.get("q")), c = num(sk.get("c"));
            sk.putAll(m("total_time_spent", "" + sk.get("t"), "total_question", "" + q, "total_correct", "" + c, "avgSkillScore", "" + (q == 0 ? 0 : c * 100 / q),
                    "average_time_sp_ques", "" + (q == 0 ? 0 : num(sk.get("t")) / q), "complChapter", "" + sk.get("done"), "ttlChapter", "" + sk.get("ch"), "topicArr", topicPer));
            sk.keySet().removeAll(Arrays.asList("t", "q", "c", "ch", "done"));
            skillArr.add(sk);
        }
        List<Object> tests = new ArrayList<>();
        for (Object o : list(acct, "attempts")) {
            Map<String, Object> at = (Map<String, Object>) o;
            long right = 0, ms = 0;
            for (Object a : list(at, "ques_arr")) {
                ms += num(((Map<String, Object>) a).get("date_ms"));
                if (s((Map<String, Object>) a, "ans_uniqid").equals(key.get(s((Map<String, Object>) a, "ques_uniqid")))) right++;
            }
            int asked = list(at, "ques_arr").size(), qCount = quiz.containsKey(s(at, "test_uniqid")) ? quiz.get(s(at, "test_uniqid")).size() : asked;
            tests.add(m("name", names.containsKey(s(at, "test_uniqid")) ? names.get(s(at, "test_uniqid")) : s(at, "test_uniqid"), "qCount", "" + qCount,
                    "totalCrrct", "" + right, "avg_time_sp", "" + (asked == 0 ? 0 : ms / asked / 1000), "remediation_edge_id", "", "type", s(at, "type_of_test"),
                    "skill", Arrays.asList(m("skill_name", s(skillNames, skillOf.get(s(at, "test_uniqid"))), "attempted_question", "" + asked, "total_correct", "" + right))));
        }
        long pct = tot[6] == 0 ? 0 : tot[5] * 100 / tot[6];
        return m("topic_count", "" + tot[0], "topic_complete_count", "" + tot[1], "chapter_count", "" + tot[2], "chapter_complete_count", "" + tot[3],
                "number_of_topics", "" + tot[0], "number_of_completed_topic", "" + tot[1], "number_of_chapters", "" + tot[2], "number_of_completed_chapter", "" + tot[3],
                "total_time_spent", "" + tot[4], "total_coins", "" + tot[5], "total_coins_avail", "" + tot[6],
                "badgeNo", "" + (pct >= 90 ? 4 : pct >= 70 ? 3 : pct >= 40 ? 2 : pct > 0 ? 1 : 0), "topic_Array", topicArr, "skills", skillArr, "SkillArr", skillArr,
                "assessmentArr", tests);
    }

    static Object web(Map<String, Object> st, String path, Map<String, Object> form) throws Exception {
        Map<String, Object> a = new Decrees(st, m("token", form.get("token"))).acct;
        if (path.endsWith("cs_addattendee.php")) {
            a = find(st, s(form, "user_id"));
            if (a != null && !list(a, "bookings").contains(s(form, "class_id"))) list(a, "bookings").add(s(form, "class_id"));
            return a == null ? "{\"status\":\"failure\"}" : "{\"status\":\"success\"}";
        }
        if (a == null) return path.endsWith("report.php") ? "<html><body>Please log in.</body></html>" : "failure";
        if (path.endsWith("upload_assignment.php") && !s(form, "user_id").equals(s(a, "user_id"))) return "failure";
        if (path.endsWith("report.php")) {
            Decrees d = new Decrees(st, m("token", form.get("token")));
            StringBuilder h = new StringBuilder("<!DOCTYPE html><!-- stand-in report of the course-server stand-in --><html><body><h3>Course report</h3><table>");
            if (course(s(form, "course_code")) != null) for (Object t : list(d.perf(Arrays.asList(s(form, "course_code"))), "topic_Array"))
                h.append("<tr><td>").append(s((Map<String, Object>) t, "name")).append("</td><td>").append(s((Map<String, Object>) t, "topic_per"))
                        .append("% complete</td><td>").append(s((Map<String, Object>) t, "topic_time")).append(" s</td></tr>");
            return h.append("</table></body></html>");
        }
        String name = path.endsWith("upload.php") ? s(form, "file_name") + (s(form, "format").isEmpty() ? "" : "." + s(form, "format"))
                : "assignment_" + a.get("user_id") + "_" + s(form, "assignment_id") + "." + s(form, "file_format");
        if (form.get("file_data") instanceof byte[]) Files.write(CourseServer.upload(name).toPath(), (byte[]) form.get("file_data"));
        if (name.startsWith("pic_")) a.put("profile_pic", CourseServer.upload(name).getName());
        if (path.endsWith("upload_assignment.php"))
            map(a, "assignments").put(s(form, "assignment_id"), m("response_text", s(form, "assignment_response").replace("xxx", "'"), "file", CourseServer.upload(name).getName()));
        return "success";
    }

    private Map<String, Object> loginVal(Map<String, Object> a, String msg) throws Exception {
        List<Object> info = new ArrayList<>();
        for (Map<String, Object> pk : packages()) {
            if (!list(a, "packages").contains(s(pk, "package_code"))) continue;
            List<Object> data = new ArrayList<>();
            for (Object code : list(pk, "courses")) {
                Map<String, Object> c = course((String) code);
                if (c != null) data.add(m("edgeID", s(c, "edgeId"), "courseID", code, "name", s(c, "name"), "desc", s(c, "description"), "imgPath", s(c, "imgPath"),
                        "standard", s(c, "standard"), "level_text", s(c, "level_text"), "level_description", s(c, "level_description"), "level_cefr_map", s(c, "level_cefr_map")));
            }
            info.add(m("package_code", s(pk, "package_code"), "product", s(pk, "product"), "product_name", s(pk, "product_name"), "product_code", s(pk, "product_code"),
                    "duration_in_days", s(pk, "duration_in_days"), "device_status", "1", "platform_status", "1", "isBlock", "1",
                    "courses", Arrays.asList(m("categoryID", s(pk, "categoryID"), "categoryName", s(pk, "categoryName"), "CourseArr", m("courseData", data)))));
        }
        return m("token", a.get("token"), "name", (s(a, "first_name") + " " + s(a, "last_name")).trim(), "user_id", a.get("user_id"), "profile_pic", s(a, "profile_pic"),
                "is_accepted", s(a, "accepted"), "msg", msg, "packageInfo", info);
    }

    private void need() {
        if (acct == null) throw new IllegalStateException();
    }

    private String otpId() {
        for (String k : new String[]{"user_email", "user_phone", "user_name"}) if (!s(p, k).trim().isEmpty()) return s(p, k).trim().toLowerCase();
        return "";
    }

    private boolean verified(String id) {
        Object o = map(st, "otps").get(id);
        return !id.isEmpty() && o != null && Boolean.TRUE.equals(((Map<String, Object>) o).get("verified"));
    }

    private Map<String, Object> byToken(String token) {
        for (Object a : map(st, "accounts").values()) if (!token.isEmpty() && token.equals(s((Map<String, Object>) a, "token"))) return (Map<String, Object>) a;
        return null;
    }

    static Map<String, Object> find(Map<String, Object> st, String id) {
        id = id == null ? "" : id.trim();
        for (Object o : map(st, "accounts").values()) {
            Map<String, Object> a = (Map<String, Object>) o;
            if (!id.isEmpty() && (id.equalsIgnoreCase(s(a, "email_id")) || id.equals(s(a, "phone")) || id.equals(s(a, "user_id")))) return a;
        }
        return null;
    }

    private List<Map<String, Object>> params() {
        return (List<Map<String, Object>>) (q.get("param") instanceof List ? q.get("param") : new ArrayList<>());
    }

    private List<Map<String, Object>> tracks() {
        return (List<Map<String, Object>>) (List<?>) list(acct, "tracks");
    }

    private long secs(String edge) {
        long ms = 0;
        for (Map<String, Object> t : tracks()) if (s(t, "edge_id").equals(edge)) ms += ms(t);
        return ms / 1000;
    }

    private long coins(String field, String value) {
        long n = 0;
        for (Object c : list(acct, "coins")) if (s((Map<String, Object>) c, field).equals(value)) n += num(((Map<String, Object>) c).get("user_coins"));
        return n;
    }

    private Set<String> held() throws Exception {
        Set<String> r = new LinkedHashSet<>();
        for (Map<String, Object> pk : packages()) if (list(acct, "packages").contains(s(pk, "package_code"))) for (Object c : list(pk, "courses")) r.add((String) c);
        return r;
    }

    private static List<String> packCourses(String pack) throws Exception {
        for (Map<String, Object> pk : packages()) if (s(pk, "package_code").equals(pack)) return (List<String>) (List<?>) list(pk, "courses");
        return new ArrayList<>();
    }

    private static List<Map<String, Object>> packages() throws Exception {
        return (List<Map<String, Object>>) (List<?>) list(readJson("packages.json"), "packages");
    }

    private static Map<String, Object> course(String code) throws Exception {
        Map<String, Object> f = code.isEmpty() ? null : readJson("courses/" + code + "/course.json");
        return f == null ? null : (Map<String, Object>) f.get("course");
    }

    private static List<Map<String, Object>> topics(String code) throws Exception {
        List<Map<String, Object>> r = new ArrayList<>();
        if (course(code) == null) return r;
        for (Object o : list(map(course(code), "catlog"), "catComponent")) if (s((Map<String, Object>) o, "componentType").equals("module")) r.add((Map<String, Object>) o);
        return r;
    }

    private static List<Map<String, Object>> chapters(Map<String, Object> topic) {
        return (List<Map<String, Object>>) (List<?>) list(topic, "scenario");
    }

    private static Map<String, Object> chapter(String code, String edge) throws Exception {
        for (Map<String, Object> tp : topics(code)) for (Map<String, Object> ch : chapters(tp)) if (s(ch, "edgeId").equals(edge)) return ch;
        return null;
    }

    private static List<Map<String, Object>> items(String code) throws Exception {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> tp : topics(code)) for (Map<String, Object> ch : chapters(tp)) r.addAll(items(code, ch));
        return r;
    }

    private static List<Map<String, Object>> items(String code, Map<String, Object> ch) throws Exception {
        List<Map<String, Object>> r = new ArrayList<>();
        Map<String, Object> comp = map(readJson("courses/" + s(ch, "zipurl").replaceAll("\\.zip$", ".json")), "component");
        for (Map.Entry<String, Object> e : comp.entrySet())
            for (Map.Entry<String, Object> i : (e.getKey().equals("practice") ? (Map<String, Object>) e.getValue() : m(e.getKey(), e.getValue())).entrySet())
                for (Object o : i.getValue() instanceof List ? (List<Object>) i.getValue() : Arrays.asList(i.getValue()))
                    if (o instanceof Map) {
                        Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) o);
                        item.put("_type", i.getKey());
                        r.add(item);
                    }
        return r;
    }

    /**
     * Coins the content of a course under an edge (the course code, a topic, assessment, chapter or component) offers, as the app
     * awards them: one a recorded role-play turn, one a recorded word, one a right answer of a quiz, speed-reading quiz or assessment.
     */
    private static long offered(String code, String edge) throws Exception {
        long n = 0;
        if (course(code) == null) return 0;
        for (Object o : list(map(course(code), "catlog"), "catComponent")) {
            Map<String, Object> t = (Map<String, Object>) o;
            boolean all = code.equals(edge) || s(t, "edgeId").equals(edge);
            if (all && s(t, "componentType").equals("assessment")) n += count(text(s(t, "data")), "<question>");
            for (Map<String, Object> ch : chapters(t)) for (Map<String, Object> i : items(code, ch))
                if (all || s(ch, "edgeId").equals(edge) || s(i, "edgeId").equals(edge)) n += count(text(s(i, "data")), (String) AWARDS.get(s(i, "_type")));
        }
        return n;
    }

    private static long count(String text, String unit) {
        return unit == null ? 0 : text.split(Pattern.quote(unit), -1).length - 1;
    }

    private static Set<String> ids(List<Map<String, Object>> items) {
        Set<String> r = new HashSet<>();
        for (Map<String, Object> i : items) r.add(s(i, "edgeId"));
        return r;
    }

    private static String text(String appPath) throws Exception {
        File f = CourseServer.content(appPath.replaceFirst("^/?PracticeApp/([^/]+)/course/", "courses/$1/"));
        return f != null && f.isFile() ? new String(Files.readAllBytes(f.toPath()), CourseServer.UTF8) : "";
    }

    private static Map<String, Object> readJson(String rel) throws Exception {
        Map<String, Object> r = CourseServer.readJson(rel);
        return r == null ? new HashMap<>() : r;
    }

    private static long ms(Map<String, Object> t) {
        return Math.max(0, num(t.get("end")) - num(t.get("start")));
    }

    private static Map<String, Object> ok(Object v) {
        return m("retCode", "SUCCESS", "retStat", "Success", "retVal", v);
    }

    private static Map<String, Object> fail(String code, String msg) {
        return m("retCode", code, "retStat", "Failure", "retVal", m("msg", msg));
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    static long num(Object v) {
        try {
            return v == null ? 0 : Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> map(Map<String, Object> parent, String k) {
        if (!(parent.get(k) instanceof Map)) parent.put(k, new LinkedHashMap<>());
        return (Map<String, Object>) parent.get(k);
    }

    static List<Object> list(Map<String, Object> parent, String k) {
        if (!(parent.get(k) instanceof List)) parent.put(k, new ArrayList<>());
        return (List<Object>) parent.get(k);
    }
}
