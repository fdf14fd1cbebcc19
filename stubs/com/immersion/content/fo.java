// Stand-in for the ad SDK's request callback type: it hears the backend's answer or the failure.
package com.immersion.content;

import java.io.IOException;

public interface fo {
    void onAnswer(int code, String body);

    void onFailure(IOException e);
}
