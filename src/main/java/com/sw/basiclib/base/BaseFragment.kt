/*
 * Base fragment: createView inflates the layout, and BaseMvvmFragment overrides it to bind
 * instead. onViewCreated registers with EventBus when asked and then runs the hooks, and
 * onDestroyView unregisters, so registration follows the view's lifetime rather than the
 * fragment's.
 */
package com.sw.basiclib.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sw.basiclib.event.base.EventBusHelper

/** Same hook order as BaseActivity, run once the view exists. */
abstract class BaseFragment : Fragment() {
    abstract fun getLayout(): Int
    abstract fun initIntentData()
    abstract fun initData()
    abstract fun initView()
    abstract fun initListener()
    abstract fun initResume()
    open fun initResponseListener() {}
    open fun useEventBus(): Boolean = false

    protected open fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getLayout(), container, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a rebuilt view registers again after each onDestroyView;
        // EventBusHelper.register skips a call while already registered.
        if (useEventBus()) EventBusHelper.register(this)
        initIntentData()
        initData()
        initView()
        initListener()
        initResponseListener()
    }

    override fun onResume() {
        super.onResume()
        initResume()
    }

    override fun onDestroyView() {
        if (useEventBus()) EventBusHelper.unregister(this)
        super.onDestroyView()
    }

    /**
     * requireContext throws when the fragment is not attached.
     */
    fun startActivity(clazz: Class<*>) = startActivity(Intent(requireContext(), clazz))
}
