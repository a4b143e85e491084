// Stand-in for the com.qq.e ad SDK's AdError: the type of RewardVideoADListener.onError's argument; the stand-ins never raise one.
package com.qq.e.comm.util;

public class AdError {
}
