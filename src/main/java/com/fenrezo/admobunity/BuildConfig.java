package com.fenrezo.admobunity;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
