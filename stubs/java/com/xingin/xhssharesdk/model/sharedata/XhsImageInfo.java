/** Stand-in for the Xiaohongshu share SDK's XhsImageInfo (not served here): the images of a note. */
package com.xingin.xhssharesdk.model.sharedata;

import java.util.ArrayList;
import java.util.List;

public class XhsImageInfo {
    private final List<XhsImageResourceBean> mImages;

    public XhsImageInfo(List<XhsImageResourceBean> images) {
        mImages = images == null ? new ArrayList<>() : images;
    }

    public List<XhsImageResourceBean> getImageResourceList() {
        return mImages;
    }
}
