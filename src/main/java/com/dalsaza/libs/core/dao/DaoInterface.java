/*
 * Minimal string key-value storage contract that DaoHelper delegates to.
 */
package com.dalsaza.libs.core.dao;

public interface DaoInterface {

    void put(String key, String value);

    String get(String key);

}
