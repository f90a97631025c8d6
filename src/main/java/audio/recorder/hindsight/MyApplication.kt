/*
 * Stores the application object in a static field when it is constructed, then initializes the
 * preferences manager in onCreate, so code without a context can reach the application context.
 */
package audio.recorder.hindsight

import android.app.Application
import android.content.Context
import audio.recorder.hindsight.manager.PreferencesManager

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()


        PreferencesManager.initializeInstance(this)
    }

    init {
        instance = this
    }

    companion object {
        private var instance: MyApplication? = null

        fun applicationContext() : Context {
            return instance!!.applicationContext
        }
    }

}
