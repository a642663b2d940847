/*
 * Pairs a department name with its members; the constructor stores the given list reference
 * itself, and getMembers returns that same list.
 */
package com.dravevel.entity;

import java.util.List;

public class DepMemberList {
    private String depName;
    private List<Member> members;

    public DepMemberList(String depName, List<Member> members) {
        this.depName = depName;
        this.members = members;
    }

    public String getDepName() {
        return depName;
    }

    public List<Member> getMembers() {
        return members;
    }
}
