/*
 * User record held entirely as String fields, so coin figures such as pay_coins and can_use_coins
 * need parsing before arithmetic.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String id;
    public String openid;
    public String nickname;
    public String logo;
    public String sex;
    public String pay_coins;
    public String use_coins_total;
    public String can_use_coins;
    public String invited_friend;
}
