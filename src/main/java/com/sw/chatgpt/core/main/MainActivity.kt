/*
 * Hosts the app's main screen. It links the tab bar to the view pager, loads word data through
 * MainViewModel, requests version info, sends retention and open-app analytics, and shows a
 * marquee dialog that can lead to a login prompt and a guide overlay. useEventBus returns true,
 * and the two @Subscribe handlers let other screens hide the tab bar or switch pages. The tab
 * bar's visibility is shared state: the keyboard layout listener and the multi-select event both
 * set clTab, so whichever runs last decides.
 */
package com.sw.chatgpt.core.main

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.sw.basiclib.advertisement.cache.SpRetained
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper
import com.sw.basiclib.analysis.ks_event.KsEventEnum
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.statusbar.StatusBarHelper
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpGuide
import com.sw.chatgpt.core.chat.dialog.MarqueeShowDialog
import com.sw.chatgpt.core.login.LoginActivity
import com.sw.chatgpt.core.main.dialog.AlertLoginDialog
import com.sw.chatgpt.core.main.tab.MainTabHelper
import com.sw.chatgpt.core.update.UpdateViewModel
import com.sw.chatgpt.databinding.ActivityMainBinding
import com.sw.chatgpt.event.MultipleSelectEvent
import com.sw.chatgpt.event.SwitchPageEvent
import com.sw.chatgpt.interface_.OppositeListener
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.DialogHelper
import com.sw.chatgpt.util.ImageUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseMvvmActivity<ActivityMainBinding, MainViewModel>() {
    override fun getLayout(): Int = R.layout.activity_main

    override fun useEventBus(): Boolean = true

    override fun initIntentData() {

    }


    override fun initData() {
        viewModel.getWord(this)
        viewModel.getType2Word(this)
    }

    override fun initView() {
        // Later code selects index 1 on both tabLayout and mainViewPager, so this setup must
        // produce at least two pages with matching positions.
        MainTabHelper(this).init(binding.tabLayout, binding.mainViewPager)

        initTF()
        ViewModelProvider(this)[UpdateViewModel::class.java].getVersionInfo(this)

        /**
         * 跑马灯
         *
         * 引导用户登录
         */
        DialogHelper.show(this, MarqueeShowDialog().setListener(object : SingleListener{
            override fun onConfirm() {
                // Only a user whose type is 3 gets the login prompt, and only after the marquee
                // dialog is confirmed. Other users see just the marquee.
                if(SpUser.getUserInfo().type == 3){
                    DialogHelper.show(this@MainActivity,AlertLoginDialog().setListener(object : OppositeListener{
                        override fun onConfirm() {
                            startActivity(LoginActivity::class.java)
                        }

                        override fun onCancel() {
                            // The guide shows while the saved flag is false. Only a tap on the
                            // guide sets the flag to true. Each time the prompt is cancelled
                            // before that tap, the guide is built again.
                            if(!SpGuide.getGuideLogin()){
                                // Page 1 and tab 1 are changed together without animation, so the
                                // guide opens over that page with the matching tab selected.
                                binding.mainViewPager.setCurrentItem(1, false)
                                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))

                                val guideView = LayoutInflater.from(this@MainActivity).inflate(R.layout.layout_guide_login, null)
                                val clGuide = guideView.findViewById<ConstraintLayout>(R.id.cl_guide_login)
                                val ivAvatar = guideView.findViewById<ImageView>(R.id.iv_avatar)
                                ImageUtils.loadRound(ivAvatar,SpUser.getUserInfo().imgUrl)
                                StatusBarHelper.initFragmentStatusBar(this@MainActivity,ivAvatar)
                                clGuide.setOnClickListener(object : OnFastClickListener(){
                                    override fun onViewClick(view: View) {
                                        binding.flGuide.visibility=View.GONE
                                        binding.vGuide.visibility=View.GONE
                                        // A tap hides the guide and saves the flag, so it is not
                                        // shown again.
                                        SpGuide.saveGuideLogin(true)
                                    }

                                })
                                // flGuide and vGuide are made visible together, and the guide's
                                // click handler hides them together.
                                binding.flGuide.addView(guideView)
                                binding.flGuide.visibility=View.VISIBLE
                                binding.vGuide.visibility=View.VISIBLE
                            }
                        }

                    }))
                }
            }

        }))

    }

    /**
     * Sends activation, binds the platform, then sends at most one retention event from the chain
     * below. For example, if isRegisterSecondDay is false and getRegisterDay returns 5, only
     * Retained5Day is reported. Day values not listed, such as 8 or 20, report nothing from the
     * chain.
     */
    private fun initTF() {
        CsjActivationAnalysisReportHelper.reportActivation(this)
        AppStoreTfHelper.bindPlatform(this)
        // The second-day case is checked first, and it is the only branch that reports to all
        // three helpers. Every later branch reports to the Ks helper alone.
        if (SpRetained.isRegisterSecondDay()) {
            KsEventReportHelper.apiReport(this,KsEventEnum.RetainedNextDay)
            TtEventReportHelper.apiReport(this,TtEventEnum.RetainedNextDay)
            AppStoreTfHelper.reportRetainedNextDay(this)
        } else if (SpRetained.getRegisterDay() == 2) {
            KsEventReportHelper.apiReport(this,KsEventEnum.Retained2Day)
        } else if (SpRetained.getRegisterDay() == 3) {
            KsEventReportHelper.apiReport(this,KsEventEnum.Retained3Day)
        } else if (SpRetained.getRegisterDay() == 4) {
            KsEventReportHelper.apiReport(this,KsEventEnum.Retained4Day)
        } else if (SpRetained.getRegisterDay() == 5) {
            KsEventReportHelper.apiReport(this,KsEventEnum.Retained5Day)
        } else if (SpRetained.getRegisterDay() == 6) {
            KsEventReportHelper.apiReport(this,KsEventEnum.Retained6Day)
        } else if (SpRetained.getRegisterDay() == 7) {
            KsEventReportHelper.apiReport(this,KsEventEnum.Retained7Day)
        } else if (SpRetained.getRegisterDay() == 14) {
            KsEventReportHelper.apiReport(this,KsEventEnum.Retained14Day)
        } else if (SpRetained.getRegisterDay() == 30) {
            KsEventReportHelper.apiReport(this,KsEventEnum.Retained30Day)
        }

        // This check is separate from the chain above, so Retained24H can be sent in the same call
        // as a day event.
        if (SpRetained.isRegister24H()) {
            KsEventReportHelper.apiReport(this,KsEventEnum.Retained24H)
        }
        // OPEN_APP, OpenApp and ACTIVE are sent on every call, whatever the registration state.
        KsEventReportHelper.apiReport(this,KsEventEnum.OPEN_APP)
        TtEventReportHelper.apiReport(this,TtEventEnum.OpenApp)
        //激活逻辑 kuai
        KsEventReportHelper.apiReport(this,KsEventEnum.ACTIVE)
    }


    override fun initListener() {
        //监听输入法弹起，隐藏tab
        binding.clMain.viewTreeObserver.addOnGlobalLayoutListener {
            // View heights are in pixels. A gap over 100 between the root view and clMain is taken
            // to mean the keyboard is open. For example, root 2400 and clMain 1500 gives a gap of
            // 900, so the tab bar is hidden.
            if((binding.clMain.rootView.height-binding.clMain.height)>100){
                // The listener runs on every layout pass, so visibility is only set when it
                // actually changes.
                if(binding.clTab.visibility==View.VISIBLE)
                    binding.clTab.visibility=View.GONE
            }else{
                if(binding.clTab.visibility==View.GONE)
                    binding.clTab.visibility=View.VISIBLE
            }
        }
    }

    override fun initResume() {

    }

    override fun initResponseListener() {
        super.initResponseListener()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Runs on the main thread because it changes view visibility. When isShow is true, the tab bar
     * is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMultipleSelectEvent(event: MultipleSelectEvent) {
        if (event.isShow) {
            binding.clTab.visibility = View.GONE
        } else {
            binding.clTab.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the main thread because it moves the pager and the tabs. The pager uses its default
     * scrolling here, while the guide path passes false for no animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPage(event: SwitchPageEvent) {
        // The pager and the tabs share their positions, so event position 1 selects tab 1 and
        // pager page 1.
        binding.mainViewPager.currentItem=event.position
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(event.position))
    }
}
