/*
 * One comment record whose child_comment list nests BookSubCommenDetail replies; counts such as
 * reply_num and zan_num and the is_zan flag are all strings, not numbers.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookCommentDetail implements Serializable {
    public ArrayList<BookSubCommenDetail> child_comment;
    public String id;
    public String logo;
    public String nickname;
    public String content;
    public String reply_url;
    public String star;
    public String time;
    public String reply_num;
    public String zan_num;
    public String is_zan;
}
