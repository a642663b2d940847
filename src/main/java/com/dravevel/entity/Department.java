/*
 * A plain name and value bean with getters and setters; both fields stay null until their setters
 * run.
 */
package com.dravevel.entity;

/**
 * 名称和值: 部门, 职位, 以及投诉类型, 人员, 处理方式等选项
 */
public class Department {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
