package com.melnovik.cimd.ui.homepage.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 行政区划（省及其下属城市）
 */
public class DivisionVoList implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 地区名称 */
    private String areaName;

    /** 地区编码 */
    private String areaCode;

    /** 地区级别 */
    private int type;

    /** 上级地区编码 */
    private String parentCode;

    /** 下级地区 */
    private List<DivisionVoList> children;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public List<DivisionVoList> getChildren() {
        return children;
    }

    public void setChildren(List<DivisionVoList> children) {
        this.children = children;
    }
}
