/*
 * Reply record holding six of BookCommentDetail's string fields, without its counts, flags or
 * child list.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookSubCommenDetail implements Serializable {

    public String id;
    public String logo;
    public String nickname;
    public String content;
    public String star;
    public String time;
}
