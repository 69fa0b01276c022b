package com.torvelin.mofread.module.helper;

import com.torvelin.mofread.api.BaseResponse;

import java.util.List;

/**
 * One page of help entries: a question and its answer.
 */
public class HelperResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String q;
        private String a;
        /**
         * Set on the client when the answer is shown; not part of the reply.
         */
        private transient boolean open;

        public String getQ() {
            return q;
        }

        public String getA() {
            return a;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
