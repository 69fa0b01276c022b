package com.torvelin.mofread.module.recharge;

import com.google.gson.JsonObject;
import com.torvelin.mofread.api.BaseResponse;

/**
 * The price plans, as one JSON object whose values are PriceBeans in display order.
 */
public class RechargeResponse extends BaseResponse {
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
