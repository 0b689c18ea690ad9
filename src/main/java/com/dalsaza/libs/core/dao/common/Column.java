/*
 * Runtime field annotation naming the table column that DAOSupport reads or writes for that field
 * through reflection.
 */
package com.dalsaza.libs.core.dao.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface Column {
	String value();
}
