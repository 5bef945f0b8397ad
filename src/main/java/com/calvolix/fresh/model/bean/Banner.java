package com.calvolix.fresh.model.bean;

/**
 * A banner of the old interface's login page (no screen reads its fields).
 */
public class Banner {
}
