/*
 * Answer to the can-sign query; the fragment compares its can_today_sign string with "true" to
 * decide whether to sign.
 */
package com.torvelin.mofread.module.personal;

import com.torvelin.mofread.api.BaseResponse;

public class SignStatusResponse extends BaseResponse{

    private String can_today_sign;

    public String getCan_today_sign() {
        return can_today_sign;
    }

    public void setCan_today_sign(String can_today_sign) {
        this.can_today_sign = can_today_sign;
    }
}
