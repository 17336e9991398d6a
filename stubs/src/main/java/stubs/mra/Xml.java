/*
 * The small XML reader and writer the MRA and set-top-box stand-ins use: requests are element
 * trees with text (CDATA too) and attributes (no DTDs or mixed content), answers are written compactly
 * with no declaration and no whitespace between elements, as the apps' pull parsers expect.
 */
package stubs.mra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Xml {

    /** One element of a parsed document. */
    public static final class Node {
        public final String name;
        public final Map<String, String> attributes = new LinkedHashMap<>();
        public final List<Node> children = new ArrayList<>();
        String text = "";

        Node(String name) {
            this.name = name;
        }

        /** The first descendant with that name (depth first), or null. */
        public Node find(String tag) {
            for (Node c : children) {
                if (c.name.equals(tag)) {
                    return c;
                }
                Node d = c.find(tag);
                if (d != null) {
                    return d;
                }
            }
            return null;
        }

        /** Every descendant with that name, in document order. */
        public List<Node> all(String tag) {
            List<Node> list = new ArrayList<>();
            for (Node c : children) {
                if (c.name.equals(tag)) {
                    list.add(c);
                }
                list.addAll(c.all(tag));
            }
            return list;
        }

        public String text() {
            return text.trim();
        }

        /** Text of the first descendant with that name, or the default when there is none. */
        public String get(String tag, String def) {
            Node n = find(tag);
            return n == null || n.text().isEmpty() ? def : n.text();
        }

        public long getLong(String tag, long def) {
            try {
                return Long.parseLong(get(tag, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int getInt(String tag, int def) {
            return (int) getLong(tag, def);
        }
    }

    private final String src;
    private int pos;

    private Xml(String src) {
        this.src = src;
    }

    /** Parses a document and returns its root element; throws IllegalArgumentException if malformed. */
    public static Node parse(String document) {
        Xml x = new Xml(document);
        x.skipProlog();
        return x.element();
    }

    private void skipProlog() {
        while (true) {
            skipSpace();
            if (src.startsWith("<?", pos)) {
                pos = src.indexOf("?>", pos) + 2;
            } else if (src.startsWith("<!--", pos)) {
                pos = src.indexOf("-->", pos) + 3;
            } else {
                return;
            }
        }
    }

    private void skipSpace() {
        while (pos < src.length() && Character.isWhitespace(src.charAt(pos))) {
            pos++;
        }
    }

    private Node element() {
        if (pos >= src.length() || src.charAt(pos) != '<') {
            throw new IllegalArgumentException("element expected at " + pos);
        }
        pos++;
        Node n = new Node(name());
        while (true) {
            skipSpace();
            char c = src.charAt(pos);
            if (c == '/') {
                pos += 2;
                return n;
            }
            if (c == '>') {
                pos++;
                break;
            }
            String attr = name();
            skipSpace();
            pos++; // '='
            skipSpace();
            char quote = src.charAt(pos++);
            int end = src.indexOf(quote, pos);
            n.attributes.put(local(attr), unescape(src.substring(pos, end)));
            pos = end + 1;
        }
        StringBuilder text = new StringBuilder();
        while (true) {
            int lt = src.indexOf('<', pos);
            if (lt < 0) {
                throw new IllegalArgumentException("unclosed " + n.name);
            }
            text.append(src, pos, lt);
            pos = lt;
            if (src.startsWith("</", pos)) {
                pos = src.indexOf('>', pos) + 1;
                n.text = unescape(text.toString());
                return n;
            } else if (src.startsWith("<!--", pos)) {
                pos = src.indexOf("-->", pos) + 3;
            } else if (src.startsWith("<![CDATA[", pos)) {
                int end = src.indexOf("]]>", pos);
                text.append(escape(src.substring(pos + 9, end)));
                pos = end + 3;
            } else {
                n.children.add(element());
            }
        }
    }

    private String name() {
        int start = pos;
        while (pos < src.length() && " \t\r\n/>=".indexOf(src.charAt(pos)) < 0) {
            pos++;
        }
        return local(src.substring(start, pos));
    }

    private static String local(String qname) {
        int colon = qname.indexOf(':');
        return colon < 0 || qname.startsWith("xmlns") ? qname : qname.substring(colon + 1);
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- writing

    /** Builds a document: open/close elements, leaf elements with text. */
    public static final class Writer {
        private final StringBuilder out = new StringBuilder();
        private final List<String> open = new ArrayList<>();

        public Writer open(String name, String... attributes) {
            out.append('<').append(name);
            for (int i = 0; i + 1 < attributes.length; i += 2) {
                out.append(' ').append(attributes[i]).append("=\"").append(escape(attributes[i + 1])).append('"');
            }
            out.append('>');
            open.add(name);
            return this;
        }

        public Writer close() {
            out.append("</").append(open.remove(open.size() - 1)).append('>');
            return this;
        }

        public Writer el(String name, Object value) {
            out.append('<').append(name).append('>').append(escape(String.valueOf(value))).append("</").append(name).append('>');
            return this;
        }

        @Override
        public String toString() {
            while (!open.isEmpty()) {
                close();
            }
            return out.toString();
        }
    }
}
