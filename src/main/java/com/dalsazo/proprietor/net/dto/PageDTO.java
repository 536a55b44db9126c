/*
 * Base for paged responses: it reads the total item count from the JSON key "sumsize" and says
 * whether a page request reached the end. It carries no data field of its own.
 */
package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;

/**
 * 支持分页的实体基类
 */
public class PageDTO extends BaseDTO {

    @SerializedName("sumsize")
    private int sumSize;

    public int getSumSize() {
        return sumSize;
    }

    /**
     * 是否到达最后一页数据
     *
     * @param currentNumber   当前数据位置偏移量
     * @param expectedSize 预期每页数据数量
     * @return 到达最后一页数据返回true；依旧有下一页数据，返回false。
     */
    public boolean isLastPage(int currentNumber, int expectedSize) {
        // The page is last when the total is within the window. For example, sumSize 45,
        // currentNumber 40 and expectedSize 10 give 45 <= 50, which is true. sumSize 60 gives
        // false.
        return sumSize <= currentNumber + expectedSize;
    }

    public void setSumSize(int sumSize) {
        this.sumSize = sumSize;
    }

    @Override
    public String toString() {
        return "BasePageDTO{" +
                "sumSize=" + sumSize +
                '}';
    }
}
