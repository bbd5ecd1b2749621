/*
 * Stand-in for the publisher SDK's app info (outside code, not part of this project): the app id
 * and secret handed to ValroVanSdk.valroVanInit.
 */
package com.valrovan.sdk.vo;

public class AppInfo {

    private String appId;
    private String appSeceret;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSeceret() {
        return appSeceret;
    }

    public void setAppSeceret(String appSeceret) {
        this.appSeceret = appSeceret;
    }
}
