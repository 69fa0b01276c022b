/*
 * Four string fields: addtime, pub_name, id and qr_img.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class TaskCenterQRDetail implements Serializable {
   public String addtime;
   public String pub_name;
   public String id;
   public String qr_img;
}
