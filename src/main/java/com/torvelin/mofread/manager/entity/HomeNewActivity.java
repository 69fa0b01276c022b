/*
 * Holds an image string and a push URL string for one entry.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class HomeNewActivity implements Serializable {
    public String img;
    public String push_url;
}
