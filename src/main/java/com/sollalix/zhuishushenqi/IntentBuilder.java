/*
 * Fluent wrapper around one Intent: each setter writes a target class or an extra into it and
 * returns the same builder, so calls can be chained, and build returns that Intent.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class IntentBuilder {
	/**
	 * Created once per builder, and build returns this same object rather than a copy. Setters
	 * called after build therefore still change an Intent that was already returned.
	 */
	private final Intent intent = new Intent();

	public IntentBuilder setTarget(Context context, Class<?> cls) {
		intent.setClass(context, cls);
		return this;
	}

	public IntentBuilder putString(String key, String value) {
		intent.putExtra(key, value);
		return this;
	}

	public IntentBuilder putExtras(Bundle bundle) {
		intent.putExtras(bundle);
		return this;
	}

	public Intent build() {
		return intent;
	}

	public IntentBuilder putInt(String key, int value) {
		intent.putExtra(key, value);
		return this;
	}

	public IntentBuilder putBoolean(String key, boolean value) {
		intent.putExtra(key, value);
		return this;
	}

	public IntentBuilder putSerializable(String key, Serializable value) {
		intent.putExtra(key, value);
		return this;
	}
}
