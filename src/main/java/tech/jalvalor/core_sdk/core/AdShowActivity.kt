package tech.jalvalor.core_sdk.core

import android.app.Activity
import android.os.Bundle
import java.util.concurrent.atomic.AtomicReference

/** The screen Analytics.show starts: it hands itself to the waiting show listener, once. */
class AdShowActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listener = pending.getAndSet(null)
        if (listener == null) finish() else listener(this)
    }

    companion object {
        val pending = AtomicReference<((Activity) -> Unit)?>(null)
    }
}
