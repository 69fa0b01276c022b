package com.torvelin.mofread.module.free;

import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.manager.entity.TaskCenterQR;

/**
 * The free-coins offer: follow the official account data.info.pub_name, whose QR code image is at
 * data.info.qr_img.
 */
public class FreeResponse extends BaseResponse {
    private TaskCenterQR data;

    public TaskCenterQR getData() {
        return data;
    }
}
