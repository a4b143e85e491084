// Stand-in for the com.qq.e ad SDK's MultiProcessFlag: the setting is taken and not kept.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {

    public static void setMultiProcess(boolean multiProcess) {
    }
}
