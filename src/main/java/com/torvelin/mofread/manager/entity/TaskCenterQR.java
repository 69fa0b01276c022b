/*
 * Wraps a single TaskCenterQRDetail in info, with no other fields.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class TaskCenterQR implements Serializable {
   public TaskCenterQRDetail info;
}
