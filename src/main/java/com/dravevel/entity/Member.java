/*
 * A plain bean holding a person's name, position name and phone as strings; nothing checks the
 * values, and each field stays null until its setter runs.
 */
package com.dravevel.entity;

public class Member {
    private String name;
    private String positionName;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
