/*
 * Result holder with a code and a message, both strings.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BuyStatus implements Serializable {
    public String code;
    public String msg;
}
