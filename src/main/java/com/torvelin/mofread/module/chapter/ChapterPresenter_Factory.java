/*
 * Builds ChapterPresenter instances for Dagger from a view provider and an API client provider.
 * get() asks both providers on each call. The static helpers either wrap providers in a new
 * factory or build a presenter from objects already at hand.
 */
package com.torvelin.mofread.module.chapter;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChapterPresenter_Factory implements Factory<ChapterPresenter> {
  private final Provider<ChapterContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public ChapterPresenter_Factory(
      Provider<ChapterContract.View> viewProvider, Provider<APIClient> apiClientProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;   
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ChapterPresenter get() {  
    // Both providers are queried on every get(), so whether the same view or client comes back
    // depends on how those providers are scoped.
    return new ChapterPresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<ChapterPresenter> create(
      Provider<ChapterContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    return new ChapterPresenter_Factory(viewProvider, apiClientProvider);
  }  
  /**
   * Skips the providers entirely and passes the given view and client straight to the constructor.
   */
  public static ChapterPresenter newChapterPresenter(
    ChapterContract.View view, APIClient apiClient) {      
        return new ChapterPresenter(view, apiClient);
  }
}
