package androidx.databinding

/** DataBindingUtil looks this mapper up by its name. */
class DataBinderMapperImpl : MergedDataBinderMapper() {
    /**
     * Registers the app module's mapper so its layouts resolve through this merged one.
     */
    init {
        addMapper(com.sw.chatgpt.DataBinderMapperImpl())
    }
}

