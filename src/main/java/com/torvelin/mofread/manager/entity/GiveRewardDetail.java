/*
 * Serializable record of eight String fields covering a user, a gift's image, name and time, and
 * num and in_total counts.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class GiveRewardDetail implements Serializable {

    public String uid;
    public String gift_img_url;
    public String gift_name;
    public String gift_time;
    public String face;
    public String num;
    public String in_total;
    public String username;
}
