package com.net.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 头信息
 */
public final class Headers {

    private HashMap<String, List<String>> map;

    Headers(HeadersBuilder builder) {
        this.map = builder.map;

    }

    private List<String> getValues(String name) {
        return map.get(name);
    }

    /**
     * Returns every value for name joined with ";", so ["gzip","deflate"] gives "gzip;deflate".
     * Returns "" when the name is absent or maps to null. The lookup is exact and case-sensitive.
     */
    public String getValue(String name) {

        StringBuilder stringBuilder = new StringBuilder();

        if (map != null && map.containsKey(name) && map.get(name) != null) {

            for (int i = 0; i < map.get(name).size(); i++) {

                stringBuilder.append(map.get(name).get(i));

                if (i < map.get(name).size() - 1) {
                    stringBuilder.append(";");
                }
            }
        }
        return stringBuilder.toString();
    }

    public HashMap<String, List<String>> getMap() {
        return map;
    }

    /**
     * Replaces any existing values for name with this single value.
     */
    public void set(String name, String value) {
        List<String> values = new ArrayList<String>();
        values.add(value);
        map.put(name, values);

    }

    /**
     * Appends to the existing list for name, creating a new list if the name is absent or mapped
     * to null.
     */
    public void add(String name, String value) {
        List<String> values = null;

        if (map.containsKey(name)) {
            values = map.get(name);
        }

        if (values == null) {
            values = new ArrayList<String>();
        }
        values.add(value);
        
        map.put(name, values);

    }

    public static final class HeadersBuilder {

        HashMap<String, List<String>> map = new HashMap<String, List<String>>();

        /**
         * Stores the caller's lists themselves rather than copies, so later changes to them show
         * through.
         */
        public final HeadersBuilder putAll(Map<String, List<String>> m) {
            Set<String> keys = m.keySet();

            for (String key : keys) {
                map.put(key, m.get(key));
            }
            return this;
        }

        public final Headers build() {
            Headers headers = new Headers(this);
            return headers;
        }
    }
}
