/*
 * Adds a rank number to a BaseBean item; RankingViewHolder prints it, and it reads 0 until
 * setRanking is called.
 */
package com.torvelin.mofread.module.bookstore.adapter;

import com.torvelin.mofread.module.BaseBean;

public class RankingBean extends BaseBean {
    private int ranking;

    public RankingBean(Object object, int itemType) {
        super(object, itemType);
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
