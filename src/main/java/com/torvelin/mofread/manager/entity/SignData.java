/*
 * Holds a push URL, an is_sign string and a nested RecommendInfo.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class SignData implements Serializable {

    public String push_url;
    public String is_sign;
    public RecommendInfo recommend_info;
}
