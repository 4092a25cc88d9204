// Stand-in for Google Sign-In: the sign-in screen's result data carries the player's display name as
// the String extra "account"; the account signed in last is remembered for silent sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
	/** The account signed in last through the sign-in screen; null while none is. */
	public static GoogleSignInAccount account;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String name = data == null ? null : data.getStringExtra("account");
		if (name == null) {
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
		}
		account = new GoogleSignInAccount(name);
		return Tasks.forResult(account);
	}
}
