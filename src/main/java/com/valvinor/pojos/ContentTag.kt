/*
 * No fields or methods; instances differ only by identity and are Serializable.
 */
package com.valvinor.pojos

import java.io.Serializable

class ContentTag : Serializable
