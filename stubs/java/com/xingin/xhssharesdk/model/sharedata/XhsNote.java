/** Stand-in for the Xiaohongshu share SDK's XhsNote (not served here): a note to share. */
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {
    private XhsImageInfo mImageInfo;

    public XhsNote setImageInfo(XhsImageInfo imageInfo) {
        mImageInfo = imageInfo;
        return this;
    }

    public XhsImageInfo getImageInfo() {
        return mImageInfo;
    }
}
