// Stand-in for the InMobi ad SDK, which no registry here serves and which is not rebuilt: init
// only logs the account it is given.
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

public class InMobiSdk {

	public static void init(Context context, String accountId) {
		Log.d("InMobiSdk", "init " + accountId);
	}
}
