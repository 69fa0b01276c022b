/*
 * Data for the feed's top row: banner entries as strings, a heading, and one book list for each of
 * the man and woman sides. RecommendTopViewHolder loads the banner list only while its banner is
 * empty. It shows the title and shows whichever book list matches the checked radio button.
 */
package com.torvelin.mofread.module.recommend.bean;

import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.recommend.RecommendResponse;

import java.util.List;

public class RecommendTopBean extends BaseBean{

    private List<String> bannerList;
    /**
     * RecommendTopViewHolder.setRadio overwrites this with the heading of the selected side, so
     * after a switch it holds the last heading shown rather than the value first set.
     */
    private String title;

    private List<RecommendResponse.DataBean.BookBean> manBookBean;

    private List<RecommendResponse.DataBean.BookBean> womanBookBean;

    public List<String> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
