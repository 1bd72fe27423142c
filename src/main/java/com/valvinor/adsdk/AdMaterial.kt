/*
 * Describes one ad's content for callers that draw it themselves: texts, icon and image strings,
 * and a container. registerViewForInteraction links the given views to listener callbacks.
 */
package com.valvinor.adsdk

import android.view.View
import android.view.ViewGroup

interface AdMaterial {
	val platform: String
	val type: StarAdType
	val actionType: StarAdActionType
	
	val title: String
	val desc: String
	val icon: String?
	val images: List<String>
	
	val adContainer: ViewGroup?
	val originMaterial: Any?
	
	fun registerViewForInteraction(clickViews: List<View?>?, creativeViews: List<View?>?, listener: AdInteractionListener)
	
	
	interface AdInteractionListener {
		fun onAdShow()
		fun onAdClicked()
		fun onAdCreativeClick()
	}
}
