/*
 * Reply bean for one page of a book's chapters, filled by deserialization. data holds the total
 * count, the page count and the chapter list, and each ListBean is one chapter with its id, book
 * id, title, time and VIP flag.
 */
package com.torvelin.mofread.module.detail;

import com.torvelin.mofread.api.BaseResponse;

import java.util.List;

/**
 * One page of a book's chapters. count is the number of all chapters as decimal text, max_page the
 * number of pages.
 */
public class ChapterResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count;
        /**
         * An int, unlike count, which arrives as text and must be parsed before any arithmetic.
         */
        private int max_page;
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public int getMax_page() {
            return max_page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String book_id;
            private String title;
            /**
             * Kept as the text the server sends; nothing here parses it.
             */
            private String addtime;
            /**
             * 1 marks a paid (VIP) chapter.
             */
            private int is_vip;

            public String getId() {
                return id;
            }

            public String getBook_id() {
                return book_id;
            }

            public String getTitle() {
                return title;
            }

            public String getAddtime() {
                return addtime;
            }

            public int getIs_vip() {
                return is_vip;
            }
        }
    }
}
