// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: no ad network, only
// what the app calls.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_SPLASH
}
