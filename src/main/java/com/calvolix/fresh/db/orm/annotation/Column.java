/*
 * Runtime field annotation giving a column's name, with an optional type and length that default
 * to an empty string and zero.
 */
package com.calvolix.fresh.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD) 
@Retention(RetentionPolicy.RUNTIME) 
public @interface Column {
	
	String name();

	String type() default "";

	int length() default 0;
}
