/*
 * A mutable record for one year's entry, holding the year, its ganzhi, sui and xiaoYun strings and
 * the array gzSShen, with plain accessors and a readable toString.
 */
package com.evdatix.bean;

import java.util.Arrays;

public class XYLiuN {

    private int year;
    private String ganzhi;
    private String sui;
    private String xiaoYun;
    private String[] gzSShen;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getSui() {
        return sui;
    }

    public void setSui(String sui) {
        this.sui = sui;
    }

    public String getGanzhi() {
        return ganzhi;
    }

    public void setGanzhi(String ganzhi) {
        this.ganzhi = ganzhi;
    }

    public String getXiaoYun() {
        return xiaoYun;
    }

    public void setXiaoYun(String xiaoYun) {
        this.xiaoYun = xiaoYun;
    }

    public String[] getGzSShen() {
        return gzSShen;
    }

    /**
     * The array is stored by reference, so edits made to the caller's array after this call change
     * this object too.
     */
    public void setGzSShen(String[] gzSShen) {
        this.gzSShen = gzSShen;
    }

    /**
     * Arrays.toString prints the array's elements, or null if none was set.
     */
    @Override
    public String toString() {
        return "XYLiuN [year=" + year + ", sui=" + sui + ", ganzhi=" + ganzhi
                + ", xiaoYun=" + xiaoYun + ", gzSShen="  + Arrays.toString(gzSShen)
                + "]";
    }
}
