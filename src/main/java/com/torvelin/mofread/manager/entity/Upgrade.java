/*
 * Version record where version_code is a String, so comparing two codes needs parsing first.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class Upgrade implements Serializable {
    public String id;
    public String update_desc;
    public String down_url;
    public String version_name;
    public String version_code;
    public String created_at;
}
