package com.torvelin.mofread.module;

/**
 * Paging state shared by a presenter and its view. Pages are numbered from 1: nextPage is the page
 * to request, currentPage the last one loaded (0 before any), countPage the number of pages.
 */
public class Page {
    private int currentPage;
    private int nextPage = 1;
    private int perPage = 10;
    private int totalCount;
    private int countPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCountPage() {
        return countPage;
    }

    public void setCountPage(int countPage) {
        this.countPage = countPage;
    }

    public boolean isFirstPage() {
        return currentPage <= 1;
    }

    public boolean isLastPage() {
        return currentPage >= countPage;
    }

    /**
     * Back to the state before the first load, so the next request asks for page 1.
     */
    public void reset() {
        currentPage = 0;
        nextPage = 1;
        totalCount = 0;
        countPage = 0;
    }
}
