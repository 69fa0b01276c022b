/*
 * Mixes String identity fields with int fields for user_id and three coin totals, all of which
 * default to 0.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class Register implements Serializable {
    public String avatar;
    public String openid;
    public int user_id;
    public String nickname;
    public int use_coins_total;
    public int can_use_coins_total;
    public int pay_coins_total;
}
