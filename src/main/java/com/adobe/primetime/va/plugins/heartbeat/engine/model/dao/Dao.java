package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of reported fields under one realm (e.g. "event", "asset"). Fields keep the order in
 * which they were first set; a field can hold another Dao, whose fields it nests.
 */
public class Dao {

    /**
     * How a numeric field is written: SHORT as a whole number; null keeps the value's own form.
     */
    public enum Hint {
        SHORT,
        LONG,
        DOUBLE,
        STRING
    }

    private static final class Field {
        final Object value;
        final Hint hint;

        Field(Object value, Hint hint) {
            this.value = value;
            this.hint = hint;
        }
    }

    private final String _realm;
    private final LinkedHashMap<String, Field> _fields = new LinkedHashMap<>();

    protected Dao(String realm) {
        _realm = realm;
    }

    public String getRealm() {
        return _realm;
    }

    protected void setField(String name, Object value, Hint hint) {
        _fields.put(name, new Field(value, hint));
    }

    /**
     * The current value of each field, by name.
     */
    public Map<String, Object> getFields() {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Field> e : _fields.entrySet()) values.put(e.getKey(), e.getValue().value);
        return values;
    }

    /**
     * Adds "realm.field=value" parameters (URL-encoded) for every field with a value; nested DAOs
     * add "realm.field.subfield=value".
     */
    public void serializeInto(List<String> params) {
        serializeInto(params, _realm);
    }

    private void serializeInto(List<String> params, String prefix) {
        for (Map.Entry<String, Field> e : _fields.entrySet()) {
            Object value = e.getValue().value;
            String name = prefix + "." + e.getKey();
            if (value == null) continue;
            if (value instanceof Dao) {
                ((Dao) value).serializeInto(params, name);
            } else {
                params.add(encode(name) + "=" + encode(format(value, e.getValue().hint)));
            }
        }
    }

    private static String format(Object value, Hint hint) {
        if (value instanceof Number && (hint == Hint.SHORT || hint == Hint.LONG)) {
            return Long.toString(((Number) value).longValue());
        }
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d) && !Double.isInfinite(d)) return Long.toString((long) d);
        }
        return String.valueOf(value);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
