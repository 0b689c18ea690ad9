/*
 * Runtime field annotation that marks an entity's key field; autoincrement tells DAOSupport
 * whether to leave the field out of the values it writes.
 */
package com.dalsaza.libs.core.dao.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface ID {
	boolean autoincrement();
}
