/*
 * Base screen: onCreate sets content through the overridable setContentLayout, registers with
 * EventBus when useEventBus allows, wires the toolbar, then runs the hooks, and onDestroy undoes
 * the dialog and EventBus steps. The loading dialog is built on the first showLoading and reused
 * after that.
 */
package com.sw.basiclib.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.sw.basiclib.R
import com.sw.basiclib.event.base.EventBusHelper

/**
 * Hooks run on create in the order initIntentData, initData, initView, initListener,
 * initResponseListener; initResume runs on every resume.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var loadingDialog: Dialog? = null

    abstract fun getLayout(): Int
    abstract fun initIntentData()
    abstract fun initData()
    abstract fun initView()
    abstract fun initListener()
    abstract fun initResume()
    open fun initResponseListener() {}
    open fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content has to exist before initToolBar and the hooks look views up by id;
        // BaseMvvmActivity overrides this step to bind and create its view model.
        setContentLayout()
        // useEventBus is asked again in onDestroy, so its answer must not change, or register and
        // unregister fall out of step.
        if (useEventBus()) EventBusHelper.register(this)
        initToolBar()
        initIntentData()
        initData()
        initView()
        initListener()
        initResponseListener()
    }

    protected open fun setContentLayout() = setContentView(getLayout())

    override fun onResume() {
        super.onResume()
        initResume()
    }

    override fun onDestroy() {
        hideLoading()
        if (useEventBus()) EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /** The include_toolbar Toolbar (id `toolbar`) goes back on its navigation icon. */
    open fun initToolBar() {
        findViewById<Toolbar?>(viewId("toolbar"))?.setNavigationOnClickListener { onBackPressed() }
    }

    /** Sets the text of include_toolbar's `toolbar_title`. */
    fun initTitle(title: String) {
        findViewById<TextView?>(viewId("toolbar_title"))?.text = title
    }

    /**
     * Ids are looked up by name at run time, so any layout that includes the toolbar works; when
     * the layout has no such view, the safe calls skip it.
     */
    private fun viewId(name: String) = resources.getIdentifier(name, "id", packageName)

    fun startActivity(clazz: Class<*>) = startActivity(Intent(this, clazz))

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this, R.style.DialogStyle).apply {
                setContentView(R.layout.dialog_loading)
                setCancelable(false)
            }
        }
        if (!isFinishing) loadingDialog!!.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
