package support

import android.app.Application

/**
 * Holds the one instance of the process's Application, made by creator on first use.
 */
class InstanceProvider<T>(private val creator: (Application) -> T) {
    private var application: Application? = null
    private var instance: T? = null

    @Synchronized
    fun get(app: Application): T {
        if (application !== app) {
            instance = creator(app)
            application = app
        }
        @Suppress("UNCHECKED_CAST")
        return instance as T
    }
}
