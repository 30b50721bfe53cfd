package com.evdatix.bean;

/**
 * 统计图的一项（StaticsMessage.list 的元素，别处没有用到）
 */
public class ChartBean {
}
