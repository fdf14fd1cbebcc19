// Stand-in for the ad SDK's request callback type; nothing is called on it.
package com.immersion.content;

public interface fo {
}
