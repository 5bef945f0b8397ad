/*
 * Runtime type annotation carrying the required table name for the annotated class.
 */
package com.calvolix.fresh.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE) 
@Retention(RetentionPolicy.RUNTIME) 
public @interface Table {
	
	String name();
	
}
