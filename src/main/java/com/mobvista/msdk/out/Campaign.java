/*
 * A serializable offer that holds an id, an image URL and a click URL, each null until it is set.
 */
package com.mobvista.msdk.out;

import java.io.Serializable;

/**
 * An offer as the host app sees it.
 */
public class Campaign implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form's identifier from depending on the
     * class's computed hash.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String imageUrl;
    private String clickUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
