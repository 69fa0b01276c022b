/*
 * Four strings for share title, description, URL and image URL.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class ShareData implements Serializable {

    public String shareTitle;
    public String shareDescription;
    public String shareUrl;
    public String shareImageUrl;
}
