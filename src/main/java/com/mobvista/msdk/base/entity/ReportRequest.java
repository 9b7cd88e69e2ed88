/*
 * An immutable value holding one report's URL, HTTP method, body and unit id, matching the columns
 * that ReportRequestDao writes.
 */
package com.mobvista.msdk.base.entity;

/**
 * A report that could not be sent, kept to be sent again later.
 */
public class ReportRequest {
    private final String url;
    private final String method;
    private final String body;
    private final String unitId;

    /**
     * Fields are final and set only here. Any of them may be null, and ContentValues then stores
     * SQL NULL.
     */
    public ReportRequest(String url, String method, String body, String unitId) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.unitId = unitId;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    public String getUnitId() {
        return unitId;
    }
}
