/*
 * Builds the app's injection graph and sends injection of each screen through a subcomponent made
 * for that screen. The static Builder takes the BaseApplication, and build() creates the
 * component. Its initialize() registers one builder provider per activity and per support fragment
 * in two maps keyed by class, and wraps each map in a DispatchingAndroidInjector.
 * inject(BaseApplication) hands both dispatchers to the application. When a screen is injected
 * later, its dispatcher looks up the screen's class, gets a fresh subcomponent builder, seeds it
 * with the screen and builds it. That subcomponent caches the screen as its view and one presenter
 * made from that view and the shared API client provider. The outer component shares two pieces of
 * state with every subcomponent: the API client provider and the support-fragment dispatcher
 * provider.
 */
package com.torvelin.mofread.dagger;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.BaseApplication_MembersInjector;
import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.ApiModule_GetAPIClientFactory;
import com.torvelin.mofread.dagger.ActivityBindingModule_BookDetailActivityInjector.BookDetailActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_BookDetailBandonActivityInjector.BookDetailBandonActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_BookShelfFragmentInjector.BookShelfFragmentSubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_BookStoreFragmentInjector.BookStoreFragmentSubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_BoughtActivityInjector.BoughtActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_CategoryListActivityInjector.CategoryListActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_ChapterActivityInjector.ChapterActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_ExchangeActivityInjector.ExchangeActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_ExpensesRecordActivityInjector.ExpensesRecordActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_FreeActivityInjector.FreeActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_HelperActivityInjector.HelperActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_IncomeActivityInjector.IncomeActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_LoginActivityInjector.LoginActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_PersonalFragmentInjector.PersonalFragmentSubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_ReadActivityInjector.ReadActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_RechargeActivityInjector.RechargeActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_RecommendFragmentInjector.RecommendFragmentSubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_SearchActivityInjector.SearchActivitySubcomponent;
import com.torvelin.mofread.dagger.ActivityBindingModule_StartActivityInjector.StartActivitySubcomponent;
import com.torvelin.mofread.module.bookshelf.BookShelfContract;
import com.torvelin.mofread.module.bookshelf.BookShelfFragment;
import com.torvelin.mofread.module.bookshelf.BookShelfFragment_MembersInjector;
import com.torvelin.mofread.module.bookshelf.BookShelfPresenter;
import com.torvelin.mofread.module.bookshelf.BookShelfPresenter_Factory;
import com.torvelin.mofread.module.bookstore.BookStoreContract;
import com.torvelin.mofread.module.bookstore.BookStoreFragment;
import com.torvelin.mofread.module.bookstore.BookStoreFragment_MembersInjector;
import com.torvelin.mofread.module.bookstore.BookStorePresenter;
import com.torvelin.mofread.module.bookstore.BookStorePresenter_Factory;
import com.torvelin.mofread.module.bought.BoughtActivity;
import com.torvelin.mofread.module.bought.BoughtActivity_MembersInjector;
import com.torvelin.mofread.module.bought.BoughtContract;
import com.torvelin.mofread.module.bought.BoughtPresenter;
import com.torvelin.mofread.module.bought.BoughtPresenter_Factory;
import com.torvelin.mofread.module.category.CategoryListActivity;
import com.torvelin.mofread.module.category.CategoryListActivity_MembersInjector;
import com.torvelin.mofread.module.category.CategoryListContract;
import com.torvelin.mofread.module.category.CategoryListPresenter;
import com.torvelin.mofread.module.category.CategoryListPresenter_Factory;
import com.torvelin.mofread.module.chapter.ChapterActivity;
import com.torvelin.mofread.module.chapter.ChapterActivity_MembersInjector;
import com.torvelin.mofread.module.chapter.ChapterContract;
import com.torvelin.mofread.module.chapter.ChapterPresenter;
import com.torvelin.mofread.module.chapter.ChapterPresenter_Factory;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.detail.BookDetailActivity_MembersInjector;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity_MembersInjector;
import com.torvelin.mofread.module.detail.BookDetailContract;
import com.torvelin.mofread.module.detail.BookDetailPresenter;
import com.torvelin.mofread.module.detail.BookDetailPresenter_Factory;
import com.torvelin.mofread.module.exchange.ExchangeActivity;
import com.torvelin.mofread.module.exchange.ExchangeActivity_MembersInjector;
import com.torvelin.mofread.module.exchange.ExchangeContract;
import com.torvelin.mofread.module.exchange.ExchangePresenter;
import com.torvelin.mofread.module.exchange.ExchangePresenter_Factory;
import com.torvelin.mofread.module.expenses.ExpensesRecordActivity;
import com.torvelin.mofread.module.expenses.ExpensesRecordActivity_MembersInjector;
import com.torvelin.mofread.module.expenses.ExpensesRecordContract;
import com.torvelin.mofread.module.expenses.ExpensesRecordPresenter;
import com.torvelin.mofread.module.expenses.ExpensesRecordPresenter_Factory;
import com.torvelin.mofread.module.free.FreeActivity;
import com.torvelin.mofread.module.free.FreeActivity_MembersInjector;
import com.torvelin.mofread.module.free.FreeContract;
import com.torvelin.mofread.module.free.FreePresenter;
import com.torvelin.mofread.module.free.FreePresenter_Factory;
import com.torvelin.mofread.module.helper.HelperActivity;
import com.torvelin.mofread.module.helper.HelperActivity_MembersInjector;
import com.torvelin.mofread.module.helper.HelperContract;
import com.torvelin.mofread.module.helper.HelperPresenter;
import com.torvelin.mofread.module.helper.HelperPresenter_Factory;
import com.torvelin.mofread.module.income.IncomeActivity;
import com.torvelin.mofread.module.income.IncomeActivity_MembersInjector;
import com.torvelin.mofread.module.income.IncomeContract;
import com.torvelin.mofread.module.income.IncomePresenter;
import com.torvelin.mofread.module.income.IncomePresenter_Factory;
import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.login.LoginActivity_MembersInjector;
import com.torvelin.mofread.module.login.LoginContract;
import com.torvelin.mofread.module.login.LoginPresenter;
import com.torvelin.mofread.module.login.LoginPresenter_Factory;
import com.torvelin.mofread.module.personal.PersonalContract;
import com.torvelin.mofread.module.personal.PersonalFragment;
import com.torvelin.mofread.module.personal.PersonalFragment_MembersInjector;
import com.torvelin.mofread.module.personal.PersonalPresenter;
import com.torvelin.mofread.module.personal.PersonalPresenter_Factory;
import com.torvelin.mofread.module.read.ReadActivity;
import com.torvelin.mofread.module.read.ReadActivity_MembersInjector;
import com.torvelin.mofread.module.read.ReadContract;
import com.torvelin.mofread.module.read.ReadPresenter;
import com.torvelin.mofread.module.read.ReadPresenter_Factory;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.module.recharge.RechargeActivity_MembersInjector;
import com.torvelin.mofread.module.recharge.RechargeContract;
import com.torvelin.mofread.module.recharge.RechargePresenter;
import com.torvelin.mofread.module.recharge.RechargePresenter_Factory;
import com.torvelin.mofread.module.recommend.RecommendContract;
import com.torvelin.mofread.module.recommend.RecommendFragment;
import com.torvelin.mofread.module.recommend.RecommendFragment_MembersInjector;
import com.torvelin.mofread.module.recommend.RecommendPresenter;
import com.torvelin.mofread.module.recommend.RecommendPresenter_Factory;
import com.torvelin.mofread.module.search.SearchActivity;
import com.torvelin.mofread.module.search.SearchActivity_MembersInjector;
import com.torvelin.mofread.module.search.SearchContract;
import com.torvelin.mofread.module.search.SearchPresenter;
import com.torvelin.mofread.module.search.SearchPresenter_Factory;
import com.torvelin.mofread.module.start.StartActivity;
import com.torvelin.mofread.module.start.StartActivity_MembersInjector;
import com.torvelin.mofread.module.start.StartContract;
import com.torvelin.mofread.module.start.StartPresenter;
import com.torvelin.mofread.module.start.StartPresenter_Factory;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component. Every builder and subcomponent class inside it except Builder is an inner class,
 * so each one reads this instance's getAPIClientProvider and dispatchingAndroidInjectorProvider2
 * directly rather than receiving copies.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every presenter factory below reads this field, yet initialize() assigns it last. That works
   * because the only readers are subcomponents, and those are constructed only when a dispatcher
   * injects a screen, after initialize() has returned. Nothing in this class wraps it in
   * DoubleCheck, so each get() goes straight to the module factory.
   */
  private Provider<APIClient> getAPIClientProvider;

  /**
   * Wraps the BaseApplication passed to Builder.application(). In this class its only consumer is
   * the API client factory.
   */
  private Provider<BaseApplication> applicationProvider;

  /**
   * The LoginActivity builder provider, recast as a provider of AndroidInjector.Factory. It is the
   * map value stored under LoginActivity.class.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider;

  /**
   * A plain factory that returns a new LoginActivitySubcomponentBuilder on every get(), so each
   * LoginActivity injection builds a separate subcomponent.
   */
  private Provider<LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;

  /**
   * Map value under RechargeActivity.class. The numeric suffixes on these fields follow the order
   * of the puts in initialize(), so suffix 2 is the second activity registered, not a second login
   * binding.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider2;

  /**
   * Returns a new RechargeActivitySubcomponentBuilder per get(). No builder is reused across
   * injections.
   */
  private Provider<RechargeActivitySubcomponent.Builder> rechargeActivitySubcomponentBuilderProvider;

  /**
   * Map value under IncomeActivity.class, third in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider3;

  /**
   * Source of a new IncomeActivitySubcomponentBuilder on each get().
   */
  private Provider<IncomeActivitySubcomponent.Builder> incomeActivitySubcomponentBuilderProvider;

  /**
   * Map value under BoughtActivity.class, fourth in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider4;

  /**
   * Creates a new BoughtActivitySubcomponentBuilder per call.
   */
  private Provider<BoughtActivitySubcomponent.Builder> boughtActivitySubcomponentBuilderProvider;

  /**
   * Map value under ExpensesRecordActivity.class, fifth in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider5;

  /**
   * Creates a new ExpensesRecordActivitySubcomponentBuilder per call.
   */
  private Provider<ExpensesRecordActivitySubcomponent.Builder> expensesRecordActivitySubcomponentBuilderProvider;

  /**
   * Map value under HelperActivity.class, sixth in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider6;

  /**
   * Creates a new HelperActivitySubcomponentBuilder per call.
   */
  private Provider<HelperActivitySubcomponent.Builder> helperActivitySubcomponentBuilderProvider;

  /**
   * Map value under FreeActivity.class, seventh in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider7;

  /**
   * Creates a new FreeActivitySubcomponentBuilder per call.
   */
  private Provider<FreeActivitySubcomponent.Builder> freeActivitySubcomponentBuilderProvider;

  /**
   * Map value under StartActivity.class, eighth in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider8;

  /**
   * Creates a new StartActivitySubcomponentBuilder per call.
   */
  private Provider<StartActivitySubcomponent.Builder> startActivitySubcomponentBuilderProvider;

  /**
   * Map value under BookDetailActivity.class, ninth in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider9;

  /**
   * Creates a new BookDetailActivitySubcomponentBuilder per call.
   */
  private Provider<BookDetailActivitySubcomponent.Builder> bookDetailActivitySubcomponentBuilderProvider;

  /**
   * Map value under ReadActivity.class, tenth in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider10;

  /**
   * Creates a new ReadActivitySubcomponentBuilder per call.
   */
  private Provider<ReadActivitySubcomponent.Builder> readActivitySubcomponentBuilderProvider;

  /**
   * Map value under ChapterActivity.class, eleventh in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider11;

  /**
   * Creates a new ChapterActivitySubcomponentBuilder per call.
   */
  private Provider<ChapterActivitySubcomponent.Builder> chapterActivitySubcomponentBuilderProvider;

  /**
   * Map value under SearchActivity.class, twelfth in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider12;

  /**
   * Creates a new SearchActivitySubcomponentBuilder per call.
   */
  private Provider<SearchActivitySubcomponent.Builder> searchActivitySubcomponentBuilderProvider;

  /**
   * Map value under CategoryListActivity.class, thirteenth in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider13;

  /**
   * Creates a new CategoryListActivitySubcomponentBuilder per call.
   */
  private Provider<CategoryListActivitySubcomponent.Builder> categoryListActivitySubcomponentBuilderProvider;

  /**
   * Map value under ExchangeActivity.class, fourteenth in the activity map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider14;

  /**
   * Creates a new ExchangeActivitySubcomponentBuilder per call.
   */
  private Provider<ExchangeActivitySubcomponent.Builder> exchangeActivitySubcomponentBuilderProvider;

  /**
   * Map value under BookDetailBandonActivity.class, the fifteenth and last activity entry,
   * matching the size of 15 given to the map builder.
   */
  private Provider<
          AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider15;

  /**
   * Creates a new BookDetailBandonActivitySubcomponentBuilder per call.
   */
  private Provider<BookDetailBandonActivitySubcomponent.Builder> bookDetailBandonActivitySubcomponentBuilderProvider;

  /**
   * First entry typed on the support-library Fragment imported at the top, not
   * android.app.Fragment. It is the map value under BookShelfFragment.class in the second map.
   */
  private Provider<
          AndroidInjector.Factory<? extends Fragment>>
      bindAndroidInjectorFactoryProvider16;

  /**
   * Creates a new BookShelfFragmentSubcomponentBuilder per call.
   */
  private Provider<BookShelfFragmentSubcomponent.Builder> bookShelfFragmentSubcomponentBuilderProvider;

  /**
   * Map value under PersonalFragment.class, second of four support-fragment entries.
   */
  private Provider<
          AndroidInjector.Factory<? extends Fragment>>
      bindAndroidInjectorFactoryProvider17;

  /**
   * Creates a new PersonalFragmentSubcomponentBuilder per call.
   */
  private Provider<PersonalFragmentSubcomponent.Builder> personalFragmentSubcomponentBuilderProvider;

  /**
   * Map value under RecommendFragment.class, third support-fragment entry.
   */
  private Provider<
          AndroidInjector.Factory<? extends Fragment>>
      bindAndroidInjectorFactoryProvider18;

  /**
   * Creates a new RecommendFragmentSubcomponentBuilder per call.
   */
  private Provider<RecommendFragmentSubcomponent.Builder> recommendFragmentSubcomponentBuilderProvider;

  /**
   * Map value under BookStoreFragment.class, the fourth and last support-fragment entry.
   */
  private Provider<
          AndroidInjector.Factory<? extends Fragment>>
      bindAndroidInjectorFactoryProvider19;

  /**
   * Creates a new BookStoreFragmentSubcomponentBuilder per call.
   */
  private Provider<BookStoreFragmentSubcomponent.Builder> bookStoreFragmentSubcomponentBuilderProvider;

  /**
   * Provider of the activity-class map, built once in initialize(). Each value is a provider, so
   * no subcomponent builder exists until a lookup calls get() on the matching entry.
   */
  private Provider<
          Map<Class<? extends Activity>,
              Provider<AndroidInjector.Factory<? extends Activity>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider;

  /**
   * Dispatcher over the activity map. The application members injector receives it as its first
   * argument. Nothing here wraps it in DoubleCheck.
   */
  private Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  /**
   * Keyed by the exact support-fragment class, like the activity map above.
   */
  private Provider<
          Map<Class<? extends Fragment>,
              Provider<AndroidInjector.Factory<? extends Fragment>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider2;

  /**
   * Dispatcher for support-library fragments, resolved through the second map.
   */
  private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider2;

  /**
   * Injector behind inject(BaseApplication). It holds the activity dispatcher provider and the
   * support-fragment dispatcher provider, in that order.
   */
  private MembersInjector<BaseApplication> baseApplicationMembersInjector;

  /**
   * Only Builder.build() calls this constructor, and build() has already rejected a missing
   * application, so initialize() can pass builder.application straight to InstanceFactory.
   */
  private DaggerAppComponent(Builder builder) {
    // Runs only when assertions are enabled, and Builder.build() always passes itself, so this
    // check never fails in practice.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating the component: call application(...) and then build() on the result.
   * The return type is the interface, so the concrete static Builder stays private.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Wires the providers in dependency order: builder providers first, then their factory-typed
   * aliases, then the two maps and their dispatchers, then the application injector, and finally
   * the application and API client providers. Moving the map building above the builder providers
   * would put null values into the maps.
   */
  private void initialize(final Builder builder) {
    // An anonymous Factory that builds nothing up front. Each get() makes a new builder, so every
    // injection gets its own subcomponent and its own cached view and presenter.
    this.loginActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<LoginActivitySubcomponent.Builder>() {
          @Override
          public LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    // This raw cast holds because each subcomponent builder extends an AndroidInjector.Builder,
    // which implements AndroidInjector.Factory. Its create(instance) calls seedInstance(instance)
    // and then build(), and that is the call the dispatcher makes.
    this.bindAndroidInjectorFactoryProvider =
        (Provider) loginActivitySubcomponentBuilderProvider;
    this.rechargeActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<RechargeActivitySubcomponent.Builder>() {
          @Override
          public RechargeActivitySubcomponent.Builder get() {
            return new RechargeActivitySubcomponentBuilder();
          }
        };
    // Same aliasing for RechargeActivity. The raw cast drops the concrete builder type so the
    // provider fits the shared map value type.
    this.bindAndroidInjectorFactoryProvider2 =
        (Provider) rechargeActivitySubcomponentBuilderProvider;
    this.incomeActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<IncomeActivitySubcomponent.Builder>() {
          @Override
          public IncomeActivitySubcomponent.Builder get() {
            return new IncomeActivitySubcomponentBuilder();
          }
        };
    // Alias for the income builder provider, stored under IncomeActivity.class when the map is
    // built.
    this.bindAndroidInjectorFactoryProvider3 =
        (Provider) incomeActivitySubcomponentBuilderProvider;
    this.boughtActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<BoughtActivitySubcomponent.Builder>() {
          @Override
          public BoughtActivitySubcomponent.Builder get() {
            return new BoughtActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider4 =
        (Provider) boughtActivitySubcomponentBuilderProvider;
    this.expensesRecordActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<ExpensesRecordActivitySubcomponent.Builder>() {
          @Override
          public ExpensesRecordActivitySubcomponent.Builder get() {
            return new ExpensesRecordActivitySubcomponentBuilder();
          }
        };
    // Alias for the expenses-record builder provider. If an alias is left unassigned, a null value
    // goes into the activity map, because each put reads the field's current value.
    this.bindAndroidInjectorFactoryProvider5 =
        (Provider) expensesRecordActivitySubcomponentBuilderProvider;
    this.helperActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<HelperActivitySubcomponent.Builder>() {
          @Override
          public HelperActivitySubcomponent.Builder get() {
            return new HelperActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider6 =
        (Provider) helperActivitySubcomponentBuilderProvider;
    this.freeActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<FreeActivitySubcomponent.Builder>() {
          @Override
          public FreeActivitySubcomponent.Builder get() {
            return new FreeActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider7 =
        (Provider) freeActivitySubcomponentBuilderProvider;
    this.startActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<StartActivitySubcomponent.Builder>() {
          @Override
          public StartActivitySubcomponent.Builder get() {
            return new StartActivitySubcomponentBuilder();
          }
        };
    // Alias for the start-screen builder provider, stored under StartActivity.class.
    this.bindAndroidInjectorFactoryProvider8 =
        (Provider) startActivitySubcomponentBuilderProvider;
    this.bookDetailActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<BookDetailActivitySubcomponent.Builder>() {
          @Override
          public BookDetailActivitySubcomponent.Builder get() {
            return new BookDetailActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider9 =
        (Provider) bookDetailActivitySubcomponentBuilderProvider;
    this.readActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<ReadActivitySubcomponent.Builder>() {
          @Override
          public ReadActivitySubcomponent.Builder get() {
            return new ReadActivitySubcomponentBuilder();
          }
        };
    // Alias for the read-screen builder provider, stored under ReadActivity.class.
    this.bindAndroidInjectorFactoryProvider10 =
        (Provider) readActivitySubcomponentBuilderProvider;
    this.chapterActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<ChapterActivitySubcomponent.Builder>() {
          @Override
          public ChapterActivitySubcomponent.Builder get() {
            return new ChapterActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider11 =
        (Provider) chapterActivitySubcomponentBuilderProvider;
    this.searchActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<SearchActivitySubcomponent.Builder>() {
          @Override
          public SearchActivitySubcomponent.Builder get() {
            return new SearchActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider12 =
        (Provider) searchActivitySubcomponentBuilderProvider;
    this.categoryListActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<CategoryListActivitySubcomponent.Builder>() {
          @Override
          public CategoryListActivitySubcomponent.Builder get() {
            return new CategoryListActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider13 =
        (Provider) categoryListActivitySubcomponentBuilderProvider;
    this.exchangeActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<ExchangeActivitySubcomponent.Builder>() {
          @Override
          public ExchangeActivitySubcomponent.Builder get() {
            return new ExchangeActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider14 =
        (Provider) exchangeActivitySubcomponentBuilderProvider;
    this.bookDetailBandonActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<BookDetailBandonActivitySubcomponent.Builder>() {
          @Override
          public BookDetailBandonActivitySubcomponent.Builder get() {
            return new BookDetailBandonActivitySubcomponentBuilder();
          }
        };
    // Last activity alias, so all 15 activity values are set before the activity map is built.
    this.bindAndroidInjectorFactoryProvider15 =
        (Provider) bookDetailBandonActivitySubcomponentBuilderProvider;
    this.bookShelfFragmentSubcomponentBuilderProvider =
        new dagger.internal.Factory<BookShelfFragmentSubcomponent.Builder>() {
          @Override
          public BookShelfFragmentSubcomponent.Builder get() {
            return new BookShelfFragmentSubcomponentBuilder();
          }
        };
    // First alias cast to the support-fragment factory type. It goes into the second map, never
    // the activity map.
    this.bindAndroidInjectorFactoryProvider16 =
        (Provider) bookShelfFragmentSubcomponentBuilderProvider;
    this.personalFragmentSubcomponentBuilderProvider =
        new dagger.internal.Factory<PersonalFragmentSubcomponent.Builder>() {
          @Override
          public PersonalFragmentSubcomponent.Builder get() {
            return new PersonalFragmentSubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider17 =
        (Provider) personalFragmentSubcomponentBuilderProvider;
    this.recommendFragmentSubcomponentBuilderProvider =
        new dagger.internal.Factory<RecommendFragmentSubcomponent.Builder>() {
          @Override
          public RecommendFragmentSubcomponent.Builder get() {
            return new RecommendFragmentSubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider18 =
        (Provider) recommendFragmentSubcomponentBuilderProvider;
    this.bookStoreFragmentSubcomponentBuilderProvider =
        new dagger.internal.Factory<BookStoreFragmentSubcomponent.Builder>() {
          @Override
          public BookStoreFragmentSubcomponent.Builder get() {
            return new BookStoreFragmentSubcomponentBuilder();
          }
        };
    // Last fragment alias. All four fragment values exist before the fragment map is built.
    this.bindAndroidInjectorFactoryProvider19 =
        (Provider) bookStoreFragmentSubcomponentBuilderProvider;
    // Sized for the fifteen entries put below. When an activity is added, it needs its own builder
    // provider, a put here, and a larger size.
    this.mapOfClassOfAndProviderOfFactoryOfProvider =
        MapProviderFactory.<Class<? extends Activity>,
                AndroidInjector.Factory<? extends Activity>>
                builder(15)
            .put(LoginActivity.class, (Provider) bindAndroidInjectorFactoryProvider)
            .put(RechargeActivity.class, (Provider) bindAndroidInjectorFactoryProvider2)
            .put(IncomeActivity.class, (Provider) bindAndroidInjectorFactoryProvider3)
            .put(BoughtActivity.class, (Provider) bindAndroidInjectorFactoryProvider4)
            .put(
                ExpensesRecordActivity.class, (Provider) bindAndroidInjectorFactoryProvider5)
            .put(HelperActivity.class, (Provider) bindAndroidInjectorFactoryProvider6)
            .put(FreeActivity.class, (Provider) bindAndroidInjectorFactoryProvider7)
            .put(StartActivity.class, (Provider) bindAndroidInjectorFactoryProvider8)
            .put(BookDetailActivity.class, (Provider) bindAndroidInjectorFactoryProvider9)
            .put(ReadActivity.class, (Provider) bindAndroidInjectorFactoryProvider10)
            .put(ChapterActivity.class, (Provider) bindAndroidInjectorFactoryProvider11)
            .put(SearchActivity.class, (Provider) bindAndroidInjectorFactoryProvider12)
            .put(CategoryListActivity.class, (Provider) bindAndroidInjectorFactoryProvider13)
            .put(ExchangeActivity.class, (Provider) bindAndroidInjectorFactoryProvider14)
            .put(
                BookDetailBandonActivity.class, (Provider) bindAndroidInjectorFactoryProvider15)
            .build();
    // Wraps the activity map. Lookup uses the activity's exact runtime class, so an activity class
    // that was never put into the map finds no factory.
    this.dispatchingAndroidInjectorProvider =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
    // Size 4 matches the four puts. A fragment added later needs its own builder provider, a put
    // here and a larger size, as with the activity map.
    this.mapOfClassOfAndProviderOfFactoryOfProvider2 =
        MapProviderFactory.<Class<? extends Fragment>,
                AndroidInjector.Factory<? extends Fragment>>
                builder(4)
            .put(BookShelfFragment.class, (Provider) bindAndroidInjectorFactoryProvider16)
            .put(PersonalFragment.class, (Provider) bindAndroidInjectorFactoryProvider17)
            .put(RecommendFragment.class, (Provider) bindAndroidInjectorFactoryProvider18)
            .put(BookStoreFragment.class, (Provider) bindAndroidInjectorFactoryProvider19)
            .build();
    // Shared widely. Besides the application injector, every activity members injector and every
    // fragment members injector below receives this provider, so nested support fragments dispatch
    // through the same four-entry map.
    this.dispatchingAndroidInjectorProvider2 =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider2);
    // Built before applicationProvider exists, which is fine because it depends only on the two
    // dispatcher providers and not on the application.
    this.baseApplicationMembersInjector =
        BaseApplication_MembersInjector.create(
            dispatchingAndroidInjectorProvider, dispatchingAndroidInjectorProvider2);
    // Holds the application that Builder.build() checked. Every get() returns that same instance.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // The API client factory reads the application through applicationProvider. Subcomponent
    // presenter factories capture this provider later, at construction time.
    this.getAPIClientProvider = ApiModule_GetAPIClientFactory.create(applicationProvider);
  }

  /**
   * Delegates to the members injector from initialize(). Nothing compares arg0 with the
   * application given to Builder.
   */
  @Override
  public void inject(BaseApplication arg0) {
    baseApplicationMembersInjector.injectMembers(arg0);
  }

  /**
   * Seed collector for LoginActivity. The activity dispatcher reaches it through create(activity),
   * which stores the seed and then calls build().
   */
  private final class LoginActivitySubcomponentBuilder
      extends LoginActivitySubcomponent.Builder {
    /**
     * Stays null until seedInstance runs. A second seedInstance call replaces the first seed.
     */
    private LoginActivity seedInstance;

    /**
     * Each call builds a new subcomponent around the current seed. Calling build() twice gives two
     * independent graphs with two separate presenters.
     */
    @Override
    public LoginActivitySubcomponent build() {
      // Catches a builder that was never seeded. A null passed to seedInstance fails earlier, in
      // Preconditions.checkNotNull.
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity arg0) {
      // Rejects null with a NullPointerException before storing it, so the seed field is either
      // unset or a real activity.
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Graph for one LoginActivity injection. A new instance is built per injection, so the
   * DoubleCheck caches below hold values for one screen instance, not for the whole app.
   */
  private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
    /**
     * Wraps the seeded activity. get() always returns that same instance.
     */
    private Provider<LoginActivity> seedInstanceProvider;

    /**
     * Dispatcher for framework android.app.Fragment over an empty map, so it has no factory for
     * any framework fragment. Support fragments go through the outer
     * dispatchingAndroidInjectorProvider2 instead.
     */
    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    /**
     * The activity itself, seen as its LoginContract.View. The raw cast holds only if
     * LoginActivity implements that interface.
     */
    private Provider<LoginContract.View> getViewProvider;

    /**
     * Unscoped presenter factory. On its own, each get() would build a new LoginPresenter.
     */
    private Provider<LoginPresenter> loginPresenterProvider;

    /**
     * Caches the first LoginPresenter, so every later request inside this subcomponent returns the
     * same object.
     */
    private Provider<LoginContract.Presenter> getPresenterProvider;

    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    /**
     * Only LoginActivitySubcomponentBuilder.build() calls this, after checking that a seed is
     * present.
     */
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Each provider is assigned before the factory that captures it. The presenter factory
     * receives getViewProvider by reference at construction, so reordering these lines would pass
     * null.
     */
    private void initialize(final LoginActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      // The seed is non-null here because build() threw otherwise.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // Wraps the seed provider in DoubleCheck, so the view handed to the presenter is always this
      // subcomponent's own activity.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      // The presenter is built from the cached view and the outer API client provider. The outer
      // provider is already assigned, because this code runs only after the root's initialize()
      // has finished.
      this.loginPresenterProvider =
          LoginPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      this.getPresenterProvider = DoubleCheck.provider((Provider) loginPresenterProvider);
      // Argument order follows the create signature: the outer support-fragment dispatcher, this
      // subcomponent's empty framework-fragment dispatcher, then the cached presenter.
      this.loginActivityMembersInjector =
          LoginActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2, dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    /**
     * Fills the activity's injected members. Through AndroidInjector.Builder.create, arg0 is the
     * same activity as the seed, although nothing here checks that.
     */
    @Override
    public void inject(LoginActivity arg0) {
      loginActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Seed collector for RechargeActivity, with the same null and missing-seed rules as the login
   * builder.
   */
  private final class RechargeActivitySubcomponentBuilder
      extends RechargeActivitySubcomponent.Builder {
    private RechargeActivity seedInstance;

    @Override
    public RechargeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            RechargeActivity.class.getCanonicalName() + " must be set");
      }
      return new RechargeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RechargeActivity arg0) {
      // Stores a non-null activity or throws a NullPointerException, leaving the previous seed
      // unchanged.
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Graph for one RechargeActivity injection. Its presenter cache lasts as long as this object.
   */
  private final class RechargeActivitySubcomponentImpl implements RechargeActivitySubcomponent {
    private Provider<RechargeActivity> seedInstanceProvider;

    /**
     * An empty framework-fragment dispatcher, built anew for this subcomponent.
     */
    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<RechargeContract.View> getViewProvider;

    private Provider<RechargePresenter> rechargePresenterProvider;

    private Provider<RechargeContract.Presenter> getPresenterProvider;

    private MembersInjector<RechargeActivity> rechargeActivityMembersInjector;

    private RechargeActivitySubcomponentImpl(RechargeActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Same order as the login graph: dispatcher, seed, view, presenter factory, cached presenter,
     * then the members injector that captures them all.
     */
    private void initialize(final RechargeActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // RechargeActivity must implement RechargeContract.View for this unchecked cast to hold at
      // runtime.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      this.rechargePresenterProvider =
          RechargePresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One RechargePresenter per subcomponent, created on the first get().
      this.getPresenterProvider = DoubleCheck.provider((Provider) rechargePresenterProvider);
      // The recharge activity receives both dispatchers and the cached presenter in the order that
      // RechargeActivity_MembersInjector.create expects.
      this.rechargeActivityMembersInjector =
          RechargeActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(RechargeActivity arg0) {
      rechargeActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Seed collector for IncomeActivity. The dispatcher seeds and builds it in a single create()
   * call.
   */
  private final class IncomeActivitySubcomponentBuilder
      extends IncomeActivitySubcomponent.Builder {
    private IncomeActivity seedInstance;

    @Override
    public IncomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(IncomeActivity.class.getCanonicalName() + " must be set");
      }
      // Every call produces a new IncomeActivity graph with its own presenter cache.
      return new IncomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IncomeActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Graph for one IncomeActivity injection, rebuilt on every injection.
   */
  private final class IncomeActivitySubcomponentImpl implements IncomeActivitySubcomponent {
    private Provider<IncomeActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<IncomeContract.View> getViewProvider;

    private Provider<IncomePresenter> incomePresenterProvider;

    private Provider<IncomeContract.Presenter> getPresenterProvider;

    private MembersInjector<IncomeActivity> incomeActivityMembersInjector;

    private IncomeActivitySubcomponentImpl(IncomeActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * The dependencies match the other activity graphs. Only the contract and presenter types
     * differ.
     */
    private void initialize(final IncomeActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // IncomeActivity must implement IncomeContract.View for this unchecked cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      // The income presenter gets the cached view and the shared API client provider.
      this.incomePresenterProvider =
          IncomePresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // Caches one IncomePresenter per subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) incomePresenterProvider);
      this.incomeActivityMembersInjector =
          IncomeActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(IncomeActivity arg0) {
      incomeActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Seed collector for BoughtActivity.
   */
  private final class BoughtActivitySubcomponentBuilder
      extends BoughtActivitySubcomponent.Builder {
    private BoughtActivity seedInstance;

    @Override
    public BoughtActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BoughtActivity.class.getCanonicalName() + " must be set");
      }
      return new BoughtActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BoughtActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Graph for one BoughtActivity injection.
   */
  private final class BoughtActivitySubcomponentImpl implements BoughtActivitySubcomponent {
    private Provider<BoughtActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<BoughtContract.View> getViewProvider;

    private Provider<BoughtPresenter> boughtPresenterProvider;

    private Provider<BoughtContract.Presenter> getPresenterProvider;

    private MembersInjector<BoughtActivity> boughtActivityMembersInjector;

    private BoughtActivitySubcomponentImpl(BoughtActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final BoughtActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // BoughtActivity must implement BoughtContract.View for this cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      this.boughtPresenterProvider =
          BoughtPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One BoughtPresenter per subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) boughtPresenterProvider);
      // BoughtActivity receives the support and framework fragment dispatchers plus the cached
      // presenter.
      this.boughtActivityMembersInjector =
          BoughtActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(BoughtActivity arg0) {
      boughtActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Seed collector for ExpensesRecordActivity.
   */
  private final class ExpensesRecordActivitySubcomponentBuilder
      extends ExpensesRecordActivitySubcomponent.Builder {
    private ExpensesRecordActivity seedInstance;

    @Override
    public ExpensesRecordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ExpensesRecordActivity.class.getCanonicalName() + " must be set");
      }
      return new ExpensesRecordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ExpensesRecordActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Graph for one ExpensesRecordActivity injection.
   */
  private final class ExpensesRecordActivitySubcomponentImpl
      implements ExpensesRecordActivitySubcomponent {
    private Provider<ExpensesRecordActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<ExpensesRecordContract.View> getViewProvider;

    private Provider<ExpensesRecordPresenter> expensesRecordPresenterProvider;

    private Provider<ExpensesRecordContract.Presenter> getPresenterProvider;

    private MembersInjector<ExpensesRecordActivity> expensesRecordActivityMembersInjector;

    private ExpensesRecordActivitySubcomponentImpl(
        ExpensesRecordActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final ExpensesRecordActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // ExpensesRecordActivity must implement ExpensesRecordContract.View for this cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      this.expensesRecordPresenterProvider =
          ExpensesRecordPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // Caches one ExpensesRecordPresenter for this subcomponent.
      this.getPresenterProvider =
          DoubleCheck.provider((Provider) expensesRecordPresenterProvider);
      this.expensesRecordActivityMembersInjector =
          ExpensesRecordActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(ExpensesRecordActivity arg0) {
      expensesRecordActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Seed collector for HelperActivity.
   */
  private final class HelperActivitySubcomponentBuilder
      extends HelperActivitySubcomponent.Builder {
    private HelperActivity seedInstance;

    @Override
    public HelperActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HelperActivity.class.getCanonicalName() + " must be set");
      }
      return new HelperActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HelperActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Graph for one HelperActivity injection.
   */
  private final class HelperActivitySubcomponentImpl implements HelperActivitySubcomponent {
    private Provider<HelperActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<HelperContract.View> getViewProvider;

    private Provider<HelperPresenter> helperPresenterProvider;

    private Provider<HelperContract.Presenter> getPresenterProvider;

    private MembersInjector<HelperActivity> helperActivityMembersInjector;

    private HelperActivitySubcomponentImpl(HelperActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final HelperActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // HelperActivity must implement HelperContract.View for this cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      this.helperPresenterProvider =
          HelperPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One HelperPresenter per subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) helperPresenterProvider);
      this.helperActivityMembersInjector =
          HelperActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(HelperActivity arg0) {
      helperActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Seed collector for FreeActivity.
   */
  private final class FreeActivitySubcomponentBuilder extends FreeActivitySubcomponent.Builder {
    private FreeActivity seedInstance;

    @Override
    public FreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FreeActivity.class.getCanonicalName() + " must be set");
      }
      return new FreeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FreeActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Graph for one FreeActivity injection.
   */
  private final class FreeActivitySubcomponentImpl implements FreeActivitySubcomponent {
    private Provider<FreeActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<FreeContract.View> getViewProvider;

    private Provider<FreePresenter> freePresenterProvider;

    private Provider<FreeContract.Presenter> getPresenterProvider;

    private MembersInjector<FreeActivity> freeActivityMembersInjector;

    private FreeActivitySubcomponentImpl(FreeActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final FreeActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // FreeActivity must implement FreeContract.View for this cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      this.freePresenterProvider =
          FreePresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One FreePresenter per subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) freePresenterProvider);
      this.freeActivityMembersInjector =
          FreeActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(FreeActivity arg0) {
      freeActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Seed collector for StartActivity. It is created only when the dispatcher injects a
   * StartActivity.
   */
  private final class StartActivitySubcomponentBuilder extends StartActivitySubcomponent.Builder {
    private StartActivity seedInstance;

    @Override
    public StartActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(StartActivity.class.getCanonicalName() + " must be set");
      }
      return new StartActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StartActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Graph for one StartActivity injection.
   */
  private final class StartActivitySubcomponentImpl implements StartActivitySubcomponent {
    private Provider<StartActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<StartContract.View> getViewProvider;

    private Provider<StartPresenter> startPresenterProvider;

    private Provider<StartContract.Presenter> getPresenterProvider;

    private MembersInjector<StartActivity> startActivityMembersInjector;

    private StartActivitySubcomponentImpl(StartActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final StartActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // StartActivity must implement StartContract.View for this cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      this.startPresenterProvider =
          StartPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One StartPresenter per subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) startPresenterProvider);
      this.startActivityMembersInjector =
          StartActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(StartActivity arg0) {
      startActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the BookDetailActivity seed, under the same null and missing-seed rules as the other
   * builders.
   */
  private final class BookDetailActivitySubcomponentBuilder
      extends BookDetailActivitySubcomponent.Builder {
    /**
     * Unset until the dispatcher seeds it. build() throws an IllegalStateException naming
     * BookDetailActivity if it is still null.
     */
    private BookDetailActivity seedInstance;

    @Override
    public BookDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BookDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new BookDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookDetailActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-activity graph for BookDetailActivity. The view and presenter are cached once per
   * subcomponent.
   */
  private final class BookDetailActivitySubcomponentImpl
      implements BookDetailActivitySubcomponent {
    /**
     * Wraps the BookDetailActivity seed.
     */
    private Provider<BookDetailActivity> seedInstanceProvider;

    /**
     * Empty framework-fragment dispatcher for this subcomponent.
     */
    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<BookDetailContract.View> getViewProvider;

    /**
     * Unscoped BookDetailPresenter factory. BookDetailBandonActivity's graph builds its own
     * instance from the same factory type.
     */
    private Provider<BookDetailPresenter> bookDetailPresenterProvider;

    /**
     * Caches the first BookDetailPresenter, so this screen keeps a single presenter.
     */
    private Provider<BookDetailContract.Presenter> getPresenterProvider;

    private MembersInjector<BookDetailActivity> bookDetailActivityMembersInjector;

    private BookDetailActivitySubcomponentImpl(BookDetailActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final BookDetailActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // The view is this subcomponent's seed. BookDetailModule's View binding names
      // BookDetailBandonActivity, the other screen that shares the module.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      this.bookDetailPresenterProvider =
          BookDetailPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // Caches one BookDetailPresenter, separate from the one built for BookDetailBandonActivity.
      this.getPresenterProvider = DoubleCheck.provider((Provider) bookDetailPresenterProvider);
      // BookDetailActivity receives the outer support dispatcher, this graph's framework
      // dispatcher and the cached presenter.
      this.bookDetailActivityMembersInjector =
          BookDetailActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(BookDetailActivity arg0) {
      bookDetailActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the ReadActivity seed, under the same null and missing-seed rules as the other
   * builders.
   */
  private final class ReadActivitySubcomponentBuilder
      extends ReadActivitySubcomponent.Builder {
    /**
     * Unset until seeded. build() rejects a builder left unseeded.
     */
    private ReadActivity seedInstance;

    @Override
    public ReadActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ReadActivity.class.getCanonicalName() + " must be set");
      }
      return new ReadActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReadActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-activity graph for ReadActivity. The view and presenter are cached once per
   * subcomponent.
   */
  private final class ReadActivitySubcomponentImpl
      implements ReadActivitySubcomponent {
    /**
     * Wraps the ReadActivity seed.
     */
    private Provider<ReadActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<ReadContract.View> getViewProvider;

    /**
     * Unscoped ReadPresenter factory. Each get() on it alone would build a new presenter.
     */
    private Provider<ReadPresenter> readPresenterProvider;

    private Provider<ReadContract.Presenter> getPresenterProvider;

    private MembersInjector<ReadActivity> readActivityMembersInjector;

    private ReadActivitySubcomponentImpl(ReadActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final ReadActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // ReadActivity must implement ReadContract.View for this raw cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      // The read presenter gets the cached view and the shared API client provider.
      this.readPresenterProvider =
          ReadPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One ReadPresenter per ReadActivity subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) readPresenterProvider);
      this.readActivityMembersInjector =
          ReadActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(ReadActivity arg0) {
      readActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the ChapterActivity seed, under the same null and missing-seed rules as the other
   * builders.
   */
  private final class ChapterActivitySubcomponentBuilder
      extends ChapterActivitySubcomponent.Builder {
    /**
     * Unset until seeded. build() rejects a builder left unseeded.
     */
    private ChapterActivity seedInstance;

    @Override
    public ChapterActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ChapterActivity.class.getCanonicalName() + " must be set");
      }
      return new ChapterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChapterActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-activity graph for ChapterActivity. The view and presenter are cached once per
   * subcomponent.
   */
  private final class ChapterActivitySubcomponentImpl
      implements ChapterActivitySubcomponent {
    /**
     * Wraps the ChapterActivity seed.
     */
    private Provider<ChapterActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<ChapterContract.View> getViewProvider;

    private Provider<ChapterPresenter> chapterPresenterProvider;

    private Provider<ChapterContract.Presenter> getPresenterProvider;

    private MembersInjector<ChapterActivity> chapterActivityMembersInjector;

    private ChapterActivitySubcomponentImpl(ChapterActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final ChapterActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // ChapterActivity must implement ChapterContract.View for this raw cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      // The chapter presenter gets the cached view and the shared API client provider.
      this.chapterPresenterProvider =
          ChapterPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One ChapterPresenter per ChapterActivity subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) chapterPresenterProvider);
      this.chapterActivityMembersInjector =
          ChapterActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(ChapterActivity arg0) {
      chapterActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the SearchActivity seed, under the same null and missing-seed rules as the other
   * builders.
   */
  private final class SearchActivitySubcomponentBuilder
      extends SearchActivitySubcomponent.Builder {
    /**
     * Unset until seeded. build() rejects a builder left unseeded.
     */
    private SearchActivity seedInstance;

    @Override
    public SearchActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SearchActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-activity graph for SearchActivity. The view and presenter are cached once per
   * subcomponent.
   */
  private final class SearchActivitySubcomponentImpl
      implements SearchActivitySubcomponent {
    /**
     * Wraps the SearchActivity seed.
     */
    private Provider<SearchActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<SearchContract.View> getViewProvider;

    private Provider<SearchPresenter> searchPresenterProvider;

    private Provider<SearchContract.Presenter> getPresenterProvider;

    private MembersInjector<SearchActivity> searchActivityMembersInjector;

    private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final SearchActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // SearchActivity must implement SearchContract.View for this raw cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      // The search presenter gets the cached view and the shared API client provider.
      this.searchPresenterProvider =
          SearchPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One SearchPresenter per SearchActivity subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) searchPresenterProvider);
      this.searchActivityMembersInjector =
          SearchActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(SearchActivity arg0) {
      searchActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the CategoryListActivity seed, under the same null and missing-seed rules as the other
   * builders.
   */
  private final class CategoryListActivitySubcomponentBuilder
      extends CategoryListActivitySubcomponent.Builder {
    /**
     * Unset until seeded. build() rejects a builder left unseeded.
     */
    private CategoryListActivity seedInstance;

    @Override
    public CategoryListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CategoryListActivity.class.getCanonicalName() + " must be set");
      }
      return new CategoryListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CategoryListActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-activity graph for CategoryListActivity. The view and presenter are cached once per
   * subcomponent.
   */
  private final class CategoryListActivitySubcomponentImpl
      implements CategoryListActivitySubcomponent {
    /**
     * Wraps the CategoryListActivity seed.
     */
    private Provider<CategoryListActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<CategoryListContract.View> getViewProvider;

    private Provider<CategoryListPresenter> categoryListPresenterProvider;

    private Provider<CategoryListContract.Presenter> getPresenterProvider;

    private MembersInjector<CategoryListActivity> categoryListActivityMembersInjector;

    private CategoryListActivitySubcomponentImpl(CategoryListActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final CategoryListActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // CategoryListActivity must implement CategoryListContract.View for this raw cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      // The category-list presenter gets the cached view and the shared API client provider.
      this.categoryListPresenterProvider =
          CategoryListPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One CategoryListPresenter per CategoryListActivity subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) categoryListPresenterProvider);
      this.categoryListActivityMembersInjector =
          CategoryListActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(CategoryListActivity arg0) {
      categoryListActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the ExchangeActivity seed, under the same null and missing-seed rules as the other
   * builders.
   */
  private final class ExchangeActivitySubcomponentBuilder
      extends ExchangeActivitySubcomponent.Builder {
    /**
     * Unset until seeded. build() rejects a builder left unseeded.
     */
    private ExchangeActivity seedInstance;

    @Override
    public ExchangeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ExchangeActivity.class.getCanonicalName() + " must be set");
      }
      return new ExchangeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ExchangeActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-activity graph for ExchangeActivity. The view and presenter are cached once per
   * subcomponent.
   */
  private final class ExchangeActivitySubcomponentImpl
      implements ExchangeActivitySubcomponent {
    /**
     * Wraps the ExchangeActivity seed.
     */
    private Provider<ExchangeActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<ExchangeContract.View> getViewProvider;

    private Provider<ExchangePresenter> exchangePresenterProvider;

    private Provider<ExchangeContract.Presenter> getPresenterProvider;

    private MembersInjector<ExchangeActivity> exchangeActivityMembersInjector;

    private ExchangeActivitySubcomponentImpl(ExchangeActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final ExchangeActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // ExchangeActivity must implement ExchangeContract.View for this raw cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      // The exchange presenter gets the cached view and the shared API client provider.
      this.exchangePresenterProvider =
          ExchangePresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One ExchangePresenter per ExchangeActivity subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) exchangePresenterProvider);
      this.exchangeActivityMembersInjector =
          ExchangeActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(ExchangeActivity arg0) {
      exchangeActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the BookDetailBandonActivity seed, under the same null and missing-seed rules as
   * the other builders.
   */
  private final class BookDetailBandonActivitySubcomponentBuilder
      extends BookDetailBandonActivitySubcomponent.Builder {
    /**
     * Unset until seeded. build() rejects a builder left unseeded.
     */
    private BookDetailBandonActivity seedInstance;

    @Override
    public BookDetailBandonActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BookDetailBandonActivity.class.getCanonicalName() + " must be set");
      }
      return new BookDetailBandonActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookDetailBandonActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-activity graph for BookDetailBandonActivity. The view and presenter are cached once per
   * subcomponent.
   */
  private final class BookDetailBandonActivitySubcomponentImpl
      implements BookDetailBandonActivitySubcomponent {
    private Provider<BookDetailBandonActivity> seedInstanceProvider;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider;

    /**
     * Typed on BookDetailContract.View, the same view contract that BookDetailActivity's graph
     * uses.
     */
    private Provider<BookDetailContract.View> getViewProvider;

    private Provider<BookDetailPresenter> bookDetailPresenterProvider;

    private Provider<BookDetailContract.Presenter> getPresenterProvider;

    private MembersInjector<BookDetailBandonActivity> bookDetailBandonActivityMembersInjector;

    private BookDetailBandonActivitySubcomponentImpl(
        BookDetailBandonActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final BookDetailBandonActivitySubcomponentBuilder builder) {
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(MapProviderFactory
              .<Class<? extends android.app.Fragment>,
                  AndroidInjector.Factory<? extends android.app.Fragment>>empty());
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // BookDetailBandonActivity must implement BookDetailContract.View for this raw cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      // Same presenter factory type as BookDetailActivity's graph, so both screens get a
      // BookDetailPresenter built from their own view.
      this.bookDetailPresenterProvider =
          BookDetailPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // Caches a presenter for this subcomponent only, never shared with the BookDetailActivity
      // graph.
      this.getPresenterProvider = DoubleCheck.provider((Provider) bookDetailPresenterProvider);
      // BookDetailBandonActivity receives both dispatchers and its own cached presenter.
      this.bookDetailBandonActivityMembersInjector =
          BookDetailBandonActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider2,
              dispatchingAndroidInjectorProvider,
              getPresenterProvider);
    }

    @Override
    public void inject(BookDetailBandonActivity arg0) {
      bookDetailBandonActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the BookShelfFragment seed, under the same null and missing-seed rules as the activity
   * builders.
   */
  private final class BookShelfFragmentSubcomponentBuilder
      extends BookShelfFragmentSubcomponent.Builder {
    /**
     * Unset until the support-fragment dispatcher seeds it through create().
     */
    private BookShelfFragment seedInstance;

    @Override
    public BookShelfFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BookShelfFragment.class.getCanonicalName() + " must be set");
      }
      return new BookShelfFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookShelfFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-fragment graph for BookShelfFragment. The view and presenter are cached once per
   * subcomponent.
   */
  private final class BookShelfFragmentSubcomponentImpl
      implements BookShelfFragmentSubcomponent {
    /**
     * Wraps the seeded BookShelfFragment.
     */
    private Provider<BookShelfFragment> seedInstanceProvider;

    /**
     * The fragment as its view contract. This field plays the role that getViewProvider plays in
     * the other graphs.
     */
    private Provider<BookShelfContract.View> bookShelfFragmentProvider;

    /**
     * Unscoped BookShelfPresenter factory over the cached view and the API client provider.
     */
    private Provider<BookShelfPresenter> bookShelfPresenterProvider;

    /**
     * The scoped presenter that the fragment receives.
     */
    private Provider<BookShelfContract.Presenter> bookShelfPresenterProvider2;

    private MembersInjector<BookShelfFragment> bookShelfFragmentMembersInjector;

    private BookShelfFragmentSubcomponentImpl(BookShelfFragmentSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Unlike the activity graphs, this graph builds no framework-fragment dispatcher. Its members
     * injector takes just two arguments.
     */
    private void initialize(final BookShelfFragmentSubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // BookShelfFragment must implement BookShelfContract.View for this raw cast to hold.
      this.bookShelfFragmentProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      this.bookShelfPresenterProvider =
          BookShelfPresenter_Factory.create(
              (Provider) bookShelfFragmentProvider, (Provider) getAPIClientProvider);
      // Caches one BookShelfPresenter per fragment subcomponent.
      this.bookShelfPresenterProvider2 =
          DoubleCheck.provider((Provider) bookShelfPresenterProvider);
      // The child-fragment dispatcher is the outer support-fragment dispatcher.
      this.bookShelfFragmentMembersInjector =
          BookShelfFragment_MembersInjector.create(
              dispatchingAndroidInjectorProvider2, bookShelfPresenterProvider2);
    }

    /**
     * Fills the fragment's injected members from the support dispatcher and the cached presenter.
     */
    @Override
    public void inject(BookShelfFragment arg0) {
      bookShelfFragmentMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the PersonalFragment seed, under the same null and missing-seed rules as the activity
   * builders.
   */
  private final class PersonalFragmentSubcomponentBuilder
      extends PersonalFragmentSubcomponent.Builder {
    /**
     * Unset until the support-fragment dispatcher seeds it.
     */
    private PersonalFragment seedInstance;

    @Override
    public PersonalFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PersonalFragment.class.getCanonicalName() + " must be set");
      }
      return new PersonalFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PersonalFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-fragment graph for PersonalFragment. The view and presenter are cached once per
   * subcomponent.
   */
  private final class PersonalFragmentSubcomponentImpl
      implements PersonalFragmentSubcomponent {
    /**
     * Wraps the seeded PersonalFragment.
     */
    private Provider<PersonalFragment> seedInstanceProvider;

    private Provider<PersonalContract.View> getViewProvider;

    private Provider<PersonalPresenter> personalPresenterProvider;

    private Provider<PersonalContract.Presenter> getPresenterProvider;

    private MembersInjector<PersonalFragment> personalFragmentMembersInjector;

    private PersonalFragmentSubcomponentImpl(PersonalFragmentSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final PersonalFragmentSubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // PersonalFragment must implement PersonalContract.View for this raw cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      // The personal presenter gets the cached view and the shared API client provider.
      this.personalPresenterProvider =
          PersonalPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // One PersonalPresenter per PersonalFragment subcomponent.
      this.getPresenterProvider = DoubleCheck.provider((Provider) personalPresenterProvider);
      // The child-fragment dispatcher is the outer support-fragment dispatcher.
      this.personalFragmentMembersInjector =
          PersonalFragment_MembersInjector.create(
              dispatchingAndroidInjectorProvider2, getPresenterProvider);
    }

    @Override
    public void inject(PersonalFragment arg0) {
      personalFragmentMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the RecommendFragment seed, under the same null and missing-seed rules as the activity
   * builders.
   */
  private final class RecommendFragmentSubcomponentBuilder
      extends RecommendFragmentSubcomponent.Builder {
    /**
     * Unset until the support-fragment dispatcher seeds it.
     */
    private RecommendFragment seedInstance;

    @Override
    public RecommendFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            RecommendFragment.class.getCanonicalName() + " must be set");
      }
      return new RecommendFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecommendFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-fragment graph for RecommendFragment. The view is cached once per subcomponent. The
   * fragment injects the concrete RecommendPresenter, which has no scoped binding, so it gets the
   * plain factory.
   */
  private final class RecommendFragmentSubcomponentImpl
      implements RecommendFragmentSubcomponent {
    /**
     * Wraps the seeded RecommendFragment.
     */
    private Provider<RecommendFragment> seedInstanceProvider;

    private Provider<RecommendContract.View> getViewProvider;

    /**
     * Passed to the members injector without DoubleCheck, so every get() on it builds a new
     * RecommendPresenter around the same cached view.
     */
    private Provider<RecommendPresenter> recommendPresenterProvider;

    private MembersInjector<RecommendFragment> recommendFragmentMembersInjector;

    private RecommendFragmentSubcomponentImpl(RecommendFragmentSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final RecommendFragmentSubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // RecommendFragment must implement RecommendContract.View for this raw cast to hold.
      this.getViewProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      this.recommendPresenterProvider =
          RecommendPresenter_Factory.create(
              (Provider) getViewProvider, (Provider) getAPIClientProvider);
      // Unlike the other fragment injectors, this one receives the unscoped presenter factory
      // directly.
      this.recommendFragmentMembersInjector =
          RecommendFragment_MembersInjector.create(
              dispatchingAndroidInjectorProvider2, recommendPresenterProvider);
    }

    @Override
    public void inject(RecommendFragment arg0) {
      recommendFragmentMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the BookStoreFragment seed, under the same null and missing-seed rules as the activity
   * builders.
   */
  private final class BookStoreFragmentSubcomponentBuilder
      extends BookStoreFragmentSubcomponent.Builder {
    /**
     * Unset until the support-fragment dispatcher seeds it.
     */
    private BookStoreFragment seedInstance;

    @Override
    public BookStoreFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BookStoreFragment.class.getCanonicalName() + " must be set");
      }
      return new BookStoreFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookStoreFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-fragment graph for BookStoreFragment. The view and presenter are cached once per
   * subcomponent.
   */
  private final class BookStoreFragmentSubcomponentImpl
      implements BookStoreFragmentSubcomponent {
    /**
     * Wraps the seeded BookStoreFragment.
     */
    private Provider<BookStoreFragment> seedInstanceProvider;

    /**
     * The fragment as its BookStoreContract.View, named after the fragment in the way BookShelf's
     * graph names its view field.
     */
    private Provider<BookStoreContract.View> bookStoreFragmentProvider;

    private Provider<BookStorePresenter> bookStorePresenterProvider;

    private Provider<BookStoreContract.Presenter> bookStorePresenterProvider2;

    private MembersInjector<BookStoreFragment> bookStoreFragmentMembersInjector;

    private BookStoreFragmentSubcomponentImpl(BookStoreFragmentSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final BookStoreFragmentSubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // BookStoreFragment must implement BookStoreContract.View for this raw cast to hold.
      this.bookStoreFragmentProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
      // The book-store presenter gets the cached view and the shared API client provider.
      this.bookStorePresenterProvider =
          BookStorePresenter_Factory.create(
              (Provider) bookStoreFragmentProvider, (Provider) getAPIClientProvider);
      // One BookStorePresenter per BookStoreFragment subcomponent.
      this.bookStorePresenterProvider2 =
          DoubleCheck.provider((Provider) bookStorePresenterProvider);
      // The child-fragment dispatcher is the outer support-fragment dispatcher.
      this.bookStoreFragmentMembersInjector =
          BookStoreFragment_MembersInjector.create(
              dispatchingAndroidInjectorProvider2, bookStorePresenterProvider2);
    }

    @Override
    public void inject(BookStoreFragment arg0) {
      bookStoreFragmentMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the one required input, the application, and builds the root. It is static because it
   * exists before any component instance does.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until application() runs. build() checks it so that the constructor and
     * InstanceFactory always receive a real application.
     */
    private BaseApplication application;

    /**
     * Each call creates a new, independent graph around the stored application. Two calls give two
     * sets of dispatchers and two API client providers.
     */
    @Override
    public AppComponent build() {
      // Catches a build() called before application(). A null passed to application() fails there
      // with a NullPointerException instead.
      if (application == null) {
        throw new IllegalStateException(BaseApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(BaseApplication arg0) {
      // Rejects null at once, so a missing application is reported when it is set, not later
      // during injection.
      this.application = Preconditions.checkNotNull(arg0);
      // Returns this builder so that application(...) and build() can be chained.
      return this;
    }
  }
}
