package com.welretor

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import stack.ActivityStack

/**
 * Base of the app's screens: onCreate runs initBefore, then onCreateActivity, and when that set a
 * layout, handleCreate and initData. Every screen is kept in ActivityStack while it lives.
 */
abstract class BaseActivity : FragmentActivity() {
    private var findViewCache: HashMap<Int, View?>? = null

    protected open val layoutId: Int
        get() = 0

    protected open val hasToolBar: Boolean
        get() = true

    protected open val centerTitle: String
        get() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addActivity(this)
        initBefore()
        if (onCreateActivity(savedInstanceState)) {
            handleCreate()
            initData()
        }
    }

    protected open fun initBefore() {}

    /** Sets the content view; returns whether a layout was set. */
    protected open fun onCreateActivity(savedInstanceState: Bundle?): Boolean {
        if (layoutId == 0) return false
        setContentView(layoutId)
        return true
    }

    protected abstract fun handleCreate()

    protected open fun initData() {}

    open fun findViewCached(id: Int): View? = `_$_findCachedViewById`(id)

    open fun clearViewCache() = `_$_clearFindViewByIdCache`()

    open fun `_$_findCachedViewById`(id: Int): View? {
        val cache = findViewCache ?: HashMap<Int, View?>().also { findViewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }

    open fun `_$_clearFindViewByIdCache`() {
        findViewCache?.clear()
    }

    /** The toolbar's back button. */
    open fun baseBack() {
        finish()
    }

    override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
