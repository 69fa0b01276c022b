/*
 * Recommendation record of five strings, including a push URL and a separate welfare push URL.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class RecommendInfo implements Serializable {
    public String book_id;
    public String book_name;
    public String push_url;
    public String title;
    public String welfare_push_url;
}
