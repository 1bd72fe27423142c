/*
 * Serializable holder for one image address, which Gson reads from the imageUrl key; it stays null
 * when the key is missing.
 */
package com.valvinor.pojos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContentPicture : Serializable {
    @SerializedName("imageUrl")
    var imageUrl: String? = null
}
