/*
 * Posts an FCM data message to one device or topic through a Volley request queue, with a body of
 * the form {"to": target, "data": {"title", "body"}}. The Authorization header carries the key
 * held by main_navigational_home. The outcome is only logged and never returned to the caller.
 */
package com.belnofen.onebet;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Sends a push data message to a device or topic over FCM's HTTP API, keyed with the server key. */
public class FcmSender2 {
    /** The send endpoint; a setting, so that a run or a test can point it elsewhere. */
    public static String FCM_URL = "https://fcm.googleapis.com/fcm/send";

    public static void sendDataMessageToDevice(Context context, String to, String title, String body) {
        JSONObject message = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("title", title);
            data.put("body", body);
            message.put("to", to);
            message.put("data", data);
        } catch (JSONException e) {
            Log.e("FcmSender2", "Message not built", e);
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, FCM_URL, message,
                response -> Log.d("FcmSender2", "Message sent: " + response),
                error -> Log.e("FcmSender2", "Message not sent: " + error)) {
            // The key is read from main_navigational_home.Messaging_key whenever Volley asks for
            // headers, not captured when the request is built.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "key=" + main_navigational_home.Messaging_key);
                return headers;
            }
        };
        // A new request queue is created for every message.
        Volley.newRequestQueue(context).add(request);
    }
}
