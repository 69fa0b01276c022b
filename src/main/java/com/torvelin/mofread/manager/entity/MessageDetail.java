/*
 * Serializable message record of String fields: content, addtime, links for book, banner and push,
 * a type, and id, logo and nickname for both sender and receiver.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class MessageDetail implements Serializable {

    public String addtime;
    public String banner_url;
    public String book_id;
    public String book_url;
    public String content;
    public String id;
    public String push_url;
    public String type;
    public String receiver_id;
    public String receiver_logo;
    public String receiver_nickname;
    public String sender_id;
    public String sender_logo;
    public String sender_nickname;
}
