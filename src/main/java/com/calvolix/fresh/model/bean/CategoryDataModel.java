/*
 * A category as an id and name pair. Being Serializable, it can be put whole into an Intent extra
 * or a Bundle.
 */
package com.calvolix.fresh.model.bean;

import java.io.Serializable;

/**
 * A product category of the old catalogue.
 */
public class CategoryDataModel implements Serializable {

    /**
     * The id is a string, so comparisons between categories need equals rather than ==.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
