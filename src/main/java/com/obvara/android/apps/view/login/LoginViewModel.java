package com.obvara.android.apps.view.login;

import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

/**
 * Login screen state: the typed credentials, whether the Gigya web bridge (registration or
 * password recovery page) is attached, and whether the accounts permission was granted.
 */
public class LoginViewModel implements IMVPViewModel {
    private String email;
    private String password;
    private boolean gsWebBridgeAttached;
    private boolean permissionGranted;

    public LoginViewModel() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isGSWebBridgeAttached() {
        return gsWebBridgeAttached;
    }

    public void setGSWebBridgeAttached(boolean gsWebBridgeAttached) {
        this.gsWebBridgeAttached = gsWebBridgeAttached;
    }

    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }
}
