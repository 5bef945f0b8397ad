/*
 * Labelled item holding either a choice flag or a type code, depending on the constructor. The
 * field the chosen constructor skips keeps its default: isChoose stays null, or type stays 0.
 */
package com.jaydenxiao.common.basebean;

public class CheckBean {

    public String name;
    public Boolean isChoose;
    public int type;

    public CheckBean(String name, boolean isChoose) {
        this.name =name;
        this.isChoose=isChoose;
    }

    public CheckBean(String name, int type) {
        this.name =name;
        this.type=type;
    }

}
