package com.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Params {

    /**
     * This is the builder's own map, not a copy.
     */
    HashMap<String, Object> values;

    Params(ParamsBuilder builder) {
        this.values = builder.values;
    }

    private HashMap<String, Object> getValues() {
        return values;
    }

    public static final class ParamsBuilder {

        HashMap<String, Object> values = new HashMap<String, Object>();

        public final ParamsBuilder put(String parameterName,
                                       Object parameterValue) {
            values.put(parameterName, parameterValue);
            return this;
        }

        public final Params build() {
            Params param = new Params(this);
            return param;
        }
    }

    /**
     * Produces a form-encoded string such as "a=1&b=x+y", with names and values UTF-8 encoded.
     * Order follows HashMap iteration, not insertion order. Every value must be a String, or the
     * cast throws ClassCastException. An empty map gives "".
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();

        List<String> keys = new ArrayList<String>(values.keySet());

        for (int i = 0; i < keys.size(); i++) {
            String parameterName = keys.get(i);
            String parameterValue = (String) values.get(parameterName);

            if (i == 0) {

            } else {
                stringBuffer.append("&");
            }

            try {
                stringBuffer.append(URLEncoder.encode(parameterName, "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(parameterValue, "UTF-8"));
            } catch (UnsupportedEncodingException e) {

            }
        }

        return stringBuffer.toString();
    }
}
