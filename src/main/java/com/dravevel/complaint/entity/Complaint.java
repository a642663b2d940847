package com.dravevel.complaint.entity;

import java.util.List;

/**
 * 投诉: 列表项与详情
 */
public class Complaint {
    private String id;
    private String code;
    private String title;
    private String content;
    private String complainant;
    private String phone;
    private String source;
    private String beiPeople;
    private String status;
    private String statusName;
    private long createTime;
    private String typeName;
    private String handlerName;
    private String handlerPhone;
    private String handlerDept;
    private String methodName;
    private String feedback;
    private List<String> photos;
    private List<ComplaintRecord> records;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComplainant() {
        return complainant;
    }

    public void setComplainant(String complainant) {
        this.complainant = complainant;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBeiPeople() {
        return beiPeople;
    }

    public void setBeiPeople(String beiPeople) {
        this.beiPeople = beiPeople;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getHandlerPhone() {
        return handlerPhone;
    }

    public void setHandlerPhone(String handlerPhone) {
        this.handlerPhone = handlerPhone;
    }

    public String getHandlerDept() {
        return handlerDept;
    }

    public void setHandlerDept(String handlerDept) {
        this.handlerDept = handlerDept;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<ComplaintRecord> getRecords() {
        return records;
    }

    public void setRecords(List<ComplaintRecord> records) {
        this.records = records;
    }
}
