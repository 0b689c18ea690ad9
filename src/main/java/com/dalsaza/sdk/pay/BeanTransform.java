/*
 * Member-less marker annotation for types, kept at runtime so reflection can detect it.
 */
package com.dalsaza.sdk.pay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface BeanTransform {
}
