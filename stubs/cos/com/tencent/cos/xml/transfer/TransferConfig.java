/*
 * Stands in for the Tencent Cloud COS Android SDK, which no registry here serves: uploads go to a
 * local folder instead of a bucket. Only the members the app calls.
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() { return new TransferConfig(); }
    }
}
