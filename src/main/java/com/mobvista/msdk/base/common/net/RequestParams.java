/*
 * Collects request parameters in insertion order and renders them as the query string that
 * CommonRequest.get appends to its URL.
 */
package com.mobvista.msdk.base.common.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    /**
     * LinkedHashMap keeps the order of the add calls. Adding an existing key replaces its value
     * but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        params.put(key, value);
    }

    /**
     * The parameters URL-encoded as key=value pairs joined by &amp;; a null value is sent empty.
     */
    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The separator goes before every pair except the first. For example, adding a=1
                // and then b="x y" gives a=1&b=x+y.
                if (query.length() > 0) {
                    query.append('&');
                }
                String value = param.getValue() == null ? "" : param.getValue();
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java runtime, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
