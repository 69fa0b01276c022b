/*
 * Wraps the reader server's HTTP endpoints as synchronous static calls. Each method fills an
 * ordered map of query parameters and sends it with the HttpManager singleton's doGet. It then
 * parses the JSON body with a fresh Gson into a Response envelope, whose generic data type is
 * fixed by a TypeToken. Most methods return data only when the envelope's status is 1 and return
 * null otherwise, while network and parse exceptions reach the caller through throws Exception.
 * The chapter-content and catalogue methods also read the LitePal BookDetail table to resume from
 * the chapter the current user saved, and they split the chapter list into 100-chapter page
 * ranges.
 */
package com.torvelin.mofread.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.db.BookDetail;
import com.torvelin.mofread.manager.entity.BookCatalogue;
import com.torvelin.mofread.manager.entity.BookCatalogueDetail;
import com.torvelin.mofread.manager.entity.BookCataloguePage;
import com.torvelin.mofread.manager.entity.BookCommentCase;
import com.torvelin.mofread.manager.entity.BookContentDetail;
import com.torvelin.mofread.manager.entity.BookDetails;
import com.torvelin.mofread.manager.entity.BookHistory;
import com.torvelin.mofread.manager.entity.BookMall;
import com.torvelin.mofread.manager.entity.BookMallBookInfo;
import com.torvelin.mofread.manager.entity.BookMallFind;
import com.torvelin.mofread.manager.entity.BookMallFindDetail;
import com.torvelin.mofread.manager.entity.BookRack;
import com.torvelin.mofread.manager.entity.BookRackList;
import com.torvelin.mofread.manager.entity.BookSearch;
import com.torvelin.mofread.manager.entity.BookStack;
import com.torvelin.mofread.manager.entity.BookStackRank;
import com.torvelin.mofread.manager.entity.GiveReward;
import com.torvelin.mofread.manager.entity.GiveRewardGiftDetail;
import com.torvelin.mofread.manager.entity.HomeCateUrl;
import com.torvelin.mofread.manager.entity.HomeDetail;
import com.torvelin.mofread.manager.entity.Message;
import com.torvelin.mofread.manager.entity.MessageDetail;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.util.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Description: 网络管理类
 */

public class NetManager {

    private static Serializable homeUrl;


    /**
     * Fetches the home-page data, filtered by the category ids stored in preferences.
     */
    public static HomeDetail getHomeUrl() throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_web/index";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The string stored under the "select_tag" preference key is sent unchanged as the
        // category filter.
        params.put("cate_ids", PrefUtil.getString("select_tag"));


        //发送请求调用接口

        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build HomeDetail for the data field instead of a plain map.
        Response<HomeDetail> response = gson.fromJson(result, new TypeToken<Response<HomeDetail>>() {
        }.getType());
        // Gson returns null for a null or empty body, so this check covers an empty reply as well
        // as any status other than 1.
        if (response != null && response.status == 1) {
            return response.data;
        }

        return null;
    }

    /**
     * Calls the find endpoint with no parameters and reuses the HomeDetail envelope, but returns
     * only its category list.
     */
    public static ArrayList<HomeCateUrl> getFindUrl() throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_web/find";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        Response<HomeDetail> response = gson.fromJson(result, new TypeToken<Response<HomeDetail>>() {
        }.getType());
        // An empty category list is turned into null, so the caller sees one "no data" value for
        // failure and for emptiness.
        if (response != null && response.status == 1 && !response.data.cates.isEmpty()) {
            return response.data.cates;
        }
        return null;
    }

    /**
     * Loads one book's details, keyed by book_id and the user code from Utils.getUCode().
     */
    public static BookDetails getBookDetail(String book_id) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_book/bookDetail.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("u_code", Utils.getUCode());
        params.put("book_id", book_id);

        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        Response<BookDetails> response = gson.fromJson(result, new TypeToken<Response<BookDetails>>() {
        }.getType());

        if (response != null && response.status == 1) {
            return response.data;
        }

        return null;
    }

    /**
     * Loads one page of a book's comments, 10 per page; page is passed through as a string, so the
     * caller tracks paging.
     */
    public static BookCommentCase getBookCommentList(String book_id, String page) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_comment/getComment.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("book_id", book_id);
        params.put("page", page);
        params.put("size", "10");
        params.put("u_code", Utils.getUCode());

        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        Response<BookCommentCase> response = gson.fromJson(result, new TypeToken<Response<BookCommentCase>>() {
        }.getType());

        // The extra data null check means a success status with no payload also yields null.
        if (response != null && response.status == 1 && response.data != null) {
            return response.data;
        }

        return null;
    }

    /**
     * Builds the reward screen data from two requests: first the book's reward records (page 1, up
     * to 100 entries), then the list of gift types.
     */
    public static GiveReward getGiveRewardDetail(String book_id) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_gift/pay_gift_details.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("book_id", book_id);
        params.put("page", "1");
        params.put("size", "100");
        params.put("u_code", Utils.getUCode());

        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        Response<GiveReward> response = gson.fromJson(result, new TypeToken<Response<GiveReward>>() {
        }.getType());

        // The gift list is attached before the status is checked, so the second request is made
        // even when the first reply carries a status other than 1.
        try {
            response.data.giftList = getGiveRewardGiftList();
        } catch (Exception e) {
            // A failure while loading gift types is printed and swallowed, so the reward detail is
            // still returned, with giftList left as Gson parsed it.
            System.out.println(e);
        }


        if (response.status == 1) {
            return response.data;
        }

        return null;


    }

    /**
     * Fetches the gift types for the current user; here the envelope's data is a bare JSON array,
     * parsed straight into a list.
     */
    public static ArrayList<GiveRewardGiftDetail> getGiveRewardGiftList() throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_gift/gift_type.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("u_code", Utils.getUCode());

        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        Response<ArrayList<GiveRewardGiftDetail>> response = gson.fromJson(result, new TypeToken<Response<ArrayList<GiveRewardGiftDetail>>>() {
        }.getType());

        if (response != null && response.status == 1 && response.data != null) {
            return response.data;
        }

        return null;


    }

    /**
     * Fetches the user's shelf; only the first page of 30 books is requested, and no page argument
     * is exposed.
     */
    public static BookRackList getBookRackList() throws Exception {
        String url = "https://app1.reader-api.example/wxopen/ApiShelf/index_v2";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("u_code", Utils.getUCode());
        params.put("page", "1");
        params.put("size", "30");

        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        Response<BookRackList> response = gson.fromJson(result, new TypeToken<Response<BookRackList>>() {
        }.getType());

        if (response != null && response.status == 1 && response.data != null) {
            return response.data;
        }

        return null;
    }

    /**
     * Returns one page (10 entries) of the reading log, unwrapping the BookHistory envelope to its
     * list of BookRack items.
     */
    public static ArrayList<BookRack> getBookHistory(String page) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/ApiReadlogs/get_read_logs.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("size", "10");
        params.put("u_code", Utils.getUCode());

        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        Response<BookHistory> response = gson.fromJson(result, new TypeToken<Response<BookHistory>>() {
        }.getType());

        // An empty list is returned as null, which lets a paging caller treat null as "no more
        // history".
        if (response != null && response.status == 1 && response.data.list != null && !response.data.list.isEmpty()) {
            return response.data.list;
        }

        return null;
    }

    /**
     * Fetches the mall data for the given type; banner is always sent as "1".
     */
    public static BookMall getBookMall(String type) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/ApiBookCateList/list_index.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("banner", "1");
        params.put("type", type);
        params.put("u_code", Utils.getUCode());

        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        Response<BookMall> response = gson.fromJson(result, new TypeToken<Response<BookMall>>() {
        }.getType());

        if (response != null && response.status == 1 && response.data != null) {
            return response.data;
        }

        return null;
    }

    /**
     * Calls the mall find endpoint with no parameters and returns the list inside the BookMallFind
     * data, which can itself be null.
     */
    public static ArrayList<BookMallFindDetail> getBookMallList() throws Exception {
        String url = "https://app1.reader-api.example/wxopen/ApiBookCateList/find.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();


        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        Response<BookMallFind> response = gson.fromJson(result, new TypeToken<Response<BookMallFind>>() {
        }.getType());

        if (response != null && response.status == 1 && response.data != null) {
            return response.data.list;
        }

        return null;
    }


    /**
     * Fetches the book-stack category index; it sends no parameters and checks only the status.
     */
    public static BookStack getBookStackSex() throws Exception {
        String url = "https://app1.reader-api.example/wxopen/ApiBookCateList/cate_index";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String result = HttpManager.getInstance().doGet(url, params, null);
        //解析数据
        Gson gson = new Gson();
        Response<BookStack> response = gson.fromJson(result, new TypeToken<Response<BookStack>>() {
        }.getType());

        if (response != null && response.status == 1) {
            return response.data;
        }

        return null;
    }

    /**
     * Fetches ranking data for a type without a page; getBookStackRankList calls the same endpoint
     * with a page, but parses data as a bare list.
     */
    public static BookStackRank getBookStackRank(String type) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_rank/indexV2.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        String result = HttpManager.getInstance().doGet(url, params, null);
        //解析数据
        Gson gson = new Gson();
        Response<BookStackRank> response = gson.fromJson(result, new TypeToken<Response<BookStackRank>>() {
        }.getType());

        if (response != null && response.status == 1) {
            return response.data;
        }

        return null;
    }


    /**
     * Pages through a ranking: with page set, the reply's data is parsed directly into a list of
     * book infos.
     */
    public static ArrayList<BookMallBookInfo> getBookStackRankList(String page, String type) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_rank/indexV2.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("page", page);
        String result = HttpManager.getInstance().doGet(url, params, null);
        //解析数据
        Gson gson = new Gson();
        Response<ArrayList<BookMallBookInfo>> response = gson.fromJson(result, new TypeToken<Response<ArrayList<BookMallBookInfo>>>() {
        }.getType());

        if (response != null && response.status == 1) {
            return response.data;
        }

        return null;
    }


    /**
     * Searches all book types for key, 20 results per page.
     */
    public static ArrayList<BookMallBookInfo> getSearchList(String page, String key) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_search/index.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("key", key);
        params.put("type", "all");
        params.put("page", page);
        // This endpoint takes its page size as "page_size", not "size" as the others do.
        params.put("page_size", "20");
        params.put("u_code", Utils.getUCode());
        String result = HttpManager.getInstance().doGet(url, params, null);
        //解析数据
        Gson gson = new Gson();
        Response<ArrayList<BookMallBookInfo>> response = gson.fromJson(result, new TypeToken<Response<ArrayList<BookMallBookInfo>>>() {
        }.getType());

        if (response != null && response.status == 1) {
            return response.data;
        }

        return null;
    }


    /**
     * Fetches the hot-search data for the current user; the whole BookSearch payload is returned.
     */
    public static BookSearch getHotSearch() throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_search/search_hot.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("u_code", Utils.getUCode());
        String result = HttpManager.getInstance().doGet(url, params, null);
        //解析数据
        Gson gson = new Gson();
        Response<BookSearch> response = gson.fromJson(result, new TypeToken<Response<BookSearch>>() {
        }.getType());

        if (response != null && response.status == 1) {
            return response.data;
        }

        return null;
    }

    /**
     * Lists books for one category, position or book type, chosen by type: "0" sends id as
     * cate_id, "1" as pos_id, and "2" as b_type with the user code.
     */
    public static ArrayList<BookMallBookInfo> getCateList(String id, String page, String type) throws Exception {
        String url = null;

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if ("0".equals(type)) {
            url = "https://app1.reader-api.example/wxopen/api_book_cate_list/cate_list.html";
            params.put("cate_id", id);
        } else if ("1".equals(type)) {
            url = "https://app1.reader-api.example/wxopen/ApiBookCateList/pos_list";
            params.put("pos_id", id);
        } else if ("2".equals(type)) {
            url = "https://app1.reader-api.example/wxopen/ApiBook/getBookList.html";
            params.put("b_type", id);
            params.put("u_code", Utils.getUCode());
        }
        // Size and page are added for every branch, so each listing is paged 10 at a time.
        params.put("size", "10");
        params.put("page", page);

        String result = HttpManager.getInstance().doGet(url, params, null);
        //解析数据
        Gson gson = new Gson();

        // The reply shape depends on the branch: type "0" returns a bare array, while "1" and "2"
        // wrap the books in a BookSearch payload whose list is unwrapped.
        if ("0".equals(type)) {
            Response<ArrayList<BookMallBookInfo>> response = gson.fromJson(result, new TypeToken<Response<ArrayList<BookMallBookInfo>>>() {
            }.getType());
            if (response != null && response.status == 1) {
                return response.data;
            }
        } else if ("1".equals(type) || "2".equals(type)) {
            Response<BookSearch> response = gson.fromJson(result, new TypeToken<Response<BookSearch>>() {
            }.getType());
            // For types "1" and "2" an empty list is returned as null, the same as a failed
            // status.
            if (response != null && response.status == 1 && !response.data.list.isEmpty()) {
                return response.data.list;
            }
        }
        return null;
    }

    /**
     * Loads a chapter's text for reading. When isMark is false, the chapter id and start position
     * saved locally for this book replace the id argument. When isMark is true, the caller's id is
     * used unchanged.
     */
    public static BookContentDetail getBookContentDetail(String id, String book_id, String go_buy, boolean isMark) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_book/article_app.html";
        // Default resume position; when isMark is false and no saved row matches, article.begin is
        // set to 0.
        long begin = 0;

        if (!isMark) {
            // Only rows belonging to the current user code are read, so each user's saved position
            // is kept apart.
            List<BookDetail> bookDetails = DataSupport
                    .where("userId = ?", Utils.getUCode())
                    .find(BookDetail.class);
            if (bookDetails != null && !bookDetails.isEmpty()) {
                // Linear scan in query order; the first row with this book_id wins, and break
                // stops at it.
                for (int i = 0; i < bookDetails.size(); i++) {
                    if (bookDetails.get(i).getBook_id().equals(book_id)) {
                        begin = bookDetails.get(i).getBookCatalogueStartPos();
                        //用写入本地数据库的章节id
                        id = bookDetails.get(i).getBookCatalogueid();
                        break;
                    }
                }
            }
        }

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("book_id", book_id);
        params.put("go_buy", go_buy);
        params.put("u_code", Utils.getUCode());
        String result = HttpManager.getInstance().doGet(url, params, null);
        //解析数据
        Gson gson = new Gson();
        Response<BookContentDetail> response = gson.fromJson(result, new TypeToken<Response<BookContentDetail>>() {
        }.getType());
        try {
            // The catalogue is built with the same (possibly replaced) id, so its highlighted
            // chapter and page match the chapter being opened; if it fails, the error is printed
            // and bookCatalogue is left as parsed.
            response.data.bookCatalogue = getBookSection(book_id, id);
        } catch (Exception e) {
            System.out.println(e);
        }
        // When isMark is true the server's begin value is kept, so a bookmark opens where the
        // bookmark says, not at the saved position.
        if (!isMark)
            response.data.article.begin = begin;
        return response.data;
    }

    /**
     * Fetches the whole volume list (page 0, up to 5000 chapters, order 0), marks the chapter
     * whose id equals id, and builds 100-chapter page ranges for the catalogue view.
     */
    public static BookCatalogue getBookSection(String book_id, String id) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_book/bookVolume.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("book_id", book_id);
        params.put("page", "0");
        params.put("size", "5000");
        params.put("order", "0");
        params.put("u_code", Utils.getUCode());

        String result = HttpManager.getInstance().doGet(url, params, null);
        //解析数据
        Gson gson = new Gson();
        Response<BookCatalogue> response = gson.fromJson(result, new TypeToken<Response<BookCatalogue>>() {
        }.getType());
        ArrayList<BookCatalogueDetail> bookCatalogueDetails = new ArrayList<>();
        // One-based position of the current chapter; it stays 1 when no chapter id matches, so the
        // first page range is highlighted by default.
        int currentCatalogue = 1;
        if (response.data.list != null && !response.data.list.isEmpty()) {
            for (int i = 0; i < response.data.list.size(); i++) {
                BookCatalogueDetail bookCatalogueDetail = response.data.list.get(i);
                // Every entry gets isShow set explicitly, so exactly the matching chapter or
                // chapters are flagged and a stale flag from parsing cannot remain.
                if (bookCatalogueDetail.id.equals(id)) {
                    bookCatalogueDetail.isShow = true;
                    currentCatalogue = i + 1;
                } else {
                    bookCatalogueDetail.isShow = false;
                }
                bookCatalogueDetails.add(bookCatalogueDetail);
            }
        }
        // The list is replaced by a copy holding the same entry objects in the same order.
        response.data.list = bookCatalogueDetails;


        ArrayList<BookCataloguePage> list = new ArrayList<>();
        // max_page is the count divided by 100, rounded up. Example: count 250 gives 2 remainder
        // 50, so max_page is 3. Count 200 gives exactly 2.
        int page = response.data.count / 100;
        int remainder = response.data.count % 100;
        if (remainder > 0) {
            response.data.max_page = page + 1;
        } else {
            response.data.max_page = page;
        }
        // The split uses the server's count, not the list size. A count of 1 to 100 gives one page
        // and takes the else branch. A count of 0 gives max_page 0, so the loop never runs and
        // list_page ends up empty.
        if (response.data.max_page != 1) {
            for (int i = 1; i <= response.data.max_page; i++) {
                BookCataloguePage bookCataloguePage = new BookCataloguePage();
                // The last range runs from its start to count. Example: count 250 gives "201 -
                // 250章". Its isShow is set only when the current chapter falls inside that range.
                if (i == response.data.max_page) {
                    bookCataloguePage.pageContent = (i * 100 - 100 + 1) + " - " + response.data.count + "章";
                    bookCataloguePage.startCatalogue = i * 100 - 100 + 1;
                    bookCataloguePage.endCatalogue = response.data.count;
                    if (i * 100 - 100 + 1 <= currentCatalogue && currentCatalogue <= response.data.count) {
                        bookCataloguePage.isShow = true;
                    }
                    list.add(bookCataloguePage);
                    // The break follows the add above, so the last page skips the shared add at
                    // the end of the loop and is not listed twice.
                    break;
                } else if (i == 1) {
                    bookCataloguePage.pageContent = (i) + " - " + (100) + "章";

                    bookCataloguePage.startCatalogue = i;
                    bookCataloguePage.endCatalogue = (100);

                    if (i <= currentCatalogue && currentCatalogue <= (100)) {
                        bookCataloguePage.isShow = true;
                    } else {
                        bookCataloguePage.isShow = false;
                    }
                } else {
                    // Middle ranges start at (i - 1) * 100 + 1. Example: i = 2 gives "101 - 200章",
                    // flagged when the current chapter is 150.
                    int value = i * 100 - 100 + 1;
                    bookCataloguePage.pageContent = (value) + " - " + (value + 99) + "章";

                    bookCataloguePage.startCatalogue = value;
                    bookCataloguePage.endCatalogue = (value + 99);

                    if (value <= currentCatalogue && currentCatalogue <= (value + 99)) {
                        bookCataloguePage.isShow = true;
                    } else {
                        bookCataloguePage.isShow = false;
                    }
                }
                list.add(bookCataloguePage);
            }
        } else {
            // Books of 1 to 100 chapters get one page covering 1 to count, and it is always
            // flagged.
            BookCataloguePage bookCataloguePage = new BookCataloguePage();
            bookCataloguePage.pageContent = (1) + " - " + response.data.count + "章";

            bookCataloguePage.startCatalogue = 1;
            bookCataloguePage.endCatalogue = response.data.count;

            bookCataloguePage.isShow = true;
            list.add(bookCataloguePage);

        }
        response.data.list_page = list;
        return response.data;
    }

    /**
     * Same catalogue build as the two-argument overload, but when isMark is false the chapter id
     * is first replaced by the one saved locally for this book; the start position is not used
     * here.
     */
    public static BookCatalogue getBookSection(String book_id, String id, boolean isMark) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_book/bookVolume.html";

        if (!isMark) {
            List<BookDetail> bookDetails = DataSupport
                    .where("userId = ?", Utils.getUCode())
                    .find(BookDetail.class);
            if (bookDetails != null && !bookDetails.isEmpty()) {
                for (int i = 0; i < bookDetails.size(); i++) {
                    // First saved row for this user with a matching book_id wins; if none matches,
                    // the caller's id is kept.
                    if (bookDetails.get(i).getBook_id().equals(book_id)) {
                        //用写入本地数据库的章节id
                        id = bookDetails.get(i).getBookCatalogueid();
                        break;
                    }
                }
            }
        }

        // From here the request, chapter flagging and 100-chapter page split repeat the
        // two-argument overload line for line, so a change to the ranges has to be made in both.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("book_id", book_id);
        params.put("page", "0");
        params.put("size", "5000");
        params.put("order", "0");
        params.put("u_code", Utils.getUCode());

        String result = HttpManager.getInstance().doGet(url, params, null);
        //解析数据
        Gson gson = new Gson();
        Response<BookCatalogue> response = gson.fromJson(result, new TypeToken<Response<BookCatalogue>>() {
        }.getType());
        ArrayList<BookCatalogueDetail> bookCatalogueDetails = new ArrayList<>();
        int currentCatalogue = 1;
        if (response.data.list != null && !response.data.list.isEmpty()) {
            for (int i = 0; i < response.data.list.size(); i++) {
                BookCatalogueDetail bookCatalogueDetail = response.data.list.get(i);
                if (bookCatalogueDetail.id.equals(id)) {
                    bookCatalogueDetail.isShow = true;
                    currentCatalogue = i + 1;
                } else {
                    bookCatalogueDetail.isShow = false;
                }
                bookCatalogueDetails.add(bookCatalogueDetail);
            }
        }
        response.data.list = bookCatalogueDetails;


        ArrayList<BookCataloguePage> list = new ArrayList<>();
        int page = response.data.count / 100;
        int remainder = response.data.count % 100;
        if (remainder > 0) {
            response.data.max_page = page + 1;
        } else {
            response.data.max_page = page;
        }
        // Same paging rules as the other overload: one page for a count of 1 to 100, an empty page
        // list for a count of 0, otherwise ranges of 100 with a shorter last range.
        if (response.data.max_page != 1) {
            for (int i = 1; i <= response.data.max_page; i++) {
                BookCataloguePage bookCataloguePage = new BookCataloguePage();
                if (i == response.data.max_page) {
                    bookCataloguePage.pageContent = (i * 100 - 100 + 1) + " - " + response.data.count + "章";
                    bookCataloguePage.startCatalogue = i * 100 - 100 + 1;
                    bookCataloguePage.endCatalogue = response.data.count;
                    if (i * 100 - 100 + 1 <= currentCatalogue && currentCatalogue <= response.data.count) {
                        bookCataloguePage.isShow = true;
                    }
                    list.add(bookCataloguePage);
                    break;
                } else if (i == 1) {
                    bookCataloguePage.pageContent = (i) + " - " + (100) + "章";

                    bookCataloguePage.startCatalogue = i;
                    bookCataloguePage.endCatalogue = (100);

                    if (i <= currentCatalogue && currentCatalogue <= (100)) {
                        bookCataloguePage.isShow = true;
                    } else {
                        bookCataloguePage.isShow = false;
                    }
                } else {
                    int value = i * 100 - 100 + 1;
                    bookCataloguePage.pageContent = (value) + " - " + (value + 99) + "章";

                    bookCataloguePage.startCatalogue = value;
                    bookCataloguePage.endCatalogue = (value + 99);

                    if (value <= currentCatalogue && currentCatalogue <= (value + 99)) {
                        bookCataloguePage.isShow = true;
                    } else {
                        bookCataloguePage.isShow = false;
                    }
                }
                list.add(bookCataloguePage);
            }
        } else {
            BookCataloguePage bookCataloguePage = new BookCataloguePage();
            bookCataloguePage.pageContent = (1) + " - " + response.data.count + "章";

            bookCataloguePage.startCatalogue = 1;
            bookCataloguePage.endCatalogue = response.data.count;

            bookCataloguePage.isShow = true;
            list.add(bookCataloguePage);

        }
        response.data.list_page = list;
        return response.data;
    }

    /**
     * Returns one page of the user's messages, 10 per page.
     */
    public static ArrayList<MessageDetail> getMessageList(String page) throws Exception {
        String url = "https://app1.reader-api.example/wxopen/api_my_news/getMyNewsList.html";

        //参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("size", "10");
        params.put("page", page);
        params.put("u_code", Utils.getUCode());

        String result = HttpManager.getInstance().doGet(url, params, null);

        //解析数据
        Gson gson = new Gson();
        Response<Message> response = gson.fromJson(result, new TypeToken<Response<Message>>() {
        }.getType());

        // A missing or empty message list is returned as null, so a paging caller can stop when it
        // gets null.
        if (response != null && response.status == 1 && response.data.list != null && !response.data.list.isEmpty()) {
            return response.data.list;
        }

        return null;
    }


}
