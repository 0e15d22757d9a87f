package com.elrozo.android.kr.service.impl.drateno_sdk;

public final class R {
	private R() {}
}
