/*
 * Runs the main chat screen. It sets up a speech synthesizer and a one-column message list, then
 * loads chat history, hot words and a marquee through the ViewModel, and wires the header buttons
 * to other screens. Sending messages and speech playback are handled by ChatViewModelHelper and
 * ChatListenerHelper. Both are built in initListener from the adapter and synthesizer that
 * initData creates, so initData must run first. LiveData observers and EventBus subscribers keep
 * the free-count label, an unpaid-order banner with a countdown, and a feedback-reply icon up to
 * date, while the scan button feeds a camera photo into OCR that fills the input field.
 */
package com.sw.chatgpt.core.main.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.baidu.ocr.ui.camera.CameraActivity
import com.google.gson.Gson
import com.iflytek.cloud.SpeechSynthesizer
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.base.mvvm.BaseMvvmFragment
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.statusbar.StatusBarHelper
import com.sw.chatgpt.MyApplication
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpOcr
import com.sw.chatgpt.chache.SpPermission
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.chat.ChatListenerHelper
import com.sw.chatgpt.core.chat.ChatViewModel
import com.sw.chatgpt.core.chat.ChatViewModelHelper
import com.sw.chatgpt.core.chat.ChatVoiceHelper
import com.sw.chatgpt.core.chat.OCRHelper
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.core.chat.bean.ScanBean
import com.sw.chatgpt.core.chat.bean.UnPayBean
import com.sw.chatgpt.core.chat.dialog.PermissionAlertDialog
import com.sw.chatgpt.core.customer.ChatCustomerServerHelper
import com.sw.chatgpt.core.feedback.AnswerFeedbackListActivity
import com.sw.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.sw.chatgpt.core.main.create.CreateActivity
import com.sw.chatgpt.core.pay.PayActivity
import com.sw.chatgpt.core.setting.SettingActivity
import com.sw.chatgpt.core.subscription.SubscriptionActivity
import com.sw.chatgpt.event.LimitCountEvent
import com.sw.chatgpt.event.RefreshChatEvent
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.AnimationUtil
import com.sw.chatgpt.util.DialogHelper
import com.sw.chatgpt.util.FileUtil
import com.sw.chatgpt.util.MarqueeHelper
import com.sw.chatgpt.util.PermissionPageManagement
import com.sw.chatgpt.util.SoftKeyboardHelper
import com.sw.chatgpt.core.chat.bean.LastFeedBackReplyBean
import com.sw.chatgpt.databinding.FragmentChatBinding
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatFragment : BaseMvvmFragment<FragmentChatBinding, ChatViewModel>() {

    /**
     * Created in initData and handed to ChatListenerHelper. stopSpeech and onPause use it to cut
     * off playback.
     */
    private var speecher: SpeechSynthesizer? = null
    /**
     * -1 means no row is speaking. The value is copied into ChatListenerHelper when that helper is
     * built, so onPause reads the helper's own field first.
     */
    private var speakingPosition: Int = -1
    /**
     * Holds the latest unpaid order from getUnPayOrderResult. When it is null, tapping the banner
     * asks for the order again instead of opening payment.
     */
    private var payBean: UnPayBean? = null
    private var viewModelHelper: ChatViewModelHelper? = null
    private var listenerHelper: ChatListenerHelper? = null
    /**
     * Only one countdown is kept. A new unpaid-order result stops the old timer before replacing
     * it, and onDestroyView stops the current one.
     */
    private var timer: CountDownTimerSupport? = null
    lateinit var adapter: ChatAdapter
    /**
     * Links the startActivityForResult call in the scan handler to the check in onActivityResult.
     */
    private val REQUEST_CODE_GENERAL_BASIC: Int = 106
    private var feedBackBean: LastFeedBackReplyBean? = null
    /**
     * Set only when getFeedBackReplyResult returns a non-empty list. It decides whether a null
     * last-reply result triggers a fresh list request.
     */
    private var answerFeedBackListBean: AnswerFeedBackListBean? = null

    override fun getLayout(): Int {
        return R.layout.fragment_chat
    }

    override fun initIntentData() {}

    /**
     * Status 1 gets the subscribe label and any other status gets the member-centre label. The
     * free count, unpaid order and last feedback reply are fetched again on every resume, so the
     * banner and reply icon are recomputed each time.
     */
    override fun initResume() {
        if (SpUser.getStatus() == 1) {
            binding.tvChatSubscribe.text = "订阅"
        } else {
            binding.tvChatSubscribe.text = "会员中心"
        }
        initShowFreeCount()
        viewModel.getUnPayOrder()
        viewModel.getLastFeedBackReply()
    }

    override fun initData() {
        // The synthesizer is configured with ChatVoiceHelper right after creation. The adapter
        // below must be set before initListener, because ChatViewModelHelper and
        // ChatListenerHelper both receive it.
        speecher = SpeechSynthesizer.createSynthesizer(requireContext()) { }
        ChatVoiceHelper().setVoice(speecher, false)
        viewModel.getAllChatAIInfoNoThinkingByType(requireContext(), -1)
        viewModel.getHotWords()
        viewModel.getChatMarquee()

        adapter = ChatAdapter(requireContext(), false)
        binding.chatMain.rvChatMain.layoutManager = GridLayoutManager(requireActivity(), 1)
        binding.chatMain.rvChatMain.adapter = adapter
    }

    override fun initView() {
        StatusBarHelper.initFragmentStatusBar(requireActivity() as BaseActivity, binding.clChatTitle)
        if (!AdConfig.OPEN_WECHAT_AND_AD) {
            binding.tvChatSubscribe.visibility = View.GONE
        }
        binding.tvChatTitle.text = AppInfoUtils.getAppNameUpper(MyApplication.getInstance())
    }

    override fun initListener() {
        // Needs adapter and speecher from initData: adapter is lateinit, and speecher!! throws if
        // synthesizer creation gave null. The same -1 type is used for loading history in initData
        // and onRefreshChatEvent.
        viewModelHelper = ChatViewModelHelper(
            requireActivity(), this, adapter, viewModel, -1, binding.chatMain.svMain,
            binding.chatMain.rvChatMain, binding.chatMain.etChatInfo, "", ""
        )
        listenerHelper = ChatListenerHelper(
            requireActivity() as BaseActivity, viewModel, viewModelHelper!!,
            adapter, speecher!!, speakingPosition, -1
        )

        binding.ivFunctionAnswer.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(ChatAnswerActivity::class.java)
            }
        })

        binding.ivFunctionCreate.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(CreateActivity::class.java)
            }
        })

        binding.chatMain.ivChatScan.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Scanning does nothing until SpOcr reports that OCR has been initialised.
                if (!SpOcr.getInit()) {
                    return
                }
                val cameraPermission: Int = ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CAMERA
                )
                // When camera permission is missing there are three branches, and each one returns
                // without opening the camera.
                if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    // The first time, the system request is shown and the flag is saved, so later
                    // taps go to the branches below.
                    if(!SpPermission.isShowPermissionCamera()) {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(Manifest.permission.CAMERA),
                            1010
                        )
                        SpPermission.saveShowPermissionCamera(true)
                    } else if(ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(Manifest.permission.CAMERA),
                            1010
                        )
                    } else {
                        // Otherwise the system dialog would no longer appear, so a custom dialog
                        // explains the need and its confirm button opens the app's settings page.
                        DialogHelper.show(
                            this@ChatFragment, PermissionAlertDialog("使用文字识别功能需要相机权限")
                                .setListener(object : SingleListener {
                                    override fun onConfirm() {
                                        PermissionPageManagement.goToSetting(requireActivity())
                                    }
                                })
                        )
                    }
                    return
                }
                // The photo is written to FileUtil.getSaveFile's path. onActivityResult reads the
                // same path, so both calls must keep using the same file.
                val intent = Intent(requireActivity(), CameraActivity::class.java)
                intent.putExtra(
                    CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(MyApplication.getInstance()).absolutePath
                )
                intent.putExtra(
                    CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL
                )
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC)
            }
        })

        binding.tvChatSubscribe.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SubscriptionActivity::class.java)
            }
        })

        binding.ivChatService.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The second argument joins app name, user name, a membership label and user id
                // with colons. Status 1 gives the non-member label, 2 the member label, and any
                // other value the lifetime-member label. The user id is also passed alone as the
                // last argument.
                ChatCustomerServerHelper().startServer(
                    ConfigManager.getInstance().getKF_ACCESS_ID(),
                    "${
                        AppInfoUtils.getAppName(requireContext())
                    }:${
                        SpUser.getUserInfo().getName()
                    }:${
                        if (SpUser.getStatus() == 1) "非会员" else if (SpUser.getStatus() == 2) "会员" else "终身会员"
                    }:${
                        SpUser.getUserInfo().getUserId()
                    }", SpUser.getUserInfo().getUserId().toString()
                )
            }
        })

        binding.ivChatSetting.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SettingActivity::class.java)
            }
        })

        binding.ivChatRefresh.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The click only plays a rotation. The success toast is shown from the animation
                // listener's onConfirm callback.
                binding.ivChatRefresh.startAnimation(AnimationUtil.rotate((object : SingleListener {
                    override fun onConfirm() {
                        ToastUtil.showAtCenter("刷新成功")
                    }
                })))
            }
        })

        binding.llUnPay.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (payBean != null) {
                    PayActivity.start(
                        requireActivity(),
                        payBean!!
                    )
                } else {
                    viewModel.getUnPayOrder()
                }
            }
        })

        // Opening the soft keyboard scrolls the message list to the bottom so the latest message
        // stays visible above the keyboard.
        SoftKeyboardHelper(requireContext()).setKeyboardListener(view, object :
            SoftKeyboardHelper.SoftKeyboardListener {
            override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
                viewModelHelper?.scrollBottom(binding.chatMain.svMain, binding.chatMain.rvChatMain)
            }

            override fun onSoftKeyboardHide(softKeyboardHeight: Int) {}
        })

        binding.chatMain.etChatInfo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Each character is tested alone against the configured DEFAULT_REGEX. If it
                // matches, every occurrence of that character is removed from the field. For
                // example, if the regex matches "#", text "a#b#" becomes "ab".
                val length: Int = s!!.length
                var i = 0
                while (i < length) {
                    val p: Pattern = Pattern.compile(ConfigManager.getInstance().getDEFAULT_REGEX())
                    val m: Matcher = p.matcher(s[i].toString())
                    if (m.matches()) {
                        binding.chatMain.etChatInfo.setText(
                            binding.chatMain.etChatInfo.text.toString()
                                .replace(s[i].toString(), "")
                        )
                    }
                    i++
                }
                // After every change the cursor goes to the end of the text (setText would reset it).
                binding.chatMain.etChatInfo.setSelection(binding.chatMain.etChatInfo.text.toString().length)
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.ivReply.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(AnswerFeedbackListActivity::class.java)
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // The hot-question header is added only for a non-empty list. ChatHeadHelper adds it to
        // this fragment's list, which is why stopSpeech offsets positions by headerLayoutCount.
        viewModel.getHotWordsResult.observe(this, Observer {
            it?.let {
                if (it.list!!.size > 0) {
                    ChatHeadHelper().initHotQuestionHeadView(this, it.list!!)
                }
            }
        })

        viewModel.getChatMarqueeResult.observe(this, { t ->
            t?.let {
                MarqueeHelper.initMarquee(it, binding.chatMain.clChatMarquee, binding.chatMain.tvMarquee)
            }
        })

        // Any non-null limit-count result redraws the free-count label from SpUser rather than
        // from the result itself.
        viewModel.getLimitCountResult.observe(this, { t ->
            t?.let {
                initShowFreeCount()
            }
        })

        // A non-null order shows the banner and starts a fresh countdown. A null result hides the
        // banner but leaves the previous payBean and timer as they were.
        viewModel.getUnPayOrderResult.observe(this, { payBean ->
            payBean?.let {
                this.payBean = payBean
                binding.llUnPay.visibility = View.VISIBLE
                if (timer != null) {
                    timer!!.stop()
                }
                // outDate is used directly as the countdown length in milliseconds, with one tick
                // per second.
                timer = CountDownTimerSupport(
                    payBean.outDate,
                    1000L
                )
                timer!!.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onTick(millisUntilFinished: Long) {
                        // Shows minutes and seconds only, because hours are dropped by % 3600. For
                        // example, 125000 ms gives 125 s, which shows as 02:05, and 3725000 ms
                        // also shows 02:05.
                        binding.tvUnPayCountTime.text =
                            String.format(
                                "%02d:%02d",
                                millisUntilFinished / 1000 % 3600 / 60,
                                millisUntilFinished / 1000 % 3600 % 60
                            )
                    }

                    // When the countdown runs out, the banner is hidden without asking for the
                    // order again.
                    override fun onFinish() {
                        binding.llUnPay.visibility = View.GONE
                    }

                    override fun onCancel() {}
                })
                timer?.start()
            } ?: run {
                binding.llUnPay.visibility = View.GONE
            }
        })

        // A last reply shows the reply icon with message.svga. With no last reply, the reply list
        // is requested only if none has been stored or the stored one is empty.
        viewModel.getLastFeedBackReplyResult.observe(this, { feedBackBean ->
            feedBackBean?.let {
                this.feedBackBean = it
                SvgaHelper(requireContext()).setSimpleSvga(binding.ivReply, "message.svga", 0)
                binding.ivReply.visibility = View.VISIBLE
            } ?: run {
                this.feedBackBean = null
                if(answerFeedBackListBean == null || ( answerFeedBackListBean != null && answerFeedBackListBean!!.list != null && answerFeedBackListBean!!.list!!.size == 0 )) {
                    viewModel.getFeedBackReply()
                }
            }
        })

        // A non-empty list is stored and shown with message_blank.svga. An empty or null result
        // hides the icon, and an empty list does not overwrite answerFeedBackListBean.
        viewModel.getFeedBackReplyResult.observe(this, { answerFeedBackListBean ->
            answerFeedBackListBean?.let {
                // list!! throws if the bean arrives with a null list.
                if(answerFeedBackListBean.list!!.size > 0) {
                    this.answerFeedBackListBean = it
                    binding.ivReply.visibility = View.VISIBLE
                    SvgaHelper(requireContext()).setSimpleSvga(binding.ivReply, "message_blank.svga", 0)
                } else {
                    binding.ivReply.visibility = View.GONE
                }
            } ?: run {
                binding.ivReply.visibility = View.GONE
            }
        })
    }

    /**
     * position is an index into adapter.data. The notify call adds headerLayoutCount to get the
     * adapter row, and passes R.id.svga_speech as a payload so only the speech indicator is
     * rebound. For example, data index 2 with one header notifies row 3.
     */
    private fun stopSpeech(position: Int) {
        if (speecher != null) {
            speecher!!.stopSpeaking()
        }
        adapter.data[position].isSpeaking = false
        adapter.notifyItemChanged(
            position + adapter.headerLayoutCount,
            R.id.svga_speech
        )
    }

    /**
     * The count is shown only for status 1 with a positive SpUser.getCountLimit() and an empty out
     * date. For example, status 1, limit 3 and no out date show the prefix followed by 3. Every
     * other status, or a limit of 0, hides it.
     */
    private fun initShowFreeCount() {
        if (SpUser.getStatus() == 1) {
            if (SpUser.getCountLimit() > 0 && TextUtils.isEmpty(SpUser.getOutDate())) {
                binding.chatMain.tvFreeCount.visibility = View.VISIBLE
                binding.chatMain.tvFreeCount.text =
                    "免费次数" + SpUser.getCountLimit()
            } else {
                binding.chatMain.tvFreeCount.visibility = View.GONE
            }
        } else {
            binding.chatMain.tvFreeCount.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()

        // Speech is stopped when the fragment leaves the foreground; the row is reset only when a
        // speaking position has been recorded. The listener helper records it.
        val position = listenerHelper?.speakingPosition ?: speakingPosition
        if (speecher?.isSpeaking() == true && position > -1) {
            stopSpeech(position)
        }
    }

    /**
     * The countdown is stopped with the view so its ticks and finish callback no longer touch
     * binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.stop()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshChatEvent(event: RefreshChatEvent) {
        // Reloads history through getAllChatAIInfoByType. This differs from the NoThinking variant
        // that initData uses for the first load.
        viewModel.getAllChatAIInfoByType(requireContext(), -1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimitCountEvent(event: LimitCountEvent) {
        // Redraws the label from SpUser, the same path the limit-count observer uses.
        initShowFreeCount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the scan's CameraActivity start is handled. The image is
        // read back from the same FileUtil path the camera wrote to.
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            OCRHelper.recGeneralBasic(
                MyApplication.getInstance(),
                FileUtil.getSaveFile(MyApplication.getInstance()).absolutePath,
                object : OCRHelper.SingleListener {
                    override fun onResult(result: String?) {
                        // If the JSON result lacks words_result, or Gson yields null, words is
                        // null, and the failure toast below is shown.
                        val words = Gson().fromJson(result, ScanBean::class.java)?.words_result
                        // Recognised lines are joined with a newline after each one and placed in
                        // the input field. If no words are returned, or recognition failed, a
                        // retake prompt is shown instead.
                        if (!words.isNullOrEmpty()) {
                            var info: String = ""
                            for (item in words) {
                                info += item.words + "\n"
                            }
                            binding.chatMain.etChatInfo.setText(info)
                        } else {
                            ToastUtil.show("图片模糊，识别失败，请重新拍照")
                        }
                    }
                })
        }
    }
}
