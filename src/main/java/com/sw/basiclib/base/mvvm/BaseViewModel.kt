/*
 * The four launch helpers differ only in how they unwrap the response, and all delegate to
 * request, which runs the block, unwraps the result and routes the outcome. BaseMvvm observes
 * loading to drive the host's dialog.
 */
package com.sw.basiclib.base.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.DataResult
import com.sw.basiclib.http.NoBodyResult
import com.sw.basiclib.http.ResponseThrowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * The launch helpers run `block` on Dispatchers.IO, then on the main thread call `success` (for a
 * result: code 1, with a body where it has one) or `error` (server code and message, or an ERROR key), then `complete`.
 * `isShowDialog` shows the loading dialog while the request runs.
 */
open class BaseViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()

    fun <T> launchOnlyData(
        block: suspend CoroutineScope.() -> DataResult<T>, success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit, complete: () -> Unit, isShowDialog: Boolean
    ) = request(block, { it.check(it.data) }, success, error, complete, isShowDialog)

    fun <T> launchOnlyResultBody(
        block: suspend CoroutineScope.() -> BodyResult<T>, success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit, complete: () -> Unit, isShowDialog: Boolean
    ) = request(block, { it.check(it.resultBody) }, success, error, complete, isShowDialog)

    fun <T> launchOnlyBean(
        block: suspend CoroutineScope.() -> T, success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit, complete: () -> Unit, isShowDialog: Boolean
    ) = request(block, { it }, success, error, complete, isShowDialog)

    fun launchNoResultBody(
        block: suspend CoroutineScope.() -> NoBodyResult, success: () -> Unit,
        error: (ResponseThrowable) -> Unit, complete: () -> Unit, isShowDialog: Boolean
    ) = request(block, { it.check(Unit) }, { success() }, error, complete, isShowDialog)

    private fun <R, T> request(
        block: suspend CoroutineScope.() -> R, unwrap: (R) -> T, success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit, complete: () -> Unit, isShowDialog: Boolean
    ) {
        if (isShowDialog) loading.value = true
        viewModelScope.launch {
            val result = try {
                // unwrap runs after the switch back from IO, inside this try, so its
                // ResponseThrowable lands in the same catch as network failures.
                Result.success(unwrap(withContext(Dispatchers.IO) { block() }))
            } catch (e: CancellationException) {
                // Rethrown so a cleared view model stops quietly, without calling error or
                // complete.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // ResponseThrowable.of passes server errors through and maps other exceptions to ERROR
            // codes.
            result.fold(success) { error(ResponseThrowable.of(it)) }
            if (isShowDialog) loading.value = false
            complete()
        }
    }

    /**
     * Example: resultCode 0 with resultMsg null throws ResponseThrowable(0, ""); resultCode 1 with
     * a null body throws with code 1.
     */
    private fun <T> NoBodyResult.check(body: T?): T =
        if (resultCode == 1 && body != null) body else throw ResponseThrowable(resultCode, resultMsg ?: "")
}
