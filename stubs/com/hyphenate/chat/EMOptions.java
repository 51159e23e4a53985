// Stand-in for the IM SDK's options: the client talks to the app's own server URL as it is set, so setUseHttps changes nothing.
package com.hyphenate.chat;

public class EMOptions {
    public void setUseHttps(boolean useHttps) {
    }
}
