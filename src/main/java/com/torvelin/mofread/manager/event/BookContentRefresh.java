package com.torvelin.mofread.manager.event;

/**
 * EventBus event: book data changed (e.g. after a payment), so shown book content reloads.
 */
public class BookContentRefresh {
}
