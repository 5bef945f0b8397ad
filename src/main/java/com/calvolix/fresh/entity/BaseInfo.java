/*
 * An id and a name fixed at construction, plus a choosed flag that can change afterwards.
 */
package com.calvolix.fresh.entity;

public class BaseInfo {

    private String id;
    private String name;
    /**
     * Starts false; this is the only field with a setter.
     */
    private boolean choosed;

    /**
     * There is no no-argument constructor, so AbDBDaoImpl.read could not build this class.
     */
    public BaseInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
