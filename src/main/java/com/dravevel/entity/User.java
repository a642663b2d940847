/*
 * A plain bean for the vcode and personId strings; both stay null until set, and neither is
 * checked.
 */
package com.dravevel.entity;

public class User {
    private String vcode;
    private String personId;

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
