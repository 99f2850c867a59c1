/*
 * Groups a titled list of MainBean items; both fields start null.
 */
package com.seldanix.mobile.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 数据接口回参对象
 */
public class ListBean implements Serializable {

    public List<MainBean> list;

    public String title;
}
