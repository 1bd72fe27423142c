/*
 * Serializable but empty, so nothing is stored in it or read from it.
 */
package com.valvinor.pojos

import java.io.Serializable

class ContentSource : Serializable
