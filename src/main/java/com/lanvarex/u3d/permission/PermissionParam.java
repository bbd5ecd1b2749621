/*
 * Holds one entry for a permission request: the permission name that AgentPermission checks and
 * requests, a text for when it is denied, and a necessary flag with its own text. AgentPermission
 * matches entries by permission name and uses isNecessary to choose the settings dialog; the texts
 * are only held here.
 */
package com.lanvarex.u3d.permission;

/**
 * 一项权限: 权限名, 被拒绝时的说明, 是否必须, 必须权限的说明
 */
public class PermissionParam {

    private String permission;
    private String deniedText;
    /**
     * Defaults to false, so an entry made with the two-argument constructor stays optional until
     * setNecessary(true).
     */
    private boolean necessary;
    private String necessaryText;

    public PermissionParam() {
    }

    public PermissionParam(String permission, String deniedText) {
        this.permission = permission;
        this.deniedText = deniedText;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getDeniedText() {
        return deniedText;
    }

    public void setDeniedText(String deniedText) {
        this.deniedText = deniedText;
    }

    public boolean isNecessary() {
        return necessary;
    }

    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
    }

    public String getNecessaryText() {
        return necessaryText;
    }

    public void setNecessaryText(String necessaryText) {
        this.necessaryText = necessaryText;
    }
}
