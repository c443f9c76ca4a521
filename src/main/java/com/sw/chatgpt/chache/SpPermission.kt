package com.sw.chatgpt.chache

/**
 * The phone-state prompt comes back at most once every 48 hours; the camera prompt is asked once.
 */
object SpPermission {
    /**
     * 48 hours in milliseconds: 48 × 3,600,000 = 172,800,000.
     */
    private const val INTERVAL = 48 * 60 * 60 * 1000L
    @JvmStatic fun saveShowPermissionTime() = sp().edit().putLong("PERMISSION_TIME", System.currentTimeMillis()).apply()
    /**
     * A time never saved reads as 0 and counts as due. A clock set back before the saved time
     * keeps the prompt hidden.
     */
    @JvmStatic fun isShowPermission() = System.currentTimeMillis() - sp().getLong("PERMISSION_TIME", 0L) > INTERVAL
    @JvmStatic fun isShowPermissionCamera() = bool("PERMISSION_CAMERA")
    @JvmStatic fun saveShowPermissionCamera(shown: Boolean) = save("PERMISSION_CAMERA", shown)
}
