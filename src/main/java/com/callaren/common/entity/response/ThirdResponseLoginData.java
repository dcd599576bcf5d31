package com.callaren.common.entity.response;

/**
 * The third login's answer, which also carries the login token.
 */
public class ThirdResponseLoginData extends ResponseLoginData {
    private final String token;

    public ThirdResponseLoginData(String content) {
        super(content);
        token = data.optString("token");
    }

    public String getToken() {
        return token;
    }
}
