/*
 * Plain public-field holder for a code plus a data block with start and expiry times and temporary
 * credentials: a secret id, a secret key and a session token.
 */
package com.daltenex.lionet.base.storage;

public class TencentCredential {
    public int code;
    public Data data;

    public static class Data {
        public String expiration;
        public String requestId;
        public Long expiredTime;
        public Long startTime;
        public Credentials credentials;

        public static class Credentials {
            public String tmpSecretId;
            public String tmpSecretKey;
            public String sessionToken;
        }
    }
}
