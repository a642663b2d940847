/* Stand-in for the app's REST server (not to be had here): the endpoints the app calls, with its
 * data in memory from stubs/seed.json. It checks passwords and session codes, filters by the
 * parameters sent and moves complaints dqr -> dcl -> dfk -> ywc.
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=com.dravevel.stub.StubServer -Dexec.classpathScope=test */
package com.dravevel.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    private static final List<String> FLOW = Arrays.asList("dqr", "dcl", "dfk", "ywc");
    private final HttpServer server;
    private final JSONObject seed;

    public StubServer(int port) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        for (Object complaint : seed.getJSONArray("complaints")) {
            JSONObject c = (JSONObject) complaint;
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
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        JSONObject answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath().substring("/api/rest/".length()), p);
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static JSONObject result(int code, String message, Object datas) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("datas", datas);
        return o;
    }

    private JSONObject find(String list, String key, String value) {
        for (Object item : seed.getJSONArray(list)) {
            if (value != null && value.equals(((JSONObject) item).getString(key))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static boolean matches(JSONObject item, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(item.getString(key));
    }

    private JSONObject answer(String path, Map<String, String> p) {
        if (path.equals("login")) {
            JSONObject user = find("users", "account", p.get("account"));
            if (user == null || !user.getString("password").equals(p.get("password"))) {
                return result(1, "账号或密码错误", null);
            }
            JSONObject info = new JSONObject(true).fluentPut("vcode", user.get("vcode"))
                    .fluentPut("personId", user.get("personId")).fluentPut("name", user.get("name"));
            JSONObject answer = result(0, "登录成功", new JSONArray().fluentAdd(info));
            JSONObject roleMap = new JSONObject();
            for (Map.Entry<String, Object> role : user.getJSONObject("roles").entrySet()) {
                JSONArray statuses = new JSONArray();
                for (Object code : (JSONArray) role.getValue()) {
                    statuses.add(find("statuses", "code", (String) code));
                }
                roleMap.put(role.getKey(), statuses);
            }
            answer.put("roleMap", roleMap);
            return answer;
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
                for (Object dept : seed.getJSONArray("departments")) {
                    datas.add(new JSONObject().fluentPut("name", ((JSONObject) dept).get("name")).fluentPut("value", ((JSONObject) dept).get("value")));
                }
                return result(0, "", datas);
            case "appcommon/getPosition":
                for (Object dept : seed.getJSONArray("departments")) {
                    if (matches((JSONObject) dept, "value", p.get("deptId"))) {
                        datas.addAll(((JSONObject) dept).getJSONArray("positions"));
                    }
                }
                return result(0, "", datas);
            case "appcommon/getStaff":
                for (Object staff : seed.getJSONArray("staff")) {
                    datas.add(new JSONObject().fluentPut("name", ((JSONObject) staff).get("name")).fluentPut("value", ((JSONObject) staff).get("personId")));
                }
                return result(0, "", datas);
            case "dutyArrange/getDutyInfoByCondition":
                JSONObject groups = new JSONObject(true);
                for (Object item : seed.getJSONArray("staff")) {
                    JSONObject staff = (JSONObject) item;
                    if (matches(staff, "deptId", p.get("deptId")) && matches(staff, "positionId", p.get("positionId"))
                            && matches(staff, "personId", p.get("personId"))) {
                        JSONObject dept = find("departments", "value", staff.getString("deptId"));
                        String positionName = "";
                        for (Object position : dept.getJSONArray("positions")) {
                            if (((JSONObject) position).getString("value").equals(staff.getString("positionId"))) {
                                positionName = ((JSONObject) position).getString("name");
                            }
                        }
                        if (!groups.containsKey(dept.getString("name"))) {
                            groups.put(dept.getString("name"), new JSONArray());
                        }
                        groups.getJSONArray(dept.getString("name")).add(new JSONObject(true).fluentPut("name", staff.get("name"))
                                .fluentPut("positionName", positionName).fluentPut("phone", staff.get("phone")));
                    }
                }
                JSONObject duty = result(0, "", null);
                duty.put("data", groups);
                return duty;
            case "complaint/getComplaintType":
                return result(0, "", seed.getJSONArray("complaintTypes"));
            case "complaint/getHandleMethod":
                return result(0, "", seed.getJSONArray("methods"));
            case "complaint/getComplaintList":
                for (Object item : seed.getJSONArray("complaints")) {
                    JSONObject c = (JSONObject) item;
                    if (matches(c, "status", p.get("status")) && matches(c, "pageType", p.get("pageType"))) {
                        datas.add(view(c));
                    }
                }
                return result(0, "", datas);
            case "complaint/getComplaintDetail":
                JSONObject complaint = find("complaints", "id", p.get("id"));
                if (complaint == null) {
                    return result(1, "投诉不存在", null);
                }
                datas.add(view(complaint));
                return result(0, "", datas);
            case "complaint/addPhoneComplaint":
                return addPhoneComplaint(user, p);
            case "complaint/handleComplaint":
                return handleComplaint(user, p);
            default:
                return result(404, "未知接口 " + path, null);
        }
    }

    /** The complaint as the app reads it: names beside the ids. */
    private JSONObject view(JSONObject c) {
        JSONObject v = (JSONObject) c.clone();
        v.put("statusName", find("statuses", "code", c.getString("status")).getString("name"));
        JSONObject type = find("complaintTypes", "value", c.getString("typeId"));
        v.put("typeName", type == null ? null : type.getString("name"));
        JSONObject method = find("methods", "value", c.getString("methodId"));
        v.put("methodName", method == null ? null : method.getString("name"));
        JSONObject handler = find("staff", "personId", c.getString("handlerId"));
        if (handler != null) {
            v.put("handlerName", handler.getString("name"));
            v.put("handlerPhone", handler.getString("phone"));
            v.put("handlerDept", find("departments", "value", handler.getString("deptId")).getString("name"));
        }
        return v;
    }

    private JSONObject addPhoneComplaint(JSONObject user, Map<String, String> p) {
        for (String key : new String[]{"title", "content", "complainant", "phone"}) {
            if (p.get(key) == null || p.get(key).trim().isEmpty()) {
                return result(1, "请填写完整", null);
            }
        }
        JSONArray ykts = user.getJSONObject("roles").getJSONArray("ykts");
        if (ykts == null || ykts.size() < 2) {
            return result(1, "未配置处理状态", null);
        }
        JSONArray complaints = seed.getJSONArray("complaints");
        JSONObject c = new JSONObject(true);
        c.put("id", "c" + (complaints.size() + 1));
        c.put("code", String.format("TS%04d", complaints.size() + 1));
        for (String key : new String[]{"title", "content", "complainant", "phone"}) {
            c.put(key, p.get(key).trim());
        }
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
                if (find("complaintTypes", "value", p.get("typeId")) == null || find("staff", "personId", p.get("handlerId")) == null) {
                    return result(1, "请选择投诉类型和指派人", null);
                }
                c.put("typeId", p.get("typeId"));
                c.put("handlerId", p.get("handlerId"));
                break;
            case "dcl":
                JSONObject method = find("methods", "value", p.get("methodId"));
                if (method == null || p.get("remark") == null || p.get("remark").trim().isEmpty()) {
                    return result(1, "请选择处理方式并填写说明", null);
                }
                c.put("methodId", p.get("methodId"));
                if (p.get("photos") != null && !p.get("photos").isEmpty()) {
                    if (!c.containsKey("photos")) {
                        c.put("photos", new JSONArray());
                    }
                    c.getJSONArray("photos").addAll(Arrays.asList(p.get("photos").split(",")));
                }
                if (!c.containsKey("records")) {
                    c.put("records", new JSONArray());
                }
                c.getJSONArray("records").add(new JSONObject(true).fluentPut("handler", user.getString("name"))
                        .fluentPut("method", method.getString("name")).fluentPut("remark", p.get("remark").trim())
                        .fluentPut("time", System.currentTimeMillis()));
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
