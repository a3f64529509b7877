/*
 * Gives the list widget a RemoteViewsFactory.
 */
package com.ms1881.widgets.listwidget.ui

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Remote adapter service of the list widget; the launching intent carries the widget id.
 */
class ListWidgetService : RemoteViewsService() {

    /**
     * A new factory is created for each request, given the application context and the intent that
     * carries the widget id.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        ListWidgetItemFactory(applicationContext, intent)
}
