/*
 * Stand-in for MVPArms (com.jess.arms, not served by any registry): the interface an Application
 * implements to hand out its AppComponent.
 */
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

public interface App {
    AppComponent getAppComponent();
}
