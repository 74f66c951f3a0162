package prefs

import android.content.Context

/**
 * Where the boost level is saved.
 */
class LevelPrefs private constructor(context: Context) {
    val levelKey: String = context.packageName + ".level"

    companion object {
        @Volatile
        private var instance: LevelPrefs? = null

        fun getInstance(context: Context): LevelPrefs =
            instance ?: synchronized(this) { instance ?: LevelPrefs(context).also { instance = it } }
    }
}
