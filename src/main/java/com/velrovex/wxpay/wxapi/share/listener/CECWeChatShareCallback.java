package com.velrovex.wxpay.wxapi.share.listener;

/**
 * Result of a share started from CECWeChatShareDialog: true when the request was handed to
 * WeChat. Each button of the dialog reports to its own method.
 */
public interface CECWeChatShareCallback {

    /**
     * 分享到微信好友的结果
     */
    void onSessionShareResult(boolean success);

    /**
     * 分享到朋友圈的结果
     */
    void onTimelineShareResult(boolean success);
}
