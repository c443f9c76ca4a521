/*
 * Runs the hot-search and keyword-search requests and posts each body to the LiveData the activity
 * observes. A failure posts null rather than an error, so observers must accept null for both
 * results. Each call reads the current token from SpUser at the moment it is made.
 */
package com.sw.chatgpt.core.search

import androidx.lifecycle.MutableLiveData
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.core.main.assistant.bean.AssistantBean
import com.sw.chatgpt.core.main.create.bean.CreateHotBean
import com.sw.chatgpt.http.RetrofitUtils

class SearchViewModel : BaseViewModel() {
    val getHotSearchResult = MutableLiveData<CreateHotBean?>()
    val queryAIListsResult = MutableLiveData<AssistantBean?>()

    private fun service() = RetrofitUtils.getService(SearchService::class.java)

    fun getHotSearch() {
        launchOnlyResultBody({ service().getHotSearch(SpUser.getToken()) },
            { getHotSearchResult.setValue(it) }, { getHotSearchResult.setValue(null) }, {}, false)
    }

    fun queryAILists(content: String) {
        // The keyword is sent as the content field of the request body.
        launchOnlyResultBody({ service().queryAILists(SpUser.getToken(), hashMapOf("content" to content)) },
            { queryAIListsResult.setValue(it) }, { queryAIListsResult.setValue(null) }, {}, false)
    }
}
