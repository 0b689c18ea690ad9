/*
 * Sets a bean field from its text form by reflection, choosing the parser from the field's
 * declared type.
 */
package com.raltelin.library.utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FieldUtils {

    public static void setValueToFiled(Field field, Object bean, String value) throws IllegalArgumentException, IllegalAccessException {
        // Access is forced first, so private fields can be written as well.
        field.setAccessible(true);
        Class<?> type = field.getType();
        // Matching is by exact declared class, and a field whose type matches no branch is left
        // unchanged. The numeric parsers throw NumberFormatException on text such as "12a", and it
        // propagates to the caller.
        if (int.class == type || Integer.class == type) {
            field.set(bean, Integer.parseInt(value));
        } else if (String.class == type) {
            field.set(bean, value);
        } else if (long.class == type || Long.class == type) {
            field.set(bean, Long.parseLong(value));
        } else if (float.class == type || Float.class == type) {
            field.set(bean, Float.parseFloat(value));
        } else if (short.class == type || Short.class == type) {
            field.set(bean, Short.parseShort(value));
        } else if (double.class == type || Double.class == type) {
            field.set(bean, Double.parseDouble(value));
        } else if (char.class == type) {
            // Only the first character is kept, so "xy" stores 'x'; an empty string throws
            // StringIndexOutOfBoundsException.
            field.set(bean, value.charAt(0));
        } else if (Date.class == type) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // A parse failure is printed and swallowed here, so the field keeps its old value
                // and nothing is thrown.
                field.set(bean, sdf.parse(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Boolean.class == type) {
            // parseBoolean yields true only for "true" in any letter case; any other text, such as
            // "1", stores false.
            field.set(bean, Boolean.parseBoolean(String.valueOf(value)));
        }
    }

    public static void getValueFromField(Field field, Object bean) throws IllegalArgumentException, IllegalAccessException {
        field.setAccessible(true);
        Class<?> type = field.getType();
        if (int.class == type || Integer.class == type) {
            field.get(bean);
        } else if (String.class == type) {
            String.valueOf(field.get(bean));
        } else if (Short.class == type) {
            field.get(bean);
        } else if (Long.class == type) {
            field.get(bean);
        } else if (Float.class == type) {
            field.get(bean);
        } else if (Double.class == type) {
            field.get(bean);
        } else if (Character.class == type) {
            field.get(bean);
        } else if (Date.class == type) {
            String.valueOf(field.get(bean));
        } else if (Boolean.class == type) {
            field.get(bean);
        }
    }
}
