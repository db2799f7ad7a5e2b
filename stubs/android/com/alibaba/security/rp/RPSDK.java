/*
 * A small stand-in for the RPSDK face-verification service, written for this app: only the members
 * the app calls. No face is scanned: a non-empty verify token passes, an empty or null one fails.
 * The result comes back on the main thread.
 */
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {
    public enum AUDIT { AUDIT_PASS, AUDIT_FAIL }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static void start(String verifyToken, Context context, RPCompletedListener listener) {
        boolean pass = verifyToken != null && !verifyToken.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuditResult(
                pass ? AUDIT.AUDIT_PASS : AUDIT.AUDIT_FAIL, pass ? "pass" : "empty verify token"));
    }
}
