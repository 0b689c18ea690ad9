/*
 * Singleton that forwards key-value put and get calls to a DaoInterface implementation. Only the
 * implementation passed on the first getInstance call is kept; arguments to later calls are
 * ignored.
 */
package com.dalsaza.libs.core.dao;

public class DaoHelper implements DaoInterface {

    private static DaoHelper instance;
    private DaoInterface daoImpl;

    public static DaoHelper getInstance(DaoInterface daoImpl) {
        if (instance == null) {
            instance = new DaoHelper(daoImpl);
        }

        return instance;
    }

    private DaoHelper(DaoInterface daoImpl) {
        this.daoImpl = daoImpl;
    }

    @Override
    public void put(String key, String value) {
        daoImpl.put(key, value);
    }

    @Override
    public String get(String key) {
        return daoImpl.get(key);
    }

}
