/*
 * Drives the app under Robolectric the way a user and the Android system would, then reports what
 * the main screen shows. AppHost keeps an ActivityController for each screen it opened, so follow
 * can pause the screen underneath and back can destroy the top one and resume the one below.
 * splash empties that record, so a run starts with splash or firstRun before follow and back are
 * used. Every helper that opens a screen or taps settles the main looper through idle.
 * Launch.start walks the first run to MainActivity, prints the visible texts of the screen and its
 * showing dialogs, and saves a PNG of the screen with each dialog drawn centered over a dimmed
 * layer.
 */
package com.sw.chatgpt

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sw.chatgpt.core.guide.GuideActivity
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.core.splash.SplashActivity
import com.sw.chatgpt.server.BackendStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Does the host's part for the app: starts screens the app asks for, answers the system's prompts, taps like a user. */
object AppHost {
    /**
     * Filled by open, emptied by splash, and an entry is removed by back; a screen built outside
     * AppHost has no entry, so follow and back leave its lifecycle alone.
     */
    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    /**
     * The deadline is wall-clock time, but each step advances the paused main looper by 50 ms of
     * virtual time, so ms bounds real waiting rather than simulated time. The condition is checked
     * after every step and true is returned at once; false means the deadline passed. Callers that
     * pass { false } always run to the deadline so that posted and delayed work can play out, and
     * how much virtual time that covers depends on how many loops fit in the real time.
     */
    fun idle(ms: Long = 10_000, until: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return true
            Thread.sleep(10)
        }
        return false
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so the
     * returned screen is resumed and laid out, and its controller is kept for later pause, stop
     * and destroy.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).setup().also { controllers[it.get()] = it }.get()

    /** The app's start; screens of an earlier start are forgotten. */
    fun splash(): SplashActivity {
        // Drops the controllers of screens opened by an earlier start, so follow and back only
        // drive screens of this one.
        controllers.clear()
        return open(SplashActivity::class.java, Intent(Intent.ACTION_MAIN))
    }

    /** Opens the screen that [from] started, as the system would, pausing [from] beneath it. */
    @Suppress("UNCHECKED_CAST")
    fun follow(from: Activity): Activity {
        // Waits up to 10 s for from to start something; peek leaves the intent queued, so the next
        // line is the one that takes it.
        check(idle { shadowOf(from).peekNextStartedActivity() != null }) { "${from.javaClass.simpleName} opened nothing" }
        val intent = shadowOf(from).nextStartedActivity
        // A screen that is already finishing, as one that calls finish right after startActivity,
        // is not paused; otherwise it is paused as the screen left beneath.
        if (!from.isFinishing) controllers[from]?.pause()
        // The class comes from the intent's explicit component, so an intent without one fails
        // here. The new screen gets 300 ms of idling before it is returned.
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent).also { idle(300) { false } }
    }

    /** [top] has finished: the system destroys it and resumes [below]. */
    fun back(top: Activity, below: Activity) {
        // Runs top through pause, stop and destroy and forgets it; below is resumed only if
        // AppHost opened it.
        controllers.remove(top)?.pause()?.stop()?.destroy()
        controllers[below]?.resume()
        idle(300) { false }
    }

    /**
     * Waits up to 2 s for a showing dialog whose class has this simple name, then returns the
     * first such dialog in fragment-manager order, or null.
     */
    fun dialog(a: FragmentActivity, name: String): DialogFragment? {
        idle(2_000) { shown(a).any { it.javaClass.simpleName == name } }
        return shown(a).firstOrNull { it.javaClass.simpleName == name }
    }

    /**
     * Only fragments of the activity's own supportFragmentManager are searched, not child
     * managers; a DialogFragment whose dialog is null or not showing is left out.
     */
    fun shown(a: FragmentActivity) = a.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    fun click(v: View) {
        v.performClick()
        idle(300) { false }
    }

    fun click(d: DialogFragment, id: Int) = click(d.requireView().findViewById(id))

    /** The user allows what the system's permission prompt asks. */
    fun allow(a: Activity) {
        // Does nothing when no permission was requested.
        val r = shadowOf(a).lastRequestedPermission ?: return
        // Takes the prompt's own intent off the queue of started activities, so a follow after
        // allow gets the screen the app opens next.
        shadowOf(a).nextStartedActivity
        // The permissions are granted in the shadow application before the result arrives, so a
        // later permission check agrees with it.
        shadowOf(a.application).grantPermissions(*r.requestedPermissions)
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** First run: accept the disclaimer, allow the phone-state prompt, go through the guide's three pages. */
    fun firstRun(): MainActivity {
        val splash = splash()
        click(dialog(splash, "DisclaimerDialog")!!, R.id.tv_confirm)
        allow(splash)
        val guide = follow(splash) as GuideActivity
        val pager = guide.binding.guideViewPager
        repeat(3) {
            // The first child of a ViewPager2 is its RecyclerView, and the holder is found at the
            // current item, so each tap hits the page now shown. The loop is fixed at three pages;
            // the third tap must make the guide start MainActivity or the follow below fails.
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            click(page.findViewById(R.id.tv_confirm))
        }
        return follow(guide) as MainActivity
    }

    /**
     * Walks the views depth first in child order. A view that is not shown, together with
     * everything under it, adds nothing; a TextView adds its text only when the text is not blank
     * and some of the view is visible on screen; other leaf views add nothing.
     */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() && v.getGlobalVisibleRect(Rect()) }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The start command: `mvn -B -o test -Dtest=Launch` (surefire's default includes leave it out of the suite). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class Launch {
    /**
     * The server is stopped in finally, so it goes down even when a step of the walk throws.
     */
    @Test
    fun start() {
        val server = BackendStandIn.start()
        try {
            val main = AppHost.firstRun()
            // Taken once, so the printed texts and the drawn overlays cover the same dialogs.
            val dialogs = AppHost.shown(main)
            val root = main.window.decorView
            println("Screen: ${main.javaClass.name}")
            println("Texts: ${AppHost.texts(root)}")
            dialogs.forEach { println("Dialog ${it.javaClass.simpleName}: ${AppHost.texts(it.dialog!!.window!!.decorView)}") }
            // Sized to the laid-out decor view; at 360×720 dp and xhdpi, which is 2 px per dp, a
            // full-screen window is 720×1440 px.
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            root.draw(canvas)
            dialogs.map { it.dialog!!.window!!.decorView }.forEach {
                // Alpha 0x99 is 153 of 255, about 60 % black, and each dialog dims everything
                // drawn before it, so a second dialog darkens the screen again.
                canvas.drawColor(0x99000000.toInt())
                canvas.save()
                // Centers the dialog's decor view on the screen; the difference is divided as an
                // Int before it becomes a float, so a 600 px dialog on a 720 px screen is moved
                // right by 60 px.
                canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
                it.draw(canvas)
                canvas.restore()
            }
            // The path is relative to the working directory, and mkdirs creates target/screens
            // when it is missing.
            val file = File("target/screens/${main.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
            // PNG is lossless, so the quality value 100 has no effect on the image.
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
