/*
 * Two ad flags whose constructor defaults are both false.
 */
package com.sw.basiclib.entity

class OpenAdBean(val isOpen: Boolean = false, val isShowAlipay: Boolean = false)
