package com.pridevio;

import com.hnyl.core.model.PackageDetailBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

/**
 * 请求隐私协议的地址 监听树枝
 */
public interface PrivacyUrlListener extends BaseOnDetailListener{
    /**
     * 获取隐私协议成功
     */
    default void onSuccessPrivacyUrl(PackageDetailBean detailBean) {
    }
}
