package com.torvelin.mofread.module.free;

import com.torvelin.mofread.api.BaseResponse;

/**
 * The free-coins offer: follow the official account pub_name, whose QR code image is at qr_img.
 */
public class FreeResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String qr_img;
        private String pub_name;

        public String getQr_img() {
            return qr_img;
        }

        public String getPub_name() {
            return pub_name;
        }
    }
}
