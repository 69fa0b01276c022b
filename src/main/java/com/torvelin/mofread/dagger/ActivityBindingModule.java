package com.torvelin.mofread.dagger;

import com.torvelin.mofread.module.bought.BoughtActivity;
import com.torvelin.mofread.module.bought.BoughtModule;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.detail.BookDetailModule;
import com.torvelin.mofread.module.expenses.ExpensesRecordActivity;
import com.torvelin.mofread.module.expenses.ExpensesRecordModule;
import com.torvelin.mofread.module.free.FreeActivity;
import com.torvelin.mofread.module.free.FreeModule;
import com.torvelin.mofread.module.helper.HelperActivity;
import com.torvelin.mofread.module.helper.HelperModule;
import com.torvelin.mofread.module.income.IncomeActivity;
import com.torvelin.mofread.module.income.IncomeModule;
import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.login.LoginModule;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.module.recharge.RechargeModule;
import com.torvelin.mofread.module.start.StartActivity;
import com.torvelin.mofread.module.start.StartModule;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The injected activities. Each method stands for the generated ActivityBindingModule_*Injector
 * module of the same name.
 */
@Module
public abstract class ActivityBindingModule {

    @ActivityScoped
    @ContributesAndroidInjector(modules = LoginModule.class)
    abstract LoginActivity loginActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = RechargeModule.class)
    abstract RechargeActivity rechargeActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = IncomeModule.class)
    abstract IncomeActivity incomeActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = BoughtModule.class)
    abstract BoughtActivity boughtActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = ExpensesRecordModule.class)
    abstract ExpensesRecordActivity expensesRecordActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = HelperModule.class)
    abstract HelperActivity helperActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = FreeModule.class)
    abstract FreeActivity freeActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = StartModule.class)
    abstract StartActivity startActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = BookDetailModule.class)
    abstract BookDetailActivity bookDetailActivityInjector();
}
