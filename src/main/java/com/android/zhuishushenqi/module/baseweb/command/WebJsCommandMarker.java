/*
 * An empty package-private class that declares no fields or methods.
 */
package com.android.zhuishushenqi.module.baseweb.command;

class WebJsCommandMarker {
}
