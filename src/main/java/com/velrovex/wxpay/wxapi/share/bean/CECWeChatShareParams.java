/*
 * A plain Serializable holder of six share strings with no checks; every field starts null and
 * stays null until its setter runs.
 */
package com.velrovex.wxpay.wxapi.share.bean;

import java.io.Serializable;

/**
 * What CECWeChatShareDialogBuilder collects for one share. It travels in the dialog's arguments
 * Bundle, hence Serializable. The fields become the keys of the share map that
 * CECWeChatHelper.shareToSession/shareToTimeline read.
 */
public class CECWeChatShareParams implements Serializable {
    /**
     * Java serialization compares this number, not the field list, when it reads a saved instance
     * back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The share type that buildMessage accepts: "text", "news", "imageUrl" or "imageFile"; any
     * other value fails the share.
     */
    private String type;
    private String description;
    private String webpageUrl;
    private String title;
    private String thumbImage;
    /**
     * Read for both the imageUrl and imageFile types, as either a web URL or a local path.
     */
    private String imageUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
