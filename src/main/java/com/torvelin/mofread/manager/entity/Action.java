/*
 * Stores a type string and a HashMap of named parameters; the typed getters return null, 0 or
 * false when a key is missing or its value has another type.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.HashMap;

public class Action implements Serializable {
    public String type;
    private HashMap<String,Object> params = new HashMap<>();

    public void put(String key, Object value) {
        params.put(key,value);
    }

    public Object get(String key) {
        return params != null && params.containsKey(key) ? params.get(key) : null;
    }

    public String getString(String key) {
        Object object = get(key);
        if(object != null)
            try {
                return (String) object;
            } catch (Exception e) {
            }
        return null;
    }

    /**
     * Casting an Object to int unboxes only an Integer, so put("n", 5L) then getInteger("n") hits
     * a swallowed ClassCastException and returns 0.
     */
    public int getInteger(String key) {
        Object object = get(key);
        if(object != null)
            try {
                return (int) object;
            } catch (Exception e) {
            }
        return 0;
    }

    public boolean getBoolean(String key) {
        Object object = get(key);
        if(object != null)
            try {
                return (boolean) object;
            } catch (Exception e) {
            }
        return false;
    }
}
