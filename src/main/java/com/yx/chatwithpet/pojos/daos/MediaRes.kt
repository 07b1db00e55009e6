package com.yx.chatwithpet.pojos.daos

/**
 * One media row: desc is the raw sound's name, content its label or the reply text.
 */
class MediaRes(val desc: String, val content: String)
