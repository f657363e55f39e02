/*
 * Pairs an optional activity with a products array that cannot be null, and both can be
 * reassigned.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin

class TTDBConfigsDataBean(var activity: TTDBActivityBean?, var products: Array<TTDBProductBean>)
