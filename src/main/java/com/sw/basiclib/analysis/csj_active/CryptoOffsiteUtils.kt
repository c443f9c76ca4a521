/*
 * Symmetric string encryption over one shared key; each call builds a fresh Cipher, so no state is
 * shared between calls, and decrypt reverses encrypt.
 */
package com.sw.basiclib.analysis.csj_active

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** AES/ECB/PKCS5Padding with the fixed app key, Base64 text; encryptMap(json) = {"data": encrypt(json)}. */
object CryptoOffsiteUtils {
    private val key = SecretKeySpec("SwOffsiteKey2023".toByteArray(), "AES")

    fun getInstance() = this

    /**
     * Both directions turn text into bytes as UTF-8, Kotlin's default charset, so non-ASCII text
     * round-trips.
     */
    fun encrypt(text: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray()), Base64.NO_WRAP)

    fun decrypt(text: String): String = String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)))

    fun encryptMap(json: String): HashMap<String, Any> = hashMapOf("data" to encrypt(json))

    private fun cipher(mode: Int) = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, key) }
}
