/*
 * A Serializable class with no fields, so it carries no data of its own.
 */
package com.valvinor.pojos

import java.io.Serializable

class ContentCatInfo : Serializable
