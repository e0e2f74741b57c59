/*
 * Holds ad and prompt settings as plain public fields with matching getters and setters.
 * MainActivity fills one from SharedPreferences in onCreate, then reads it to pick the layout,
 * decide whether to load an ad and choose the rate button's target. No setter validates its value,
 * so a String field stays null when its preference key is absent.
 */
package com.hd.house.wallpaper;

public class AdConfig {
    public String deployUrl;
    public String packageId;
	public long radius;
    /**
     * MainActivity compares this with 0: zero permits the rate-only layout and, with adType "AD",
     * ad loading, while any positive value alone permits ad loading.
     */
    public long rated;
    public long sessionCount;
    /**
     * The prompt and ad conditions in MainActivity require its setCount to be strictly greater
     * than this value.
     */
    public long lastShown;
    public long installs;
    public String adType;
    public String shareTarget;
    public String developerId;
    public String extra;

    public String getDeployUrl() {
        return deployUrl;
    }

    public void setDeployUrl(String deployUrl) {
        this.deployUrl = deployUrl;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public long getRadius() {
        return radius;
    }

    public void setRadius(long radius) {
        this.radius = radius;
    }

    public long getRated() {
        return rated;
    }

    public void setRated(long rated) {
        this.rated = rated;
    }

    public long getInstalls() {
        return installs;
    }

    public void setInstalls(long installs) {
        this.installs = installs;
    }

    public long getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(long sessionCount) {
        this.sessionCount = sessionCount;
    }

    public long getLastShown() {
        return lastShown;
    }

    public void setLastShown(long lastShown) {
        this.lastShown = lastShown;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
