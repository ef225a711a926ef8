/*
 * Stands in for the Tencent Cloud COS Android SDK, which no registry here serves: uploads go to a
 * local folder instead of a bucket. Only the members the app calls.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** The uploaded object's URL. */
    public String accessUrl;
}
