/*
 * Feature key that GrowthBookFeatureFlags checks through isFeatureOn, with default false.
 */
package experiments

import com.quadaro.meisterkit.experimentation.Feature

data object IsCommentMentioningEnabled : Feature {
    override val key: String = "mm_comment_mentioning"
}
