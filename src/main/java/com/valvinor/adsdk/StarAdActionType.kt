/*
 * Lists three action kinds as constants: download, info and deeplink.
 */
package com.valvinor.adsdk

enum class StarAdActionType {
    ACTION_DOWNLOAD, ACTION_INFO, ACTION_DEEPLINK
}
