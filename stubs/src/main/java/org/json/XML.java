// Stand-in for org.json's XML converter, written against the org.json that Android itself ships (the library's own XML needs members Android's JSONObject lacks).
package org.json;

public class XML {

    public static JSONObject toJSONObject(String xml) throws JSONException {
        JSONObject root = new JSONObject();
        int[] pos = {0};
        while (skipMarkup(xml, pos)) {
            parseElement(xml, pos, root);
        }
        return root;
    }

    /** Skips text, declarations, comments and doctypes; true when an element starts at pos. */
    private static boolean skipMarkup(String s, int[] pos) {
        while (true) {
            int lt = s.indexOf('<', pos[0]);
            if (lt < 0) return false;
            pos[0] = lt;
            if (s.startsWith("<!--", lt)) pos[0] = end(s, "-->", lt);
            else if (s.startsWith("<?", lt)) pos[0] = end(s, "?>", lt);
            else if (s.startsWith("<!", lt) && !s.startsWith("<![CDATA[", lt)) pos[0] = end(s, ">", lt);
            else if (s.startsWith("</", lt) || s.startsWith("<![CDATA[", lt)) return false;
            else return true;
        }
    }

    private static int end(String s, String close, int from) {
        int i = s.indexOf(close, from);
        if (i < 0) throw new IllegalArgumentException("Unclosed " + close + " at " + from);
        return i + close.length();
    }

    private static void parseElement(String s, int[] pos, JSONObject parent) throws JSONException {
        int i = pos[0] + 1, n = s.length();
        int start = i;
        while (i < n && !Character.isWhitespace(s.charAt(i)) && s.charAt(i) != '>' && s.charAt(i) != '/') i++;
        String name = s.substring(start, i);
        JSONObject obj = new JSONObject();
        while (true) {
            while (Character.isWhitespace(s.charAt(i))) i++;
            char c = s.charAt(i);
            if (c == '/') {
                pos[0] = end(s, ">", i);
                parent.accumulate(name, obj.length() > 0 ? obj : "");
                return;
            }
            if (c == '>') break;
            int eq = s.indexOf('=', i);
            String attr = s.substring(i, eq).trim();
            i = eq + 1;
            while (Character.isWhitespace(s.charAt(i))) i++;
            char q = s.charAt(i);
            int close = s.indexOf(q, i + 1);
            obj.accumulate(attr, stringToValue(unescape(s.substring(i + 1, close))));
            i = close + 1;
        }
        pos[0] = i + 1;
        StringBuilder text = new StringBuilder();
        while (true) {
            int lt = s.indexOf('<', pos[0]);
            if (lt < 0) throw new IllegalArgumentException("Unclosed <" + name + ">");
            text.append(unescape(s.substring(pos[0], lt)));
            pos[0] = lt;
            if (s.startsWith("<![CDATA[", lt)) {
                int e = s.indexOf("]]>", lt);
                text.append(s, lt + 9, e);
                pos[0] = e + 3;
            } else if (s.startsWith("</", lt)) {
                pos[0] = end(s, ">", lt);
                break;
            } else if (skipMarkup(s, pos)) {
                parseElement(s, pos, obj);
            }
        }
        String content = text.toString().trim();
        if (obj.length() == 0) {
            parent.accumulate(name, content.length() > 0 ? stringToValue(content) : "");
        } else {
            if (content.length() > 0) obj.accumulate("content", stringToValue(content));
            parent.accumulate(name, obj);
        }
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            if (semi < 0) {
                b.append(c);
                continue;
            }
            String e = s.substring(i + 1, semi);
            if (e.equals("amp")) b.append('&');
            else if (e.equals("lt")) b.append('<');
            else if (e.equals("gt")) b.append('>');
            else if (e.equals("quot")) b.append('"');
            else if (e.equals("apos")) b.append('\'');
            else if (e.startsWith("#x")) b.appendCodePoint(Integer.parseInt(e.substring(2), 16));
            else if (e.startsWith("#")) b.appendCodePoint(Integer.parseInt(e.substring(1)));
            else b.append('&').append(e).append(';');
            i = semi;
        }
        return b.toString();
    }

    private static Object stringToValue(String s) {
        if (s.equalsIgnoreCase("true")) return Boolean.TRUE;
        if (s.equalsIgnoreCase("false")) return Boolean.FALSE;
        if (s.equalsIgnoreCase("null")) return JSONObject.NULL;
        if (s.matches("-?(0|[1-9]\\d{0,17})")) {
            long l = Long.parseLong(s);
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        if (s.matches("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][-+]?\\d+)?")) return Double.valueOf(s);
        return s;
    }
}
