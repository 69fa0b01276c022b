/*
 * onCreate stores the application in two static fields, builds the Dagger component and injects
 * the two dispatcher fields. activityInjector and supportFragmentInjector then return those
 * dispatchers. Both statics and both fields stay null until onCreate has run.
 */
package com.torvelin.mofread;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.torvelin.mofread.dagger.DaggerAppComponent;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The application object. It builds the Dagger graph, which then injects the activities (and
 * support fragments) through the two dispatchers.
 */
public class BaseApplication extends Application implements HasActivityInjector, HasSupportFragmentInjector {
    /**
     * This is the same object as instance, exposed with the Context type.
     */
    public static Context context;
    private static BaseApplication instance;

    @Inject
    DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // This must finish before any activity or fragment asks for its injector, because until
        // then both dispatcher fields are null.
        DaggerAppComponent.builder().application(this).build().inject(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityDispatchingAndroidInjector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentDispatchingAndroidInjector;
    }
}
