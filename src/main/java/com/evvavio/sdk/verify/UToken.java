package com.evvavio.sdk.verify;

/**
 * The framework server's answer to a channel login verify. The no-arg form is a failed verify.
 */
public class UToken {
	private final boolean suc;
	private final String suid;
	private final String token;

	public UToken() {
		this(false, null, null);
	}

	public UToken(String suid, String token) {
		this(true, suid, token);
	}

	private UToken(boolean suc, String suid, String token) {
		this.suc = suc;
		this.suid = suid;
		this.token = token;
	}

	public boolean isSuc() {
		return suc;
	}

	public String getSuid() {
		return suid;
	}

	public String getToken() {
		return token;
	}
}
