package com.welretor

import android.content.Context

/** Holds the application context for code that has none at hand. */
class AppHolder(private val context: Context) {

    fun getContext(): Context = context

    companion object {
        @JvmField
        var instance: AppHolder? = null

        fun getContext(): Context? = instance?.getContext()
    }
}
