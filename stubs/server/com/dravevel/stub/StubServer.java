/* Stand-in for the app's REST server (not to be had here): the endpoints the app calls, with its
 * data in memory from stubs/seed.json. It checks passwords and session codes, filters by the
 * parameters sent and moves complaints dqr -> dcl -> dfk -> ywc. Run alone: see README. */
package com.dravevel.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    private static final List<String> FLOW = Arrays.asList("dqr", "dcl", "dfk", "ywc");
    private final HttpServer server;
    private final JSONObject seed;

    public StubServer(int port) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        for (JSONObject c : seed.getJSONArray("complaints").toJavaList(JSONObject.class)) {
            c.put("createTime", System.currentTimeMillis() - c.getLongValue("minutesAgo") * 60000);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/rest/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 21085);
        stub.start();
        System.out.println("stub server at " + stub.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        byte[] body;
        synchronized (this) {
            body = answer(exchange.getRequestURI().getPath().substring("/api/rest/".length()), p).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject result(int code, String message, Object datas) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("datas", datas);
    }

    private List<JSONObject> all(String list) {
        return seed.getJSONArray(list).toJavaList(JSONObject.class);
    }

    private JSONObject find(String list, String key, String value) {
        return find(seed.getJSONArray(list), key, value);
    }

    private static JSONObject find(JSONArray items, String key, String value) {
        for (JSONObject item : items.toJavaList(JSONObject.class)) {
            if (item.getString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static boolean matches(JSONObject item, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(item.getString(key));
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private JSONObject answer(String path, Map<String, String> p) {
        if (path.equals("login")) {
            JSONObject user = find("users", "account", p.get("account"));
            if (user == null || !user.getString("password").equals(p.get("password"))) {
                return result(1, "账号或密码错误", null);
            }
            JSONObject roleMap = new JSONObject();
            for (String role : user.getJSONObject("roles").keySet()) {
                JSONArray statuses = new JSONArray();
                for (String code : user.getJSONObject("roles").getJSONArray(role).toJavaList(String.class)) {
                    statuses.add(find("statuses", "code", code));
                }
                roleMap.put(role, statuses);
            }
            JSONObject info = new JSONObject().fluentPut("vcode", user.get("vcode")).fluentPut("personId", user.get("personId")).fluentPut("name", user.get("name"));
            return result(0, "登录成功", new JSONArray().fluentAdd(info)).fluentPut("roleMap", roleMap);
        }
        JSONObject user = find("users", "vcode", p.get("vcode"));
        if (user == null) {
            return result(1, "登录已失效，请重新登录", null);
        }
        JSONArray datas = new JSONArray();
        switch (path) {
            case "user/changePwd":
                if (!user.getString("personId").equals(p.get("personId")) || !user.getString("account").equals(p.get("acc"))) {
                    return result(1, "账号不符", null);
                }
                if (!user.getString("password").equals(p.get("oldPwd"))) {
                    return result(1, "原密码错误", null);
                }
                user.put("password", p.get("newPwd"));
                return result(0, "修改成功", null);
            case "appcommon/getDepartment":
                return result(0, "", seed.getJSONArray("departments"));
            case "appcommon/getPosition":
                for (JSONObject dept : all("departments")) {
                    if (matches(dept, "value", p.get("deptId"))) {
                        datas.addAll(dept.getJSONArray("positions"));
                    }
                }
                return result(0, "", datas);
            case "appcommon/getStaff":
                return result(0, "", seed.getJSONArray("staff"));
            case "dutyArrange/getDutyInfoByCondition":
                JSONObject groups = new JSONObject(true);
                for (JSONObject staff : all("staff")) {
                    if (matches(staff, "deptId", p.get("deptId")) && matches(staff, "positionId", p.get("positionId")) && matches(staff, "value", p.get("personId"))) {
                        JSONObject dept = find("departments", "value", staff.getString("deptId"));
                        JSONObject position = find(dept.getJSONArray("positions"), "value", staff.getString("positionId"));
                        groups.computeIfAbsent(dept.getString("name"), k -> new JSONArray());
                        groups.getJSONArray(dept.getString("name")).add(new JSONObject().fluentPut("name", staff.get("name"))
                                .fluentPut("positionName", position.get("name")).fluentPut("phone", staff.get("phone")));
                    }
                }
                return result(0, "", null).fluentPut("data", groups);
            case "complaint/getComplaintType":
                return result(0, "", seed.getJSONArray("complaintTypes"));
            case "complaint/getHandleMethod":
                return result(0, "", seed.getJSONArray("methods"));
            case "complaint/getComplaintList":
                for (JSONObject c : all("complaints")) {
                    if (matches(c, "status", p.get("status")) && matches(c, "pageType", p.get("pageType"))) {
                        datas.add(c);
                    }
                }
                return result(0, "", datas);
            case "complaint/getComplaintDetail":
                JSONObject complaint = find("complaints", "id", p.get("id"));
                return complaint == null ? result(1, "投诉不存在", null) : result(0, "", datas.fluentAdd(view(complaint)));
            case "complaint/addPhoneComplaint":
                return addPhoneComplaint(user, p);
            case "complaint/handleComplaint":
                return handleComplaint(user, p);
            default:
                return result(404, "未知接口 " + path, null);
        }
    }

    /** The complaint as the details screen reads it: names beside the ids. */
    private JSONObject view(JSONObject c) {
        JSONObject v = (JSONObject) c.clone();
        v.put("statusName", find("statuses", "code", c.getString("status")).get("name"));
        JSONObject type = find("complaintTypes", "value", c.getString("typeId"));
        v.put("typeName", type == null ? null : type.get("name"));
        JSONObject method = find("methods", "value", c.getString("methodId"));
        v.put("methodName", method == null ? null : method.get("name"));
        JSONObject handler = find("staff", "value", c.getString("handlerId"));
        if (handler != null) {
            v.put("handlerName", handler.get("name"));
            v.put("handlerPhone", handler.get("phone"));
            v.put("handlerDept", find("departments", "value", handler.getString("deptId")).get("name"));
        }
        return v;
    }

    private JSONObject addPhoneComplaint(JSONObject user, Map<String, String> p) {
        JSONArray complaints = seed.getJSONArray("complaints");
        JSONObject c = new JSONObject();
        for (String key : new String[]{"title", "content", "complainant", "phone"}) {
            if (blank(p.get(key))) {
                return result(1, "请填写完整", null);
            }
            c.put(key, p.get(key).trim());
        }
        JSONArray ykts = user.getJSONObject("roles").getJSONArray("ykts");
        if (ykts == null || ykts.size() < 2) {
            return result(1, "未配置处理状态", null);
        }
        c.put("id", "c" + (complaints.size() + 1));
        c.put("code", String.format("TS%04d", complaints.size() + 1));
        c.put("source", "电话投诉");
        c.put("status", ykts.getString(1));
        c.put("createTime", System.currentTimeMillis());
        complaints.add(c);
        return result(0, "登记成功", null);
    }

    private JSONObject handleComplaint(JSONObject user, Map<String, String> p) {
        JSONObject c = find("complaints", "id", p.get("id"));
        if (c == null) {
            return result(1, "投诉不存在", null);
        }
        String status = c.getString("status");
        if (!status.equals(p.get("status"))) {
            return result(1, "投诉状态已变更，请刷新", null);
        }
        switch (status) {
            case "dqr":
                if (find("complaintTypes", "value", p.get("typeId")) == null || find("staff", "value", p.get("handlerId")) == null) {
                    return result(1, "请选择投诉类型和指派人", null);
                }
                c.put("typeId", p.get("typeId"));
                c.put("handlerId", p.get("handlerId"));
                break;
            case "dcl":
                JSONObject method = find("methods", "value", p.get("methodId"));
                if (method == null || blank(p.get("remark"))) {
                    return result(1, "请选择处理方式并填写说明", null);
                }
                c.put("methodId", p.get("methodId"));
                if (!blank(p.get("photos"))) {
                    c.computeIfAbsent("photos", k -> new JSONArray());
                    c.getJSONArray("photos").addAll(Arrays.asList(p.get("photos").split(",")));
                }
                c.computeIfAbsent("records", k -> new JSONArray());
                c.getJSONArray("records").add(new JSONObject().fluentPut("handler", user.get("name")).fluentPut("method", method.get("name"))
                        .fluentPut("remark", p.get("remark").trim()).fluentPut("time", System.currentTimeMillis()));
                break;
            case "dfk":
                if (!"0".equals(p.get("feedback")) && !"1".equals(p.get("feedback"))) {
                    return result(1, "请选择反馈情况", null);
                }
                c.put("feedback", "1".equals(p.get("feedback")) ? "有反馈" : "无反馈");
                break;
            default:
                return result(1, "投诉已完成", null);
        }
        c.put("status", FLOW.get(FLOW.indexOf(status) + 1));
        return result(0, "处理成功", null);
    }
}
