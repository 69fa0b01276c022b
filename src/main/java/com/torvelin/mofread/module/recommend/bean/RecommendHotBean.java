/*
 * Row bean that carries two separate lists of BookBean, one under the man key and one under the
 * woman key. It is filled and read only through its plain getters and setters, and neither list is
 * copied or checked for null.
 */
package com.torvelin.mofread.module.recommend.bean;

import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.recommend.RecommendResponse;

import java.util.List;

public class RecommendHotBean extends BaseBean {

    private List<RecommendResponse.DataBean.BookBean> manBookBean;

    private List<RecommendResponse.DataBean.BookBean> womanBookBean;


    public List<RecommendResponse.DataBean.BookBean> getManBookBean() {
        return manBookBean;
    }

    public void setManBookBean(List<RecommendResponse.DataBean.BookBean> manBookBean) {
        this.manBookBean = manBookBean;
    }

    public List<RecommendResponse.DataBean.BookBean> getWomanBookBean() {
        return womanBookBean;
    }

    public void setWomanBookBean(List<RecommendResponse.DataBean.BookBean> womanBookBean) {
        this.womanBookBean = womanBookBean;
    }
}
