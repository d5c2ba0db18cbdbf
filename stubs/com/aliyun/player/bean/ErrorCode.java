// Stand-in for the AliPlayer SDK's error codes (com.aliyun.player.bean): the codes the app tests.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000),
    ERROR_SERVER_POP_UNKNOWN(0x20020001),
    ERROR_SERVER_POP_TOKEN_EXPIRED(0x20020002),
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(0x20030001),
    ERROR_LOADING_TIMEOUT(0x20010001),
    ERROR_DATASOURCE_EMPTYURL(0x20040001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
