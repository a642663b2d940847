package com.dravevel.net_module;

import java.util.List;

/**
 * Holds code, message and the parsed datas list; NetCallback.handle writes the package-private
 * fields directly.
 */
public class HttpResultBean {
    int code;
    String message;
    List<?> datas;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<?> getDatas() {
        return datas;
    }
}
