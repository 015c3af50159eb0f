/*
 * Mutable bean holding the content, server, user, role and timing fields of one report, each with
 * a plain getter and setter. No constructor is declared, no field is validated and nothing is
 * derived, so Strings read null and numbers read 0 until set. Getters and setters are each grouped
 * alphabetically rather than in declaration order.
 */
package com.pridevio.sdk;

/**
 * 监控平台提交信息
 */
public class XJMonitoringParams {
    /**
     * 记录信息的内容
     */
    private String content;
    /**
     * 记录信息类型
     */
    private String contentType;
    /**
     * 服务器编号
     */
    private String serverId;
    /**
     * 服务器名称
     */
    private String serverName;
    /**
     * 用户ID
     */
    private String uid;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * One of five to-prefixed Strings beside uid, userName and the role fields; no code here ties
     * any of them to its counterpart or fills it.
     */
    private String toRoleId;
    /**
     * 提交时用户在游戏中等级
     */
    private int roleLevel;
    /**
     * 用户在游戏中充值金额
     */
    private String rolePay;
    private String toUid;
    private String toUserName;
    private String roleId;
    private String roleName;
    private String toRoleName;
    /**
     * 提交后台的ip地址
     */
    private String ip;
    /**
     * Kept as a String like rolePay, so the amount is stored as the given text.
     */
    private String toRolePay;
    /**
     * 发送消息时间
     */
    private long sendTime;
    /**
     * 角色创建时间
     */
    private long roleCreateTime;
    /**
     * 扩展信息
     */
    private String ext;

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getExt() {
        return ext;
    }

    public String getIp() {
        return ip;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Returns the pay value as the caller's text; "6" and "6.00" stay distinct, with no parsing or
     * rounding.
     */
    public String getRolePay() {
        return rolePay;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getToRoleId() {
        return toRoleId;
    }

    public String getToRoleName() {
        return toRoleName;
    }

    public String getToRolePay() {
        return toRolePay;
    }

    public String getToUid() {
        return toUid;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Free-form text; no structure is imposed or checked.
     */
    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * The address is kept as given, with no format check.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Any long is accepted and its unit is whatever the caller uses; an unset time reads 0.
     */
    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Any int, negatives included, is stored; an unset level reads 0.
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePay(String rolePay) {
        this.rolePay = rolePay;
    }

    /**
     * sendTime is not stamped automatically; it reads 0 unless this is called.
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setToRoleId(String toRoleId) {
        this.toRoleId = toRoleId;
    }

    public void setToRoleName(String toRoleName) {
        this.toRoleName = toRoleName;
    }

    public void setToRolePay(String toRolePay) {
        this.toRolePay = toRolePay;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
