package tech.jalvalor.core_sdk.ads.nativeads

import androidx.annotation.Keep

/** Names the publisher's native layout and the ids of its views; -1 means the layout has no such view. */
@Keep
class CrackleNativeAdViewBinder private constructor(builder: Builder) {
    val layoutResourceId: Int = builder.layoutResourceId
    val headlineTextViewId: Int = builder.headlineTextViewId
    val bodyTextViewId: Int = builder.bodyTextViewId
    val advertiserTextViewId: Int = builder.advertiserTextViewId
    val iconImageViewId: Int = builder.iconImageViewId
    val callToActionButtonId: Int = builder.callToActionButtonId
    val starRatingContentViewGroupId: Int = builder.starRatingContentViewGroupId
    val mediaContentViewGroupId: Int = builder.mediaContentViewGroupId
    val optionsContentViewGroupId: Int = builder.optionsContentViewGroupId

    @Keep
    class Builder(internal val layoutResourceId: Int) {
        internal var headlineTextViewId = -1
        internal var bodyTextViewId = -1
        internal var advertiserTextViewId = -1
        internal var iconImageViewId = -1
        internal var callToActionButtonId = -1
        internal var starRatingContentViewGroupId = -1
        internal var mediaContentViewGroupId = -1
        internal var optionsContentViewGroupId = -1

        fun setHeadlineTextViewId(id: Int) = apply { headlineTextViewId = id }
        fun setBodyTextViewId(id: Int) = apply { bodyTextViewId = id }
        fun setAdvertiserTextViewId(id: Int) = apply { advertiserTextViewId = id }
        fun setIconImageViewId(id: Int) = apply { iconImageViewId = id }
        fun setCallToActionButtonId(id: Int) = apply { callToActionButtonId = id }
        fun setStarRatingContentViewGroupId(id: Int) = apply { starRatingContentViewGroupId = id }
        fun setMediaContentViewGroupId(id: Int) = apply { mediaContentViewGroupId = id }
        fun setOptionsContentViewGroupId(id: Int) = apply { optionsContentViewGroupId = id }
        fun build() = CrackleNativeAdViewBinder(this)
    }
}
