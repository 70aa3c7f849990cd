package com.pgyersdk.update;

// Stand-in for the Pgyer update SDK: there is no distribution service, so a check always answers
// that no update is available.

public class PgyUpdateManager {

    public static class Builder {

        private UpdateManagerListener listener;

        /** Ignored: no update is ever offered. */
        public Builder setForced(boolean forced) {
            return this;
        }

        /** Ignored: nothing is downloaded. */
        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        /** Ignored: nothing is downloaded. */
        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        public void register() {
            if (listener != null) {
                listener.onNoUpdateAvailable();
            }
        }
    }
}
