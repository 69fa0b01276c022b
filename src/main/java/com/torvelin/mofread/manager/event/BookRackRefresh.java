package com.torvelin.mofread.manager.event;

/**
 * EventBus event: the bookshelf changed, so the shelf reloads.
 */
public class BookRackRefresh {
}
