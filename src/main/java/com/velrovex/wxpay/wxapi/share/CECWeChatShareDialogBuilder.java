package com.velrovex.wxpay.wxapi.share;

import android.text.TextUtils;

import com.velrovex.wxpay.wxapi.share.bean.CECWeChatShareParams;

/**
 * 微信的分享弹窗
 * |- 会话
 * |- 朋友圈
 */
public class CECWeChatShareDialogBuilder {

    /**
     * One params object is filled by every setter and passed to the dialog in build().
     */
    private CECWeChatShareParams shareParams;

    public CECWeChatShareDialogBuilder() {
        shareParams = new CECWeChatShareParams();
    }

    /**
     * Type is the only required field. A null or empty type throws here, before any dialog exists.
     * The other fields may stay null and are passed on as null.
     */
    public CECWeChatShareDialog build() {
        if (TextUtils.isEmpty(shareParams.getType())) {
            throw new IllegalArgumentException("分享类型不能为空");
        }
        return CECWeChatShareDialog.newInstance(shareParams);
    }

    /**
     * 设置分享类型
     *
     * @param type 类型
     * @return CECWeChatShareDialogBuilder
     */
    public CECWeChatShareDialogBuilder setType(String type) {
        shareParams.setType(type);
        return this;
    }

    /**
     * 分享描述，选填
     *
     * @param description 描述
     * @return CECWeChatShareDialogBuilder
     */
    public CECWeChatShareDialogBuilder setDescription(String description) {
        shareParams.setDescription(description);
        return this;
    }

    /**
     * 设置分享链接
     *
     * @param webpageUrl web链接
     * @return CECWeChatShareDialogBuilder
     */
    public CECWeChatShareDialogBuilder setWebpageUrl(String webpageUrl) {
        shareParams.setWebpageUrl(webpageUrl);
        return this;
    }

    /**
     * 设置分享标题
     *
     * @param title 标题
     * @return CECWeChatShareDialogBuilder
     */
    public CECWeChatShareDialogBuilder setTitle(String title) {
        shareParams.setTitle(title);
        return this;
    }

    /**
     * 设置分享图标
     *
     * @param thumbImage 图标
     * @return CECWeChatShareDialogBuilder
     */
    public CECWeChatShareDialogBuilder setThumbImage(String thumbImage) {
        shareParams.setThumbImage(thumbImage);
        return this;
    }

    /**
     * 设置分享的图片
     *
     * @param imageUrl 网络图片链接
     * @return CECWeChatShareDialogBuilder
     */
    public CECWeChatShareDialogBuilder setImageUrl(String imageUrl) {
        shareParams.setImageUrl(imageUrl);
        return this;
    }
}
