/** Stand-in for Umeng one-tap login's UMAuthUIConfig (not served here): the auth page's look, kept as named settings. */
package com.umeng.umverify.view;

import java.util.HashMap;
import java.util.Map;

public class UMAuthUIConfig {
    private final Map<String, Object> mValues;

    private UMAuthUIConfig(Map<String, Object> values) {
        mValues = new HashMap<>(values);
    }

    /** A setting by its setter's name without "set", e.g. "DialogHeight"; null when not set. */
    public Object get(String name) {
        return mValues.get(name);
    }

    public static class Builder {
        private final Map<String, Object> mValues = new HashMap<>();

        public Builder setAppPrivacyColor(int v0, int v1) {
            mValues.put("AppPrivacyColor", java.util.Arrays.asList(v0, v1));
            return this;
        }

        public Builder setAppPrivacyOne(String v0, String v1) {
            mValues.put("AppPrivacyOne", java.util.Arrays.asList(v0, v1));
            return this;
        }

        public Builder setAuthPageActIn(String v0, String v1) {
            mValues.put("AuthPageActIn", java.util.Arrays.asList(v0, v1));
            return this;
        }

        public Builder setAuthPageActOut(String v0, String v1) {
            mValues.put("AuthPageActOut", java.util.Arrays.asList(v0, v1));
            return this;
        }

        public Builder setCheckboxHidden(boolean v0) {
            mValues.put("CheckboxHidden", v0);
            return this;
        }

        public Builder setDialogBottom(boolean v0) {
            mValues.put("DialogBottom", v0);
            return this;
        }

        public Builder setDialogHeight(int v0) {
            mValues.put("DialogHeight", v0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String v0) {
            mValues.put("LogBtnBackgroundPath", v0);
            return this;
        }

        public Builder setLogBtnHeight(int v0) {
            mValues.put("LogBtnHeight", v0);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int v0) {
            mValues.put("LogBtnMarginLeftAndRight", v0);
            return this;
        }

        public Builder setLogBtnOffsetY(int v0) {
            mValues.put("LogBtnOffsetY", v0);
            return this;
        }

        public Builder setLogBtnTextSizeDp(int v0) {
            mValues.put("LogBtnTextSizeDp", v0);
            return this;
        }

        public Builder setLogoHeight(int v0) {
            mValues.put("LogoHeight", v0);
            return this;
        }

        public Builder setLogoHidden(boolean v0) {
            mValues.put("LogoHidden", v0);
            return this;
        }

        public Builder setLogoImgPath(String v0) {
            mValues.put("LogoImgPath", v0);
            return this;
        }

        public Builder setLogoOffsetY(int v0) {
            mValues.put("LogoOffsetY", v0);
            return this;
        }

        public Builder setLogoWidth(int v0) {
            mValues.put("LogoWidth", v0);
            return this;
        }

        public Builder setNavHidden(boolean v0) {
            mValues.put("NavHidden", v0);
            return this;
        }

        public Builder setNumFieldOffsetY(int v0) {
            mValues.put("NumFieldOffsetY", v0);
            return this;
        }

        public Builder setNumberSizeDp(int v0) {
            mValues.put("NumberSizeDp", v0);
            return this;
        }

        public Builder setPageBackgroundPath(String v0) {
            mValues.put("PageBackgroundPath", v0);
            return this;
        }

        public Builder setPrivacyState(boolean v0) {
            mValues.put("PrivacyState", v0);
            return this;
        }

        public Builder setScreenOrientation(int v0) {
            mValues.put("ScreenOrientation", v0);
            return this;
        }

        public Builder setSloganOffsetY(int v0) {
            mValues.put("SloganOffsetY", v0);
            return this;
        }

        public Builder setSloganText(String v0) {
            mValues.put("SloganText", v0);
            return this;
        }

        public Builder setSloganTextSizeDp(int v0) {
            mValues.put("SloganTextSizeDp", v0);
            return this;
        }

        public Builder setStatusBarColor(int v0) {
            mValues.put("StatusBarColor", v0);
            return this;
        }

        public Builder setSwitchAccHidden(boolean v0) {
            mValues.put("SwitchAccHidden", v0);
            return this;
        }

        public Builder setSwitchAccTextColor(int v0) {
            mValues.put("SwitchAccTextColor", v0);
            return this;
        }

        public Builder setSwitchOffsetY(int v0) {
            mValues.put("SwitchOffsetY", v0);
            return this;
        }

        public Builder setTapAuthPageMaskClosePage(boolean v0) {
            mValues.put("TapAuthPageMaskClosePage", v0);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v0) {
            mValues.put("VendorPrivacyPrefix", v0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String v0) {
            mValues.put("VendorPrivacySuffix", v0);
            return this;
        }

        public Builder setWebViewStatusBarColor(int v0) {
            mValues.put("WebViewStatusBarColor", v0);
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(mValues);
        }
    }
}
