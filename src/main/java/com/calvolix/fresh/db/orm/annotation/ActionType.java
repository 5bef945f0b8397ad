/*
 * String names for the query, insert, update, delete and query_insert action kinds.
 */
package com.calvolix.fresh.db.orm.annotation;

public class ActionType {
   public final static String query = "query";
   public final static String insert = "insert";
   public final static String update = "update";
   public final static String delete = "delete";
   public final static String query_insert = "query_insert";
}
