/*
 * Runtime class annotation naming the table an entity maps to; DAOSupport reads it on every query
 * and write.
 */
package com.dalsaza.libs.core.dao.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})

public @interface TableName {
	String value();
}
