package com.jalrivo.free_designofsteelstructure.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalrivo.free_designofsteelstructure.utilities.AppDefaults;

/**
 * Started by MainActivity on the first launch. Once a token is had, the first launch is recorded
 * as done, so later launches do not start this service again.
 */
public class FirebaseRegistrationIntentService extends IntentService {

    public FirebaseRegistrationIntentService() {
        super("FirebaseRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            Log.d("FirebaseToken", "=======>" + token);
            AppDefaults.setFirstLaunch(this, false);
        }
    }
}
