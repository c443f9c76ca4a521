/*
 * Runs the settings screen as a fragment. It fills labels from cached voice and user data, sends
 * each tapped row to an activity, dialog or web page, and reacts to the view model's cache-clear
 * and login results. initView and initResume both call initUserView, so the name, ID, avatar and
 * account buttons are re-read from SpUser each time the fragment resumes. Confirmations from the
 * clear-cache and logout dialogs call into the view model, and initResponseListener observes the
 * LiveData results. A successful login after logout refreshes the user section again. User state
 * is read from SpUser on demand and is not kept in fields.
 */
package com.sw.chatgpt.core.setting

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.lanrotro.umeng.login.UmThreePlatformAuthManager
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.base.mvvm.BaseMvvmFragment
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.statusbar.StatusBarHelper
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpVoice
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.customer.ChatCustomerServerHelper
import com.sw.chatgpt.core.feedback.AnswerFeedbackListActivity
import com.sw.chatgpt.core.feedback.FeedbackActivity
import com.sw.chatgpt.core.h5.H5Activity
import com.sw.chatgpt.core.login.LoginActivity
import com.sw.chatgpt.core.sensitive.SensitiveAlertActivity
import com.sw.chatgpt.core.setting.dialog.ChangeVoiceDialog
import com.sw.chatgpt.core.setting.dialog.ClearCacheDialog
import com.sw.chatgpt.core.share.ShareDialog
import com.sw.chatgpt.core.user.UserCenterActivity
import com.sw.chatgpt.core.user.dialog.LogoutDialog
import com.sw.chatgpt.core.withdraw.WithdrawAccountActivity
import com.sw.chatgpt.databinding.FragmentSettingBinding
import com.sw.chatgpt.event.RefreshChatEvent
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.interface_.SingleParameterListener
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.DeviceUtils
import com.sw.chatgpt.util.DialogHelper
import com.sw.chatgpt.util.ImageUtils

class SettingFragment : BaseMvvmFragment<FragmentSettingBinding, SettingViewModel>() {
    /**
     * Re-reading SpUser on every resume lets changes made in screens started from here, such as
     * the user center or login, show up when the user comes back.
     */
    override fun initResume() {
        initUserView()
    }

    override fun initIntentData() {}
    override fun getLayout(): Int {
        return R.layout.fragment_setting
    }

    override fun initView() {
        // The host activity is cast to BaseActivity, so hosting this fragment in any other
        // activity type throws ClassCastException here.
        StatusBarHelper.initFragmentStatusBar(requireActivity() as BaseActivity, binding.ivAvatar)
        // A true value from SpVoice.getVoice() shows the male-voice label and false shows the
        // female one, the same mapping the voice dialog callback uses below.
        if (SpVoice.getVoice()) {
            binding.tvVoice.text = "男声"
        } else {
            binding.tvVoice.text = "女声"
        }
        // The alert count is set only here, not in initUserView, so returning to the fragment does
        // not refresh it.
        binding.tvSensitiveCount.text = SpUser.getAlertCount().toString()
        initUserView()
    }

    override fun initListener() {
        binding.tvAnswerFeedback.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(AnswerFeedbackListActivity::class.java)
            }
        })
        binding.ivAvatar.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(UserCenterActivity::class.java)
            }
        })
        binding.tvUserCenter.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(UserCenterActivity::class.java)
            }
        })
        binding.clChangeVoice.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // This callback only swaps the label text for the boolean the dialog reports; it
                // writes nothing to SpVoice itself.
                DialogHelper.show(this@SettingFragment, ChangeVoiceDialog()
                    .setListener(object : SingleParameterListener<Boolean> {
                        override fun onConfirm(t: Boolean) {
                            if (t) {
                                binding.tvVoice.text = "男声"
                            } else {
                                binding.tvVoice.text = "女声"
                            }
                        }
                    }))
            }
        })
        binding.tvClearCache.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogHelper.show(this@SettingFragment, ClearCacheDialog()
                    .setListener(object : SingleListener {
                        override fun onConfirm() {
                            // Clearing starts only after the dialog confirms, and the outcome
                            // arrives later through deleteAllResult, observed in
                            // initResponseListener.
                            viewModel.deleteAll(requireContext())
                        }
                    }))
            }
        })
        binding.tvCustomerServer.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The second argument joins app name, user name, a membership label and user ID
                // with colons. Status 1 picks the non-member label, 2 the member label and any
                // other value the lifetime label, so status 2 gives appName:name:会员:userId. The
                // user ID string goes separately as the third argument.
                ChatCustomerServerHelper().startServer(
                    ConfigManager.getInstance().getKF_ACCESS_ID(),
                    AppInfoUtils.getAppName(
                        context
                    ) + ":" + SpUser.getUserInfo().getName() + ":" + (if (SpUser.getStatus() == 1) "非会员" else if (SpUser.getStatus() == 2) "会员" else "终身会员") + ":" + SpUser.getUserInfo()
                        .getUserId(),
                    SpUser.getUserInfo().getUserId().toString()
                )
            }
        })
        binding.tvUserAgreement.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The agreement page uses a fixed address, while the privacy policy below takes
                // its address from ConfigManager.
                H5Activity.start(requireContext(), "http://www.app-site.example/static/html/ai_mzsm.html")
            }
        })
        binding.tvPrivacyPolicy.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(
                    requireContext(),
                    ConfigManager.getInstance().getPRIVACY_POLICY_URL()
                )
            }
        })
        binding.tvAboutUs.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(AboutUsActivity::class.java)
            }
        })
        binding.tvDeleteUser.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(WithdrawAccountActivity::class.java)
            }
        })
        binding.clSensitiveAlert.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SensitiveAlertActivity::class.java)
            }
        })
        binding.tvFeedback.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(FeedbackActivity::class.java)
            }
        })
        binding.tvShare.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogHelper.show(this@SettingFragment, ShareDialog()
                    .setListener(object : SingleListener {
                        override fun onConfirm() {
                            // The toast depends only on the dialog's confirm callback; this
                            // fragment performs no sharing itself.
                            ToastUtil.show("分享成功")
                        }
                    }))
            }
        })
        binding.tvBinding.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Only type 3 accounts, the kind logout signs in with, are sent to login. For
                // other types the tap does nothing, matching the already-bound text initUserView
                // shows for them.
                if (SpUser.getUserInfo().getType() == 3) {
                    startActivity(LoginActivity::class.java)
                }
            }
        })
        binding.tvLogout.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogHelper.show(this@SettingFragment, LogoutDialog()
                    .setListener(object : SingleListener {
                        override fun onConfirm() {
                            logout()
                        }
                    }))
            }
        })
    }

    override fun initData() {}
    override fun initResponseListener() {
        super.initResponseListener()
        // Only a true result shows the toast and posts RefreshChatEvent through EventBusHelper;
        // false is ignored silently.
        viewModel.deleteAllResult.observe(this,
            Observer<Boolean> { isCleared: Boolean ->
                if (isCleared) {
                    ToastUtil.show("清理完成")
                    EventBusHelper.post(RefreshChatEvent())
                }
            })
        // This fires after the device sign-in that logout starts. A false value leaves the screen
        // unchanged.
        viewModel.isLogin.observe(this,
            Observer<Boolean> { isLogin: Boolean ->
                if (isLogin) {
                    initUserView()
                }
            })
    }

    private fun initUserView() {
        // Name, ID and avatar are written whatever the login state; only the logout and bind
        // buttons depend on checkLogin below.
        binding.tvNickname.text = "用户名:" + SpUser.getUserInfo().getName()
        binding.tvId.text = "用户ID:" + SpUser.getUserInfo().getUserId()
        ImageUtils.loadRound(
            binding.ivAvatar,
            SpUser.getUserInfo().getImgUrl()
        )
        if (SpUser.checkLogin()) {
            // A type 3 account hides logout and offers binding. Any other logged-in type shows
            // logout and marks binding as done.
            if (SpUser.getUserInfo().getType() == 3) {
                binding.tvLogout.visibility = View.GONE
                binding.tvBinding.text = "点击绑定"
            } else {
                binding.tvLogout.visibility = View.VISIBLE
                binding.tvBinding.text = "已绑定"
            }
            // The bind button is hidden whenever no WeChat app ID is configured, regardless of
            // account type.
            if (TextUtils.isEmpty(ConfigManager.getInstance().getWECHAT_APP_ID())) {
                binding.tvBinding.visibility = View.GONE
            } else {
                binding.tvBinding.visibility = View.VISIBLE
            }
        } else {
            // When not logged in, only logout is hidden; tvBinding keeps whatever visibility and
            // text it had before.
            binding.tvLogout.visibility = View.GONE
        }
    }

    /**
     * The order matters. The WeChat authorization is revoked before local user data is wiped. The
     * device login then signs in with a fresh type 3 account.
     */
    fun logout() {
        // requireContext and requireActivity throw IllegalStateException when the fragment is
        // detached, so logout must run only while it is attached.
        UmThreePlatformAuthManager(requireContext()).deleteWechatOauth(requireActivity())
        SpUser.clear()
        // Sign in again with a device-based account after the user data is cleared
        viewModel.login(
            requireActivity(), ThreePlatformUserInfoEntity(
                DeviceUtils.getDeviceId(
                    requireActivity()
                ), DeviceUtils.genUid(), "http://www.app-static.example/static/head/ai_head.png", 3
            )
        )
    }
}
