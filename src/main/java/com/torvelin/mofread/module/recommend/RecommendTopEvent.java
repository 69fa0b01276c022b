/*
 * Callbacks from the recommend top row to its host: a search tap and a numbered side action.
 */
package com.torvelin.mofread.module.recommend;

public interface RecommendTopEvent {

    void onSide(int type);

    void onSearch();

}
