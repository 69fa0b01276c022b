/*
 * For each screen that takes injection, this module names the modules Dagger uses to build its own
 * subcomponent, and it registers that subcomponent's builder in the injector map under the
 * returned class. When a DaggerAppCompatActivity or DaggerFragment injects itself, it looks up its
 * class in that map, builds a fresh subcomponent and fills its @Inject fields. The scope
 * annotation on each method goes onto the subcomponent, as the ActivityBindingModule_*Injector
 * classes show. All these subcomponents are children of the component that installs this module.
 */
package com.torvelin.mofread.dagger;

import com.torvelin.mofread.module.bookshelf.BookShelfFragment;
import com.torvelin.mofread.module.bookshelf.BookShelfModule;
import com.torvelin.mofread.module.bookstore.BookStoreFragment;
import com.torvelin.mofread.module.bookstore.BookStoreModule;
import com.torvelin.mofread.module.bought.BoughtActivity;
import com.torvelin.mofread.module.bought.BoughtModule;
import com.torvelin.mofread.module.category.CategoryListActivity;
import com.torvelin.mofread.module.category.CategoryListModule;
import com.torvelin.mofread.module.chapter.ChapterActivity;
import com.torvelin.mofread.module.chapter.ChapterModule;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;
import com.torvelin.mofread.module.detail.BookDetailModule;
import com.torvelin.mofread.module.exchange.ExchangeActivity;
import com.torvelin.mofread.module.exchange.ExchangeModule;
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
import com.torvelin.mofread.module.personal.PersonalFragment;
import com.torvelin.mofread.module.personal.PersonalModule;
import com.torvelin.mofread.module.read.ReadActivity;
import com.torvelin.mofread.module.read.ReadModule;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.module.recharge.RechargeModule;
import com.torvelin.mofread.module.recommend.RecommendFragment;
import com.torvelin.mofread.module.recommend.RecommendModule;
import com.torvelin.mofread.module.search.SearchActivity;
import com.torvelin.mofread.module.search.SearchModule;
import com.torvelin.mofread.module.start.StartActivity;
import com.torvelin.mofread.module.start.StartModule;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The injected activities and support fragments. Each method stands for the generated
 * ActivityBindingModule_*Injector module of the same name.
 */
@Module
public abstract class ActivityBindingModule {

    /**
     * These methods are never called or implemented; Dagger reads only the return type, the
     * modules and the scope, and the method name just names the matching injector module.
     */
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

    /**
     * A screen missing from this list fails injection at runtime, because its class has no entry
     * in the map and the Dagger base classes throw when they find none.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = StartModule.class)
    abstract StartActivity startActivityInjector();

    /**
     * BookDetailModule also serves BookDetailBandonActivity below; each activity gets its own
     * subcomponent, so ActivityScoped objects from that module are never shared between the two.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = BookDetailModule.class)
    abstract BookDetailActivity bookDetailActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = ReadModule.class)
    abstract ReadActivity readActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = ChapterModule.class)
    abstract ChapterActivity chapterActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = SearchModule.class)
    abstract SearchActivity searchActivityInjector();

    /**
     * Listing a class twice puts a duplicate key in the injector map, which Dagger rejects at
     * build time.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = CategoryListModule.class)
    abstract CategoryListActivity categoryListActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = ExchangeModule.class)
    abstract ExchangeActivity exchangeActivityInjector();

    @ActivityScoped
    @ContributesAndroidInjector(modules = BookDetailModule.class)
    abstract BookDetailBandonActivity bookDetailBandonActivityInjector();

    /**
     * Fragments are registered here beside the activities rather than inside an activity's module,
     * so their subcomponents are siblings of the activity ones and cannot reach ActivityScoped
     * objects.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = BookShelfModule.class)
    abstract BookShelfFragment bookShelfFragmentInjector();

    @FragmentScoped
    @ContributesAndroidInjector(modules = PersonalModule.class)
    abstract PersonalFragment personalFragmentInjector();

    @FragmentScoped
    @ContributesAndroidInjector(modules = RecommendModule.class)
    abstract RecommendFragment recommendFragmentInjector();

    /**
     * A module used for a FragmentScoped entry may scope its bindings only with FragmentScoped or
     * leave them unscoped; any other scope fails Dagger's check at build time.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = BookStoreModule.class)
    abstract BookStoreFragment bookStoreFragmentInjector();
}
