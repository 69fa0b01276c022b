/*
 * Declares the app's GET endpoints as Retrofit methods; calling one only builds a Call, and
 * nothing is sent until it is enqueued, as APIManager.setSubscribe does with a CustomCallback that
 * routes the parsed reply by status. Each method except getRank takes its query string as a map,
 * which CommonParam.getParams supplies with u_code already in it. Replies are parsed by the Gson
 * converter that ApiModule installs, which matches JSON keys to the reply classes' fields.
 */
package com.torvelin.mofread.api;

import com.torvelin.mofread.module.bookshelf.BookShelfResponse;
import com.torvelin.mofread.module.bookstore.bean.CategoryResponse;
import com.torvelin.mofread.module.bookstore.bean.RankingResponse;
import com.torvelin.mofread.module.bought.BoughtResponse;
import com.torvelin.mofread.module.category.CategoryListResponse;
import com.torvelin.mofread.module.category.CategoryListsResponse;
import com.torvelin.mofread.module.detail.BookDetailResponse;
import com.torvelin.mofread.module.detail.ChapterResponse;
import com.torvelin.mofread.module.exchange.ExchangeListResponse;
import com.torvelin.mofread.module.exchange.ExchangeResponse;
import com.torvelin.mofread.module.expenses.ExpensesRecordResponse;
import com.torvelin.mofread.module.free.FreeResponse;
import com.torvelin.mofread.module.helper.HelperResponse;
import com.torvelin.mofread.module.income.IncomeResponse;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.personal.SignStatusResponse;
import com.torvelin.mofread.module.personal.UserSignResponse;
import com.torvelin.mofread.module.read.ReadResponse;
import com.torvelin.mofread.module.recharge.PaymentResponse;
import com.torvelin.mofread.module.recharge.RechargeResponse;
import com.torvelin.mofread.module.recommend.RecommendResponse;
import com.torvelin.mofread.module.search.SearchResponse;
import com.torvelin.mofread.module.start.StartResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The app's server calls. Paths are relative to the base URL that ApiModule gives.
 */
public interface APIClient {

    /**
     * Every path here lacks a leading slash, so it resolves under the base URL's last segment; a
     * path starting with / would resolve from the host root and drop that segment.
     */
    @GET("api_book/bookDetail.html")
    Call<BookDetailResponse> getBookDetail(@QueryMap Map<String, String> params);

    @GET("api_book/bookVolume.html")
    Call<ChapterResponse> getChapter(@QueryMap Map<String, String> params);

    /**
     * addLikes, addMark and delMark return the bare BaseResponse, so callers learn only status and
     * msg; changes to server state also go through GET with query parameters.
     */
    @GET("api_book/addLikes.html")
    Call<BaseResponse> addLikes(@QueryMap Map<String, String> params);

    @GET("api_book/addmark.html")
    Call<BaseResponse> addMark(@QueryMap Map<String, String> params);

    @GET("api_book/delmark.html")
    Call<BaseResponse> delMark(@QueryMap Map<String, String> params);

    @GET("api_shelf/index.html")
    Call<BookShelfResponse> getShelfIndex(@QueryMap Map<String, String> params);

    /**
     * This path and pos_list below have no .html suffix and a mixed-case first segment; Retrofit
     * sends paths exactly as written.
     */
    @GET("ApiBookCateList/cate_index")
    Call<CategoryResponse> getCateList(@QueryMap Map<String, String> params);

    /**
     * This is the only call with no parameters, so unlike the others its request carries no
     * u_code.
     */
    @GET("api_rank/indexV2.html")
    Call<RankingResponse> getRank();

    @GET("api_book_cate_list/cate_list.html")
    Call<CategoryListResponse> getBookCateList(@QueryMap Map<String, String> params);

    @GET("ApiBookCateList/pos_list")
    Call<CategoryListsResponse> getBookRecommendList(@QueryMap Map<String, String> params);

    @GET("api_search/index.html")
    Call<SearchResponse> search(@QueryMap Map<String, String> params);

    @GET("api_search/search_label.html")
    Call<StartResponse> getSearchLabel(@QueryMap Map<String, String> params);

    @GET("api_recommend/index.html")
    Call<RecommendResponse> getRecommend(@QueryMap Map<String, String> params);

    @GET("api_sign/userSign.html")
    Call<UserSignResponse> getUserSign(@QueryMap Map<String, String> params);

    @GET("api_sign/canUserSign.html")
    Call<SignStatusResponse> getCanUserSign(@QueryMap Map<String, String> params);

    @GET("api_my/logOrder.html")
    Call<ExpensesRecordResponse> getLogOrder(@QueryMap Map<String, String> params);

    @GET("api_cdkey/log.html")
    Call<ExchangeListResponse> getCdkeyLog(@QueryMap Map<String, String> params);

    @GET("api_cdkey/check.html")
    Call<ExchangeResponse> getCheckCdkey(@QueryMap Map<String, String> params);

    @GET("api_help/index.html")
    Call<HelperResponse> getHelper(@QueryMap Map<String, String> params);

    @GET("api_my/buyBook.html")
    Call<BoughtResponse> getBuyBook(@QueryMap Map<String, String> params);

    @GET("api_order/index.html")
    Call<RechargeResponse> getOrderIndex(@QueryMap Map<String, String> params);

    @GET("api_order/payment.html")
    Call<PaymentResponse> payment(@QueryMap Map<String, String> params);

    @GET("api_my/reward.html")
    Call<IncomeResponse> getReward(@QueryMap Map<String, String> params);

    @GET("ApiTaskCenter/getQrAjax.html")
    Call<FreeResponse> getQrAjax(@QueryMap Map<String, String> params);

    @GET("api_book/article_app.html")
    Call<ReadResponse> getArticle(@QueryMap Map<String, String> params);

    /**
     * A Call can run only once and a second enqueue throws IllegalStateException, so a retry must
     * clone the Call or call this method again.
     */
    @GET("app_user/register.html")
    Call<LoginResponse> register(@QueryMap Map<String, String> params);
}
