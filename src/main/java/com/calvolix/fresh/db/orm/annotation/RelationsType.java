/*
 * String names for the one-to-one, one-to-many and many-to-many relation kinds.
 */
package com.calvolix.fresh.db.orm.annotation;

public class RelationsType {
   public final static String one2one = "one2one";
   public final static String one2many = "one2many";
   public final static String many2many = "many2many";
}
