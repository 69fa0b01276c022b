/*
 * Coins and score as strings, plus an isRefresh flag explicitly initialised to false.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class Sign implements Serializable {
    public String coins;
    public String score;
    public boolean isRefresh = false;
}
