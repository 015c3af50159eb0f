/*
 * Lists the two account kinds, each with a lowercase string value. allTypes returns a new array
 * holding both, in declaration order.
 */
package com.pridevio;

public enum AccountType {
    /**
     * 手机
     */
    MOBILE("mobile"),
    /**
     * 电子邮箱
     */
    email("email");
    public final String value;

    private AccountType(String value) {
        this.value = value;
    }

    public static AccountType[] allTypes() {
        return new AccountType[]{MOBILE, email};
    }

    public String getValue() {
        return value;
    }
}
