package tech.jalvalor.core_sdk

import androidx.annotation.Keep

/** The banner sizes a publisher can ask CrackleAdLoader.Builder.forCrackleAdView for. */
@Keep
sealed class AdSize {
    object BANNER : AdSize() {
        class CollapsibleBanner(val position: String) : AdSize()
    }

    object LARGE : AdSize() {
        class CollapsibleLargeBanner(val position: String) : AdSize()
    }

    object RECTANGLE : AdSize()
    object LEADERBOARD : AdSize()
    class InlineAdaptive(val width: Int) : AdSize()
    class AnchoredAdaptive(val width: Int) : AdSize() {
        class CollapsibleAdaptive(val width: Int, val position: String) : AdSize()
    }

    class CUSTOM(val width: Int, val height: Int) : AdSize()
}
