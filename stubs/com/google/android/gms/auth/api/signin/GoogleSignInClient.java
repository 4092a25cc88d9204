// Stand-in for Google Sign-In: its sign-in screen is only an Intent; silent sign-in answers the account
// signed in last, or SIGN_IN_REQUIRED.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.SIGN_IN");
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		if (GoogleSignIn.account == null) {
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
		}
		return Tasks.forResult(GoogleSignIn.account);
	}
}
