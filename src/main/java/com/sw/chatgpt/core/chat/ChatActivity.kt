/*
 * Runs a chat screen for one assistant type. It reads the title, type, default question and answer
 * from the launch intent, builds the list adapter and speech synthesizer, then hands both to
 * ChatViewModelHelper and ChatListenerHelper. A camera button takes a photo and sends it to OCR,
 * and the recognized lines fill the input box. A filter strips characters from typed text.
 * EventBus events and view-model results refresh the chat list, the free-use counter or close the
 * screen, and pausing stops any speech.
 */
package com.sw.chatgpt.core.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.baidu.ocr.ui.camera.CameraActivity
import com.google.gson.Gson
import com.iflytek.cloud.SpeechSynthesizer
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.MyApplication
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpOcr
import com.sw.chatgpt.chache.SpPermission
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.core.chat.bean.ScanBean
import com.sw.chatgpt.core.chat.dialog.PermissionAlertDialog
import com.sw.chatgpt.databinding.ActivityChatBinding
import com.sw.chatgpt.event.LimitCountEvent
import com.sw.chatgpt.event.RefreshChatEvent
import com.sw.chatgpt.event.SwitchPageEvent
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.DialogHelper
import com.sw.chatgpt.util.FileUtil
import com.sw.chatgpt.util.MarqueeHelper
import com.sw.chatgpt.util.SoftKeyboardHelper
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatActivity : BaseMvvmActivity<ActivityChatBinding, ChatViewModel>() {

    /**
     * Stays null until initData creates it; onPause relies on the safe call, and initListener's
     * non-null assertion needs initData to have run first.
     */
    private var speecher: SpeechSynthesizer? = null
    lateinit var adapter: ChatAdapter

    override fun getLayout() = R.layout.activity_chat
    override fun useEventBus() = true

    private var title: String? = null
    private var question: String? = null
    private var answer: String? = null
    private var type = 0

    companion object {
        //助手标题
        private const val ASSISTANT_TITLE = "ASSISTANT_TITLE"

        //助手类型
        private const val ASSISTANT_TYPE = "ASSISTANT_TYPE"

        //默认发送问题
        private const val ASSISTANT_QUESTION = "ASSISTANT_QUESTION"

        //默认回复
        private const val ASSISTANT_ANSWER = "ASSISTANT_ANSWER"

        @JvmStatic
        fun start(
            context: Activity, title: String, type: Int, question: String, answer: String
        ) {
            // Puts all four values under the companion keys so that initIntentData can read them
            // back under the same names.
            val intent = Intent(context, ChatActivity::class.java).putExtra(
                ASSISTANT_TITLE, title
            ).putExtra(ASSISTANT_TYPE, type).putExtra(ASSISTANT_QUESTION, question)
                .putExtra(ASSISTANT_ANSWER, answer)
            context.startActivity(intent)
        }
    }

    override fun initResume() {
        //免费次数
        initShowFreeCount()
    }

    override fun initIntentData() {
        title = intent.getStringExtra(ASSISTANT_TITLE)
        // Defaults to 0 when the caller gave no type; the value selects which chat records the
        // view model loads.
        type = intent.getIntExtra(ASSISTANT_TYPE, 0)
        question = intent.getStringExtra(ASSISTANT_QUESTION)
        answer = intent.getStringExtra(ASSISTANT_ANSWER)
    }

    override fun initData() {
        //初始化语音助手
        speecher = SpeechSynthesizer.createSynthesizer(this) { }
        //设置语音参数
        ChatVoiceHelper().setVoice(speecher, false)

        // The adapter's second argument is true only when the title contains "编程". A null title
        // makes the non-null assertion throw here.
        adapter = if (title?.contains("编程")!!) ChatAdapter(this, true)
        else ChatAdapter(this, false)
        // A one-column grid, so messages stack vertically like a plain list.
        binding.chatMain.rvChatMain.layoutManager = GridLayoutManager(this, 1)
        binding.chatMain.rvChatMain.adapter = adapter

        //获取所有问题
        viewModel.getAllChatAIInfoNoThinkingByType(this, type)
        //获取跑马灯轮播
        viewModel.getChatMarquee()
    }

    override fun initView() {
        // Falls back to "AI助理" when the extra is missing or empty.
        if (!TextUtils.isEmpty(title)) binding.toolbar.toolbarTitle.text = title
        else binding.toolbar.toolbarTitle.text = "AI助理"
    }

    private var viewModelHelper: ChatViewModelHelper? = null
    private var listenerHelper: ChatListenerHelper? = null
    private var position = -1
    private var speakingPosition = -1
    /**
     * Used both to launch CameraActivity and to match its result in onActivityResult, so both
     * places must use this same value.
     */
    private val REQUEST_CODE_GENERAL_BASIC = 106
    override fun initListener() {
        // Needs adapter and speecher from initData. Reading a lateinit adapter before it is set
        // throws. The question and answer extras must be present, or the non-null assertions
        // throw.
        viewModelHelper = ChatViewModelHelper(
            this,
            this,
            adapter,
            viewModel,
            type,
            binding.chatMain.svMain,
            binding.chatMain.rvChatMain,
            binding.chatMain.etChatInfo,
            question!!,
            answer!!
        )
        // speakingPosition is an Int, so the helper gets its current value (-1). Later changes to
        // this field do not reach the helper.
        listenerHelper = ChatListenerHelper(
            this,
            viewModel,
            viewModelHelper!!,
            adapter,
            speecher!!,
            speakingPosition,
            type
        )

        binding.chatMain.ivChatScan.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                //初始化失败，不采取任何行动
                if (!SpOcr.getInit()) return
                if (ContextCompat.checkSelfPermission(
                        this@ChatActivity, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {//弹出授权提示框
                    // The flag separates a first-ever request from later ones. A false rationale
                    // before any request would otherwise be mistaken for a permanent denial.
                    if (!SpPermission.isShowPermissionCamera()) {//第一次请求授权
                        ActivityCompat.requestPermissions(
                            this@ChatActivity, arrayOf(Manifest.permission.CAMERA), 1010
                        )
                        //保存已显示授权弹框
                        SpPermission.saveShowPermissionCamera(true)
                    } else {//不是第一次请求授权
                        // After an earlier request, a false rationale means the user blocked the
                        // prompt. Only the app-details settings page can grant the permission
                        // then, so the dialog links there instead of asking again.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this@ChatActivity, Manifest.permission.CAMERA
                            )
                        ) {//选择永久拒绝
                            //再次显示授权框，告知用户需要用户到系统权限页开启
                            DialogHelper.show(
                                this@ChatActivity, PermissionAlertDialog(
                                    "使用文字识别功能需要相机权限"
                                ).setListener(
                                    SingleListener {
                                        //跳转到系统应用权限设置页
                                        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        settingsIntent.data = Uri.fromParts("package", packageName, null)
                                        startActivity(settingsIntent)
                                    }
                                )
                            )
                        } else {//重新显示权限请求
                            ActivityCompat.requestPermissions(
                                this@ChatActivity, arrayOf(Manifest.permission.CAMERA), 1010
                            )
                        }
                    }
                } else {
                    // The camera writes the photo to FileUtil's save file. onActivityResult reads
                    // that same path, so both must resolve to the same file.
                    val intent = Intent(this@ChatActivity, CameraActivity::class.java)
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
            }
        })

        SoftKeyboardHelper(this).setKeyboardListener(binding.clRoot,
            object : SoftKeyboardHelper.SoftKeyboardListener {
                override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
                    // Scrolls to the newest message when the keyboard opens so the latest messages
                    // are not hidden behind it.
                    viewModelHelper?.scrollBottom(
                        binding.chatMain.svMain, binding.chatMain.rvChatMain
                    )
                }

                override fun onSoftKeyboardHide(softKeyboardHeight: Int) {}
            })

        binding.chatMain.etChatInfo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Checks each character on its own against the configured regex. A matching
                // character is removed everywhere in the text through replace, not just where it
                // was typed. For example, if "x" matched, "axbx" would become "ab".
                for (i in 0 until s!!.length) {
                    val pattern: Pattern = Pattern.compile(ConfigManager.getInstance().DEFAULT_REGEX)
                    val matcher: Matcher = pattern.matcher(s[i].toString())
                    if (matcher.matches()) {
                        // setText fires this watcher again on the new text, which then holds no
                        // more of the removed character.
                        binding.chatMain.etChatInfo.setText(
                            binding.chatMain.etChatInfo.text.toString().replace(s[i].toString(), "")
                        )
                        // Moves the cursor to the end, since setText above resets it; when
                        // nothing was removed the cursor stays where the user is typing.
                        binding.chatMain.etChatInfo.setSelection(
                            binding.chatMain.etChatInfo.text.toString().length
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // A null marquee result is ignored, so the marquee views stay as they were.
        viewModel.getChatMarqueeResult.observe(this@ChatActivity) {
            if (it != null) {
                MarqueeHelper.initMarquee(
                    it,
                    binding.chatMain.clChatMarquee,
                    binding.chatMain.tvMarquee
                )
            }
        }
        // Any non-null limit result re-reads the stored count. The value itself is not used here;
        // initShowFreeCount reads SpUser.
        viewModel.getLimitCountResult.observe(this@ChatActivity) {
            if (it != null) {
                initShowFreeCount()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        //暂停播放
        speecher?.stopSpeaking()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshChatEvent(event: RefreshChatEvent) {
        // Reloads with getAllChatAIInfoByType, while initData's first load uses the NoThinking
        // variant.
        viewModel.getAllChatAIInfoByType(this, type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPage(event: SwitchPageEvent) {
        // Closes this chat when another page is chosen, so it does not stay in the back stack.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimitCountEvent(event: LimitCountEvent) {
        initShowFreeCount()
    }

    /**
     * The counter shows only when status is 1 and the stored limit is positive. For example,
     * status 1 with limit 3 shows "免费次数3". Status 1 with limit 0, or any other status, hides it.
     * Called on resume, on limit results and on LimitCountEvent.
     */
    private fun initShowFreeCount() {
        if (SpUser.getStatus() == 1) {
            if (SpUser.getAssistLimit() > 0) {
                binding.chatMain.tvFreeCount.visibility = View.VISIBLE
                binding.chatMain.tvFreeCount.text = "免费次数" + SpUser.getAssistLimit()
            } else binding.chatMain.tvFreeCount.visibility = View.GONE
        } else binding.chatMain.tvFreeCount.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled captures and other request codes are ignored, and the input box is left
        // unchanged.
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == RESULT_OK) {
            OCRHelper.recGeneralBasic(
                MyApplication.getInstance(),
                FileUtil.getSaveFile(MyApplication.getInstance()).absolutePath,
                object : OCRHelper.SingleListener {
                    override fun onResult(result: String?) {
                        // A null result (recognition failed) or one without words_result shows
                        // the retake prompt.
                        val words = Gson().fromJson(result, ScanBean::class.java)?.words_result
                        // Each recognized line is followed by a newline. For example, lines "a"
                        // and "b" give "a\nb\n". The result replaces whatever was typed, and it
                        // also passes through the character filter.
                        if (!words.isNullOrEmpty()) {
                            var str = ""
                            for (item in words) {
                                str += item.words + "\n"
                            }
                            binding.chatMain.etChatInfo.setText(str)
                        } else ToastUtil.show("图片模糊，识别失败，请重新拍照")
                    }
                })
        }
    }

}
