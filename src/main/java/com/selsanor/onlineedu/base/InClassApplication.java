/*
 * Application entry point that pre-initialises the UMConfigure SDK on every launch and runs its
 * full init only when UserPreferences.isFirstEntry returns true for this context.
 */
package com.selsanor.onlineedu.base;

import com.jess.arms.base.BaseApplication;
import com.selsanor.onlineedu.app.utils.AppConstants;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.umeng.commonsdk.UMConfigure;

public class InClassApplication extends BaseApplication {

    private void initUmeng() {
        UMConfigure.init(this, AppConstants.appKey,AppConstants.androidPackage, UMConfigure.DEVICE_TYPE_PHONE,"");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // preInit runs on every launch, before the first-entry check, so it happens whether or not
        // init follows.
        UMConfigure.preInit(this, AppConstants.appKey,AppConstants.androidPackage);
        if (UserPreferences.isFirstEntry(this)) {
            initUmeng();
        }
    }
}
