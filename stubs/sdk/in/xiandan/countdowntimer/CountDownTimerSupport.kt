// Stand-in for in.xiandan CountDownTimerSupport (not served): a real countdown on the main looper.
package `in`.xiandan.countdowntimer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

interface OnCountDownTimerListener {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
    fun onCancel()
}

/** Ticks at once with the full time, then every [countDownInterval] ms, then finishes at zero. */
class CountDownTimerSupport(private val millisInFuture: Long, private val countDownInterval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnCountDownTimerListener? = null
    private var end = 0L
    private val tick = object : Runnable {
        override fun run() {
            val left = end - SystemClock.elapsedRealtime()
            if (left <= 0) {
                listener?.onFinish()
            } else {
                listener?.onTick(left)
                handler.postDelayed(this, minOf(left, countDownInterval))
            }
        }
    }

    fun setOnCountDownTimerListener(listener: OnCountDownTimerListener) {
        this.listener = listener
    }

    fun start() {
        handler.removeCallbacks(tick)
        end = SystemClock.elapsedRealtime() + millisInFuture
        tick.run()
    }

    fun stop() {
        handler.removeCallbacks(tick)
        listener?.onCancel()
    }
}
