/*
 * Keeps every server endpoint as a string constant built by appending a path to one shared base.
 * Changing HOST moves all endpoints together. Each path is used verbatim, mixing ".html"-suffixed
 * and bare forms and different naming styles, so changing a suffix or a letter's case gives a
 * different URL. The values are compile-time constants, which Java inlines into the classes that
 * use them, so those classes must be recompiled after a change.
 */
package com.torvelin.mofread.util;

public class API {
    /**
     * HOST ends with "/" and no path starts with one, so each concatenation yields exactly one
     * separator.
     */
    private static final String HOST = "https://app1.reader.example/wxopen/";

    public static final String REGISTER = HOST + "app_user/register.html";//注册
    /**
     * This and GET_FIND_URL are bare paths without the ".html" suffix.
     */
    public static final String GET_HOME_URL = HOST + "api_web/index";//获取网页
    public static final String GET_FIND_URL = HOST + "api_web/find";//获取网页
    public static final String GET_BOOK_STACK_RANK = HOST + "api_rank/indexV2.html";//获取书架上榜单
    public static final String GET_BOOK_STACK_SEX = HOST + "ApiBookCateList/cate_index";//书架获取男女频
    public static final String GET_BOOK_RACK_LIST = HOST + "api_shelf/index.html";//获取书架列表
    public static final String DO_DELETE_BOOK_RACK_LIST = HOST + "ApiShelf/dels";//删除书架书籍
    public static final String GET_STACK_CATE_LIST = HOST + "api_book_cate_list/cate_list.html";//书架获取所有类型
    public static final String GET_BOOK_MALL = HOST + "ApiBookCateList/list_index.html";//商城顶部数据
    public static final String GET_BOOK_MALL_CATE_LIST = HOST + "ApiBook/getBookList.html";//商城分类
    public static final String GET_BOOK_MALL_FIND = HOST + "ApiBookCateList/find.html";//商城分类
    /**
     * Has no trailing note; the path alone identifies the task-center call.
     */
    public static final String DO_NEW_USER_GIFT = HOST + "ApiTaskCenter/getNewUserGift.html";
    /**
     * Shares the ApiTaskCenter prefix with DO_NEW_USER_GIFT.
     */
    public static final String GET_QR_IMG = HOST + "ApiTaskCenter/getRandPub.html";
    public static final String DO_SIGN = HOST + "api_sign/userSign.html";//签到
    /**
     * Its path sits under the ApiShelf prefix, like the shelf deletion, with a "_v2" suffix.
     */
    public static final String SIGN_DETAIL = HOST + "ApiShelf/index_v2";//签到记录

    public static final String GET_USER_INFO = HOST + "api_my/info.html";//我的界面
    public static final String GET_BOOK_HISTORY_LIST = HOST + "ApiReadlogs/get_read_logs.html";//历史阅读
    public static final String GET_BOOOK_DETAIL = HOST + "api_book/bookDetail.html";//书籍详细信息
    public static final String GET_BOOOK_DETAIL_RECOMMENTD = HOST + "api_book/recommend.html";//推荐
    public static final String GET_BOOK_SECTION = HOST + "api_book/bookVolume.html";//书籍卷话
    public static final String GET_BOOK_CONTENT = HOST + "api_book/article_app.html";//书籍内容
    public static final String DO_ADD_HISTORY = HOST + "ApiReadlogs/create.html";//添加阅读记录
    public static final String DO_LIKE = HOST + "api_book/addmark.html";//喜欢
    public static final String DO_NO_LIKE = HOST + "api_book/delmark.html";//不喜欢
    /**
     * Sits under the ApiReadlogs prefix with GET_BOOK_HISTORY_LIST and DO_ADD_HISTORY, not under
     * ApiShelf like DO_DELETE_BOOK_RACK_LIST, though both end in "dels".
     */
    public static final String DELETE_BOOK = HOST + "ApiReadlogs/dels";//删除书籍
    public static final String GET_FEED_BACK = HOST + "api_feed_back/feedback.html";//反馈
    /**
     * A bare path, with no ".html" suffix.
     */
    public static final String DO_VERSION_CHECK = HOST + "AppVersion/check";//app版本更新
    public static final String GET_HOT_SEARCH = HOST + "api_search/search_hot.html";//热搜词
    public static final String GET_SEARCH_LIST = HOST + "api_search/index.html";//搜索列表
    public static final String GET_COMMENT_LIST = HOST + "api_comment/getComment.html";//获取评论列表
    public static final String ADD_COMMENT = HOST + "api_comment/addComment.html";//添加评论
    public static final String DO_SOPPORT = HOST + "api_comment/addZan.html";//点赞
    public static final String DO_GIVE_REWARD_GIFT = HOST + "api_gift/pay_gift.html";//打赏
    public static final String GET_GIVE_REWARD_GIFT_LIST = HOST + "api_gift/gift_type.html";//打赏礼物列表
    public static final String GET_GIVE_REWARD_LIST = HOST + "api_gift/pay_gift_details.html";//打赏列表
    public static final String GET_MESSAGE_LIST = HOST + "api_my_news/getMyNewsList.html";//获取消息列表
    public static final String GET_TASK_BANNER_LIST = HOST + "ApiBook/getDailyRead.html";//任务中心得banner列表
    /**
     * A bare path under the ApiBookCateList prefix shared by the mall and category endpoints.
     */
    public static final String GET_MALL_CATE_LIST = HOST + "ApiBookCateList/pos_list"; // 分类列表
}
