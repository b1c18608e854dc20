// Stand-in for the TapTap SDK's signed-in account (a sign-in service, not rebuilt here).
package com.taptap.sdk.login;

public class TapTapAccount {
    private final String openId;
    private final String unionId;
    private final String name;
    private final String accessToken;

    public TapTapAccount(String openId, String unionId, String name, String accessToken) {
        this.openId = openId;
        this.unionId = unionId;
        this.name = name;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getName() {
        return name;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
