/*
 * Wraps a single String in data, which can be reassigned after construction.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin

class ReadTimeRequestBean(var data: String)
