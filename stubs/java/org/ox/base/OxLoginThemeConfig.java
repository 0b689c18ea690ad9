package org.ox.base;

/** Stand-in for the one-key login SDK's theme settings (org.ox), which the registry does not serve. */
public class OxLoginThemeConfig {

    private int authWindowModel;
    private boolean privacyState;

    public void setAuthWindowModel(int model) {
        authWindowModel = model;
    }

    public void setPrivacyState(boolean state) {
        privacyState = state;
    }
}
