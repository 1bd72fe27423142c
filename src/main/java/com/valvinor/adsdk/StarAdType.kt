/*
 * Lists eleven type constants, numbered in steps of ten from 160 to 260.
 */
package com.valvinor.adsdk

enum class StarAdType {
    TYPE_160, TYPE_170, TYPE_180, TYPE_190, TYPE_200, TYPE_210, TYPE_220, TYPE_230, TYPE_240, TYPE_250, TYPE_260
}
