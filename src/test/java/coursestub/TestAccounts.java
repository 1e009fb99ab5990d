package coursestub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test helper: seeds accounts into the course-server stand-in's state, as its register decree would, and grants them packages, which the stand-in itself never does. */
public final class TestAccounts {

    private TestAccounts() {
    }

    /** Starts the stand-in's state over: the seeded learner alone, with nothing done yet. */
    public static void wipe() {
        CourseServer.stateFile().delete();
    }

    /** A new account with a login id unique to this run. */
    public static String add(String name, String password, boolean acceptedTerms) {
        String email = name.replaceAll("\\W", "").toLowerCase() + System.nanoTime() + "@example.com";
        CourseServer.update(st -> {
            String id = String.valueOf(Decrees.num(st.get("next_id")));
            st.put("next_id", Decrees.num(id) + 1);
            Decrees.map(st, "accounts").put(id, CourseServer.m("user_id", id, "first_name", name, "last_name", "", "email_id", email,
                    "phone", "", "password", password, "country_code", "gb", "accepted", acceptedTerms ? 1 : 0, "active", "yes",
                    "packages", new ArrayList<>()));
            return null;
        });
        return email;
    }

    /** Grants the account a package of the sample catalogue, as a purchase or an institution would; nothing else grants one. */
    public static void grantPackage(String loginId, String packageCode) {
        CourseServer.update(st -> {
            Map<String, Object> a = Decrees.find(st, loginId);
            if (a == null) throw new IllegalArgumentException("no account " + loginId);
            List<Object> held = Decrees.list(a, "packages");
            if (!held.contains(packageCode)) held.add(packageCode);
            return null;
        });
    }

    /** Sets one field of an account in the stand-in's state. */
    public static void set(String loginId, String key, String value) {
        CourseServer.update(st -> Decrees.find(st, loginId).put(key, value));
    }

    /** The stand-in's stored value of one field of an account. */
    public static String field(String loginId, String key) {
        return (String) CourseServer.update(st -> {
            Map<String, Object> a = Decrees.find(st, loginId);
            return a == null ? null : Decrees.s(a, key);
        });
    }
}
