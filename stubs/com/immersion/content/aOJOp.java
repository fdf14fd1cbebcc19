// Stand-in for the ad SDK's VAST player type; nothing is called on it.
package com.immersion.content;

public class aOJOp {
}
